/*
 * Reads the cached ad configuration from AdConfigStore and turns it into ad unit configs, backup
 * ads and splash ads, parsing JSON through SoftHolder's fromJson. Reads of the unit config map may
 * instead start a background refresh through AdServerApi when the stored config is empty or due
 * for renewal, and in that case return null. Backup ads are picked at random from a list stored
 * per unit id, while a splash ad is the first one whose time window contains the current time. The
 * save methods write the matching entries back into AdConfigStore.
 */
package app.ad.server;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.ad.model.AdUnitConfig;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.model.SelfSplashAdConfig;
import com.syvitia.android.ad.model.SelfSplashAdResponse;

import app.ads.util.AdConfigStore;
import app.ads.util.SoftHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AdConfigLoader {
    /**
     * Passes no callback, so a caller that gets null here is not told when the refresh ends.
     */
    public static HashMap<String, AdUnitConfig> getAdUnitConfigs(Context context) {
        return loadAdUnitConfigs(context, null);
    }

    /**
     * A refresh starts only when no request is already in flight and the stored config is empty or
     * AdServerApi.shouldRequestConfig says so. While a request is running, whatever is stored is
     * parsed, even if it is empty.
     */
    public static HashMap<String, AdUnitConfig> loadAdUnitConfigs(Context context, LoadCallback callback) {
        String config = AdConfigStore.getAdConfig(context);
        if (!AdServerApi.isRequesting()) {
            if (TextUtils.isEmpty(config) || AdServerApi.shouldRequestConfig(context)) {
                // The callback runs on this worker thread after requestNextList returns, not on
                // the caller's thread.
                new Thread(() -> {
                    AdServerApi.requestNextList(context);
                    if (callback != null) {
                        callback.onComplete();
                    }
                }).start();
                // Returns null even when an older cached config exists, so callers such as
                // AdSdk.preloadAds skip their work until a later call.
                return null;
            }
        }
        HashMap<String, AdUnitConfig> map = null;
        try {
            Type type = new TypeToken<HashMap<String, AdUnitConfig>>() {
            }.getType();
            map = SoftHolder.getInstance().fromJson(config, type);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return map;
    }

    public static String getAdConfigJson(Context context) {
        return AdConfigStore.getAdDomain(context);
    }

    /**
     * Looks the unit up by the decimal text of the id, e.g. 7 becomes key "7". Returns null when
     * the map is null, empty or lacks the key.
     */
    public static AdUnitConfig getAdUnitConfig(Context context, int loyaltyId) {
        AdUnitConfig config = null;
        HashMap<String, AdUnitConfig> configs = getAdUnitConfigs(context);
        if (configs != null) {
            if (configs.size() == 0) {
                return null;
            }
            try {
                String key = String.valueOf(loyaltyId);
                config = configs.get(key);
            } catch (Throwable ignore) {

            }
        }
        return config;
    }

    /**
     * Reads the backup ad list stored under id, the same key that saveSelfAd writes with its
     * unitId argument.
     */
    public static SelfAdInfo getSelfAd(Context context, String id) {
        SelfAdInfo selfAdInfo = null;
        String adConfig = AdConfigStore.getBackupAdConfig(context, id);
        List<SelfAdInfo> selfAdInfos = null;
        try {
            Type type = new TypeToken<List<SelfAdInfo>>() {
            }.getType();
            selfAdInfos = SoftHolder.getInstance().fromJson(adConfig, type);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (selfAdInfos != null && !selfAdInfos.isEmpty()) {
            int size = selfAdInfos.size();
            // Each entry is equally likely; with 3 entries the index is 0, 1 or 2.
            selfAdInfo = selfAdInfos.get(new Random().nextInt(size));
        }
        return selfAdInfo;
    }

    /**
     * Picks the first ad in list order whose window strictly contains the current time, so list
     * order decides between overlapping windows.
     */
    public static SelfAdInfo getSplashAd(Context context) {
        SelfAdInfo selfAdInfo = null;
        String adConfig = AdConfigStore.getSplashList(context);
        SelfSplashAdResponse response = null;
        try {
            response = SoftHolder.getInstance().fromJson(adConfig, SelfSplashAdResponse.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (response != null) {
            SelfSplashAdConfig selfSplashAdConfig = response.getData();
            if (selfSplashAdConfig != null && selfSplashAdConfig.getAdList() != null && !selfSplashAdConfig.getAdList().isEmpty()) {
                List<SelfAdInfo> adlist = selfSplashAdConfig.getAdList();
                if (adlist != null) {
                    long current_timestanmp = System.currentTimeMillis();
                    for (SelfAdInfo adInfo : adlist) {
                        // Both bounds are exclusive: with start 1000 and end 2000, a time of
                        // exactly 1000 or 2000 is rejected.
                        if (current_timestanmp > adInfo.getEffective_start_time() && current_timestanmp < adInfo.getEffective_end_time()) {
                            selfAdInfo = adInfo;
                            break;
                        }
                    }
                }
            }
        }

        return selfAdInfo;
    }

    /**
     * Stores the fetch time together with the content, so the stored config and its age stay in
     * step.
     */
    public static void saveConfigCache(Context context, String content) {
        AdConfigStore.setAdConfig(context, content);
        AdConfigStore.setConfigTime(context, System.currentTimeMillis());
    }

    public static void saveSelfAd(Context context, String selfAds, String unitId) {
        AdConfigStore.setBackupAdConfig(context, selfAds, unitId);
    }

    /**
     * Signals the end of a refresh started by loadAdUnitConfigs, on that refresh's worker thread.
     */
    public interface LoadCallback {
        void onComplete();
    }
}
