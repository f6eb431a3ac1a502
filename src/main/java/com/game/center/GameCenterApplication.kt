/*
 * Runs app-wide startup and shows two in-app popups: a "recommend game" dialog after the user
 * idles in the main screen, and a "download complete" dialog. Activity lifecycle callbacks count
 * started activities and started MainActivity instances. The MainActivity count drives the
 * foreground flag and the idle timer in timerJob. EventBus events from game screens stop the timer
 * or re-arm it, and download events open the download dialog. Heavy setup runs only in the main
 * process, and the auth and analytics calls wait for the DUIDUtil callback.
 */
package com.game.center

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.AppContextHolder
import app.center.crash.CrashHandler
import app.center.event.CountEvent
import app.center.event.DownloadCompleteEvent
import app.center.event.GameConfig
import app.center.event.GameItemClickEvent
import app.center.event.TrimMemoryEvent
import app.device.AppDebug
import app.device.DUIDUtil
import app.gamecenter.util.ConfigHelper
import app.gamecenter.util.LogTag
import app.gamecenter.util.NetworkChangeCallback
import app.gamecenter.util.PrefsHelper
import app.ui.dialog.DownloadCompleteDialog
import app.ui.dialog.RecommendGameDialog2
import app.util.AppUtils
import app.util2.ChannelUtils
import app.util2.EventBusUtils
import app.util2.LocaleUtils
import app.util2.LogUtils
import app.vip.pay.event.EventReportKt.reportEvent
import analytics.attribution.Agent
import com.cylerix.android.base.net.model.GameItem
import com.game.center.manager.AppHelper
import com.game.center.manager.FCMHelper
import com.game.center.manager.GameHelper
import com.game.center.manager.GameStartMrg
import com.game.center.net.model.AuthHelper
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameStatisInstance
import com.game.center.ui.GameWebViewActivity
import com.game.center.ui.MainActivity
import com.game.center.utils.SdkManager
import com.game.center.utils.extensions.VipUtil
import com.tencent.mmkv.MMKV
import game.center.activity.ActivityStack
import com.bumptech.glide.Glide
import com.facebook.FacebookSdk
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameCenterApplication : Application() {
    /**
     * Number of activities currently started in any screen of the app; its 0↔1 transitions set
     * AppHelper.foreground.
     */
    private var activityCount = 0
    /**
     * Idle interval in seconds before the recommend popup; 0 means not yet loaded from
     * ConfigHelper, and each dismissal of the popup doubles it.
     */
    private var configTime: Long = 0
    /**
     * Unlike AppHelper.foreground, this flag follows only MainActivity instances, so other screens
     * being visible leave it false.
     */
    private var foreground = false // App 前后台状态
    /**
     * Started MainActivity instances; the first start turns the idle timer on and the last stop
     * turns it off.
     */
    private var mainActivityCount = 0
    /**
     * Holds the download-complete dialog, not the recommend dialog, so GameDialogCallback can
     * dismiss and clear it.
     */
    private var recommendDialog: DownloadCompleteDialog? = null
    /**
     * Only one idle timer is kept; every restart cancels the previous job before replacing it.
     */
    private var timerJob: Job? = null
    /**
     * Only the most recent game click is handled; a new click cancels the previous coroutine if it
     * is still suspended.
     */
    private var gameItemClickJob: Job? = null

    companion object {
        var TAG = GameCenterApplication::class.java.simpleName
        /**
         * Assigned at the start of onCreate, so it is null until the Application has been created.
         */
        var instance: GameCenterApplication? = null
            private set
        val tag get() = TAG
        fun getInstance2() = instance
    }

    init {
        AppDebug.enabled = true
        System.currentTimeMillis()
    }

    override fun attachBaseContext(base: Context) {
        // attachBaseContext runs before content providers and onCreate, so MMKV storage is ready
        // for any code that reads it during startup.
        MMKV.initialize(base)
        super.attachBaseContext(base)
    }

    fun getActivityCount(): Int {
        return activityCount
    }

    fun getConfigTime(): Long {
        return configTime
    }

    fun getRecommendDialog(): DownloadCompleteDialog? {
        return recommendDialog
    }

    fun isForeground(): Boolean {
        return foreground
    }

    // 重新计时，超时后弹推荐游戏
    fun onApp2Front() {
        System.currentTimeMillis()

        // Cancelling first means repeated calls restart the countdown instead of stacking several
        // popups.
        timerJob?.cancel()
        timerJob = MainScope().launch {
            // configTime is in seconds, so a value of 30 waits 30000 ms.
            delay(configTime * 1000)

            // 进行isFront检测
            val isFront = isForeground()
            // MainActivity may have stopped during the delay; the timer then ends without
            // re-arming until MainActivity starts again.
            if (!isFront) {
                Log.i(LogTag.APP, "App 在后台停止计算时间")
                cancelTimer()
                return@launch
            }
            Log.i(LogTag.APP, "前台超过" + configTime + "秒没有打开游戏，打开推荐游戏")
            val recommendGameItem = AppHelper.getRecommendGameItem()
            val stack = ActivityStack.getInstance().getTopGameActivity()
            // A missing recommended game, no game activity, or a game web page on top does not end
            // the loop: the timer is re-armed for another full interval.
            if (recommendGameItem == null || stack == null || ActivityStack.getInstance().isTopGameWebActivity) {
                onApp2Front()
                return@launch
            }
            val topName = stack.javaClass.name
            // The popup only goes over this app's own activities; any other top activity re-arms
            // the timer.
            if (!topName.contains("com.game.center")) {
                onApp2Front()
                return@launch
            }
            //判断有没有再弹其他弹窗
            if (AppHelper.isRewardShown || AppHelper.isCpAdShown) {
                onApp2Front()
                return@launch
            }
            // 弹推荐游戏弹窗
            RecommendGameDialog2(
                stack,
                recommendGameItem,
                RecommendDialogCallback(recommendGameItem, this@GameCenterApplication)
            ).show()
        }
    }

    // 游戏结束
    // 开始计时
    fun onGameFinish() {
        // After a 2 s pause the timer is re-armed only if MainActivity is still started and no
        // game web page is on top.
        MainScope().launch {
            delay(2000)
            if (isForeground() && !ActivityStack.getInstance().isTopGameWebActivity) {
                Log.i(LogTag.APP, "游戏结束 从新开始计算时间:")
                onApp2Front()
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate: DUIDUtil.setDeviceIDProxy() time is ${System.currentTimeMillis()}")
        // Set before any setup step, so code reached from the calls below can already use
        // GameCenterApplication.instance.
        instance = this
        AppContextHolder.getInstance().init(this)
        // The pay client reads the app language, whose settings come through the context holder.
        SdkManager.initPaySdk(this)
        CrashHandler.getInstance().install(this)
        PrefsHelper.getInstance().init(this)
        // The network callback is registered in every process, because it comes before the
        // main-process check.
        registerNetworkMonitor()
        //屏蔽sdk初始化
        if (!GameHelper.isMainProcess(this)) {
            return
        }
        try {
            // Auth, the product fetch, the home-page refresh, the FCM token, the attribution SDK
            // and statistics all start only after DUIDUtil reports its result.
            DUIDUtil.init(this, object : DUIDUtil.InitCallback {
                override fun onInited(result: DUIDUtil.InitResult) {
                    Log.d(TAG, "onInited: result is $result")
                    Log.d(TAG, "onCreate: DUIDUtil start..")
                    Log.d(TAG, "onCreate: DUIDUtil.setDeviceIDProxy() time is ${System.currentTimeMillis()}")

                    // These calls run in order inside one coroutine; the FCM token is fetched 2 s
                    // after the home page update returns.
                    MainScope().launch {
                        Log.d(TAG, "onCreate: MainScope start...")
                        AuthHelper.auth()
                        VipUtil.getProducts()
                        AuthHelper.updateHomePage()
                        delay(2000)
                        FCMHelper.fetchFcmToken()
                    }

                    initSdk()

                    GameStatisInstance.getInstanceLazy().start()
                }
            })
            GameConfig.key = ChannelUtils.getLanguageCode()
            LogUtils.logInfo(TAG, "IGG_GAME_ID为" + GameConfig.key)

            GameHelper.initModules(this)

            initAnalytics()

            initEmpty()

            // Registers the lifecycle callbacks that feed ActivityStack and both activity
            // counters; without them the idle timer never starts.
            setApplication(this)

            // Subscribes this object, which enables the three @Subscribe handlers below; they
            // receive events on the main thread.
            EventBusUtils.register(this)

            GameHelper.initAds(this)
        } catch (ignored: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadCompleteEvent(event: DownloadCompleteEvent) {
        //下载完成弹窗
        if (ActivityStack.getInstance().isGameInFront) {
            return
        }
        showDownloadCompleteDialog(event.gameItem)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameControlEvent(event: CountEvent) {
        // Counts 1 and 3 stop the idle timer, counts 2 and 4 re-arm it after 2 s, and any other
        // count is ignored.
        if (event.count == 1 || event.count == 3) {
            onGameStart()
        } else if (event.count == 2) {
            onGameFinish()
        } else if (event.count == 4) {
            onGameFinish()
        }
    }

    // 特定游戏跳转
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameItemClickEvent(event: GameItemClickEvent) {
        gameItemClickJob?.cancel()
        gameItemClickJob = MainScope().launch {
            GameHelper.handlePlayGame(event)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The reported event name ends in 1 when the app is in the foreground and in 2 otherwise.
        reportEvent(this, if (AppUtils.isAppForeground()) "lowmemory1" else "lowmemory2")
        val imageCache = Glide.get(this)
        imageCache.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        val imageCache = Glide.get(this)
        imageCache.onTrimMemory(level)

        // 判断内存不足
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            EventBusUtils.post(TrimMemoryEvent(level))
            reportEvent(
                this,
                if (AppUtils.isAppForeground()) "trimmemory1" else "trimmemory2"
            )
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            SQLiteDatabase.releaseMemory()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            SQLiteDatabase.releaseMemory()
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            SQLiteDatabase.releaseMemory()
        } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            SQLiteDatabase.releaseMemory()
        }
    }

    private fun initSdk() {
        // The attribution agent gets the ad API host, the app language, the channel and the
        // GameConfig.key assigned in onCreate.
        Agent.getInstance().init(
            this,
            GameConfig.adApiHost,
            LocaleUtils.getAppLanguage(),
            ChannelUtils.getChannel(this),
            GameConfig.key
        )
    }

    private fun initEmpty() {
    }

    private fun initAnalytics() {
        // Auto-init is enabled first, then the SDK is initialized at once rather than lazily.
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
    }

    fun cancelTimer() {
        timerJob?.cancel()
    }

    // 游戏开始
    // 停止计时
    fun onGameStart() {
        Log.i(LogTag.APP, "开始游戏 结束计算时间")
        timerJob?.cancel()
    }

    // 注册网络状态监听
    @SuppressLint("MissingPermission")
    fun registerNetworkMonitor() {
        // The callback is built from a default NetworkRequest; NetworkChangeCallback handles the
        // connectivity changes.
        val callback: ConnectivityManager.NetworkCallback =
            NetworkChangeCallback()
        val request = NetworkRequest.Builder().build()
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(request, callback)
    }

    fun setApplication(application: GameCenterApplication) {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Activities are pushed on create, moved to the top on resume and removed on
                // destroy, so ActivityStack's top is the last resumed activity that still exists.
                ActivityStack.getInstance().push(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                ActivityStack.getInstance().moveToTop(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
                // A count of 0 before this start means the app is coming back from the background.
                if (getActivityCount() == 0) {
                    Log.i(LogTag.LIFECYCLE, "进入前台")
                    AppHelper.foreground = true
                    AppHelper.onForegroundChanged()
                }
                setActivityCount(getActivityCount() + 1)

                // 监听Main的状态
                if (activity.javaClass.simpleName == MainActivity::class.java.simpleName) {
                    setMainActivityCount(getMainActivityCount() + 1)
                    if (getMainActivityCount() == 1) {
                        // 前后台切换 后->前
                        setForeground(true)
                        Log.i(LogTag.APP, "后台->前台:" + activity.javaClass.simpleName)
                        MainScope().launch {
                            // Once configTime is loaded it is reused, including any doubled value.
                            // Only the first time does the code wait 2 s and read the
                            // recommend-popup cooldown.
                            if (configTime != 0L) {
                                Log.i(LogTag.APP, "配置时间:" + configTime + "秒")
                                onApp2Front()
                                return@launch
                            }
                            delay(2000)
                            configTime =
                                ConfigHelper.instance.getRecommendPopCd().toLong()
                            Log.i(LogTag.APP, "配置时间:" + configTime + "秒")
                            onApp2Front()
                        }
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // When the count drops to 0, every activity has stopped and the app is treated as
                // background.
                setActivityCount(getActivityCount() - 1)
                if (getActivityCount() == 0) {
                    Log.i(LogTag.LIFECYCLE, "进入后台")
                    AppHelper.foreground = false
                }

                // 监听Main的状态
                if (activity.javaClass.simpleName == MainActivity::class.java.simpleName) {
                    setMainActivityCount(getMainActivityCount() - 1)
                    // When the last MainActivity stops, the idle timer is cancelled so the
                    // recommend popup cannot fire in the background.
                    if (getMainActivityCount() == 0) {
                        // 前后台切换 前->后
                        Log.i(LogTag.APP, "前台->后台:" + activity.javaClass.simpleName)
                        setForeground(false)
                        cancelTimer()
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStack.getInstance().removeActivity(activity)
            }
        })
    }

    fun setActivityCount(activityCount: Int) {
        this.activityCount = activityCount
    }

    fun setConfigTime(time: Long) {
        configTime = time
    }

    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
    }

    fun setRecommendDialog(recommendDialog: DownloadCompleteDialog?) {
        this.recommendDialog = recommendDialog
    }

    fun getMainActivityCount(): Int {
        return mainActivityCount
    }

    fun getTimerJob(): Job? {
        return timerJob
    }


    fun setMainActivityCount(mainActivityCount: Int) {
        this.mainActivityCount = mainActivityCount
    }

    /**
     * Connects the download-complete dialog to the app. Showing it sets AppHelper.isRewardShown,
     * which holds back the recommend popup, and dismissing it clears that flag and the stored
     * dialog reference.
     */
    class GameDialogCallback(
        private val gameItem: GameItem,
        private val application: GameCenterApplication
    ) :
        DownloadCompleteDialog.DownloadListener {
        override fun onDismiss() {
            AppHelper.isRewardShown = false
            application.setRecommendDialog(null)
        }

        override fun onFirstAction() {
            // The first button only closes the dialog; onDismiss then clears the state.
            application.getRecommendDialog()?.dismiss()
        }

        /**
         * The second button closes the dialog, starts the download through GameStartMrg and
         * reports the play click with the game id when one is present.
         */
        override fun onSecondAction() {
            application.getRecommendDialog()?.dismiss()
            application.startGameDownload(gameItem)
            gameItem.game_id?.toInt()?.let {
                GameModuleBehaviorEvent.reportWithGameId(it, "pop_backdownover_play")
            }
        }

        override fun onShow() {
            AppHelper.isRewardShown = true
            gameItem.game_id?.toInt()?.let {
                GameModuleBehaviorEvent.reportWithGameId(it, "pop_backdownover_show")
            }
        }
    }

    open fun showDownloadCompleteDialog(gameItem: GameItem) {
        // An already visible download dialog is replaced rather than stacked.
        if (recommendDialog?.isShowing == true) {
            recommendDialog?.dismiss()
        }
        val topActivity = ActivityStack.getInstance().getTopGameActivity()
        // With no game activity on top, recommendDialog becomes null and nothing is shown.
        recommendDialog =
            topActivity?.let { DownloadCompleteDialog(it, gameItem, GameDialogCallback(gameItem, this)) }
        recommendDialog?.show()
    }

    /**
     * Keeps a reference to the newest download callback; startGameDownload replaces it on each
     * call.
     */
    private var downloadCallback: GameStartMrg.DownloadCallback? = null

    // 下载回调，打开游戏页面
    class GameStartCallback(private val gameItem: GameItem) : GameStartMrg.DownloadCallback {
        override fun onResult(progress: Int, loadUrl: String) {
            GameWebViewActivity.launch(
                ActivityStack.getInstance().getTopGameActivity(),
                gameItem,
                progress,
                loadUrl
            )
        }
    }

    fun startGameDownload(gameItem: GameItem) {
        downloadCallback = null
        val startCallback: GameStartMrg.DownloadCallback = GameStartCallback(gameItem)
        downloadCallback = startCallback
        GameStartMrg.startDownload(gameItem, startCallback)
    }


    class RecommendDialogCallback(
        private val gameItem: GameItem,
        private val application: GameCenterApplication
    ) : RecommendGameDialog2.OperationListener {
        override fun onStart() {
            // Posting the click event sends the game to onGameItemClickEvent, which calls
            // GameHelper.handlePlayGame.
            EventBusUtils.post(GameItemClickEvent(5, gameItem))
            GameModuleBehaviorEvent.report(
                "recommendgame_invite_click"
            )
        }

        override fun onDismiss() {
            //取消计时任务
            val job = application.getTimerJob()
            // Each dismissal doubles the interval, so a 30 s setting becomes 60 s and then 120 s,
            // and the timer is then re-armed.
            job?.cancel()
            application.setConfigTime(application.getConfigTime() * 2)
            AppHelper.onFlagChanged(false)
            Log.i(LogTag.APP, "对话框消失，重新计算时间" + application.getConfigTime() + "秒")
            application.onApp2Front()
        }

        override fun onShow() {
            // AppHelper.onFlagChanged is set to true while this dialog is showing and back to
            // false in onDismiss.
            AppHelper.onFlagChanged(true)
            GameModuleBehaviorEvent.report(
                "recommendgame_invite_show"
            )
        }
    }
}
