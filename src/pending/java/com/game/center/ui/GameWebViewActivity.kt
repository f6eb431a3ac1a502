package com.game.center.ui

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.animation.TranslateAnimation
import android.webkit.WebChromeClient
import androidx.lifecycle.lifecycleScope
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.RecommendModel
import com.game.center.constants.GameFrom
import com.game.center.dialog.EvaluateDialog
import com.game.center.dialog.RecommendDialogFragment
import com.game.center.dialog.RecommendLeftDialogFragment
import com.game.center.manager.AdHelper
import com.game.center.manager.GameAdHelper
import com.game.center.net.model.GameRewardRuleModel
import com.game.center.net.model.RGGetInfoModel
import com.game.center.sdk.shortcut.AddShortCutHelper
import com.game.center.ui.base.BaseActivity
import com.game.center.utils.EvaluateUtil
import com.game.center.utils.extensions.VipUtil
import com.google.gson.Gson
import com.syvitia.android.ad.model.SimpleGoogleAdmob
import com.syvitia.android.gamecenter.web.model.CloseRep
import com.syvitia.android.gamecenter.web.model.JsAdParam
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.gamecenter.util.ConfigHelper
import app.evtenor.databinding.RewardBaseBinding
import app.ui.dialog.GameRecommendDialog
import lib.center.core.env.AppConfig
import lib.common.base.util.prefs.PrefsStore
import analytics.attribution.Agent
import lib.sdk.game.ad.NativeBannerAd
import lib.sdk.game.web.GameConfig
import app.game.GameLauncher
import app.webbridge.GameWebViewClient
import app.gamecenter.util2.LogUtil

open class GameWebViewActivity :
    BaseActivity<GameWebViewVM, RewardBaseBinding>() {

    internal var mActivity: Activity? = null

    private var mIsNewWebResume = true

    private var url = ""
    internal var from = GameFrom.FROM_GAMEITEM.ordinal
    private var state: Int? = null
    private var loadUrl: String? = null
    internal var gameItem: GameItem? = null
    private var rgGetInfoModel: RGGetInfoModel? = null

    internal var mShortCutData: CloseRep.ShortCutData? = null

    private var mGameCenterJSI: GameCenterJSI? = null

    internal lateinit var addShortCutHelper: AddShortCutHelper

    private var mDisposable: Disposable? = null


    private var mDebugWebView = false

    // 统计游戏时长
    private var mStartTimeGame = 0L
    private var mDurationPauseGame = 0L
    private var mStartTimePause = 0L

    internal val mGson = Gson()
    internal var mRecommendModel: RecommendModel? = null

    private var mStartGame = false

    private var mGameAdHelper: GameAdHelper? = null

    private var isInEnv = false
    private var timeLen: Int? = null

    private var firstPageFinishSuccess = false
    private var evaluateDialog: EvaluateDialog? = null

    private var hasTimeCountFinish = false
    private var hasShowAdAction = false
    private var hasTipReward = false

    private var mWebViewClient: GameWebViewClient? = null
    private var mWebChromeClient: WebChromeClient? = null
    private var leftRecShow = false
    private var bottomRecShow = false
    private val OPEN_GAME_RECOMMEND = ConfigHelper.isIngameRecommendWallOn

    private var bannerNativeAd: NativeBannerAd? = null
    private var cpInterParam: JsAdParam? = null
    private var cpRewardAdParam: JsAdParam? = null
    private var cpLoadAdTime = 0L
    private var cpShowAdTime = 0L
    private var currentGameMaxScore = 0
    private var gameRewardRuleModel: GameRewardRuleModel? = null
    private var recommendDialogFragment: RecommendDialogFragment? = null
    private var recommendLeftDialogFragment: RecommendLeftDialogFragment? = null
    private var rewardsJob: Job? = null

    companion object {
        private const val TAG = "OPEN_WEBVIEW"
        private var EXTRA_LOAD_URL = "EXTRA_LOAD_URL"
        private var EXTRA_STATE = "EXTRA_STATE"
        private var EXTRA_GAME_ITEM = "EXTRA_GAME_ITEM"
        private var EXTRA_RGGETINFOMODEL = "EXTRA_RGGETINFOMODEL"
        private var EXTRA_URL = "EXTRA_URL"
        private val EXTRA_FROM = "EXTRA_FROM"
        private val TAG_WEB_INTERRUPT = "TAG_WEB_INTERRUPT"

        private val lastMaxScore: Int? = null
        private val lastMaxScoreGameItem: GameItem? = null
        private val DOWNLAOD_TEST = "DOWNLAOD_TEST" //测试下载
    }

    private var mStartTimeGameCenter = 0L

    /**
     * Game ids as plain strings; "d1262" appears twice, which has no effect on a membership check.
     */
    private val banGames: List<String> by lazy {
        listOf<String>(
            "d2381",
            "d2329",
            "d2341",
            "d2311",
            "d1731",
            "d1742",
            "d1282",
            "d1270",
            "d1292",
            "d1001",
            "d1113",
            "d1626",
            "d1578",
            "d1704",
            "d1537",
            "d1761",
            "d1052",
            "d1016",
            "d1420",
            "d1603",
            "d1798",
            "d1503",
            "d1279",
            "d1026",
            "d1165",
            "d1262",
            "d1216",
            "d1613",
            "d1011",
            "d1155",
            "d1262",
            "d1840",
            "d1169",
        )
    }

    /**
     * banner广告计时: 一次计时ingameSmartBannerCd 秒
     */
    private fun adTimeCount() {
        lifecycleScope.launch {
            // The first banner waits one full ingameSmartBannerCd interval before showing; with a
            // cooldown of 30 the first attempt comes after 30 000 ms and then every 30 000 ms
            // after that.
            delay(ConfigHelper.ingameSmartBannerCd * 1000L) // 第一个休息ingameSmartBannerCd 秒
            // The loop only ends when lifecycleScope is cancelled with the activity, so each call
            // to adTimeCount starts its own repeating timer.
            while (true) {
                Log.e(BANNER_NATIVE_TAG, "间隔" + ConfigHelper.ingameSmartBannerCd + "秒  name:" + gameItem?.name)
                if (AdHelper.isBannerLoaded) {
                    showNativeBanner()
                    Log.e(BANNER_NATIVE_TAG, "展示banner native 广告")
                } else {
                    AdHelper.loadBanner(object : SimpleGoogleAdmob() {

                        override fun loadAdSuccess(adType: Int, adSource: Int) {
                            super.loadAdSuccess(adType, adSource)
                            showNativeBanner()
                        }
                    })
                }
                delay(ConfigHelper.ingameSmartBannerCd * 1000L)
            }
        }
    }

    /**
     * 展示推荐弹窗
     */
    private fun backRecommendHandle() {
        lifecycleScope.launch {
            // With no recommended game, back goes straight to the normal back handling; otherwise
            // the exit dialog shows the first item and runs the same handling when it calls back.
            if (mRecommendModel == null || mRecommendModel?.game_items.isNullOrEmpty()) commonBackHandle()
            else {
                GameRecommendDialog(
                    mContext,
                    mRecommendModel?.game_items?.get(0),
                    GameRecommendDialog.TYPE_EXIT,
                    { commonBackHandle() }
                ).show()
            }
        }
    }

    private fun bannerNativeAdAction() {
        // Banner ads are only for non-VIP users, with the smart banner config on and the screen in
        // portrait; otherwise both ad views are hidden.
        if (VipUtil.isVip.not() && ConfigHelper.isIngameSmartBanner && isPortrait()) {
            Log.e(BANNER_NATIVE_TAG, "bannerNativeAdAction start...")
            if (AdHelper.isBannerLoaded) {
                Log.e(BANNER_NATIVE_TAG, "展示banner  广告")
                showNativeBanner()
            } else {
                Log.e(BANNER_NATIVE_TAG, "bannerNativeAdAction loadGameBanner start...")
                AdHelper.loadBanner(object : SimpleGoogleAdmob() {

                    override fun loadAdSuccess(adType: Int, adSource: Int) {
                        super.loadAdSuccess(adType, adSource)
                        Log.e(BANNER_NATIVE_TAG, "加载banner  广告成功")
                        showNativeBanner()
                    }

                    override fun onShowAd(adType: Int, adSource: Int) {
                        super.onShowAd(adType, adSource)
                        Log.e(BANNER_NATIVE_TAG, "loadGameBanner onShowAd")
                        // After one banner is shown, the next one is preloaded so the following
                        // timer tick can find it already loaded.
                        AdHelper.preloadBanner()
                    }
                })
                // Both ad views stay hidden until the load callback shows the banner.
                getV().adBannerView.visibility = View.GONE
                getV().adNativeView.visibility = View.GONE
            }
            adTimeCount()
        } else {
            getV().adBannerView.visibility = View.GONE
            getV().adNativeView.visibility = View.GONE
        }
    }

    internal val BANNER_NATIVE_TAG = "BANNER_NATIVE"
    private val TAG_AD = "GAME_AD_INTECEPT"
    private fun commonBackHandle() {
        lifecycleScope.launch {
            // A back press that arrives after the activity is destroyed does nothing.
            if (mActivity != null && !mActivity!!.isDestroyed) {
                // If the loading screen is still showing, back leaves the game entirely instead of
                // going back in web history.
                if (getV().loadingLayout.visibility == View.VISIBLE) {
                    dismissLoading()
                    clearNewWebViewData(needCancelReward = true)
                } else {
                    webviewBack()
                }
            }
        }
    }

    internal fun clearNewWebViewData(
        needActionAdClose: Boolean = true,
        needCancelReward: Boolean = true,
    ) {
        // Once the activity is finishing, this returns before the duration report and the score
        // tip, so a second close does not report twice.
        if (mActivity != null && mActivity!!.isFinishing) {
            return
        }
        // mStartGame is cleared after the report, so the duration is sent at most once per started
        // game.
        if (mStartGame) {
            reportGameDuration()
            mStartGame = false
            LogUtil.logInfo(TAG, "reportGame上报")
        } else {
            LogUtil.logError(TAG, "reportGame游戏状态有误，不上报")
        }
        if (needCancelReward) {
            tipGameMaxScore(1)
        } else {
            // This tip waits 1 000 ms on MainScope rather than lifecycleScope, so it is not
            // cancelled when the activity is destroyed.
            MainScope().launch {
                delay(1000L)
                tipGameMaxScore(2)
            }
        }
        // Closing is posted to the UI thread because this method can be reached from threads other
        // than the main one.
        if (needActionAdClose) {
            runOnUiThread {
                closeWebViewIn()
            }
        }
    }

    private fun closeWebViewIn() {
        EvaluateUtil.rating = -123456
        Log.e(BANNER_NATIVE_TAG, "结束")
        finish()
    }

    private fun completeEnvironment() {
        GameConfig.getInstance().appId = AppConfig.appId
        GameConfig.getInstance().userId = Agent.getUserId(mContext)
        GameConfig.getInstance().language = Agent.getLanguage(mContext)
        GameConfig.getInstance().channel = Agent.getChannel(mContext)
        // Debug mode is on only when the app environment flag equals the launcher's test
        // environment.
        GameConfig.getInstance().isDebug = (AppConfig.envFlag == GameLauncher.ENV_TEST)
    }

    /**
     * Whole seconds of play with paused time removed: started at 10 000 ms, paused for 3 000 ms,
     * now 25 000 ms gives (25000 - 10000 - 3000) / 1000 = 12; integer division drops the
     * remainder.
     */
    private val currentGameTime: Long
        get() = (System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame) / 1000

    /**
     * Same measure as currentGameTime, kept in milliseconds, so the same numbers give 12 000.
     */
    private val currentGameTime1: Long
        get() = System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame

    private fun dismissGameLoading() {
        LogUtil.logInfo(TAG, "dismissLoading调用")
        // The loading views are only cleared once the activity is resumed, so a call made while
        // paused takes effect on resume.
        lifecycleScope.launchWhenResumed {
            getV().loadingIcon.clearAnimation()
            getV().loadingLayout.visibility = View.GONE
            getV().loadingAnimation.cancelAnimation()
        }
    }

    private fun dissmissRewardLayouWithAnim(activity: GameWebViewActivity) {
        val animation = TranslateAnimation(
            0f,
            0f,
            0f,
            -activity.getV().rewardLayout.root.height.toFloat()
        )
        animation.duration = 500L
        animation.fillAfter = true
        // The layout is set to GONE before the slide-up starts; fillAfter keeps the end position
        // until the animation is cleared after its 500 ms run.
        activity.getV().rewardLayout.root.visibility = View.GONE
        activity.getV().rewardLayout.root.startAnimation(animation)

        activity.lifecycleScope.launch {
            delay(500L)
            activity.getV().rewardLayout.root.clearAnimation()
        }
    }

    private fun getGameRewardRule(gameId: String) {
        lifecycleScope.launch {
            gameRewardRuleModel = getVm().getGameRewardRule(gameId)
        }
    }

    internal fun getRecommendData(gameId: String, onLoaded: ((GameItem) -> Unit)? = null) {
        // An empty string stands for no earlier recommendation and is passed to the request
        // unchanged.
        var lastRecommendId: String = PrefsStore.getInstance().getString(
            "last_recommend_game_id",
            ""
        )

        // The request runs on Dispatchers.IO, so onLoaded is also called on that IO thread and not
        // on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            mRecommendModel = getVm().getRecommendData(gameId, lastRecommendId)
            // onLoaded is called only when the result holds at least one game item.
            mRecommendModel?.game_items?.firstOrNull()?.let { onLoaded?.invoke(it) }
        }
    }
}
