/*
 * Shows a banner ad in its own activity. start packs the ad tag position, ad id and the ad info's
 * channel into intent extras, and onCreate reads them back under the same keys and asks AdManager
 * for the banner view. The activity finishes at once when the position is 0 or no view comes back,
 * and the back key goes to the ad view's close first.
 */
package com.syvitia.android.ad.view.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.view.BaseView;

import app.ad.server.AdManager;
import app.res.ids.LayoutRes2;

public class AdActivity extends Activity {

	public int adTagPosition = 0;
	public String adPosition;
	public BaseView adView;

	public static void start(Context context, int adTagPosition, String adId, SelfAdInfo adInfo) {
		// Any exception, including one from a null adInfo, is caught and printed, so the activity
		// is simply not launched.
		try {
			Context appContext = context.getApplicationContext();
			if (null != appContext) {
				context = appContext;
			}
			Intent intent = new Intent(context, AdActivity.class);
			// NEW_TASK is needed because the context may be the application context rather than an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("ADTAG_POSITION", adTagPosition);
			intent.putExtra("APP_AD_POSITION", adId);
			intent.putExtra("AD_CHANNEL", adInfo.adChannel);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes2.activity_ad);
		adTagPosition = getIntent().getIntExtra("ADTAG_POSITION", 0);
		adPosition = getIntent().getStringExtra("APP_AD_POSITION");
		AdChannel channel = getIntent().getParcelableExtra("AD_CHANNEL");
		// 0 is also the default when the extra is missing, so an absent position finishes the
		// activity.
		if (adTagPosition != 0) {
			adView = AdManager.getInstance().showBanner(this, adTagPosition, adPosition, channel);
			if (adView == null) {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adView != null) {
				// When close returns false, false is returned without calling super, so the
				// default back handling is skipped.
				if (!adView.close()) {
					return false;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
