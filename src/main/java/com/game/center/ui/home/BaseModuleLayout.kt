/*
 * Serves as the base view for a home-page game module. It hides itself when bound data has no
 * games, sends game clicks to the event bus, and opens the "more" list screen for a module or a
 * rank. It reports a game's exposure only the first time its id is seen. All exposure paths (home
 * page, recent games, player recommendation) share one id map, so an id reported on one path is
 * skipped on the others until onDestroy clears the map.
 */
package com.game.center.ui.home

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylerix.android.base.db.RecentGameBean
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.game.center.net.model.ModuleConfig
import com.game.center.net.model.Tag
import com.game.center.net.model.TagGamesModel
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.MoreGameListActivity

import app.center.event.GameItemClickEvent
import app.util2.EventBusUtils

open class BaseModuleLayout : FrameLayout, ISimpleModuleView, IHomePageView {

    val BASE_TAG = "BaseModuleLayout"
    // 已上报曝光的游戏 id，避免重复上报
    var map = hashMapOf<Int, String>()
    val placeholderColor = Color.parseColor("#F5F5F5")

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(context: Context, attributeSet: AttributeSet, defStyleRes: Int, defFloat: Int) : super(
        context,
        attributeSet,
        defStyleRes,
        defFloat
    )

    open fun onShow() {
    }

    /**
     * After clearing, every game id counts as unseen, so exposures are reported again.
     */
    override fun onDestroy() {
        map.clear()
    }

    open fun onMoreModuleClick(module: ModuleConfig, position: Int, name: String?) {
        MoreGameListActivity.startWithModule(context, module, position, name)
    }

    open fun onMoreTagClick(position: Int, name: String?) {
        MoreGameListActivity.startWithRank(context, position, name)
    }

    open fun onGameItemClick(gameItem: GameItem) {
        Log.i(BASE_TAG, "click:${gameItem.name},${gameItem.game_id},${gameItem.url}")
        val event = GameItemClickEvent(1, gameItem)
        event.state = true
        EventBusUtils.post(event)
    }

    /**
     * Only the first call for a given game id records it and reports it. Repeat calls do nothing,
     * and an item with a null game_id is never reported.
     */
    open fun onGameItemShowAction(tag: Tag?, gameItem: GameItem) {
        gameItem.game_id ?.let {
            if (!map.contains(it)) {
                map[it] = ""
                onGameItemShow(gameItem)
            }
        }
    }

    open fun onGameItemShowAction(module: ModuleGamesModel?, gameItem: GameItem) {
        gameItem.game_id?.let {
            if (!map.contains(it)) {
                map[it] = ""
                onGameItemShow(gameItem)
            }
        }
    }

    private fun onGameItemShow(gameItem: GameItem) {
        gameItem.game_id?.let {
            // A null name is reported as an empty string.
            GameShowClickEvent.reportShowByName("/homepage", it, gameItem.name ?: "")
        }
    }

    //最近游戏显示埋点
    fun onRecentGameItemShow(gameItem: RecentGameBean) {
        gameItem.game_id?.let {
            if (!map.contains(it)) {
                map[it] = ""
                // Recent games are reported without a name but still use the shared map, so an id
                // already shown on the home page is not reported here.
                GameShowClickEvent.reportShowByName("/my", it)
            }
        }
    }

    //玩家推荐位埋点
    open fun onGamerRecommendShow(gameItem: GameItem) {
        gameItem.game_id?.let {
            if (!map.contains(it)) {
                map[it] = ""
                GameShowClickEvent.reportShowByName("/playerrecomd_home", it, gameItem.name ?: "")
            }
        }
    }

    override fun bindModuleGamesData(moduleGamesModel: ModuleGamesModel, moduleConfig: ModuleConfig) {
        // The interface's default binding runs first. An empty or null list then hides every child
        // and the layout itself, and a non-empty list makes only the layout visible again.
        super<ISimpleModuleView>.bindModuleGamesData(moduleGamesModel, moduleConfig)
        if (moduleGamesModel.game_items.isNullOrEmpty()) {
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    getChildAt(i).visibility = View.GONE
                }
            }
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
    }

    override fun bindTagGamesData(tag: Tag, tagGamesModel: TagGamesModel) {
        super<ISimpleModuleView>.bindTagGamesData(tag, tagGamesModel)
        // Unlike module binding, this changes only the layout's own visibility and leaves its
        // children as they are.
        if (tagGamesModel.game_items.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
    }

    open fun emitVisibleItems(layoutManager: RecyclerView.LayoutManager): List<Int> {
        val firstVisibleItems: MutableList<Int> = ArrayList()
        // Any other layout manager yields an empty list.
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            val firstVisibleItemIndex = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemIndex = linearLayoutManager.findLastVisibleItemPosition()
            // With no items both indexes are -1 (NO_POSITION), so the loop checks position -1,
            // finds no view and adds nothing. With first 2 and last 5, positions 2 to 5 are
            // checked.
            for (i in firstVisibleItemIndex..lastVisibleItemIndex) {
                val findViewByPosition = linearLayoutManager.findViewByPosition(i)
                // getLocalVisibleRect is true when any part of the view is on screen, so partly
                // visible items count.
                if (findViewByPosition?.getLocalVisibleRect(Rect()) == true) {
                    firstVisibleItems.add(i)
                }
            }
        }
        return firstVisibleItems
    }

    open fun optimizeRv(rv: RecyclerView, count: Int = 6) {
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        // The cache keeps up to count off-screen item views bound, 6 by default.
        rv.setHasFixedSize(true)
        rv.setItemViewCacheSize(count)
    }
}
