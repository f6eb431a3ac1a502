/*
 * Shows a horizontal strip of recently played games whose first cell is always a fixed
 * offline-games entry, and turns taps into event-bus posts. The constructors only inflate the
 * layout; the first setData call runs init once, guarded by hasInit, and every call replaces the
 * adapter's rows. The adapter lays out each cell by its item's position in the data: position 0
 * gets the offline panel and title string, any other position gets the game's icon, name and a
 * show report. Clicks follow the same split, posting an offline marker event for position 0 and a
 * game click event otherwise.
 */
package com.game.center.ui.home

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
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
import app.center.event.EventMarkerThree
import app.center.event.GameItemClickEvent
import app.gamecenter.util.GameItemConverter
import app.util2.EventBusUtils


class LayoutRecentGames : BaseModuleLayout {

    /**
     * Set by setData just before init runs, so the layout manager, click listener and adapter are
     * attached once per view.
     */
    var hasInit = false
    val TAG = "LayoutRecentGames"
    /**
     * Starts empty at construction; rows only arrive through setData.
     */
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

    /**
     * Needs the inflated layout, so it runs only after a constructor; setData calls it on first
     * use rather than the constructors.
     */
    fun init() {
        findViewById<View>(R.id.clContainer).visibility = View.GONE
        findViewById<TextView>(R.id.tvTitle).text = resources.getString(R.string.gc_txt_recently)

        // Only the left side is padded, so the first cell is inset while the strip still scrolls
        // to the right edge.
        val sp8 = DimenUtils.dp2px(context, 8F)
        findViewById<RecyclerView>(R.id.rv).setPadding(sp8, 0, 0, 0)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Position 0 is the blank lead row added by setData and holds no game, so it is never cast
        // or converted; any other position is treated as a RecentGameBean.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                GameClientBehaviorEvent.reportBehavior(GameClientBehaviorEvent.offlinegame_homepage_click)
                EventBusUtils.post(EventMarkerThree())
            } else {
                val model = adapter.getItem(position) as RecentGameBean
                val event = GameItemClickEvent(3, GameItemConverter.instance.fromRecentBean(model))
                // The flag is set before posting, so subscribers receive the event with state
                // already true.
                event.state = true
                EventBusUtils.post(event)
            }
        }
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<TextView>(R.id.tvMore).visibility = View.GONE
        findViewById<View>(R.id.llMore).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Nothing is reported when game_id is null.
     */
    fun onGameItemShow(gameItem: RecentGameBean) {
        Log.e("RecentGame", "show:${gameItem.name}")
        gameItem.game_id?.toInt()?.let {
            //上报
            GameShowClickEvent.reportShowByName("/my", it)
        }
    }

    /**
     * Calls on the same instance are serialized, so the hasInit check and the list replacement
     * cannot interleave between threads.
     */
    @Synchronized
    fun setData(data: List<RecentGameBean>?) {
        if (!hasInit) {
            hasInit = true
            init()
        }
        // A dummy RecentGameBean leads the rows so the first cell is always the offline-games
        // entry; on null input the adapter gets only that entry, never an empty list.
        val rows = mutableListOf(RecentGameBean())
        data?.let { rows.addAll(it) }
        // Replaces the adapter's whole list. For example, two games give rows [entry, A, B], so A
        // and B bind at positions 1 and 2.
        adapter.setList(rows)
    }

    inner class RecentGameAdapter(
        layoutResId: Int = R.layout.item_recent_game,
        data: MutableList<RecentGameBean>
    ) : BaseQuickAdapter<RecentGameBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: RecentGameBean) {
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            val flOffline = holder.getView<FrameLayout>(R.id.flOffline)
            // indexOf compares with equals and returns the first match, so if two rows are equal,
            // both bind with the index of the first one.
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
                    // Runs on every bind, so it fires again each time a cell that scrolled away is
                    // bound again.
                    onRecentGameItemShow(item)
                }
            }
        }
    }

}
