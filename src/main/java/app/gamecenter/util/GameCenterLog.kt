/*
 * Sends info logs to android.util.Log, with a default tag from getTag().
 */
package app.gamecenter.util

import android.util.Log

/**
 * Logs whose message is only built when it is written.
 */
object GameCenterLog {
    fun getTag() = "GameCenter"

    fun i(tag: String, message: () -> String) {
        // The lambda runs on every call, before Log.i is reached.
        Log.i(tag, message())
    }
}
