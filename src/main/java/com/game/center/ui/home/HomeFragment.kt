/*
 * Drives the game center home screen: a RecyclerView of home modules fed by HomeFragmentVM, with
 * recent games and a ranked challenge added as adapter header views, and points, ticket and
 * lottery banners above it. initViews wires the adapter, refresh, scroll and click handlers and
 * starts the first loads, while initVM subscribes to view model LiveData and LiveDataBus events.
 * EventBus delivers VIP and lottery popup events between register in initViews and unregister in
 * onDestroyView. Scrolling feeds emitVisibleItems, which tells visible modules they are shown and
 * starts or releases Jzvd playback. As HomeFragmentCallback, the fragment serves module and tag
 * game lists from the MMKV cache first, then refreshes them from GameApiClient.
 */
package com.game.center.ui.home

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.lottery.ui.IntegralActivity
import com.game.center.lottery.util.LotteryUtil
import com.game.center.net.model.HomePageData
import com.game.center.net.model.ModuleConfig
import com.game.center.net.model.RGGetInfoModel
import com.game.center.net.model.TagGamesModel
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.LotteryModuleBehaviorEvent
import com.game.center.ui.base.BaseFragment
import com.game.center.utils.extensions.VipUtil
import app.LiveDataBus
import app.util.MmkvHelper
import app.util.ToastUtils
import view.utils.setOnDebouncedClickListener
import com.blankj.utilcode.util.ScreenUtils
import app.model.GameApiClient
import app.evtenor.databinding.BaseHomeBinding
import app.center.event.EventMarkerFive
import app.center.event.EventMarkerFour
import app.center.event.EventMarkerSix
import app.center.event.FlagValue
import app.center.event.FlowEvent
import app.center.event.LotteryInfoEvent
import app.center.event.LotteryTicketEvent
import com.game.center.lottery.ui.LotteryActivity
import com.game.center.lottery.ui.LotteryRewardActivity
import game.model.LotteryCircleModel
import app.center.event.PointEvent
import app.center.event.ScoreValue
import app.center.event.TicketAndPointEvent
import app.gamecenter.util.ModuleReporter
import app.util2.EventBusUtils
import app.gamecenter.util2.GameCenterConfig
import java.text.SimpleDateFormat
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment: BaseFragment<HomeFragmentVM, BaseHomeBinding>(), HomeFragmentCallback {
    val TAG = "HomeFragment"
    val HOMECACHE_TAG = "HomeCache"
    private var homePageAdapter: HomePageAdapter? = null
    /**
     * Last points value, passed with mTicket to IntegralActivity when llEmpty is clicked; it is
     * written by updateJifeng and updateTicketAndJifeng.
     */
    var mJifen:Int = 0;
    var mTicket:Int = 0;
    /**
     * Type of the most recent showLotteryPop request; a deferred popup block compares its own type
     * against this, so an older request that resumes late does nothing.
     */
    var mCurrentLotteryType: Int = 0;
    /**
     * Set once the view model delivers a null list; from then on each REFESH_END scrolls the list
     * back to the first item.
     */
    var isShowNoNet:Boolean = false
    /**
     * Null until a ticket count arrives from sign-in or lottery events; when the home list is
     * reloaded, the stored value is passed to updateLuckeyLayout again.
     */
    var drawLotteryTickets: Int? = null
    var layoutGameChallenger: LayoutGameChallenger? = null
    /**
     * Built lazily on first use and then reused, so the parent check in updateRecentGames keeps it
     * from being added as a header twice.
     */
    val layoutRecentGames: LayoutRecentGames by lazy { LayoutRecentGames(mContext) }
    val layoutLuckey: LayoutLuckey by lazy { LayoutLuckey(mContext) }

    /**
     * Runs on IO after a 1.5 s delay and skips the request when the stored millisecond timestamp
     * formats to the same yyyy-MM-dd as now in the default time zone. With no stored value the
     * default 0 gives a different day, so the record is fetched. Any exception is swallowed.
     */
    private fun checkSigninRecord() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                delay(1500)
                val lastTimeMills = MmkvHelper.getInstance().getLongValue("last_get_signin_record", 0)
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val last = sdf.format(lastTimeMills)
                val now = sdf.format(System.currentTimeMillis())
                if (last == now) {
                    return@launch
                }
                getSigninRecord()
            } catch (e: Exception) {
                // do nothing
            }
        }
    }

    /**
     * Runs on the lifecycle scope's main dispatcher, so the view updates happen on the UI thread.
     * Only code 0 is applied, and a missing ticket count or validate_points value falls back to 0.
     */
    private fun getSigninRecord() {
        lifecycleScope.launch {
            try {
                var res = GameApiClient.getSigninRecord();
                if (res.code == 0) {
                    val tickets = res.data.draw_lottery_tickets
                    updateLuckeyLayout(tickets ?: 0)
                    val points = res.data.user_points_info?.validate_points
                    updateTicketAndJifeng(res.data.draw_lottery_tickets ?: 0, points ?: 0)
                }
            } catch (e: Exception) {
                // 签到记录获取失败时忽略
            }
        }
    }


    /**
     * Only stores the count; this method does not touch any view.
     */
    fun updateLuckeyLayout(_drawLotteryTickets: Int) {
        drawLotteryTickets = _drawLotteryTickets
    }


    private fun initListener() {
        // Opens IntegralActivity with the last known points and tickets, which stay 0 until an
        // update arrives.
        v.llEmpty.setOnDebouncedClickListener {
            IntegralActivity.companion.start(mContext, mJifen, mTicket)
        }

        v.llBottom.setOnDebouncedClickListener() {
            vm.onBottomRandomRecommend()
        }

        // Uses a plain click listener, so the press animation and the network check run on every
        // tap. Without a connection a toast is shown and VipUtil.payVip is not reached.
        v.llOptional?.setOnClickListener {
            Log.d(TAG, "initListener: no ad")
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_small)
            v.llOptional?.startAnimation(animation)
            if(!NetworkUtils.isConnected()) {
                ToastUtils.showToastRes(R.string.gamect_network_error)
                return@setOnClickListener
            }
            VipUtil.payVip(mContext, false, true)
        }
    }

    private fun initReminder() {
        // Defaults to true, so the reminder shows until the user dismisses it; the dismissal is
        // persisted and keeps it hidden on later launches.
        var isNeedShowOfflineRemind: Boolean = MmkvHelper.getInstance().getBooleanValue("IS_NEED_SHOW_OFFLINE_REMIND", true)
        if (isNeedShowOfflineRemind) {
            v.llSearch.visibility = View.VISIBLE
        } else {
            v.llSearch.visibility = View.GONE
        }
        v.ivSearch.setOnDebouncedClickListener {
            v.llSearch.visibility = View.GONE
            MmkvHelper.getInstance().put("IS_NEED_SHOW_OFFLINE_REMIND", false)
        }
    }

    var hasInitRecent = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(23)
    override fun initViews() {
        v.tvEmpty.text = getText(R.string.common_appname)
        val fragmentManager = activity?.supportFragmentManager

        // 设置一个空的数据源，用于适配器
        val initialData = mutableListOf<HomePageData>()
        val callback = this
        // The adapter starts with an empty list, plus the fragment manager and lifecycle; the real
        // data arrives later through homePageDataListLD in initVM.
        homePageAdapter = HomePageAdapter(callback, fragmentManager, R.layout.item_home_page, initialData, lifecycle)

        v.recyclerView.layoutManager = LinearLayoutManager(activity)
        v.recyclerView.adapter = homePageAdapter
        // 空视图
        homePageAdapter?.setEmptyView(R.layout.layout_empty2)
        // Tapping the empty view retries every initial load: the home list, the sign-in record,
        // recent games and the ranked challenge.
        homePageAdapter?.emptyLayout?.setOnClickListener {
            // 刷新点击事件
            vm.getHomePageList()
            getSigninRecord()
            updateRecentGames()
            vm.getRankedGameGetInfo()
        }
        // Keeps up to 30 scrolled-off item views without rebinding them.
        v.recyclerView.setItemViewCacheSize(30);
        v.swipeRefresh?.setOnRefreshListener {
            Log.d(TAG, "onRefresh: start..")
            // Counts refreshes and records when the first one started; the count goes up even when
            // the refresh is then aborted for lack of network.
            if (currentRefreshCount == 0) {
                firstRefreshTime = System.currentTimeMillis()
            }
            currentRefreshCount ++
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToastRes(R.string.gamect_network_error);
                v.swipeRefresh?.isRefreshing = false
                return@setOnRefreshListener
            }
            // The spinner is stopped later by the REFESH_END or REFRESH_NET_ERROR branch of the
            // refreshStatus observer in initVM.
            vm.getHomePageList(false)
        }
        v.swipeRefresh?.setColorSchemeResources(R.color.c5)
        v.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            val TAG = "OnScrollListener"

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visibility is recomputed only once scrolling settles, so videos are not started
                // and stopped in the middle of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    emitVisibleItems()
                }

                // Runs on every state change, including drag start and settling, not only on idle.
                showBottomRandomBtnAction()
                updateRefresh(recyclerView)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView reports zero deltas after a layout pass, so rows that appear
                // without a user scroll still get onShow and video handling.
                val stateIdle = dx == 0 && dy == 0
                if (stateIdle) {

                    emitVisibleItems()
                }
            }
        })

        // 游戏签到
        getSigninRecord()
        // 最近的游戏，历史记录
        updateRecentGames()
        // 进行游戏挑战
        vm.getRankedGameGetInfo()

        initReminder()

        initListener()

        // Paired with unregister in onDestroyView; vipEvent and showLotteryPop receive events only
        // between the two calls.
        EventBusUtils.register(this)

        reportNewUser()
    }

    private fun reportNewUser() {
        // Sends the homepage_newuser module event only when ModuleReporter reports a first use.
        val isNewUser = ModuleReporter.instance.isFirstUserApp()
        if (isNewUser) {
            LotteryModuleBehaviorEvent.reportModule("homepage_newuser")
        }
    }

    /**
     * Builds the MMKV cache key for a module id, e.g. id 12 gives LOCAL_HOME_MODULE_12;
     * loadModuleGamesById reads and writes under this key.
     */
    fun getModuleKey(id:Int): String {
        return "LOCAL_HOME_MODULE_$id";
    }

    /**
     * Tag cache key with its own prefix, so a tag and a module with the same id, say 7, do not
     * overwrite each other's cache.
     */
    fun getTagKey(id:Int): String {
        return "LOCAL_HOME_TAG_$id";
    }

    var firstRefreshTime: Long = 0L
    var currentRefreshCount: Int = 0
    var refreshAllCount: Int = 3
    /**
     * Allows pull-to-refresh only while the first attached child's top is at or below the list
     * top; with no children the top counts as 0, so an empty list can still be refreshed. Once
     * scrolled, e.g. a top of -40, any running spinner is stopped and the gesture is disabled.
     */
    fun updateRefresh(recyclerView: RecyclerView) {
        val topRowVerticalPosition =  if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
        Log.d(TAG, "onScrolled: topRowVerticalPosition is ${topRowVerticalPosition}")
        if (topRowVerticalPosition >= 0)
            v.swipeRefresh?.isEnabled = true;
        else {
            Log.d(TAG, "onScrolled: isRefresh is ${v.swipeRefresh?.isRefreshing}")
            v.swipeRefresh?.isRefreshing = false;
            v.swipeRefresh?.isEnabled = false;
        }
    }

    /**
     * Posts EventMarkerFour on EventBus; onFun2 posts the same event.
     */
    fun onFun1() {
        EventBusUtils.post(EventMarkerFour())
    }

    fun onFun2() {
        EventBusUtils.post(EventMarkerFour())
    }

    override fun initVM() {
        // REFESH_END stops the spinner and, after a null list has been seen, scrolls back to the
        // first item; REFRESH_NET_ERROR stops the spinner and shows the network toast.
        vm.refreshStatus.observe(this, Observer { refreshStatus ->
            if (refreshStatus == HomeFragmentVM.REFESH_END) {
                if (isShowNoNet) {
                    Log.d(TAG, "initVM: will scroll top")
                    v.recyclerView?.smoothScrollToPosition(0)
                }
                v.swipeRefresh?.isRefreshing = false
            } else if (refreshStatus == HomeFragmentVM.REFRESH_NET_ERROR) {
                v.swipeRefresh?.isRefreshing = false
                ToastUtils.showToastRes(R.string.gamect_network_error)
            }
        })

        vm.homePageDataListLD.observe(this, Observer { data ->
            if (null != data) {
                // The new list replaces the adapter data. The coroutine refreshes recent games and
                // waits one second, so the new rows are laid out before emitVisibleItems measures
                // them.
                homePageAdapter?.setList(data)
                lifecycleScope.launch {
                    updateRecentGames()
                    delay(1000L)
                    emitVisibleItems()
                }
                if (drawLotteryTickets != null) {
                    updateLuckeyLayout(drawLotteryTickets!!)
                }
            } else {
                // 没有网络
                isShowNoNet = true;
                // A null list is treated as offline: the offline empty view replaces the default
                // one and the adapter is redrawn.
                homePageAdapter?.setEmptyView(R.layout.layout_empty_with_offline)
                homePageAdapter?.notifyDataSetChanged()
            }
        })

        vm.rGGetInfoModelLD.observe(this, Observer { data ->
            updateGameChanger(data)
        })

        // Each FlowEvent reloads the recent games header from the database.
        LiveDataBus.getInstance().getLiveData(FlowEvent::class.java)?.observe(this, Observer {
            updateRecentGames()
        })

        LiveDataBus.getInstance().getLiveData(LotteryInfoEvent::class.java)?.observe(this, Observer {
            // Lottery info supplies tickets and total_points, whereas getSigninRecord fills the
            // same display from validate_points.
            updateTicketAndJifeng(it.data.draw_lottery_tickets ?: 0, it.data.total_points ?: 0)
            updateLuckeyLayout(it.data.draw_lottery_tickets ?: 0)
        })

        LiveDataBus.getInstance().getLiveData(LotteryTicketEvent::class.java)?.observe(this, Observer {
            updateLuckeyLayout(it.data.draw_lottery_tickets ?: 0)
        })

        LiveDataBus.getInstance().getLiveData(TicketAndPointEvent::class.java)?.observe(this, Observer {
            updateTicketAndJifeng(it.ticket,it.point)
            updateLuckeyLayout(it.ticket)
        })

        LiveDataBus.getInstance().getLiveData(PointEvent::class.java)?.observe(this, Observer {
            updateJifeng(it.point)
        })
        LiveDataBus.getInstance().getLiveData(EventMarkerFive::class.java)?.observe(this, Observer {
            // EventMarkerFive forces a sign-in fetch without the same-day check in
            // checkSigninRecord.
            getSigninRecord()
        })
        LiveDataBus.getInstance().getLiveData(EventMarkerSix::class.java)?.observe(this, Observer {
            hideLotteryPop()
        })
    }

    private fun updateGameChanger(rgGetInfoModel: RGGetInfoModel) {
        lifecycleScope.launch {
            // Created on the first result only; later results just call setData on the same view.
            if (layoutGameChallenger == null) {
                layoutGameChallenger = LayoutGameChallenger(mContext, lifecycle)
            }
            layoutGameChallenger?.let { challenger ->
                // 还没加到列表头部时才添加
                if (layoutGameChallenger?.parent == null) {
                    // The parent check keeps repeated results from adding the challenger header
                    // twice.
                    homePageAdapter?.addHeaderView(challenger)
                }
                layoutGameChallenger?.setData(rgGetInfoModel)
            }
        }
    }

    private fun updateJifeng(mJifen: Int) {
        // Shows llEmpty and formats the points with GameCenterConfig.formatter; unlike
        // updateTicketAndJifeng it leaves the ticket count unchanged.
        v.llEmpty.visibility = View.VISIBLE
        v.nameTv.text = GameCenterConfig.formatter.formatCount(mJifen.toFloat())
        this.mJifen = mJifen
        Log.d(TAG, "updateJifeng: mJifen is $mJifen")
    }

    private fun updateTicketAndJifeng(mTicket: Int, mJifen: Int) {
        // Tickets are shown as a plain integer, while points go through formatCount.
        v.tvCount.text = mTicket.toString()
        v.nameTv.text = GameCenterConfig.formatter.formatCount(mJifen.toFloat())
        this.mJifen = mJifen
        this.mTicket = mTicket
        Log.d(TAG, "updateTicketAndJifeng: mJifen is $mJifen")
        Log.d(TAG, "updateTicketAndJifeng: mTicket is $mTicket")
    }

    private fun updateRecentGames() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The database query runs on IO; header changes and scrolling are switched to Main.
            val list = AppDataBase.getInstance().recentGameDao().queryRecent()
            Log.d(TAG, "updateRecentGames: list.size is ${list.size}")
            if (list.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    if (layoutRecentGames.parent == null) {
                        // Inserted at header index 0, so recent games sit before any header that
                        // is already attached, such as the challenger.
                        homePageAdapter?.addHeaderView(layoutRecentGames, 0)
                    }
                    layoutRecentGames.setData(list.toList())
                    // Scrolls to the top once per fragment instance so the newly inserted header
                    // is in view; later updates keep the user's position.
                    if (!hasInitRecent) {
                        hasInitRecent = true
                        v.recyclerView.scrollToPosition(0)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    // An empty query passes null but leaves an already attached header in place.
                    layoutRecentGames.setData(null)
                }
            }
        }
    }

    /**
     * 遍历可见的 view，通知展示并更新视频播放
     */
    fun emitVisibleItems() {
        // Only LinearLayoutManager is handled; with any other manager this method does nothing.
        val manager = v.recyclerView.layoutManager
        if (manager is LinearLayoutManager) {
            val firstVisiblePosition = manager.findFirstVisibleItemPosition()
            val lastVisiblePosition = manager.findLastVisibleItemPosition()
            var visibleItems = ArrayList<Int>()

            val visibleVideoLayoutList = ArrayList<View>()
            var lastVideoLayout:IVideoLayout? = null;
            var i = firstVisiblePosition
            // When first exceeds last, nothing is visited. When both are NO_POSITION (-1), the
            // loop runs once, finds no view and stops.
            if (i > lastVisiblePosition) {
            } else {
                do {
                    val itemView = manager.findViewByPosition(i)
                    if (itemView != null) {
                        val rect = Rect()
                        // getGlobalVisibleRect returns false for a view fully clipped off screen,
                        // so only rows with some part on screen count.
                        if (itemView.getGlobalVisibleRect(rect)) {
                            visibleItems.add(i)
                            // 视频布局
                            if (itemView is IVideoLayout) {
                                // Video rows qualify by their visible share. With a 500 px row
                                // showing 250 px, Layout8 needs more than 200 and qualifies, while
                                // Layout8V2 needs more than 300 and does not. Any other
                                // IVideoLayout never qualifies.
                                val showView = when (itemView) {
                                    is Layout8 -> rect.height() > itemView.height * 0.4 && rect.height() > 0
                                    is Layout8V2 -> rect.height() > itemView.height * 0.6 && rect.height() > 0
                                    else -> false
                                }
                                if (showView) {
                                    // Overwritten on each match, so the lowest qualifying video
                                    // row on screen is the one that plays.
                                    lastVideoLayout = itemView
                                    visibleVideoLayoutList.add(itemView)
                                }
                            }
                        }
                    }
                    if (i == lastVisiblePosition) {
                        break
                    }
                    i ++
                } while (true);
            }

            // onShow is called on every visible BaseModuleLayout each time this runs, so each
            // scroll stop calls it again.
            visibleItems.forEach {
                val v = manager.findViewByPosition(it)
                if (v is BaseModuleLayout) {
                    v.onShow()
                }
            }

            // With no qualifying video row, all Jzvd players are released.
            if (lastVideoLayout != null) {
                lastVideoLayout!!.startPlay()
            } else {
                releaseAllVideos()
            }
        }
    }


    /**
     * 是否展示底部随机推荐按钮
     */
    fun showBottomRandomBtnAction() {
        // The bottom button appears once the list is scrolled more than 1.5 screen heights, e.g.
        // more than 3000 px on a 2000 px screen; the show event is reported only when the button
        // changes from hidden to visible.
        lifecycleScope.launch {
            val scrollHeight = v.recyclerView.computeVerticalScrollOffset()
            if (scrollHeight > ScreenUtils.getScreenHeight() * 1.5f) {
                if (v.llBottom.visibility != View.VISIBLE) {
                    v.llBottom.visibility = View.VISIBLE
                    GameModuleBehaviorEvent.report("recommendgame_randombutton_show")
                }
            } else {
                // 进来最开始要把它隐藏掉
                if (v.llBottom.visibility != View.GONE) {
                    v.llBottom.visibility = View.GONE
                }
            }
        }
    }

    fun isShowAd() {
        // llOptional is shown only for non-VIP users who have a connection.
        if (VipUtil.isVip()) {
            v.llOptional?.visibility = View.GONE
            return
        }
        if (!NetworkUtils.isConnected()) {
            v.llOptional?.visibility = View.GONE
            return
        }
        v.llOptional?.visibility = View.VISIBLE
    }

    fun releaseAllVideos() {
        Jzvd.releaseAllVideos()
    }

    override fun onDestroyView() {
        // Tears down what initViews set up: video players, adapter resources and the EventBus
        // registration, all before super.
        releaseAllVideos()
        homePageAdapter?.onDestroy()
        EventBusUtils.unregister(this);
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Jzvd pauses the current player together with the fragment, and onResume resumes it.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-checks the daily sign-in record and the ad button, since either may have
        // changed while the fragment was away.
        checkSigninRecord()
        Jzvd.goOnPlayOnResume()
        isShowAd()
    }

    /**
     * Cache then network: a cached ModuleGamesModel is delivered first on Main, then the server
     * copy is fetched, stored and delivered again only if it differs by equals, so function runs
     * once or twice. With no cache it runs once after a successful fetch. A non-zero code or any
     * exception keeps whatever was last delivered, which is nothing on an empty cache.
     */
    override fun loadModuleGamesById(moduleConfig: ModuleConfig, id:Int, function: (data: ModuleGamesModel) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val local = MmkvHelper.getInstance().getParcelable(getModuleKey(id), ModuleGamesModel::class.java)
                if (local != null) {
                    Log.d(HOMECACHE_TAG,  "缓存中有数据:$id");
                    withContext(Dispatchers.Main) {
                        function(local);
                    }

                    val res = GameApiClient.getModuleGames(id, 1, 0, ModuleReporter.instance.logModuleInfo(moduleConfig))
                    if (res.code == 0) {
                        // The cache is rewritten even when the data is unchanged.
                        MmkvHelper.getInstance().putParcelable(getModuleKey(id), res.data)
                        if (local == res.data) {
                            Log.d(HOMECACHE_TAG, "数据一致不需要更新:$id")
                        } else {
                            Log.d(HOMECACHE_TAG, "数据不一致更新数据:$id")
                            withContext(Dispatchers.Main) {
                                function(res.data)
                            }
                        }
                    }
                } else {
                    val res = GameApiClient.getModuleGames(id, 1, 0, ModuleReporter.instance.logModuleInfo(moduleConfig))
                    if (res.code == 0) {
                        MmkvHelper.getInstance().putParcelable(getModuleKey(id), res.data)
                        withContext(Dispatchers.Main) {
                            function(res.data)
                        }
                    }
                }
            } catch (e: Exception) {
                // 加载失败时忽略
            }
        }
    }

    /**
     * Same cache-then-network flow as loadModuleGamesById, keyed by getTagKey and without module
     * reporting info.
     */
    override fun loadTagGamesById(id:Int, function: (data: TagGamesModel) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val local = MmkvHelper.getInstance().getParcelable(getTagKey(id), TagGamesModel::class.java)
                // Requests the first page of six games for the tag; the same map serves both the
                // cached and the uncached path.
                val map = mapOf("tag_id" to id, "page" to 1, "size" to 6, "ranklist_type" to 100)
                if (local != null) {
                    Log.d(HOMECACHE_TAG, "TAG缓存中有数据:$id");
                    withContext(Dispatchers.Main) {
                        function(local);
                    }

                    val res = GameApiClient.getTagGames(map)
                    if (res.code == 0) {
                        MmkvHelper.getInstance().putParcelable(getTagKey(id), res.data)
                        if (local == res.data) {
                            Log.d(HOMECACHE_TAG, "TAG数据一致不需要更新:$id")
                        } else {
                            Log.d(HOMECACHE_TAG, "TAG数据不一致需要更新:$id")
                            withContext(Dispatchers.Main) {
                                function(res.data)
                            }
                        }
                    }
                } else {
                    val res = GameApiClient.getTagGames(map)
                    if (res.code == 0) {
                        MmkvHelper.getInstance().putParcelable(getTagKey(id), res.data)
                        withContext(Dispatchers.Main) {
                            function(res.data)
                        }
                    }
                }
            } catch (e: Exception) {
                // 加载失败时忽略
            }
        }
    }

    fun hideLotteryPop() {
        // Hides both lottery banners; EventMarkerSix events also reach this method.
        v.llTop.visibility = View.GONE
        v.llContent.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipEvent(event: FlagValue) {
        isShowAd()
        Log.d(TAG, "HomeFragment vipEvent: start.... ")
        v.llOptional?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLotteryPop(lotteryEvent: ScoreValue) {
        // EventBus entry point that forwards the ScoreValue value to the Int overload.
        val type = lotteryEvent.value
        Log.d(TAG, "showLotteryPop: type is $type")
        showLotteryPop(type)
    }


    fun showLotteryPop(type: Int) {
        Log.d(TAG, "showLotteryPop: type is $type")
        // Set before the coroutine starts, so a later call supersedes any block still waiting for
        // resume.
        mCurrentLotteryType = type
        // launchWhenResumed suspends until the fragment is resumed, so a popup requested in the
        // background appears when the user returns.
        lifecycleScope.launchWhenResumed {
            // 只展示最近一次请求的抽奖类型
            if (type != mCurrentLotteryType) return@launchWhenResumed
            // Type 1 shows only llTop and type 2 only llContent; any other type leaves visibility
            // as it was but still rebinds both listeners.
            if (type == 1) {
                v.llTop.visibility = View.VISIBLE
                v.llContent.visibility = View.GONE
            } else if (type == 2) {
                v.llTop.visibility = View.GONE
                v.llContent.visibility = View.VISIBLE
            }
            // A click on either banner hides both before acting; llTop opens LotteryActivity when
            // connected.
            v.llTop.setOnClickListener {
                v.llTop.visibility = View.GONE
                v.llContent.visibility = View.GONE
                if (NetworkUtils.isConnected()) {
                    context?.let {
                        LotteryActivity.start(it)
                    }
                } else {
                    ToastUtils.showToastRes(R.string.gamect_network_error)
                }
            }
            v.llContent.setOnClickListener {
                v.llTop.visibility = View.GONE
                v.llContent.visibility = View.GONE
                if (NetworkUtils.isConnected()) {
                    //打开我的抽奖page
                    val lastUerLotteryInfo = LotteryUtil.getLastUserLottery()
                    // Builds the user's numbers and the draw's numbers from the last stored
                    // lottery as LotteryCircleModel items, converting each with toInt; a missing
                    // list gives an empty result.
                    val otherNumbers = ArrayList<LotteryCircleModel>()
                    lastUerLotteryInfo?.let {
                        it.user_numbers?.let {
                            for (number in it) {
                                otherNumbers.add(
                                    number.toInt().let {
                                        val item = LotteryCircleModel()
                                        item.value = it
                                        item
                                    }
                                )
                            }
                        }
                    }

                    val targetNumbers = ArrayList<LotteryCircleModel>()
                    lastUerLotteryInfo?.let {
                        it.involved_lottery?.let {
                            it.lottery_numbers?.let {
                                for (number in it) {
                                    targetNumbers?.add(
                                        number.toInt().let {
                                            val item = LotteryCircleModel()
                                            item.value = it
                                            item
                                        }
                                    )
                                }
                            }
                        }
                    }

                    // LotteryRewardActivity opens only when user_shot_info exists; otherwise the
                    // click just hides the banners.
                    val userShotInfo = lastUerLotteryInfo?.user_shot_info
                    userShotInfo?.let {
                        context?.let {
                            LotteryRewardActivity.launch(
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
    }

}
