/*
 * Keeps process-wide ad state in a companion object and wraps AdManager to preload and show the
 * banner, native, interstitial and reward placements whose ids come from GameConfig. Every load
 * and show first checks AppHelper.checkPreLoadConditions. Loads send a request only when the
 * placement is neither ready nor loaded, and shows go ahead only when it is loaded. Native,
 * interstitial and reward loads report to the shared AdCallback. Banner loads report by default to
 * gameNativeBannerCallback, which posts IndexEvent codes instead. The callbacks that handle a show
 * call the matching load again.
 */
package com.game.center.manager

import android.app.Application
import android.util.Log
import android.view.ViewGroup
import app.ad.server.AdHandle
import app.ad.server.AdManager
import app.center.event.GameConfig
import app.center.event.IndexEvent
import app.util2.EventBusUtils
import app.webbridge.WebViewUtils
import app.AppContextHolder
import com.google.android.gms.ads.AdSize
import com.cylerix.android.evtenor.R
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.syvitia.android.ad.model.SimpleGoogleAdmob
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AdHelper {

    companion object {

        private var from: ADFrom? = null

        /**
         * Read once when the companion object is first initialised, so AppContextHolder must
         * already hold the application before any AdHelper member is used.
         */
        private val context: Application = AppContextHolder.getInstance().application

        private var adFrom: ADFrom = ADFrom.GAME

        internal const val TAG = "AdHelper"

        /**
         * The one receiver shared by native, interstitial and reward loads; it forwards events to
         * list and to the native callbacks.
         */
        internal val callback = AdCallback()

        /**
         * The setter is private but the list is mutable, so callers add and remove listeners on
         * the returned list itself; AdCallback walks it on each event.
         */
        var list = mutableListOf<SimpleGoogleAdmob>()
            private set

        /**
         * True only when AdManager reports the placement as neither ready nor loaded, so a ready
         * or loaded placement does not get a second request.
         */
        fun isNotLoaded(adId: Int) =
            AdManager.getInstance().isReady(adId).not() && AdManager.getInstance().isLoaded(adId).not()

        /**
         * Checks only isLoaded, while isNotLoaded also counts isReady; the show methods use this
         * one.
         */
        fun isLoaded(adId: Int) = AdManager.getInstance().isLoaded(adId)


        /**
         * Banner state is read from the banner placement id, matching loadBanner and showBanner.
         */
        fun isBannerLoaded() =
            isLoaded(GameConfig.bannerPlacementId.toInt())

        /**
         * Native ads use the feed placement id, matching loadNative and showNative.
         */
        fun isNativeLoaded() = isLoaded(GameConfig.feedPlacementId.toInt())


        /**
         * Interstitials use the interstitial placement id, matching loadInterstitial and showInterstitial.
         */
        fun isInterstitialLoaded() = isLoaded(GameConfig.interstitialPlacementId.toInt())

        /**
         * 游戏内banner原生广告加载
         */
        fun loadBanner(admob: SimpleGoogleAdmob? = null): Boolean {
            // Returns false both when the preconditions block and when a request has just been
            // sent, so true only means the banner was already ready or loaded.
            if (!AppHelper.checkPreLoadConditions()) {
                return false
            }
            if (isNotLoaded(GameConfig.bannerPlacementId.toInt())) {
                // Without an explicit admob, the banner reports to gameNativeBannerCallback, so
                // its events skip AdCallback and list.
                AdManager.getInstance().loadBannerWithoutChannel(
                    context,
                    AdSize.BANNER,
                    GameConfig.bannerPlacementId.toInt(),
                    admob ?: gameNativeBannerCallback
                )
                return false
            }
            Log.i(TAG, "has load home native ad:${GameConfig.bannerPlacementId.toInt()}")
            return true
        }

        /**
         * 游戏内游戏原生广告预加载
         */
        fun loadNative(): Boolean {
            if (!AppHelper.checkPreLoadConditions()) {
                return false
            }
            if (isNotLoaded(GameConfig.feedPlacementId.toInt())) {
                // Reports through the shared AdCallback, which forwards type 3 events to the
                // native callbacks and reloads on show.
                AdManager.getInstance().loadExpressWithoutChannel(
                    context,
                    GameConfig.feedPlacementId.toInt(),
                    2,
                    -1,
                    null,
                    callback
                )
                return false
            }
            Log.i(TAG, "has load home native ad:${GameConfig.feedPlacementId.toInt()}")
            return true
        }

        /**
         * 游戏内插页广告预加载
         */
        fun loadInterstitial(): Boolean {
            if (!AppHelper.checkPreLoadConditions()) {
                return false
            }
            // insAdLoadRequestOwn is reported only when a request is actually sent, not when an
            // interstitial is already ready or loaded.
            if (isNotLoaded(GameConfig.interstitialPlacementId.toInt())) {
                Log.i(TAG, "load interstitial ad:${GameConfig.interstitialPlacementId.toInt()}")
                GameModuleBehaviorEvent.reportWithGameId(
                    0,
                    "insAdLoadRequestOwn"
                )
                AdManager.getInstance().loadInterstitialWithoutChannel(
                    context, GameConfig.interstitialPlacementId.toInt(), callback
                )
                return false
            }
            Log.i(TAG, "has load interstitial:${GameConfig.interstitialPlacementId.toInt()}")
            return true
        }

        /**
         * 加载激励视频
         */
        fun loadReward() {
            // Returns nothing, so callers cannot tell whether a request was sent.
            if (!AppHelper.checkPreLoadConditions()) {
                return
            }
            if (isNotLoaded(GameConfig.rewardPlacementId.toInt())) {
                Log.i(TAG, "ad loadReward")
                // The request is launched in a new MainScope, so it runs on the main dispatcher
                // rather than directly on the calling thread.
                MainScope().launch {
                    AdManager.getInstance().loadSplashWithoutChannel(
                        context,
                        GameConfig.rewardPlacementId.toInt(),
                        callback
                    )
                }
            }
        }

        /**
         * Set by setHomeNativeAdCallback or registerHomeNativeCallback and cleared by
         * clearHomeNativeAdCallback; while it is non-null, AdCallback forwards native events to
         * it.
         */
        var homeNativeAdCallback: SimpleGoogleAdmob? = null
            private set

        /**
         * Receives forwarded events from both AdCallback and gameNativeBannerCallback while it is
         * non-null.
         */
        var gameNativeAdCallback: SimpleGoogleAdmob? = null
            private set

        /**
         * Mirrors AdCallback's type 3 branches but only notifies gameNativeAdCallback. It posts
         * IndexEvent codes: 1 success, 2 load failure, 3 init failure, 4 shown, 5 clicked, 6
         * native opened.
         */
        private val gameNativeBannerCallback = object : SimpleGoogleAdmob() {
            override fun initAdFail(type: Int, unitId: Int, errorCode: Int) {
                super.initAdFail(type, unitId, errorCode)
                gameNativeAdCallback?.loadAdFail(type, unitId, errorCode)
                EventBusUtils.post(IndexEvent(3))
            }

            override fun loadAdFail(type: Int, unitId: Int) {
                super.loadAdFail(type, unitId)
                Log.i(WebViewUtils.getTag(), "加载游戏中心游戏内banner原生广告失败")
                gameNativeAdCallback?.loadAdFail(type, unitId)
                EventBusUtils.post(IndexEvent(2))
            }

            override fun loadAdFail(type: Int, unitId: Int, errorCode: Int) {
                super.loadAdFail(type, unitId, errorCode)
                Log.i(WebViewUtils.getTag(), "加载游戏中心游戏内banner原生广告失败")
                gameNativeAdCallback?.loadAdFail(type, unitId, errorCode)
                EventBusUtils.post(IndexEvent(2))
            }

            override fun loadAdSuccess(type: Int, unitId: Int) {
                super.loadAdSuccess(type, unitId)
                Log.i(WebViewUtils.getTag(), "加载游戏中心游戏内banner原生广告成功")
                gameNativeAdCallback?.loadAdSuccess(type, unitId)
                EventBusUtils.post(IndexEvent(1))
            }

            override fun onClickedAd(type: Int, unitId: Int) {
                super.onClickedAd(type, unitId)
                Log.i(TAG, "ad onClickedAd type:${type} unitiid:${unitId}")
                gameNativeAdCallback?.onClickedAd(type, unitId)
                EventBusUtils.post(IndexEvent(5))
            }

            override fun onNativeAdOpen(unitId: Int) {
                super.onNativeAdOpen(unitId)
                Log.i(TAG, "ad onNativeAdOpen unitid:${unitId}")
                gameNativeAdCallback?.onNativeAdOpen(unitId)
                EventBusUtils.post(IndexEvent(6))
            }

            override fun onShowAd(type: Int, unitId: Int) {
                super.onShowAd(type, unitId)
                Log.i(WebViewUtils.getTag(), "展示游戏中心游戏内banner原生广告 开始预加载游戏内banner原生广告")
                // Calling loadBanner with no argument keeps this object as the callback for the
                // next banner.
                loadBanner()
                gameNativeAdCallback?.onShowAd(type, unitId)
                EventBusUtils.post(IndexEvent(4))
            }
        }

        fun registerHomeNativeCallback(callback: SimpleGoogleAdmob) {
            setHomeNativeAdCallback(callback)
        }

        fun setFrom(from: ADFrom?) {
            this.from = from
        }

        fun setHomeNativeAdCallback(admob: SimpleGoogleAdmob?) {
            homeNativeAdCallback = admob
        }

        /**
         * 展示游戏内游戏原生广告
         */
        fun showNative(adView: ViewGroup): AdHandle? {
            // Returns null when blocked or not yet loaded. Nothing is requested here, so
            // loadNative must have succeeded earlier.
            if (!AppHelper.checkPreLoadConditions()) {
                return null
            }
            if (isLoaded(GameConfig.feedPlacementId.toInt())) {
                Log.i(WebViewUtils.getTag(), "展示游戏中心原生广告->广告已经预加载好")
                return (AdManager.getInstance().showExpress(
                    adView, GameConfig.feedPlacementId.toInt(), 2,
                    R.layout.view_game_native_ad_layout, R.layout.view_native_self_layout_default, 6, "首页Navtive广告"
                ))
            } else {
                Log.i(WebViewUtils.getTag(), "展示游戏中心原生广告->广告没有预加载好")
            }
            return null
        }

        fun clearHomeNativeAdCallback() {
            setHomeNativeAdCallback(null)
        }

        /**
         * Same gate as showNative, but shows the banner placement through AdManager.showNative
         * with an empty label.
         */
        fun showBanner(adView: ViewGroup): AdHandle? {
            if (!AppHelper.checkPreLoadConditions()) {
                return null
            }
            if (isLoaded(GameConfig.bannerPlacementId.toInt())) {
                Log.i(WebViewUtils.getTag(), "展示游戏中心游戏页面banner广告->广告已经预加载好")
                return (AdManager.getInstance().showNative(
                    adView, GameConfig.bannerPlacementId.toInt(), ""
                ))
            } else {
                Log.i(WebViewUtils.getTag(), "展示游戏中心游戏页面banner广告->广告没有预加载好")
            }
            return null
        }

        /**
         * 展示游戏内插页广告
         */
        fun showInterstitial(from: ADFrom? = ADFrom.GAME): Boolean {
            // Returns false when blocked or not loaded; otherwise it returns the result of
            // AdManager.showInterstitial.
            if (!AppHelper.checkPreLoadConditions()) {
                return false
            }
            if (isLoaded(GameConfig.interstitialPlacementId.toInt())) {
                Log.i(WebViewUtils.getTag(), "展示游戏中心插页广告->广告已经预加载好")

                Log.i(TAG, "showInterstitial${GameConfig.interstitialPlacementId.toInt()}")
                // The source is stored before the show, and its name goes to AdManager; a null
                // from is stored and passed on as a null name.
                setFrom(from)
                return (AdManager.getInstance().showInterstitial(
                    GameConfig.interstitialPlacementId.toInt(),
                    from?.name
                ))
            } else {
                Log.i(WebViewUtils.getTag(), "展示游戏中心插页广告->广告没有预加载好")
            }
            return false
        }
    }

}
