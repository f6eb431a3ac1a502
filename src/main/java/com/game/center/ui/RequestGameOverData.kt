/*
 * Reports the end of a play session with its duration, broadcasts the server's result, and claims
 * a reward from it only while the game has not ended.
 */
package com.game.center.ui

import app.util2.EventBusUtils
import app.model.GameApiClient
import app.center.event.GameOverEvent
import com.game.center.net.model.GameOverModel

suspend fun GameWebViewActivity.requestGameOverData(gameId: Int?, duation: Long?, gameEnd: Boolean) {
    try {
        val responseData = try {
            val map = mapOf(
                "game_id" to gameId,
                "play_time_len" to duation,
                "new_reward_rule" to 1
            )
            GameApiClient.gameOver(map)
        } catch (e: Exception) {
            return
        }
        if (responseData.code == 0) {
            EventBusUtils.post(GameOverEvent(responseData.data))
            // With gameEnd true, only the broadcast happens.
            if (!gameEnd){
                onGetGameReward(responseData.data)
            }
        }
    } catch (e: Exception) {
    }
}
