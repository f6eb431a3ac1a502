package com.game.center.ui

import app.center.event.GameItemClickEvent
import app.center.event.GameItemEvent
import app.util2.EventBusUtils

fun GameWebViewActivity.handleRecommendGameItemClickEvent(event: GameItemEvent) {
    // The click is rebroadcast as a manual click with no ranked-game info.
    EventBusUtils.post(
        GameItemClickEvent(
            from = event.position,
            gameItem = event.gameItem,
            rgGetInfoModel = null,
            state = false
        )
    )
    // The current game is ended before the web view data is cleared.
    gameOverAction()
    clearNewWebViewData(true, false)
}
