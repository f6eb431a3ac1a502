/*
 * Plain carrier for a pay event, kept whole by @Keep. The ids use boxed Long, so they can be null
 * where no value was given.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class JsPayParam {
	public String event;
	public String productId;
	public String data;

	public Long userId;
	public Long gameId;

	public String channelId;
	public String orderId;

	public Long gameUserId;
	public String gameProductId;
}
