package com.game.center.ui

import app.center.event.GameItemClickEvent
import app.model.GameApiClient
import app.util2.EventBusUtils

suspend fun GameWebViewActivity.startGameByGameId(gameId: String) {
    try {
        val gameResponse = GameApiClient.getGame(gameId)
        // The event is posted and the activity finished only for code 0 with non-null data.
        // Exceptions leave the activity open.
        if (gameResponse.code == 0) {
            gameResponse.data?.also {
                EventBusUtils.post(GameItemClickEvent(5, it))
                finish()
            }
        }
    } catch (e: Exception) {
    }
}
