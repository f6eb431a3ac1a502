/*
 * Shows a confirmation card for a lottery pick. The launching screen passes the chosen numbers and
 * the lottery info as intent extras, and initData fills up to four number views, the countdown
 * text and the prize text, then attaches the click handlers. The prize amount comes from reward
 * rules cached in MMKV under a fixed key, not from the intent. Interstitials are preloaded only
 * for non-VIP users; every exit path shows one before finishing, and only the closeLl path checks
 * VIP status again.
 */
package com.game.center.lottery.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.cylerix.android.evtenor.R
import com.game.center.manager.AdHelper
import com.game.center.net.model.LotteryInfo
import com.game.center.net.model.LotteryRuleRes
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.extensions.VipUtil
import app.evtenor.databinding.LotteryCardBinding
import app.gamecenter.util2.GameCenterConfig
import com.gyf.immersionbar.ImmersionBar
import app.util.MmkvHelper
import game.model.LotteryCircleModel

class LotterySureActivity : BaseActivity<NullViewModel, LotteryCardBinding>() {

    companion object {
        /**
         * The extra keys must match the strings initData reads back, or the card opens with no
         * numbers and no time.
         */
        fun start(context: Context, datas: ArrayList<LotteryCircleModel>, lotteryInfo: LotteryInfo) {
            val intent = Intent(context, LotterySureActivity::class.java)
            intent.putParcelableArrayListExtra("SELECT_LOTTERY", datas)
            intent.putExtra("SELECT_LOTTERY_INFO", lotteryInfo)
            context.startActivity(intent)
        }
    }

    private val logTag = "LotterySureActivity"

    /**
     * Starts empty, so a missing extra leaves no number views filled; initData replaces it with
     * the intent's list.
     */
    var lotteries = arrayListOf<LotteryCircleModel>()

    /**
     * Bound to closeLl; unlike the other close paths and back, it skips the interstitial for VIP
     * users.
     */
    private fun onVipCloseClick(view: View?) {
        if (!VipUtil.isVip()) {
            AdHelper.showInterstitial()
        }
        finish()
    }

    private fun onAdCloseClick(view: View?) {
        AdHelper.showInterstitial()
        finish()
    }

    private fun onCloseButtonClick(view: View?) {
        AdHelper.showInterstitial()
        finish()
    }
    private fun onRulerClick(view: View?) {
        RewardRulerActivity.start(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lottery_sure
    }

    override fun initData(bundle: Bundle?) {
        // Loading here, before any close handler can run, gives the ad time to load before a close
        // path asks to show it.
        if (!VipUtil.isVip()) {
            AdHelper.loadInterstitial()
        }

        //抽奖结果卡片内容
        val list = intent.getParcelableArrayListExtra<LotteryCircleModel>("SELECT_LOTTERY")
        if (list != null) {
            lotteries = list
        }
        if (lotteries != null) {
            val num = lotteries?.size
            if (num != null) {
                // Only indices 0 to 3 map to a view: with six picks, the first four views are
                // filled and picks 4 and 5 are ignored; with two picks, views three and four are
                // left untouched.
                for (index in 0 until num) {
                    when (index) {
                        0 -> {
                            v.oneHasOrNotView.showSelectedNumber(lotteries[index].value)
                            v.oneHasOrNotView.setIsCanHide(false)
                        }
                        1 -> {
                            v.twoHasOrNotView.showSelectedNumber(lotteries[index].value)
                            v.twoHasOrNotView.setIsCanHide(false)
                        }
                        2 -> {
                            v.threeHasOrNotView.showSelectedNumber(lotteries[index].value)
                            v.threeHasOrNotView.setIsCanHide(false)
                        }
                        3 -> {
                            v.fourHasOrNotView.showSelectedNumber(lotteries[index].value)
                            v.fourHasOrNotView.setIsCanHide(false)
                        }
                    }
                }
            }
        }

        //时间
        val lotteryInfo = intent.getParcelableExtra("SELECT_LOTTERY_INFO") as LotteryInfo?
        if (lotteryInfo != null) {
            // If the info extra is absent, this block is skipped and lotteryTimeTv keeps its
            // layout text.
            val time = lotteryInfo.left_open_timelen
            Log.d(logTag, "getUserLottery: saveTime is $time")
            val result = GameCenterConfig.formatter.formatSaveHour(this, time)
            Log.d(logTag, "getUserLottery: result is $result")
            v.lotteryTimeTv.text = result
        }

        // Listeners are attached after the views are filled; closeLl is nullable in the binding,
        // so the safe call skips it when the layout has no such view.
        initListener()

        //更新Prize
        updatePrizeText()
    }

    fun initListener() {
        v.closeLl?.setOnClickListener {
            onVipCloseClick(it)
        }
        v.closeIv.setOnClickListener {
            onAdCloseClick(it)
        }
        v.sureBtn.setOnClickListener {
            onCloseButtonClick(it)
        }
        v.ruleRl.setOnClickListener {
            onRulerClick(it)
        }
    }


    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarView(R.id.status_bar_view)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initVM() {

    }


    /**
     * Reads the rules cached under LOTTERY_REWARD_RULES_KEY, takes the first rule whose shot_count
     * is 4, and shows its prize1_value only when prize1_type is 3. No cache, null rules, no 4-shot
     * rule or another type all leave priceTv unchanged. RewardRulerActivity applies the same
     * 4-shot, type-3 test to its top tier.
     */
    fun updatePrizeText() {
        val rewardRules = MmkvHelper.getInstance().getParcelable(
            "LOTTERY_REWARD_RULES_KEY",
            LotteryRuleRes::class.java
        )

        if (rewardRules != null) {
            rewardRules.rules?.run {
                val rule =
                    firstOrNull { it.shot_count == 4 }
                if (rule != null) {
                    if (rule.prize1_type == 3) {
                        val value = rule.prize1_value
                        v.priceTv.text = "$value"
                    }
                }
            }
        }
    }


    /**
     * Back shows an interstitial with no VIP check, then the normal back handling closes the
     * screen.
     */
    override fun onBackPressed() {
        AdHelper.showInterstitial()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy: start..")
    }
}
