/*
 * Implements IGoogleAdmob with every callback body left empty. A caller can pass it where an
 * IGoogleAdmob is required, or subclass it and override only the events it cares about, while the
 * other callbacks do nothing.
 */
package com.syvitia.android.ad.model;

import com.syvitia.android.ad.view.AdSelfRewarded;
import com.syvitia.android.ad.view.AdSelfRewardedInterstitial;

public class SimpleGoogleAdmob implements IGoogleAdmob {
    @Override
    public void onNativeAdOpen(int unitId) {

    }

    @Override
    public void onUserEarnedReward(int unitId, int rewardAmount, int type) {

    }

    @Override
    public void closeRewarded(AdSelfRewarded adSelfRewarded, boolean b) {

    }

    @Override
    public void closeRewardedInterstitial(AdSelfRewardedInterstitial adSelfRewardedInterstitial, boolean b) {

    }

    public void loadAdFail(int unitId, int error) {

    }

    @Override
    public void onAdmobPreLoaded(int unitId, String placeId, int type) {

    }

    @Override
    public void loadAdSuccess(int unitId, int type) {

    }

    @Override
    public void loadAdFail(int unitId, int error, int type) {

    }

    @Override
    public void onClickedAd(int unitId, int type) {

    }

    @Override
    public void onShowAd(int unitId, int type) {

    }

    @Override
    public void close(int unitId, int type) {

    }

    @Override
    public void initAdFail(int unitId, int error, int type) {

    }
}
