/*
 * Caches one loaded ad object per integer id in the singleton's ads array, and records in
 * loadTimes when each was cached. The load methods reuse a cached view of the right kind when it
 * is loaded or has been loading for at most 20 seconds. Otherwise the create methods build a new
 * view, usually start its load, and cache it under the id. The show methods take the cached view,
 * mostly drop it from the cache, display it and call AdSdk.preloadAds to fill the cache again.
 * Type codes 1 to 5 (banner, interstitial, express, splash, open) go to callbacks and error
 * reports, and they match the config types that AdSdk.preloadAds uses.
 */
package app.ad.server;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.syvitia.android.ad.config.ADSharedPrefConfig;
import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.AdHeadParam;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.view.AdInitException;
import com.syvitia.android.ad.view.BaseView;

import app.device.ContextHelper;
import i.l.a.a.report.AdEventSender;
import i.l.a.a.report.ErrorReport;
import i.l.a.a.view.NativeAdView;
import ads.selfview.BannerAdView;
import ads.selfview.InterstitialAdView;
import ads.selfview.SelfNativeAd;
import ads.selfview.SelfOpenAd;
import ads.selfview.SelfRewardedAd;
import ads.selfview.ShowAdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdManager {
    /**
     * Applied to MobileAds by AdSdk once initialization completes.
     */
    public boolean appMuted = false;
    /**
     * Cache time per id, kept in step with ads by cacheAd and removeAd and read by isCacheValid.
     */
    public SparseArray<Long> loadTimes = new SparseArray<>();
    public SparseArray<ShowAdView> ads = new SparseArray<>();
    public static AdManager sInstance = null;

    public static AdManager getInstance() {
        if (sInstance == null) {
            synchronized (AdManager.class) {
                if (sInstance == null) {
                    sInstance = new AdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts AdSdk initialization, which runs on its own thread, and then sets up the event sender
     * with the application context.
     */
    public static void initAds(Context context, String url, String adAppId, String key, String lang, String reportUrl, String channel,
                               ADSharedPrefConfig.BuildConfigAd buildConfig, AdSdk.InitCallback callback) {
        AdSdk.getInstance().init(context, url, adAppId, key, lang, buildConfig, callback);
        AdEventSender.getInstance().init(ContextHelper.getAppContext(context), reportUrl, lang, channel, buildConfig);
    }

    public BaseView showBanner(Activity activity, int layoutId, String position, AdChannel channel) {
        BaseView barBannerAd = null;
        // The view is taken out of the cache before it is shown, so each cached view is shown at
        // most once. Returns null when nothing is cached under the id.
        ShowAdView adView = ads.get(layoutId);
        removeAd(layoutId);
        if (adView != null) {
            adView.adPosition = position;
            adView.setChannel(channel);
            barBannerAd = adView.createAdView(activity);
            AdSdk.preloadAds(adView.getContext());
        }
        return barBannerAd;
    }

    @Nullable
    public AdHandle showNative(ViewGroup layout, int layoutId, String position) {
        return showNativeAd(layout, layoutId, position, null);
    }

    @Nullable
    public AdHandle showNativeAd(ViewGroup layout, int layoutId, String position, AdChannel channel) {
        AdHandle adHandle = null;
        ShowAdView adView = ads.get(layoutId);
        removeAd(layoutId);
        // Any cached view that is not a BannerAdView has already been removed above and is dropped
        // without being shown.
        if (adView instanceof BannerAdView) {
            adView.adPosition = position;
            adView.setChannel(channel);
            ((BannerAdView) adView).showIn(layout);
            adHandle = (BannerAdView) adView;
            AdSdk.preloadAds(layout.getContext());
        }
        return adHandle;
    }

    public boolean showInterstitial(int templateId, String position) {
        return showInterstitialAd(templateId, position, null);
    }

    /**
     * Returns true whenever an InterstitialAdView is cached, whether or not showAd succeeds. Only
     * a successful show removes the view and triggers a preload, so a view that failed to show
     * stays cached.
     */
    public boolean showInterstitialAd(int templateId, String position, AdChannel channel) {
        boolean result = false;
        ShowAdView adView = ads.get(templateId);
        if (adView instanceof InterstitialAdView) {
            adView.adPosition = position;
            adView.setChannel(channel);
            if (((InterstitialAdView) adView).showAd()) {
                removeAd(templateId);
                AdSdk.preloadAds(adView.getContext());
            }
            result = true;
        }
        return result;
    }

    @Nullable
    public AdHandle showExpress(ViewGroup nestedScrollView, int templateId, int specW, @LayoutRes int adLayoutId,
                                @LayoutRes int templateLayoutId, int specH, String position) {
        return showExpressAd(nestedScrollView, templateId, specW, adLayoutId, templateLayoutId, specH, position, null, null);
    }

    /**
     * Removes the view, then caches it again with a new timestamp when advanceToNextAd reports
     * that another ad is available, so one SelfNativeAd can serve several placements.
     */
    @Nullable
    public AdHandle showExpressAd(ViewGroup nestedScrollView, int templateId, int specWpx, @LayoutRes int adLayoutId,
                                  @LayoutRes int templateLayoutId, int specHpx, String position, AdChannel channel, NativeAdView.Callback2 callback2) {
        AdHandle adHandle = null;
        ShowAdView adView = ads.get(templateId);
        removeAd(templateId);
        if (adView instanceof SelfNativeAd) {
            adView.setChannel(channel);
            SelfNativeAd selfNativeAd = (SelfNativeAd) adView;
            adHandle = selfNativeAd.createNativeViewSimple(nestedScrollView, specWpx, adLayoutId, templateLayoutId, specHpx, position, callback2);
            if (selfNativeAd.advanceToNextAd()) {
                cacheAd(templateId, adView);
            }
            AdSdk.preloadAds(adView.getContext());
        }
        return adHandle;
    }

    public boolean showSplash(Activity activity, ViewGroup container, int adId, String position, AdChannel channel) {
        boolean result = false;
        ShowAdView adView = ads.get(adId);
        // A view that has been loading for at most 20 seconds is left in the cache and nothing is
        // shown. A null or non-rewarded entry is removed and false is returned.
        if (!isCacheValid(adView, adId)) {
            removeAd(adId);
            if (adView instanceof SelfRewardedAd) {
                adView.adPosition = position;
                adView.setChannel(channel);
                ((SelfRewardedAd) adView).showRewardedAd(activity, container);
                result = true;
                AdSdk.preloadAds(adView.getContext());
            }
        }
        return result;
    }

    /**
     * Only builds and sizes the banner; no reload is started here. Init failures go to the
     * callback with type 1 but are not sent through reportError.
     */
    public final void createBanner(Context context, AdSize adPlatform, int id, AdChannel channel, IGoogleAdmob callback) {
        try {
            BannerAdView adView = new BannerAdView(context, id, channel, callback);
            adView.setAdSize(adPlatform);
            cacheAd(id, adView);
        } catch (AdInitException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.initAdFail(1, id, e.errorCode);
            }
        }
    }

    public final void createInterstitial(Context context, int templateId, AdChannel channel, IGoogleAdmob callback) {
        try {
            InterstitialAdView adView = new InterstitialAdView(context, templateId, channel, callback);
            // The load is started before caching, so the 20 second window counts from just after
            // the request begins.
            adView.reloadAd();
            cacheAd(templateId, adView);
        } catch (AdInitException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.initAdFail(2, templateId, e.errorCode);
            }
            reportError(e, 2, templateId, channel);
        }
    }

    public final void createExpress(Context context, int loadAdType, int id, int size, NativeAdOptions requestConfig, AdChannel channel, IGoogleAdmob callback) {
        try {
            SelfNativeAd selfNativeAd = new SelfNativeAd(context, id, channel, callback);
            selfNativeAd.setRequestConfig(loadAdType, size, requestConfig);
            cacheAd(id, selfNativeAd);
        } catch (AdInitException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.initAdFail(3, id, e.errorCode);
            }
            reportError(e, 3, id, null);
        }
    }

    public final void createNative(Context context, int id, IGoogleAdmob callback) {
        try {
            SelfOpenAd selfOpenAd = new SelfOpenAd(context, id, callback);
            selfOpenAd.reloadAd();
            cacheAd(id, selfOpenAd);
        } catch (AdInitException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.initAdFail(5, id, e.errorCode);
            }
            reportError(e, 5, id, null);
        }
    }

    public final void createSplash(Context context, int templateId, AdChannel channel, IGoogleAdmob callback) {
        try {
            SelfRewardedAd selfRewardedAd = new SelfRewardedAd(context, templateId, channel, callback);
            selfRewardedAd.reloadAd();
            cacheAd(templateId, selfRewardedAd);
        } catch (AdInitException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.initAdFail(4, templateId, e.errorCode);
            }
            reportError(e, 4, templateId, channel);
        }
    }

    /**
     * Gives the view's loading state, not whether it has finished loading. Returns false when
     * nothing is cached.
     */
    public boolean isReady(int id) {
        ShowAdView adView = ads.get(id);
        if (adView == null) {
            return false;
        }
        return adView.isLoading();
    }

    /**
     * For example, a view still loading 25 seconds after it was cached and not loaded gives true,
     * so it is replaced. A loaded view gives false.
     */
    public final boolean shouldLoad(ShowAdView adView, int id) {
        return !isCacheValid(adView, id) && (adView == null || !adView.isLoaded());
    }

    public boolean isLoaded(int id) {
        ShowAdView adView = ads.get(id);
        return adView != null && adView.isLoaded();
    }

    // Still loading and cached no longer than 20 seconds ago
    public final boolean isCacheValid(ShowAdView adView, int id) {
        if (adView != null && adView.isLoading()) {
            Long timestamp = loadTimes.get(id);
            // Cached at t, a check at t+20000 is valid and one at t+20001 is not.
            if (timestamp != null && (System.currentTimeMillis() - timestamp <= 20000L)) {
                return true;
            }
        }
        return false;
    }

    public boolean getAppMuted() {
        return appMuted;
    }

    /**
     * Synchronized so concurrent loads for the same id don't both create views. A reusable
     * BannerAdView keeps the new callback and either reports success at once, with type 1, when
     * already loaded, or reports it later when its load ends.
     */
    public synchronized void loadBanner(Context context, AdSize adPlatform, int id, AdChannel channel, IGoogleAdmob callback) {
        ShowAdView adView = ads.get(id);
        if (adView instanceof BannerAdView) {
            adView.setAdCallback(callback);
            if (shouldLoad(adView, id)) {
                // Detaches the caller from the stale view, because the callback now goes to the
                // replacement built below.
                adView.setAdCallback(null);
            } else {
                if (isLoaded(id) && callback != null) {
                    callback.loadAdSuccess(1, id);
                }
                return;
            }
        }
        // Also reached when nothing is cached or a view of another kind sits under this id; the
        // new view replaces it.
        createBanner(context, adPlatform, id, channel, callback);
    }

    public void loadBannerWithoutChannel(Context context, AdSize adPlatform, int id, IGoogleAdmob callback) {
        loadBanner(context, adPlatform, id, null, callback);
    }

    /**
     * Same reuse rules as loadBanner, reporting type 2.
     */
    public synchronized void loadInterstitial(Context context, int id, AdChannel channel, IGoogleAdmob callback) {
        ShowAdView adView = ads.get(id);
        if (adView instanceof InterstitialAdView) {
            adView.setAdCallback(callback);
            if (shouldLoad(adView, id)) {
                adView.setAdCallback(null);
            } else {
                if (isLoaded(id) && callback != null) {
                    callback.loadAdSuccess(2, id);
                }
                return;
            }
        }
        createInterstitial(context, id, channel, callback);
    }

    public void loadInterstitialWithoutChannel(Context context, int id, IGoogleAdmob callback) {
        loadInterstitial(context, id, null, callback);
    }

    /**
     * Same reuse rules as loadBanner, reporting type 3. The reused view also takes the new
     * channel, which may be null.
     */
    public synchronized void loadExpress(Context context, int id, int adLoadType, int adSize, NativeAdOptions requestConfig, AdChannel channel, IGoogleAdmob callback) {
        ShowAdView adView = ads.get(id);
        if (adView instanceof SelfNativeAd) {
            adView.setAdCallback(callback);
            adView.setChannel(channel);
            if (shouldLoad(adView, id)) {
                adView.setAdCallback(null);
            } else {
                if (isLoaded(id) && callback != null) {
                    callback.loadAdSuccess(3, id);
                }
                return;
            }
        }
        createExpress(context, adLoadType, id, adSize, requestConfig, channel, callback);
    }

    public void loadExpressWithoutChannel(Context context, int id, int adLoadType, int adSize, NativeAdOptions requestConfig, IGoogleAdmob callback) {
        loadExpress(context, id, adLoadType, adSize, requestConfig, null, callback);
    }

    /**
     * Uses load type 1, size -1, no request options and no channel.
     */
    public void loadExpressDefault(Context context, int id, IGoogleAdmob callback) {
        loadExpressWithoutChannel(context, id, 1, -1, null, callback);
    }

    /**
     * Same reuse rules as loadBanner, reporting type 5; no channel is involved.
     */
    public synchronized void loadNative(Context context, int adId, IGoogleAdmob callback) {
        ShowAdView adView = ads.get(adId);
        if (adView instanceof SelfOpenAd) {
            adView.setAdCallback(callback);
            if (shouldLoad(adView, adId)) {
                adView.setAdCallback(null);
            } else {
                if (isLoaded(adId) && callback != null) {
                    callback.loadAdSuccess(5, adId);
                }
                return;
            }
        }
        createNative(context, adId, callback);
    }

    /**
     * Same reuse rules as loadBanner, reporting type 4, for the rewarded view that showSplash
     * displays.
     */
    public synchronized void loadSplash(Context context, int id, AdChannel channel, IGoogleAdmob callback) {
        ShowAdView adView = ads.get(id);
        if (adView instanceof SelfRewardedAd) {
            adView.setAdCallback(callback);
            if (shouldLoad(adView, id)) {
                adView.setAdCallback(null);
            } else {
                if (isLoaded(id) && callback != null) {
                    callback.loadAdSuccess(4, id);
                }
                return;
            }
        }
        createSplash(context, id, channel, callback);
    }

    public void loadSplashWithoutChannel(Context context, int id, IGoogleAdmob callback) {
        loadSplash(context, id, null, callback);
    }

    /**
     * Replaces any earlier view under the id and restarts its 20 second window.
     */
    public final void cacheAd(int id, ShowAdView adView) {
        ads.put(id, adView);
        loadTimes.put(id, System.currentTimeMillis());
    }

    public final void removeAd(int id) {
        ads.remove(id);
        loadTimes.remove(id);
    }

    /**
     * The template id is sent as the position, e.g. 12 becomes "12". The ad app id is set only
     * once AdSdk.init has built the head params.
     */
    public final void reportError(Exception e, int adType, int templateId, AdChannel channel) {
        ErrorReport report = new ErrorReport();
        AdHeadParam headerParam = AdSdk.getInstance().getHeadParam();
        if (headerParam != null) {
            report.adAppId = headerParam.getAd_app_id();
        }
        report.adType = adType;
        report.adPosition = String.valueOf(templateId);
        report.message = e.getMessage();
        report.setChannel(AdChannel.getEventChannel(channel));
        AdEventSender.getInstance().send(report);
    }

    public void setAppMuted(boolean muted) {
        appMuted = muted;
    }

}
