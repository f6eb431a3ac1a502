/*
 * The first five fields come from the constructor; event and data start null and are set for each
 * event. isTimeout is transient, so serializers that skip transient fields leave it out of what
 * the page receives.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

/**
 * An ad event told back to a game page (GC.adCallback): the ad it is about, the event name and its
 * data; once the page's wait timed out, only the timeout event is sent.
 */
@Keep
public class JsModel {
	public int adType;
	public String gameId;
	public String cpUnitId;
	public String adUnitId;
	public int unitId;
	public String event;
	public String data;
	public transient boolean isTimeout;

	public JsModel(int adType, String gameId, String cpUnitId, String adUnitId, int unitId) {
		this.adType = adType;
		this.gameId = gameId;
		this.cpUnitId = cpUnitId;
		this.adUnitId = adUnitId;
		this.unitId = unitId;
	}
}
