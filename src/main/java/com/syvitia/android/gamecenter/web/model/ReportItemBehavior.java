/*
 * Describes one module-behavior report event that names a module and a game. event is preset to
 * "moduleBehavior", and the MODULE_TYPE_ constants give the module strings the code offers. @Keep
 * keeps the field names unchanged for serialization.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class ReportItemBehavior {

	public static final String EVENT_MODULE_BEHAVIOR = "moduleBehavior";

	public static final String MODULE_TYPE_START = "start"; // 立即玩按钮点击
	public static final String MODULE_TYPE_CLICK = "click"; // 玩游戏按钮点击
    public static final String MODULE_TYPE_DOWN = "down";
    /**
     * The stored value is the full string "loadingpage_backdown_click", not a short form like the
     * other constants.
     */
    public static final String MODULE_TYPE_BACK_DOWN = "loadingpage_backdown_click"; // 游戏下载loading页返回游戏 (loadingpage_backdown_click)
	public static final String MODULE_TYPE_CLICKDOWN = "clickdown";
	public static final String MODULE_TYPE_POP_EXITGAME_SHOW = "pop_exitgame_show";
	public static final String MODULE_TYPE_POP_BACKDOWNOVER_SHOW = "pop_backdownover_show";
	public static final String MODULE_TYPE_POP_EXITGAME_PLAY = "pop_exitgame_play";
	public static final String MODULE_TYPE_POP_BACKDOWNOVER_PLAY = "pop_backdownover_play";

	/**
	 * Preset, so callers need only pass module and gameId; setEvent can still override it.
	 */
	private String event = EVENT_MODULE_BEHAVIOR;
	private String gameId;
	private String module;

	/**
	 * Takes module first and gameId second, which is the reverse of the field order, so swapped
	 * arguments still compile silently.
	 */
	public ReportItemBehavior(String module, String gameId){
		this.module = module;
		this.gameId = gameId;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
