package com.game.center.ui.home

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylerix.android.base.db.RecentGameBean
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.statistics.event.GameClientBehaviorEvent
import com.game.center.statistics.event.GameShowClickEvent

import app.util.DimenUtils
import app.util.ImageLoader2
import app.center.game.event.OfflineGamesClickEvent
import app.center.event.GameItemClickEvent
import app.gamecenter.util.GameItemConverter
import app.util2.EventBusUtils

import kotlinx.android.synthetic.main.layout_module_type_2_offline.view.*

class LayoutRecentGames : BaseModuleLayout {

    var hasInit = false
    val TAG = "LayoutRecentGames"
    var adapter: RecentGameAdapter = RecentGameAdapter(data = mutableListOf())

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2_offline, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2_offline, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2_offline, this, true)
    }

    fun init() {
        clContainer.visibility = View.GONE
        tvTitle.text = resources.getString(R.string.gc_txt_recently)

        // 8 dp of start padding only; for example at density 2.0 this is 16 px.
        val sp8 = DimenUtils.dp2px(context, 8F)
        rv.setPadding(sp8, 0, 0, 0)
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                GameClientBehaviorEvent.reportBehavior(GameClientBehaviorEvent.offlineHomepageClick)
                EventBusUtils.post(OfflineGamesClickEvent())
            } else {
                val model = adapter.getItem(position) as RecentGameBean
                val event = GameItemClickEvent(3, GameItemConverter.fromRecentBean(model))
                event.state = true
                EventBusUtils.post(event)
            }
        }
        rv.adapter = adapter
        tvMore.visibility = View.GONE
        llMore.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun onGameItemShow(gameItem: RecentGameBean) {
        Log.e("RecentGame", "show:${gameItem.name}")
        // Items without a game_id are never reported; a non-numeric game_id makes toInt throw.
        gameItem.game_id?.toInt()?.let {
            //上报
            GameShowClickEvent.reportShowByName("/my", it)
        }
    }

    // Synchronized so the one-time init() cannot run twice when setData is called from more than
    // one thread.
    @Synchronized
    fun setData(data: MutableList<RecentGameBean>?) {
        if (!hasInit) {
            hasInit = true
            init()
        }
        // A dummy RecentGameBean is inserted at index 0 so the first cell is always the
        // offline-games entry; the passed list itself is mutated, so calling setData twice with
        // the same list adds a second dummy.
        data?.add(0, RecentGameBean())
        // On null input the adapter still gets a one-element list holding only the offline-games
        // entry, never an empty list.
        adapter.setList(data ?: mutableListOf<RecentGameBean>().apply { add(0, RecentGameBean()) })
    }

    inner class RecentGameAdapter(
        layoutResId: Int = R.layout.item_recent_game,
        data: MutableList<RecentGameBean>
    ) : BaseQuickAdapter<RecentGameBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: RecentGameBean) {
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            val flOffline = holder.getView<FrameLayout>(R.id.flOffline)
            // Position is found with indexOf, so index 0 means the offline-games entry only while
            // no other item equals the inserted dummy.
            when (data.indexOf(item)) {
                0 -> {
                    flOffline.visibility = View.VISIBLE
                    ivIcon.visibility = View.GONE
                    holder.setText(R.id.tvTitle, R.string.gc_txt_offlinegames)
                }
                else -> {
                    flOffline.visibility = View.GONE
                    ivIcon.visibility = View.VISIBLE
                    ImageLoader2.loadAllCornersSized(ivIcon.context, ivIcon, item.icon_url, 10)
                    holder.setText(R.id.tvTitle, item.name)
                    // Called on every bind, so a game scrolled back into view is reported again.
                    onRecentGameItemShow(item)
                }
            }
        }
    }

}
