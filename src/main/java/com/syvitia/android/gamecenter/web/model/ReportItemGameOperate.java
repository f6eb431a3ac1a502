/*
 * Describes one game-operate report event for a game, with the page preset to "/recommend". type
 * is one of the int constants, 1 for show and 2 for click. @Keep keeps the field names unchanged.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class ReportItemGameOperate {
	
	public static final String EVENT_MODULE_BEHAVIOR = "gameOperate";
	/**
	 * Ints, not strings, so the serialized type field is numeric.
	 */
	public static final int TYPE_SHOW 	= 1;
	public static final int TYPE_CLICK 	= 2;

	private String event = EVENT_MODULE_BEHAVIOR;
	/**
	 * Every instance reports "/recommend" unless setPage changes it.
	 */
	private String page = "/recommend";
	private int type;
	private String gameId;

	/**
	 * type is not checked against TYPE_SHOW or TYPE_CLICK, so any int is stored as given.
	 */
	public ReportItemGameOperate(int type, String gameId) {
		this.type = type;
		this.gameId = gameId;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}


}
