/*
 * Shows a home-feed row of recommended games, where each card pairs a game with the first user who
 * recommended it. The host first passes its Lifecycle to init(lifecycle), which observes it,
 * builds the views and starts a fetch in that lifecycle's coroutine scope. The row stays hidden
 * until the fetch returns code 0 and a non-empty list, which fills the horizontal adapter; any
 * other result keeps it hidden. Tapping a card reports a statistic and posts a click event for its
 * game, and the more label opens the full recommendation screen.
 */
package com.game.center.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtils
import app.util.ImageLoader2
import game.center.resource.ViewIds
import app.center.event.GameItemClickEvent
import app.model.GameApiClient
import app.util2.EventBusUtils
import app.util2.NameFormatter
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.RecommendUserModel
import com.game.center.net.model.UserRecommendGameModel
import com.game.center.recommend.activity.PlayerRecommendActivity
import com.game.center.statistics.event.GameShowClickEvent
import kotlinx.coroutines.launch

class LayoutGamerRecommend(context: Context, attributeSet: AttributeSet) : BaseModuleLayout(context, attributeSet), LifecycleOwner, LifecycleObserver {
    /**
     * Set only by init(lifecycle); reading lifecycle or lifecycleScope before that throws, so the
     * no-argument init() must not run first.
     */
    private lateinit var myLifecycle: Lifecycle

    override val lifecycle: Lifecycle
        get() = myLifecycle

    val TAG = LayoutGamerRecommend::class.java.simpleName

    var adapter = GamerRecommendAdapter(data = mutableListOf())

    fun getRV(): RecyclerView {
        return findViewById(ViewIds.rv)
    }

    init {

        LayoutInflater.from(context).inflate(R.layout.layout_gamer_recommend, this)
    }

    // The home feed hands the row its host's lifecycle when it binds it.
    fun init(lifecycle: Lifecycle) {
        myLifecycle = lifecycle
        myLifecycle.addObserver(this)

        // Runs after the observer is added, so the fetch started by loadData has a lifecycle to
        // scope to.
        init()
    }

    private fun loadData() {
        // The coroutine belongs to the host lifecycle and is cancelled when it is destroyed; a
        // cancellation raised inside the try is itself an Exception and also ends in onFail.
        lifecycleScope.launch {
            try {
                val map = mapOf<String, Any>("scenes" to 1)
                val baseResponse = GameApiClient.getUserRecommendGames(map)
                // Only code 0 with a non-empty list shows the row; a non-zero code, a null or
                // empty list, or a thrown exception all hide it.
                if (baseResponse.code == 0) {
                    val list =
                        baseResponse.data.user_recommend_game_list
                    if (list.isNullOrEmpty()) {
                        onFail()
                    } else {
                        onSuc(list)
                    }
                } else {
                    onFail()
                }
            } catch (e: Exception) {
                onFail()
            }
        }
    }

    private fun onFail() {
        findViewById<LinearLayout>(ViewIds.container).visibility = View.GONE
    }

    private fun onSuc(list: java.util.ArrayList<RecommendUserModel>) {
        findViewById<LinearLayout>(ViewIds.container).visibility = View.VISIBLE
        adapter.setList(list)
    }

    fun getData(index: Int): GameItem? {

        // Returns null for any index at or past the end; with 3 cards, index 3 gives null while
        // index 2 gives the third card's game, which may itself be null.
        return if (index < adapter.data.size) adapter.getItem(index).game else null
    }

    fun hasData(): Boolean {
        return adapter.data.size > 0
    }

    fun init() {
        initView()
        loadData()
    }

    fun initView() {
        // Hidden here so the row takes no space until onSuc makes it visible.
        findViewById<LinearLayout>(ViewIds.container).visibility = View.GONE
        // Left padding only, 8 dp converted to pixels, so the first card is inset from the edge.
        findViewById<RecyclerView>(ViewIds.rv).setPadding(
            DimenUtils.dp2px(
                context,
                8.0f
            ), 0, 0, 0
        )
        findViewById<RecyclerView>(ViewIds.rv).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            val item = clickedAdapter.getItem(position) as RecommendUserModel
            // The statistic is sent only when both the game and its id are present.
            item.game?.game_id?.let {
                GameShowClickEvent.report(
                    "/playerrecomd_home",
                    2,
                    it.toInt()
                )
            }
            // The event is marked as coming from home; when the item has no game, null is passed
            // to post instead of an event.
            EventBusUtils.post(
                item.game?.let {
                    GameItemClickEvent(
                        11,
                        it
                    ).apply { fromHome = true }
                })

        }
        findViewById<RecyclerView>(ViewIds.rv).adapter = adapter
        findViewById<AppCompatTextView>(ViewIds.tvMore).setOnClickListener {
            PlayerRecommendActivity.start(context)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {

    }

    inner class GamerRecommendAdapter(
        layoutResId: Int = R.layout.item_gamer_recommend,
        data: MutableList<RecommendUserModel>
    ) :
        BaseQuickAdapter<RecommendUserModel, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: RecommendUserModel) {
            val ivIcon: ImageView = holder.getView(R.id.ivIcon)
            val tvPlay: View = holder.getView(R.id.tvPlay)
            val ivAvatar: ImageView = holder.getView(R.id.ivAvatar)
            // Only the first recommending user is shown; with a null or empty list, userInfo is
            // null and those nulls go to the image loader and the formatter.
            val userInfo = item.recommend_user_list?.firstOrNull()
            ImageLoader2.loadImageUrl(ivAvatar.context, userInfo?.head_img, ivAvatar)
            holder.setText(R.id.tvName, NameFormatter.format(userInfo?.nick_name))
            // Sex 1 selects the women icon; any other value, including a missing user, selects the
            // man icon.
            holder.setImageResource(
                R.id.ivSex,
                if (userInfo?.sex == 1)
                    R.drawable.ic_women
                else
                    R.drawable.ic_man
            )
            holder.setText(R.id.tvContent, NameFormatter.format(userInfo?.evaluate_content))

            tvPlay.visibility = View.VISIBLE
            ImageLoader2.loadAllCorners(ivIcon.context, ivIcon, item.game?.icon_url, 10)
            holder.setText(R.id.tvTitle, item.game?.name)
            val sb = StringBuilder("")
            val tagList = item.game?.tag_list
            if (tagList != null) {
                for ((i, tag) in tagList.withIndex()) {
                    sb.append(tag)
                    if (i != tagList.size - 1) {
                        sb.append("|")
                    }
                }
            }
            // The grade row is always made visible, even when the game or its grade is null.
            holder.setVisible(R.id.llGrade, true)
            holder.setText(R.id.tvGrade, item.game?.grade)

        }
    }
}
