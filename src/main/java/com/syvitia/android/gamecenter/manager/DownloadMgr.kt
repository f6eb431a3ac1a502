/*
 * Runs a queue of resumable HTTP file downloads, each DownloadTask fetching one URL into one local
 * file on its own thread. addDownloadTask cancels every queued task, drops any with the same URL,
 * puts the new task at the head and starts it. A finished task removes itself, and startNextTask
 * then starts whatever task sits at index 0, so cancelled tasks still in the list resume later.
 * Resuming asks only for the bytes after the current file length and appends them. Listeners hear
 * progress, errors and bad URLs on the download threads, not on the caller's thread.
 */
package com.syvitia.android.gamecenter.manager

import app.game.storage.TaskQueue
import app.gamecenter.util2.LogUtil
import com.cylerix.android.base.net.model.GameItem
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

object DownloadMgr {
    private val downloadTestTag = "DOWNLAOD_TEST"
    /**
     * Copy-on-write, so forEach walks a snapshot and tasks can be removed inside the loop or from
     * download threads without a ConcurrentModificationException; index 0 is the task to run next.
     */
    private val downLoadTaskList = CopyOnWriteArrayList<DownloadTask>()

    fun addDownloadTask(gameItem: GameItem?, fileUrl: String, filePath: String, needOverride: Boolean, downLoadListener: DownloadListener) {
        LogUtil.logInfo(logTag, "addDownloadTask1，队列的数量有${downLoadTaskList.size}")
        val task = DownloadTask(gameItem, fileUrl, filePath, needOverride, downLoadListener)
        // Tasks are cancelled but not removed: their connections close, yet they stay in the list,
        // where startNextTask can restart them from their partial files.
        downLoadTaskList.forEach {
            it.cancel()
        }
        removeTasksByUrl(fileUrl)//同队列已存在的任务，覆盖
        downLoadTaskList.add(0, task)
        // Starts the new task at once instead of waiting behind the others.
        downLoadTaskList[0].start()
        TaskQueue.INSTANCE.addTask(task)
        LogUtil.logInfo(logTag, "addDownloadTask2，队列的数量有${downLoadTaskList.size}")
    }

    /**
     * Matches on URL alone, so every task for that URL is removed whatever its file path.
     */
    private fun removeTasksByUrl(url: String) {
        downLoadTaskList.forEach {
            if (it.fileUrl == url) {
                downLoadTaskList.remove(it)
            }
        }
    }

    /**
     * Called from a download thread after its own task is removed; it only starts the head and
     * leaves the list unchanged.
     */
    private fun startNextTask() {
        if (downLoadTaskList.isNotEmpty()) {
            LogUtil.logInfo(logTag, "队列开始下一个任务")
            downLoadTaskList[0].start()
        } else {
            LogUtil.logError(logTag, "队列已经没有任务了")
        }
    }

    /**
     * Unlike addDownloadTask, this also clears the list, so nothing resumes afterwards.
     */
    fun cancelAll() {
        downLoadTaskList.forEach {
            it.cancel()
        }
        downLoadTaskList.clear()
    }

    /**
     * Cancelled tasks still in the list count as queued; a task without a gameItem yields the
     * string "null" here.
     */
    fun isGameInQueue(gameId: String): Boolean {
        downLoadTaskList.forEach {
            if (it.gameItem?.game_id.toString() == gameId) {
                return true
            }
        }
        return false
    }

    class DownloadTask(val gameItem: GameItem?, val fileUrl: String, val filePath: String, val needOverride: Boolean, val downLoadListener: DownloadListener) {
        /**
         * Set by openConnection3; because it is lateinit, cancel checks isInitialized for a task
         * that has not started.
         */
        lateinit var conn: HttpURLConnection//创建连接
        /**
         * Fraction of the whole file from 0 to 1, including bytes already on disk before this
         * session.
         */
        var progress = 0F
            private set

        var fileOutputStream: FileOutputStream? = null
            private set


        /**
         * Runs on its own thread so the caller never waits on disconnect; closing the stream under
         * a running download makes its next write throw, and start reports that through onError.
         */
        fun cancel() {
            thread {
                try {
                    if (::conn.isInitialized) {
                        conn.disconnect()
                    }
                    fileOutputStream?.close()
                } catch (e: Exception) {
                    //取消时忽略异常
                }
            }
        }


        /**
         * Each call opens a fresh connection, so a cancelled task can start again; a
         * MalformedURLException goes to onMalformedUrl and any other failure to onError.
         */
        fun start() {
            thread {
                try {
                    openConnection3()
                    download(fileUrl, filePath, needOverride, downLoadListener)
                } catch (e: MalformedURLException) {
                    LogUtil.logError(logTag, "下载错误,uri为$fileUrl:${e.message}")
                    downLoadListener.onMalformedUrl(fileUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.logError(logTag, "下载错误,uri为$fileUrl:${e.message}")
                    downLoadListener.onError(e)
                }
            }
        }

        /**
         * Only prepares the request; conn.connect in download opens it. A retry calls this again
         * because a connected HttpURLConnection cannot take a new Range header.
         */
        fun openConnection3() {
            val con_url3 = URL(fileUrl)
            conn = con_url3.openConnection() as HttpURLConnection //创建连接
            conn.requestMethod = "GET"
            conn.connectTimeout = 3000
        }

        private fun download(fileUrl: String, filePath: String, needOverride: Boolean, downLoadListener: DownloadListener) {
            val f = File(filePath)
            if (needOverride) {//删除已经存在的文件
                if (f.exists()) {
                    f.delete()
                }
            }
            if (!f.parentFile.exists()) {
                f.parentFile.mkdirs()
            }
            // Zero for a missing file or one just deleted for needOverride, so the request then
            // asks for the whole file.
            var lengthExit = f.length()//已经已经下载了的文件大小
            // Requests only the missing tail: 1000 bytes on disk gives bytes=1000-.
            conn.setRequestProperty("Range", "bytes=${lengthExit}-")
            conn.connect()// a connection that fails throws here, rather than reading as empty headers, i.e. a finished download

            LogUtil.logInfo(DownloadMgr.logTag, "是否覆盖$needOverride,头部为bytes=${lengthExit}-")
            val contentLength = conn.getHeaderField("Content-Length")//Http返回头部信息里contentLength

            val httpContentRangeStr = conn.getHeaderField("Content-Range")
            var httpContentRange = 0L//Http返回头部信息里contentRange
            if (httpContentRangeStr != null) {
                //返回的内容为bytes 0-239114/239115，需要截取后半部分的值
                val strings = httpContentRangeStr.split("/")
                // For "bytes 1000-239114/239115" this takes 239115, the full file size rather than
                // this response's length.
                httpContentRange = strings[1].toLong()
                LogUtil.logInfo(DownloadMgr.logTag, "服务端返回完整文件大小为$httpContentRange")
            } else {
                //未返回Content-Range时服务端返回的是完整文件，从头写入
                httpContentRange = contentLength?.toLongOrNull() ?: 0L
                // The server ignored the Range, so the partial file is dropped and counting
                // restarts at zero; the append-mode stream below then creates a new file.
                if (lengthExit > 0) {
                    f.delete()
                    lengthExit = 0L
                }
            }
            when {
                // Relies on Content-Range being present, because without it lengthExit was reset
                // to zero.
                httpContentRangeStr != null && httpContentRange == lengthExit -> {
                    LogUtil.logWarn(DownloadMgr.logTag, "本地文件已经完整，返回")
                    removeTasksByUrl(fileUrl)
                    startNextTask()
                    downLoadListener.onProgress(1F, true)
                    return
                }
                // The local file is larger than the remote one, so it is deleted and the download
                // recurses on a new connection, which requests bytes=0-.
                httpContentRangeStr != null && httpContentRange < lengthExit -> {
                    LogUtil.logError(DownloadMgr.logTag, "本地文件损坏，重新下载")
                    f.delete()
                    openConnection3()
                    download(fileUrl, filePath, needOverride, downLoadListener)
                    return
                }
            }

            val inputStream = conn.inputStream
            val bis = BufferedInputStream(inputStream, 4096)
            fileOutputStream = FileOutputStream(f, !needOverride)
            var len: Int
            val buffer = ByteArray(4096)
            var readlen: Long = 0
            len = 0
            // len starts at 0, so the first pass writes nothing; each chunk is written on the pass
            // after it is read, and the loop stops when read returns -1.
            while (len != -1) {
                fileOutputStream?.write(buffer, 0, len)
                len = bis.read(buffer, 0, buffer.size)


                if (len != -1) {
                    readlen += len
                    //从断点下载需要将断点前的长度给加回来
                    progress = (readlen.toFloat() + lengthExit.toFloat()) / httpContentRange.toFloat()
                    LogUtil.logInfo(downloadTestTag, "下载中:${Thread.currentThread().name},process:$progress")
                    downLoadListener.onProgress(progress, false)
                }
            }
            //以下是本次下载的字节长度   应该和contentLength一致,不一致说明下载错误
            LogUtil.logInfo(logTag, "本次下载长度为:${readlen},Http返回头部contentLength为$contentLength")
            // A mismatch is only logged; completion goes ahead either way.
            if (readlen == contentLength?.toLongOrNull()) {
                LogUtil.logInfo(logTag, "下载长度校对OK")
            } else {
                LogUtil.logError(logTag, "下载长度校对有问题")
            }
            fileOutputStream?.close()
            // Removing itself first leaves the following task at index 0 for startNextTask.
            removeTasksByUrl(fileUrl)
            startNextTask()

            //以下是临时文件大小  应该和httpContentRange一致 ,不一致说明下载错误
            val tempFileLength = f.length()
            LogUtil.logInfo(logTag, "下载完成:${filePath},本地文件大小为${tempFileLength}}")
            if (httpContentRange == tempFileLength) {
                LogUtil.logInfo(logTag, "总长度校对OK")
            } else {
                LogUtil.logError(logTag, "总长度校对有问题")
            }
            // needReload true marks completion; progress calls during the read pass false.
            downLoadListener.onProgress(1F, true)
        }

        override fun toString(): String {
            return "DownloadTask(gameItem=$gameItem, fileUrl='$fileUrl', filePath='$filePath', needOverride=$needOverride, downLoadListener=$downLoadListener, persent=$progress, fos=$fileOutputStream)"
        }
    }

    val logTag: String = "DownloadMgr"

    interface DownloadListener {
        fun onError(e: Exception)
        fun onProgress(process: Float, needReload: Boolean)
        fun onMalformedUrl(url: String)
    }
}
