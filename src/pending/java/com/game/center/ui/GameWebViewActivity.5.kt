package com.game.center.ui

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import androidx.lifecycle.lifecycleScope
import app.ad.server.AdHandle
import app.center.event.CountEvent
import app.center.event.DimensionEvent
import app.center.event.GameConfig
import app.center.event.GameLoadingEvent
import app.center.event.GameLoadingException
import app.center.event.GameStateEvent
import app.center.event.IndexEvent
import app.core.LiveDataBus
import app.gamecenter.util.ConfigHelper
import app.gamecenter.util.GameCenterLog
import app.evtenor.databinding.RewardBaseBinding
import app.util2.EventBusUtils
import app.webbridge.WebViewUtils
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.game.center.constants.GameFrom
import com.game.center.dialog.RecommendDialogFragment
import com.game.center.dialog.RecommendLeftDialogFragment
import com.game.center.manager.AdHelper
import com.game.center.manager.GameAdHelper
import com.game.center.manager.GameAdManager
import com.game.center.manager.GameStartMrg
import com.game.center.net.model.RGGetInfoModel
import com.game.center.sdk.manager.DownloadMgrV2
import com.game.center.sdk.shortcut.AddShortCutHelper
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.utils.extensions.VipUtil
import com.syvitia.android.gamecenter.web.model.JsAdParam
import com.syvitia.paysdk.base.PayCompany
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pay.center.PayCenter
import view.utils.setOnDebouncedClickListener

// Members used below that are declared in the other parts of this class:
//   private fun bannerNativeAdAction()
//   private fun dismissGameLoading()
//   fun getRecommendData(s: String, onResult: ((String) -> Unit)? = null)
//   private fun initSetting()
//   private fun initState()
//   private fun initWebViewSetting(view: WebView, showDebugAbout: Boolean)
//   private fun loadAd()
//   private fun onClickCpAd(param: JsAdParam)
//   private fun onCloseCpAd(param: JsAdParam)
//   private fun onGetReward(param: JsAdParam)
//   private fun onShowCpAd(param: JsAdParam)
//   private fun setVgControl(visibility: Int)
//   private fun showDowloadError()
//   private fun tipGameMaxScore(type: Int)
//   fun onGameItemClick(gameItem: GameItem)
//   fun setCpInterParam(cpInterParam: JsAdParam?)
//   fun setCpRewardAdParam(cpRewardAdParam: JsAdParam?)
//   fun showNativeBanner()
//   inner class GameCenterJSI
class GameWebViewActivity : BaseActivity<GameWebViewVM, RewardBaseBinding>() {
    private var url: String = ""
    private lateinit var loadUrl: String
    private var hasShowAdAction = false
    private var firstPageFinishSuccess = false
    var from = GameFrom.FROM_GAMEITEM.ordinal
    var gameItem: GameItem? = null
    var isInEnv: Boolean = false
    var timeLen: Int? = null
    var recommendLeftDialogFragment: RecommendLeftDialogFragment? = null
    var recommendDialogFragment: RecommendDialogFragment? = null
    val OPEN_GAME_RECOMMEND = ConfigHelper.isIngameRecommendWallOn
    private var mGameCenterJSI: GameCenterJSI? = null
    private var mActivity: Activity? = null
    var rgGetInfoModel: RGGetInfoModel? = null
    var rewardsJob: Job? = null
    val TAG_AD: String = "${TAG}_AD"
    var addShortCutHelper: AddShortCutHelper? = null

    private var mGameAdHelper: GameAdHelper? = null
    private var bannerNativeAd: AdHandle? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_game_view
    }

    override fun initData(bundle: Bundle?) {
        EventBusUtils.register(this)
        Log.i(TAG, "Game initData" + this.taskId)
        initSetting()
        addShortCutHelper = AddShortCutHelper(this)
        initWebViewSetting(v.webView, false)
        mGameCenterJSI = GameCenterJSI()
        mGameAdHelper = GameAdHelper(this, v.webView, v.flAb, "", "", isInEnv)
        WebViewUtils.addJsInterface(v.webView, mGameCenterJSI, "AGC")
        // With the recommend wall on, the control group is hidden and recommendations come from
        // the view model, which is told whether the game was opened offline. Otherwise the
        // activity loads them itself.
        if (OPEN_GAME_RECOMMEND && gameItem != null) {
            setVgControl(View.GONE)
            vm.getRecommendData(
                gameItem?.game_id.toString(),
                isOffline = from == GameFrom.FROM_OFFLINE.ordinal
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
                v.loadingView.visibility = View.GONE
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
        // Without a game item, no ad is loaded and the error and loading layers are hidden, so
        // only the page from url is shown.
        gameItem?.let {
            loadAd()
            // CountEvent(1) here pairs with CountEvent(2) in onDestroy. The pair is unbalanced
            // without a game item, since onDestroy always posts 2.
            EventBusUtils.post(CountEvent(1))
        } ?: let {
            v.layoutError.visibility = View.GONE
            v.loadingLayout.root.visibility = View.GONE
        }

        initView()
    }

    fun initView() {
        v.tvDownloading.text = getString(R.string.sdk_downloading, "0")
        // Report a download error if the progress is still 0 after five seconds
        lifecycleScope.launch {
            val progress = v.progressBar.progress
            delay(5 * 1000L)
            if (v.progressBar.progress == progress && progress == 0) {
                showDowloadError()
            }
        }
    }

    fun initListener() {
        v.ivRewards.setOnClickListener {
            it.visibility = View.GONE
            clearAnim()
            ToastUtil.showUnfinishReward(this@GameWebViewActivity)
        }
        v.ivBack.setOnClickListener {
            finish()
        }

        v.ivMore.setOnClickListener {
            val popupMore = PopupMore(this@GameWebViewActivity)
            popupMore.onItemClickListener = object : PopupMore.OnItemClickListener {
                override fun onRefresh() {
                    setVgControl(View.VISIBLE)
                    v.loadingLayout.root.visibility = View.VISIBLE
                    v.loadingView.visibility = View.VISIBLE
                    v.layoutError.visibility = View.GONE
                    v.webView.loadUrl(url)
                }

                override fun onShortCut() {
                    addShortCutHelper?.let {
                        showDowloadError()
                        it.addDesktopShortCut(this@GameWebViewActivity, gameItem?.game_id ?: 0)
                    }
                }
            }
            popupMore.showAsDropDown(v.llMore, DensityUtil.dip2px(this@GameWebViewActivity, -40f), DensityUtil.dip2px(this@GameWebViewActivity, -16f))
        }

        v.btnCancel.setOnClickListener {
            // When a download session exists for loadUrl, cancel stops that download and closes
            // the screen only for offline launches. Otherwise it just closes.
            if (DownloadMgrV2.getGameDownloadGameInfoBySession(loadUrl) != null) {
                DownloadMgrV2.removeTasksByGameId(loadUrl)
                EventBusUtils.post(GameStopDownloadEvent(gameItem?.game_id ?: 0))
                if (from == GameFrom.FROM_OFFLINE.ordinal) {
                    finish()
                }
            } else {
                finish()
            }
        }

        // An empty listener makes the loading layer take touches, so taps do not reach the WebView
        // below it.
        v.loadingLayout.root.setOnClickListener {}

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

    override fun initVM() {
        LiveDataBus.get().getLiveData(GameLoadingEvent::class.java)?.observe(this) {
            GameCenterLog.i("GameWebView") { "=================GameLoadingEvent " + it.progress }
            v.progressBar.setCurrentProgress(it.progress.toDouble(), it.changed)
        }
        LiveDataBus.get().getLiveData(GameLoadingException::class.java)?.observe(this) {
            GameCenterLog.i("GameWebViewActivity") { "=================GameLoadingException" }
            v.progressBar.setCurrentProgress(0.0, false)
            showDowloadError()
        }
        LiveDataBus.get().getLiveData(GameStateEvent::class.java)?.observe(this) {
            GameCenterLog.i("GameWebViewActivity") { "=================GameStateEvent ${it.state == 0}" }
            // State 0 dismisses loading only if isLegalAGC is set. Any other state shows the
            // download error and hides the spinner.
            if (it.state == 0) {
                if (isLegalAGC) {
                    dismissGameLoading()
                } else {
                    showDowloadError()
                }
            } else {
                showDowloadError()
                v.loadingView.visibility = View.GONE
            }
        }
    }

    fun isAdType2(adParam: JsAdParam): Boolean{
        return adParam.adType == "2"
    }

    fun isAdType2Or4(adParam: JsAdParam): Boolean{
        return adParam.adType == "2" || adParam.adType == "4"
    }

    fun isNeedLoadOm(){
        GameAdManager.setLogEnabled(true)
    }

    fun isPortrait(): Boolean {
        gameItem?.let {
            // Only an orientation of 0 counts as portrait; a null orientation or a missing game
            // item does not.
            return it.screen_orientation != null && it.screen_orientation == 0
        }
        return false
    }

    /**
     * Shows the start interstitial once after the first page has loaded, then the banner.
     */
    fun onFirstPageLoadSuccess() {
        Log.i(TAG, "hasShowAdAction:${hasShowAdAction},${this.hashCode()}")
        if (VipUtil.isVip()) return
        if (ConfigHelper.isAdGameStartEnabled && gameItem != null) {
            // The flag is set before the coroutine starts, so a second page-finished callback
            // while the ad is still pending does not start a second attempt.
            if (!hasShowAdAction) {
                Log.i(TAG_AD, "\u9875\u9762\u52a0\u8f7d\u5b8c\u6210\uff0c\u5f00\u59cb\u5c55\u793a\u5e7f\u544a")
                Log.d(TAG_AD, "\u9875\u9762\u52a0\u8f7d\u5b8c\u6210\uff0c\u5f00\u59cb\u5c55\u793a\u5e7f\u544a")
                hasShowAdAction = true
                lifecycleScope.launch {
                    // Waits half a second after the page loads before the first interstitial
                    // attempt.
                    delay(500)
                    gameItem?.game_id?.let {
                        GameModuleBehaviorEvent.logEvent(it.toInt(), "insAdShowRequestOwn")
                    }
                    val result = AdHelper.showInterstitial()
                    Log.i(TAG_AD, "\u5c55\u793a\u7ed3\u679c:$result")
                    if (result) {
                        gameItem?.game_id?.let {
                            GameModuleBehaviorEvent.logEvent(it.toInt(), "insAdShowOwn")
                        }
                        return@launch
                    }
                    // After a failed attempt there is one retry 2.5 seconds later, so the last
                    // attempt happens about 3 seconds after the page loads; there is no further
                    // retry.
                    delay(2500)
                    val result1 = AdHelper.showInterstitial()
                    gameItem?.game_id?.let {
                        GameModuleBehaviorEvent.logEvent(it.toInt(), "insAdShowRequestOwn")
                    }
                    if (result1) {
                        gameItem?.game_id?.let {
                            GameModuleBehaviorEvent.logEvent(it.toInt(), "insAdShowOwn")
                        }
                    }
                    // This logs the first result again, not result1.
                    Log.i(TAG_AD, "\u5c55\u793a\u7ed3\u679c1:$result")
                }
            } else {
                Log.i(TAG_AD, "\u9875\u9762\u52a0\u8f7d\u5b8c\u6210\uff0c\u5df2\u7ecf\u5c55\u793a\u5e7f\u544a")
            }
        } else {
            Log.d(TAG_AD, "\u6e38\u620f\u542f\u52a8\u5e7f\u544a\u5f00\u5173\u6ca1\u6709\u5f00\u542f")
        }
        // The banner step runs for every game item, also for VIP users, because the VIP check
        // above returns before this point.
        if (gameItem != null) {
            bannerNativeAdAction()
        }
    }

    var leftRecShow = false

    var hasTipReward = false

    companion object {
        private val TAG: String = GameWebViewActivity::class.java.simpleName

    }

    fun getMimeType(suffix: String) : String? {
        // json and js are mapped here directly; other suffixes use the platform table, which may
        // return null.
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

    private var cpInterParam: JsAdParam? = null
    private var cpRewardAdParam: JsAdParam? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCpRewardAdEvent(dimensionEvent: DimensionEvent) {
        // Type 2 events go to the CP interstitial, type 4 to the CP rewarded ad
        if (dimensionEvent.width == 2) {
            // A type 2 event that arrives when no interstitial parameter is held returns here, so
            // the type 4 branch below is not reached for that event.
            val cpParam = cpInterParam ?: return
            when (dimensionEvent.height) {
                0 -> {
                    onShowCpAd(cpParam)
                }
                // Close is the last event of an ad, so the held parameter is cleared and later
                // events for the same type are ignored until a new one is set.
                1 -> {
                    onCloseCpAd(cpParam)
                    setCpInterParam(null)
                }
                3 -> {
                    onClickCpAd(cpParam)
                }
            }
        }
        if (dimensionEvent.width == 4) {
            // Returns the whole handler when no rewarded parameter is held; show, close, reward
            // and click are all skipped.
            val cpRewardParam = cpRewardAdParam ?: return
            when (dimensionEvent.height) {
                0 -> {
                    onShowCpAd(cpRewardParam)
                }
                1 -> {
                    onCloseCpAd(cpRewardParam)
                    setCpRewardAdParam(null)
                }
                // Only the rewarded ad has a reward step; height 2 is not handled for type 2.
                2 -> {
                    onGetReward(cpRewardParam)
                }
                3 -> {
                    onClickCpAd(cpRewardParam)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameBannerNativeAdEvent(indexEvent: IndexEvent) {
        if (gameItem == null) return
        // The banner shows only for index 1, when no banner is visible, for non-VIP users, with
        // the smart banner switch on, in portrait and after the first page has finished.
        if (indexEvent.index == 1
            && v.bannerContainer.visibility == View.GONE
            && !VipUtil.isVip()
            && ConfigHelper.isIngameSmartBanner
            && isPortrait()
            && firstPageFinishSuccess) {
            Log.e(GameCenterLog.getTag(), "=======\u6e38\u620f\u5c55\u793abanner\u5e7f\u544a==============")
            showNativeBanner()
        }
    }

    override fun onDestroy() {
        // Posted before super.onDestroy so subscribers hear it while this activity is still
        // registered.
        EventBusUtils.post(CountEvent(2))
        super.onDestroy()
        bannerNativeAd?.destroy()
        bannerNativeAd = null
        v.bannerContainer.removeAllViews()
        // Unregistered before the JS interface and WebView are released, so no MAIN-thread event
        // reaches handlers that use them.
        EventBusUtils.unregister(this)
        mGameCenterJSI = null
        mGameAdHelper?.destroy()
        mGameAdHelper = null
        WebViewUtils.release(v.webView)
        // The max-score tip runs only when the demo url was the page loaded.
        if (url == GameConfig.demoUrl) {
            tipGameMaxScore(1)
        }
        mActivity = null
        GameAdManager.setLogEnabled(false)
        GameAdManager.setDebugMode(false)
        PayCenter.getClient(PayCompany.GOOGLE.id)?.clear()
    }
}
