/*
 * Listens to banner ad events: a successful load shows the native banner on the activity, and each
 * shown ad starts loading the default banner again.
 */
package com.game.center.ui

import android.util.Log
import com.game.center.manager.AdHelper
import com.syvitia.android.ad.model.SimpleGoogleAdmob

/**
 * 广告加载监听
 */
class AdBannerListener(private val activity: GameWebViewActivity) : SimpleGoogleAdmob() {
    override fun loadAdSuccess(adType: Int, adCode: Int) {
        super.loadAdSuccess(adType, adCode)
        Log.e(activity.BANNER_NATIVE_TAG, "加载banner native 广告成功")
        activity. showNativeBanner()
    }

    override fun onShowAd(adType: Int, placementId: Int) {
        super.onShowAd(adType, placementId)

        AdHelper.loadBannerDefault()
    }

}
