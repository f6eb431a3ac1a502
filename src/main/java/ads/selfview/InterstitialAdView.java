package ads.selfview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.view.AdSelfInterstitial;
import com.syvitia.android.ad.view.show.AdActivity;

import i.i.b.g.a.g_2;
import i.i.b.g.a.i_2;
import i.i.b.g.a.j_2;
import i.i.b.g.a.y.a;
import i.i.b.g.a.y.b;
import app.ad.server.AdSdk;
import i.l.a.a.report.AdReporter;
import app.device.LogUtils;

/**
 * Interstitial slot, constructed with ad type 2. Platform ads are shown through the loaded ad
 * object, and self ads through AdActivity.
 */
public class InterstitialAdView extends ShowAdView {

	public a interstitialAd;
	public boolean closed = false;
	
	public InterstitialAdView(Context context, int posId, AdChannel channel, IGoogleAdmob adCallback) {
		super(context, posId, channel, adCallback, 2);
	}

	public void reloadAd() {
		loadAd();
	}
	
	/**
	 * Returns true for a platform load even if no ad object is present. The self-ad path starts
	 * the activity but returns false.
	 */
	public boolean showAd() {
		if (AdSdk.getInstance().isInitDone() && isLoaded()) {
			if (getLoadStatus() == 2) {
				if (null != interstitialAd) {
					Activity activity = null;
					// A non-activity context passes null to the show call.
					if (context instanceof Activity) {
						activity = (Activity)context;
					}
					interstitialAd.f(activity);
				} else {
					LogUtils.logDebugTag("ShowAdViewInterstitial", "The interstitial wasn't loaded yet.");
				}
				return true;
			} else if (selfAdInfo != null) {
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
			if (getLoadStatus() == 2) {
				if (null != interstitialAd) {
					interstitialAd.e(null);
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
		if (adUnit == null) return;
		
		b callback = new b() {
			@Override
			public void b(@NonNull final a interstitialAd) {
				LogUtils.logDebugTag("ShowAdViewInterstitial", "InterstitialAd onAdLoaded success");
				
				InterstitialAdView.this.interstitialAd = interstitialAd;
				interstitialAd.e(adValue -> onPaid(interstitialAd, adValue));
				i_2 callback = new i_2() {

					@Override
					public void d() {
						Log.d("ShowAdViewInterstitial", "onAdImpression");
						notifyShown();
						// Delayed show reports stop once the close callback below sets closed.
						scheduleReportsIf(context, buildAdInfo(), () -> isNotClosed());
					}
					
					private Boolean isNotClosed() {
						return !closed;
					}

					@Override
					public void b() {
						// closed must be set before destroy, so pending delayed reports cancel
						// themselves. Destroy also removes the handler callbacks.
						closed = true;
						notifyClosed();
						AdReporter.reportEmpty(context, posId, AdReporter.VALUE_ONE, null);
						destroy();
					}

					@Override
					public void a() {
						onAdClicked2();
					}
					
					@Override
					public void c(@NonNull i.i.b.g.a.a error) {
					}

					@Override
					public void e() {
						Log.d("ShowAdViewInterstitial", "onAdShowedFullScreenContent");
					}

				};
				interstitialAd.c(callback);
				// Marks the load as platform (status 2) and notifies preload, only after the
				// full-screen callback has been attached.
				onAdOpened();
			}

			@Override
			public void a(@NonNull j_2 error) {
				super.a(error);
				Log.e("ShowAdViewInterstitial", "InterstitialAd onAdFailedToLoad errorCode = " + error.a());
				// A failed load moves on to the next configured unit.
				retryLoadAd(error.a());
			}

		};
		a.b(context, unitCode, createAdRequestBuilder(context).c(), callback);
		reportLoadStart();
	}
	
	private void onPaid(a interstitialAd, g_2 adValue) {
		Log.d("ShowAdViewInterstitial", "InterstitialAd onPaidEvent : " + adValue.c());
		reportPaidEvent(adValue, interstitialAd.a());
	}
}
