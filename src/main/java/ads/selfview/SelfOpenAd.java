/*
 * Loads an app-open ad through the Google SDK and stores it in openAd, or shows a self splash view
 * built from selfAdInfo. Load failures go to the inherited retryLoadAd and success to onAdOpened.
 * destroy runs the parent teardown, then drops the platform ad or the self ad info depending on
 * the load status.
 */
package ads.selfview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.view.AdSelfSplash;

import app.device.LogUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SelfOpenAd extends ShowAdView {
    public AppOpenAd.AppOpenAdLoadCallback openAdCallback;
    public AppOpenAd openAd = null;

    public SelfOpenAd(Context context, int posId, IGoogleAdmob adCallback) {
        super(context, posId, adCallback, 5);
    }

    public void reloadAd() {
        loadAd();
    }

    @Override
    public AdSelfSplash createAdView(Activity activity) {
        if (selfAdInfo != null) {
            AdSelfSplash adSelfSplash = new AdSelfSplash(activity, selfAdInfo, requestId, adCallback);
            // The assignment inside the call sets adPosition to posId before attach receives that
            // value.
            adSelfSplash.attach(adSelfSplash.adPosition = posId, activity);
            if (adCallback != null) {
                adCallback.onShowAd(5, posId);
            }
            return adSelfSplash;
        }
        return null;
    }

    @Override
    public void loadPlatformAd() {
        // The placeholder is only used for the debug log; with no adUnit the method returns before
        // loading or calling reportLoadStart.
        final String unitId = adUnit != null ? adUnit.getCode() : "null";
        LogUtils.logDebugTag("ShowAdViewOpen", "InterstitialAd UnitId: " + unitId);
        if (adUnit == null) {
            return;
        }
        openAdCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                Log.e("ShowAdViewOpen", "==============load openad fail==" + loadAdError.getCode());
                retryLoadAd(loadAdError.getCode());
            }

            @Override
            public void onAdLoaded(@NonNull final AppOpenAd appOpenAd) {
                Log.d("ShowAdViewOpen", "==============openad loaded===");
                // The ad is stored before onAdOpened runs, so code reached from there can already
                // see openAd.
                openAd = appOpenAd;
                onAdOpened();
            }
        };

        final AdRequest adRequest = createAdRequestBuilder(context).build();
        AppOpenAd.load(context, unitId, adRequest, 1, openAdCallback);
        reportLoadStart();
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            // Status 2 marks the platform path, so only openAd is dropped; otherwise only
            // selfAdInfo is cleared.
            if (getLoadStatus() == 2) {
                if (openAd != null) {
                    openAd = null;
                }
            } else {
                if (selfAdInfo != null) {
                    selfAdInfo = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSelfAdInfo(SelfAdInfo selfAdInfo) {
        super.setSelfAdInfo(selfAdInfo);
    }
}
