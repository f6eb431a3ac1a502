/*
 * Extracts game zip archives off the main thread and records each finished archive in shared
 * preferences. enqueue builds an UnZipTask, adds it to the shared list and starts a coroutine that
 * calls unzipFile. On failure, the output folder and the archive are deleted and the callback gets
 * the exception. In both cases the finally block marks the archive complete in GameTaskManager and
 * removes the tasks listed for that gameId. unzipFile is synchronized on this object, so
 * extractions run one at a time.
 */
package com.game.center.sdk.manager

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import app.floatwindow.GameTaskManager
import app.util2.SpUtils
import app.gamecenter.util2.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipException

internal object ZipMgrV2 {
    val TAG = ZipMgrV2::class.java.simpleName

    /**
     * Copy-on-write, so the stop methods can remove entries while they loop: each loop walks a
     * snapshot taken before the removals.
     */
    private val unZipTaskList = CopyOnWriteArrayList<UnZipTask>()

    class UnZipTask(
        val context: Context,
        val gameId: String,
        val zipPath: String,
        val desPath: String,
        val password: String,
        var callback: UnZipCallback?
    ) {
        var job: Job? = null

        fun start() {
            // Each task gets its own MainScope, and the work runs on Dispatchers.Default. Storing
            // the Job lets cancel target this one coroutine.
            job = MainScope().launch(Dispatchers.Default) {
                try {
                    unzipFile(context, gameId, zipPath, desPath, password)
                    LogUtil.logWarn(TAG, "解压结束$zipPath")
                    callback?.onSuccess()
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.logError(TAG, "错误为" + e.message)
                    // The archive is deleted as well as the partial output, so a retry must have a
                    // fresh zip file.
                    FileUtils.delete(desPath)
                    FileUtils.delete(zipPath)
                    callback?.onError(e)
                } finally {
                    // This runs after both success and failure. stopTasksForId then cancels and
                    // removes every listed task with this gameId, including this one, and clearing
                    // the callback stops any later call from reaching it.
                    GameTaskManager.instance.completeTask(zipPath)
                    stopTasksForId(gameId)
                    callback = null
                }
            }
        }

        fun cancel() {
            job?.cancel()
            callback = null
        }
    }

    fun enqueue(context: Context, gameId: String, zipPath: String, desPath: String, password: String, callback: UnZipCallback?) {
        val task = UnZipTask(context, gameId, zipPath, desPath, password, callback)
        unZipTaskList.add(task)
        LogUtil.logInfo(TAG, "ZipTask队列的长度为:" + unZipTaskList.size)
        task.start()
    }

    fun clearTasks() {
        unZipTaskList.clear()
    }

    fun hasTaskForGame(gameId: String): Boolean {
        for (task in unZipTaskList) {
            if (task.gameId == gameId) {
                return true
            }
        }
        return false
    }

    fun isUnzipped(context: Context, zipPath: String): Boolean {
        // This uses the same key that unzipFile writes only after extractAll returns, so true
        // means an extraction of this path once finished.
        val kv = "UN_ZIP$zipPath"
        return SpUtils.getBoolean(context, kv, false)
    }

    fun stopTasksForGame(gameId: String) {
        for (task in unZipTaskList) {
            if (task.gameId == gameId) {
                task.cancel()
                unZipTaskList.remove(task)
            }
        }
    }

    private fun stopTasksForId(gameId: String) {
        for (task in unZipTaskList) {
            if (task.gameId == gameId) {
                task.cancel()
                unZipTaskList.remove(task)
            }
        }
    }

    /**
     * @param filePath The zip file path.
     * @param desPath The destination dir for zip.
     * @param password The password for zip file. (if has)
     */
    @Synchronized
    @Throws(ZipException::class)
    fun unzipFile(context: Context, gameId: String, filePath: String, desPath: String, password: String) {
        LogUtil.logWarn(TAG, "开始解压" + filePath)
        LogUtil.logInfo(TAG, "unzip线程为" + Thread.currentThread().name)

        val key = "UN_ZIP$filePath"

        // Earlier output is removed first, so the new extraction starts from an empty destination.
        FileUtils.delete(desPath)

        val zipFile = ZipFile(filePath)
        if (!zipFile.isValidZipFile) throw ZipException("not a valid zip file!")
        // The password is applied only when the archive reports encryption; otherwise the argument
        // is ignored.
        if (zipFile.isEncrypted) {
            LogUtil.logWarn(TAG, "zip包有加密")
            zipFile.setPassword(password.toCharArray())
        }
        zipFile.extractAll(desPath)

        // This is reached only if extractAll returned without throwing.
        SpUtils.putBoolean(context, key, true)
    }

    /**
     * The same steps as UnZipTask.start, but this blocks the calling thread and never adds a task
     * to the list.
     */
    @Synchronized fun unzipWithCallback(context: Context, gameId: String, zipPath: String, desPath: String, password: String, callback: UnZipCallback?) {
        try {
            unzipFile(context, gameId, zipPath, desPath, password)
            LogUtil.logWarn(TAG, "解压结束$zipPath")
            callback?.onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logError(TAG, "错误为" + e.message)
            FileUtils.delete(desPath)
            FileUtils.delete(zipPath)
            callback?.onError(e)
        } finally {
            GameTaskManager.instance.completeTask(zipPath)
            stopTasksForId(gameId)
        }
    }

    interface UnZipCallback {
        fun onSuccess()
        fun onError(e: Exception)
    }

}
