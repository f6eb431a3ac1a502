/*
 * Receives the ad lifecycle callbacks for ads loaded with AdHelper.callback and fans each one out.
 * Each override calls the superclass first, then logs. Type 2 events are reported to analytics.
 * Type 3 events go to the home and game native callbacks and post an EventMarkerSeven code. Most
 * events are then passed on to every listener in AdHelper.list. A show of type 2, 3 or 4 calls the
 * matching AdHelper loader, so a new ad is requested as soon as one is shown. The EventMarkerSeven
 * codes are: 1 load success, 2 load failure, 3 init failure, 4 shown, 5 clicked, 6 native opened.
 */
package com.game.center.manager

import android.util.Log
import app.center.event.EventMarkerSeven
import app.center.event.GameStartEvent
import app.util2.EventBusUtils
import app.webbridge.WebViewUtils
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.syvitia.android.ad.model.SimpleGoogleAdmob
import com.syvitia.android.ad.view.AdSelfRewarded

class AdCallback : SimpleGoogleAdmob() {
    /**
     * A GameStartEvent is posted after every close, whatever the type, once the listeners have
     * been told.
     */
    override fun close(type: Int, unitId: Int) {
        super.close(type, unitId)
        Log.i(AdHelper.TAG, "ad close:${unitId}  type:$type")
        AdHelper.list.forEach {
            it.close(type, unitId)
        }
        EventBusUtils.post(GameStartEvent())
    }

    /**
     * Only forwards to the listeners; rewarded closes touch neither the native callbacks nor the
     * event bus.
     */
    override fun closeRewarded(rewarded: AdSelfRewarded?, rewardGiven: Boolean) {
        super.closeRewarded(rewarded, rewardGiven)
        Log.i(AdHelper.TAG, "ad closeRewarded")
        AdHelper.list.forEach {
            it.closeRewarded(rewarded, rewardGiven)
        }
    }

    /**
     * The listeners receive init failures as loadAdFail with the error code, so they cannot tell
     * them from load failures. Type 2 reports two events, a generic one and one suffixed with the
     * code; for example, errorCode 3 gives insAd_sdk_init_fail_Own_3.
     */
    override fun initAdFail(type: Int, unitId: Int, errorCode: Int) {
        super.initAdFail(type, unitId, errorCode)
        Log.i(AdHelper.TAG, "ad initAdFail:${unitId}  type:$type errorCode:${errorCode}")
        when (type) {
            2 -> {
                GameModuleBehaviorEvent.reportWithGameId(
                    0,
                    "insAd_sdk_init_fail_Own"
                )
                GameModuleBehaviorEvent.reportWithGameId(
                    0,
                    "insAd_sdk_init_fail_Own_$errorCode"
                )
            }
            3 -> {
                AdHelper.homeNativeAdCallback?.loadAdFail(type, unitId, errorCode)
                AdHelper.gameNativeAdCallback?.loadAdFail(type, unitId, errorCode)
                // Code 3 marks an init failure, separate from the 2 posted on load failures.
                EventBusUtils.post(EventMarkerSeven(3))
            }
        }
        AdHelper.list.forEach {
            it.loadAdFail(type, unitId, errorCode)
        }
    }

    /**
     * This variant has no error code, so type 2 reports only the generic load-fail event.
     */
    override fun loadAdFail(type: Int, unitId: Int) {
        super.loadAdFail(type, unitId)
        Log.i(AdHelper.TAG, "ad loadAdFail:${unitId}  type:$type")
        when (type) {
            2 -> {
                GameModuleBehaviorEvent.reportWithGameId(
                    0,
                    "insAd_sdk_load_fail_Own"
                )
            }
            3 -> {
                AdHelper.homeNativeAdCallback?.loadAdFail(type, unitId)
                AdHelper.gameNativeAdCallback?.loadAdFail(type, unitId)
                Log.i(WebViewUtils.getTag(), "加载游戏中心首页原生广告失败")
                EventBusUtils.post(EventMarkerSeven(2))
            }
        }
        AdHelper.list.forEach {
            it.loadAdFail(type, unitId)
        }
    }

    /**
     * Same flow as the two-argument variant, but errorCode is carried through and type 2 also
     * reports it as a suffixed event.
     */
    override fun loadAdFail(type: Int, unitId: Int, errorCode: Int) {
        super.loadAdFail(type, unitId, errorCode)
        Log.i(AdHelper.TAG, "ad loadAdFail:${unitId}   errorCode:${errorCode} type:$type")
        when (type) {
            2 -> {
                Log.i(WebViewUtils.getTag(), "加载游戏中心插页广告失败:${errorCode} type:$type")
                GameModuleBehaviorEvent.reportWithGameId(
                    0,
                    "insAd_sdk_load_fail_Own"
                )
                GameModuleBehaviorEvent.reportWithGameId(
                    0,
                    "insAd_sdk_load_fail_Own_$errorCode"
                )
            }
            3 -> {
                Log.i(WebViewUtils.getTag(), "加载游戏中心首页原生广告失败")
                AdHelper.homeNativeAdCallback?.loadAdFail(type, unitId, errorCode)
                AdHelper.gameNativeAdCallback?.loadAdFail(type, unitId, errorCode)
                EventBusUtils.post(EventMarkerSeven(2))
            }
        }
        AdHelper.list.forEach {
            it.loadAdFail(type, unitId, errorCode)
        }
    }

    /**
     * For type 2, success is only logged and reported; for type 3, it is forwarded to both native
     * callbacks and posted as code 1.
     */
    override fun loadAdSuccess(type: Int, unitId: Int) {
        super.loadAdSuccess(type, unitId)
        Log.i(AdHelper.TAG, "ad loadAdSuccess:${unitId} type:$type")
        when (type) {
            2 -> {
                Log.i(WebViewUtils.getTag(), "加载游戏中心插页广告成功")
                GameModuleBehaviorEvent.reportWithGameId(
                    0,
                    "insAd_sdk_load_suc_Own"
                )
            }
            3 -> {
                AdHelper.homeNativeAdCallback?.loadAdSuccess(type, unitId)
                AdHelper.gameNativeAdCallback?.loadAdSuccess(type, unitId)
                Log.i(WebViewUtils.getTag(), "加载游戏中心首页原生广告成功")
                EventBusUtils.post(EventMarkerSeven(1))
            }
        }
        AdHelper.list.forEach {
            it.loadAdSuccess(type, unitId)
        }
    }

    override fun onAdmobPreLoaded(type: Int, s: String?, code: Int) {
        super.onAdmobPreLoaded(type, s, code)
        Log.i(AdHelper.TAG, "ad onAdmobPreLoaded")
        AdHelper.list.forEach {
            it.onAdmobPreLoaded(type, s, code)
        }
    }

    /**
     * Unlike the other handlers, this one notifies the listeners before the native callbacks and
     * the event post.
     */
    override fun onClickedAd(type: Int, unitId: Int) {
        super.onClickedAd(type, unitId)
        Log.i(AdHelper.TAG, "ad onClickedAd type:${type} unitiid:${unitId}")
        AdHelper.list.forEach {
            it.onClickedAd(type, unitId)
        }
        if (type == 3) {
            AdHelper.homeNativeAdCallback?.onClickedAd(type, unitId)
            AdHelper.gameNativeAdCallback?.onClickedAd(type, unitId)
            EventBusUtils.post(EventMarkerSeven(5))
        }
    }

    /**
     * No type is passed here, so every native open reaches the native callbacks and posts code 6,
     * with no type 3 filter.
     */
    override fun onNativeAdOpen(unitId: Int) {
        super.onNativeAdOpen(unitId)
        Log.i(AdHelper.TAG, "ad onNativeAdOpen unitid:${unitId}")
        AdHelper.list.forEach {
            it.onNativeAdOpen(unitId)
        }
        AdHelper.homeNativeAdCallback?.onNativeAdOpen(unitId)
        AdHelper.gameNativeAdCallback?.onNativeAdOpen(unitId)
        EventBusUtils.post(EventMarkerSeven(6))
    }

    /**
     * Each handled type calls its AdHelper loader right after a show. The loader only sends a
     * request when the preload conditions pass and the placement is neither ready nor loaded.
     */
    override fun onShowAd(type: Int, unitId: Int) {
        super.onShowAd(type, unitId)
        Log.i(AdHelper.TAG, "ad onShowAd:${unitId}  type:$type")
        when (type) {
            2 -> {
                Log.i(WebViewUtils.getTag(), "展示游戏中心插页广告 开始预加载游戏中心插页广告")
                GameModuleBehaviorEvent.reportWithGameId(
                    0,
                    "insAd_sdk_show_Own"
                )
                AdHelper.loadInterstitial()
            }
            3 -> {
                Log.i(WebViewUtils.getTag(), "展示游戏中心原生广告 开始预加载游戏中心原生广告")
                // The reload is requested before the native callbacks hear about the show.
                AdHelper.loadNative()
                AdHelper.homeNativeAdCallback?.onShowAd(type, unitId)
                AdHelper.gameNativeAdCallback?.onShowAd(type, unitId)
                EventBusUtils.post(EventMarkerSeven(4))
            }
            4 -> {
                Log.i(WebViewUtils.getTag(), "展示游戏中心激励广告 开始预加载游戏中心激励广告")
                AdHelper.loadReward()
            }
        }
        AdHelper.list.forEach {
            it.onShowAd(type, unitId)
        }
    }

    /**
     * Only relayed to the listeners; AdCallback itself grants nothing.
     */
    override fun onUserEarnedReward(type: Int, unitId: Int, reward: Int) {
        super.onUserEarnedReward(type, unitId, reward)
        Log.i(AdHelper.TAG, "ad onUserEarnedReward")
        AdHelper.list.forEach {
            it.onUserEarnedReward(type, unitId, reward)
        }
    }
}
