/*
 * Shows a paged ranking list for one ranking type, either global or friends, inside a
 * RecyclerView. loadDataFirst resets the paging state and requests page 1. loadData sends
 * ranking_type, for_receive and the current page to GameApiClient on the main dispatcher, then
 * passes the result to onDataReceived, or to onFail on a non-zero code or an exception. A response
 * to the first page replaces the list, records the user's own rank and notifies the listener;
 * later pages are appended. The server's next_page decides whether paging continues, and when a
 * global list ends, generated guest ranks are appended.
 */
package com.game.center.ui.challenge

import android.view.View
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import android.widget.ImageView
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.RGGetRankingListModel
import com.game.center.net.model.Rank
import com.game.center.ui.base.BaseFragment
import app.evtenor.databinding.RecyclerBaseBinding
import app.model.GameApiClient
import app.rank.GuestRankGenerator
import app.util.DimenUtils
import app.util.ImageLoader2
import app.util2.NameFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 游戏挑战赛  排行榜
 */
class RankingListFragment @JvmOverloads constructor(val rankingType: Int = TYPE_GLOBAL) :
    BaseFragment<RankingListVM, RecyclerBaseBinding>() {
    /**
     * Set to true only by the scroll listener before it forces the loading state, and cleared by
     * onDataReceived and onFail. This keeps repeated scroll events from triggering the load-more
     * again; loadData itself never sets it.
     */
    var loading = false
    /**
     * Taken only from a first-page response. convert uses it to label and highlight the user's own
     * row, and refreshSelfRank copies its profile fields into the list.
     */
    var selfRank: Rank? = null
        private set
    /**
     * Called only with first-page responses, after the list has been replaced.
     */
    private var onDataListener: ((RGGetRankingListModel) -> Unit)? = null
    var pageState = PageState()
        private set
    var adapter = RankingAdapter()
        private set

    companion object {
        /**
         * Sent as ranking_type. When paging ends, only this type gets generated guest ranks
         * appended.
         */
        val TYPE_GLOBAL = 1
        val TYPE_FRIENDS = 2
    }

    /**
     * Replaces any listener set before; passing null removes it.
     */
    fun setOnLoadListener(onData: ((model: RGGetRankingListModel) -> Unit)?) {
        this.onDataListener = onData
    }

    /**
     * Copies head_img, sex and nick_name from selfRank onto each row whose uin matches it.
     * position ends up holding the last match, so only that row is redrawn.
     */
    fun refreshSelfRank() {
        var position = -1
        adapter.data.forEachIndexed { index, rank ->
            if (rank.uin == selfRank?.uin) {
                rank.head_img = selfRank?.head_img
                rank.sex = selfRank?.sex
                rank.nick_name = selfRank?.nick_name
                position = index
            }
        }
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rangking_list
    }

    override fun initVM() {
        super.initVM()
    }

    override fun initViews() {
        v.recyclerView.layoutManager = LinearLayoutManager(mContext)
        v.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty1)
        // The custom view maps each load-more state to a child of view_load_more.
        adapter.loadMoreModule.loadMoreView = RankingLoadMoreView()

        with(adapter.loadMoreModule) {
            setOnLoadMoreListener {
                loadData()
            }
            isAutoLoadMore = true
            // Lets load-more run even when the first page does not fill the screen.
            isEnableLoadMoreIfNotFullPage = true
        }

        // A second trigger on top of the adapter's auto load-more. On a downward scroll it fires
        // when the first visible position plus the visible child count reaches the item count. For
        // example, 5 children starting at position 15 of 20 items gives 20 >= 20.
        v.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    val visibleItemCount =
                        (v.recyclerView.layoutManager as LinearLayoutManager).childCount
                    val totalItemCount =
                        (v.recyclerView.layoutManager as LinearLayoutManager).itemCount
                    val lastVisibleItem =
                        (v.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (pageState.hasMore) {
                        if ((!loading) && (visibleItemCount + lastVisibleItem >= totalItemCount)) {
                            loading = true
                            adapter.loadMoreModule?.loadMoreToLoading()
                        }
                    }
                }
            }
        })
        // Load-more stays off until the first response or failure turns it on, so it cannot
        // request a page while the first one is in flight.
        adapter.loadMoreModule.isEnableLoadMore = false
        loadDataFirst()
    }

    fun loadData() {
        // The page is read from pageState when the request is built. If another load starts before
        // this one returns, both may send the same page.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val map = mapOf(
                    "ranking_type" to rankingType,
                    "for_receive" to 0,
                    "page" to pageState.page
                )
                val rsp = GameApiClient.getRankingList(map)
                if (rsp.code == 0) {
                    onDataReceived(rsp.data)
                } else {
                    onFail()
                }
            } catch (e: Exception) {
                onFail()
            }
        }
    }

    /**
     * reset must run before loadData so that page 1 is sent and isFirstPage is still true when the
     * response arrives.
     */
    fun loadDataFirst() {
        showLoading()
        pageState.reset()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The page is not advanced here, so a retry through load-more requests the same page again.
     */
    fun onFail() {
        loading = false
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.loadMoreFail()
        // Only a failed first page swaps in the retry empty view. Its llMid gets a 100dp bottom
        // margin, and tapping it restarts from page 1.
        if (pageState.isFirstPage) {
            adapter.setEmptyView(R.layout.layout_empty)
            val llMid = adapter.emptyLayout?.findViewById<View>(R.id.llMid)
            var pp = llMid?.layoutParams as ConstraintLayout.LayoutParams
            pp.setMargins(0, 0, 0, DimenUtils.dp2px(context, 100f))
            llMid.layoutParams = pp
            adapter.emptyLayout?.setOnClickListener {
                loadDataFirst()
            }
        }
        dismissLoading()
    }

    fun onDataReceived(data: RGGetRankingListModel) {
        loading = false
        adapter.loadMoreModule?.isEnableLoadMore = true
        // isFirstPage is checked before page is updated below, so it reflects the page that was
        // just requested.
        if (pageState.isFirstPage) {
            this.selfRank = data.self_ranking
            adapter.setList(data.list)
            // A null list skips this branch, so the empty layout keeps its existing setup.
            if (data.list?.isEmpty() == true) {
                adapter.setEmptyView(R.layout.layout_empty1)
                val llMid = adapter.emptyLayout?.findViewById<View>(R.id.llMid)
                var pp = llMid?.layoutParams as ConstraintLayout.LayoutParams
                pp.setMargins(0, 0, 0, DimenUtils.dp2px(context, 100f))
                llMid.layoutParams = pp
            }
            onDataListener?.invoke(data)
        } else {
            data.list?.let {
                adapter.addData(it)
            }
        }
        // The branch is entered whenever the server's next page differs from the current one.
        // Paging ends when next_page is null or equals the page just requested.
        if (data.next_page != null && data.next_page!! != pageState.page) {
            // For example, after requesting page 2, a next_page of 3 sets page to 3 and keeps
            // paging enabled. A next_page of 2 or null ends paging.
            adapter.loadMoreModule?.loadMoreComplete()
            pageState.hasMore = true
            pageState.page = data.next_page!!
        } else {
            adapter.loadMoreModule.loadMoreEnd()
            pageState.hasMore = false
            //生成虚拟机器人
            if (rankingType == TYPE_GLOBAL) {
                // The guests are generated from the rows already shown and added after
                // loadMoreEnd, so they appear below the real ranks.
                val ranks = GuestRankGenerator.instance.generateGuestRanks(adapter.data)
                ranks?.let {
                    adapter.addData(it)
                }
            }
        }
        dismissLoading()
    }

    /**
     * page is the page to request next. isFirstPage holds until a response advances page past 1.
     */
    inner class PageState {
        var page = 1
        var hasMore = true

        val isFirstPage
            get() = page == 1

        fun reset() {
            page = 1
            hasMore = true
        }
    }

    /**
     * Binds each Rank to item_challenge. LoadMoreModule supplies the loadMoreModule used
     * throughout the fragment.
     */
    inner class RankingAdapter(
        layoutResId: Int = R.layout.item_challenge
    ) :
        BaseQuickAdapter<Rank, BaseViewHolder>(layoutResId),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: Rank) {
            val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            ImageLoader2.loadImageUrl(ivAvatar.context, item.head_img, ivAvatar)
            // The user's row shows the "you" string instead of a formatted nick name. The check
            // below also makes vChooseBg visible for it.
            if (selfRank?.uin == item.uin) {
                holder.setText(R.id.tvName, R.string.gc_txt_you)
            } else {
                holder.setText(R.id.tvName, NameFormatter.format(item.nick_name))
            }
            holder.setText(R.id.tvScore, getString(R.string.gc_txt_rankgame13, item.score.toString()))
            // Ranks 1 to 3 get their own medal image and hide the number. Any other ranking shows
            // the generic medal with the number as text.
            when (item.ranking) {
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
            // Only sex 1 selects ic_women; every other value, including null, shows ic_man.
            holder.setImageResource(
                R.id.ivSex, when (item.sex) {
                    1 -> R.drawable.ic_women
                    else -> R.drawable.ic_man
                }
            )
            // Types 1, 3 and 4 show prize_value with their own icon, and types 3 and 4 add a "$"
            // prefix. Type 0 hides both views. Any other type changes visibility only when
            // prize_value is 0, and otherwise leaves the views as they are.
            when (item.prize_type) {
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

                0 -> {
                    holder.setGone(R.id.tvReward, true)
                    holder.setGone(R.id.ivReward, true)
                }

                else -> {
                    if (item.prize_value == 0) {
                        holder.setGone(R.id.tvReward, true)
                        holder.setGone(R.id.ivReward, true)
                    }
                }
            }
            if (selfRank?.uin == item.uin) {
                holder.setGone(R.id.vChooseBg, false)
            } else {
                holder.setGone(R.id.vChooseBg, true)
            }
        }
    }

    /**
     * Each getter returns the child of view_load_more that the adapter shows for one load-more
     * state: loading, complete, end or fail.
     */
    inner class RankingLoadMoreView : BaseLoadMoreView() {
        override fun getRootView(parent: ViewGroup): View {
            return parent.getItemView(
                R.layout.view_load_more
            )
        }

        override fun getLoadingView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_loading_view)
        }

        override fun getLoadComplete(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_complete_view)
        }

        override fun getLoadEndView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_end_view)
        }

        override fun getLoadFailView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_fail_view)
        }
    }
}
