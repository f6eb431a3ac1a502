/*
 * Requests the game center's interstitial and rewarded ads through AdManager and turns the ad
 * SDK's callbacks into analytics reports and DimensionEvent posts. The companion object holds one
 * shared AdListener, so every load request made here reports back to the same callbacks. A load is
 * issued only when AppHelper's preload conditions pass and the placement is neither ready nor
 * loaded. When an ad of type 2 or 4 is shown, the listener asks for the next ad of that type right
 * away. Show, close, reward and click callbacks are posted on the event bus as DimensionEvents.
 */
package com.game.center.manager

import android.app.Application
import android.util.Log
import app.ad.server.AdManager
import app.AppContextHolder
import app.center.event.DimensionEvent
import app.center.event.GameConfig
import app.gamecenter.util.GameLogHelper
import app.util2.EventBusUtils
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.syvitia.android.ad.model.SimpleGoogleAdmob
import com.syvitia.android.ad.view.AdSelfRewarded
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CpAdHelper {
    companion object {
        private val TAG = "CpAdHelper"

        /**
         * Read once, when the companion object is first touched, so AppContextHolder must already
         * hold the application by then.
         */
        private val app: Application = AppContextHolder.getInstance().application
        private val from = ADFrom.GAME
        /**
         * One listener instance is passed to every load call, so all placements share its
         * callbacks.
         */
        private val adListener = AdListener()

        /**
         * True only when the placement is neither ready nor loaded. For example, a loaded
         * placement gives false, so no second request is made for it.
         */
        private fun isLoadable(placementId: Int): Boolean {
            return !AdManager.getInstance().isReady(placementId) && !AdManager.getInstance()
                .isLoaded(placementId)
        }

        fun isLoaded(placementId: Int): Boolean {
            return AdManager.getInstance().isLoaded(placementId)
        }

        fun isInterstitialLoaded(): Boolean {
            // Interstitial state is tracked under GameConfig's splash placement id, converted to
            // Int on each call.
            return isLoaded(GameConfig.splashPlacementId.toInt())
        }

        fun isRewardLoaded(): Boolean {
            // Rewarded state is tracked under GameConfig's native placement id.
            return isLoaded(GameConfig.nativePlacementId.toInt())
        }

        /**
         * Returns true only when an interstitial is already ready or loaded. It returns false both
         * when preconditions fail and when a new request has just been sent, so the result means
         * "available now", not "request sent".
         */
        fun loadInterstitialAd(): Boolean {
            if (!AppHelper.checkPreLoadConditions()) {
                return false
            }

            if (isLoadable(GameConfig.splashPlacementId.toInt())) {
                Log.i(TAG, "load interstitial ad:${GameConfig.splashPlacementId.toInt()}")
                // The request event is reported before loading and pairs with the load_suc or
                // load_fail event from AdListener.
                GameModuleBehaviorEvent.reportWithGameId(0, "insAdLoadRequest")
                AdManager.getInstance()
                    .loadInterstitialWithoutChannel(
                        app,
                        GameConfig.splashPlacementId.toInt(),
                        adListener
                    )
            } else {
                Log.i(TAG, "has load interstitial:${GameConfig.splashPlacementId.toInt()}")
                return true
            }
            return false
        }

        /**
         * Has no return value, so callers learn the outcome only through AdListener's callbacks.
         */
        fun loadRewardAd() {
            if (!AppHelper.checkPreLoadConditions()) {
                return
            }
            if (isLoadable(GameConfig.nativePlacementId.toInt())) {
                Log.i(TAG, "ad loadReward")
                GameModuleBehaviorEvent.reportWithGameId(0, "rewardAdLoadRequest")
                // A fresh MainScope runs the load on the main dispatcher, whatever thread
                // loadRewardAd was called from.
                MainScope().launch {
                    AdManager.getInstance()
                        .loadSplashWithoutChannel(
                            app,
                            GameConfig.nativePlacementId.toInt(),
                            adListener
                        )
                }

            } else {
                // The placement is already ready or loaded, so nothing is requested.
                Log.i(TAG, "has loadReward")
            }
        }
    }

    /**
     * Ad type 2 is interstitial, 4 is rewarded.
     * The second DimensionEvent argument is 0 for show, 1 for close, 2 for reward and 3 for click.
     */
    class AdListener : SimpleGoogleAdmob() {
        /**
         * Reports a generic failure event plus one suffixed with the error code. For example,
         * interstitial error 3 reports "insAd_sdk_load_fail" and "insAd_sdk_load_fail_3". Types
         * other than 2 and 4 are only logged.
         */
        override fun loadAdFail(type: Int, unitId: Int, errorCode: Int) {
            super.loadAdFail(type, unitId, errorCode)
            Log.i(TAG, "ad loadAdFail:${unitId}   errorCode:${errorCode} type:${type}")
            when (type) {
                2 -> {
                    Log.i(GameLogHelper.tag, "加载游戏中心CP插页广告失败:${errorCode} type:${type}")
                    GameModuleBehaviorEvent.reportWithGameId(0, "insAd_sdk_load_fail")
                    GameModuleBehaviorEvent.reportWithGameId(0, "insAd_sdk_load_fail_$errorCode")
                }

                4 -> {
                    Log.i(GameLogHelper.tag, "加载游戏中心Cp激励广告失败:${errorCode} type:${type}")
                    GameModuleBehaviorEvent.reportWithGameId(0, "rewardAd_sdk_load_fail")
                    GameModuleBehaviorEvent.reportWithGameId(0, "rewardAd_sdk_load_fail_$errorCode")
                }
            }
        }

        override fun loadAdSuccess(type: Int, unitId: Int) {
            super.loadAdSuccess(type, unitId)
            Log.i(TAG, "ad loadAdSuccess:${unitId} type:${type}")
            when (type) {
                2 -> {
                    GameModuleBehaviorEvent.reportWithGameId(0, "insAd_sdk_load_suc")
                    Log.i(GameLogHelper.tag, "加载游戏中心CP插页广告成功")
                }

                4 -> {
                    GameModuleBehaviorEvent.reportWithGameId(0, "rewardAd_sdk_load_suc")
                    Log.i(GameLogHelper.tag, "加载游戏中心CP激励广告成功")
                }
            }
        }

        /**
         * Preloads the next ad of the shown type. The load method's isLoadable check skips the
         * request if that placement is still ready or loaded.
         */
        override fun onShowAd(type: Int, unitId: Int) {
            super.onShowAd(type, unitId)
            Log.i(TAG, "ad onShowAd:${unitId}  type:${type}")
            when (type) {
                2 -> {
                    Log.i(GameLogHelper.tag, "展示游戏中心CP插页广告 开始预加载游戏中心CP插页广告")
                    loadInterstitialAd()
                }

                4 -> {
                    Log.i(GameLogHelper.tag, "展示游戏中心CP激励广告 开始预加载游戏中心CP激励广告")
                    loadRewardAd()
                }
            }
            // Posted for every type, including types other than 2 and 4 that trigger no preload.
            EventBusUtils.post(DimensionEvent(type, 0))
        }

        override fun close(type: Int, unitId: Int) {
            super.close(type, unitId)
            Log.i(TAG, "ad close:${unitId}  type:${type}")
            EventBusUtils.post(DimensionEvent(type, 1))
        }

        /**
         * Always posts type 4 with the close code; rewardGiven is not passed on.
         */
        override fun closeRewarded(rewarded: AdSelfRewarded?, rewardGiven: Boolean) {
            super.closeRewarded(rewarded, rewardGiven)
            Log.i(TAG, "ad closeRewarded")
            EventBusUtils.post(
                DimensionEvent(
                    4,
                    1
                )
            )
        }

        override fun onUserEarnedReward(type: Int, unitId: Int, amount: Int) {
            super.onUserEarnedReward(type, unitId, amount)
            Log.i(TAG, "ad onUserEarnedReward")
            // The reward amount is not included in the event; only type and the reward code are
            // posted.
            EventBusUtils.post(DimensionEvent(type, 2))
        }

        override fun onClickedAd(type: Int, unitId: Int) {
            super.onClickedAd(type, unitId)
            Log.i(TAG, "ad onClickedAd type:${type} unitiid:${unitId}")
            EventBusUtils.post(DimensionEvent(type, 3))
        }

        /**
         * Uses the same two-event pattern as load failures, with "init" in the event names.
         */
        override fun initAdFail(type: Int, unitId: Int, errorCode: Int) {
            super.initAdFail(type, unitId, errorCode)
            Log.i(TAG, "ad initAdFail:${unitId}  type:${type} errorCode:$errorCode")
            when (type) {
                2 -> {
                    GameModuleBehaviorEvent.reportWithGameId(0, "insAd_sdk_init_fail")
                    GameModuleBehaviorEvent.reportWithGameId(0, "insAd_sdk_init_fail_$errorCode")
                }

                4 -> {
                    GameModuleBehaviorEvent.reportWithGameId(0, "rewardAd_sdk_init_fail")
                    GameModuleBehaviorEvent.reportWithGameId(0, "rewardAd_sdk_init_fail_$errorCode")
                }
            }
        }

        /**
         * Logs only; no event is reported or posted.
         */
        override fun onAdmobPreLoaded(type: Int, adUnitId: String?, unitId: Int) {
            super.onAdmobPreLoaded(type, adUnitId, unitId)
            Log.i(TAG, "ad onAdmobPreLoaded")
        }

        override fun onNativeAdOpen(type: Int) {
            super.onNativeAdOpen(type)
            Log.i(TAG, "ad onNativeAdOpen unitid:${type}")
        }
    }
}
