/*
 * Routes a ticket event: ticket 1 opens the more-games dialog, and ticket 2 reports an exit for
 * the current game, then goes home; other values do nothing.
 */
package com.game.center.ui

import app.center.event.TicketEvent
import com.game.center.statistics.event.GameModuleBehaviorEvent

fun GameWebViewActivity.handleRecommendControlEvent(event: TicketEvent) {
    if (event.ticket == 1) { //展示更多游戏
        showMoreDialog()
    } else if (event.ticket == 2) { //跳回首页
        gameItem?.game_id?.let {
            GameModuleBehaviorEvent.reportWithGameId(it, "ingamerecommend_wall_exit")
        }
        homeClickHandle()
    }
}
