package com.game.center.ui.home

import android.view.View
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.lottery.ui.LotteryActivity
import com.game.center.lottery.ui.LotteryRewardActivity
import com.game.center.lottery.util.LotteryUtil
import app.util.ToastUtils
import app.game.center.databinding.FragmentHomeBinding
import app.game.center.lottery.model.LotteryTicket
import java.util.ArrayList

/**
 *  展示抽奖券
 */
fun showLotteryPop(type: Int, fragment: HomeFragment) {
    // Type 1 shows only llTop, type 2 only llContent; any other value leaves visibility unchanged,
    // though both listeners are still set.
    if (type == 1) {
        (fragment.v as FragmentHomeBinding).llTop.visibility = View.VISIBLE
        (fragment.v as FragmentHomeBinding).llContent.visibility = View.GONE
    } else if (type == 2) {
        (fragment.v as FragmentHomeBinding).llTop.visibility = View.GONE
        (fragment.v as FragmentHomeBinding).llContent.visibility = View.VISIBLE
    }
    (fragment.v as FragmentHomeBinding).llTop.setOnClickListener {
        (fragment.v as FragmentHomeBinding).llTop.visibility = View.GONE
        (fragment.v as FragmentHomeBinding).llContent.visibility = View.GONE
        // Both banners are hidden before the network check, so they disappear even when offline.
        if (NetworkUtils.c()) {
            fragment.context?.let {
                // Nothing starts if the fragment is detached and has no context.
                LotteryActivity.launcher.start(it)
            }
        } else {
            // Offline taps only show a toast; the banners stay hidden.
            ToastUtils.showToastRes(R.string.gamect_network_error)
        }
    }
    (fragment.v as FragmentHomeBinding).llContent.setOnClickListener {
        (fragment.v as FragmentHomeBinding).llTop.visibility = View.GONE
        (fragment.v as FragmentHomeBinding).llContent.visibility = View.GONE
        if (NetworkUtils.c()) {
            //打开我的抽奖page
            val lastUerLotteryInfo = LotteryUtil.getLastUserLottery()
            // Each user number becomes a ticket holding its integer value; toInt throws on text
            // that is not a number.
            val otherNumbers = ArrayList<LotteryTicket>()
            lastUerLotteryInfo?.let {
                it.user_numbers?.let {
                    for (number in it) {
                        otherNumbers.add(
                            number.toInt().let {
                                val item = LotteryTicket()
                                item.value = it
                                item
                            }
                        )
                    }
                }
            }

            // Stays empty when there is no involved lottery or it has no numbers.
            val targetNumbers = ArrayList<LotteryTicket>()
            lastUerLotteryInfo?.let {
                it.involved_lottery?.let {
                    it.lottery_numbers?.let {
                        for (number in it) {
                            targetNumbers?.add(
                                number.toInt().let {
                                    val item = LotteryTicket()
                                    item.value = it
                                    item
                                }
                            )
                        }
                    }
                }
            }

            val userShotInfo = lastUerLotteryInfo?.user_shot_info
            // The reward screen opens only when user_shot_info exists; otherwise the tap does
            // nothing visible.
            userShotInfo?.let {
                fragment.context?.let {
                    LotteryRewardActivity.start(
                        it,
                        otherNumbers,
                        targetNumbers,
                        userShotInfo
                    )
                }
            }
        } else {
            ToastUtils.showToastRes(R.string.gamect_network_error)
        }
    }
}
