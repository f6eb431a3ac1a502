/*
 * Sends a ranked score to the server and, once it is accepted, raises both the session best and
 * the best stored per user and game.
 */
package com.game.center.ui

import app.util.MmkvHelper
import app.model.GameApiClient
import com.game.center.net.model.AuthHelper

suspend fun GameWebViewActivity.reportGameScoreRequest(gameId: Int, score: Int) {
    try {
        val response = try {
            GameApiClient.reportRankedScore(mapOf("game_id" to gameId, "score" to score))
        } catch (e: Exception) {
            return
        }
        // Example: with a session best of 80, a score of 120 raises it to 120; a stored 150 stays,
        // while a stored 100 becomes 120.
        if (response.code == 0 && score > currentGameMaxScore) {
            this.currentGameMaxScore = score
            val uin = AuthHelper.getAuth()?.uin
            try {
                val localMax = MmkvHelper.getInstance()
                    .getIntValue("GAME_MAX_SCORE_ID_${uin}_${gameId}", 0)
                if (currentGameMaxScore > localMax) {
                    MmkvHelper.getInstance()
                        .putObject("GAME_MAX_SCORE_ID_${uin}_${gameId}", currentGameMaxScore)
                }
            } catch (e: Exception) {
            }
        }
    } catch (e: Exception) {
    }
}
