/*
 * Loads Google native ads through an AdLoader and renders them into a caller's ViewGroup, or falls
 * back to a self ad built from selfAdInfo. The first loaded ad becomes nativeAd; any further ads
 * from a multi-ad request queue up in pendingAds, each paired with a fresh UUID in pendingIds, and
 * advanceToNextAd promotes the next pair into nativeAd and requestId. setRequestConfig stores
 * size, count and options before starting a load, and loadPlatformAd reads them to build the
 * request. createNativeView returns an AdHandle whose call tears down what it showed, and destroy
 * reaches the parent only once the queue is empty.
 */
package ads.selfview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.view.AdSelfNative;

import app.ad.server.AdHandle;
import app.ad.server.AdSdk;
import app.res.ids.AdResource;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import i.l.a.a.report.AdReporter;
import i.l.a.a.view.NativeAdView;
import i.l.a.a.view.style.AdStyle;

import java.util.LinkedList;
import java.util.UUID;

public class SelfNativeAd extends ShowAdView {
    /**
     * Queue of extra loaded ads, kept index-aligned with pendingIds; both are filled together in
     * onNativeAdLoaded and polled together in advanceToNextAd.
     */
    public final LinkedList<NativeAd> pendingAds = new LinkedList<>();
    /**
     * Request ids for queued ads; the first ad is kept in nativeAd without an entry here, so it
     * keeps the current requestId.
     */
    public final LinkedList<UUID> pendingIds = new LinkedList<>();
    public NativeAd nativeAd;
    public NativeAdOptions requestOptions;
    /**
     * Only the value 1 changes loading: it adds Facebook native-banner extras in loadPlatformAd.
     */
    public int adSize = 0;
    /**
     * Starts at -1, so without setRequestConfig a single loadAd call is used; only values above 1
     * ask for several ads.
     */
    public int loadCount = -1;

    public SelfNativeAd(Context context, int posId, AdChannel channel, IGoogleAdmob adCallBack) {
        super(context, posId, channel, adCallBack, 3);
    }

    private void onNativeAdLoaded(final NativeAd ad) {
        Log.d("ShowAdViewNative", "NativeAd loaded");
        // Example with loadCount 3: the first arrival fills nativeAd, and the next two land in
        // pendingAds with two new UUIDs.
        if (nativeAd == null) {
            nativeAd = ad;
        } else {
            pendingAds.add(ad);
            pendingIds.add(UUID.randomUUID());
        }
        if (ad != null) {
            // Each ad gets its own paid listener, so revenue is reported with that ad's response
            // info rather than whichever ad is current.
            ad.setOnPaidEventListener(extraData -> bindNativeAd(ad, extraData));
        }
        // Runs the inherited onAdOpened for every arriving ad, queued or not.
        onAdOpened();
    }

    private void bindNativeAd(final NativeAd ad, AdValue extraData) {
        reportPaidEvent(extraData, ad.getResponseInfo());
    }

    private void showNativeView(NativeAdView nativeAdView) {
        try {
            // This inherited-path destroy is skipped while pendingAds is non-empty, because of the
            // override below.
            destroy();
            nativeAdView.clear();
            // the ad this view drew, which is no longer the current one once the queue advanced
            nativeAdView.nativeAd.destroy();
            // The reference comparison clears nativeAd only if it has not been replaced meanwhile.
            if (nativeAd == nativeAdView.nativeAd) {
                nativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyAndClear() {
        try {
            destroy();
            // Both teardown helpers swallow exceptions, so a failing AdHandle never propagates to
            // the caller.
            if (selfAdInfo != null) {
                selfAdInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean advanceToNextAd() {
        // Returns false on an empty queue and leaves nativeAd and requestId untouched.
        if (pendingAds.size() > 0) {
            nativeAd = pendingAds.poll();
            requestId = pendingIds.poll();
            return true;
        }
        return false;
    }

    /**
     * 设置请求数据
     *
     * @param adSize      广告大小
     * @param loadCount   本次请求的广告数量
     * @param reqOptions 额外设置
     */
    public void setRequestConfig(int adSize, int loadCount, NativeAdOptions reqOptions) {
        this.adSize = adSize;
        requestOptions = reqOptions;
        this.loadCount = loadCount;
        // Options and count must be set before loadAd, since loadPlatformAd reads these fields.
        loadAd();
    }

    /**
     * 显示自己的广告试图
     *
     * @param adSize         广告大小
     */
    @Nullable
    public final AdHandle createNativeView(final ViewGroup iBaseViewGroup, final int adSize, final int colorPrimaryId, final int textColorPrimaryId, AdStyle nativeTemplateStyle,
                                        @LayoutRes int mediaLayoutRes, @LayoutRes int iconLayoutRes, int variableRes, final String styleTag,
                                        final NativeAdView.Callback2 callback) {
        // A load status of 2 selects the platform native ad; any other status falls through to the
        // self ad, if present.
        if (getLoadStatus() == 2) {
            // Returns null rather than a handle when there is no ad or no usable parent view.
            if (nativeAd == null || iBaseViewGroup == null || iBaseViewGroup.getContext() == null) {
                return null;
            }

            NativeAdView nativeAdView = new NativeAdView(adSize, iBaseViewGroup, nativeAd, getHandler());
            nativeAdView.setChannel(channel);
            nativeAdView.setBackgroundColor(colorPrimaryId);
            nativeAdView.setTextColor(textColorPrimaryId);
            nativeAdView.setStyle(nativeTemplateStyle);
            nativeAdView.render(mediaLayoutRes, variableRes, requestId, posId, getUnitCode(), styleTag, callback);
            // The handle captures this specific view, so calling it later destroys the ad that
            // view drew.
            return () -> showNativeView(nativeAdView);
        } else if (selfAdInfo != null) {
            AdSelfNative adSelfNative = new AdSelfNative(iBaseViewGroup.getContext(), selfAdInfo,
                    requestId, adCallback);
            adSelfNative.setAdSize(adSize);
            adSelfNative.setColorPrimaryId(colorPrimaryId);
            adSelfNative.setTextColorPrimaryId(textColorPrimaryId);
            adSelfNative.setNativeTemplateStyle(nativeTemplateStyle);
            adSelfNative.setParentLayout(iBaseViewGroup);
            adSelfNative.show(posId, iconLayoutRes, variableRes);
            notifyShown();
        }
        // Also reached when neither branch showed anything, so callers still get a non-null handle
        // that only clears state.
        return () -> destroyAndClear();

    }

    public @Nullable
    AdHandle createNativeViewSimple(ViewGroup iBaseViewGroup, int adSize, @LayoutRes int mediaLayoutRes, @LayoutRes int iconLayoutRes, int variableRes, String styleTag, NativeAdView.Callback2 callback) {
        // Passes 0 for both color ids and a null style, leaving those defaults to
        // createNativeView's callees.
        return createNativeView(iBaseViewGroup, adSize, 0, 0, null, mediaLayoutRes, iconLayoutRes, variableRes, styleTag, callback);
    }

    @Override
    public void destroy() {
        // Example: with two ads still queued, a handle call leaves parent state alive so the next
        // ad can still be promoted and shown.
        if (pendingAds.size() == 0) {
            super.destroy();
        }
    }

    @Override
    public AdSelfNative createAdView(Activity activity) {
        // Only a self ad can be shown this way; platform native ads go through createNativeView.
        if (selfAdInfo == null) {
            return null;
        }
        if (activity != null) {
            AdSelfNative adSelfNative = new AdSelfNative(activity, selfAdInfo, requestId, adCallback);
            adSelfNative.setAdSize(adSize);
            adSelfNative.setParentLayout(activity.findViewById(AdResource.adContainer));
            adSelfNative.showDefault(posId);
            notifyShown();
            return adSelfNative;
        }
        return null;
    }

    @Override
    public void loadPlatformAd() {
        if (requestOptions == null) {
            // Falls back to default options when setRequestConfig was not called or passed null.
            requestOptions = new NativeAdOptions.Builder().build();
        }
        final String unitId = getUnitCode();
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forNativeAd(this::onNativeAdLoaded);
        builder.withAdListener(new AdListener() {
            // Tracks whether onAdClicked already reported, so a click followed by onAdOpened
            // counts once; an open with no prior click reports a click itself.
            public boolean clicked = false;

            @Override
            public void onAdClosed() {
                clicked = false;
                notifyClosed();
                AdReporter.reportEmpty(context, posId, AdReporter.VALUE_ONE, null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.e("ShowAdViewNative", "NativeAd onAdFailedToLoad errorCode = " + errorCode.getCode());
                retryLoadAd(errorCode.getCode());
            }

            @Override
            public void onAdImpression() {
                clicked = false;
                notifyShown();
            }

            @Override
            public void onAdOpened() {
                if (!clicked) {
                    onAdClicked2();
                }
                clicked = false;

                if (adCallback != null) {
                    adCallback.onNativeAdOpen(posId);
                }
            }

            @Override
            public void onAdClicked() {
                clicked = true;
                onAdClicked2();
            }
        });

        builder.withNativeAdOptions(requestOptions);
        AdLoader nativeAdLoader = builder.build();
        final AdRequest.Builder requestBuilder = createAdRequestBuilder(context);
        // Example: with ads enabled and adSize 1, the Facebook adapter receives a bundle asking
        // for a native banner.
        if (AdSdk.adsEnabled && adSize == 1) {
            FacebookExtras bundle = new FacebookExtras();
            bundle.setNativeBanner(true);
            requestBuilder.addNetworkExtrasBundle(FacebookAdapter.class, bundle.build());
        }
        final AdRequest adRequest = requestBuilder.build();
        // Example: loadCount 3 calls loadAds for up to three ads; 1, 0 or -1 make a single loadAd
        // call.
        if (loadCount > 1) {
            nativeAdLoader.loadAds(adRequest, loadCount);
        } else {
            nativeAdLoader.loadAd(adRequest);
        }
        reportLoadStart();
    }
}
