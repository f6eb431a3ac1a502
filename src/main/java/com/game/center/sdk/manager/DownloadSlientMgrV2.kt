/*
 * Keeps download tasks in a shared list and stops them all at once. Each task's cancel closes its
 * HTTP connection and file stream on a new background thread, so cancelAll and pauseAll return
 * before any closing is done. cancelAll also empties the list, while pauseAll leaves the tasks in
 * it.
 */
package com.game.center.sdk.manager

import app.gamecenter.util2.LogUtil
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

internal object DownloadSlientMgrV2 {
    val TAG = DownloadSlientMgrV2::class.java.simpleName

    /**
     * A copy-on-write list, so the loops walk a snapshot even if another thread adds to or clears
     * the list meanwhile.
     */
    private val downloadTasks = CopyOnWriteArrayList<DownloadTask>()

    fun cancelAll() {
        for (task in downloadTasks) {
            task.cancel()
        }
        downloadTasks.clear()
    }

    fun pauseAll() {
        LogUtil.logWarn(TAG, "全部暂停")
        for (task in downloadTasks) {
            task.cancel()
        }
    }

    class DownloadTask {
        var connection: HttpURLConnection? = null
        var outputStream: FileOutputStream? = null

        fun cancel() {
            // Closing the connection and stream happens on a separate thread
            thread {
                LogUtil.logInfo(TAG, "开始取消")
                connection?.disconnect()
                outputStream?.close()
                LogUtil.logInfo(TAG, "取消完毕")
            }
        }
    }
}
