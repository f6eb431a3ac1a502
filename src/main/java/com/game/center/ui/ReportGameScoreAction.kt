/*
 * Loads a game by id, stores it as the activity's current game, then reports the score under the
 * id the server returned; any failure ends quietly without reporting.
 */
package com.game.center.ui

import app.model.GameApiClient
import com.cylerix.android.base.net.model.GameItem

suspend fun GameWebViewActivity.reportGameScoreAction(gameId: String?, score: Int) {
    try {
        val response = try {
            GameApiClient.getGame(gameId.toString())
        } catch (e: Exception) {
            return
        }
        if (response.code == 0) {
            this.gameItem = response.data as GameItem?
            response.data.game_id?.let {
                reportGameScore(it, score)
            }
        }
    } catch (e: Exception) {
    }
}
