/*
 * Parses the page's user config JSON and broadcasts it as an event, first requesting
 * recommendation data when the activity holds none.
 */
package com.game.center.ui

import app.center.event.UserConfigEvent
import app.util2.EventBusUtils
import app.device.LogUtils
import com.syvitia.android.gamecenter.web.model.JsUserConfigParam

suspend fun GameWebViewActivity.GameCenterJSI.setUserConfig(params: String, activity: GameWebViewActivity) {
    LogUtils.logDebugTag(tag, "setUserConfig: $params")
    val config = activity.mGson.fromJson(params, JsUserConfigParam::class.java)
    if (config != null) {
        if (activity.mRecommendModel?.game_items.isNullOrEmpty()) {
            // No callback is passed here; a missing game item yields the id string "null".
            activity.getRecommendData(activity.gameItem?.game_id.toString())
        }
        EventBusUtils.post(UserConfigEvent(config))
    }
}
