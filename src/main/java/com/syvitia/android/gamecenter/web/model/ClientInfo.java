/*
 * Builds a single JSON description of the device, the user session, the UI bars and the ad
 * settings once, at construction, and keeps it as a string. The device values come from static
 * helpers and GameConfig, and the flags and ad ids come from the caller. All four sections are
 * nested under one root object. toJson then returns that cached string, so values that change
 * later are not reflected until a new instance is made.
 */
package com.syvitia.android.gamecenter.web.model;

import android.content.Context;
import android.os.Build;

import app.game.GameConfig;
import app.gamecenter.util2.DeviceUtils;
import app.device.ContextHelper;
import app.device.DisplayUtils;
import app.device.NetworkUtils2;
import app.locale.LocaleUtils;

import java.util.Locale;

import org.json.JSONObject;

public class ClientInfo {

	/**
	 * Stays "{}" when the constructor's try block fails, so toJson always returns parseable JSON
	 * and never null.
	 */
	private String mClientJson = "{}";

	public ClientInfo(Context context, String appId, boolean isNavigationBarVisible, boolean isTabBarVisible,
					  String interstitialAdId, String rewardAdId, int appType, boolean block, boolean blockRewardAd, boolean blockInterstitialAd) {
		try {
			long total = DeviceUtils.getTotalMemory(context);
			long storageSize = DeviceUtils.getExternalStorageSize();
			// Divisor for bytes to gigabytes; for example, 4294967296 bytes of memory gives
			// 4294967296 / 1073741824 = 4.0, formatted as "4.00".
			double gb = 1024 * 1024 * 1024.00;
			// Locale.ENGLISH forces a dot as the decimal separator, so a device set to a
			// comma-decimal language still sends "4.00", not "4,00".
			String totalString = String.format(Locale.ENGLISH, "%.2f", (total / gb));
			String storageString = String.format(Locale.ENGLISH, "%.2f", (storageSize / gb));

			JSONObject base = new JSONObject();
			base.put("os", 1);
			base.put("device_id", DeviceUtils.getDeviceId(context));
			base.put("user_id", GameConfig.getInstance().getUserId());
			base.put("ip", NetworkUtils2.getNetInfo(context).ip);
			base.put("device_model", NetworkUtils2.getDeviceModel());
			base.put("network_type", NetworkUtils2.getConnectedTypeName(context));
			base.put("app_lang", GameConfig.getInstance().getLanguage());
			base.put("sys_lang", LocaleUtils.currentLanguageCode());
			base.put("app_version", ContextHelper.getVersionName(context));
			base.put("sys_version", String.valueOf(Build.VERSION.SDK_INT));
			base.put("screen_width", DisplayUtils.getScreenWidth());
			base.put("screen_height", DisplayUtils.getScreenHeight());
			base.put("memory", totalString);
			base.put("storage", storageString);
			base.put("channel", GameConfig.getInstance().getChannel());

			JSONObject config = new JSONObject();
			config.put("navBar", isNavigationBarVisible);
			config.put("tabBar", isTabBarVisible);

			JSONObject ad = new JSONObject();
			ad.put("interstitial", interstitialAdId);
			ad.put("reward", rewardAdId);
			ad.put("block", block);
			ad.put("blockReward", blockRewardAd);
			ad.put("blockInterstitial", blockInterstitialAd);

			// The root holds appId, appType and sdkVersion beside the nested base, config and ad
			// objects.
			JSONObject clientJson = new JSONObject();
			clientJson.put("appId", appId);
			clientJson.put("base", base);
			clientJson.put("config", config);
			clientJson.put("ad", ad);
			clientJson.put("sdkVersion", "1.7.1");
			clientJson.put("appType", appType);
			// The string is assigned only after every put has succeeded, so a partly built object
			// is never exposed.
			mClientJson = clientJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String toJson() {
		return mClientJson;
	}
}
