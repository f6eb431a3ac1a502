package com.game.center.ui

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylerix.android.base.net.model.GameItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.game.center.dialog.EvaluateDialog
import com.game.center.manager.AdHelper
import com.game.center.manager.GameAdHelper
import com.game.center.net.model.GameOverModel
import com.game.center.net.model.GameRewardRuleModel
import com.game.center.popwin.GameRewardsPop
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameModuleTimeEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.utils.EvaluateUtil
import com.game.center.utils.extensions.VipUtil
import com.syvitia.android.gamecenter.web.model.JsAdParam
import com.syvitia.android.gamecenter.web.model.JsModel
import app.common.lib.core.AppEventBus
import app.util.MmkvHelper
import app.gamecenter.util.ConfigHelper
import app.evtenor.databinding.RewardBaseBinding
import app.center.event.GameDetailEvent
import app.center.event.TicketAndPointEvent
import app.model.LocalEvaluateGame
import app.util2.EventBusUtils
import app.gamecenter.util2.LogUtil
import app.device.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class GameWebViewActivity: BaseActivity<GameWebViewVM, RewardBaseBinding>() {

    companion object {
        private val TAG = GameWebViewActivity::class.java.simpleName
    }

    //------------------ 数据------------------
    var gameRewardRuleModel:GameRewardRuleModel? = null

    internal var gameItem: GameItem? = null

    private fun loadAd(){

        // VIP users get no interstitial preload and no in-game banner.
        if (VipUtil.isVip()) {
            return
        }

        lifecycleScope.launch {
            val config = ConfigHelper.instance


            val isAdGameStartOpen = config.isAdGameStartEnabled
            if (isAdGameStartOpen) {
                //   预加载
                val preloadAdInMain = AdHelper.loadInterstitial()
                // The return value tells whether an interstitial was already loaded or a load has
                // just started.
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
        // Ad type and unit id are parsed through the helper; if the helper is null both fall back
        // to 0 and no JS callback is sent.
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
        val jsModel = JsModel(
            mGameAdHelper?.parseInt(param.adType) ?: 0,
            param.gameId,
            param.cpUnitId,
            param.adUnitId,
            mGameAdHelper?.parseInt(param.adUnitId) ?: 0
        )
        // Load failures always pass the fixed code "10012" to the game, whatever the cause.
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


        // Only types "2" and "4" get a limited-failure statistic; other types only get the JS
        // callback.
        when {
            // insAdShow_fail_limited 2:插屏广告
            param.adType == "2" -> {

                // With no game item the failure is still sent to the game but not reported to
                // statistics.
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
        LogUtils.logDebug(TAG, "onCloseWindow:")
        closeWebViewIn()

    }



    //------------------积分逻辑------------------------


    /**
     * 展示游戏结束奖励弹窗，并通知奖券和积分
     */
    internal fun onGetGameReward(gameOverModel: GameOverModel) {
        lifecycleScope.launchWhenResumed {

            val gameRewardPoint = gameOverModel.give_points ?: 0
            val gameRewardTicket = gameOverModel.give_draw_lottery_tickets ?: 0

            // 有金币奖励
            val showIn15S  =  (gameRewardPoint > 0 || gameRewardTicket > 0)
            // Only shown when the rule switch equals 1 and at least one of points or tickets is
            // positive; a null rule model never shows it.
            val canShow = gameRewardRuleModel?.reward_switch == 1  && showIn15S
            if (canShow) {

                val popGameRewards =
                    GameRewardsPop(mContext)

                popGameRewards
                    .bindReward(gameOverModel)
                // 要在父控件上显示

                popGameRewards.W(48)
                                .Z(v.rewardAnchor)

                // The popup stays for five seconds; since this runs under launchWhenResumed, the
                // wait is suspended while the activity is not resumed.
                delay(5000)
                // 5S后执行消失
                popGameRewards.e()

            }

            val mTicketNum =  gameOverModel.draw_lottery_tickets ?: 0
            val mPointNum = gameOverModel.validate_points ?: 0


            // Totals are posted even when no popup is shown, with null counts sent as 0.
            AppEventBus.getInstance().post(TicketAndPointEvent(mTicketNum,mPointNum))
        }


    }

    /**
     * 开始游戏奖励倒计时
     */
    internal fun onGetGameReward() {

        gameRewardRuleModel?.apply {
            // 不能获得奖励，隐藏相关视图
            if (can_be_reward == null || can_be_reward != 1) {
                v.rewardView.visibility = View.GONE
                v.rewardLayout.root.visibility = View.GONE
                return@apply
            }
            // A null need_play_timelen leaves the views visible but starts no countdown and leaves
            // timeLen unchanged.
            need_play_timelen?.let {
                // 可以赚钱
                val playTime = it.toInt()
                timeLen = playTime

                startTimeCount(this@apply, playTime)
            }

        }
    }

    private var mGameAdHelper: GameAdHelper? = null


    //---------------------积分逻辑结束------------------------

    // 游戏计时
    private var mDurationPauseGame: Long = 0
    private var mStartTimeGame: Long = 0
    private var evaluateDialog: EvaluateDialog? = null

    private fun refreshLoadingViewByData() {
    }


    /**
     * 预加载图片
     */
    internal fun preloadImage(src: String) {
        // Empty or null-like empty sources are skipped so Glide is not asked to load nothing.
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
     * Defaults are 0 and not null, so callers passing nothing send game id 0 and duration 0.
     */
    private fun requestGameOver(isForce: Boolean = false, gameId: Int? = 0, gameTime: Long? = 0L) {
        lifecycleScope.launch {

            requestGameOverTask(gameId, gameTime, isForce, mContext)

        }
    }

    // 上报游戏时长，并记录待评价的游戏
    private fun reportGameDuration() {


        // A zero start time means play timing never began, so the method returns before computing
        // a duration, touching evaluation state or reporting stay time.
        if (mStartTimeGame == 0L) {
            LogUtil.logError(TAG, "reportGameDuration异常情况，mStartTimeGame为0")
            return
        }


        // Elapsed play time excludes paused time: now minus start minus accumulated pause.
        // Example: start 10,000 ms, now 70,000 ms, paused 15,000 ms gives 45,000 ms.
        val gameTime: Long =
            System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame

        val popGameRate = ConfigHelper.instance.popGameRate


        val isRecommendGameClick =  EvaluateUtil.instance.recommendEnabled

        // 展示老的评论弹窗开关
        Log.d(
            TAG,
            "reportGameDuration: duration is $gameTime isShowOldGrate is ${isRecommendGameClick} time is $popGameRate"
        )

        val evaluateUtil = EvaluateUtil.instance



        // 关闭才走老逻辑
        if (!isRecommendGameClick) {


            Log.d(TAG, "isRecommendGameClick: isRecommendGameClick ${evaluateUtil.evaluated}")




            // 弹过了  不在弹窗，数据简单处理
            if (evaluateUtil.evaluated) {

                evaluateUtil.evaluated = false
                return
            }



            Log.d(TAG, "reportGameDuration: duration1 is $gameTime")
            // Duration is compared in whole seconds after integer division, so 45,999 ms counts as
            // 45 and only passes when popGameRate is below 45.
            if (gameTime / 1000 > popGameRate) {

                Log.d(TAG, "reportGameDuration: duration2 is $gameTime")
                // 游戏推荐本地缓存
                val localEvaluateGame =
                    MmkvHelper.getInstance()
                        .getParcelable("LOCAL_EVALUATE_GAME", LocalEvaluateGame::class.java) as? LocalEvaluateGame



                if (localEvaluateGame == null) {

                    evaluateDialog?.dismiss()

                    // When gameItem is null a null event is posted and an empty list is stored.
                    EventBusUtils.post(gameItem?.let { GameDetailEvent(it) })
                    val list = ArrayList<GameItem>()
                    gameItem?.let(list::add)
                    Log.d(TAG, "reportGameDuration: duration3 is $gameTime")

                    // 存首行数据
                    MmkvHelper.getInstance().putParcelable(
                        "LOCAL_EVALUATE_GAME",
                        LocalEvaluateGame().apply { this.games = list })
                } else {


                    // A null games list makes find yield null, which is handled the same as "not
                    // found", but then add does nothing and the stored list stays unchanged.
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


        // Cleared on every path that gets past the zero-start check, so the recommend switch only
        // holds for one report.
        EvaluateUtil.instance.recommendEnabled = false




        LogUtil.logError(TAG, "report,游戏时间为:${gameTime}")




        gameItem?.game_id?.let {
            GameModuleTimeEvent.reportStayTime(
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
            // The nested launch inherits the IO dispatcher and is cancelled with the lifecycle
            // scope.
            launch {
                reportGameScoreTask(scoreOne, scoreTwo, mContext)
            }
        }
    }
}
