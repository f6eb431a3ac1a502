/*
 * Shows the personal tab: the user's avatar and nickname, an unread-message badge, a three-column
 * grid of recently played games, and an offline panel that replaces the recent and message
 * sections when there is no network. The grid is fed by the view model's recentGames LiveData,
 * which is asked to reload whenever a FlowEvent arrives on LiveDataBus. Game clicks and the
 * offline button are posted as EventBus events. That is why the fragment registers on EventBus in
 * onCreate and unregisters in onDestroy, which also lets it receive the TypedEvent that hides the
 * badge. Avatar, nickname and badge are read again on every onResume.
 */
package com.game.center.ui.mine

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.cylerix.android.base.db.RecentGameBean
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.AuthHelper
import com.game.center.recommend.activity.PlayerMessageActivity
import com.game.center.recommend.util.PalyerRecommendUtil
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseFragment
import com.game.center.ui.login.LoginActivity
import com.game.center.ui.login.PersonActivity
import com.game.center.ui.test.TestActivity
import com.game.center.utils.LoginUtil
import app.AppContextHolder
import app.LiveDataBus
import app.util.ImageLoader2
import view.utils.setOnDebouncedClickListener
import app.center.event.GameItemClickEvent
import app.center.event.EventMarkerThree
import app.center.event.FlowEvent
import app.center.event.TypedEvent
import app.evtenor.databinding.MessageListBaseBinding
import app.gamecenter.util.GameItemConverter
import app.util2.EventBusUtils
import app.util2.FlagsHolder
import app.util2.NameFormatter
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人页面
 */
class MineFragment : BaseFragment<MineFragmentVM, MessageListBaseBinding>() {
    /**
     * Tag for the log lines written in onResume and initAvatorAndname.
     */
    val TAG: String = "MineFragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initVM() {

        super.initVM()
        // A null or empty list shows the empty layout. A non-empty list first re-checks the
        // network, which can hide the whole recent section again while offline, then shows the
        // grid and replaces all adapter data.
        vm.recentGames.observe(this, {
            if (it.isNullOrEmpty()) {
                hideRecentGame()
            } else {
                netWorkAction()
                showRecentGame()
                adapter.setList(it)
            }
        })
        // The safe call means no reload subscription is made if the bus returns no LiveData for
        // FlowEvent.
        LiveDataBus.getInstance().getLiveData(FlowEvent::class.java)?.observe(this, Observer {
            vm.updateRecentGames()
        })
    }

    override fun initViews() {
        v.run {
            recentGameList.layoutManager = GridLayoutManager(activity, 3)
            recentGameList.adapter = adapter
            // Posts a click event with source 9 and state true rather than opening the game here.
            // The lambda's adapter parameter shadows the field of the same name.
            adapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as RecentGameBean
                GameItemClickEvent(9, GameItemConverter.instance.fromRecentBean(item)).apply {
                    state = true
                    EventBusUtils.post(this)
                }

            }

            // The heading opens TestActivity only when FlagsHolder.checkFlag() returns true;
            // otherwise the click does nothing.
            recentText.setOnDebouncedClickListener {
                if (FlagsHolder.checkFlag()) {
                    TestActivity.launcher.start(mContext)
                }
            }

            ImmersionBar.with(this@MineFragment).apply {
                statusBarColor(R.color.mine_back)
                statusBarDarkFont(true)
                transparentStatusBar()
            }.init()
        }
        // Sets the initial online or offline layout before any list data arrives.
        netWorkAction()
        initListen()
    }

    private fun initListen() {
        v.btnOffline.setOnClickListener {
            EventBusUtils.post(EventMarkerThree())
        }
        v.msgLayout?.setOnClickListener { context?.let { it1 -> PlayerMessageActivity.start(it1) } }
    }


    /**
     * Uses connectivity at the moment of the call. It runs only from initViews and when a
     * non-empty recent list arrives, so a change in network alone does not update the layout.
     */
    fun netWorkAction() {
        if (!NetworkUtils.isConnected()) {
            v.notNetLayout.visibility = View.VISIBLE
            v.recentLayout.visibility = View.GONE
            v.msgLayout.visibility = View.GONE
        } else {
            v.notNetLayout.visibility = View.GONE
            v.recentLayout.visibility = View.VISIBLE
            v.msgLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the subscription lasts across view
        // recreation.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    // 游戏展示埋点
    fun onGameItemShow(game_id: Int) {
        // Every show event from this tab is reported under the page path "/mytab".
        GameShowClickEvent.reportShowByName(
            "/mytab",
            game_id
        )
    }


    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: mine start.....")
        initAvatorAndname()
        val pa = PalyerRecommendUtil
        // The badge text is capped for display: recommendType 150 shows "99", 5 shows "5", and 0
        // or less hides the badge.
        if(pa.recommendType>0){
            v.msgText.visibility = View.VISIBLE
            v.msgText.text = if(pa.recommendType>99) "99" else pa.recommendType.toString()
        }else{
            v.msgText.visibility = View.GONE
        }
    }

    /**
     * Each avatar or nickname field is applied only if present, so a missing head_img or an empty
     * nick_name leaves whatever the view already showed.
     */
    private fun initAvatorAndname() {

        val isLogin = AuthHelper.isLogined()
        Log.d(TAG, "initAvatorAndname: isLogin is $isLogin")
        if (!isLogin) {
            context?.let { LoginUtil.loadHeadImage(it, v.avatarView) }
            LoginUtil.showNickname(v.avatarText)
        } else {
            val userInfo = AuthHelper.getAuth()
            val photoView = v.avatarView
            userInfo?.head_img?.let { headImg ->
                ImageLoader2.loadImageUrl(
                    AppContextHolder.getInstance().getContext(),
                    headImg,
                    photoView
                )
            }
            userInfo?.nick_name?.let {
                if (!TextUtils.isEmpty(it)) {
                    val nickname = NameFormatter.format(it)
                    Log.d(LoginUtil.TAG, "toLogin: decodeNickname is $nickname")
                    v.avatarText.text = nickname
                }
            }

        }

        // The listener captures isLogin from this call. It is set again on each onResume, so it
        // follows login changes.
        v.loginLayout.setOnClickListener {

            val context = context
            if (!isLogin) {
                context?.let { it1 -> LoginActivity.start(it1) }
            } else {
                context?.let { it1 -> PersonActivity.start(it1) }
            }
        }
    }

    private fun showRecentGame() {
        v.run {
            emptyLayout.visibility = View.GONE
            recentGameList.visibility = View.VISIBLE
            recentText.visibility = View.VISIBLE
        }
    }

    private fun hideRecentGame() {
        v.run {
            recentGameList.visibility = View.GONE
            recentText.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }


    /**
     * Starts empty and is filled only through setList in the recentGames observer. It is an inner
     * class so that binding can call onGameItemShow.
     */
    var adapter = RecentGameAdapter(data = java.util.ArrayList())

    inner class RecentGameAdapter(
        layoutId: Int = R.layout.item_mine_recent_game,
        data: MutableList<RecentGameBean>
    ) :
        BaseQuickAdapter<RecentGameBean, BaseViewHolder>(layoutId, data) {

        // Runs on every bind, including rebinds while scrolling, so the same game can be reported
        // as shown more than once. Items with a null game_id are not reported.
        override fun convert(holder: BaseViewHolder, item: RecentGameBean) {
            holder.getView<ImageView>(R.id.ivIcon).also {
                ImageLoader2.loadAllCorners(
                    it.context,
                    it,
                    item.icon_url,
                    10
                )
            }
            holder.setText(R.id.tvTitle, item.name)
            item.game_id?.let { it1 -> onGameItemShow(it1.toInt()) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeRedMsgCircleView(removeRedMsgCircleView: TypedEvent) {
        // Called on the main thread. Only the type "REMOVE_TYPE" hides the badge; other types are
        // ignored.
        if (removeRedMsgCircleView.type == "REMOVE_TYPE") v.msgText.visibility = View.GONE
    }
}
