/*
 * Shows a paged list of games in a RecyclerView, with a header of tag shortcuts, and reports each
 * item once as it scrolls into view. initViews wires the adapter, the load-more module and a
 * scroll listener, then loadDataFirst resets PageInfo and calls loadData. On page 1, loadData
 * takes the hot-list model and the tag list from the MMKV cache or from the network; on later
 * pages it fetches only games. Results go to onSuccess or onFail, which clear the shared loading
 * flag, update the adapter and load-more state, and advance or stop PageInfo. tagList is filled by
 * the first page and read by the header, the search button and the tag launches.
 */
package com.game.center.ui.game

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader2
import app.util.MmkvHelper
import view.utils.setOnDebouncedClickListener
import app.evtenor.databinding.ImageListBinding
import app.center.event.GameItemClickEvent
import app.model.GameApiClient
import app.util2.EventBusUtils
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.NewTagListModel
import com.game.center.net.model.Tag
import com.game.center.net.model.TagGamesModel
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.MoreGameListActivity
import com.game.center.ui.base.BaseFragment
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 游戏盒子 - 游戏列表
 */
class GameFragmentV2 : BaseFragment<GameFragmentVMV2, ImageListBinding>() {
    private val TAG = "GameFragmentV2"

    override fun getLayoutId(): Int = R.layout.fragment_game_v2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("janedoe", "GameFragmentV2 onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("janedoe", "GameFragmentV2 onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The layout manager and adapter are set before the load-more module is configured, and
     * loadDataFirst runs last so every listener exists when results arrive. With isAutoLoadMore
     * and isEnableLoadMoreIfNotFullPage, the module may call loadData itself when the list end
     * appears, even if page one does not fill the screen.
     */
    override fun initViews() {
        Log.e("janedoe", "GameFragmentV2 initViews")
        // 初始化 RecyclerView
        val layoutManager = LinearLayoutManager(mContext)
        v.recyclerView.layoutManager = layoutManager
        v.recyclerView.adapter = gameAdapter
        // 设置加载更多
        gameAdapter.loadMoreModule.loadMoreView = LoadMoreView()
        // Each load-more trigger calls loadData, which reads page.page, so it requests the page
        // stored by the last onSuccess.
        gameAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        } // 设置加载更多监听器
        gameAdapter.loadMoreModule.isAutoLoadMore = true
        gameAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true


        v.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onShow()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 滑动的时候，判断是否需要加载更多
                if (dy > 0) { // 只有在向下滚动时才检查
                    // This is the position just past the last visible child. For example, first
                    // visible 10 plus 6 children gives 16; with 16 items in total the check passes
                    // and the footer switches to loading.
                    val lastVisibleItem = layoutManager.findFirstVisibleItemPosition() + layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    // 判断是否需要加载更多
                    if (page.hasNextPage && !loading && lastVisibleItem >= totalItemCount){
                        // Setting loading first stops later scroll callbacks from firing again
                        // while a page is pending; onSuccess and onFail reset it.
                        loading = true
                        gameAdapter.loadMoreModule.loadMoreToLoading()
                    }
                }
                // A zero-delta onScrolled call comes after layout changes, such as a new page
                // being set, so items that appear without user scrolling are reported too.
                if (dx == 0 && dy == 0) {
                    // 静止的时候
                    onShow()
                }
            }
        })

        // 设置点击事件
        gameAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as GameItem

            // The event holds code 6 and the clicked item, is flagged with state = true and is
            // posted on the event bus for other components to act on.
            val gameItem = GameItemClickEvent(6, item)

            val event = gameItem
            event.state = true
            EventBusUtils.post(event)
        }

        // 点击搜索
        v.imageView.setOnDebouncedClickListener {
            // Opens the tag list screen with the tags loaded by the first page; the list is empty
            // until that load succeeds.
            activity?.let { MoreTagListV2Activity.start(it, tagList) }
        }

        // 加载数据
        loadDataFirst()

    }

    /**
     * Guard shared by the scroll listener and the load callbacks; it is set only by the scroll
     * listener and cleared by onSuccess and onFail.
     */
    var loading = false

    /**
     * 加载数据
     */
    private fun loadData() {
        // Runs on the main dispatcher, and any exception thrown inside, including from the API
        // calls, ends in onFail.
        this@GameFragmentV2.lifecycleScope.launch(Dispatchers.Main) {
            try {
                var hotModel: TagGamesModel? = null
                // The first page prefers the cached hot model. Only when the cache is empty is
                // page 1 fetched with ranklist_type 2, and only a code 0 response is written back,
                // so a cached model is never refreshed here.
                if (page.isFirstPage()) {
                    hotModel = MmkvHelper.getInstance()
                        .getParcelable("LOCAL_HOT_PAGE_MODEL_V2", TagGamesModel::class.java) as? TagGamesModel
                    if (hotModel == null) {
                        val hotResponse = GameApiClient.getGames(mapOf("page" to 1, "ranklist_type" to 2))

                        if (hotResponse != null && hotResponse.code == 0) {
                            MmkvHelper.getInstance().putParcelable("LOCAL_HOT_PAGE_MODEL_V2", hotResponse.data)
                        }
                        // Data from a non-zero code is still passed on; if it is null, the check
                        // below sends the load to onFail.
                        hotModel = hotResponse?.data
                    }
                } else {
                    // Later pages skip the cache and the tag list and go straight to onSuccess or
                    // onFail, returning before the tag logic.
                    val hotResponse = GameApiClient.getGames(mapOf("page" to page.page, "ranklist_type" to 2))
                    if (hotResponse.code == 0) {
                        onSuccess(hotResponse.data)
                    } else {
                        onFail()
                    }
                    return@launch
                }

                var allTagModel: NewTagListModel? = null
                // The tag list follows the same cache-first pattern under its own key.
                allTagModel = MmkvHelper.getInstance()
                    .getParcelable("LOCAL_ALL_TAG_LIST_MODEL", NewTagListModel::class.java) as? NewTagListModel
                if (allTagModel == null) {
                    val allTagResponse = GameApiClient.getNewTagList()
                    if (allTagResponse != null && allTagResponse.code == 0) {
                        MmkvHelper.getInstance().putParcelable("LOCAL_ALL_TAG_LIST_MODEL", allTagResponse.data)
                    }
                    allTagModel = allTagResponse?.data
                }


                // Page 1 needs both models. tagList is replaced before onSuccess so that
                // initHeadView sees the new tags.
                if (hotModel != null && allTagModel != null) {
                    tagList.clear()
                    allTagModel.tag_list?.let { tagList.addAll(it) }
                    onSuccess(hotModel)
                } else {
                    onFail()
                }
            } catch (e: Exception) {
                onFail()
            }
        }
    }

    /**
     * 加载数据 - 第一页
     */
    private fun loadDataFirst() {
        // Shows the page loader and resets paging to page 1 with hasNextPage true, so loadData
        // takes the first-page branch. It is also the retry action of the offline empty view.
        showPageLoading()
        page.reset()
        loadData()
    }

    /**
     * 添加头部
     */
    fun initHeadView() {
        // The header is rebuilt on each first-page success, and removing the old one first stops
        // reloads from stacking headers. It needs at least two tags because cards 1 and 2 read
        // tagList[0] and tagList[1]; with fewer, no header is shown.
        gameAdapter.removeAllHeaderView()
        if (tagList.size >= 2) {
            val headView = LayoutInflater.from(mContext).inflate(R.layout.layout_game_fragment_v2_head, null)
            gameAdapter.addHeaderView(headView)
            val tv1 = headView.findViewById<TextView>(R.id.tv1)
            val iv1 = headView.findViewById<ImageView>(R.id.iv1)
            val tv2 = headView.findViewById<TextView>(R.id.tv2)
            val iv2 = headView.findViewById<ImageView>(R.id.iv2)

            tv1.text = tagList[0].name
            ImageLoader2.loadImageUrl(iv1.context, tagList[0].icon_url, iv1)

            tv2.text = tagList[1].name
            ImageLoader2.loadImageUrl(iv2.context, tagList[1].icon_url, iv2)

            headView.findViewById<View>(R.id.card1).setOnClickListener { startTagList(tagList[0]) }
            headView.findViewById<View>(R.id.card2).setOnClickListener { startTagList(tagList[1]) }
            // Card 3 opens the newest games list and card 4 the full tag list.
            headView.findViewById<View>(R.id.card3).setOnClickListener {
                activity?.let {
                    MoreGameListActivity.startNewest(it)
                }
            }
            headView.findViewById<View>(R.id.card4).setOnClickListener {
                activity?.let {
                    MoreTagListV2Activity.start(it, tagList)
                }
            }
        }
    }

    /**
     * 加载数据失败
     */
    fun onFail() {
        // Load-more is re-enabled and marked failed so the footer shows its fail view. On the
        // first page the list shows an offline empty view, and tapping it restarts from
        // loadDataFirst.
        loading = false
        gameAdapter.loadMoreModule.isEnableLoadMore = true
        gameAdapter.loadMoreModule.loadMoreFail()
        if (page.isFirstPage()) {
            gameAdapter.setEmptyView(R.layout.layout_empty_with_offline)
            gameAdapter.emptyLayout?.setOnClickListener { loadDataFirst() }
        }
        hidePageLoading()
    }

    /**
     * 游戏 ITEM 上报
     */
    fun onGameItemShow(gameItem: GameItem) {
        // Items without a game_id are not reported; otherwise the id as Int and the name as a
        // string are reported under GAME_TAB.
        val id = gameItem.game_id
        if (id != null) {
            GameShowClickEvent.reportShowByName(GameShowClickEvent.GAME_TAB, id.toInt(), gameItem.name.toString())
        }
    }

    /**
     * Keyed by data index, with unused values. Nothing in this class clears it, so each index is
     * reported once for the fragment's life, even after a reload.
     */
    var mAlreadyUpIndexs = hashMapOf<Int, String>() // 已经上报到索引

    /**
     * 游戏 ITEM 显示
     */
    fun onShow() {
        val layoutManager = v.recyclerView.layoutManager

        if (layoutManager is LinearLayoutManager) {
            // Adapter positions count header rows, so subtracting headerLayoutCount maps them to
            // data indexes. For example, with one header and visible positions 1 to 5, indexes 0
            // to 4 are checked.
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition() - gameAdapter.headerLayoutCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition() - gameAdapter.headerLayoutCount
            Log.d(
                TAG,
                "onScrolled: lastVisibleItem is $lastVisibleItem firstVisibleItem is $firstVisibleItem"
            )

            val list = ArrayList<GameItem>()
            // The loop works on a copy of the adapter data.
            list.addAll(gameAdapter.data)

            for (index in list.indices) {
                if (index in firstVisibleItem..lastVisibleItem) {
                    if (index <= list.size) {
                        if (!mAlreadyUpIndexs.containsKey(index)) {
                            mAlreadyUpIndexs[index] = ""
                            Log.d(TAG, "onScrolled: index is $index")
                            onGameItemShow(list[index])
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载数据成功
     */
    fun onSuccess(data: TagGamesModel) {
        loading = false
        gameAdapter.loadMoreModule.isEnableLoadMore = true
        if (page.isFirstPage()) {
            v.imageView.visibility = View.VISIBLE
            initHeadView()
            // The first page replaces the whole list; later pages are appended.
            gameAdapter.setList(data.game_items)
            if (data.game_items?.isEmpty() == true) {
                gameAdapter.setEmptyView(R.layout.layout_empty1)
            }
        } else {
            data.game_items?.let { gameAdapter.addData(it) }
        }
        // 设置分页信息
        val nextPage = data.next_page
        val page = this.page.page
        // Paging continues only when next_page is non-null and differs from the current page. For
        // example, current 1 and next_page 2 moves to page 2, while a null or repeated next_page
        // ends load-more through loadMoreEnd.
        if (nextPage != null && nextPage != page) {
            // 还有下一页
            gameAdapter.loadMoreModule.loadMoreComplete()
            this.page.hasNextPage = true
            this.page.nextPage(nextPage!!)
        } else {
            // 没有更多数据了
            gameAdapter.loadMoreModule.loadMoreEnd()
            this.page.hasNextPage = false
        }
        hidePageLoading()
    }

    /**
     * page is the number the next load requests; the value 1 also marks the first page for
     * loadData, onSuccess and onFail.
     */
    inner class PageInfo {
        var page = 1
        var hasNextPage = true
        fun isFirstPage(): Boolean {
            return page == 1
        }

        fun nextPage(page: Int) {
            this.page = page
        }

        fun reset() {
            this.page = 1
            this.hasNextPage = true
        }
    }

    var gameAdapter: GameAdapter = GameAdapter()
    var page = PageInfo()
    var tagList = arrayListOf<Tag>()

    /**
     * 跳转到标签页 - 游戏列表
     */
    fun startTagList(tag: Tag) {
        activity?.let { hostActivity ->
            val tagId = tag.tag_id!!
            // tag_id and name are asserted non-null, so a Tag missing either throws here.
            val name = tag.name!!
            MoreGameListActivity.startWithTag(
                hostActivity,
                tagId,
                name
            )
        }
    }

    /**
     * 游戏列表适配器
     */
    inner class GameAdapter constructor(
        layoutResId: Int = R.layout.item_game_v2
    ) :
        BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId), LoadMoreModule {

        /**
         * Shared by all tag labels; each label carries its Tag in View.tag, which getTagTextView
         * sets.
         */
        var onClickListener = View.OnClickListener {
            if (it.tag is Tag) {
                startTagList(it.tag as Tag)
            }
        }

        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val iv = holder.getView<ImageView>(R.id.ivIcon)
            ImageLoader2.loadAllCorners(iv.context, iv, item.icon_url, 10)
            holder.setText(R.id.tvTitle, item.name)
            val tagNames = item.tag_list
            val tagIds = item.tag_id_list
            val llTag = holder.getView<LinearLayout>(R.id.llTag)
            // Tags are shown only when names and ids are both non-empty and the same length, which
            // keeps tagIds[index] in range. removeAllViews clears labels left in a recycled
            // holder. For example, names [A, B, C] produce A • B • C, with dots only between
            // labels.
            if (!tagNames.isNullOrEmpty() && !tagIds.isNullOrEmpty() && tagNames.size == tagIds.size) {
                llTag.visibility = View.VISIBLE
                llTag.removeAllViews()
                tagNames.forEachIndexed { index, tagName ->
                    llTag.addView(getTagTextView(tagName, tagIds[index]))
                    if (index != tagNames.size - 1) {
                        llTag.addView(getDotTextView())
                    }
                }
            } else {
                llTag.visibility = View.GONE
            }
        }

        fun getDotTextView(): TextView {
            val textView = TextView(context).apply {
                textSize = 12f
                setTextColor(Color.parseColor("#8a000000"))
                text = " • "
            }
            return textView
        }

        fun getTagTextView(tagName: String, tagId: Int): TextView {
            val textView = TextView(context).apply {
                textSize = 12f
                setTextColor(Color.parseColor("#8a000000"))
                text = tagName
                // The Tag stores this label's name and id so onClickListener can open the matching
                // tag list.
                tag = Tag("", tagName, 0, tagId)
                setOnClickListener(onClickListener)
            }
            return textView
        }
    }

    /**
     * 把点击转给监听器的 Span
     */
    inner class Clickable(private val mListener: View.OnClickListener) : ClickableSpan(),
        View.OnClickListener {
        /**
         * Both span clicks and plain view clicks are forwarded to the wrapped listener.
         */
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        /**
         * Because super is not called, the paint is left unchanged, so the span keeps the
         * surrounding text color.
         */
        override fun updateDrawState(ds: TextPaint) {
            //去掉下划线
        }
    }

    /**
     * 加载更多设置
     */
    inner class LoadMoreView : BaseLoadMoreView() {

        /**
         * Each load-more state maps to one child of view_load_more, and the module toggles which
         * child is visible.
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
}
