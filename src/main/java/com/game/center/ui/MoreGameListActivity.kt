/*
 * Shows one paged list of games, opened through one of four launchers that each put a source type
 * plus an id or title into the Intent. initData reads those extras, wires the RecyclerView, its
 * load-more footer and a scroll listener, then calls refresh, which resets PageState and goes
 * through loadData to one of three network loaders. Each launched request ends in showGames or
 * onLoadError, which update PageState, the adapter's load-more state and the isLoading flag that
 * stops the scroll listener from asking for another page while one is pending. Scroll-idle and
 * layout passes call reportVisibleItems, which reports each newly seen position once.
 */
package com.game.center.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.ModuleConfig
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.gyf.immersionbar.ImmersionBar
import app.model.GameApiClient
import app.evtenor.databinding.BaseTopBarListBinding
import app.center.event.GameItemClickEvent
import app.center.event.GameItemProvider
import app.gamecenter.util.ModuleReporter
import app.util2.EventBusUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.ImageLoader2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoreGameListActivity : BaseActivity<NullViewModel, BaseTopBarListBinding>() {
    companion object {
        // from const
        const val FROM_RANK = 1
        const val FROM_MODULE = 2
        const val FROM_NEWEST = 3
        const val FROM_TAG = 4

        /**
         * Intent keys shared by the launchers below and by initData; changing one side without the
         * other makes initData fall back to its defaults.
         */
        const val EXTRA_FROM = "EXTRA_FROM"
        const val EXTRA_MODULE_CONFIG = "EXTRA_MODULE_CONFIG"
        const val EXTRA_MODULE_ID = "EXTRA_MODULE_ID"
        const val EXTRA_TAG_ID = "EXTRA_TAG_ID"
        const val EXTRA_NAME = "EXTRA_NAME"

        /**
         * The module config is read back in initData with getSerializableExtra and cast to
         * ModuleConfig, so it must survive that round trip.
         */
        fun startWithModule(
            context: Context,
            moduleConfig: ModuleConfig,
            moduleId: Int,
            name: String?,
        ) {
            val intent = Intent(context, MoreGameListActivity::class.java)
            intent.putExtra(fromKey, fromModuleValue)
            intent.putExtra(moduleIdKey, moduleId)
            intent.putExtra(nameKey, name)
            intent.putExtra(moduleConfigKey, moduleConfig)
            context.startActivity(intent)
        }

        fun startWithTag(context: Context, tagId: Int, name: String?) {
            val intent = Intent(context, MoreGameListActivity::class.java)
            intent.putExtra(fromKey, fromTagValue)
            intent.putExtra(tagIdKey, tagId)
            intent.putExtra(nameKey, name)
            context.startActivity(intent)
        }

        /**
         * Same extras as startWithTag except the source value, which makes loadData request
         * ranklist_type 100 instead of 2.
         */
        fun startWithRank(context: Context, tagId: Int, name: String?) {
            val intent = Intent(context, MoreGameListActivity::class.java)
            intent.putExtra(fromKey, fromRankValue)
            intent.putExtra(tagIdKey, tagId)
            intent.putExtra(nameKey, name)
            context.startActivity(intent)
        }

        /**
         * No id is passed, so initData reads 0 for both ids; the title comes from a string
         * resource.
         */
        fun startNewest(context: Context) {
            val intent = Intent(context, MoreGameListActivity::class.java)
            intent.putExtra(fromKey, fromNewestValue)
            intent.putExtra(nameKey, context.getString(R.string.gc_txt_new))
            context.startActivity(intent)
        }


        /**
         * These getters return the EXTRA_ and FROM_ constants; the launchers use them while
         * initData reads the constants directly.
         */
        val fromKey: String
            get() = EXTRA_FROM


        val moduleIdKey: String
            get() = EXTRA_MODULE_ID

        val tagIdKey: String
            get() = EXTRA_TAG_ID

        val nameKey: String
            get() = EXTRA_NAME

        val moduleConfigKey = EXTRA_MODULE_CONFIG

        val fromModuleValue: Int
            get() = FROM_MODULE

        val fromNewestValue: Int
            get() = FROM_NEWEST

        val fromTagValue: Int
            get() = FROM_TAG

        val fromRankValue: Int
            get() = FROM_RANK


        /**
         * Companion handlers take the activity explicitly; the instance's listeners only delegate
         * to them.
         */
        fun onBackClick(activity: MoreGameListActivity, view: View) {
            activity.onBackPressed()
        }

        fun onRefresh(activity: MoreGameListActivity) {
            activity.loadData()
        }

        /**
         * The clicked item is cast to GameItem and handed to the event bus with state set to true.
         */
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val gameItem = adapter.getItem(position) as GameItem
            val event = GameItemClickEvent(2, gameItem)
            event.state = true
            EventBusUtils.post(event)
        }

        fun onEmptyClick(activity: MoreGameListActivity, view: View) {
            activity.refresh()
        }

        fun adapterOf(activity: MoreGameListActivity): GameListAdapter {
            return activity.adapter
        }
    }

    /**
     * Set by the scroll listener before it triggers load-more, and cleared by showGames and
     * onLoadError.
     */
    var isLoading = false
    private var name: String? = null
    private var moduleId: Int? = null
    var tagId: Int? = null
    var moduleConfig: ModuleConfig? = null
    /**
     * Keys are adapter positions already reported as shown; the value is always an empty string.
     */
    val shownItems = HashMap<Int, String>()
    val pageState = PageState()
    private val adapter by lazy { GameListAdapter(data = arrayListOf()) }
    val TAG = "MoreGameListActivity"
    /**
     * Also the fallback when the Intent has no EXTRA_FROM.
     */
    private var from = FROM_RANK

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarView(R.id.status_bar_view)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun getLayoutId() = R.layout.activity_more_game_list

    override fun initVM() {}

    override fun initData(bundle: Bundle?) {
        EventBusUtils.register(this)
        // A missing id extra becomes 0, so moduleId and tagId are never null after this point.
        from = intent.getIntExtra(EXTRA_FROM, FROM_RANK)
        moduleId = intent.getIntExtra(EXTRA_MODULE_ID, 0)!!
        tagId = intent.getIntExtra(EXTRA_TAG_ID, 0)!!
        name = intent.getStringExtra(EXTRA_NAME)
        moduleConfig =
            intent.getSerializableExtra(EXTRA_MODULE_CONFIG) as ModuleConfig?

        v.topBar.tvTitle.text = name
        v.topBar.ivBack.setOnClickListener {
            MoreGameListActivity.onBackClick(this, it)
        }
        v.recyclerView.layoutManager = LinearLayoutManager(this)
        v.recyclerView.adapter = adapter
        adapter.loadMoreModule.loadMoreView = LoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener {
            MoreGameListActivity.onRefresh(this)
        }

        // Auto load-more stays on even when the first page does not fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true

        adapter.setOnItemClickListener { adapter, view, position ->
            MoreGameListActivity.onItemClick(adapter, view, position)
        }

        v.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    // 判断是否滑动到底部了
                    val visibleItemCount =
                        (v.recyclerView.layoutManager as LinearLayoutManager).childCount
                    val totalItemCount = (v.recyclerView.layoutManager as LinearLayoutManager).itemCount
                    // First visible position plus the child count is one past the last visible
                    // row; with first 5 and 6 children this gives 11, so an 11-item list
                    // (positions 0 to 10) counts as scrolled to the end.
                    val lastVisibleItem =
                        (v.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + visibleItemCount

                    if (pageState.hasMore && !isLoading && lastVisibleItem >= totalItemCount) {
                        isLoading = true
                        MoreGameListActivity.adapterOf(this@MoreGameListActivity)
                            .loadMoreModule.loadMoreToLoading()
                    }
                }
                // RecyclerView calls onScrolled with zero deltas after a layout pass, so items
                // visible on first display are reported too.
                if (dx == 0 && dy == 0) {
                    reportVisibleItems()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems()
                }
            }
        })
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    fun onGameItemShow(gameItem: GameItem) {
        gameItem.game_id?.toInt()?.let {
            GameShowClickEvent.reportShowByName("/gamelist", it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoreGameListEvent(event: GameItemProvider) {
        GameWebViewActivity.Companion
        event.gameItem
        // This handler always ends in a NullPointerException.
        throw NullPointerException()
    }

    fun loadData() {
        // Maps the source to a loader; rank and tag lists share loadByTagId and differ only in
        // ranklist_type.
        if (from == FROM_RANK) {
            loadByTagId(100)
        } else if (from == FROM_MODULE) {
            loadByModuleId()
        } else if (from == FROM_NEWEST) {
            loadNewest()
        } else if (from == FROM_TAG) {
            loadByTagId(2)
        }
    }

    /**
     * The page is reset before loading so the request asks for page 1 and showGames replaces the
     * list instead of appending.
     */
    fun refresh() {
        showLoading()
        pageState.reset()
        loadData()
    }

    fun loadNewest() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Requests the page stored in PageState; the server's next_page is applied later
                // by showGames.
                val map = mapOf(
                    "page" to pageState.page,
                    "ranklist_type" to 1,
                )
                val bgResponse = GameApiClient.getGames(map)
                if (bgResponse.code == 0) {
                    // A missing game_items or next_page throws here and the catch below turns it
                    // into onLoadError, as does a non-zero code.
                    val result = bgResponse.data.game_items!!
                    val nextPage = bgResponse.data.next_page!!
                    showGames(result, nextPage)
                } else {
                    onLoadError()
                }
            } catch (e: Exception) {
                onLoadError()
            }
        }
    }

    /**
     * Resets the loading flag and marks the footer as failed; only on the first page is the list
     * replaced by an empty view that calls refresh when tapped.
     */
    fun onLoadError() {
        isLoading = false
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.loadMoreFail()
        if (pageState.isFirstPage) {
            adapter.setEmptyView(R.layout.layout_empty)
            adapter.emptyLayout?.setOnClickListener {
                MoreGameListActivity.onEmptyClick(this, it)
            }
        }
        dismissLoading()
    }

    /**
     * Reports only positions between the first and last visible ones that shownItems has not seen,
     * reading from a copy of the adapter's data.
     */
    fun reportVisibleItems() {
        val layoutManager = v.recyclerView?.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            Log.d(TAG, "onScrolled: lastVisibleItem is $lastVisibleItem firstVisibleItem is $firstVisibleItem")
            val allItems = arrayListOf<GameItem>()
            allItems.addAll(adapter.data)
            allItems.forEachIndexed { index, s ->
                if (firstVisibleItem <= index && index <= lastVisibleItem) {
                    if (index <= allItems.size) {
                        if (!shownItems.containsKey(index)) {
                            shownItems[index] = ""
                            Log.d(TAG, "onScrolled: index is $index")
                            onGameItemShow(allItems[index])
                        }
                    }
                }
            }
        }
    }

    /**
     * The first page replaces the list, later pages are appended. If next_page equals the page
     * just requested, the footer shows its end state and hasMore turns false; for example page 3
     * with next_page 3 ends the list, while next_page 4 moves page to 4.
     */
    fun showGames(result: List<GameItem>, nextPage: Int) {
        isLoading = false
        adapter.loadMoreModule.isEnableLoadMore = true
        if (pageState.isFirstPage) {
            adapter.setList(result)

            if (result.isEmpty()) {
                adapter.setEmptyView(R.layout.layout_empty1)
            }
        } else {
            adapter.addData(result)
        }
        if (nextPage == pageState.page) {
            adapter.loadMoreModule.loadMoreEnd()
            pageState.hasMore = false
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            pageState.hasMore = true
            pageState.page = nextPage
        }
        dismissLoading()
    }

    /**
     * The result of logging the module config is passed as the last argument of the module
     * request.
     */
    fun loadByModuleId() {
        moduleId?.let {
            lifecycleScope.launch {
                try {
                    val loadMore = ModuleReporter.instance.logModuleInfo(moduleConfig)
                    val bgResponse = GameApiClient.getModuleGames(
                        it,
                        pageState.page,
                        0,
                        loadMore
                    )
                    if (bgResponse.code == 0) {
                        val result = bgResponse.data.game_items!!
                        val nextPage = bgResponse.data.next_page!!
                        showGames(result, nextPage)
                    } else {
                        onLoadError()
                    }
                } catch (e: Exception) {
                    onLoadError()
                }
            }
        }
    }

    /**
     * The map always holds tagId, which is 0 when the screen was launched without one.
     */
    fun loadByTagId(type: Int) {
        lifecycleScope.launch {
            try {
                val map = mapOf(
                    "tag_id" to tagId,
                    "page" to pageState.page,
                    "ranklist_type" to type,
                )
                val bgResponse = GameApiClient.getTagGames(map)
                if (bgResponse.code == 0) {
                    val result = bgResponse.data.game_items!!
                    val nextPage = bgResponse.data.next_page!!
                    showGames(result, nextPage)
                } else {
                    onLoadError()
                }
            } catch (e: Exception) {
                onLoadError()
            }
        }
    }

    /**
     * Maps each load-more state to its child view inside view_load_more.
     */
    inner class LoadMoreView : BaseLoadMoreView() {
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


    /**
     * Implements LoadMoreModule so the adapter exposes the loadMoreModule that initData
     * configures.
     */
    inner class GameListAdapter(
        layoutId: Int = R.layout.item_module_type3,
        data: MutableList<GameItem>,
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(layoutId, data), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val imageView = holder.getView<ImageView>(R.id.ivIcon)
            ImageLoader2.loadAllCorners(imageView.context, imageView, item.icon_url, 10)
            holder.setText(R.id.tvTitle, item.name)
            holder.setText(R.id.tv2, item.game_desc)
            val sb = StringBuilder("")
            // Tags are joined with a bar between them and none after the last: ["a", "b", "c"]
            // becomes "a|b|c", and a null list leaves the text empty.
            item.tag_list?.forEachIndexed { i, tag ->
                sb.append(tag)
                if (i != item.tag_list?.size?.minus(1)) {
                    sb.append("|")
                }
            }
            holder.setText(R.id.tv3, sb)
            holder.setText(R.id.tvGrade, item.grade)
        }
    }

    /**
     * Page 1 means first page, which decides between replacing and appending in showGames; hasMore
     * gates the scroll listener's load-more trigger.
     */
    inner class PageState {
        var page = 1
        val isFirstPage: Boolean
            get() = page == 1
        var hasMore: Boolean = true

        fun reset() {
            this.page = 1
            this.hasMore = true
        }
    }
}
