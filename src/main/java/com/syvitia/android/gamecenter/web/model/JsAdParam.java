/*
 * @Keep holds these field names through code shrinking, so reading the fields by name keeps
 * working.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

/**
 * An ad request from a game page: type ("2" interstitial, "4" rewarded), the game's and the ad's
 * unit ids, and how many seconds the page waits for the ad.
 */
@Keep
public class JsAdParam {
	public String adType;
	public String gameId;
	public String cpUnitId;
	public String adUnitId;
	public int timeout;
}
