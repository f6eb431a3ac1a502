/*
 * Shows the lottery prize table. initView fills five tier labels from one format string with the
 * numbers 0 to 4, shows the configured win rate as a percentage and attaches the back button.
 * loadRewardRules then fetches the rules in a main-thread coroutine between showLoading and
 * dismissLoading, and writes each tier's prize values into its text views. Each tier is looked up
 * by shot_count and filled only when the prize type matches the slot. With no connection, only a
 * toast is shown and the value views keep their layout text.
 */
package com.game.center.lottery.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.lottery.util.LotteryUtil
import com.game.center.net.model.LotteryRule
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import app.evtenor.databinding.PrizeCoinsBindingBase
import app.gamecenter.util.ConfigHelper
import app.gamecenter.util2.GameCenterConfig
import com.gyf.immersionbar.ImmersionBar
import app.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RewardRulerActivity : BaseActivity<NullViewModel, PrizeCoinsBindingBase>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RewardRulerActivity::class.java)
            context.startActivity(intent)
        }
    }

    val TAG = "RewardRulerActivity"

    override fun getLayoutId(): Int {
        return R.layout.activity_reward_rule
    }

    override fun initData(bundle: Bundle?) {
        // The static labels and rate are set first, so they are visible while the rules are
        // loading.
        initView()
        loadRewardRules()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarView(R.id.status_bar_view)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initVM() {

    }


    fun initView() {
        //规则
        val ruleZeroText = resources.getString(R.string.gc_txt_lottery11)
        // gc_txt_lottery11 takes one number; each label gets its tier count substituted, from 0
        // through 4.
        val zeroRule =  String.format(ruleZeroText, 0)
        val oneRule = String.format(ruleZeroText, 1)
        val twoRule = String.format(ruleZeroText, 2)
        val threeRule = String.format(ruleZeroText, 3)
        val forRule = String.format(ruleZeroText, 4)
        v.prizeTv0.text = zeroRule
        v.prizeTv1.text = oneRule
        v.prizeTv2.text = twoRule
        v.prizeTv3.text = threeRule
        v.prizeTv4.text = forRule

        v.backBtn.setOnClickListener {
            onBackClick(it)
        }
        //概率
        val rawRate = ConfigHelper.instance.lotteryRate
        Log.d(TAG, "initView: rate is $rawRate")
        // lotteryRate is read as a fraction: 0.125 becomes 12.5, which is formatted to one
        // decimal, given a % suffix and substituted into gc_txt_lotteryrate.
        val rate = rawRate * 100
        val newRate = GameCenterConfig.formatter.formatOneDecimal(rate) + "%"
        Log.d(TAG, "initView: newRate is $newRate")
        val rateTvText = resources.getString(R.string.gc_txt_lotteryrate)
        val text = String.format(rateTvText, newRate)
        v.rateTv.text = text
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    /**
     * Connectivity is checked before launching; offline, no coroutine starts. Online, the loading
     * indicator stays up across the suspending getRewardRules call. dismissLoading is reached
     * whether or not rules came back, because both null checks fall through to it.
     */
    fun loadRewardRules() {
        if (NetworkUtils.isConnected()) {
            MainScope().launch(Dispatchers.Main) {
                showLoading()
                val rewardRules = LotteryUtil.getRewardRules()
                if (rewardRules != null) {
                    val list = rewardRules.rules
                    if (list != null) {
                        showRules(list as ArrayList<LotteryRule>)
                    }
                }
                dismissLoading()
            }
        } else {
            ToastUtils.showToastRes(R.string.gamect_network_error)
        }
    }

    /**
     * runOnUiThread runs the update at once when called from the UI thread, as it is from the
     * Dispatchers.Main coroutine.
     */
    fun showRules(rules: ArrayList<LotteryRule>) {
        runOnUiThread {
            updateRules(rules, this)
        }
    }

    /**
     * Each tier uses the first rule with its shot_count, so later rules with the same count are
     * ignored. For tiers 0 to 3, prize1 is shown only when its type is 1. Tiers 2 and 3 also show
     * prize2 when its type is 2. Tier 4 shows prize1 only when its type is 3. A missing tier or a
     * type that does not match leaves that view's text as it was.
     */
    private fun updateRules(rules: ArrayList<LotteryRule>, activity: RewardRulerActivity) {

        //分别更新各档位的显示
        var rule = rules.firstOrNull { it.shot_count == 0 }
        if (rule != null) {
            if (rule.prize1_type == 1) {
                val value1 = rule.prize1_value
                Log.d(TAG, "updateRule: value1 is $value1")
                activity.v.zeroValueTv.text = "$value1"
            }
        }
        rule = rules.firstOrNull { it.shot_count == 1 }
        if (rule != null) {
            if (rule.prize1_type == 1) {
                val value1 = rule.prize1_value
                Log.d(TAG, "updateRule: value1 is $value1")
                activity.v.oneValueTv.text = "$value1"
            }
        }

        rule = rules.firstOrNull { it.shot_count == 2 }
        if (rule != null) {
            if (rule.prize1_type == 1) {
                val value1 = rule.prize1_value
                Log.d(TAG, "updateRule: value1 is $value1")
                activity.v.twoValue1Tv.text = "$value1"
            }
            if (rule.prize2_type == 2) {
                val value2 = rule.prize2_value
                Log.d(TAG, "updateRule: value2 is $value2")
                activity.v.twoValue2Tv.text = "$value2"
            }
        }

        rule = rules.firstOrNull { it.shot_count == 3 }
        if (rule != null) {
            if (rule.prize1_type == 1) {
                val value1 = rule.prize1_value
                Log.d(TAG, "updateRule: value1 is $value1")
                activity.v.threeValue1Tv.text = "$value1"
            }
            if (rule.prize2_type == 2) {
                val value2 = rule.prize2_value
                Log.d(TAG, "updateRule: value1 is $value2")
                activity.v.threeValue2Tv.text = "$value2"
            }
        }

        //单独的
        rule = rules.firstOrNull { it.shot_count == 4 }
        if (rule != null) {
            if (rule.shot_count == 4) {
                if (rule.prize1_type == 3) {
                    val value = rule.prize1_value
                    Log.d(TAG, "updateRule: value1 is $value")
                    activity.v.fourValueTv.text = "$$value"
                }
            }
        }
    }

}
