/*
 * Holds the ad SDK's shared state: the request head params, app language, an init flag and the
 * unit ids to preload. Initialization builds the head params, then on a new thread fetches the ad
 * list and starts MobileAds. When MobileAds reports back, it configures Audience Network and test
 * devices, marks init done, notifies the callback, posts a preload to the main thread and applies
 * the mute setting. Preloading reads the unit config map and passes each listed id to the
 * AdManager load method for its type.
 */
package app.ad.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.syvitia.android.ad.config.ADSharedPrefConfig;
import com.syvitia.android.ad.model.AdHeadParam;
import com.syvitia.android.ad.model.AdUnitConfig;

import app.device.ContextHelper;
import app.locale.LocaleUtils;
import ads.selfview.ShowAdView;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdSdk {
    public final static AdSdk instance = new AdSdk();
    public AdHeadParam headParam;
    public String appLang;
    public boolean initDone;
    /**
     * Unit ids as decimal strings; each one must be a key of the config map and parse as an int.
     */
    public final static List<String> preloadUnitIds = Collections.synchronizedList(new ArrayList<>());
    public static boolean adsEnabled = true;
    /**
     * When true, configureRequest registers this device as a test device.
     */
    public static boolean testMode = false;

    /**
     * Does nothing when context is null, the list is empty or the config map is null, which also
     * happens while a refresh is being started. Types 1 to 5 map to banner (standard size),
     * interstitial, express default, splash and native; other types are skipped. No callbacks are
     * passed.
     */
    public static void preloadAds(Context context) {
        if (context == null) {
            return;
        }
        List<String> unitIds = preloadUnitIds;
        if (unitIds == null || unitIds.isEmpty()) {
            return;
        }
        final Context applicationContext = ContextHelper.getAppContext(context);
        HashMap<String, AdUnitConfig> map = AdConfigLoader.getAdUnitConfigs(applicationContext);
        if (map != null) {
            for (String positionIdStr : unitIds) {
                AdUnitConfig config = map.get(positionIdStr);
                if (config != null) {
                    // Turns "12" into 12; a non-numeric id throws NumberFormatException out of
                    // this loop.
                    int positionId = Integer.parseInt(positionIdStr);
                    if (config.getType() == 1) {
                        AdManager.getInstance().loadBannerWithoutChannel(applicationContext, AdSize.BANNER, positionId, null);
                    } else if (config.getType() == 2) {
                        AdManager.getInstance().loadInterstitialWithoutChannel(applicationContext, positionId, null);
                    } else if (config.getType() == 3) {
                        AdManager.getInstance().loadExpressDefault(applicationContext, positionId, null);
                    } else if (config.getType() == 4) {
                        AdManager.getInstance().loadSplashWithoutChannel(applicationContext, positionId, null);
                    } else if (config.getType() == 5) {
                        AdManager.getInstance().loadNative(applicationContext, positionId, null);
                    }
                }
            }
        }
    }

    public static void preloadAdsOnMain(Context context) {
        // Runs the preload later on the main thread rather than on the calling thread.
        new Handler(Looper.getMainLooper()).post(() -> preloadAds(context));
    }

    public static AdSdk getInstance() {
        return instance;
    }

    public static void initAudienceNetwork(Context context) {
        // Initialize the Audience Network SDK
        try {
            // The isInitialized check avoids starting Audience Network twice; any error is only
            // logged.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.buildInitSettings(context).initialize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Configuration happens before initDone is set, and the callback fires before the preload is
     * posted.
     */
    private void onMobileAdsInitialized(Context context, ADSharedPrefConfig.BuildConfigAd buildConfig, InitCallback callback, InitializationStatus status) {
        configureRequest(context, buildConfig != ADSharedPrefConfig.BuildConfigAd.RELEASE);
        initDone = true;
        notifyInitResult(callback, status);
        preloadAdsOnMain(context);
        MobileAds.setAppMuted(AdManager.getInstance().getAppMuted());
    }

    private void initMobileAds(Context context, ADSharedPrefConfig.BuildConfigAd buildConfig, InitCallback callback) {
        try {
            // The ad list request runs on the init thread and finishes before MobileAds.initialize
            // is called.
            AdServerApi.requestNextList(context);
            MobileAds.initialize(context, status -> onMobileAdsInitialized(context, buildConfig, callback, status));
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (callback != null) {
                callback.onFailure(throwable);
            }
        }
    }

    /**
     * A null status is reported as onFailure(null).
     */
    public static void notifyInitResult(InitCallback callback, InitializationStatus status) {
        if (callback != null) {
            if (status != null) {
                callback.onSuccess();
            } else {
                callback.onFailure(null);
            }
        }
    }

    public AdHeadParam getHeadParam() {
        return headParam;
    }

    @Deprecated
    public void init(Context context, String url, String adAppId, String key, String lang, ADSharedPrefConfig.BuildConfigAd buildConfig, InitCallback callback) {
        // appLang must be set before buildHeadParam, which falls back to the system language only
        // when it is empty.
        this.appLang = lang;
        headParam = buildHeadParam(url, adAppId, key, buildConfig);
        new Thread(() -> {
            initMobileAds(context, buildConfig, callback);
        }).start();
    }

    public final void configureRequest(Context context, boolean testAds) {
        initAudienceNetwork(context);
        if (testMode) {
            String deviceId = ShowAdView.getDeviceId(context);
            RequestConfiguration requestConfiguration
                    = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(deviceId))
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    public boolean isInitDone() {
        return initDone;
    }

    public final AdHeadParam buildHeadParam(String url, String adAppId, String key, ADSharedPrefConfig.BuildConfigAd buildConfig) {
        AdHeadParam param = new AdHeadParam();
        // The app id is chosen by build config; any other value leaves it unset.
        switch (buildConfig) {
            case DEBUG:
                param.setApp_id("10027");
                break;
            case RELEASE:
                param.setApp_id("20023");
                break;
        }
        param.setUrl(url);
        param.setAd_app_id(adAppId);
        param.setApp_lang(TextUtils.isEmpty(appLang) ? LocaleUtils.currentLanguageCode() : appLang);
        param.setKey(key);
        return param;
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure(Throwable e);
    }
}
