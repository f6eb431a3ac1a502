/*
 * Shows a self-served banner ad by inflating its layout into this view, placing the view as the
 * only child of a caller-supplied container and loading the banner image with Glide. Clicks on the
 * image and the exposure timer are passed to the base view. Closing hides the view in place rather
 * than detaching it.
 */
package com.syvitia.android.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.SelfAdImage;
import com.syvitia.android.ad.model.SelfAdInfo;

import com.bumptech.glide.Glide;
import app.ad.server.AdConfigLoader;
import app.ads.util.AdContextUtils;
import i.l.a.a.view.AdLifecycle;
import app.res.ids.AdResource;
import app.res.ids.LayoutRes2;

import java.util.UUID;

public class AdSelfBanner extends BaseView {

    public AdSelfBanner(Context context, SelfAdInfo adInfo, UUID adId, IGoogleAdmob admobAd) {
        super(context,adInfo,adId,admobAd);
    }

    public AdSelfBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean close() {
        // The view stays in its container while hidden; only its visibility changes before the
        // dismissal is reported and the closed flag is set.
        setVisibility(GONE);
        super.reportDismiss();
        closed = true;
        return true;
    }

    @Override
    public AdLifecycle getLifeListener() {
        // The banner has no playback, so it supplies no lifecycle callbacks.
        return null;
    }

    /**
     * 绑定父容器
     */
    public void showIn(ViewGroup container) {
        // With no valid context, the method returns before the container is touched, so the
        // container keeps its old children.
        Context context = AdContextUtils.validContext(getContext());
        if (context == null) {
            return;
        }

        ViewGroup adView = (ViewGroup) inflate(context, LayoutRes2.bannerLayout, this);
        clickView = adView.findViewById(AdResource.adImage);
        // The image stays hidden unless a banner item exists, so an ad without one leaves an empty
        // slot.
        clickView.setVisibility(GONE);
        container.removeAllViews();
        container.addView(AdSelfBanner.this);
        container.setVisibility(VISIBLE);

        if (adInfo != null) {
            SelfAdImage bannerItem = adInfo.getBannerItem();
            if (bannerItem != null) {
                ImageView imageView = (ImageView) clickView;
                Glide.with(context).load(AdContextUtils.resolveUrl(AdConfigLoader.getAdConfigJson(context), bannerItem.getUrl())).into(imageView);
                clickView.setVisibility(VISIBLE);
                clickView.setOnClickListener(this::onBannerClick);
            }
            // Exposure is scheduled whenever ad info exists, even if no banner item was found.
            super.scheduleExposure();
        }
    }

    private void onBannerClick(View view) {
        // The click code 1 marks a banner click; the interstitial passes 2.
        onAdClick(1);
    }

}
