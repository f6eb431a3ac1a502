/*
 * Reads the ad tag position, ad id and channel from its intent, tolerating a null intent, then
 * shows the AdManager banner and finishes when the position is 0 or no view is returned.
 */
package com.syvitia.android.ad.view.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.view.BaseView;

import app.ad.server.AdManager;
import app.res.ids.LayoutRes2;

public class OpenAdActivity extends Activity {

	public int adTagPosition = 0;
	public String adPosition;
	public BaseView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes2.activity_ad);

		Intent intent = getIntent();
		AdChannel channel = null;
		if (intent != null) {
			adTagPosition = intent.getIntExtra("ADTAG_POSITION", 0);
			adPosition = intent.getStringExtra("APP_AD_POSITION");
			channel = intent.getParcelableExtra("AD_CHANNEL");
		}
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
			if (null != adView) {
				// The result is inverted: a true close returns false and a false close returns
				// true, and in both cases super is skipped for back while a view exists.
				return !adView.close();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
