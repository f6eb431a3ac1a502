package com.game.center.ui

import app.base.android.util.EventBusManager
import app.center.core.event.UserConfigEvent
import app.device.LogUtils
import com.syvitia.android.gamecenter.web.model.JsUserConfigParam

suspend fun GameWebViewActivity.GameCenterJSI.setUserConfig(params: String, activity: GameWebViewActivity) {
    LogUtils.logDebugTag(tag, "setUserConfig: $params")
    val config = activity.mGson.fromJson(params, JsUserConfigParam::class.java)
    if (config != null) {
        // Fetches recommendations only when none are cached, so the recommend dialog has items
        // later.
        if (activity.mRecommendModel?.game_items.isNullOrEmpty()) {
            activity.getRecommendData(activity.gameItem?.game_id?.toString())
        }
        // The event is posted even while that fetch is still running.
        EventBusManager.getInstance().post(UserConfigEvent(config))
    }
}
