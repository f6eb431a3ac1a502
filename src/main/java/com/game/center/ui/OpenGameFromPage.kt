/*
 * Handles a page's request to open a game by parsing the JSON params. A "new_recommend" action
 * launches the first recommended game, or fetches recommendations when none are held. A "game"
 * action starts the given game id. Other actions, or a null parse result, do nothing.
 */
package com.game.center.ui

import app.center.event.GameItemClickEvent
import app.util2.EventBusUtils
import app.device.LogUtils
import com.syvitia.android.gamecenter.web.model.JsOpenGameParam

suspend fun GameWebViewActivity.GameCenterJSI.openGameFromPage(params: String, activity: GameWebViewActivity) {
    LogUtils.logDebugTag(tag, "openGame: $params")
    val openGameParam = activity.mGson.fromJson(params, JsOpenGameParam::class.java)
    if (openGameParam != null) {
        if (openGameParam.action == "new_recommend") {
            // An empty or null list, or a null model, falls back to fetching.
            val gameItem = activity.mRecommendModel?.game_items?.firstOrNull()

            if (gameItem != null) {
                EventBusUtils.post(GameItemClickEvent(5, gameItem))
                activity.finish()
            } else {
                // A null current game item sends the id string "null"; the callback posts the
                // click event and finishes once an item arrives.
                activity.getRecommendData(
                    activity.gameItem?.game_id.toString(),
                    OpenPageGameItemCallback(activity)
                )
            }
        }
        else if (openGameParam.action == "game") {
            openGameParam.id?.let { activity.startGameByGameId(it) }
        }
    }
}
