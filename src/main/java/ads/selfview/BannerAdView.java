/*
 * Runs a banner placement that shows either a Google Mobile Ads AdView or a self-served
 * AdSelfBanner, depending on which source the base class loaded. loadPlatformAd creates the AdView
 * and wires its listener to the base class's fill, click, close, retry and paid reporting. showIn,
 * createAdView and destroy choose their path by loadStatus: 2 means the platform AdView, otherwise
 * the selfAdInfo set through setSelfAdInfo. The current adSize drives both the platform request
 * and which self-ad image is picked and preloaded.
 */
package ads.selfview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;
import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.SelfAdImage;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.view.AdSelfBanner;
import com.syvitia.android.ad.view.BaseView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import app.ad.server.AdConfigLoader;
import app.ad.server.AdHandle;
import app.ad.server.AdSdk;
import app.ads.util.VideoCache;
import i.l.a.a.report.AdReporter;
import app.device.ContextHelper;
import app.res.ids.AdResource;

public class BannerAdView extends ShowAdView {

	/**
	 * Read by loadPlatformAd and setSelfAdInfo; changing it through setAdSize starts a new load so
	 * the ad matches the size.
	 */
	public AdSize adSize = AdSize.BANNER;
	public AdView bannerView;

	public BannerAdView(Context ctx, int unitId, AdChannel channel, IGoogleAdmob callback) {
		// Passes ad type 1; the base constructor throws AdInitException if the placement's config
		// has a different type.
		super(ctx, unitId, channel, callback, 1);
	}

	@Override
	public BaseView createAdView(Activity activity) {
		// Only the self-ad path builds a view here, so this returns null when no self ad is held,
		// including after a platform load.
		if (selfAdInfo != null) {
			fillAdInfo(selfAdInfo);
			AdSelfBanner ad = new AdSelfBanner(activity, selfAdInfo, requestId, adCallback);
			ad.adPosition = posId;
			// Mounts into the activity's view with id AdResource.adContainer; the cast fails if
			// that view is not a ViewGroup.
			ad.showIn((ViewGroup) activity.findViewById(AdResource.adContainer));
			notifyShown();
			return ad;
		}
		return null;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		// loadAd clears loaded and requests again, so the banner cannot be shown until the new
		// load succeeds.
		loadAd();
	}

	public AdHandle showIn(ViewGroup parent) {
		// Shows nothing unless the SDK is initialised and a load succeeded, yet still returns this
		// as the handle.
		if (AdSdk.getInstance().isInitDone() && isLoaded()) {
			if (getLoadStatus() == 2) {
				if (bannerView != null) {
					// An Android View can have only one parent and addView throws if it still has
					// one, so the banner is detached from any earlier container first.
					ViewParent oldParent = bannerView.getParent();
					if (oldParent instanceof ViewGroup) {
						((ViewGroup) oldParent).removeView(bannerView);
					}
					// Empties the target so the banner ends up as its only child.
					parent.removeAllViews();
					parent.addView(bannerView);
					
					// Show reports go out now and at each configured delay, but only while
					// bannerView stays attached to a window.
					scheduleViewReportsIf(getContext(), buildAdInfo(), bannerView);
				}
			} else if (selfAdInfo != null) {
				AdSelfBanner ad = new AdSelfBanner(context, selfAdInfo, requestId, adCallback);
				ad.adPosition = posId;
				ad.showIn(parent);
				notifyShown();
			}
		}
		return this;
	}

	@Override
	public void destroy() {
		super.destroy();
		try {
			ViewGroup bannerAd;
			// Only a platform banner owns an AdView to release; the self-ad path just drops its ad
			// data.
			if (getLoadStatus() == 2) {
				if (bannerView != null && (bannerAd = bannerView) != null) {
					ViewParent parent = bannerAd.getParent();
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent).removeView(bannerView);
					}
					// Listeners are cleared before destroy so the AdView cannot call back into
					// this object afterwards.
					bannerView.setAdListener(null);
					bannerView.setOnPaidEventListener(null);
					bannerView.destroy();
					bannerView = null;
				}
			} else if (selfAdInfo != null) {
				selfAdInfo = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setSelfAdInfo(SelfAdInfo adInfo) {
		super.setSelfAdInfo(adInfo);
		// Must run before getBannerItem, which returns the image chosen for the current adSize.
		adInfo.initBannerAdListItem(adSize);
		
		SelfAdImage banner = adInfo.getBannerItem();
		if (null != banner) {
			String url = banner.getUrl();
			String adsJson = AdConfigLoader.getAdConfigJson(context);
			// The image address is the config string followed by the item URL, warmed into the
			// cache so the banner can appear without waiting.
			String contentUrl = adsJson + url;
			VideoCache.preloadImage(context, contentUrl);
		}
	}
	
	@Override
	public void loadPlatformAd() {
		AdView bannerAd = new AdView(ContextHelper.getAppContext(context));
		// Stored before loading so showIn and destroy can reach the view while the request is
		// still pending.
		bannerView = bannerAd;
		bannerAd.setAdSize(adSize);
		bannerAd.setAdUnitId(getUnitCode());
		
		AdListener adListener = new AdListener() {
			@Override
			public void onAdOpened() {
				// Opening the platform ad is counted both as a show and as a click.
				notifyShown();
				onAdClicked2();
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				Log.e("ShowAdViewBanner", "BannerAd onAdFailedToLoad errorCode = " + error.getCode());
				// Moves on to the next configured unit, or reports failure when none remain.
				retryLoadAd(error.getCode());
			}
			
			@Override
			public void onAdClosed() {
				notifyClosed();
				AdReporter.reportEmpty(context, posId, AdReporter.VALUE_ONE, null);
			}
			
			@Override
			public void onAdLoaded() {
				// Qualified with the outer class because the listener has its own onAdOpened; the
				// outer one sets loadStatus 2 and reports the fill.
				BannerAdView.this.onAdOpened();
			}
		};
		bannerAd.setAdListener(adListener);
		bannerAd.setOnPaidEventListener(adValue -> onBannerPaid(bannerAd, adValue));
		bannerAd.loadAd(ShowAdView.createAdRequestBuilder(context).build());
		// Logged after the asynchronous load starts, with the current unit code as poster id.
		reportLoadStart();
	}

	private void onBannerPaid(AdView bannerAd, AdValue adValue) {
		reportPaidEvent(adValue, bannerAd.getResponseInfo());
	}
}
