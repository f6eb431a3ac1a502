package com.game.center.ui

import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.lib.common.EventBusHelper
import app.util.MmkvHelper
import game.center.resource.ViewIds
import app.gamecenter.util.ConfigHelper
import app.evtenor.databinding.RewardBaseBinding
import app.center.event.GameRecordEvent
import app.center.event.RankValue
import app.util2.EventBusUtils
import app.ad.server.AdHandle
import app.sdk.core.common.dialog.GameControlDialog
import app.gamecenter.util2.LogUtil
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.constants.GameFrom
import com.game.center.dialog.EvaluateDialog
import com.game.center.dialog.RecommendDialogFragment
import com.game.center.dialog.RecommendLeftDialogFragment
import com.game.center.manager.GameHelper
import com.game.center.net.model.GameRewardRuleModel
import com.game.center.sdk.web.model.WebViewOptions
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.utils.EvaluateUtil
import com.syvitia.android.gamecenter.web.model.JsAdParam
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class GameWebViewActivity: BaseActivity<GameWebViewVM, RewardBaseBinding>() {
    var bannerNativeAd: AdHandle?= null
    var recommendDialogFragment: RecommendDialogFragment? = null//推荐弹窗
    var recommendLeftDialogFragment: RecommendLeftDialogFragment? = null//横装推荐弹窗
    var evaluateDialog: EvaluateDialog? = null//评分弹窗
    private val TAG: String = GameWebViewActivity::class.java.simpleName
    var hasShowAdAction: Boolean = false
    private var mStartTimeGame: Long = 0
    var currentGameMaxScore = 0

    /**
     * 奖励规则
     */
    var gameRewardRuleModel: GameRewardRuleModel? = null

    var gameItem: GameItem? = null
    var hasTimeCountFinish = false
    private var mDurationPauseGame: Long = 0
    private var rewardsJob: Job? = null
    var cpRewardAdParam: JsAdParam? = null
    var cpInterParam: JsAdParam? = null
    var cpLoadAdTime: Long = 0
    var cpShowAdTime: Long = 0
    //游戏来源渠道
    var from = GameFrom.FROM_GAMEITEM.ordinal

    var bottomRecShow = false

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

        // The formatted string may not contain s verbatim, so color is applied only when it is
        // found. Otherwise the plain text is shown.
        if (start != -1) {
            val end = start + targetText.length
            // 设置字体颜色
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.game_reward_text_status)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        v.rewardLayout.root.findViewById<TextView>(ViewIds.tvRewardTip).text = spannableString
    }

    private val OPEN_GAME_RECOMMEND = ConfigHelper.instance.isIngameRecommendWallOn

    private fun setVgControl(visibility: Int) {
        // When the in-game recommend wall is on, the control group is always hidden, whatever
        // visibility the caller asks for.
        if (OPEN_GAME_RECOMMEND) {
            v.vgControl.visibility = View.GONE
        } else {
            v.vgControl.visibility = visibility
        }
    }

    private fun showDowloadError() {
        v.loadingLayout.visibility = View.GONE
        v.downloadErrorLayout.visibility = View.VISIBLE
    }

    private fun showGameLoading(progress: Double) {
        LogUtil.logInfo(TAG, "showGameLoading调用,progress为$progress")
        lifecycleScope.launchWhenResumed {
            v.loading.text =
                if (progress < 1f) {
                    getString(R.string.Home_Downloading, "${(progress * 100).toInt()}%")
                } else {
                    getString(R.string.sdk_startgame)
                }
        }
    }

    fun showMoreDialog() {
        lifecycleScope.launch {
            val gameControlDialog = GameControlDialog(mContext, { homeClickHandle() }, gameItem?.icon_url, gameItem?.name, gameItem?.game_desc)
            gameControlDialog.show()
        }
    }

    private fun showUnzipLoading() {
        LogUtil.logInfo(TAG, "showUnzipLoading调用")
        lifecycleScope.launchWhenResumed {
            v.loading.setText(R.string.sdk_startgame)
        }
    }

    private fun startRecommendDialog() {
        //屏幕方向
        var isShowed = false
        // With no screen orientation, or with no recommend list, nothing is shown and the home
        // action runs instead.
        gameItem?.screen_orientation?.apply {
            gameItem?.game_id?.toInt()?.let { GameModuleBehaviorEvent.send(it, "ingamerecommend_wall_show") }
            if (this == WebViewOptions.ORIENTATION_PORTRAIT) {//竖屏
                vm.recommendGames.value?.toList()?.let {
                    isShowed = true
                    Log.d(TAG, "startRecommendDialog: it size is ${it.size}")
                    // An existing fragment is shown again and its game list is not refreshed. A
                    // new one is built only on the first call, from the current recommendGames.
                    recommendDialogFragment?.show(supportFragmentManager, RecommendDialogFragment::class.java.simpleName) ?: run {
                        recommendDialogFragment = RecommendDialogFragment.newInstance(it, from == GameFrom.FROM_OFFLINE.ordinal)
                        recommendDialogFragment?.show(supportFragmentManager, RecommendDialogFragment::class.java.simpleName)
                    }
                }
            } else {
                vm.recommendGames.value?.toList()?.let {
                    isShowed = true
                    // The landscape fragment is shown under the same tag as the portrait one.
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
        // The work is posted so that the root has been laid out and its height is known. The
        // upward slide distance is that height.
        v.rewardLayout.root.post {
        // 向上移出的动画
        val animationOut: Animation = TranslateAnimation(0f, 0f, 0f, -v.rewardLayout.root.height.toFloat())
        animationOut.duration = 300
        animationOut.fillAfter = true
        v.rewardLayout.root.startAnimation(animationOut)

        // Visibility is set to GONE right after startAnimation. fillAfter holds the moved position
        // if the view is shown again.
        v.rewardLayout.root.visibility = View.GONE}
    }

    private fun startTimeCount(gameRewardRuleModel: GameRewardRuleModel, timeLen: Int) {
        // launchWhenResumed suspends this loop while the activity is not resumed. The countdown
        // does not tick in the background, but the job is kept in rewardsJob.
        rewardsJob = lifecycleScope.launchWhenResumed {
            //激励规则默认进度条处理
            var process = 600
            if (!hasTipReward) {
                //首次显示奖励图层方案
                if (gameRewardRuleModel.reward_switch == 1) {
                    // 第一次进入游戏显示倒计时
                    setRewardLayoutText(GameHelper.instance.formatTime(timeLen - currentGameTime))
                    showRewardLayouWithAnim()
                }
            }
            //显示游戏进度
            if (gameRewardRuleModel.reward_switch == 1) {
                v.gameTimeProgress.visibility = View.VISIBLE
                v.gameTimeProgress.max = process
                v.rewardLayout.root.findViewById<ProgressBar>(ViewIds.rewardProgress).max = process
            }


            // The loop runs until the play time reaches timeLen. Each pass waits 100 ms while the
            // reward display is on, so the bar and countdown look smooth, and 1000 ms otherwise.
            do {
                var timeCountLoopTime: Long = 1000
                if (gameRewardRuleModel.reward_switch == 1) {
                    timeCountLoopTime = 100
                }
                delay(timeCountLoopTime)
                val nowCurrentGameTime = currentGameTime
                if (gameRewardRuleModel.reward_switch == 1) {
                    //设置显示文案
                    setRewardLayoutText(GameHelper.instance.formatTime(timeLen - nowCurrentGameTime))

                    //根据游玩时间百分比，设置进度条百分比
                    val p = (currentGameTime1.toFloat() * process / (timeLen * 1000)).toInt()
                    // setProgress(int, boolean) with animation needs API 24 (N). Older devices set
                    // the value directly and get no animation.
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
                // When the time is reached, the progress views are hidden and the game-over
                // request is sent once. The coroutine then returns, so the loop stops.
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

    private fun tipGameMaxScore(from: Int) {
        // A record event is posted only when a positive max score exists for a known game.
        if (currentGameMaxScore > 0) {
            gameItem?.apply {
                EventBusUtils.post(GameRecordEvent(from, rgGetInfoModel, gameItem = this, currentGameMaxScore))
            }
        }
    }

    private fun userRateAction() {
        val configHelper = ConfigHelper.instance
        if (!configHelper.isGradeSwitchOn) {
            EvaluateUtil.instance.recommendEnabled = false
            return
        }
        // Play time is wall time since start minus the total paused time, in milliseconds.
        val timeLen =  System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame
        val waitGradeTime = configHelper.rateWaitingTime
        val gradeRating: Boolean = MmkvHelper.getInstance().getBooleanValue("grade_rating", false)
        // The rate prompt is enabled only if the user has not rated yet and the minutes played
        // reach rateWaitingTime. For example, 300000 ms is 5.0 minutes.
        if (!gradeRating && waitGradeTime != null && timeLen * 1.0f / 60000 >= waitGradeTime) {
            Log.i(GameCenterApplication.TAG, "评分")
            EvaluateUtil.instance.recommendEnabled = true
            //弹窗评分
            val gameItem = gameItem
            gameItem?.apply {
                this.game_id?.toInt()?.let { EventBusHelper.getInstance().post(RankValue(it)) }
            }
        } else {
            EvaluateUtil.instance.recommendEnabled = false
        }
    }

    private fun webviewBack() {
        finish()
    }

    fun closeWebview() {
        onCloseWindowIn()
    }

    fun gameOverAction() {
        val timeLen = System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame
        val timeLenPlayTurntable = ConfigHelper.instance.timeLenPlayTurntable
        // timeLenPlayTurntable is compared in whole seconds, and integer division truncates. For
        // example, 59999 ms counts as 59.
        if (timeLenPlayTurntable != null && timeLen / 1000 > timeLenPlayTurntable) {
            Log.i(GameCenterApplication.TAG, "requestGameOver")
        }
    }

}
