package com.game.center.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.gamecenter.util2.LogUtil
import app.gamecenter.util.ConfigHelper
import app.evtenor.databinding.RewardBaseBinding
import app.center.event.GameItemEvent
import app.center.event.GameRecordEvent
import app.center.event.TicketEvent
import app.util2.DensityUtils
import app.gamecenter.core.util.stats.GameModuleEvent
import com.cylerix.android.base.net.model.GameItem
import com.game.center.GameCenterApplication
import com.game.center.manager.GameAdHelper
import com.game.center.sdk.web.model.WebViewOptions
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.utils.extensions.VipUtil
import com.google.gson.Gson
import com.syvitia.android.gamecenter.web.model.JsAdParam
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class GameWebViewActivity : BaseActivity<GameWebViewVM, RewardBaseBinding>() {

    companion object {
        private val TAG = GameWebViewActivity::class.java.simpleName
    }

    private var mActivity: Activity? = null

    private var mStartTimePause: Long = 0

    private var mGameAdHelper: GameAdHelper? = null


    private var mStartTimeGame : Long = 0

    private var rewardsJob: Job? = null


    private var mDurationPauseGame = 0L

    var gameItem: GameItem? = null

    private val OPEN_GAME_RECOMMEND = ConfigHelper.isIngameRecommendWallOn

    val mGson = Gson()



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

            // The pause total is reset for each newly opened game.
            mDurationPauseGame = 0

            // Orientations other than landscape and portrait leave both the margins and the
            // requested orientation unchanged.
            if (options.orientation == WebViewOptions.ORIENTATION_LANDSCAPE) {
                val bottomParams = v.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                bottomParams.setMargins(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(
                        GameCenterApplication.getInstance(),
                        35f
                    )
                )
                v.bottomLayout.layoutParams = bottomParams
                val topParams = v.topLayout.layoutParams as ConstraintLayout.LayoutParams
                topParams.setMargins(
                    0,
                    DensityUtils.dp2px(
                        GameCenterApplication.getInstance(),
                        30f
                    ), 0, 0
                )
                v.topLayout.layoutParams = topParams
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (options.orientation == WebViewOptions.ORIENTATION_PORTRAIT) {
                val topParams = v.topLayout.layoutParams as ConstraintLayout.LayoutParams
                topParams.setMargins(
                    0,
                    DensityUtils.dp2px(GameCenterApplication.getInstance(), 48f), 0, 0
                )
                v.topLayout.layoutParams = topParams
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameScoreEvent(event: GameRecordEvent) {
        lifecycleScope.launchWhenStarted {


        }
    }

    /**
     * Loading and showing both return early for VIP users, so no ad is requested for them.
     */
    fun onJSLoadAd(params: String?) {
        if (VipUtil.isVIP()) {
            return
        }
        lifecycleScope.launch {
            // fromJson yields null for null or empty params; in that case nothing is loaded.
            val json = mGson.fromJson(params, JsAdParam::class.java) ?: return@launch
            mGameAdHelper?.loadAd(json, false)
            Log.i(
                TAG_AD, "loadad:${json.gameId},${json.adType},${json.adUnitId}," +
                        "${json.cpUnitId},${json.timeout}"

            )
        }
    }

    fun onJSShowAd(params: String?) {
        if (VipUtil.isVIP()) {
            return
        }
        Log.d(TAG_AD, "onJSShowAd:$params")
        lifecycleScope.launch {
            // A null parse result ends the request without reporting a failure.
            val jsAdParam = mGson.fromJson(params, JsAdParam::class.java) ?: return@launch
            // 插屏广告
            if (jsAdParam.adType == "2") {
                gameItem?.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it, "insAdShowRequest") }
            } else if (jsAdParam.adType == "4") {
                // 激励广告
                gameItem?.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it, "rewardAdShowRequest") }
            }
            // game_id is turned into a string before the lookup, so a missing game_id becomes
            // "null" and matches only if the ban list holds that text.
            if (getBanGames().contains(gameItem?.game_id.toString())) {
                Log.d(TAG_AD, "showAd:ban:${gameItem?.game_id}")
                onShowAdFailed(jsAdParam)
            } else {
                // 游戏启动后一段时间内不展示广告
                val configHelper = ConfigHelper
                // Start ban: within banGameStart seconds of game start both interstitial and
                // rewarded ads are refused; e.g. banGameStart = 30 refuses a request 30 s in and
                // allows one 31 s in.
                val banGameStart = configHelper.banGameStart
                // 游戏启动一段时间后不展示插屏广告
                val banGameAfterSometime = configHelper.banGameAfterSometime
                // 广告cd
                val banGameAdCD = configHelper.banGameAdCD
                // Each ad rule compares whole seconds since mStartTimeGame (integer division
                // truncates, so 4.9 s counts as 4); a null config value switches that rule off,
                // and the rules are checked in this order, so only the first match is logged and
                // reported through onShowAdFailed.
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
                    // adType is compared as a string above but converted with safeToInt here, so
                    // only 4 takes the rewarded branch and every other value is treated as an
                    // interstitial.
                    if(VipUtil.safeToInt(jsAdParam.adType) == 4){
                        Log.d(TAG_AD, "showAd:adType:${jsAdParam.adType}:gameId:${gameItem?.game_id}" +
                                "距离启动时间:${(System.currentTimeMillis()-mStartTimeGame)/1000}秒")
                        // The show time is stamped before showAd is called, so the cooldown starts
                        // even if the show then fails.
                        cpShowAdTime = System.currentTimeMillis()
                        // The rewarded and interstitial params are kept in separate fields so the
                        // later result can be matched to the kind of ad that was shown.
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
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Without a WebView every key goes to the default handling.
        if (v.webView == null) return false
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
                // The recommend or back-recommend flow only runs once loading has finished and a
                // game is set; otherwise the plain back handling runs. Back is always consumed
                // here.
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
                // The menu key is passed to the page's open_menu function and consumed.
                v.webView.loadUrl("javascript:open_menu()")
                return true
            }
        }
        return false
    }

    fun onLoadingVisible() {
        // The wave settings are applied before start() so the first cycle already uses them.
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
        }
    }


    override fun onLowMemory() {
        super.onLowMemory()//低内存的时候回调
        GameModuleEvent.reportEvent(this, "gameonLowMemory")
    }



    override fun onPause() {
        super.onPause()
        LogUtil.logWarn(TAG, "report,onPause调用")

        // The pause start time is recorded so the time spent paused can be measured from it.
        mStartTimePause = System.currentTimeMillis()
        // The pending rewards job is cancelled so it does not run while the screen is not visible.
        rewardsJob?.cancel()


        v.webView?.onPause()
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.i(TAG, "onRestoreInstanceState")
        GameModuleEvent.reportEvent(this, "gameonRestore")
    }
}
