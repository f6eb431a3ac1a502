/*
 * Describes one client-behavior report event that carries only a behavior id, with event preset to
 * "clientBehavior". @Keep keeps the field names unchanged for serialization.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class ReportItemClientBehavior {

	public static final String MODULE_TYPE_INVITE_SHAREURL = "invite_shareurl"; // 游戏邀请分享点击

	/**
	 * Private, and unlike the constant of the same name in ReportItemBehavior it holds
	 * "clientBehavior", so the two events stay distinct.
	 */
	private static final String EVENT_MODULE_BEHAVIOR = "clientBehavior";

	private String event = EVENT_MODULE_BEHAVIOR;
	private String behaviorId;

	/**
	 * MODULE_TYPE_INVITE_SHAREURL is the one behavior id this class defines.
	 */
	public ReportItemClientBehavior(String behaviorId) {
		this.behaviorId = behaviorId;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getBehaviorId() {
		return behaviorId;
	}

	public void setBehaviorId(String behaviorId) {
		this.behaviorId = behaviorId;
	}
}
