/*
 * Runs a full-screen interstitial placement whose ad comes either from the Google Mobile Ads
 * InterstitialAd API or from a self-served ad. loadPlatformAd requests the ad; on success it
 * stores it, attaches paid and full-screen callbacks and marks the base class loaded with status
 * 2, and on failure it retries the next unit. showAd presents the stored platform ad or starts
 * AdActivity for a self ad. Dismissal sets closed, which stops the delayed show reports, then
 * calls destroy, which drops the platform ad, so a later show needs reloadAd first.
 */
package ads.selfview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.view.AdSelfInterstitial;
import com.syvitia.android.ad.view.show.AdActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.ad.server.AdSdk;
import i.l.a.a.report.AdReporter;
import app.device.LogUtils;

public class InterstitialAdView extends ShowAdView {

	public InterstitialAd interstitialAd;
	/**
	 * Set when the ad is dismissed and read by isNotClosed, so pending delayed show reports stop
	 * once it is true.
	 */
	public boolean closed = false;
	
	public InterstitialAdView(Context context, int posId, AdChannel channel, IGoogleAdmob adCallback) {
		// Passes ad type 2; the base constructor throws if the placement's config type differs.
		super(context, posId, channel, adCallback, 2);
	}

	public void reloadAd() {
		loadAd();
	}
	
	/**
	 * Returns true whenever a platform load succeeded, even if the ad reference has since been
	 * dropped; the self-ad path and the not-ready case return false.
	 */
	public boolean showAd() {
		if (AdSdk.getInstance().isInitDone() && isLoaded()) {
			if (getLoadStatus() == 2) {
				if (null != interstitialAd) {
					Activity activity = null;
					// Only an Activity context is passed to show; otherwise the call receives
					// null.
					if (context instanceof Activity) {
						activity = (Activity)context;
					}
					interstitialAd.show(activity);
				} else {
					LogUtils.logDebugTag("ShowAdViewInterstitial", "The interstitial wasn't loaded yet.");
				}
				return true;
			} else if (selfAdInfo != null) {
				// Copies the ad position and channel into the self ad before AdActivity receives
				// it.
				fillAdInfo(selfAdInfo);
				AdActivity.start(context, posId, adPosition, selfAdInfo);
			}
		}
		return false;
	}

	@Override
	public AdSelfInterstitial createAdView(Activity activity) {
		if (selfAdInfo != null) {
			AdSelfInterstitial ad = new AdSelfInterstitial(activity, selfAdInfo, requestId, adCallback);
			// Attaches the self-served interstitial to the activity under this placement's posId
			// before the show is reported.
			ad.attach(posId, activity);
			notifyShown();
			return ad;
		}
		return null;
	}

	@Override
	public void destroy() {
		super.destroy();
		try {
			// On the platform path the paid listener is cleared and the reference dropped, so
			// showAd can no longer present this ad.
			if (getLoadStatus() == 2) {
				if (null != interstitialAd) {
					interstitialAd.setOnPaidEventListener(null);
					interstitialAd = null;
				}
			} else if (selfAdInfo != null) {
				selfAdInfo = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void loadPlatformAd() {
		String unitCode = getUnitCode();
		LogUtils.logDebugTag("ShowAdViewInterstitial", "InterstitialAd UnitId: " + unitCode);
		// With no unit selected there is no unit code to request, so this returns without loading
		// or reporting.
		if (adUnit == null) return;
		
		InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
				LogUtils.logDebugTag("ShowAdViewInterstitial", "InterstitialAd onAdLoaded success");
				
				// Stored on the outer object so showAd can present it later.
				InterstitialAdView.this.interstitialAd = interstitialAd;
				// Wires the paid listener as soon as the ad is loaded, before the content callback
				// is set.
				interstitialAd.setOnPaidEventListener(adValue -> onPaid(interstitialAd, adValue));
				FullScreenContentCallback callback = new FullScreenContentCallback() {

					@Override
					public void onAdImpression() {
						Log.d("ShowAdViewInterstitial", "onAdImpression");
						notifyShown();
						// Reports the show now and at each configured delay until the ad is
						// dismissed.
						scheduleReportsIf(context, buildAdInfo(), () -> isNotClosed());
					}
					
					private Boolean isNotClosed() {
						return !closed;
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Set before the close is reported so any delayed report that runs
						// afterwards sees the ad as closed.
						closed = true;
						notifyClosed();
						AdReporter.reportEmpty(context, posId, AdReporter.VALUE_ONE, null);
						// Dismissal also cancels this object's pending handler work and drops the
						// ad, so a new show needs reloadAd.
						destroy();
					}

					@Override
					public void onAdClicked() {
						onAdClicked2();
					}
					
					@Override
					public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
					}

					@Override
					public void onAdShowedFullScreenContent() {
						Log.d("ShowAdViewInterstitial", "onAdShowedFullScreenContent");
					}

				};
				interstitialAd.setFullScreenContentCallback(callback);
				// The outer onAdOpened marks loadStatus 2, tells the callback the load succeeded
				// and reports the fill.
				onAdOpened();
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError error) {
				super.onAdFailedToLoad(error);
				Log.e("ShowAdViewInterstitial", "InterstitialAd onAdFailedToLoad errorCode = " + error.getCode());
				// Tries the next configured unit, or ends in onLoadFailed when none remain.
				retryLoadAd(error.getCode());
			}

		};
		// Loading is asynchronous; the request report below is sent before either callback can
		// run.
		InterstitialAd.load(context, unitCode, createAdRequestBuilder(context).build(), callback);
		reportLoadStart();
	}
	
	private void onPaid(InterstitialAd interstitialAd, AdValue adValue) {
		Log.d("ShowAdViewInterstitial", "InterstitialAd onPaidEvent : " + adValue.getValueMicros());
		// Passes the response info so the paid report can name the mediation adapter that served
		// the ad.
		reportPaidEvent(adValue, interstitialAd.getResponseInfo());
	}
}
