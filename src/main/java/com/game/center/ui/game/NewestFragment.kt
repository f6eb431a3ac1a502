/*
 * Shows a paged list of games in a RecyclerView and grows it as the user scrolls. Lists arrive two
 * ways: a NewGamesEvent on the event bus replaces the whole list and resets paging, while later
 * pages come from the view model's gamesLD after a BottomScrollEvent leads to updateDataByTag. The
 * event handlers and observers share allGames, currentAllGamePage, allGameIsHasMorePage,
 * isNetError and isResumeLoadMore. The fragment registers on the bus in onCreate and unregisters
 * in onDestroy, so its subscribers only fire between those two calls.
 */
package com.game.center.ui.game

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.evtenor.databinding.ListBaseBinding
import app.center.event.BottomScrollEvent
import app.center.event.GameItemClickEvent
import app.center.event.NewGamesEvent
import app.center.event.RecyclerLoadViewEvent
import app.util.ImageLoader2
import app.util2.EventBusUtils
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseFragment
import com.game.center.utils.GameDataUtil
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewestFragment : BaseFragment<NewsGameFragmentVM, ListBaseBinding>() {
    var TAG: String = "NewestFragment"

    var adapter: MoreGameListAdapter? = null
    /**
     * Compared with "ALL_TAG_TYPE" in updateDataByTag to choose between the untagged and the
     * tagged request; it and currentTagId are overwritten by each NewGamesEvent.
     */
    var currentType: String = "ALL_TAG_TYPE"
    var currentTagId = 0

    companion object {
        val ALL_NEWS_TYPE = "ALL_NEWS_TYPE"
        val FIRST_NEWS_TYPE = "FIRST_NEWS_TYPE"
        val SECOND_NEWS_TYPE = "SECOND_NEWS_TYPE"
        val THIRD_NEWS_TYPE = "THIRD_NEWS_TYPE"
    }

    /**
     * The same list instance is handed to the adapter in initRv, so changing it and then calling a
     * notify method is what changes the displayed rows.
     */
    var allGames: CopyOnWriteArrayList<GameItem> =
        CopyOnWriteArrayList()

    /**
     * Reset to 1 by newGamesEvent and init, and incremented in updateDataByTag only when the
     * previous request did not fail.
     */
    var currentAllGamePage = 1 // 从第一页开始


    /**
     * Copies hasNextPage from the latest gamesLD value; while false, bottom-scroll events end the
     * footer instead of requesting a page.
     */
    var allGameIsHasMorePage: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_game
    }

    override fun initViews() {
        initRv()
    }

    private fun initRv() {
        adapter = MoreGameListAdapter(R.layout.item_module_type3, allGames)

        val layoutManager =
            LinearLayoutManager(context)
        v.recyclerView?.layoutManager = layoutManager
        v.recyclerView?.adapter = adapter
        adapter?.loadMoreModule?.loadMoreView = LoadMoreView()
        // Automatic load-more is switched off here; page requests are issued from
        // estedScrollViewToBottomEvent instead.
        adapter?.loadMoreModule?.isEnableLoadMore = false

        // The listener only consumes and clears isResumeLoadMore; it never requests data itself.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            Log.d(TAG, "initRv: adapter?.loadMoreModule start....")
            Log.d(TAG, "initRv: isResumeLoadMore is $isResumeLoadMore")
            if (isResumeLoadMore) {
                isResumeLoadMore =  false
                return@setOnLoadMoreListener
            }
        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            Log.i(TAG, "setOnItemClickListener start position is: $position")
        }

        // Posts the tapped GameItem with the code 6 on the event bus; the cast matches the
        // adapter's GameItem element type.
        adapter?.setOnItemClickListener {
                clickedAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = clickedAdapter.getItem(position) as GameItem
            EventBusUtils.post(GameItemClickEvent(6, item))
        }
    }

    /**
     * Set from netErrorLd; while true, updateDataByTag does not advance the page counter, so the
     * next request repeats the failed page.
     */
    var isNetError = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun estedScrollViewToBottomEvent(event: BottomScrollEvent) {
        Log.d(TAG, "estedScrollViewToBottomEvent: allGameIsHasMorePage is $allGameIsHasMorePage")
        // Example: with page 2 loaded and more pages available, a bottom scroll raises the counter
        // to 3 and requests it; if that fails, the next scroll requests page 3 again.
        if (allGameIsHasMorePage) {
            // After a failed request, the load-more footer is ended and then passed to
            // loadMoreToLoading() before the retry is issued.
            if (isNetError) {
                adapter?.loadMoreModule?.loadMoreEnd()
                adapter?.loadMoreModule?.loadMoreToLoading()
            }
            updateDataByTag()
        } else {
            adapter?.loadMoreModule?.loadMoreEnd()
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newGamesEvent(event: NewGamesEvent) {
        val games = event.games
        // Paging restarts because the event's list is treated as page 1, so the next bottom scroll
        // requests page 2.
        currentType = event.type
        currentTagId = event.tagId
        currentAllGamePage = 1
        allGameIsHasMorePage = true
        isNetError = false
        // This stops the load-more callback fired by the following loadMoreToLoading() call from
        // acting on the fresh list.
        isResumeLoadMore = true
        adapter?.loadMoreModule?.loadMoreToLoading()
        Log.d(
            TAG,
            "hotGamesEvent: currentType is " + currentType + " currentTagId is " + currentTagId + " currentAllGamePage is " + currentAllGamePage
        + " allGameIsHasMorePage is " + allGameIsHasMorePage
        )
        // An empty or null list keeps the rows already shown. The header replaces the list only
        // when NetworkUtils.isConnected() returns false.
        if (games != null && games.size > 0) {
            v.headerLayout.visibility = View.GONE
            v.recyclerView.visibility = View.VISIBLE
            allGames.clear()
            allGames.addAll(games)
            adapter?.notifyDataSetChanged()
        } else if (!NetworkUtils.isConnected()) {
            v.headerLayout.visibility = View.VISIBLE
            v.recyclerView.visibility = View.GONE
        }
        Log.d(TAG, "NewGamesEvent: games size is " + games.size)
    }

    var isResumeLoadMore = false
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRecyvleViewLoadView(event: RecyclerLoadViewEvent) {
        // Keeps the error, so the next bottom-scroll requests the failed page again.
        isResumeLoadMore = true
        adapter?.loadMoreModule?.loadMoreToLoading()
    }

    override fun initVM() {
        // Each page is appended at the current end, and only the new range is notified; with 20
        // rows shown and 10 new games, this calls notifyItemRangeInserted(20, 10).
        vm.gamesLD.observe(this) {
            it?.let {

                allGameIsHasMorePage = it.hasNextPage
                Log.d(vm.TAG,"initVM: allGameIsHasMorePage is $allGameIsHasMorePage")
                val newGames = it.games
                val position = allGames.size
                if (newGames != null && newGames.size > 0) {
                    allGames.addAll(newGames)
                    val itemCount = newGames.size
                    adapter?.notifyItemRangeInserted(position, itemCount)
                }
                // The footer ends when the server reports no next page or when the returned page
                // is empty.
                if (!allGameIsHasMorePage || newGames.size == 0) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                }
            }
        }

        // A false value clears isNetError, so the next request advances the page; a true value
        // shows the fail footer.
        vm.netErrorLd.observe(this) {
            Log.d(vm.TAG, "initVM: netErrorLd.observe $it")
            isNetError = it
            if(it) {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: start...2")
    }


   /**
    * Maps each load-more state to a child view of view_load_more; the library shows the view that
    * matches the current state.
    */
   inner class LoadMoreView: BaseLoadMoreView() {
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

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtils.register(this)
    }

    private fun updateDataByTag() {
        // A server request is already in progress
        if (GameDataUtil.refreshing) {
            Log.d(vm.TAG, " NewestFragment updateDataByTag: request server data so return" )
            return
        }
        // Example: with the counter at 2 and no error, page 3 is requested; after a failure, the
        // counter stays at 3 and page 3 is asked for again.
        if (!isNetError) {
            currentAllGamePage += 1
        }
        var newpage = currentAllGamePage
        // Any other type uses the tag-filtered request with currentTagId; both calls pass 1 as
        // their final argument.
        if (currentType == "ALL_TAG_TYPE") {
            Log.d(vm.TAG,"onGameItemClickEvent: newpage is $newpage")
            vm.getGameListByPage(newpage, 1)
        } else {
            vm.getGameListByPageAndTagId(currentTagId, newpage, 1)
        }
    }

    /**
     * The game id is converted to Int before reporting; this runs from convert on every bind, so a
     * row that is bound again reports again.
     */
    fun onGameItemShow(gameItem: GameItem) {
        gameItem.game_id?.let {
            GameShowClickEvent.reportShowByName(GameShowClickEvent.GAME_TAB, it.toInt())
        }
    }

    /**
     * Resets only the paging state; allGames and the adapter are left unchanged.
     */
    fun init() {
        currentAllGamePage = 1
        allGameIsHasMorePage = true
    }


    /**
     * Lets focus pass to the row views, then focuses the row at the given position; position 0, or
     * a row that is not laid out (findViewByPosition returns null), leaves focus where it is.
     */
    fun resumeFocus(position: Int) {
        v.recyclerView.descendantFocusability =
            ViewGroup.FOCUS_AFTER_DESCENDANTS
        if (position > 0) {
            if (v.recyclerView != null) {
                val view = v.recyclerView.layoutManager?.findViewByPosition(position)
                view?.requestFocus()
            }
        }
    }

    /**
     * Binds each GameItem to item_module_type3, and implements LoadMoreModule so that
     * loadMoreModule and the custom footer are available to the fragment.
     */
    inner class MoreGameListAdapter(layoutResId: Int = R.layout.item_module_type3, data: MutableList<GameItem>) :
        BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId, data), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val icon = holder.getView<ImageView>(R.id.ivIcon)
            ImageLoader2.loadAllCorners(icon.context, icon, item.icon_url, 10)
            holder.setText(R.id.tvTitle, item.name)
            holder.setText(R.id.tv2, item.game_desc)

            // Joins the tags with "|" and no separator after the last one; ["A","B","C"] gives
            // "A|B|C", and a null or empty list gives empty text.
            val sb = StringBuilder("")
            val tagList = item.tag_list
            tagList?.forEachIndexed { i, it ->
                sb.append(it)
                if(i != tagList.size - 1) {
                    sb.append("|")
                }
            }
            holder.setText(R.id.tv3, sb)
            holder.setText(R.id.tvGrade, item.grade)
            // Each bind reports a show event through the enclosing fragment.
            onGameItemShow(item)
        }


    }
}
