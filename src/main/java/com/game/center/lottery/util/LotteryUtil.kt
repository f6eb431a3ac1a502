/*
 * Reads a lottery model cached in MMKV, fetches reward rules from the game API, and decides
 * whether the lottery page or the reward dialog should be shown. Both decision methods return
 * false until a LotteryResModel is stored under the cache key, and both also need lotterySwitch to
 * be on. Rules can be fetched in two ways: getRewardRule stores them in MMKV in the background,
 * while getRewardRules hands them back to a suspending caller.
 */
package com.game.center.lottery.util

import android.util.Log

import com.blankj.utilcode.util.NetworkUtils
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.LastUerLotteryInfo
import com.game.center.net.model.LotteryResModel
import com.game.center.net.model.LotteryRuleRes

import app.gamecenter.util.ConfigHelper
import app.model.GameApiClient
import app.util.MmkvHelper
import game.model.LotteryCircleModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LotteryUtil {

    val TAG = this.javaClass.name

    /**
     * Index i becomes both id and value, so createTickets(3) yields models with id/value 0, 1 and
     * 2; zero or a negative count gives an empty list.
     */
    fun createTickets(number: Int): ArrayList<LotteryCircleModel> {
        val list = ArrayList<LotteryCircleModel>()
        if (number <= 0) return list
        for (i in 0 until number) {
            val lotteryCircleModel = LotteryCircleModel()
            lotteryCircleModel.apply {
                id = i
                value = i
            }
            list.add(lotteryCircleModel)
        }
        return list
    }

    // read from the cached lottery model
    fun getLastUserLottery(): LastUerLotteryInfo? {
        // Returns null both when no model is cached and when the cached model has no
        // lasted_user_lottery.
        val lotteryResModel = getCachedResModel() ?: return null
        return lotteryResModel.lasted_user_lottery
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    fun getCachedResModel(): LotteryResModel? {
        return MmkvHelper.getInstance().getParcelable("LOTTERY_RES_MODEL_KEY", LotteryResModel::class.java)
    }

    fun getRewardRule() {
        // Runs fire-and-forget on a new MainScope using the IO dispatcher, so the caller gets no
        // result. The rules are written under LOTTERY_REWARD_RULES_KEY only when the device is
        // online and the code is 0. A null response, another code or an exception leaves the
        // stored value as it was.
        MainScope().launch(Dispatchers.IO) {
            if (!NetworkUtils.isConnected()) return@launch
            try {
                val response = GameApiClient.getLotteryRule() as BaseResponse<LotteryRuleRes?>?
                if (response == null) return@launch
                if (response.code == 0) {
                    MmkvHelper.getInstance().putParcelable(
                        "LOTTERY_REWARD_RULES_KEY",
                        response.data
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "getLottery: has error $Unit")
            }
        }
    }

    //奖池页面规则数据
    suspend fun getRewardRules(): LotteryRuleRes? = withContext(Dispatchers.IO) {
        // Returns null for a null response, a nonzero code or any exception, which is swallowed,
        // so callers cannot tell a failure from missing data.
        try {
            val response = GameApiClient.getLotteryRule() as BaseResponse<LotteryRuleRes?>?
            if (response == null) return@withContext null
            if (response.code == 0) {
                response.data?.rules?.forEach {
                    Log.d(TAG, "getRewardRules: is $it")
                }
                return@withContext response.data
            }
        } catch (e: Exception) {
        }
        return@withContext null
    }

    //是否显示奖池页面
    fun shouldGoToLotteryPage(): Boolean {
        val lotteryResModel = getCachedResModel() ?: return false
        Log.d(TAG, "isGoLotteryPage2: lotterySwitch() is ${lotterySwitch()}")
        if (lotterySwitch()) {
            // A missing lasted_user_lottery makes is_involved null, which is not 0, so this branch
            // does not return true.
            val is_involved = lotteryResModel.lasted_user_lottery?.is_involved
            if (is_involved == 0) return true
        }
        // Example: is_involved 1 with is_received 1 returns true, while is_involved 1 with
        // is_received 0 falls through to false.
        if (lotterySwitch()) {
            val is_involved = lotteryResModel.lasted_user_lottery?.is_involved == 1
            val is_received = lotteryResModel.lasted_user_lottery?.is_received
            if (is_involved && is_received == 1) return true
        }
        return false
    }

    //是否显示领取奖池弹框
    var rewardPageShown = false
    fun shouldShowRewardPage(): Boolean {
        val lotteryResModel = getCachedResModel() ?: return false
        if (lotterySwitch()) {
            val isInvolved = lotteryResModel.lasted_user_lottery?.is_involved == 1
            if (isInvolved) {
                // All three checks must hold: for example, left_open_timelen 0 with an empty
                // lottery_numbers list still returns false.
                val leftTimeIsZero =
                    lotteryResModel.lasted_user_lottery?.involved_lottery?.left_open_timelen == 0
                val lotteryNumbers =
                    lotteryResModel.lasted_user_lottery?.involved_lottery?.lottery_numbers != null
                val lotteryNumbersSize =
                    (lotteryResModel.lasted_user_lottery?.involved_lottery?.lottery_numbers?.size ?: 0) > 0
                Log.d(TAG, "isShowLotteryRewardPage: lotterySwitch is ${lotterySwitch()}")
                Log.d(TAG, "isShowLotteryRewardPage: leftTimeIsZero is $leftTimeIsZero")
                Log.d(TAG, "isShowLotteryRewardPage: lotteryNumbers is $lotteryNumbers")
                Log.d(TAG, "isShowLotteryRewardPage: lotteryNumbersSize is $lotteryNumbersSize")
                if (leftTimeIsZero && lotteryNumbers && lotteryNumbersSize) return true
            }
        }
        return false
    }

    //奖池是否开关
    fun lotterySwitch(): Boolean = ConfigHelper.instance.isLotteryOn()
}
