/*
 * Runs an H5 game or a plain web page inside a WebView screen and ties it to downloads, ads,
 * play-time rewards and reporting. The companion starters put the source, game item, state and
 * URLs into the Intent, and initData reads them, configures the WebView with a request interceptor
 * that serves cached files and attaches the AGC JavaScript bridge. It then either loads the given
 * URL or prepares the game item. Download events arriving through LiveDataBus drive the loading
 * overlay until a state-3 event, or a launch state of 4 or 7, loads the game URL and marks the
 * game as started. The first finished page stamps the start time, fetches the reward rule that
 * feeds the countdown, and shows the start interstitial and the banner. Play time is now minus
 * that start minus the time spent paused, and the back, home and loading-back exits end in
 * clearNewWebViewData, which reports that time and finishes the activity.
 */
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
import analytics.attribution.Agent
import app.game.GameLauncher
import app.model.GameApiClient
import kotlin.jvm.internal.Ref
import app.webbridge.GameWebViewClient
import app.gamecenter.util2.LogUtil
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.gamecenter.util.LogTag
import app.center.event.GameConfig
import app.center.event.GameLoadingEvent
import app.center.event.GameLoadingException
import app.center.event.GameStateEvent
import app.util2.FlagsHolder
import app.util2.SpUtils
import app.game.storage.LaunchIconStore
import app.gamecenter.util2.JsonUtil
import com.cylerix.android.evtenor.R
import com.game.center.statistics.event.GameModuleBehaviorEvent
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.net.URLDecoder
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.game.center.net.model.GameOverModel
import com.game.center.popwin.GameRewardsPop
import com.game.center.statistics.event.GameModuleTimeEvent
import com.syvitia.android.gamecenter.web.model.JsModel
import app.util.MmkvHelper
import app.center.event.GameDetailEvent
import app.center.event.TicketAndPointEvent
import app.model.LocalEvaluateGame
import app.util2.EventBusUtils
import app.device.LogUtils
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import game.center.resource.ViewIds
import app.center.event.GameRecordEvent
import app.center.event.RankValue
import app.ad.server.AdHandle
import app.sdk.core.common.dialog.GameControlDialog
import com.game.center.GameCenterApplication
import com.game.center.manager.GameHelper
import com.game.center.sdk.web.model.WebViewOptions
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.MimeTypeMap
import app.center.event.CountEvent
import app.center.event.DimensionEvent
import app.center.event.IndexEvent
import app.LiveDataBus
import app.gamecenter.util.GameCenterLog
import app.webbridge.WebViewUtils
import com.game.center.manager.GameAdManager
import com.game.center.manager.GameStartMrg
import com.game.center.sdk.manager.DownloadMgrV2
import com.syvitia.paysdk.base.PayCompany
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pay.center.PayCenter
import view.utils.setOnDebouncedClickListener
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Paint
import android.view.KeyEvent
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.center.event.GameItemClickEvent
import app.center.event.GameItemEvent
import app.center.event.TicketEvent
import app.center.event.GameStopDownloadEvent
import app.util.DimenUtils as DensityUtils
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import app.analytics.EventTracker
import app.util.GsonUtils
import app.util.ToastUtils
import app.center.event.FlagValue
import app.vip.pay.event.EventReportKt.reportEvent
import android.app.Dialog
import android.content.DialogInterface
import android.os.Message
import android.os.Vibrator
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import androidx.core.view.ViewCompat
import ui.dialog.DialogUtils
import app.webbridge.GameCenterBridge
import com.game.center.net.model.AuthHelper
import com.game.center.sdk.web.model.ClientInfo
import com.syvitia.android.gamecenter.configenum.AppType
import com.syvitia.android.gamecenter.web.model.JsGameScoreParam
import com.syvitia.android.gamecenter.web.model.JsPayParam
import com.syvitia.paysdk.base.PayTypeDetail
import com.syvitia.paysdk.core.model.RepairData
import com.syvitia.paysdk.core.model.RepairDataItem
import pay.client.PayCall
import pay.client.PayRequest
import pay.core.RepairCallback

open class GameWebViewActivity :
    BaseActivity<GameWebViewVM, RewardBaseBinding>() {
    /**
     * Set to this activity in initSetting and cleared in onDestroy; back handling,
     * clearNewWebViewData and onGameItemClick check it so they do nothing once the screen is gone
     * or finishing.
     */
    internal var mActivity: Activity? = null
    /**
     * True while the WebView is running. onSoundClick flips it each time it pauses or resumes the
     * WebView, so the sound icon and the WebView state stay in step.
     */
    private var mIsNewWebResume = true
    /**
     * Page URL from EXTRA_URL, empty when absent. A non-empty value makes initData load it
     * directly instead of starting the game item, and the refresh menu reloads it.
     */
    private var url = ""
    /**
     * Ordinal of GameFrom; FROM_OFFLINE changes what the cancel button does and is passed to the
     * recommend fragments.
     */
    internal var from = GameFrom.FROM_GAMEITEM.ordinal
    /**
     * Launch state from EXTRA_STATE, read as 0 when absent, which lands in initState's else branch
     * and only hides the control bar.
     */
    private var state: Int? = null
    /**
     * Game URL loaded by initState when the launch state is 4.
     */
    private var loadUrl: String? = null
    internal var gameItem: GameItem? = null
    private var rgGetInfoModel: RGGetInfoModel? = null
    /**
     * Shortcut data built in homeClickHandle when the play time exceeds the server's desktop-icon
     * duration.
     */
    internal var mShortCutData: CloseRep.ShortCutData? = null
    private var mGameCenterJSI: GameCenterJSI? = null
    internal lateinit var addShortCutHelper: AddShortCutHelper
    private var mDisposable: Disposable? = null
    /**
     * Passed to WebViewUtils.configure; it starts false and nothing in this class assigns it.
     */
    private var mDebugWebView = false
    // 统计游戏时长
    private var mStartTimeGame = 0L
    /**
     * Milliseconds spent paused, added in onResume and reset to 0 in onGameItemClick; every
     * play-time formula subtracts it.
     */
    private var mDurationPauseGame = 0L
    /**
     * Time of the last onPause; onResume adds the gap since then to mDurationPauseGame.
     */
    private var mStartTimePause = 0L
    internal val mGson = Gson()
    internal var mRecommendModel: RecommendModel? = null
    /**
     * Set when a game URL is loaded. clearNewWebViewData reports the duration only while it is
     * true and then clears it, so one session is reported at most once.
     */
    private var mStartGame = false
    private var mGameAdHelper: GameAdHelper? = null
    /**
     * True in the test environment; picks the host whose requests the interceptor serves from the
     * offline cache folder.
     */
    private var isInEnv = false
    private var isLegalAGC = false
    /**
     * Seconds of play the reward rule requires; kept so onResume can restart the countdown with
     * the same target.
     */
    private var timeLen: Int? = null
    /**
     * Becomes true on the first onPageFinished only, so the start-of-play work runs once per
     * screen; banner events are ignored until then.
     */
    private var firstPageFinishSuccess = false
    internal var evaluateDialog: EvaluateDialog? = null
    /**
     * Set when the countdown reaches its target, which stops onResume from starting it again.
     */
    private var hasTimeCountFinish = false
    /**
     * Guards the start interstitial so it is requested at most once per activity instance.
     */
    private var hasShowAdAction = false
    /**
     * Becomes true once the reward tip has been shown and slid away, so the intro animation is not
     * repeated after a resume.
     */
    private var hasTipReward = false
    private var mWebViewClient: GameWebViewClient? = null
    private var mWebChromeClient: WebChromeClient? = null
    private var leftRecShow = false
    private var bottomRecShow = false
    /**
     * Read once when the activity is built. When on, back opens the recommend wall, the control
     * bar stays hidden and recommendations come from the view model.
     */
    private val OPEN_GAME_RECOMMEND = ConfigHelper.instance.isIngameRecommendWallOn
    /**
     * Handle of the banner currently shown; destroyed before a new one replaces it and in
     * onDestroy.
     */
    private var bannerNativeAd: AdHandle? = null
    /**
     * Parameters of the last CP interstitial shown, kept so later ad events can be reported back
     * to the page; cleared on the close event.
     */
    private var cpInterParam: JsAdParam? = null
    /**
     * Same as cpInterParam but for the CP rewarded ad.
     */
    private var cpRewardAdParam: JsAdParam? = null
    /**
     * The later of cpLoadAdTime and cpShowAdTime is the reference point for the banGameAdCd
     * cooldown in onJSShowAd.
     */
    private var cpLoadAdTime = 0L
    private var cpShowAdTime = 0L
    /**
     * Best score of the session; tipGameMaxScore posts a record event only when it is above 0.
     */
    internal var currentGameMaxScore = 0
    internal var gameRewardRuleModel: GameRewardRuleModel? = null
    private var recommendDialogFragment: RecommendDialogFragment? = null
    private var recommendLeftDialogFragment: RecommendLeftDialogFragment? = null
    /**
     * Countdown coroutine from startTimeCount; cancelled in onPause and restarted in onResume
     * while the target is not reached.
     */
    private var rewardsJob: Job? = null
    companion object {
        internal const val TAG = "OPEN_WEBVIEW"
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

        /**
         * Opens the turntable page with no game item, so initData hides the loading and retry
         * views and skips ads.
         */
        fun launchLucky(context: Context) {
            val intent = Intent(context, GameWebViewActivity::class.java)
            intent.putExtra(EXTRA_FROM, GameFrom.FROM_LUCKEY.ordinal)
            intent.putExtra(EXTRA_URL, GameConfig.getTurntableUrl())
            context.startActivity(intent)
        }

        /** The points rules page (GameConfig's rule_url). */
        @JvmStatic
        fun openRule(context: Context) = openUrl(context, GameConfig.getRuleUrl())

        /** The points help page (GameConfig's help_url). */
        @JvmStatic
        fun openHelp(context: Context) = openUrl(context, GameConfig.getHelpUrl())

        /**
         * Shared by openRule and openHelp; FROM_URL plus a non-empty EXTRA_URL makes initData load
         * the page directly.
         */
        private fun openUrl(context: Context, url: String) {
            val intent = Intent(context, GameWebViewActivity::class.java)
            intent.putExtra(EXTRA_FROM, GameFrom.FROM_URL.ordinal)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }

        fun launchGift(context: Context) {
            val intent = Intent(context, GameWebViewActivity::class.java)
            intent.putExtra(EXTRA_FROM, GameFrom.FROM_GIFT.ordinal)
            intent.putExtra(EXTRA_URL, GameConfig.getGiftUrl())
            context.startActivity(intent)
        }

        /**
         * Starts a game screen for the item. isAddCurrentGame chooses FROM_OFFLINE over
         * FROM_GAMEITEM, and the optional model is only added when present.
         */
        fun launch(
            context: Context?,
            gameItem: GameItem,
            state: Int,
            loadUrl: String,
            isAddCurrentGame: Boolean = false,
            model: RGGetInfoModel? = null
        ) {
            try {
                // The item is stored as the active game before the start is attempted, so it is
                // stored even if the start fails.
                MmkvHelper.getInstance().putFlag("active_game", GsonUtils.toJson(gameItem))
                // A null context falls back to the application; if both are null nothing starts
                // and start_error2 is tracked.
                val mContext: Context? = context ?: GameCenterApplication.getInstance2()
                var startSuccess = false
                mContext?.let {
                    val intent = Intent(mContext, GameWebViewActivity::class.java)
                    val from = if (isAddCurrentGame) GameFrom.FROM_OFFLINE else GameFrom.FROM_GAMEITEM
                    intent.putExtra(getFromExtra(), from.ordinal)
                    intent.putExtra(getGameItemExtra(), gameItem)
                    intent.putExtra(getStateExtra(), state)
                    intent.putExtra(getLoadUrlExtra(), loadUrl)
                    if (model != null) {
                        intent.putExtra(getRGGetInfoModelExtra(), model)
                    }
                    // Starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                    if (mContext == GameCenterApplication.getInstance2()) {
                        //从Application启动时需要新的任务栈
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    mContext.startActivity(intent)
                    EventTracker.track("start_success")
                    // When launched from an existing game screen, that screen is finished so the
                    // new game replaces it; the name check also matches subclasses whose name
                    // contains it.
                    if (context is Activity && context.javaClass.simpleName.contains("GameWebViewActivity")) {
                        context.finish()
                    }
                    startSuccess = true
                }
                if (!startSuccess) EventTracker.track("start_error2")
            } catch (e: Exception) {
                EventTracker.track("start_error1")
            }
        }

        /**
         * These getters expose the private extra keys and tags so other classes can build matching
         * Intents.
         */
        fun getTagWebInterrupt(): String {
            return TAG_WEB_INTERRUPT
        }

        fun getTag(): String {
            return TAG
        }

        fun getFromExtra(): String {
            return EXTRA_FROM
        }

        fun getGameItemExtra(): String {
            return EXTRA_GAME_ITEM
        }

        fun getStateExtra(): String {
            return EXTRA_STATE
        }

        fun getLoadUrlExtra(): String {
            return EXTRA_LOAD_URL
        }

        fun getUrlExtra(): String {
            return EXTRA_URL
        }

        fun getRGGetInfoModelExtra(): String {
            return EXTRA_RGGETINFOMODEL
        }
    }
    private var mStartTimeGameCenter = 0L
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
        // Runs until lifecycleScope is cancelled on destroy. It waits ingameSmartBannerCd seconds
        // before the first refresh and between refreshes; for example with 30 the banner is
        // replaced at 30 s, 60 s, 90 s and so on. If no banner is loaded it requests one and shows
        // it on success, without waiting for that load before the next delay.
        lifecycleScope.launch {
            delay(ConfigHelper.instance.ingameSmartBannerCd * 1000L) // 第一个休息ingameSmartBannerCd 秒
            while (true) {
                Log.e(BANNER_NATIVE_TAG, "间隔" + ConfigHelper.instance.ingameSmartBannerCd + "秒  name:" + gameItem?.name)
                if (AdHelper.isBannerLoaded()) {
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
                delay(ConfigHelper.instance.ingameSmartBannerCd * 1000L)
            }
        }
    }
    /**
     * 展示推荐弹窗
     */
    private fun backRecommendHandle() {
        // With no recommended games the back press falls through to commonBackHandle; otherwise
        // the first recommended game is offered in the exit-type dialog, whose listener decides
        // what happens next.
        lifecycleScope.launch {
            if (mRecommendModel == null || mRecommendModel?.game_items.isNullOrEmpty()) commonBackHandle()
            else {
                GameRecommendDialog(
                    mContext,
                    mRecommendModel?.game_items?.get(0),
                    GameRecommendDialog.TYPE_EXIT,
                    RecommendDialogListener(this@GameWebViewActivity)
                ).show()
            }
        }
    }
    /**
     * Runs after the first page has loaded. The banner is only for non-VIP users, with the smart
     * banner switch on and a portrait game; in every other case both banner containers are hidden.
     */
    private fun bannerNativeAdAction() {
        if (VipUtil.isVip().not() && ConfigHelper.instance.isIngameSmartBanner && isPortrait()) {
            Log.e(BANNER_NATIVE_TAG, "bannerNativeAdAction start...")
            if (AdHelper.isBannerLoaded()) {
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

                    // Each time a banner is shown, another is requested so the timed refresh in
                    // adTimeCount finds one ready.
                    override fun onShowAd(adType: Int, adSource: Int) {
                        super.onShowAd(adType, adSource)
                        Log.e(BANNER_NATIVE_TAG, "loadGameBanner onShowAd")
                        AdHelper.loadBanner()
                    }
                })
                // The containers stay hidden until showNativeBanner makes them visible after the
                // load succeeds.
                v.flBottom.visibility = View.GONE
                v.bannerRl.visibility = View.GONE
            }
            // The refresh loop starts whether or not the first banner was ready.
            adTimeCount()
        } else {
            v.flBottom.visibility = View.GONE
            v.bannerRl.visibility = View.GONE
        }
    }
    internal val BANNER_NATIVE_TAG = "BANNER_NATIVE"
    private val TAG_AD = "GAME_AD_INTECEPT"
    /**
     * If the loading overlay is still up, back hides it and closes with the reward cancelled;
     * otherwise webviewBack closes the game. Both paths end in clearNewWebViewData.
     */
    private fun commonBackHandle() {
        lifecycleScope.launch {
            if (mActivity != null && !mActivity!!.isDestroyed) {
                if (v.loadingLayout.visibility == View.VISIBLE) {
                    dismissLoading()
                    clearNewWebViewData(needCancelReward = true)
                } else {
                    webviewBack()
                }
            }
        }
    }
    /**
     * Ends a session. It returns at once if the activity is already finishing, which keeps a
     * second call from reporting again. needCancelReward posts the score record at once with
     * source 1; otherwise it is posted with source 2 after one second on MainScope, which is not
     * tied to this activity and so still runs after finish. needActionAdClose finishes the screen
     * on the UI thread.
     */
    internal fun clearNewWebViewData(
        needActionAdClose: Boolean = true,
        needCancelReward: Boolean = true,
    ) {
        if (mActivity != null && mActivity!!.isFinishing) {
            return
        }
        // Duration is reported only for a game that was actually loaded; plain web pages never set
        // mStartGame.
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
            MainScope().launch {
                delay(1000L)
                tipGameMaxScore(2)
            }
        }
        if (needActionAdClose) {
            runOnUiThread {
                closeWebViewIn()
            }
        }
    }

    private fun closeWebViewIn() {
        EvaluateUtil.setRating(-123456)
        Log.e(BANNER_NATIVE_TAG, "结束")
        finish()
    }
    /**
     * Copies the app id, user id, language and channel into the game library's config; debug mode
     * is on only in the test environment.
     */
    private fun completeEnvironment() {
        app.game.GameConfig.getInstance().appId = GameConfig.appId
        app.game.GameConfig.getInstance().userId = Agent.getUserId(mContext)
        app.game.GameConfig.getInstance().language = Agent.getLanguage(mContext)
        app.game.GameConfig.getInstance().channel = Agent.getChannel(mContext)
        app.game.GameConfig.getInstance().isDebug = (GameConfig.getEnvFlag() == GameLauncher.ENV_TEST)
    }
    /**
     * Play time in whole seconds. For example a start at 100000 ms, now 160000 ms and 10000 ms
     * paused gives (160000 - 100000 - 10000) / 1000 = 50.
     */
    private val currentGameTime: Long
        get() = (System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame) / 1000

    /**
     * The same play time in milliseconds, used where the countdown needs finer progress steps.
     */
    private val currentGameTime1: Long
        get() = System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame

    /**
     * launchWhenResumed holds the view changes until the activity is resumed, so a state event
     * that arrives in the background is applied on return.
     */
    private fun dismissGameLoading() {
        LogUtil.logInfo(TAG, "dismissLoading调用")
        lifecycleScope.launchWhenResumed {
            v.flRipple.clearAnimation()
            v.loadingLayout.visibility = View.GONE
            v.loadingWaveView.clearAnimation()
        }
    }
    private fun dissmissRewardLayouWithAnim(activity: GameWebViewActivity) {
        val animation = TranslateAnimation(
            0f,
            0f,
            0f,
            -activity.v.rewardLayout.root.height.toFloat()
        )
        animation.duration = 500L
        animation.fillAfter = true
        activity.v.rewardLayout.root.visibility = View.GONE
        activity.v.rewardLayout.root.startAnimation(animation)

        activity.lifecycleScope.launch {
            activity.dismissRewardLayoutWithAnim()
        }
    }
    /**
     * Starts the rule request in lifecycleScope; the called function receives this activity to
     * store the result.
     */
    private fun getGameRewardRule(gameId: String) {
        lifecycleScope.launch {
            getGameRewardRule(gameId, this@GameWebViewActivity)
        }
    }
    /**
     * The last recommended id is read before the IO coroutine starts and handed over inside a
     * Ref.ObjectRef. onLoaded receives the first recommended game and is invoked on the IO
     * dispatcher, so a callback that touches views must switch threads itself.
     */
    internal fun getRecommendData(gameId: String, onLoaded: ((GameItem) -> Unit)? = null) {
        var lastRecommendId: String = MmkvHelper.getInstance().getString(
            "last_recommend_game_id",
            ""
        )

        lifecycleScope.launch(Dispatchers.IO) {
            loadRecommendData(gameId, Ref.ObjectRef<String>().also { it.element = lastRecommendId }, null)
            mRecommendModel?.game_items?.firstOrNull()?.let { onLoaded?.invoke(it) }
        }
    }
    /**
     * Used by the home action of the more dialog and when no recommend wall can be shown. It runs
     * the turntable and rating checks before clearNewWebViewData, so the rating flag set by
     * userRateAction is already in place when reportGameDuration reads it.
     */
    fun homeClickHandle() {
        lifecycleScope.launch {
            // 实际游戏时长 = 当前时间 - 开始时间 - 暂停时长
            val gameTime = (System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame) / 1000
            Log.i(getTag(), "当前游戏时长(秒):$gameTime")
            Log.i(getTag(), "服务端游戏时长(秒):${ConfigHelper.instance.getDesktopIconDurationTime()}")
            gameOverAction()
            userRateAction()
            val serverDuration = ConfigHelper.instance.getDesktopIconDurationTime()
            // The shortcut data is built only when a server duration exists and the play time goes
            // over it. Every branch ends in clearNewWebViewData(needActionAdClose = true), so the activity
            // always exits.
            if (serverDuration != null && gameTime > serverDuration) {
                val showDialog = SpUtils.getBoolean(mContext, "SHORTCUT_ICON_DIALOG_SHOW", true)
                LogUtil.logInfo(getTag(), "sp弹窗是否显示:$showDialog")
                gameItem?.let { item ->
                    val data = CloseRep.ShortCutData()
                    data.setName(item.name)
                    data.setGameId(item.game_id.toString())
                    data.setIcon(item.icon_url)
                    data.setConfirm(true)
                    mShortCutData = data
                    // A launcher icon that already exists for this game needs no shortcut, so the
                    // screen closes right away.
                    if (LaunchIconStore.getInstance().hasIcon(mContext, data.gameId)) {
                        LogUtil.logInfo(getTag(), "icon已经存在了")
                        clearNewWebViewData(needActionAdClose = true)
                        return@launch
                    }
                    if (!showDialog) {
                        LogUtil.logInfo(getTag(), "勾选不再显示，就不处理了")
                    }
                    clearNewWebViewData(needActionAdClose = true)
                } ?: clearNewWebViewData(needActionAdClose = true)
            } else {
                clearNewWebViewData(needActionAdClose = true)
            }
        }
    }
    /**
     * Pausing the WebView stops the running page, which is how sound is muted; resuming restarts
     * it, and the icon shows the new state.
     */
    private fun onSoundClick(view: View) {
        if (mIsNewWebResume) {
            v.ivSound.setImageResource(R.drawable.vector_drawable_ic_sound_02)
            v.webView.onPause()
        } else {
            v.ivSound.setImageResource(R.drawable.vector_drawable_ic_sound_01)
            v.webView.onResume()
        }
        mIsNewWebResume = !mIsNewWebResume

    }
    private fun onRecommendBackClick(view: View) {
        backRecommendHandle()
    }
    private fun onMoreClick(view: View) {
        showMoreDialog()
    }
    /**
     * Reports the loading-page back click before closing, with the reward cancelled.
     */
    private fun onLoadingBackClick(view: View) {
        gameItem?.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it, "loadingpage_backdown_click") }
        clearNewWebViewData(needActionAdClose = true)
    }
    private fun onNoopClick(view: View) {
        //用于拦截点击事件
    }
    /**
     * Must run before the WebView is configured, since the interceptor reads isInEnv and the later
     * steps read gameItem, url and from.
     */
    private fun initSetting() {
        mActivity = this
        gameItem = intent.getSerializableExtra(EXTRA_GAME_ITEM) as GameItem?
        from = intent.getIntExtra(EXTRA_FROM, GameFrom.FROM_GAMEITEM.ordinal)
        state = intent.getIntExtra(EXTRA_STATE, 0)
        rgGetInfoModel = intent.getSerializableExtra(EXTRA_RGGETINFOMODEL) as RGGetInfoModel?
        loadUrl = intent.getStringExtra(EXTRA_LOAD_URL) ?: ""
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        // Test environment is decided by the env flag matching GameLauncher.ENV_TEST.
        isInEnv = GameConfig.getEnvFlag() == GameLauncher.ENV_TEST
        completeEnvironment()
        vm.recentGameAction(gameItem)
        // Records when this screen was opened.
        mStartTimeGameCenter = System.currentTimeMillis()
    }
    /**
     * 根据不同的状态设置不同的UI
     */
    private fun initState() {
        state?.let { state ->
            gameItem?.let {
                if (v.loadingLayout.visibility == View.VISIBLE) {
                    onLoadingVisible()
                }
            }
            when (state) {
                1 ->{
                    setVgControl(View.GONE)
                    // A package that was ready before this screen could hear its state event is
                    // played from the cache (4); a download or unzip still running answers 5 or 6.
                    gameItem?.let { item ->
                        GameStartMrg.startDownload(item, object : GameStartMrg.DownloadCallback {
                            override fun onResult(type: Int, url: String) {
                                // A callback type of 4 is turned into a state-3 event so the
                                // cached game goes through the same start path as a finished
                                // download.
                                if (type == 4) onGameStateEvent(GameStateEvent(item, 3, url))
                            }
                        })
                    }
                }
                4 -> {
                    dismissGameLoading()
                    LogUtil.logInfo(DOWNLAOD_TEST,"开始游戏:${Thread.currentThread().name}")
                    loadUrl?.let {
                        v.webView.loadUrl(it)
                    }
                    // Marks the session as started so closing reports its duration.
                    mStartGame = true
                }
                5, 6 -> {
                    setVgControl(View.GONE)
                    v.loadingLayout.visibility = View.VISIBLE
                    onLoadingVisible()
                }
                7 -> {
                    dismissGameLoading()
                    setVgControl(View.VISIBLE)

                    gameItem?.url?.let {
                        // The item URL goes through GameConfig.passThroughUrl before the WebView
                        // loads it.
                        GameConfig.passThroughUrl(it)
                        v.webView.loadUrl(it)
                    }
                    mStartGame = true
                }
                else -> {
                    setVgControl(View.GONE)
                }
            }
        }
    }
    /**
     * The event id is compared with the game id rendered as a string, so with no game item only an
     * event id of "null" would match.
     */
    private fun onGameLoadingEvent(event: GameLoadingEvent) {
        if (event.gameId == "${gameItem?.game_id}") {
            showGameLoading(event.progress)
        }
    }
    private fun onGameLoadingExceptionEvent(event: GameLoadingException) {
        if (event.gameId == "${gameItem?.game_id}") {
            showDowloadError()
        }
    }
    /**
     * Events for other games are ignored. State 1 shows the download overlay, 2 switches the text
     * to the unzip message, and 3 loads the game URL, marks the session as started and reports the
     * start.
     */
    private fun onGameStateEvent(event: GameStateEvent) {
        if (event.gameItem.game_id == gameItem?.game_id) {
            if (event.state == 1) {
                LogUtil.logInfo(DOWNLAOD_TEST,"开始下载:${Thread.currentThread().name}")
                v.vgBgDownload.visibility = View.VISIBLE
                v.loadingLayout.visibility = View.VISIBLE
                onLoadingVisible()
            } else if (event.state == 2) {
                LogUtil.logInfo(DOWNLAOD_TEST,"解压游戏:${Thread.currentThread().name}")
                showUnzipLoading()
            } else if (event.state == 3) {
                setVgControl(View.VISIBLE)
                dismissGameLoading()
                LogUtil.logInfo(DOWNLAOD_TEST,"开始游戏:${Thread.currentThread().name}")
                v.webView.loadUrl(event.url)
                mStartGame = true
                gameItem?.let {
                    it.game_id?.let { gameId -> GameModuleBehaviorEvent.reportWithGameId(gameId, "start") }
                }
            }
        }
    }
    // 设置webview参数及客户端
    private fun initWebViewSetting(webView: WebView, advertImgAnim: Boolean) {
        // Both clients are created once and reused, so a second call keeps the same handlers and
        // the page-finished state they hold.
        WebViewUtils.configure(webView, advertImgAnim, mDebugWebView)
        webView.isFocusableInTouchMode = true
        // Remote debugging of web contents follows FlagsHolder.checkFlag.
        WebView.setWebContentsDebuggingEnabled(FlagsHolder.checkFlag())
        if (mWebChromeClient == null) {
            mWebChromeClient = ImagePreloadListener()
        }
        if (mWebViewClient == null) {
            mWebViewClient = object : GameWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    dismissGameLoading()
                    // Only the first finished page counts as the game start; later navigations
                    // only dismiss the loading overlay.
                    if (!firstPageFinishSuccess) {
                        firstPageFinishSuccess = true
                        Log.e(LogTag.getTag(),"第一个页面加载好")
                        onFirstPageLoadSuccess()
                        // The start time is set only once, and the reward rule is fetched right
                        // after it so the countdown measures from this point.
                        if (mStartTimeGame == (0).toLong()) {
                            // 开始游戏
                            mStartTimeGame = System.currentTimeMillis()
                            //获取规则
                            gameItem?.game_id?.let {
                                getGameRewardRule(it.toString())
                            }
                        }
                    }
                }
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    LogUtil.logError(
                        getTagWebInterrupt(),"onReceivedError调用,failingUrl为$failingUrl"
                    )
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }
                // Three kinds of requests are answered from local files: the SDK script when a
                // cached copy exists, game resources under the CDN prefix from the game's cache
                // folder, and pages on the environment's host from the offline folder. Anything
                // else, and any request that fails along the way, goes to the default handling.
                override fun shouldInterceptRequest(view: WebView, resourceRequest: WebResourceRequest
                ): WebResourceResponse? {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            // The URL is decoded first so escaped characters match the file names
                            // on disk.
                            val url = URLDecoder.decode(resourceRequest.url.toString())
                            LogUtil.logError(
                                getTagWebInterrupt(), "url:$url"
                            )
                            LogUtil.logError(
                                getTagWebInterrupt(), "shouldInterceptRequest:${JsonUtil.toJson(resourceRequest)}"
                            )
                            //url也需要根据环境改变
                            var hostPath:String = ""
                            // The test environment and the release environment use different
                            // hosts, so offline pages are matched against the one in use.
                            hostPath = if (isInEnv) {
                                "http://10.0.2.237"
                            } else {
                                "https://h5-game.example"
                            }
                            val gcSdkCachePath = "${externalCacheDir?.absolutePath}/gc_sdk.js"
                            // The cached SDK script replaces the network copy for every request
                            // whose URL contains its file name.
                            if (url.contains("gc_sdk.js") && File(gcSdkCachePath).exists()) {
                                LogUtil.logInfo(
                                    getTagWebInterrupt(), "js_sdk特殊处理"
                                )
                                return WebResourceResponse(
                                    getMimeType("js"),
                                    "utf-8",
                                    FileInputStream(gcSdkCachePath)
                                )
                            } else if (url.startsWith("https://cdn.sample.example/")) {
                                //游戏资源优先从本地游戏缓存加载
                                val parsedUrl = URL(url)
                                val urlPath = parsedUrl.toString()
                                //1.把path转化成文件名，获取文件后缀参考
                                val fileName = urlPath.replace("?" + parsedUrl.query, "")
                                //1.获取文件后缀
                                val split: Array<String> =
                                    fileName.substringAfterLast('/').split("\\.".toRegex()).toTypedArray()
                                val gameId: Int? = gameItem?.game_id
                                //2.转成本地缓存中的相对路径
                                val curPath2: String = fileName.replace(
                                    "${parsedUrl.protocol}://${parsedUrl.host}/$gameId/",""
                                )
                                //2.判断分割符
                                if (split.size > 1) {
                                    //1.获取游戏缓存地址
                                    var gameCachePath =
                                        "${mContext.externalCacheDir?.absolutePath}/game/$gameId/$curPath2"
                                    //2.获取后缀名，ogg文件不存在时改用mp3
                                    var suffix: String = split[split.size - 1]
                                    // A missing .ogg file is replaced by the .mp3 file of the same
                                    // name, and its MIME type is taken from mp3.
                                    if (suffix == "ogg" && !File(gameCachePath).exists()) {
                                        val oggCurPath2 = curPath2.replace(".ogg", ".mp3")
                                        suffix = "mp3"
                                        //获取mp3对应的缓存目录
                                        gameCachePath =
                                            "${mContext.externalCacheDir?.absolutePath}/game/$gameId/$oggCurPath2"
                                    }
                                    LogUtil.logError(
                                        getTagWebInterrupt(), "gameCachePath为:$gameCachePath"
                                    )
                                    // Resolving canonical paths catches segments such as .. that
                                    // would point outside the game's cache folder; such requests
                                    // fall through to the network.
                                    if (!isInsideDir(
                                            "${mContext.externalCacheDir?.absolutePath}/game/$gameId",
                                            gameCachePath
                                        )
                                    ) {
                                        return super.shouldInterceptRequest(view, resourceRequest)
                                    }
                                    // FileInputStream throws when the file is not cached; the
                                    // catch below turns that into normal network loading.
                                    val fileInputStream =
                                        FileInputStream(gameCachePath)
                                    //匹配mime
                                    val mimeType: String? = getMimeType(suffix)
                                    val webResourceResponse =
                                        WebResourceResponse(mimeType, "utf-8", fileInputStream)
                                    LogUtil.logInfo(
                                        getTagWebInterrupt(),
                                        "suffix为:$suffix;mimeType为$mimeType"
                                    )
                                    return webResourceResponse
                                }

                            } else if (url.startsWith(hostPath)) {
                                //3.把path转化成文件名，获取文件后缀参考
                                val parsedUrl = URL(url)
                                val urlPath = parsedUrl.toString()
                                //1.把path转化成文件名，获取文件后缀参考
                                val fileName = urlPath.replace("?" + parsedUrl.query, "")
                                //第三步：获取文件后缀
                                val split: Array<String> =
                                    fileName.substringAfterLast('/').split("\\.".toRegex()).toTypedArray()
                                //转化成本地缓存中的相对路径
                                val curPath2 = fileName.replace("$hostPath/","")
                                //2.判断分割符
                                if (split.size > 1) {
                                    //4.获取后缀名
                                    val suffix: String = split[split.size - 1]
                                    //5.把url换成本地地址，加载本地文件
                                    val gcCachePath =
                                        "${mContext.externalCacheDir?.absolutePath}/gccenter/offline/$curPath2"
                                    LogUtil.logInfo(
                                        getTagWebInterrupt(), "gcCachePath为:$gcCachePath"
                                    )
                                    if (!isInsideDir(
                                            "${mContext.externalCacheDir?.absolutePath}/gccenter/offline",
                                            gcCachePath
                                        )
                                    ) {
                                        return super.shouldInterceptRequest(view, resourceRequest)
                                    }
                                    val fileInputStream =
                                        FileInputStream(gcCachePath)
                                    //7.获取尾缀成功, 匹配mime
                                    val mimeType: String? = getMimeType(suffix)
                                    val webResourceResponse =
                                        WebResourceResponse(mimeType, "utf-8", fileInputStream)
                                    LogUtil.logInfo(
                                        getTagWebInterrupt(),
                                        "suffix为:$suffix;mimeType为$mimeType"
                                    )
                                    return webResourceResponse
                                }
                            }
                        } catch (e:Exception){
                            e.printStackTrace()
                        }
                        val shouldInterceptRequest =
                            super.shouldInterceptRequest(view, resourceRequest)
                        LogUtil.logError(
                            getTagWebInterrupt(),"没拦截成:${this@GameWebViewActivity.url}"
                        )
                        return shouldInterceptRequest
                    } else {
                        return super.shouldInterceptRequest(view, resourceRequest)
                    }
                }
            }
        }
        webView.webChromeClient = mWebChromeClient
        webView.webViewClient = mWebViewClient!!
    }
    /**
     * Compares canonical paths so symbolic links and .. segments are resolved first. For example
     * base /c/game/1 accepts /c/game/1/x.png but rejects /c/game/10/x.png, because the prefix
     * check requires the separator after the base.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        val base = File(baseDir).canonicalPath
        val target = File(path).canonicalPath
        return target == base || target.startsWith(base + File.separator)
    }
    /**
     * Preloads the start interstitial and the in-game banner for non-VIP users, each only when its
     * switch in ConfigHelper is on, so they are ready when the first page finishes.
     */
    private fun loadAd(){

        if (VipUtil.isVip()) {
            return
        }

        lifecycleScope.launch {
            val config = ConfigHelper.instance


            val isAdGameStartOpen = config.isAdGameStartEnabled
            if (isAdGameStartOpen) {
                //   预加载
                val preloadAdInMain = AdHelper.loadInterstitial()
                Log.d(TAG_AD, if (preloadAdInMain) "广告已经预加载" else "广告正在加载")
            } else {
                Log.d(TAG_AD, "加载广告 游戏启动广告开关没有开启")
            }

            val isIngameSmartBanner = config.isIngameSmartBanner
            if (isIngameSmartBanner) {
                // 游戏banner广告
                AdHelper.loadBanner()
            }
        }
    }
    /**
     * 点击广告的打点，返回给cp广告相关信息
     */
    private fun onClickCpAd(param: JsAdParam) {
        // Ad type and unit id are turned into numbers through the ad helper, falling back to 0
        // when it is gone; the click event is then sent back to the page.
        val jsModel = JsModel(
            mGameAdHelper?.parseInt(param.adType) ?: 0,
            param.gameId,
            param.cpUnitId,
            param.adUnitId,
            mGameAdHelper?.parseInt(param.adUnitId) ?: 0
        )
        mGameAdHelper?.callJSEvent(jsModel, GameAdHelper.clickEvent(), null);//点击
    }
    /**
     * 关闭广告的打点，返回给cp广告相关信息
     */
    private fun onCloseCpAd(param: JsAdParam) {
        // Sends the close event for the CP ad back to the page with the same fields as the other
        // ad events.
        val jsModel = JsModel(
            mGameAdHelper?.parseInt(param.adType) ?: 0,
            param.gameId,
            param.cpUnitId,
            param.adUnitId,
            mGameAdHelper?.parseInt(param.adUnitId) ?: 0
        )
        mGameAdHelper?.callJSEvent(jsModel, GameAdHelper.closeEvent(), null);//关闭
    }
    /**
     * 展示广告的打点，返回给cp广告相关信息
     */
    private fun onShowCpAd(param: JsAdParam) {
        // Sends the show event for the CP ad back to the page.
        val jsModel = JsModel(
            mGameAdHelper?.parseInt(param.adType) ?: 0,
            param.gameId,
            param.cpUnitId,
            param.adUnitId,
            mGameAdHelper?.parseInt(param.adUnitId) ?: 0
        )
        mGameAdHelper?.callJSEvent(jsModel, GameAdHelper.showEvent(), null);//展示
    }
    /**
     * 请求失败
     */
    private fun onLoadAdFailed(param: JsAdParam) {
        // Sends the load-failed event to the page with the code string 10012.
        val jsModel = JsModel(
            mGameAdHelper?.parseInt(param.adType) ?: 0,
            param.gameId,
            param.cpUnitId,
            param.adUnitId,
            mGameAdHelper?.parseInt(param.adUnitId) ?: 0
        )
        mGameAdHelper?.callJSEvent(
            jsModel,
            GameAdHelper.loadFailedEvent(),
            "10012"
        );
    }
    /**
     * 展示失败 limited 2:插屏广告， 4:激励广告
     */
    private fun onShowAdFailed(param: JsAdParam) {
        // Tells the page that showing failed, using the same code string, then reports a limited
        // event for interstitials and rewarded ads.
        val jsModel = JsModel(
            mGameAdHelper?.parseInt(param.adType) ?: 0,
            param.gameId,
            param.cpUnitId,
            param.adUnitId,
            mGameAdHelper?.parseInt(param.adUnitId) ?: 0
        )
        mGameAdHelper?.callJSEvent(
            jsModel,
            GameAdHelper.showFailedEvent(),
            "10012"
        );


        when {
            // insAdShow_fail_limited 2:插屏广告
            param.adType == "2" -> {

                // Without a game id there is nothing to report against, so the function returns.
                val gameId = gameItem?.game_id ?: return
                GameModuleBehaviorEvent.reportWithGameId(
                    gameId.toInt(),
                    "insAdShow_fail_limited"
                )
            }
            // rewardAdShow_fail_limited  4:激励广告
            param.adType == "4" -> {


                val gameId = gameItem?.game_id ?: return
                GameModuleBehaviorEvent.reportWithGameId(
                    gameId.toInt(),
                    "rewardAdShow_fail_limited"
                )
            }
            else -> {

            }
        }

    }
    /**
     * 获取到广告奖励的打点
     */
    private fun onGetReward(param: JsAdParam) {
        // Sends the reward event for the CP rewarded ad back to the page.
        val jsModel = JsModel(
            mGameAdHelper?.parseInt(param.adType) ?: 0,
            param.gameId,
            param.cpUnitId,
            param.adUnitId,
            mGameAdHelper?.parseInt(param.adUnitId) ?: 0
        )
        mGameAdHelper?.callJSEvent(jsModel, GameAdHelper.rewardEvent(), null);//获得广告奖励
    }
    /**
     * 关闭webview
     */
    private fun onCloseWindowIn() {
        LogUtils.logDebugTag(TAG, "onCloseWindow:")
        closeWebViewIn()

    }
    //------------------积分逻辑------------------------


    /**
     * 展示游戏结束奖励弹窗，并通知奖券和积分
     */
    internal fun onGetGameReward(gameOverModel: GameOverModel) {
        // Runs only while resumed. The popup needs the reward switch on and at least one positive
        // reward, for example 0 points and 2 tickets is enough. It stays on top of flAb for five
        // seconds, and the ticket and point totals are posted after it closes, or at once when it
        // was not shown.
        lifecycleScope.launchWhenResumed {

            val gameRewardPoint = gameOverModel.give_points ?: 0
            val gameRewardTicket = gameOverModel.give_draw_lottery_tickets ?: 0

            // 有金币奖励
            val showIn15S  =  (gameRewardPoint > 0 || gameRewardTicket > 0)
            val canShow = gameRewardRuleModel?.reward_switch == 1  && showIn15S
            if (canShow) {

                val popGameRewards =
                    GameRewardsPop(mContext)

                popGameRewards
                    .bindReward(gameOverModel)
                // 要在父控件上显示

                popGameRewards.setPopupGravity(Gravity.TOP)
                                .showPopupWindow(v.flAb)

                delay(5000)
                // 5S后执行消失
                popGameRewards.dismiss()

            }

            // Missing totals are posted as 0.
            val mTicketNum =  gameOverModel.draw_lottery_tickets ?: 0
            val mPointNum = gameOverModel.validate_points ?: 0


            EventBusUtils.post(TicketAndPointEvent(mTicketNum,mPointNum))
        }


    }
    /**
     * 开始游戏奖励倒计时
     */
    internal fun onGetGameReward() {

        // Nothing happens until the reward rule has arrived. A can_be_reward other than 1 hides
        // both reward views; otherwise need_play_timelen is stored and the countdown starts.
        gameRewardRuleModel?.apply {
            // 不能获得奖励，隐藏相关视图
            if (can_be_reward == null || can_be_reward != 1) {
                v.gameTimeProgress.visibility = View.GONE
                v.rewardLayout.root.visibility = View.GONE
                return@apply
            }
            need_play_timelen?.let {
                // 可以赚钱
                val playTime = it.toInt()
                timeLen = playTime

                startTimeCount(this@apply, playTime)
            }

        }
    }
    private fun refreshLoadingViewByData() {
    }
    /**
     * 预加载图片
     */
    internal fun preloadImage(src: String) {
        // An empty source is logged and ignored.
        if (TextUtils.isEmpty(src)) {
            Log.i(TAG,"预加载地址空")
            return
        }

        // 这里进行缓存

        //下载图片更新
        lifecycleScope.launch {
            //将图片缓存到本地

            Glide
                .with(this@GameWebViewActivity)
                .load(src)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply {
                    //设置自动监听加载
                    addListener(PreloadImageListener(src))
                }
                .submit()
        }
    }
    /**
     * Wraps the game-over request in lifecycleScope so it is cancelled with the activity.
     */
    private fun requestGameOver(isForce: Boolean = false, gameId: Int? = 0, gameTime: Long? = 0L) {
        lifecycleScope.launch {

            requestGameOverData(gameId, gameTime, isForce)

        }
    }
    // 上报游戏时长，并记录待评价的游戏
    private fun reportGameDuration() {


        if (mStartTimeGame == 0L) {
            LogUtil.logError(TAG, "reportGameDuration异常情况，mStartTimeGame为0")
            return
        }


        val gameTime: Long =
            System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame

        val popGameRate = ConfigHelper.instance.popGameRate


        val isRecommendGameClick =  EvaluateUtil.recommendEnabled

        // 展示老的评论弹窗开关
        Log.d(
            TAG,
            "reportGameDuration: duration is $gameTime isShowOldGrate is ${isRecommendGameClick} time is $popGameRate"
        )

        val evaluateUtil = EvaluateUtil



        // 关闭才走老逻辑
        if (!isRecommendGameClick) {


            Log.d(TAG, "isRecommendGameClick: isRecommendGameClick ${evaluateUtil.evaluated}")




            // 弹过了  不在弹窗，数据简单处理
            if (evaluateUtil.evaluated) {

                // The evaluated flag is consumed here, so the next session goes through the normal
                // check again.
                evaluateUtil.evaluated = false
                return
            }



            Log.d(TAG, "reportGameDuration: duration1 is $gameTime")
            if (gameTime / 1000 > popGameRate) {

                Log.d(TAG, "reportGameDuration: duration2 is $gameTime")
                // 游戏推荐本地缓存
                val localEvaluateGame =
                    MmkvHelper.getInstance()
                        .getParcelable("LOCAL_EVALUATE_GAME", LocalEvaluateGame::class.java) as? LocalEvaluateGame



                // With no stored list yet, a new list holding only this game is saved.
                if (localEvaluateGame == null) {

                    evaluateDialog?.dismiss()

                    EventBusUtils.post(gameItem?.let { GameDetailEvent(it) })
                    val list = ArrayList<GameItem>()
                    gameItem?.let(list::add)
                    Log.d(TAG, "reportGameDuration: duration3 is $gameTime")

                    // 存首行数据
                    MmkvHelper.getInstance().putParcelable(
                        "LOCAL_EVALUATE_GAME",
                        LocalEvaluateGame().apply { this.games = list })
                } else {


                    // The game is appended and the list saved only when no entry has the same game
                    // id, so the list holds each game once.
                    localEvaluateGame.games?.find {
                        it.game_id == gameItem?.game_id
                    }.let { gameItemFind ->

                        // 没有这个玩过的游戏？
                        if (gameItemFind == null) {


                            evaluateDialog?.dismiss()


                            Log.d(TAG, "reportGameDuration: duration4 is $gameTime")
                            EventBusUtils.post(gameItem?.let { GameDetailEvent(it) })
                            // 未找到之前玩过的游戏
                            gameItem?.let {
                                localEvaluateGame.games?.add(it)
                            }
                            MmkvHelper.getInstance()
                                .putParcelable("LOCAL_EVALUATE_GAME", localEvaluateGame)
                        }

                    }
                }
            }
        }


        // The flag set by userRateAction is used for this one report and then cleared.
        EvaluateUtil.recommendEnabled = false




        LogUtil.logError(TAG, "report,游戏时间为:${gameTime}")




        // The duration is reported in milliseconds, not seconds.
        gameItem?.game_id?.let {
            GameModuleTimeEvent.reportDuration(
                it.toInt(),
                "game",
                gameTime
            )
        }
    }
    //上传成绩
    internal fun reportGameScore(scoreOne: Int, scoreTwo: Int) {

        // 走协程的上报
        lifecycleScope.launch(context = Dispatchers.IO) {
            // The request runs in a child coroutine on the IO dispatcher, so it ends with the
            // activity's scope.
            launch {
                reportGameScoreRequest(scoreOne, scoreTwo)
            }
        }
    }
    private val TAG: String = GameWebViewActivity::class.java.simpleName
    /**
     * Writes the countdown text into the reward tip and colours the remaining-time part. For
     * example with s = 01:30 the string resource is filled with 01:30, its first occurrence is
     * found and only those five characters get the reward colour. If the current text already
     * contains s the view is left alone, which avoids rebuilding the span on every 100 ms tick.
     */
    private fun setRewardLayoutText(s: String) {
        // 现有文本内容
        val existingText: CharSequence = v.rewardLayout.root.findViewById<TextView>(ViewIds.tvRewardTip).text

        // 检查是否包含特定字符串，包含则直接跳出函数逻辑
        if (existingText.contains(s)) {
            return
        }
        // 原始文本内容
        val originalText = getString(R.string.gc_txt_lottery01, s)
        val spannableString = SpannableString(originalText)
        // 定义改变颜色的文字片段
        val targetText = s
        // 查找目标文字在原始文本中的起始和结束位置
        val start = originalText.indexOf(targetText)

        // If the formatted resource text does not contain s, the text is set without colour.
        if (start != -1) {
            val end = start + targetText.length
            // 设置字体颜色
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.game_reward_text_status)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        v.rewardLayout.root.findViewById<TextView>(ViewIds.tvRewardTip).text = spannableString
    }
    private fun setVgControl(visibility: Int) {
        // With the recommend wall on, the control bar is always hidden, whatever visibility is
        // asked for.
        if (OPEN_GAME_RECOMMEND) {
            v.vgControl.visibility = View.GONE
        } else {
            v.vgControl.visibility = visibility
        }
    }
    /**
     * Hides the loading overlay and shows the retry view.
     */
    private fun showDowloadError() {
        v.loadingLayout.visibility = View.GONE
        v.llRetry.visibility = View.VISIBLE
    }
    /**
     * progress is a fraction: 0.375 shows 37%, and 1 or more shows the start-game text instead.
     */
    private fun showGameLoading(progress: Double) {
        LogUtil.logInfo(TAG, "showGameLoading调用,progress为$progress")
        lifecycleScope.launchWhenResumed {
            v.tvLoading.text =
                if (progress < 1f) {
                    getString(R.string.Home_Downloading, "${(progress * 100).toInt()}%")
                } else {
                    getString(R.string.sdk_startgame)
                }
        }
    }
    /**
     * The dialog's home action runs homeClickHandle, and GameControlDialogListener handles its
     * other actions.
     */
    fun showMoreDialog() {
        lifecycleScope.launch {
            val gameControlDialog = GameControlDialog(mContext, { homeClickHandle() }, gameItem?.icon_url, gameItem?.name, gameItem?.game_desc)
            gameControlDialog.listener = GameControlDialogListener(this@GameWebViewActivity)
            gameControlDialog.show()
        }
    }
    /**
     * Unzipping has no progress, so only the start-game text is shown.
     */
    private fun showUnzipLoading() {
        LogUtil.logInfo(TAG, "showUnzipLoading调用")
        lifecycleScope.launchWhenResumed {
            v.tvLoading.setText(R.string.sdk_startgame)
        }
    }
    /**
     * Picks the portrait or the side recommend fragment from the game's orientation and shows it
     * with the view model's recommendations. A fragment created earlier is shown again instead of
     * a new one. With no orientation or no recommendation data the screen closes through
     * homeClickHandle. The show event is reported before it is known whether the wall appears.
     */
    private fun startRecommendDialog() {
        //屏幕方向
        var isShowed = false
        gameItem?.screen_orientation?.apply {
            gameItem?.game_id?.toInt()?.let { GameModuleBehaviorEvent.reportWithGameId(it, "ingamerecommend_wall_show") }
            if (this == WebViewOptions.ORIENTATION_PORTRAIT) {//竖屏
                vm.recommendGames.value?.filterNotNull()?.let {
                    isShowed = true
                    Log.d(TAG, "startRecommendDialog: it size is ${it.size}")
                    recommendDialogFragment?.show(supportFragmentManager, RecommendDialogFragment::class.java.simpleName) ?: run {
                        recommendDialogFragment = RecommendDialogFragment.newInstance(it, from == GameFrom.FROM_OFFLINE.ordinal)
                        recommendDialogFragment?.show(supportFragmentManager, RecommendDialogFragment::class.java.simpleName)
                    }
                }
            } else {
                vm.recommendGames.value?.filterNotNull()?.let {
                    isShowed = true
                    recommendLeftDialogFragment?.show(supportFragmentManager, RecommendDialogFragment::class.java.simpleName)?:run {
                        recommendLeftDialogFragment = RecommendLeftDialogFragment.newInstance(it, from == GameFrom.FROM_OFFLINE.ordinal)
                        recommendLeftDialogFragment?.show(supportFragmentManager, RecommendDialogFragment::class.java.simpleName)
                    }
                }
            }
            if (!isShowed) {
                homeClickHandle()
            }
        }?:run {
            homeClickHandle()
        }
    }
    fun dissmissRewardLayouWithAnim() {
        // post waits for layout so the height is measured; the view slides up by its own height
        // over 300 ms and is marked GONE.
        v.rewardLayout.root.post {
        // 向上移出的动画
        val animationOut: Animation = TranslateAnimation(0f, 0f, 0f, -v.rewardLayout.root.height.toFloat())
        animationOut.duration = 300
        animationOut.fillAfter = true
        v.rewardLayout.root.startAnimation(animationOut)

        v.rewardLayout.root.visibility = View.GONE}
    }
    /**
     * Drives the reward countdown while resumed. Progress runs from 0 to 600; for a target of 120
     * s and 30000 ms played it is 30000 * 600 / 120000 = 150. The tick is 100 ms when the reward
     * switch is on and 1000 ms otherwise. After more than one second the intro tip slides away
     * once. When play time reaches the target the views are hidden, the game-over request is sent
     * and the coroutine ends.
     */
    private fun startTimeCount(gameRewardRuleModel: GameRewardRuleModel, timeLen: Int) {
        rewardsJob = lifecycleScope.launchWhenResumed {
            //激励规则默认进度条处理
            var process = 600
            if (!hasTipReward) {
                //首次显示奖励图层方案
                if (gameRewardRuleModel.reward_switch == 1) {
                    // 第一次进入游戏显示倒计时
                    setRewardLayoutText(GameHelper.formatDuration(timeLen - currentGameTime))
                    showRewardLayouWithAnim()
                }
            }
            //显示游戏进度
            if (gameRewardRuleModel.reward_switch == 1) {
                v.gameTimeProgress.visibility = View.VISIBLE
                v.gameTimeProgress.max = process
                v.rewardLayout.root.findViewById<ProgressBar>(ViewIds.rewardProgress).max = process
            }


            do {
                var timeCountLoopTime: Long = 1000
                if (gameRewardRuleModel.reward_switch == 1) {
                    timeCountLoopTime = 100
                }
                delay(timeCountLoopTime)
                val nowCurrentGameTime = currentGameTime
                if (gameRewardRuleModel.reward_switch == 1) {
                    //设置显示文案
                    setRewardLayoutText(GameHelper.formatDuration(timeLen - nowCurrentGameTime))

                    //根据游玩时间百分比，设置进度条百分比
                    val p = (currentGameTime1.toFloat() * process / (timeLen * 1000)).toInt()
                    // The animated setProgress overload exists only from API 24.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        v.rewardLayout.root.findViewById<ProgressBar>(ViewIds.rewardProgress).setProgress(p, true)
                        v.gameTimeProgress.setProgress(p, true)
                    } else {
                        v.rewardLayout.root.findViewById<ProgressBar>(ViewIds.rewardProgress).progress = p
                        v.gameTimeProgress.progress = p
                    }
                }
                //超过1秒
                if (nowCurrentGameTime > 1) {
                    if (!hasTipReward) {
                        if (gameRewardRuleModel.reward_switch == 1) {
                            hasTipReward = true
                            dissmissRewardLayouWithAnim()
                        }
                    }
                }
                // Play time counts whole seconds, so a target of 120 is reached on the first tick
                // at or after 120 s, excluding paused time.
                if (nowCurrentGameTime >= timeLen) {
                    hasTimeCountFinish = true
                    if (gameRewardRuleModel.reward_switch == 1) {
                        v.gameTimeProgress.visibility = View.GONE
                        v.rewardLayout.root.visibility = View.GONE
                    }
                    requestGameOver(false, gameItem?.game_id, nowCurrentGameTime)
                    return@launchWhenResumed
                }

            } while (true)
        }
    }
    /**
     * from tells the receiver where the record comes from: 1 for a cancelled or closing session
     * and 2 for the delayed post in clearNewWebViewData.
     */
    private fun tipGameMaxScore(from: Int) {
        if (currentGameMaxScore > 0) {
            gameItem?.apply {
                EventBusUtils.post(GameRecordEvent(from, rgGetInfoModel, gameItem = this, currentGameMaxScore))
            }
        }
    }
    /**
     * Decides whether the rating prompt follows this session. It needs the grade switch on, no
     * earlier rating stored under grade_rating, and play time in minutes at or above
     * rateWaitingTime; for example 450000 ms is 7.5 minutes, which passes a wait of 5. A pass sets
     * the recommend flag and posts RankValue for the game; otherwise the flag is cleared.
     */
    private fun userRateAction() {
        val configHelper = ConfigHelper.instance
        if (!configHelper.isGradeSwitchOn) {
            EvaluateUtil.recommendEnabled = false
            return
        }
        val timeLen =  System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame
        val waitGradeTime = configHelper.rateWaitingTime
        val gradeRating: Boolean = MmkvHelper.getInstance().getBooleanValue("grade_rating", false)
        if (!gradeRating && waitGradeTime != null && timeLen * 1.0f / 60000 >= waitGradeTime) {
            Log.i(GameCenterApplication.TAG, "评分")
            EvaluateUtil.recommendEnabled = true
            //弹窗评分
            gameItem?.apply {
                this.game_id?.toInt()?.let { EventBusUtils.post(RankValue(it)) }
            }
        } else {
            EvaluateUtil.recommendEnabled = false
        }
    }
    /**
     * Back on a loaded page closes the game instead of navigating back in the WebView history.
     */
    private fun webviewBack() {
        clearNewWebViewData(needActionAdClose = true)
    }
    fun closeWebview() {
        onCloseWindowIn()
    }
    fun gameOverAction() {
        val timeLen = System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame
        val timeLenPlayTurntable = ConfigHelper.instance.timeLenPlayTurntable
        if (timeLenPlayTurntable != null && timeLen / 1000 > timeLenPlayTurntable) {
            Log.i(GameCenterApplication.TAG, "requestGameOver")
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_game_view
    }
    /**
     * The steps depend on order. EventBus is registered first so no event is lost, initSetting
     * fills the fields the WebView, the bridge and the ad helper read, and the bridge is exposed
     * to the page under the name AGC. Recommendations come from the view model when the wall is
     * on, otherwise from getRecommendData. Ads and the open-count event are only for a game item;
     * without one the loading and retry views are hidden.
     */
    override fun initData(bundle: Bundle?) {
        EventBusUtils.register(this)
        Log.i(TAG, "Game initData" + this.taskId)
        initSetting()
        addShortCutHelper = AddShortCutHelper(this)
        initWebViewSetting(v.webView, false)
        mGameCenterJSI = GameCenterJSI()
        mGameAdHelper = GameAdHelper(this, v.webView, v.flAb, "", "", isInEnv)
        WebViewUtils.attachBridge(v.webView, mGameCenterJSI, "AGC")
        if (OPEN_GAME_RECOMMEND && gameItem != null) {
            setVgControl(View.GONE)
            vm.getRecommendData(
                gameItem?.game_id.toString(),
                fromOffline = from == GameFrom.FROM_OFFLINE.ordinal
            )
        } else {
            gameItem?.let {
                getRecommendData(it.game_id.toString())
            }
        }
        vm.reportUserGame(gameItem?.game_id)

        // A given url is loaded directly, otherwise the game item is started
        lifecycleScope.launch {
            if (!TextUtils.isEmpty(url)) {
                v.vgBgDownload.visibility = View.GONE
                dismissGameLoading()
                setVgControl(View.GONE)
                v.webView.loadUrl(url)
            } else {
                gameItem?.let {
                    onGameItemClick(it)
                }
            }
        }
        initListener()
        initState()
        gameItem?.let {
            loadAd()
            EventBusUtils.post(CountEvent(1))
        } ?: let {
            v.llRetry.visibility = View.GONE
            v.loadingLayout.visibility = View.GONE
        }

        initView()
    }
    /**
     * The loading text starts at 0.
     */
    fun initView() {
        v.tvLoading.text = getString(R.string.sdk_downloading, "0")
        // Report a download error if the loading screen still shows progress 0 after five seconds
        lifecycleScope.launch {
            // The progress before the delay is compared with the progress after it, so any
            // progress event in those five seconds cancels the error.
            val progress = v.pbLoading.progress
            delay(5 * 1000L)
            if (v.loadingLayout.isVisible && v.pbLoading.progress == progress && progress == 0) {
                showDowloadError()
            }
        }
    }
    fun initListener() {
        // Tapping the reward badge hides it and shows the unfinished-reward toast.
        v.flAb.setOnClickListener {
            it.visibility = View.GONE
            it.clearAnimation()
            ToastUtils.showUnfinishReward(this@GameWebViewActivity)
        }
        v.ivClose.setOnClickListener {
            finish()
        }

        v.ivMore.setOnClickListener {
            val popupMore = PopupMore(this@GameWebViewActivity)
            popupMore.onItemClickListener = object : PopupMore.OnItemClickListener {
                // Refresh shows the loading views again and reloads: the current page when there
                // is no direct URL, otherwise the direct URL from scratch.
                override fun onRefresh() {
                    setVgControl(View.VISIBLE)
                    v.loadingLayout.visibility = View.VISIBLE
                    v.vgBgDownload.visibility = View.VISIBLE
                    v.llRetry.visibility = View.GONE
                    if (TextUtils.isEmpty(url)) v.webView.reload() else v.webView.loadUrl(url)
                }

                override fun onShortCut() {
                    addShortCutHelper?.let {
                        it.loadIconAndAddShortcut(this@GameWebViewActivity, (gameItem?.game_id ?: 0).toLong(), gameItem?.name, gameItem?.icon_url)
                    }
                }
            }
            // The menu opens below the control bar, shifted by -40 dp and -16 dp.
            popupMore.showAsDropDown(v.vgControl, DensityUtils.dp2px(this@GameWebViewActivity, -40f), DensityUtils.dp2px(this@GameWebViewActivity, -16f))
        }

        v.llBottom.setOnClickListener {
            // When the game is still downloading, cancel stops that download and closes
            // the screen only for offline launches. Otherwise it just closes.
            if (DownloadMgrV2.hasActiveTask(gameItem?.game_id.toString())) {
                DownloadMgrV2.removeTasksByGameId(gameItem?.game_id.toString())
                EventBusUtils.post(GameStopDownloadEvent(gameItem?.game_id ?: 0))
                if (from == GameFrom.FROM_OFFLINE.ordinal) {
                    finish()
                }
            } else {
                finish()
            }
        }

        v.loadingLayout.setOnClickListener {}

        // Debounced so repeated taps do not start several downloads. The download is started
        // without a callback; its progress and state come back through the LiveDataBus observers.
        v.llRetry.setOnDebouncedClickListener {
            gameItem?.let {
                // Drop the old download task and start the game again
                DownloadMgrV2.removeTasksByGameId(it.game_id.toString())
                GameStartMrg.startDownload(it, null)
            }
        }
    }
    override fun initStatusBar() {
    }
    /**
     * The observers are bound to this activity's lifecycle. The progress bar shows percent, for
     * example 0.42 becomes 42, and is reset to 0 on a loading error for this game.
     */
    override fun initVM() {
        LiveDataBus.getInstance().getLiveData(GameLoadingEvent::class.java)?.observe(this) {
            GameCenterLog.i("GameWebView") { "=================GameLoadingEvent " + it.progress }
            if (it.gameId == "${gameItem?.game_id}") v.pbLoading.progress = (it.progress * 100).toInt()
            onGameLoadingEvent(it)
        }
        LiveDataBus.getInstance().getLiveData(GameLoadingException::class.java)?.observe(this) {
            GameCenterLog.i("GameWebViewActivity") { "=================GameLoadingException" }
            if (it.gameId == "${gameItem?.game_id}") v.pbLoading.progress = 0
            onGameLoadingExceptionEvent(it)
        }
        LiveDataBus.getInstance().getLiveData(GameStateEvent::class.java)?.observe(this) {
            GameCenterLog.i("GameWebViewActivity") { "=================GameStateEvent ${it.state == 0}" }
            // State 0 dismisses loading only if isLegalAGC is set. The download states (1
            // download, 2 unzip, 3 play) go to onGameStateEvent.
            if (it.state == 0) {
                if (isLegalAGC) {
                    dismissGameLoading()
                } else {
                    showDowloadError()
                }
            } else {
                onGameStateEvent(it)
            }
        }
    }
    /**
     * Ad type 2 is the interstitial, 4 the rewarded ad, as the show checks below use them.
     */
    fun isAdType2(adParam: JsAdParam): Boolean{
        return adParam.adType == "2"
    }
    fun isAdType2Or4(adParam: JsAdParam): Boolean{
        return adParam.adType == "2" || adParam.adType == "4"
    }
    fun isNeedLoadOm(){
        GameAdManager.setLogEnabled(true)
    }
    /**
     * Only a screen_orientation of 0 counts as portrait; a missing item or orientation counts as
     * not portrait.
     */
    fun isPortrait(): Boolean {
        gameItem?.let {
            return it.screen_orientation != null && it.screen_orientation == 0
        }
        return false
    }
    /**
     * Shows the start interstitial once after the first page has loaded, then the banner.
     */
    fun onFirstPageLoadSuccess() {
        // The start interstitial is tried twice: 500 ms after the first page, and again 2500 ms
        // later if the first attempt did not show. Each attempt reports its own request event, and
        // a shown ad also reports insAdShowOwn.
        Log.i(TAG, "hasShowAdAction:${hasShowAdAction},${this.hashCode()}")
        if (VipUtil.isVip()) return
        if (ConfigHelper.instance.isAdGameStartEnabled && gameItem != null) {
            if (!hasShowAdAction) {
                Log.i(TAG_AD, "\u9875\u9762\u52a0\u8f7d\u5b8c\u6210\uff0c\u5f00\u59cb\u5c55\u793a\u5e7f\u544a")
                Log.d(TAG_AD, "\u9875\u9762\u52a0\u8f7d\u5b8c\u6210\uff0c\u5f00\u59cb\u5c55\u793a\u5e7f\u544a")
                hasShowAdAction = true
                lifecycleScope.launch {
                    delay(500)
                    gameItem?.game_id?.let {
                        GameModuleBehaviorEvent.reportWithGameId(it.toInt(), "insAdShowRequestOwn")
                    }
                    val result = AdHelper.showInterstitial()
                    Log.i(TAG_AD, "\u5c55\u793a\u7ed3\u679c:$result")
                    if (result) {
                        gameItem?.game_id?.let {
                            GameModuleBehaviorEvent.reportWithGameId(it.toInt(), "insAdShowOwn")
                        }
                        return@launch
                    }
                    delay(2500)
                    val result1 = AdHelper.showInterstitial()
                    gameItem?.game_id?.let {
                        GameModuleBehaviorEvent.reportWithGameId(it.toInt(), "insAdShowRequestOwn")
                    }
                    if (result1) {
                        gameItem?.game_id?.let {
                            GameModuleBehaviorEvent.reportWithGameId(it.toInt(), "insAdShowOwn")
                        }
                    }
                    Log.i(TAG_AD, "\u5c55\u793a\u7ed3\u679c1:$result")
                }
            } else {
                Log.i(TAG_AD, "\u9875\u9762\u52a0\u8f7d\u5b8c\u6210\uff0c\u5df2\u7ecf\u5c55\u793a\u5e7f\u544a")
            }
        } else {
            Log.d(TAG_AD, "\u6e38\u620f\u542f\u52a8\u5e7f\u544a\u5f00\u5173\u6ca1\u6709\u5f00\u542f")
        }
        // The banner does not depend on the interstitial switch, but it does need a game item.
        if (gameItem != null) {
            bannerNativeAdAction()
        }
    }
    /**
     * json and js are mapped directly; other suffixes go to MimeTypeMap, which returns null for
     * unknown ones, and the response is then built with a null MIME type.
     */
    fun getMimeType(suffix: String) : String? {
        return when(suffix) {
            "json" -> "application/json"
            "js" -> "application/javascript"
            else -> {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "\u5f53\u524d\u5c4f\u5e55\u4e3a\u6a2a\u5c4f")
        } else {
            Log.i(TAG, "\u5f53\u524d\u5c4f\u5e55\u4e3a\u7ad6\u5c4f")
        }
    }
    /**
     * The event's width carries the ad type and its height the ad event: for interstitials 0 is
     * show, 1 close and 3 click, and rewarded ads add 2 for the reward. Events arrive on the main
     * thread; an ad type with no stored parameters is ignored, and a close clears them so later
     * events for that ad are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCpRewardAdEvent(dimensionEvent: DimensionEvent) {
        // Type 2 events go to the CP interstitial, type 4 to the CP rewarded ad
        if (dimensionEvent.width == 2) {
            val cpParam = cpInterParam ?: return
            when (dimensionEvent.height) {
                0 -> {
                    onShowCpAd(cpParam)
                }
                1 -> {
                    onCloseCpAd(cpParam)
                    cpInterParam = null
                }
                3 -> {
                    onClickCpAd(cpParam)
                }
            }
        }
        if (dimensionEvent.width == 4) {
            val cpRewardParam = cpRewardAdParam ?: return
            when (dimensionEvent.height) {
                0 -> {
                    onShowCpAd(cpRewardParam)
                }
                1 -> {
                    onCloseCpAd(cpRewardParam)
                    cpRewardAdParam = null
                }
                2 -> {
                    onGetReward(cpRewardParam)
                }
                3 -> {
                    onClickCpAd(cpRewardParam)
                }
            }
        }
    }
    /**
     * Index 1 shows a banner only while none is visible, for a non-VIP user with the smart banner
     * on, in portrait, and after the first page has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameBannerNativeAdEvent(indexEvent: IndexEvent) {
        if (gameItem == null) return
        if (indexEvent.index == 1
            && v.flBottom.visibility == View.GONE
            && !VipUtil.isVip()
            && ConfigHelper.instance.isIngameSmartBanner
            && isPortrait()
            && firstPageFinishSuccess) {
            Log.e(GameCenterLog.getTag(), "=======\u6e38\u620f\u5c55\u793abanner\u5e7f\u544a==============")
            showNativeBanner()
        }
    }
    /**
     * The close-count event is posted before teardown. The banner, the ad helper and the WebView
     * are released, the bridge object is dropped, and the demo URL posts the score record. Finally
     * the ad logging and debug modes are switched off and the GOOGLE pay client is cleared.
     */
    override fun onDestroy() {
        EventBusUtils.post(CountEvent(2))
        super.onDestroy()
        bannerNativeAd?.destroy()
        bannerNativeAd = null
        v.flBottom.removeAllViews()
        EventBusUtils.unregister(this)
        mGameCenterJSI = null
        mGameAdHelper?.destroy()
        mGameAdHelper = null
        WebViewUtils.destroy(v.webView)
        if (url == GameConfig.demoUrl) {
            tipGameMaxScore(1)
        }
        mActivity = null
        GameAdManager.setLogEnabled(false)
        GameAdManager.setDebugMode(false)
        PayCenter.instance.getClient(PayCompany.GOOGLE.id)?.clear()
    }
    /**
     * Builds the WebView options from the item, with missing id and orientation read as 0, then
     * moves the loading views and locks the screen orientation. Landscape adds 35 dp below the
     * download area and 30 dp above the ripple; portrait only sets 48 dp above the ripple. Any
     * other orientation keeps the current layout and rotation.
     */
    fun onGameItemClick(gameItem: GameItem) {
        lifecycleScope.launch {
            val options = WebViewOptions().apply {
                this.fullscreen = true
                this.confirmBack = false
                this.gid = gameItem.game_id ?: 0
                this.c = gameItem.c
                this.orientation =
                    gameItem.screen_orientation ?: 0
            }

            // 页面不存在或正在关闭时不再调整布局
            if (mActivity == null || mActivity?.isFinishing == true) return@launch

            // A new game starts with no paused time.
            mDurationPauseGame = 0

            if (options.orientation == WebViewOptions.ORIENTATION_LANDSCAPE) {
                val bottomParams = v.vgBgDownload.layoutParams as ConstraintLayout.LayoutParams
                bottomParams.setMargins(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(
                        GameCenterApplication.getInstance2(),
                        35f
                    )
                )
                v.vgBgDownload.layoutParams = bottomParams
                val topParams = v.flRipple.layoutParams as ConstraintLayout.LayoutParams
                topParams.setMargins(
                    0,
                    DensityUtils.dp2px(
                        GameCenterApplication.getInstance2(),
                        30f
                    ), 0, 0
                )
                v.flRipple.layoutParams = topParams
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (options.orientation == WebViewOptions.ORIENTATION_PORTRAIT) {
                val topParams = v.flRipple.layoutParams as ConstraintLayout.LayoutParams
                topParams.setMargins(
                    0,
                    DensityUtils.dp2px(GameCenterApplication.getInstance2(), 48f), 0, 0
                )
                v.flRipple.layoutParams = topParams
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }
    /**
     * Work on the score record waits until the activity is at least started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameScoreEvent(event: GameRecordEvent) {
        lifecycleScope.launchWhenStarted {
            handleGameScoreEvent(event)

        }
    }
    /**
     * Called from the bridge thread. VIP users get no ads; otherwise the JSON is parsed on the
     * main scope and a null result, such as for a null string, stops the request.
     */
    fun onJSLoadAd(params: String?) {
        if (VipUtil.isVip()) {
            return
        }
        lifecycleScope.launch {
            val json = mGson.fromJson(params, JsAdParam::class.java) ?: return@launch
            mGameAdHelper?.loadAd(json, false)
            Log.i(
                TAG_AD, "loadad:${json.gameId},${json.adType},${json.adUnitId}," +
                        "${json.cpUnitId},${json.timeout}"

            )
        }
    }
    /**
     * Checks run in this order and the first match fails the request back to the page: the game is
     * on the ban list; an interstitial or rewarded ad within banGameStart seconds of the start; an
     * interstitial more than banGameAfterSometime seconds after it; an interstitial or rewarded ad
     * within banGameAdCd seconds of the last load or show. For example with a cooldown of 30 and
     * the last show 20 s ago the ad is refused. A null setting disables its check.
     */
    fun onJSShowAd(params: String?) {
        if (VipUtil.isVip()) {
            return
        }
        Log.d(TAG_AD, "onJSShowAd:$params")
        lifecycleScope.launch {
            val jsAdParam = mGson.fromJson(params, JsAdParam::class.java) ?: return@launch
            // 插屏广告
            if (jsAdParam.adType == "2") {
                // The show request is reported before any checks, so refused requests are counted
                // too.
                gameItem?.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it, "insAdShowRequest") }
            } else if (jsAdParam.adType == "4") {
                // 激励广告
                gameItem?.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it, "rewardAdShowRequest") }
            }
            if (BanGameListProvider().contains(gameItem?.game_id.toString())) {
                Log.d(TAG_AD, "showAd:ban:${gameItem?.game_id}")
                onShowAdFailed(jsAdParam)
            } else {
                // 游戏启动后一段时间内不展示广告
                val configHelper = ConfigHelper.instance
                val banGameStart = configHelper.banGameStart
                // 游戏启动一段时间后不展示插屏广告
                val banGameAfterSometime = configHelper.banGameAfterSometime
                // 广告cd
                val banGameAdCD = configHelper.banGameAdCd
                if (banGameStart != null && (System.currentTimeMillis() - mStartTimeGame) / 1000 <= banGameStart
                    && isAdType2Or4(jsAdParam)
                ) {
                    Log.d(TAG_AD, "showAd:ban_game_start:" +
                            "距离启动时间:${(System.currentTimeMillis()-mStartTimeGame)/1000}秒${gameItem?.game_id}")
                    onShowAdFailed(jsAdParam)
                } else if (banGameAfterSometime != null && (System.currentTimeMillis() - mStartTimeGame) / 1000 > banGameAfterSometime
                    && isAdType2(jsAdParam)
                ) {
                    Log.d(TAG_AD, "showAd:ban_game_after_sometime:" +
                            "距离启动时间:${(System.currentTimeMillis() - mStartTimeGame)/1000}秒${gameItem?.game_id}")
                    onShowAdFailed(jsAdParam)
                } else if (banGameAdCD != null && (System.currentTimeMillis() - maxOf(
                        cpLoadAdTime,
                        cpShowAdTime
                    )) / 1000 <= banGameAdCD
                    && isAdType2Or4(jsAdParam)
                ) {
                    Log.d(TAG_AD, "showAd:ban_game_ad_cd:${gameItem?.game_id}")
                    onShowAdFailed(jsAdParam)
                } else {
                    // A rewarded ad stores its parameters in cpRewardAdParam and any other type in
                    // cpInterParam, so later ad events are routed to the right page callback; both
                    // record the show time for the cooldown.
                    if(VipUtil.parseIntSafe(jsAdParam.adType) == 4){
                        Log.d(TAG_AD, "showAd:adType:${jsAdParam.adType}:gameId:${gameItem?.game_id}" +
                                "距离启动时间:${(System.currentTimeMillis()-mStartTimeGame)/1000}秒")
                        cpShowAdTime = System.currentTimeMillis()
                        cpRewardAdParam = jsAdParam
                        mGameAdHelper?.showAd(jsAdParam)
                    }else{
                        Log.d(TAG_AD, "showAd:adType:${jsAdParam.adType}:gameId:${gameItem?.game_id}" +
                                "距离启动时间:${(System.currentTimeMillis()-mStartTimeGame)/1000}秒")
                        cpShowAdTime = System.currentTimeMillis()
                        cpInterParam = jsAdParam
                        mGameAdHelper?.showAd(jsAdParam)
                    }
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendGameItemClickEvent(event: GameItemEvent) {
        lifecycleScope.launch {
            handleRecommendGameItemClickEvent(event)
        }
    }
    /**
     * Back is always consumed. On a loaded game it opens the recommend wall or the exit dialog;
     * while loading, or without a game item, it goes to commonBackHandle. Menu asks the page to
     * open its own menu through JavaScript.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (v.webView == null) return false
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
                if (v.loadingLayout.visibility == View.GONE && gameItem != null) {
                    if (OPEN_GAME_RECOMMEND) {
                        startRecommendDialog()
                    } else {
                        backRecommendHandle()
                    }
                } else {
                    commonBackHandle()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {//点击菜单键
                v.webView.loadUrl("javascript:open_menu()")
                return true
            }
        }
        return false
    }
    /**
     * Configures and starts the wave animation on the loading overlay: 5000 ms per wave, speed
     * 800, starting radius 95.
     */
    fun onLoadingVisible() {
        v.loadingWaveView.setDuration(5000)
        v.loadingWaveView.setStyle(Paint.Style.FILL)
        v.loadingWaveView.setSpeed(800)
        v.loadingWaveView.setInitialRadius(95f)
        v.loadingWaveView.setColor(Color.parseColor("#50005AC5"))
        v.loadingWaveView.interpolator = AccelerateInterpolator()
        v.loadingWaveView.start()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendControlEvent(event: TicketEvent) {
        lifecycleScope.launch {
            handleRecommendControlEvent(event)
        }
    }
    override fun onLowMemory() {
        super.onLowMemory()//低内存的时候回调
        reportEvent(this, "gameonLowMemory")
    }
    /**
     * Marks the pause start, stops the countdown and pauses the WebView so paused time is excluded
     * from play time.
     */
    override fun onPause() {
        super.onPause()
        LogUtil.logWarn(TAG, "report,onPause调用")

        mStartTimePause = System.currentTimeMillis()
        rewardsJob?.cancel()


        v.webView?.onPause()
    }
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.i(TAG, "onRestoreInstanceState")
        reportEvent(this, "gameonRestore")
    }
    /**
     * The gap since onPause is added to the paused time; for example a pause at 100000 ms and a
     * resume at 130000 ms adds 30000. A cancelled countdown that has not reached its target is
     * started again with the stored target and rule.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            if (mStartTimePause != 0L) {
                val tempNo: Long = System.currentTimeMillis() - mStartTimePause
                LogUtil.logWarn(TAG, "report,onResume调用,增加无效时间:" + tempNo)
                mDurationPauseGame += tempNo
            }
            if (!hasTimeCountFinish && rewardsJob?.isCancelled == true) {
                timeLen?.let {
                    gameRewardRuleModel?.let { ruleModel ->
                        startTimeCount(ruleModel, it)
                    }
                }
            }

            v.webView?.onResume()
        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i(TAG, "onSaveInstanceState")
        reportEvent(this, "gameonSave")
    }
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        reportEvent(this, "gameonTrimMemory:$level")
    }
    /**
     * With a game id the score goes to reportGameScore with that id as the first value; otherwise
     * the game-state string and score go to the other overload in a coroutine.
     */
    fun reportGameScoreAction(gameScore: Int, gameState: String) {
        if (gameItem?.game_id != null) {
            reportGameScore(gameItem?.game_id!!.toInt(), gameScore)
        } else {
            //gameItem为空时，在协程中处理上报
            lifecycleScope.launch {
                reportGameScoreAction(gameState, gameScore)
            }
        }
    }
    /**
     * Becoming VIP removes the banner views and hides both banner containers at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipEvent(event: FlagValue) {
        Log.e(TAG, "GameWebViewActivity vipEvent 变成vip 去掉广告")
        if (event.flag) {//vip
            v.flBottom.removeAllViews()
            v.flBottom.isVisible = false
            v.bannerRl.isVisible = false
        }
    }
    /**
     * Fetches the game; a response code of 0 with data posts a click event of type 5 for it and
     * closes this screen. Other codes and any exception leave the screen as it is.
     */
    fun startGameByGameId(gameId: String) {
        lifecycleScope.launch {
            try {
                val gameResponse = GameApiClient.getGame(gameId)
                if (gameResponse.code == 0) {
                    gameResponse.data?.also {
                        EventBusUtils.post(GameItemClickEvent(5, it))
                        finish()
                    }
                }
            } catch (e: Exception) {
            }
        }

    }
    /**
     * INVISIBLE keeps the view in layout so its height can be measured without a flash. After
     * layout it starts one full height below its place and slides up to 0.
     */
    fun showRewardLayouWithAnim() {
        //防止闪屏
        v.rewardLayout.root.visibility = View.INVISIBLE
        //初始化位置，设置动画
        v.rewardLayout.root.post {
            with(v.rewardLayout.root) {
                visibility = View.VISIBLE
                translationY = measuredHeight.toFloat()
                animate().translationY(0f).start()
            }
        }
    }
    /**
     * Replaces any shown banner with a new one in flBottom and reports that a banner should show.
     * When a banner comes back, its first child is centred whatever the container's layout
     * parameter type, and a second report marks it as shown.
     */
    fun showNativeBanner() {
        if (VipUtil.isVip()) {
            return
        }
        bannerNativeAd?.destroy()
        v.bannerRl.isVisible = true
        v.flBottom.isVisible = true
        bannerNativeAd = AdHelper.showBanner(v.flBottom)
        gameItem?.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it.toInt(), "BanrAdShouldShow") }
        if (bannerNativeAd != null) {
            //bottom 包裹 自适应banner ,广告居中
            with(v.flBottom.getChildAt(0)) {
                val lp = layoutParams
                if (lp is RelativeLayout.LayoutParams) {
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                    layoutParams = lp
                }
                val lpFrameLayout = layoutParams
                if (lpFrameLayout is FrameLayout.LayoutParams) {
                    lpFrameLayout.gravity = Gravity.CENTER
                    layoutParams = lpFrameLayout
                }
                val lpLinear = layoutParams
                if (lpLinear is LinearLayout.LayoutParams) {
                    lpLinear.gravity = Gravity.CENTER
                    layoutParams = lpLinear
                }
            }
            gameItem?.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it.toInt(), "BanrAdShow") }
        }
        // An empty listener keeps taps on the delete icon from doing anything.
        v.ivDel.setOnClickListener { }
    }
    /**
     * Shows the loading view during the request. A null result, from a missing game id or a failed
     * call, shows the network error. Code 0 stores the point and content, reports the rating and
     * closes the dialog; any other code shows a generic error.
     */
    fun submitFeedback(point: Int, content: String, type: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val result = gameItem?.game_id?.let {
                EvaluateUtil.sumbitRecommend(it.toInt(), point, content, type)
            }
            if (result == null) {
                ToastUtils.showToastRes(R.string.gamect_network_error)
            } else {
                if (result.code == 0) {
                    gameItem?.game_id?.let {
                        GameModuleBehaviorEvent.reportWithGameId(it.toInt(), "gamerate_rate")
                    }
                    ToastUtils.showToastRes(R.string.common_submitted)
                    MmkvHelper.getInstance().putObject("EVALUATE_POINT_KEY", point)
                    MmkvHelper.getInstance().putFlag("EVALUATE_CONTENT_KEY", content)
                    dismissLoading()
                    evaluateDialog?.dismiss()
                    return@launch
                } else ToastUtils.showToastRes(R.string.err_txt_2)
            }
            dismissLoading()
        }
    }
    /**
     * Loads an interstitial with fixed parameters, bypassing the page's request.
     */
    fun testLoadAd() {
        var params =  JsAdParam()
        params.adType = "2"
        params.gameId = "100714"
        params.cpUnitId = "YOUR_CP_UNIT_ID_1"
        params.adUnitId= "YOUR_AD_UNIT_ID_1"
        params.timeout = 10
        mGameAdHelper?.loadAd(params,false)
    }
    /**
     * Shows a rewarded ad with fixed parameters through the ad helper.
     */
    fun testShowAd() {
        var params =  JsAdParam()
        params.adType = "4"
        params.gameId = "100714"
        params.cpUnitId = "YOUR_CP_UNIT_ID_2"
        params.adUnitId= "YOUR_AD_UNIT_ID_2"
        params.timeout = 10
        mGameAdHelper?.showAd(params)
    }
    // Shows page alerts in a dialog and tracks the page loading progress.
    inner class ImagePreloadListener : WebChromeClient() {

        override fun onCloseWindow(window: WebView) {
        }

        /**
         * Returning true claims the window request without creating a new window.
         */
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            return true
        }

        private fun confirmJsAlert(result: JsResult, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            result.confirm()
        }

        /**
         * Returning true tells the WebView the app shows the alert. The dialog cannot be
         * cancelled, and OK confirms the result so the page's script continues.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            val dialog: Dialog = DialogUtils.show(view.context, message, null, android.R.string.ok) { d, w -> confirmJsAlert(result, d, w) }
            dialog.setCancelable(false)
            dialog.show()
            return true
        }

        /**
         * The top bar follows the page progress below 100; at 100 the bar and the download
         * background are hidden.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress < 100) {
                v.browserLoadingBar.progress = newProgress
                v.browserLoadingBar.visibility = View.VISIBLE
            } else {
                v.browserLoadingBar.visibility = View.GONE
                v.vgBgDownload.visibility = View.GONE
            }
            super.onProgressChanged(view, newProgress)
        }
    }
    // JavaScript bridge the web page calls into.
    inner class GameCenterJSI {
        val tag: String = GameCenterJSI::class.java.simpleName
        // The page's own keys are stored under this prefix, apart from the app's keys in the same store.
        val pageDataPrefix = "page_data_"

        /**
         * Does nothing when the WebView is missing or detached from the window. A null result is
         * replaced by one carrying the code string 30040, and the JSON is passed to the page's
         * GC.payCallback.
         */
        fun notifyPayResult(jsPayParam: JsPayParam?) {
            if (null == v.webView || !ViewCompat.isAttachedToWindow(v.webView)) {
                return
            }
            var result = jsPayParam
            if (result == null) {
                result = JsPayParam()
                result.data = "30040"
            }
            WebViewUtils.evaluateJs(v.webView, "GC.payCallback(" + mGson.toJson(result) + ")")
        }

        @JavascriptInterface
        fun closeWebview(id: String) {
            LogUtils.logDebugTag(tag, "closeWebview: " + id)
            this@GameWebViewActivity.closeWebview()
        }

        @JavascriptInterface
        fun downloadApp(appid: String?) {
            LogUtils.logDebugTag(tag, "downloadApp")
            GameCenterBridge.openStoreApp(mContext, appid)
        }

        @JavascriptInterface
        fun loadAd(params: String?) {
            onJSLoadAd(params)
        }

        @JavascriptInterface
        fun openPage(params: String) {
            lifecycleScope.launch {
                openGameFromPage(params, this@GameWebViewActivity)
            }
        }

        @JavascriptInterface
        fun showAd(params: String?) {
            onJSShowAd(params)
        }

        @JavascriptInterface
        fun setUserConfig(params: String) {
            lifecycleScope.launch {
                setUserConfig(params, this@GameWebViewActivity)
            }
        }

        @JavascriptInterface
        fun thirdOAuth(params: String?) {
            LogUtils.logDebugTag(tag, "thirdOAuth")
        }

        /**
         * A missing product id stops the purchase. The account id joins gc, v1, the user id twice,
         * the game id, game user id and game product id with commas.
         */
        fun startPurchase(jsPayParam: JsPayParam?) {
            if (jsPayParam == null || TextUtils.isEmpty(jsPayParam.productId)) {
                return
            }
            val googleUserId = jsPayParam.userId
            val accountId = "gc," + "v1," + googleUserId + "," + jsPayParam.userId + "," + jsPayParam.gameId + "," + jsPayParam.gameUserId + "," + jsPayParam.gameProductId
            val accountInfo = accountId.split(",".toRegex()).toTypedArray()
            // The account info needs all seven fields, none of them missing.
            if (6 != accountInfo.size - 1 || accountId.contains("null")) {
                val jsPayParam1 = jsPayParam

                jsPayParam1.event = "error"
                jsPayParam1.data = "30050"
                notifyPayResult(jsPayParam1)
                return
            }

            val payRequestBuilder = PayRequest.PayRequestBuilder()
            payRequestBuilder.setCompany(PayCompany.GOOGLE)
            payRequestBuilder.setPayType("inapp")
            payRequestBuilder.setSkuId(jsPayParam.productId)
            val payRequest = payRequestBuilder.build()
            val payCallBuilder = PayCall.PayCallBuilder()
            payCallBuilder.setPayRequest(payRequest)
            payCallBuilder.setActivity(mContext)
            payCallBuilder.setAccountId(accountId)
            payCallBuilder.setUidBusiness(googleUserId.toString())

            // The result callback receives the page parameters and this bridge, so it can answer
            // the page through notifyPayResult.
            payCallBuilder.setPayListener(PayResultCallback(jsPayParam, this, this@GameWebViewActivity))
            payCallBuilder.build().pay()
        }

        @JavascriptInterface
        fun pay(jsonParam: String?) {
            LogUtils.logDebugTag(tag, "pay")

            val payClient = PayCenter.instance.getClient(PayCompany.GOOGLE.id)!!
            payClient.setPayEventListener(object : RepairCallback {
                override fun onRepairData(repairData: RepairData) {
                    val dataItemList: List<RepairDataItem> = repairData.repairDataItems
                    LogUtil.logInfo(tag, "补单数量为:" + dataItemList.size)
                    for (dataItem in dataItemList) {
                        payClient.pay(PayTypeDetail.INAPP_CONSUME, dataItem.googleAckModel, null)
                    }
                    startPurchase(mGson.fromJson(jsonParam, JsPayParam::class.java))
                }

                override fun onCode(code: Int) {
                    if (code == 1) {
                        val jsPayParam = mGson.fromJson(jsonParam, JsPayParam::class.java)
                        jsPayParam.event = "error"
                        jsPayParam.data = "30045"
                        notifyPayResult(jsPayParam)
                    }
                }
            })
        }

        /**
         * Vibrates for 400 ms and returns a success JSON with empty data.
         */
        @JavascriptInterface
        fun vibrateLong(): String {
            vibrate2(400)
            val payParam = JsPayParam()
            payParam.event = "success"
            payParam.data = ""
            return mGson.toJson(payParam)
        }

        /**
         * Vibrates for 30 ms and returns the same success JSON.
         */
        @JavascriptInterface
        fun vibrateShort(): String {
            vibrate2(30)
            val payParam = JsPayParam()
            payParam.event = "success"
            payParam.data = ""

            return mGson.toJson(payParam)
        }

        /**
         * The pattern waits 0 ms, vibrates for the given time, and -1 means it does not repeat.
         */
        fun vibrate2(milliseconds: Int) {
            val v = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(longArrayOf(0L, milliseconds.toLong()), -1)
        }


        @JavascriptInterface
        fun getAuth(): String {
            val s: String
            LogUtils.logDebugTag(tag, "getAuth1:")
            s = GsonUtils.toJson(AuthHelper.getAuth())
            LogUtils.logDebugTag(tag, "getAuth: ")
            return s
        }


        @JavascriptInterface
        fun getClientInfo(): String {
            val clientInfo = ClientInfo(mContext, GameConfig.channelId,
                    true, true, GameConfig.interstitialPlacementId,
                    GameConfig.rewardPlacementId, AppType.BUSINESS_APP.ordinal, false,
                    false, false)
            return clientInfo.toJson()
        }

        @JavascriptInterface
        fun setData(key: String, value: String) {
            // Stores the page's value as a string flag under its prefixed key; an existing key is overwritten.
            lifecycleScope.launch(Dispatchers.IO) {
                LogUtils.logDebugTag(tag, "setData，key为${key};value为:$value")
                MmkvHelper.getInstance().putFlag(pageDataPrefix + key, value)
            }
        }

        @JavascriptInterface
        fun getData(key: String): String {
            val s = MmkvHelper.getInstance().getStringValue(pageDataPrefix + key, "")
            return s
        }

        @JavascriptInterface
        fun reportReceive(data: String?) {
            if (null == rgGetInfoModel || rgGetInfoModel!!.situation != 1) {
                return
            }
            try {
                Log.d(tag, "reportReceive:" + data)
                val jsGameScoreParam = mGson.fromJson(data, JsGameScoreParam::class.java)
                if (jsGameScoreParam != null) {
                    if ("game_score" == jsGameScoreParam.type) {
                        this@GameWebViewActivity.reportGameScoreAction(Integer.parseInt(jsGameScoreParam.score), jsGameScoreParam.gameId)
                    }
                }
            } catch (ignored: Exception) {
            }
        }


    }
}
