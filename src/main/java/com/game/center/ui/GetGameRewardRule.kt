/*
 * Fetches a game's reward rule; on code 0 it stores the data on the activity and then calls
 * onGetGameReward, swallowing any exception.
 */
package com.game.center.ui

import app.model.GameApiClient

suspend fun getGameRewardRule(gameId: String?, activity: GameWebViewActivity) {
    try {
        GameApiClient.getGameRewardRule(gameId.toString()).apply {
            try {
                if (code == 0) {
                    activity.apply {
                        gameRewardRuleModel = data
                        onGetGameReward()
                    }
                }
            } catch (ignored: Exception) {

            }
        }
    } catch (ignored: Exception) {
    }
}
