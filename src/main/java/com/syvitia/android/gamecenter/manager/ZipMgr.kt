/*
 * Extracts zip archives on background threads and tracks which game ids still have extractions
 * pending. enqueueUnZip adds a UnZipTask to a shared list and starts it right away. The task's
 * thread calls doUnZip, which is synchronized on this object, so extractions run one at a time. On
 * success, the game's tasks are dropped, a "UN_ZIP"+path preference is set, the listener is told
 * and the path leaves TaskQueue. On an exception, the tasks are dropped and onError is called.
 */
package com.syvitia.android.gamecenter.manager

import android.content.Context
import net.lingala.zip4j.ZipFile
import app.game.storage.TaskQueue
import app.gamecenter.util2.LogUtil
import app.gamecenter.util2.SharedPrefsUtil
import com.blankj.utilcode.util.FileUtils
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

object ZipMgr {

    private val TAG: String = ZipMgr::class.java.simpleName

    fun getTag(): String {
        return TAG
    }

    /**
     * Copy-on-write, so the forEach loops below walk a snapshot while task threads add or remove
     * entries.
     */
    private val unZipTaskList = CopyOnWriteArrayList<UnZipTask>()

    fun enqueueUnZip(
        context: Context,
        gameId: String,
        zipPath: String,
        desPath: String,
        password: String,
        zipListener: UnZipListener
    ) {
        val unZipTask = UnZipTask(context, gameId, zipPath, desPath, password, zipListener)
        unZipTaskList.add(unZipTask)
        LogUtil.logInfo(TAG, "ZipTask队列的长度为:${unZipTaskList.size}")
        unZipTask.start()
    }

    fun clearTasks() {
        unZipTaskList.clear()
    }

    /**
     * A task stays listed from enqueue until its doUnZip finishes or throws.
     */
    fun hasTaskForGame(gameId: String): Boolean {
        var hasTask = false
        unZipTaskList.forEach {
            if (it.gameId == gameId) {
                hasTask = true
            }
        }
        return hasTask;
    }

    /**
     * Reads the flag that doUnZip writes only after extractAll returns.
     */
    fun isUnzipped(context: Context, zipPath: String): Boolean {
        return SharedPrefsUtil.getBoolean(context, "UN_ZIP$zipPath", false)
    }

    /**
     * Drops every task with this id, not just the finished one, so two queued tasks for one game
     * both vanish when the first ends.
     */
    fun removeTasksForGame(gameId: String?) {
        unZipTaskList.forEach {
            if (it.gameId == gameId) {
                unZipTaskList.remove(it)
            }
        }
    }

    @Synchronized
    fun doUnZip(
        context: Context,
        gameId: String,
        zipPath: String,
        desPath: String,
        password: String,
        zipListener: UnZipListener?
    ) {
        LogUtil.logWarn(TAG, "开始解压" + zipPath)
        LogUtil.logInfo(TAG, "unzip线程为" + Thread.currentThread().name);
        val sp_key = "UN_ZIP$zipPath"

        val isUnZipped = isUnzipped(context, zipPath)
        // 无论是否已解压都重新解压
        FileUtils.createOrExistsDir(desPath)
        val zipFile = ZipFile(zipPath)
        if (zipFile.isEncrypted()) {
            LogUtil.logWarn(TAG, "zip包有加密")
            zipFile.setPassword(password.toCharArray())
        }
        zipFile.extractAll(desPath)
        // Runs before onSuccess, so hasTaskForGame is already false inside the callback.
        removeTasksForGame(gameId)
        SharedPrefsUtil.putBoolean(context, sp_key, true)
        zipListener?.onSuccess()
        TaskQueue.INSTANCE.removeCompletedTask(zipPath)
        LogUtil.logWarn(TAG, "解压结束" + zipPath)
    }

    class UnZipTask(
        val context: Context,
        val gameId: String,
        val zipPath: String,
        val desPath: String,
        val password: String,
        val zipListener: UnZipListener
    ) {
        fun start() {
            // If onSuccess itself throws, this catch also calls onError.
            thread {
                try {
                    doUnZip(context, gameId, zipPath, desPath, password, zipListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.logError(getTag(), "错误为" + e.message);
                    removeTasksForGame(gameId)
                    zipListener?.onError(e)
                }
            }
        }
    }

    interface UnZipListener {
        fun onError(e: Exception?)
        fun onSuccess()
    }
}
