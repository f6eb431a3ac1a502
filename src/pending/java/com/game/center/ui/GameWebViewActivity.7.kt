package com.game.center.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ad.server.AdHandle
import app.gamecenter.util2.LogUtil
import app.analytics.sdk.track.EventTracker
import app.util.GsonUtils
import app.util.MmkvHelper
import app.util.ToastUtils
import app.evtenor.databinding.RewardBaseBinding
import app.center.event.FlagValue
import app.center.event.GameConfig
import app.games.base.util.stat.reportEvent
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.constants.GameFrom
import com.game.center.dialog.EvaluateDialog
import com.game.center.dialog.RecommendDialogFragment
import com.game.center.dialog.RecommendLeftDialogFragment
import com.game.center.manager.AdHelper
import com.game.center.manager.GameAdHelper
import com.game.center.net.model.GameRewardRuleModel
import com.game.center.net.model.RGGetInfoModel
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.utils.EvaluateUtil
import com.game.center.utils.extensions.VipUtil
import com.syvitia.android.gamecenter.web.model.JsAdParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class GameWebViewActivity : BaseActivity<GameWebViewVM, RewardBaseBinding>() {

    companion object {
        private lateinit var TAG_WEB_INTERRUPT: String
        private lateinit var EXTRA_FROM: String
        private lateinit var TAG: String
        private lateinit var EXTRA_GAME_ITEM: String
        private lateinit var EXTRA_STATE: String
        private lateinit var EXTRA_LOAD_URL: String
        private lateinit var EXTRA_URL: String
        private lateinit var EXTRA_RGGETINFOMODEL: String

        fun launchLucky(context: Context) {
            val intent = Intent(context, GameWebViewActivity::class.java)
            intent.putExtra(EXTRA_FROM, GameFrom.FROM_LUCKEY.ordinal)
            intent.putExtra(EXTRA_URL, GameConfig.getTurntableUrl())
            context.startActivity(intent)
        }

        fun launchGift(context: Context) {
            val intent = Intent(context, GameWebViewActivity::class.java)
            intent.putExtra(EXTRA_FROM, GameFrom.FROM_GIFT.ordinal)
            intent.putExtra(EXTRA_URL, GameConfig.getGiftUrl())
            context.startActivity(intent)
        }

        fun launch(
            context: Context?,
            gameItem: GameItem,
            state: Int,
            loadUrl: String,
            isAddCurrentGame: Boolean = false,
            model: RGGetInfoModel? = null
        ) {
            try {
                // The item is stored as the active game before any start attempt, so it stays
                // stored even when the start later fails.
                MmkvHelper.getInstance().putFlag("active_game", GsonUtils.toJson(gameItem))
                // With no caller context the application context is used, so callers outside an
                // Activity can still start a game.
                val mContext: Context? = context ?: GameCenterApplication.getInstance2()
                var startSuccess = false
                mContext?.let {
                    val intent = Intent(mContext, GameWebViewActivity::class.java)
                    // Only the enum ordinal travels in the intent, so reordering GameFrom changes
                    // how existing launches are read.
                    val from = if (isAddCurrentGame) GameFrom.FROM_OFFLINE else GameFrom.FROM_GAMEITEM
                    intent.putExtra(getFromExtra(), from.ordinal)
                    intent.putExtra(getGameItemExtra(), gameItem)
                    intent.putExtra(getStateExtra(), state)
                    intent.putExtra(getLoadUrlExtra(), loadUrl)
                    if (model != null) {
                        intent.putExtra(getRGGetInfoModelExtra(), model)
                    }
                    // Only the application context gets FLAG_ACTIVITY_NEW_TASK; an Activity caller
                    // keeps the new screen in its own task.
                    if (mContext == GameCenterApplication.getInstance2()) {
                        //从Application启动时需要新的任务栈
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    mContext.startActivity(intent)
                    EventTracker.track("start_success")
                    // A caller that is itself this screen is finished after the new one starts, so
                    // switching games does not stack game screens.
                    if (context is Activity && context.javaClass.simpleName.contains("GameWebViewActivity")) {
                        context.finish()
                    }
                    startSuccess = true
                }
                // start_error2 means no context could be found, while start_error1 means starting
                // threw an exception.
                if (!startSuccess) EventTracker.track("start_error2")
            } catch (e: Exception) {
                EventTracker.track("start_error1")
            }
        }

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

    var rewardsJob: Job? = null
    private var gameItem: GameItem? = null
    var leftRecShow = false
    var bottomRecShow = false
    var timeLen: Int? = null
    private var from = GameFrom.FROM_GAMEITEM.ordinal

    private var loadUrl: String? = null
    private var mStartTimePause: Long = 0
    var hasTimeCountFinish = false
    private var mGameAdHelper: GameAdHelper? = null
    var bannerNativeAd: AdHandle? = null
    var recommendDialogFragment: RecommendDialogFragment? = null
    var recommendLeftDialogFragment: RecommendLeftDialogFragment? = null
    var rgGetInfoModel: RGGetInfoModel? = null
    var isInEnv = false
    var gameRewardRuleModel: GameRewardRuleModel? = null
    var evaluateDialog: EvaluateDialog? = null
    private var mDurationPauseGame: Long = 0
    var cpInterParam: JsAdParam? = null
    var cpRewardAdParam: JsAdParam? = null
    var cpLoadAdTime: Long = 0
    var cpShowAdTime: Long = 0
    var currentGameMaxScore = 0
    var hasShowAdAction = false
    var hasTipReward = false


    override fun onResume() {
        super.onResume()
        // Time spent paused is added to mDurationPauseGame, so play time can exclude it.
        lifecycleScope.launch {
            if (mStartTimePause != 0L) {
                val tempNo: Long = System.currentTimeMillis() - mStartTimePause
                LogUtil.logWarn(TAG, "report,onResume调用,增加无效时间:" + tempNo)
                mDurationPauseGame += tempNo
            }
            // The reward countdown restarts only if it was cancelled before finishing and both the
            // rule and the remaining length are known.
            if (!hasTimeCountFinish && rewardsJob?.isCancelled == true) {
                timeLen?.let {
                    gameRewardRuleModel?.let { it1 ->
                        startTimeCount(it1, it)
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

    fun reportGameScoreAction(gameScore: Int, gameState: String) {
        // When the item has an id the score is reported directly; game_id must parse as an Int
        // here.
        if (gameItem?.game_id != null) {
            reportGameScore(gameItem?.game_id!!.toInt(), gameScore)
        } else {
            //gameItem为空时，在协程中处理上报
            lifecycleScope.launch {
                reportGameScoreActionCoroutine(gameState, this@GameWebViewActivity, gameScore)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipEvent(event: FlagValue) {
        Log.e(TAG, "GameWebViewActivity vipEvent 变成vip 去掉广告")
        // Only a true flag hides the ad containers; a false flag leaves them as they are.
        if (event.flag) {//vip
            v.flBottom.removeAllViews()
            v.flBottom.isVisible = false
            v.flTopAd.isVisible = false
        }
    }

    fun startGameByGameId(gameId: String) {
        lifecycleScope.launch {
            startGameByGameIdCoroutine(gameId, this@GameWebViewActivity)
        }

    }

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

    fun showNativeBanner() {
        if (VipUtil.isVip()) {
            return
        }
        // Any previous banner is destroyed before a new one is requested, so only one banner
        // handle is held.
        bannerNativeAd?.destroy()
        v.flTopAd.isVisible = true
        v.flBottom.isVisible = true
        bannerNativeAd = AdHelper.showBanner(v.flBottom)
        // BanrAdShouldShow is reported on every attempt, while BanrAdShow is reported only when a
        // banner handle came back.
        gameItem?.game_id?.let { GameModuleBehaviorEvent.report(it.toInt(), "BanrAdShouldShow") }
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
            gameItem?.game_id?.let { GameModuleBehaviorEvent.report(it.toInt(), "BanrAdShow") }
        }
        // The close button gets a listener that does nothing.
        v.closeBtn.setOnClickListener { }
    }

    fun submitFeedback(point: Int, content: String, type: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            // result is null both when the item has no id and when the request fails, and both
            // cases show the network error toast.
            val result = gameItem?.game_id?.let {
                EvaluateUtil.submitEvaluate(it.toInt(), point, content, type)
            }
            if (result == null) {
                ToastUtils.showToastRes(R.string.gamect_network_error)
            } else {
                if (result.code == 0) {
                    gameItem?.game_id?.let {
                        GameModuleBehaviorEvent.report(it.toInt(), "gamerate_rate")
                    }
                    ToastUtils.showToastRes(R.string.common_submitted)
                    // The point and content are stored only after a successful submit (code 0).
                    MmkvHelper.getInstance().putObject("EVALUATE_POINT_KEY", point)
                    MmkvHelper.getInstance().putFlag("EVALUATE_CONTENT_KEY", content)
                    // On success loading is dismissed here and the block returns early, so the
                    // shared dismissLoading below runs only on the error paths.
                    dismissLoading()
                    evaluateDialog?.dismiss()
                    return@launch
                } else ToastUtils.showToastRes(R.string.err_txt_2)
            }
            dismissLoading()
        }
    }

    fun testLoadAd() {
        var params =  JsAdParam()
        params.adType = "2"
        params.gameId = "100714"
        params.cpUnitId = "YOUR_CP_UNIT_ID_1"
        params.adUnitId= "YOUR_AD_UNIT_ID_1"
        params.timeout = 10
        mGameAdHelper?.loadAd(params,false)
    }

    fun testShowAd() {
        var params =  JsAdParam()
        params.adType = "4"
        params.gameId = "100714"
        params.cpUnitId = "YOUR_CP_UNIT_ID_2"
        params.adUnitId= "YOUR_AD_UNIT_ID_2"
        params.timeout = 10
        mGameAdHelper?.showAd(params)
    }

}
