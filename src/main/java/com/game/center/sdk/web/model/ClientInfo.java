/*
 * Collects device, account, layout and ad settings once, at construction, into a nested JSON
 * string that toJson hands back unchanged. The constructor fills three child objects: base holds
 * device and account data, config holds the two bar flags, and ad holds the ad ids and blocking
 * flags. It then attaches them to a root object together with the app id, the app version and the
 * app type. If any lookup or put throws, the exception is printed and the stored text stays "{}",
 * so callers get valid JSON either way, though it may have no keys.
 */
package com.game.center.sdk.web.model;

import android.content.Context;
import android.os.Build;

import analytics.attribution.Agent;
import app.gamecenter.util2.DeviceUtils;
import app.device.ContextHelper;
import app.device.DisplayUtils;
import app.device.NetworkUtils2;
import app.util2.LocaleUtils;

import java.util.Locale;

import org.json.JSONObject;

public class ClientInfo {
    /**
     * Written only once, after the whole tree is built, so a failure part-way through never leaves
     * half-filled JSON here.
     */
    private String mClientJson = "{}";

    public ClientInfo(Context context, String appId, boolean showNavBar, boolean showTabBar, String interstitialId, String rewardId,
                      int appType,
                      boolean blockAd,
                      boolean blockRewardAd,
                      boolean blockInterstitialAd
                      ) {
        try {
            final long totalMemory = DeviceUtils.getTotalMemory(context);
            final long diskSpace = DeviceUtils.getExternalStorageSize();
            // The raw count is divided by 1024^3 and printed with two decimals, so 4294967296
            // comes out as "4.00". Locale.ENGLISH keeps the decimal separator a dot whatever the
            // device locale is.
            final String mem = String.format(Locale.ENGLISH, "%.2f",
                    (totalMemory / (1024.0 * 1024.0 * 1024.0)));
            final String space = String.format(Locale.ENGLISH, "%.2f",
                    (diskSpace / (1024.0 * 1024.0 * 1024.0)));

            // 构建 base 对象
            JSONObject base = new JSONObject();
            base.put("os", 1);
            base.put("device_id", DeviceUtils.getDeviceId(context));
            base.put("user_id", Agent.getUserId(context));
            base.put("ip", NetworkUtils2.getNetInfo(context).ip);
            base.put("device_model", NetworkUtils2.getDeviceModel());
            base.put("network_type", NetworkUtils2.getConnectedTypeName(context));
            base.put("app_lang", LocaleUtils.Companion.getAppLanguage());
            base.put("sys_lang", LocaleUtils.Companion.getSystemLanguage());
            // Concatenating an empty string turns the version into text whatever type it comes
            // back as. The same value is written again at root level under appVersion.
            base.put("app_version", ContextHelper.getAppVersion(context) + "");
            base.put("sys_version", Build.VERSION.RELEASE);
            base.put("screen_width", DisplayUtils.getScreenWidth());
            base.put("screen_height", DisplayUtils.getScreenHeight());
            base.put("memory", mem);
            base.put("storage", space);
            base.put("channel", Agent.getChannel(context));

            // 构建 config 对象
            JSONObject config = new JSONObject();
            config.put("navBar", showNavBar);
            config.put("tabBar", showTabBar);

            // 构建 ad 对象
            JSONObject ad = new JSONObject();
            //具体的广告id
            ad.put("interstitial", interstitialId);
            ad.put("reward", rewardId);

            //整体dsp
            ad.put("block", blockAd);

            //具体的广告类型dsp
            ad.put("blockReward", blockRewardAd);
            ad.put("blockInterstitial", blockInterstitialAd);


            // 构建根对象
            JSONObject root = new JSONObject();
            root.put("appId", appId);
            root.put("base", base);
            root.put("config", config);
            root.put("ad", ad);
            root.put("appVersion", ContextHelper.getAppVersion(context) + "");
            root.put("appType", appType);
            mClientJson = root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same string on every call and does not rebuild the JSON, so device or network
     * changes after construction are not reflected.
     */
    public String toJson() {
        return mClientJson;
    }
}
