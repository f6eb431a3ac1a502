/*
 * Shows two four-column game grids inside one scroll view: games already downloaded, and a paged
 * list of games not yet downloaded. The view model supplies the data through LiveData, and the
 * activity fills the adapters from it. Reaching the bottom of the scroll view asks the second grid
 * for its next page; status codes from the view model then move its footer between its states.
 * EventBus events reload the downloaded list, and remove a game from the second list once its
 * download is updated. The back button, the back key and exiting all lead through exitToMain.
 */
package com.game.center.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import app.AppContextHolder as ContextHolder
import app.util.ImageLoader2
import app.util.NetworkUtils2
import app.util.ToastUtils
import app.util2.EventBusUtils
import app.evtenor.databinding.RemindListBaseBinding
import app.center.event.GameItemClickEvent
import app.center.event.RefreshEvent
import app.analytics.EventTracker
import app.center.event.DownloadGameEvent as UpdateDownloadGameEvent
import app.gamecenter.util.GameItemConverter
import com.cylerix.android.base.db.DownloadGameBean
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.utils.GameDataUtil
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OfflineGameActivity : BaseActivity<OfflineGameVM, RemindListBaseBinding>() {
    private val tag = OfflineGameActivity::class.java.simpleName
    private var comeFrom = ""
    /**
     * Bound to firstList; its data also decides whether the edit button is shown.
     */
    private val downloadedAdapter = DownloadedGameAdapter()
    val notLoadedAdapter = NotLoadedGameAdapter()

    companion object {
        var comeFromExtra = "COME_FROM"

        fun start(context: Context, comefrom: String) {
            val intent = Intent(context, OfflineGameActivity::class.java)
            // The origin string is stored under the key that MainActivity.key() returns.
            intent.putExtra(MainActivity.key(), comefrom)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_offline_game
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registration here is paired with the unregister call in onDestroy, so the @Subscribe
        // handlers below only run while this screen is alive.
        EventBusUtils.register(this)
        if (!TextUtils.isEmpty(intent.getStringExtra(comeFromExtra))) {
            Log.d(tag, "initData: comefrom jis $comeFrom")
            comeFrom = intent.getStringExtra(comeFromExtra).toString()
        }
        v.backButton.setOnClickListener { exitToMain() }
        // Tapping the empty layout reloads the downloaded games; statusEvent 4 is what shows this
        // layout.
        v.emptyLayout.setOnClickListener {
            vm.loadDownloadGames()
        }
        v.editButton.setOnClickListener {
            // Opens the editing screen with the list that the downloaded grid currently holds.
            downloadedAdapter.data?.let { it1 ->
                if(it1.size >= 0) {
                    EditOfflineGameActivity.start(this, it1 as ArrayList<DownloadGameBean>)
                }
            }
        }
        v.firstList.apply {
            // Nested scrolling is off, so both grids scroll with the outer NestedScrollView rather
            // than on their own.
            itemAnimator = null
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = downloadedAdapter
            isNestedScrollingEnabled = false
        }
        // This loading placeholder stays until the downloadGames observer sets a list or the
        // layout_empty1 view.
        downloadedAdapter.setEmptyView(R.layout.layout_empty_loading)
        // Converts the clicked bean to a GameItem and posts it with code 7. Any failure is
        // recorded as "offline e1" instead of crashing.
        downloadedAdapter.setOnItemClickListener { adapter, _, position ->
            try {
                val downloadBean = adapter.getItem(position) as DownloadGameBean
                EventBusUtils.post(GameItemClickEvent(7, GameItemConverter.instance.fromDownloadBean(downloadBean)))
            } catch (e: Exception) {
                EventTracker.track("offline e1")
            }
        }
        v.secondList.apply {
            itemAnimator = null
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = notLoadedAdapter
            isNestedScrollingEnabled = false
        }
        v.scrollView.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The bottom is reached only when scrollY exactly equals content height minus
                // viewport height. For example, with content at 3000 px and a viewport of 1800 px,
                // this happens at scrollY 1200.
                val view = v?.getChildAt(0)
                // scrolled to the bottom of the content
                if (v != null && view != null && scrollY == view.measuredHeight - v.measuredHeight) {
                    // syncing is set by statusEvent 3 or 4, so once the list has ended, later
                    // bottom scrolls keep showing the end footer.
                    if (vm.syncing) {
                        notLoadedAdapter.loadMoreModule?.loadMoreEnd()
                    } else {
                        notLoadedAdapter.loadMoreModule?.loadMoreToLoading()
                    }
                }
            }
        })
        notLoadedAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // The grid never scrolls by itself, so automatic load-more stays off. Loading is started
        // from the scroll listener above, and the listener below routes it to vm.loadMore().
        notLoadedAdapter.loadMoreModule.isEnableLoadMore = false
        notLoadedAdapter.setEmptyView(R.layout.layout_empty_loading)
        notLoadedAdapter.loadMoreModule.setOnLoadMoreListener { vm.loadMore() }
        // Clicks need a network connection. If there is none, a toast is shown and no event is
        // posted.
        notLoadedAdapter.setOnItemClickListener { adapter, view, position ->
            if(!NetworkUtils2.isNetworkAvailableIn(ContextHolder.getInstance().context)) {
                ToastUtils.showToastRes(R.string.err_txt_1)
                return@setOnItemClickListener
            }
            try {
                val item = adapter.getItem(position) as GameItem
                var event = GameItemClickEvent(7, item)
                // state is set to true only for this grid, which sets these clicks apart from
                // clicks on downloaded games that use the same code 7.
                event.state = true
                EventBusUtils.post(event)
            } catch (e: Exception) {
                EventTracker.track("offline e2")
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).run {
            statusBarView(R.id.status_bar_view)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun initVM() {
        super.initVM()
        // The observers are attached after the base class has finished its view model setup.
        observeViewModel()
    }

    private fun observeViewModel() {
        vm.run {
            downloadGames.observe(this@OfflineGameActivity) {
                if(!it.isNullOrEmpty()) {
                    Log.d(TAG, "updateData: updateData start...")
                    downloadedAdapter.setList(it.toMutableList())
                    if(!NetworkUtils.isConnected()) {
                        // While offline, the list is cached as GameItems that carry only game_id.
                        GameDataUtil.saveOfflineGame(it.toMutableList().map {
                            GameItem().apply {
                                game_id = it.game_id
                            }
                        } as MutableList<GameItem>)

                    }

                } else {
                    Log.d(TAG, "updateData: null data")
                    // An empty or null result clears the grid and swaps the loading placeholder
                    // for layout_empty1.
                    downloadedAdapter.setNewData(ArrayList<DownloadGameBean>())
                    downloadedAdapter.setEmptyView(R.layout.layout_empty1)

                }
                // Runs for both branches, so the edit button follows every change to the list.
                updateEditVisibility()
            }

            // Replaces the whole not-downloaded list, unlike inAppGames, which appends pages to
            // it.
            offlineGames.observe(this@OfflineGameActivity) {
                Log.d(TAG, "updateData: offlineGamesList is ${it?.size}")
                if (!it.isNullOrEmpty()) {
                    //禁止自动加载更多
                    notLoadedAdapter.loadMoreModule.isEnableLoadMore = false
                    notLoadedAdapter.setList(it.toMutableList())
                    v.emptyLayout.visibility = View.GONE
                    v.secondList.visibility = View.VISIBLE
                    if(!NetworkUtils.isConnected()) {
                        GameDataUtil.saveOfflineGame(it.toMutableList())
                    }
                } else {
                    notLoadedAdapter.setEmptyView(R.layout.layout_empty1)
                }
            }
            inAppGames.observe(this@OfflineGameActivity) {
                if (!it.isNullOrEmpty()) {
                    notLoadedAdapter?.run {
                        // Each page is added to the end of the list, and the footer is returned to
                        // its idle state so the next bottom scroll can load again.
                        addData(it)
                        loadMoreModule.loadMoreComplete()
                        if(!NetworkUtils.isConnected()) {
                            GameDataUtil.saveOfflineGame(it.toMutableList())
                        }
                    }
                }
            }
            statusEvent.observe(this@OfflineGameActivity) {
                // 1 marks a failed load and 2 a completed page. 3 means no more data. 4 means no
                // more data, but when the list is empty it shows emptyLayout instead of the grid.
                // Other values are ignored.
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
                        if (notLoadedAdapter?.data.isNullOrEmpty()) {
                            v.emptyLayout.visibility = View.VISIBLE
                            v.secondList.visibility = View.GONE
                        } else {
                            vm.syncing = true
                            notLoadedAdapter?.loadMoreModule?.loadMoreEnd()
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun updateEditVisibility() {
        val dataSize = downloadedAdapter.data.size
        Log.d(tag, "isShowEdit: dataSize is $dataSize")
        // For example, a size of 0 hides the edit button, and any size of 1 or more shows it.
        v.editButton.visibility = if (dataSize > 0) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)

    }

    private fun exitToMain() {
        // Returns to MainActivity only while GameDataUtil.uploading is false. The activity
        // finishes in either case.
        if(!GameDataUtil.uploading) {
            MainActivity.start(this)
        }
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delOfflineGameEvent(refreshEvent: RefreshEvent) {
        // Reloads the downloaded games, which runs the downloadGames observer again and refreshes
        // the edit button.
        vm.loadDownloadGames()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDownloadGameEvent(event: UpdateDownloadGameEvent) {
        notLoadedAdapter?.run {
            // The converter builds a new GameItem, so the removal only finds an entry that the
            // list's equality check treats as equal.
            notLoadedAdapter.remove(GameItemConverter.instance.fromDownloadBean(event.downloadGameBean))
            notLoadedAdapter.data?.let {
                if(it.isNullOrEmpty()) {
                    notLoadedAdapter.setEmptyView(R.layout.layout_empty1)
                }
            }
        }
        // The view model is told about the downloaded game after the not-downloaded list has been
        // updated.
        vm.onAddGameItem(event.downloadGameBean)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Acts only on ACTION_DOWN and returns true, so the back key does the same as the back
        // button and does not also run the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            exitToMain()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Inner class, so convert can read vm.gameNameMap.
     */
    inner class DownloadedGameAdapter(
        layoutResId: Int = R.layout.item_offline_has_load,
        data: MutableList<DownloadGameBean> = mutableListOf()
    ) : BaseQuickAdapter<DownloadGameBean, BaseViewHolder>(
        layoutResId,
        data
    ) {
        override fun convert(holder: BaseViewHolder, item: DownloadGameBean) {
            holder.getView<ImageView>(R.id.ivIcon).run {
                // bundled games use the icon shipped in assets
                if(vm.gameNameMap.containsKey(item.game_id.toString())) {
                    ImageLoader2.loadAllCornersSized(context, this, "file:///android_asset/${item.game_id}.jpg", 10)
                } else {
                    ImageLoader2.loadAllCornersSized(context, this, item.icon_url, 10)
                }
            }
            holder.setText(R.id.tvTitle, item.name)
            // Reports on every bind while connected, so an item that is bound again is reported
            // again.
            if(NetworkUtils.isConnected()) {
                GameShowClickEvent.report("/offlinegametab", 1, item.game_id)
            }
        }
    }

    /**
     * Supplies the footer views for each load-more state from view_load_more.
     */
    inner class CustomLoadMoreView : BaseLoadMoreView() {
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
     * Implementing LoadMoreModule is what gives this adapter the loadMoreModule used throughout
     * the activity.
     */
    inner class NotLoadedGameAdapter(
        layoutResId: Int = R.layout.item_offline_has_not_load,
        data: MutableList<GameItem> = mutableListOf()
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(
        layoutResId,
        data
    ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val imageView = holder.getView<ImageView>(R.id.ivIcon)
            ImageLoader2.loadAllCornersSized(
                imageView.context,
                imageView,
                item.icon_url,
                10
            )
            holder.setText(R.id.tvTitle, item.name)
            // Items whose game_id is null are shown but not reported.
            item.game_id?.let {
                if(NetworkUtils.isConnected()) {
                    reportGameShow(it)
                }

            }
        }
    }

    private fun reportGameShow(gameid: Int) {
        // Reports by game id under "/offlinegametab". The downloaded grid uses
        // GameShowClickEvent.report with the same path.
        GameShowClickEvent.reportShowByName("/offlinegametab", gameid)
    }
}
