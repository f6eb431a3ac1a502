/*
 * Splash ad view that, once the ad has been shown, removes itself from its container, hides the
 * container and finishes the host activity.
 */
package com.syvitia.android.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.SelfAdInfo;

import java.util.UUID;

public class AdSelfSplash extends AdSelfSplashView {

    public AdSelfSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSelfSplash(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdSelfSplash(Context context, SelfAdInfo info, UUID uuid, IGoogleAdmob admob) {
        super(context, info, uuid, admob);
    }

    @Override
    public void onAdShown() {
        // Each step is skipped when its container or activity field is null, so the view can be
        // used without either.
        if (container != null) {
            container.removeView(this);
            container.setVisibility(View.GONE);
        }
        if (activity != null)
            activity.finish();
    }
}
