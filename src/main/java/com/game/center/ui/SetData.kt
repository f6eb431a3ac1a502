package com.game.center.ui

import app.util.MmkvHelper
import app.device.LogUtils

/**
 * Stores the page's value as a string flag under its own key; an existing key is overwritten.
 */
suspend fun GameWebViewActivity.GameCenterJSI.setData(key: String, value: String) {
    LogUtils.logDebugTag(tag, "setData，key为${key};value为:$value")
    MmkvHelper.getInstance().putFlag(key, value)
}
