/*
 * Game-duration report event whose event and duration fields are fixed at construction; it has no
 * accessors, and @Keep keeps the names unchanged for serialization.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class ReportItemDuration {

	public static final String EVENT_DURATION = "gameDuration";

	private String event = EVENT_DURATION;
	private long duration = 0;

	public ReportItemDuration(long duration){
		this.duration = duration;
	}
}
