/*
 * Shows two four-column grids of games: ones already downloaded and ones that can still be
 * fetched, filled from LiveData in OfflineGameVM. Each observer replaces or appends adapter data
 * and, when the device has no connection, saves the received list through GameDataUtil. Paging of
 * the second grid is driven by reaching the bottom of the outer NestedScrollView, with statusEvent
 * codes and vm.syncing deciding whether to load more or mark the end. EventBus is registered from
 * onCreate to onDestroy so refresh and download events can reload the first grid and remove games
 * from the second. Item clicks post a GameItemClickEvent with code 7.
 */
package com.game.center.ui.offline

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.EventTracker
import app.util2.EventBusUtils
import app.evtenor.databinding.NestedListBaseBinding
import app.center.event.DownloadGameEvent
import app.center.event.GameItemClickEvent
import app.center.event.RefreshEvent
import app.gamecenter.util.GameItemConverter
import app.util.ImageLoader2
import app.util.NetworkUtils2
import app.util.ToastUtils
import com.cylerix.android.base.db.DownloadGameBean
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.EditOfflineGameActivity
import com.game.center.ui.OfflineGameVM
import com.game.center.ui.base.BaseFragment
import com.game.center.utils.GameDataUtil
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OfflineGameFragment : BaseFragment<OfflineGameVM, NestedListBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_offine_game
    }

    private val logTag = "OfflineGameFragment"

    /**
     * Both adapters start with empty mutable lists so the observers can call setList or addData
     * before any data has arrived.
     */
    private var downloadedAdapter: OfflineLoadedAdapter = OfflineLoadedAdapter(data = mutableListOf())
    var notLoadedAdapter: OfflineUnloadedAdapter = OfflineUnloadedAdapter(data = mutableListOf())

    override fun initVM() {
        super.initVM()

        observeViewModel()
    }

    fun observeViewModel() {
        // A non-empty list replaces the downloaded grid, while a null or empty one clears it and
        // shows the empty layout; both paths end by updating the edit title.
        vm.downloadGames.observe(this, Observer {
            if (!it.isNullOrEmpty()) {

                Log.d(vm.TAG, "updateData: updateData start...")
                downloadedAdapter.setList(it.toMutableList())

                if (!NetworkUtils.isConnected()) {//网路不通，保存数据
                    val downloadedGameList = it.toMutableList()

                    // Only game_id is copied, so three beans with ids 5, 8 and 9 are saved as
                    // three GameItems that carry nothing but those ids.
                    val gameList = mutableListOf<GameItem>()
                    downloadedGameList?.forEach {
                        val gameItem = GameItem()
                        gameItem.game_id = it.game_id
                        gameList.add(gameItem)
                    }
                    //保存数据
                    GameDataUtil.saveOfflineGame(gameList)
                }

            } else {
                Log.d(vm.TAG, "updateData: null data")
                val nullList = mutableListOf<DownloadGameBean>()
                downloadedAdapter.setNewData(nullList)

                downloadedAdapter.setEmptyView(R.layout.layout_empty1)
            }

            updateEditVisibility()

        })

        // This is the first page of the not-downloaded list, so it replaces the data instead of
        // appending and swaps the header for the grid.
        vm.offlineGames.observe(this, Observer {

            Log.d(vm.TAG, "updateData: offlineGamesList is ${it?.size}")

            if (!it.isNullOrEmpty()) {
                it.forEach {
                    Log.d(vm.TAG, "updateData: game is $it")
                }

                // Load-more stays off here; the next page is requested from the scroll listener,
                // not by the adapter itself.
                notLoadedAdapter.loadMoreModule.isEnableLoadMore = false
                notLoadedAdapter.setList(it.toMutableList())

                v.headerLayout.visibility = View.GONE
                v.secondRecyclerView.visibility = View.VISIBLE

                if (!NetworkUtils.isConnected()) {//网路不通，保存数据
                    val offlineGameList = it.toMutableList()
                    //保存数据
                    GameDataUtil.saveOfflineGame(offlineGameList)

                }

            } else{
                notLoadedAdapter.setEmptyView(R.layout.layout_empty1)
            }
        })

        // Later pages are appended; an empty page changes nothing here, and the end of paging is
        // signalled only through statusEvent.
        vm.inAppGames.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                notLoadedAdapter.addData(it)
                notLoadedAdapter.loadMoreModule.loadMoreComplete()

                if (!NetworkUtils.isConnected()) {//网路不通，保存数据
                    val offlineGameList = it.toMutableList()
                    //保存数据
                    GameDataUtil.saveOfflineGame(offlineGameList)
                }
            }
        })

        // Code 1 marks the load as failed, 2 as complete, 3 sets syncing and marks the end, and 4
        // either shows the header (no data yet) or behaves like 3.
        vm.statusEvent.observe(this, Observer {
            when (it) {
                1 -> {
                    notLoadedAdapter?.loadMoreModule?.loadMoreFail()
                }

                2 -> {
                    notLoadedAdapter?.loadMoreModule?.loadMoreComplete()

                }

                3 -> {
                    vm.syncing = true
                    notLoadedAdapter?.loadMoreModule?.loadMoreEnd()
                }


                4 -> {
                    // In the empty case syncing is left unchanged, so a later bottom hit can
                    // request loading again.
                    if (notLoadedAdapter?.data.isNullOrEmpty()) {
                        v.headerLayout.visibility = View.VISIBLE;
                        v.secondRecyclerView.visibility = View.GONE;

                    } else {
                        vm.syncing = true
                        notLoadedAdapter?.loadMoreModule?.loadMoreEnd()

                    }
                }
            }
        })

    }

    override fun initViews() {
        // Tapping the header reloads the downloaded games from the view model.
        v.headerLayout.setOnClickListener {
            vm.loadDownloadGames()
        }

        // Opens the editor with the current downloaded list; the title is only visible while that
        // list is non-empty.
        v.titleText.setOnClickListener {
            val list = downloadedAdapter.data as ArrayList<DownloadGameBean>?
            if (list != null) {
                if (list.size >= 0) {
                    context?.let { EditOfflineGameActivity.start(it, list) }
                }
            }
        }


        v.recyclerView.apply {

            itemAnimator = null
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = downloadedAdapter

            // With nested scrolling off, both grids scroll together inside the outer
            // NestedScrollView, which is why its scroll listener handles paging.
            isNestedScrollingEnabled = false
        }

        downloadedAdapter.apply {
            setEmptyView(R.layout.layout_empty_loading)
            // The DownloadGameBean is converted to a GameItem before posting; any exception, such
            // as a failed cast, is only tracked as "offline e1".
            setOnItemClickListener { adapter, view, position ->
                try {
                    val item = adapter.getItem(position)
                    val downloadGame = item as DownloadGameBean
                    EventBusUtils.post(GameItemClickEvent(7, GameItemConverter.instance.fromDownloadBean(downloadGame)))
                } catch (e: Exception) {
                    EventTracker.track("offline e1")
                }
            }
        }

        v.secondRecyclerView.apply {

            itemAnimator = null
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = notLoadedAdapter

            isNestedScrollingEnabled = false
        }

        v.scrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val view: View? = v?.getChildAt(0)
            // The bottom is reached only when scrollY exactly equals child height minus viewport
            // height, e.g. 2400 - 1600 = 800.
            val scrollToBottom: Boolean = v != null && view != null && scrollY == (view.measuredHeight - v.measuredHeight)
            //scrollView滚动到底部
            if (scrollToBottom){
                // syncing is set to true by status 3 and by status 4 when the list has data, so
                // later bottom hits take the other branch.
                if (!vm.syncing) {
                    notLoadedAdapter.loadMoreModule?.loadMoreToLoading()
                } else {
                    notLoadedAdapter?.loadMoreModule?.loadMoreEnd()
                }

            }
        }

        notLoadedAdapter.apply {

            // Load-more starts disabled and uses the custom view below for its loading, fail,
            // complete and end states.
            loadMoreModule.loadMoreView = OfflineLoadMoreView()
            loadMoreModule.isEnableLoadMore = false

            setEmptyView(R.layout.layout_empty_loading)
            // Pages requested here return through the inAppGames and statusEvent observers.
            loadMoreModule.setOnLoadMoreListener { vm.loadMore() }

            setOnItemClickListener { adapter, view, position ->
                if (!NetworkUtils2.isNetworkAvailableIn(this@OfflineGameFragment.context)) {
                    ToastUtils.showToastRes(R.string.err_txt_1)
                    return@setOnItemClickListener
                }
                try {
                    val item = adapter.getItem(position)
                    val gameItem = item as GameItem

                    val gameItemClickEvent = GameItemClickEvent(7, gameItem)
                    // Only this grid sets state to true; the downloaded grid posts its event with
                    // the default state.
                    gameItemClickEvent.state = true

                    EventBusUtils.post(gameItemClickEvent)
                } catch (e: Exception) {
                    EventTracker.track("offline e2")
                }
            }
        }

    }

    /**
     * Any RefreshEvent reloads the downloaded list, and the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delOfflineGameEvent(event: RefreshEvent) {
        vm.loadDownloadGames()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy keeps the subscriptions for the
        // fragment's whole lifetime, not just the view's.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The edit title shows only when the downloaded adapter has at least one item; a null size
     * counts as empty.
     */
    fun updateEditVisibility() {
        val dataSize = downloadedAdapter?.data?.size
        Log.d(logTag, "isShowEdit: dataSize is $dataSize")

        v.titleText.visibility = if (dataSize != null) {
            if (dataSize > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        Log.d(logTag, "onResume: OfflineGameFragment start.....")

    }

    /**
     * Runs on the main thread, moving a just-downloaded game out of the second grid and handing it
     * to the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDownloadGameEvent(event: DownloadGameEvent) {

        // The adapter finds the entry by equality with the converted item, so if no element equals
        // it, nothing is removed.
        notLoadedAdapter.remove(GameItemConverter.instance.fromDownloadBean(event.downloadGameBean))
        if (notLoadedAdapter.data.isNullOrEmpty()) {
            // An empty layout is shown once the last fetchable game is gone.
            notLoadedAdapter.setEmptyView( R.layout.layout_empty1)
        }

        vm.onAddGameItem(event.downloadGameBean)
    }

    /**
     * Maps each load-more state to a child view of view_load_more.
     */
    inner class OfflineLoadMoreView : BaseLoadMoreView() {
        override fun getRootView(parent: ViewGroup): View {
            return parent.getItemView(R.layout.view_load_more)
        }

        override fun getLoadingView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_loading_view)
        }

        override fun getLoadFailView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_fail_view)
        }

        override fun getLoadComplete(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_complete_view)
        }

        override fun getLoadEndView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_end_view)
        }

    }

    /**
     * Binds downloaded games, taking the icon from a bundled asset when vm.gameNameMap has the id
     * as a key, and otherwise from icon_url.
     */
    inner class OfflineLoadedAdapter( layoutResId: Int = R.layout.item_offline_has_load, data: MutableList<DownloadGameBean>) :
        BaseQuickAdapter<DownloadGameBean, BaseViewHolder>(layoutResId,data) {

        override fun convert(holder: BaseViewHolder, item: DownloadGameBean) {
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)

            if (vm.gameNameMap.containsKey(item.game_id.toString())) {
                ImageLoader2.loadAllCornersSized(
                    ivIcon.context,
                    ivIcon,
                    "file:///android_asset/${item.game_id}" + ".jpg",
                    10
                )
            } else {
                ImageLoader2.loadAllCornersSized(ivIcon.context, ivIcon, item.icon_url, 10)
            }

            holder.setText(R.id.tvTitle, item.name)

            //曝光上报
            if (NetworkUtils.isConnected()) {
                // An exposure is reported each time a row is bound while connected, so rebinding
                // the same game reports it again.
                GameShowClickEvent.report("/offlinegametab",
                    1,
                    item.game_id)
            }

        }
    }

    /**
     * Adds LoadMoreModule so this grid can page; it is bound like the other grid but always loads
     * icon_url.
     */
    inner class OfflineUnloadedAdapter( layoutResId: Int = R.layout.item_offline_has_not_load, data: MutableList<GameItem>) :
        BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId, data),LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: GameItem) {

            //logo
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            ImageLoader2.loadAllCornersSized(ivIcon.context, ivIcon, item.icon_url, 10)

            holder.setText(R.id.tvTitle, item.name)

            //曝光上报
            if (NetworkUtils.isConnected()) {
                item.game_id?.let { onGameItemShow(it.toInt()) }
            }

            // The size label is hidden when zip_size is null or empty, and otherwise shows that
            // text as-is.
            if (TextUtils.isEmpty(item.zip_size)) {
                holder.setVisible(R.id.tvSize, false)
            } else {
                holder.setVisible(R.id.tvSize, true)
                holder.setText(R.id.tvSize, item.zip_size)
            }

        }
    }

    /**
     * Reports a show event for the given id under the "/offlinegametab" path.
     */
    fun onGameItemShow(game_id: Int) {
        GameShowClickEvent.reportShowByName("/offlinegametab", game_id)
    }
}
