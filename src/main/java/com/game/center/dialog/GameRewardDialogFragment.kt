/*
 * Shows ranked-game standings in a dialog and lets the player claim their own prize. The caller
 * sets rankingList and infoModel before initView runs. initView uses them to fill RankAdapter and
 * pick the header texts, and RankAdapter reads rankingList again to mark the player's own row. The
 * button acts on the player's prize_type: type 1 is claimed from the server through
 * getJifengReward, and types 3 and 4 open ExchangeGiftActivity with the prize value. A successful
 * server claim clears the matching prize flag on infoModel, posts the new points, refreshes
 * ranked-game info and closes the dialog.
 */
package com.game.center.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.EventBusUtils
import app.center.event.PointEvent
import app.evtenor.databinding.ListFooterBaseBinding
import app.model.GameApiClient
import app.util.DateUtils
import app.util.ImageLoader2
import app.util.ToastUtils
import app.util2.NameFormatter
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.lottery.ui.ExchangeGiftActivity
import com.game.center.manager.AppHelper
import com.game.center.net.model.RGGetInfoModel
import com.game.center.net.model.RGGetRankingListModel
import com.game.center.net.model.RGReceiveModel
import com.game.center.net.model.Rank
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseDialog
import com.game.center.ui.base.NullViewModel
import com.chad.library.adapter.base.module.LoadMoreModule
import kotlinx.coroutines.launch

class GameRewardDialogFragment : BaseDialog<NullViewModel, ListFooterBaseBinding>() {
    /**
     * Its self_ranking decides both what the button does and which row is highlighted.
     */
    var rankingList: RGGetRankingListModel? = null
    var infoModel: RGGetInfoModel? = null
    val rankAdapter = RankAdapter()

    override fun getLayoutId(): Int {
        return R.layout.dialog_game_reward
    }

    override fun initView(view: View?) {
        v.recyclerView.layoutManager = LinearLayoutManager(activity)
        v.recyclerView.adapter = rankAdapter
        v.button.setOnClickListener {
            onRewardClick(it)
        }
        // When both flags are 1, the group prize text wins. end_time is in seconds, so it is
        // multiplied by 1000 before formatting, and a null end_time throws here.
        if(infoModel?.has_group_prize == 1){
            val timeString = DateUtils.formatTime(infoModel?.end_time!! * 1000L, "MM/dd")
            v.secondText.text = getString(R.string.gc_txt_rankgame20, timeString)
        } else if(infoModel?.has_final_prize == 1){
            v.secondText.text = getString(R.string.gc_txt_rankgame18)
        }
        // With no ranking list the adapter stays empty and firstText keeps its layout visibility.
        rankingList?.let {
            rankAdapter.setList(it.list)
            // A ranking list without self_ranking hides the first line; it shows only for ranks
            // 1 to 3 while situation is 1.
            if((it.self_ranking?.ranking ?: 0) in 1..3 && infoModel?.situation == 1){
                v.firstText.visibility = View.VISIBLE
            } else {
                v.firstText.visibility = View.GONE
            }
        }
    }

    private fun onRewardClick(view: View) {
        val selfRanking = rankingList?.self_ranking
        // 1: preliminary (group) prize, 2: final prize, -1: none
        val rankingType: Int = if(infoModel?.has_group_prize == 1) { 1 } else if(infoModel?.has_final_prize == 1) { 2 } else -1
        // Any other prize_type, or a missing self ranking, makes the button do nothing.
        when(selfRanking?.prize_type){
            1 -> {
                getJifengReward(rankingType)
            }
            3, 4 -> {
                // The dialog is dismissed even when there is no activity or no prize value, in
                // which case nothing is launched.
                activity?.let {
                    val prizeValue = selfRanking?.prize_value
                    if (prizeValue != null) {
                        ExchangeGiftActivity.launchRankedGame(it, rankingType, prizeValue)
                    }
                }
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Runs in the fragment's lifecycleScope, so the request is cancelled when that lifecycle ends.
     */
    fun getJifengReward(rankingType: Int) {
        lifecycleScope.launch {
            try {
                // The finally block pairs this with dismissLoading on success, on a server error
                // return and on an exception alike.
                showLoading()
                val resp = GameApiClient.receiveRankedReward(
                    mapOf(
                    "ranking_type" to rankingType
                ))
                // A non-zero code toasts the server error text with the code appended (code 500
                // gives "<message>[500]") and leaves the dialog open.
                if(resp.code != 0){
                    ToastUtils.showToast("${this@GameRewardDialogFragment.resources.getString(R.string.gc_err_serverserr)}[${resp.code}]")
                    return@launch
                } else {
                    // Only 1 clears the group flag, and every other value clears the final flag.
                    if(rankingType == 1){
                        infoModel?.has_group_prize = 0
                    } else {
                        infoModel?.has_final_prize = 0
                    }
                    // If data is null or of another type, the cast throws and the catch shows the
                    // generic error toast.
                    val resultData = resp.data as RGReceiveModel
                    // When validate_points is null, no PointEvent is posted.
                    val pointEvent = resultData.validate_points?.let { PointEvent(it.toInt()) }
                    pointEvent?.let { EventBusUtils.post(it) }
                    AppHelper.updateRankedGameGetInfo(true)
                    // Only types 1 and 2 are reported, so -1 sends no behaviour event.
                    when(rankingType){
                        1 -> GameModuleBehaviorEvent.report("rankgame_preliminary")
                        2 -> GameModuleBehaviorEvent.report("rankgame_final")
                    }
                    dismiss()
                }
            } catch (e: Exception){
                ToastUtils.showToastRes(R.string.err_txt_1)
            } finally {
                dismissLoading()
            }
        }
    }

    /**
     * Binds each Rank to item_challenge and reads the enclosing fragment's rankingList to find the
     * player's row.
     */
    inner class RankAdapter(
        @LayoutRes layoutResId: Int = R.layout.item_challenge
    ) : BaseQuickAdapter<Rank, BaseViewHolder>(layoutResId), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: Rank) {
            val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            ImageLoader2.loadImageUrl(ivAvatar.context, item.head_img, ivAvatar)
            val selfUin = rankingList?.self_ranking?.uin
            if(selfUin == item.uin){
                holder.setText(R.id.tvName, R.string.gc_txt_you)
            } else {
                holder.setText(R.id.tvName, NameFormatter.format(item.nick_name))
            }
            holder.setText(R.id.tvScore, getString(R.string.gc_txt_rankgame13, item.score.toString()))
            // Ranks 1 to 3 show their own medal and hide the number. Every other value, including
            // 0, shows the generic medal with the number as text, for example "7".
            when(item.ranking){
                1 -> {
                    holder.setImageResource(R.id.ivRank, R.drawable.ic_medals_01)
                    holder.setGone(R.id.tvRank, true)
                }
                2 -> {
                    holder.setImageResource(R.id.ivRank, R.drawable.ic_medals_02)
                    holder.setGone(R.id.tvRank, true)
                }
                3 -> {
                    holder.setImageResource(R.id.ivRank, R.drawable.ic_medals_03)
                    holder.setGone(R.id.tvRank, true)
                }
                else -> {
                    holder.setImageResource(R.id.ivRank, R.drawable.ic_medals_04)
                    holder.setGone(R.id.tvRank, false)
                    holder.setText(R.id.tvRank, item.ranking.toString())
                }
            }
            holder.setImageResource(R.id.ivSex, if(item.sex == 1) R.drawable.ic_women else R.drawable.ic_man)
            // Type 1 shows the points icon with the bare value. Types 3 and 4 prefix a dollar
            // sign, so prize_value 5 shows "$5".
            when(item.prize_type){
                0 -> {
                    holder.setGone(R.id.tvReward, true)
                    holder.setGone(R.id.ivReward, true)
                }
                1 -> {
                    holder.setGone(R.id.tvReward, false)
                    holder.setGone(R.id.ivReward, false)
                    holder.setImageResource(R.id.ivReward, R.drawable.ic_svg_jifeng)
                    holder.setText(R.id.tvReward, item.prize_value.toString())
                }
                3 -> {
                    holder.setGone(R.id.tvReward, false)
                    holder.setGone(R.id.ivReward, false)
                    holder.setImageResource(R.id.ivReward, R.drawable.google_play)
                    holder.setText(R.id.tvReward, "$" + item.prize_value)
                }
                4 -> {
                    holder.setGone(R.id.tvReward, false)
                    holder.setGone(R.id.ivReward, false)
                    holder.setImageResource(R.id.ivReward, R.drawable.ic_svg_cash)
                    holder.setText(R.id.tvReward, "$" + item.prize_value)
                }
                else -> {
                    // Other types hide the reward views only when prize_value is 0 and otherwise
                    // leave them as they are.
                    if(item.prize_value == 0){
                        holder.setGone(R.id.tvReward, true)
                        holder.setGone(R.id.ivReward, true)
                    }
                }
            }

            // The highlight shows only on the row that was also labelled as "you" above.
            holder.setGone(R.id.vChooseBg, selfUin != item.uin)
        }
    }
}
