/*
 * Shows a paged list of games in a RecyclerView whose rows come from allGames. A HotGamesEvent
 * supplies the first page and the category, and it replaces the list. After that, each
 * BottomScrollEvent asks the view model for the next page of that category, and the gamesLD
 * observer appends the page that comes back. netErrorLd and the paging fields decide whether the
 * next request moves forward or repeats a page, and they also set the state the footer shows.
 * EventBus registration happens in onCreate and is removed in onDestroy, so subscriber methods
 * only run between the two.
 */
package com.game.center.ui.game

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.evtenor.databinding.RecyclerContentBaseBinding
import app.center.event.BottomScrollEvent
import app.center.event.GameItemClickEvent
import app.center.event.HotGamesEvent
import app.center.event.RecyclerLoadViewEvent
import app.util2.EventBusUtils
import app.util.ImageLoader2
import app.webbridge.WebViewUtils
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseFragment
import com.game.center.utils.GameDataUtil
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotFragment : BaseFragment<HotGameFragmentVM, RecyclerContentBaseBinding>() {

    var TAG: String = "HotFragment"
    /**
     * Built in initRv over allGames and null until then, so every use goes through ?.
     */
    var adapter: MoreGameListAdapter? = null
    //当前加载游戏的类型，默认是all
    var currentType = "ALL_TAG_TYPE"
    //当前加载游戏的类型，如果是all，就忽略这个值
    var currentTagId: Int = 0
    //当前的标签分页数目
    var currentAllGamePage: Int = 1
    //是否还有下一页
    var allGameIsHasMorePage: Boolean = true
    //请求是否出错
    var isNetError: Boolean = false

    /**
     * Set to true by hotGamesEvent and updateRecyvleViewLoadView, and cleared by the load-more
     * listener registered last in initRv. Otherwise it is only logged.
     */
    var isResumeLoadMore: Boolean = false

    /**
     * The same list is handed to the adapter in initRv. The code changes this list and then tells
     * the adapter which range changed, always from main-thread callbacks.
     */
    var allGames: CopyOnWriteArrayList<GameItem> =
        CopyOnWriteArrayList<GameItem>()

    /**
     * Returns paging to page one with more pages expected. It leaves allGames, isNetError and the
     * current type untouched.
     */
    fun init() {
        currentAllGamePage = 1
        allGameIsHasMorePage = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hot_game
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtils.register(this)
        Log.d(TAG, "onCreate: start... time is " + System.currentTimeMillis())
    }

    override fun onResume() {
        super.onResume()

        Log.d(TAG, "onResume: start...1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate, so no subscriber method runs after destroy.
        EventBusUtils.unregister(this)
        WebViewUtils.setState("");
    }

    override fun initVM() {
        // Both observers use the fragment as lifecycle owner, so their updates follow its
        // lifecycle.
        vm.gamesLD.observe(this, Observer {
            if (it != null) {
                Log.d(vm.TAG, "initVM: it.hasNextPage is " + it.hasNextPage)
                //是否还有下一页数据
                allGameIsHasMorePage = it.hasNextPage
                //分页的数据
                val gamesTemp = it.games
                //当前的数据长度，用于定位以下数据从那里插入
                val oldAllGamesSize = allGames.size
                Log.d(vm.TAG, "initVM: allGameIsHasMorePage is " + allGameIsHasMorePage)
                // New rows go after the old end. For example, with 20 rows and a page of 10, items
                // 20 to 29 are inserted. A null or empty page adds nothing.
                if (gamesTemp != null && gamesTemp.size > 0) {
                    val changesize = gamesTemp.size
                    allGames.addAll(gamesTemp)
                    adapter?.notifyItemRangeInserted(oldAllGamesSize, changesize)
                }

                //如果没有更多了，那么就直接结束加载
                if (!allGameIsHasMorePage || it.games.size == 0) {
                    // loadMoreEnd(false) puts the footer in its end state. This happens when
                    // hasNextPage is false or when the page came back empty.
                    adapter?.loadMoreModule?.loadMoreEnd(false)
                }
            }
        })

        //请求出错时，底部显示加载失败
        vm.netErrorLd.observe(this, Observer {
            Log.d(
                vm.TAG,
                "initVM: netErrorLd.observe $it"
            )
            // isNetError changes how updateDataByTag picks the next page. A false value clears the
            // error without touching the footer.
            isNetError = it
            if (it) {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        })
    }

    override fun initViews() {

        initRv()
    }

    /**
     * Visible window from the previous dealScrollEvent call. A lastStart of -1 means no window has
     * been recorded yet.
     */
    var lastStart = -1
    var lastEnd = 0
    /**
     * Logs the adapter positions that enter or leave the visible window between calls, and ignores
     * calls where end is not above start. Example: with 0..5 stored, a new window of 2..7 logs 0
     * and 1 at the start edge and 5 and 6 at the end edge, then stores 2..7.
     */
    private fun dealScrollEvent(start: Int, end: Int) {
        if (end - start > 0) {
            if (lastStart == -1) {
                lastStart = start
                lastEnd = end
                for (i in start..end) {
                    Log.d(TAG, "dealScrollEvent1: i is $i")
                }
            } else {
                //start 值变化
                if (start != lastStart) {
                    //向上走
                    if (start > lastStart) {
                        for (i in lastStart until start) {
                            Log.d(TAG, "dealScrollEvent2: up i is $i")
                        }
                    } else {
                        for (i in start until lastStart) {
                            Log.d(TAG, "dealScrollEvent2: down i is $i")
                        }
                    }
                    lastStart = start
                }

                if (end != lastEnd) {
                    //向上走
                    if (end > lastEnd) {
                        for (i in lastEnd until end) {
                            Log.d(TAG, "dealScrollEvent3: up i is $i")
                        }
                    } else {
                        for (i in end until lastEnd) {
                            Log.d(TAG, "dealScrollEvent4: up i is $i")
                        }
                    }
                    lastEnd = end
                }
            }
        }
    }

    private fun initRv() {
        val layoutId = R.layout.item_module_type3
        adapter = MoreGameListAdapter(layoutId, allGames)

        val llm = LinearLayoutManager(this.context)
        v.recyclerView?.layoutManager = llm
        v.recyclerView?.adapter = adapter

        adapter?.loadMoreModule?.loadMoreView = LoadMoreView()
        // Automatic loading at the list end is off. Further pages are requested from
        // estedScrollViewToBottomEvent instead.
        adapter?.loadMoreModule?.isAutoLoadMore = false
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            Log.d(TAG, "onLoadMore: onLoadMore start...")
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            Log.d(TAG, "initRv: adapter?.loadMoreModule?.setOnLoadMoreListener start...")
        }
        // Registered after the two listeners above, this listener clears isResumeLoadMore.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            Log.d(TAG, "initRv: adapter?.loadMoreModule start....")
            Log.d(TAG, "initRv: isResumeLoadMore is $isResumeLoadMore")
            isResumeLoadMore = false
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            Log.i(TAG, "setOnItemClickListener start position is: $position")
        }
        // Posts the tapped game in a GameItemClickEvent with 6 as its first argument. This
        // fragment's own onGameItemClickEvent receives the event too, but only logs it.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val itemBean = adapter.getItem(position) as GameItem
            EventBusUtils.post(GameItemClickEvent(6, itemBean))
        }
    }

    /**
     * Starts a new list for the event's category. Type, tag id and paging state are reset, so the
     * next bottom-scroll request asks for page 2 of this category. Non-empty games replace
     * allGames and show the list. An empty result shows contentLayout only when there is no
     * network; with a network, both views stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hotGamesEvent(event: HotGamesEvent) {
        val games = event.games
        currentType = event.type
        currentTagId = event.tagId
        isResumeLoadMore = true
        // Puts the footer back in its complete state, which clears any fail or end state left from
        // the previous category.
        adapter?.loadMoreModule?.loadMoreComplete()
        currentAllGamePage = 1
        allGameIsHasMorePage = true
        isNetError = false
        Log.d(
            TAG,
            "hotGamesEvent: currentType is " + currentType + " currentTagId is " + currentTagId +
                    " currentAllGamePage is " + currentAllGamePage + " allGameIsHasMorePage is " + allGameIsHasMorePage
        )
        if (games != null && games.size > 0) {
            //处理显示的界面
            v.contentLayout.visibility = View.GONE
            v.recyclerView.visibility = View.VISIBLE

            //设置数据
            allGames.clear()
            allGames.addAll(games)
            adapter?.notifyDataSetChanged()
        } else {
            //请求结果是空的，那就看是不是有网络，如果有网络，就是请求的时候出错了
            if (!NetworkUtils.isConnected()) {
                v.contentLayout.visibility = View.VISIBLE
                v.recyclerView.visibility = View.GONE
            }
        }
        Log.d(TAG, "onHotGameListEvent: games size is " + games.size)
    }

    /**
     * Only logs the click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameItemClickEvent(event: GameItemClickEvent) {
        Log.d(TAG, "onGameItemClickEvent: onGameItemClickEvent start..............")
    }

    /**
     * Paging is driven by this event rather than by the adapter's own load-more. If more pages
     * exist, it requests one through updateDataByTag. Otherwise it shows the end footer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun estedScrollViewToBottomEvent(event: BottomScrollEvent) {
        Log.d(TAG, "estedScrollViewToBottomEvent: allGameIsHasMorePage is " + allGameIsHasMorePage)
        //如果还有下一页，那么就继续请求数据
        if (allGameIsHasMorePage) {
            // If an error is pending, the footer is moved out of its fail state before the same
            // page is requested again.
            if (isNetError) {
                adapter?.loadMoreModule?.loadMoreEnd()
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            updateDataByTag()
        } else {
            //如果没有了，那么就不在加载了；
            adapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Returns early while GameDataUtil reports a request in flight, so repeated bottom-scroll
     * events do not stack requests. The page only advances when the last request did not fail. For
     * example, if page 3 fails, isNetError is true and the next call asks for page 3 again.
     */
    private fun updateDataByTag() {
        if (GameDataUtil.instance.loading) {
            Log.d(vm.TAG, " HotFragment updateDataByTag: request server data so return")
            return
        }
        if (!isNetError) {
            currentAllGamePage = currentAllGamePage + 1
        }
        val newpage = currentAllGamePage
        // currentType is compared with the literal ALL_TAG_TYPE. Any other value requests games by
        // currentTagId.
        if (currentType == "ALL_TAG_TYPE") {
            Log.d(vm.TAG, "onGameItemClickEvent: newpage is $newpage")
            vm.getGameListByPage(newpage, 2)
        } else {
            vm.getGameListByPageAndTagId(currentTagId, newpage, 2)
        }
    }


    /**
     * 刷新底布加载布局，让其恢复默认值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRecyvleViewLoadView(event: RecyclerLoadViewEvent) {
        // Keeps the error, so the next bottom-scroll requests the failed page again.
        isResumeLoadMore = true
        adapter?.loadMoreModule?.loadMoreComplete()
    }


    inner class MoreGameListAdapter(
        layoutResId: Int = R.layout.item_module_type3,
        data: MutableList<GameItem>
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId, data), LoadMoreModule {

        /**
         * Binds one row with the icon, title, description, joined tags and grade of the game.
         */
        override fun convert(helper: BaseViewHolder, item: GameItem) {

            val imageView = helper.getView<ImageView>(R.id.ivIcon)
            ImageLoader2.loadAllCorners(imageView.context, imageView, item.icon_url, 10)
            helper.setText(R.id.tvTitle, item.name)
            helper.setText(R.id.tv2, item.game_desc)
            // Tags are joined with a bar between them, so [A, B, C] gives A|B|C. A null or empty
            // list leaves the text empty.
            val strSb = StringBuilder("")
            val tag_list = item?.tag_list
            if (tag_list != null) {
                for ((index, label) in tag_list.withIndex()) {
                    strSb.append(label)
                    if (index != tag_list.size - 1) {
                        strSb.append("|")
                    }
                }
            }

            helper.setText(R.id.tv3, strSb)
            helper.setText(R.id.tvGrade, item.grade)

            // Runs on every bind, so a row that scrolls back into view or is redrawn by
            // notifyDataSetChanged is reported again.
            onGameItemShow(item)
        }
    }

    /**
     * Reports a show event for the game tab, but only when game_id is present.
     */
    fun onGameItemShow(gameItem: GameItem){
        gameItem?.run {
            game_id?.toInt()?.let { GameShowClickEvent.reportShowByName(GameShowClickEvent.GAME_TAB, it) }
        }
    }

    //自定义底部底部加载View
    inner class LoadMoreView : BaseLoadMoreView() {

        /**
         * Supplies the footer layout. The getters below return its child view for the loading,
         * complete, end and fail states, which loadMoreModule switches between.
         */
        override fun getRootView(parent: ViewGroup): View {
            return parent.getItemView(R.layout.view_load_more)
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

    companion object {
        /**
         * None of these constants equals the ALL_TAG_TYPE string that updateDataByTag tests
         * currentType against.
         */
        val ALL_HOT_TYPE = "ALL_HOT_TYPE"
        val FIRST_HOT_TYPE = "FIRST_HOT_TYPE"
        val SECOND_HOT_TYPE = "SECOND_HOT_TYPE"
        val THIRD_HOT_TYPE = "THIRD_HOT_TYPE"
    }
}
