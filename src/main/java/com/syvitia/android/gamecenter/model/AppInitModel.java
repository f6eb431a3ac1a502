/*
 * Plain field holder grouping a web view, an ad container, interstitial and reward ad ids, an
 * activity and the inEnv flag.
 */
package com.syvitia.android.gamecenter.model;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AppInitModel {
    public WebView webView;
    public ViewGroup adContainer;
    public String adInterstitialId;
    public String adRewardId;
    public Activity activity;
    public boolean inEnv;
}
