/*
 * Shows a screen of recommended games, each with a row of users who recommended it. initData
 * reports a page-show event and sets the list or no-network visibility, then getRdGames fetches
 * the list on the IO dispatcher and hands it to the main thread. On the main thread,
 * showRecommendList builds a RecommendAdapter. Tapping a row's game area posts a
 * GameItemClickEvent and reports a click, and every bind reports a show. Each RecommendChildView
 * calls back into onLikeOrFunnyChanged, which clears that game's isShowUserMore flag so later
 * binds hide its more-users status.
 */
package com.game.center.recommend.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.model.GameApiClient
import app.evtenor.databinding.OfflineBaseBinding
import app.center.event.GameItemClickEvent
import app.util2.EventBusUtils
import app.util.ImageLoader2
import app.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.RecommendUser
import com.game.center.net.model.RecommendUserModel
import com.game.center.recommend.ui.RecommendChildView
import com.game.center.recommend.util.PalyerRecommendUtil
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerRecommendActivity : BaseActivity<NullViewModel, OfflineBaseBinding>(),
    RecommendChildView.LikeOrFunnyCallback {
    var TAG = "PlayerRecommend"
    /**
     * Gives a white status bar with dark icons, using status_bar_view as the space behind it.
     */
    override fun initStatusBar() {
        val helper = ImmersionBar.with(this)
        helper.statusBarView(R.id.status_bar_view)
        helper.statusBarColor(R.color.white)
        helper.statusBarDarkFont(true)
        helper.init()
    }

    override fun initVM() {

    }

    override fun getLayoutId(): Int = R.layout.activity_player_recomend


    fun initView() {
        v.topBarBinding.tvTitle.setText(this.resources.getString(R.string.sdk_txt_recommend))
        v.topBarBinding.ivBack.setOnClickListener { onBackPressed() }
        // Only visibility depends on connectivity here; initData still calls getRdGames afterwards
        // whether or not a connection exists.
        if (!NetworkUtils.isConnected()) {
            v.notNetLayout.visibility = View.VISIBLE
            v.recyclerView.visibility = View.GONE
        } else {
            v.notNetLayout.visibility = View.GONE
            v.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Stays null until showRecommendList runs, so onLikeOrFunnyChanged does nothing through its
     * safe calls before the first successful fetch.
     */
    var adapter: RecommendAdapter? = null
        get(): RecommendAdapter? {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * Each call creates a new adapter and layout manager, replacing any earlier list rather than
     * adding to it.
     */
    fun showRecommendList(list: ArrayList<RecommendUserModel>) {
        adapter = RecommendAdapter(
            R.layout.item_play_recommend_page, list
        )
        val createLayoutManager = LinearLayoutManager(this)
        v.recyclerView?.layoutManager = createLayoutManager
        v.recyclerView?.adapter = adapter
        // Only child views registered with addChildClickViewIds reach this listener, which is
        // gameRl from the adapter's init block.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.gameRl) {
                // Skips positions outside the current data, so a tap reported for a row that no
                // longer exists does nothing.
                if (position < adapter.data.size) {
                    Log.d(TAG, "initRv: gameRl start..")
                    val item = adapter.data[position] as RecommendUserModel
                    if (item.game != null) {
                        Log.d(TAG, "initRv: model.game != null")
                        val event =
                            GameItemClickEvent(12, item.game!!)
                        // Marks the posted event as coming from this screen, alongside the game it
                        // carries.
                        event.isInRecommendActivity = true
                        EventBusUtils.post(event)
                        // The click is reported only when the game has an id.
                        item.game!!.game_id?.toInt()?.let {
                            GameShowClickEvent.report(
                                "/playerrecomd_page",
                                2,
                                it
                            )
                        }
                    }
                }

            }
        }
    }


    inner class RecommendAdapter(layoutResId: Int, data: ArrayList<RecommendUserModel>) :
        BaseQuickAdapter<RecommendUserModel, BaseViewHolder>(
            layoutResId,
            data
        ) {

        /**
         * Binds one row: small icon, name, grade, recommending-user count, cover image and the
         * embedded RecommendChildView.
         */
        override fun convert(helper: BaseViewHolder, item: RecommendUserModel) {


            val largeIv = helper.getView<ImageView>(R.id.largeIv)
            val iconIv = helper.getView<ImageView>(R.id.iconIv)
            val samllIv = helper.getView<ImageView>(R.id.samllIv)
            val game = item.game
            ImageLoader2.loadAllCorners(context, samllIv, game?.icon_url, 10)
            helper.setText(R.id.nameTv, game?.name)
            helper.setText(R.id.tvGrade, game?.grade)
            val recommendUserCount = item.recommend_user_count
            helper.setText(R.id.userSizeTv, recommendUserCount.toString() + "")
            val firstUrl: String? = game?.cover_urls?.firstOrNull()

            // TextUtils.isEmpty is true for both null and "", so a game with no cover list or an
            // empty first URL gets the stretched default cover plus the visible default icon
            // overlay. Otherwise the overlay is hidden and the first cover is cropped and loaded.
            if (TextUtils.isEmpty(firstUrl)) {
                largeIv.setScaleType(ImageView.ScaleType.FIT_XY)
                largeIv.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.default_game1
                    )
                )

                iconIv.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.default_game_icon
                    )
                )
                iconIv.visibility = View.VISIBLE
            } else {
                iconIv.visibility = View.GONE
                largeIv.setScaleType(ImageView.ScaleType.CENTER_CROP)
                ImageLoader2.loadAllCorners(
                    context,
                    largeIv,
                    game?.cover_urls?.get(0),
                    8
                )
            }

            val view = helper.getView<View>(R.id.RecommendChileView)
            // The total is passed to the child view only when it is positive, so a count of 0 or
            // null leaves the view's previous total in place.
            if (null != recommendUserCount && recommendUserCount > 0) {
                (view as RecommendChildView?)?.setNewAllSize(recommendUserCount)
            }
            // The child view receives the game id, which is the id later handed back to
            // onLikeOrFunnyChanged.
            game?.game_id?.toInt()?.let {
                (view as RecommendChildView?)?.setNewGameId(it)
            }
            val recommendUserList: ArrayList<RecommendUser>? = item.recommend_user_list
            if (null != recommendUserList) {
                (view as RecommendChildView?)?.setData(recommendUserList)
            }
            Log.d(TAG, "convert: item.isShowUserMore is ${item.isShowUserMore}")
            (view as RecommendChildView).setLinster(this@PlayerRecommendActivity)
            // With the flag set, a count of 3 shows the more status and a count of 2 hides it.
            // With a null count, neither method is called. With the flag cleared, the status views
            // are always hidden.
            if (item.isShowUserMore) {
                if (recommendUserCount != null) {
                    if (recommendUserCount > 2) {
                        view.showMoreStatus()
                    } else {
                        view.hideStatusViews()
                    }
                }
            } else {
                view.hideStatusViews()
            }

            // A show fires on every bind, so scrolling a row back into view reports again.
            game?.game_id?.toInt()?.let {
                GameShowClickEvent.reportShowByName("/playerrecomd_page", it)
            }
        }

        /**
         * Registers gameRl as a clickable child, so its taps are delivered to the listener set in
         * showRecommendList.
         */
        init {
            addChildClickViewIds(R.id.gameRl)
        }
    }

    /**
     * Finds the first row whose game id equals gameId and clears its isShowUserMore flag, then
     * writes it back at its index. If no row matches, nothing changes. The new flag shows when
     * convert next binds that row.
     */
    override fun onLikeOrFunnyChanged(gameId: Int) {
        Log.d(TAG, "hideAll: gameId is ${gameId}")
        val item = adapter?.data?.firstOrNull { it.game?.game_id == gameId }
        Log.d(TAG, "hideAll: item is ${item}")
        if (item != null) {
            val index = adapter?.data?.indexOf(item)
            Log.d(TAG, "hideAll: index is ${index}")
            if (index != null) {
                // A matching item was taken from the same list, so -1 would mean the list changed
                // between the two lookups.
                if( index == -1 ){
                    return
                }
            }
            item.isShowUserMore = false
            if (index != null) {
                adapter?.data?.set(index, item)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // Runs before initView and the fetch, so the show is reported even when there is no
        // connection.
        GameModuleBehaviorEvent.reportWithGameId(0, "playerrecommend_show")
        initView()
        getRdGames()

    }

    /**
     * Shows loading on the main thread, then requests on the IO dispatcher. A code of 0 shows the
     * returned list. Any other code, say 500, shows the server-error text followed by "[500]". An
     * exception shows the network-error toast instead.
     */
    fun getRdGames() {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            withContext(Dispatchers.IO) {
                try {
                    val data = mapOf<String, Any>("scenes" to 2)
                    val result = GameApiClient.getUserRecommendGames(data)
                    if (result.code == 0) {
                        runOnUiThread {
                            // A null list leaves the screen without an adapter, showing nothing
                            // and no message.
                            result.data.user_recommend_game_list?.let {
                                showRecommendList(it)
                            }
                        }
                    } else {
                        val msg =
                            "${resources.getString(R.string.gc_err_serverserr)}[${result.code}]"
                        runOnUiThread {
                            ToastUtils.showToast(msg)
                        }
                    }
                } catch (e: Exception) {
                    Log.d(
                        PalyerRecommendUtil.className,
                        "getUserRecommendGames: has error ${e.printStackTrace()}"
                    )
                    runOnUiThread {
                        ToastUtils.showToastRes(R.string.gamect_network_error)
                    }
                } finally {
                    // Runs whether the request succeeded or failed, so the loading indicator is
                    // always dismissed, on the main thread.
                    runOnUiThread { dismissLoading() }
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras, because everything it shows comes from the fetch in
         * initData.
         */
        fun start(context: Context) {
            val intent = Intent(context, PlayerRecommendActivity::class.java)
            context.startActivity(intent)
        }
    }
}
