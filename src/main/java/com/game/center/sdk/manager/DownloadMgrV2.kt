/*
 * Runs file downloads one at a time from a queue whose head is the running task, resuming partial
 * files with HTTP Range requests. Adding a task pauses the others, puts the new one first and
 * starts it; when the running task finishes, fails or is removed by game id, the new head is
 * unpaused and started again. Each DownloadTask copies its response into the file on an IO
 * coroutine, reports progress through a DownloadListener and checks the byte counts against the
 * response headers. A paused task keeps its partial file and its place in the queue, so a later
 * start continues where it stopped.
 */
package com.game.center.sdk.manager

import android.util.Log
import app.analytics.EventTracker
import app.floatwindow.GameTaskManager
import app.gamecenter.util2.LogUtil
import app.util2.NameFormatter
import com.cylerix.android.base.net.model.GameItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLHandshakeException

object DownloadMgrV2 {

    val tag: String = "DownloadMgrV2"

    /**
     * Index 0 is the task running or next to run. Iterators of this list walk a snapshot, so
     * removing entries while iterating, as removeTask does, neither throws nor skips entries.
     */
    private val downloadTaskList = CopyOnWriteArrayList<DownloadTask>()

    fun addDownloadTask(
        gameItem: GameItem?,
        fileUrl: String,
        filePath: String,
        needOverride: Boolean,
        listener: DownloadListener?
    ) {
        //暂停已有任务，新任务放到队首开始下载
        LogUtil.logInfo(tag, "addDownloadTask1，队列的数量有" + downloadTaskList.size)
        val downloadTask = DownloadTask(gameItem, fileUrl, filePath, needOverride, listener)
        // Each running task's read loop returns after its current buffer, and start's finally
        // block then keeps the paused task queued instead of removing it.
        downloadTaskList.forEach { it.paused = true }
        // An older task for the same URL is released and dropped, so re-adding a URL replaces its
        // task rather than queueing it twice.
        removeTask(fileUrl)
        downloadTaskList.add(0, downloadTask)
        downloadTaskList[0].start()
        GameTaskManager.instance.addTask(downloadTask)
        LogUtil.logInfo(tag, "addDownloadTask2，队列的数量有" + downloadTaskList.size)
    }

    /**
     * Closes each task's connection on its own IO coroutine and empties the queue at once; the
     * tasks are not marked paused and their listeners are kept.
     */
    fun cancelAll() {
        downloadTaskList.forEach {
            it.cancel()
        }
        downloadTaskList.clear()
    }

    fun hasActiveTask(gameId: String): Boolean {
        // A task with a null gameItem compares as the string "null"; paused tasks waiting in the
        // queue do not count as active.
        return downloadTaskList.firstOrNull { (it.gameItem?.game_id.toString() == gameId) and !it.paused } != null
    }


    /**
     * Does not start another task, so callers that remove the running one call startNext
     * themselves. When a task removes itself on success, release sets its own paused flag, which
     * stops start's finally block from removing it and starting the next task a second time.
     */
    fun removeTask(fileUrl: String) {
        val iterator = downloadTaskList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.fileUrl == fileUrl) {
                Log.e(tag, "移除:${next.gameItem?.game_id}:$fileUrl")
                next.release()
                downloadTaskList.remove(next)
            }
        }
    }

    fun removeTasksByGameId(gameId: String) {
        // A removed task that was running hands the queue on to the next one.
        var wasRunning = false
        val iterator = downloadTaskList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.gameItem?.game_id.toString() == gameId) {
                wasRunning = wasRunning || !next.paused
                next.release()
                downloadTaskList.remove(next)
            }
        }
        if (wasRunning) startNext()
    }

    /**
     * Clearing paused and calling start opens a fresh connection whose Range header begins at the
     * current length of the head's file.
     */
    private fun startNext() {
        if (downloadTaskList.isNotEmpty()) {
            LogUtil.logInfo(tag, "队列开始下一个任务")
            Log.e(tag, "开始下一个：${downloadTaskList[0].gameItem?.game_id}:${downloadTaskList[0].fileUrl}")
            downloadTaskList[0].paused = false
            downloadTaskList[0].start()
        } else {
            LogUtil.logError(tag, "队列已经没有任务了")
        }
    }

    /**
     * One download of fileUrl into filePath. Each start launches a new coroutine that opens a
     * connection and runs download; the paused flag is what stops the copy loop early and also
     * decides whether the task leaves the queue when that coroutine ends.
     */
    class DownloadTask(
        val gameItem: GameItem?,
        val fileUrl: String,
        val filePath: String,
        val needOverride: Boolean,
        var listener: DownloadListener?
    ) {

        private var job: Job? = null
        /**
         * Replaced by every openConnection2 call, retries included; closeConnection checks
         * isInitialized because cancel may run before any connection was opened.
         */
        lateinit var connection: HttpURLConnection
        var paused: Boolean = false
        /**
         * Shared by all retry causes in download, so after one retry a second missing header or
         * SSL handshake failure ends the task. It is never reset, so a restart after a pause gets
         * no further retry.
         */
        var retryCount = 0
        /**
         * Fraction of the whole file from 0 to 1, counting bytes that were on disk before this
         * request.
         */
        var progress: Float = 0.toFloat()
        var randomAccessFile: RandomAccessFile? = null

        fun release() {
            // Cancelling the job does not break a blocking read, so paused is set as well to end
            // the loop after the current buffer.
            paused = true
            job?.cancel()
            this.listener = null
        }

        /**
         * Only closes the connection and file on an IO coroutine; it neither sets paused nor
         * clears the listener.
         */
        fun cancel() {
            MainScope().launch(Dispatchers.IO) {
                closeConnection()
            }
        }

        /**
         * Any exception from disconnect or close is swallowed, so a call from start's finally
         * block does not replace the outcome already handled.
         */
        fun closeConnection() {
            try {
                if (::connection.isInitialized) {
                    connection.disconnect()
                }
                randomAccessFile?.close()
                randomAccessFile = null
            } catch (ignore: Exception) {
            }

        }

        /**
         * Sends a ranged GET from the current file length, validates the response headers and
         * appends the body to the file. Failures throw up to start; some cases instead go through
         * retry, which deletes the file and calls download again on a new connection in the same
         * coroutine.
         */
        private fun download(
            fileUrl: String,
            filePath: String,
            needOverride: Boolean,
            downLoadListener: DownloadListener?
        ) {
            val file: File
            val totalSize: Long
            try {
                EventTracker.track("down_1")
                file = File(filePath)
                // With needOverride the file is deleted first, so startSize is 0 and the whole
                // file is requested.
                if (needOverride) {
                    if (file.exists()) {
                        file.delete()
                    }
                }
                if (file.parentFile?.exists() != true) {
                    file.parentFile?.mkdirs()
                }

                val startSize = file.length()

                //换一种获取头信息的方式, 范围是指比如10 - 100,本地已存在10字节
                connection.setRequestProperty("Range", "bytes=$startSize-")
                LogUtil.logInfo(tag, "是否覆盖" + needOverride + ",头部为bytes=" + startSize + "-")
                // Reading a header sends the request, so the Range property has to be set before
                // this line.
                val contentLength = connection.getHeaderField("content-length")
                var contentRange = connection.getHeaderField("content-range")

                if (contentLength == null) {
                    //服务端未返回content-length，重试一次
                    EventTracker.track("down_12")
                    if (retryCount >= 1) {
                        throw DownloadException(DownloadException.downloadRetryFailedCode)
                    } else {
                        retryCount++
                        LogUtil.logInfo(tag, "下载重试")
                        retry(file)
                        return
                    }
                }

                if (contentRange == null) {
                    EventTracker.track("down_11")
                    if (retryCount >= 1) {
                        file.delete()
                        closeConnection()
                        throw DownloadException(DownloadException.downloadFailedCode)
                    } else {
                        retryCount++
                        LogUtil.logInfo(tag, "下载重试")
                        retry(file)
                        return
                    }
                }
                EventTracker.track("down_2")

               // A content-range such as "bytes 10-99/100" splits into "bytes 10-99" and "100", so
               // totalSize is the full file length, 100, while content-length covers only the 90
               // bytes of this response.
               val totalString = contentRange.split("/")

                totalSize = totalString[1].toLong()
                LogUtil.logInfo(tag, "contentRange$contentLength")
                LogUtil.logInfo(tag, "服务端返回完整文件大小为$totalSize")
                if (totalSize == 0L) {
                    EventTracker.track("down_3")
                    throw DownloadException(DownloadException.zeroSizeCode)
                }

                // removeTask releases this task and sets paused, so start's finally block skips a
                // second removal and a second startNext.
                if (totalSize == startSize) {
                    //本地文件已经完整，直接结束，成功
                    LogUtil.logWarn(tag, "本地文件已经完整，返回")
                    EventTracker.track("down_4")
                    onFinished(true)
                    downLoadListener?.onProgress(1f, true)
                    removeTask(fileUrl)
                    startNext()
                    return
                } else if (totalSize < startSize) {
                    //服务端文件没有大于本地文件,直接删除本地文件,从头下载
                    EventTracker.track("down_5")
                    LogUtil.logError(tag, "本地文件损坏，重新下载")
                    retry(file)
                    return
                }

                randomAccessFile = RandomAccessFile(file, "rw")
                //到达指定的字节
                if (!needOverride) {
                    // Writing resumes at the end of the existing bytes, matching the Range start
                    // sent above.
                    randomAccessFile?.seek(file.length())
                } else {
                    randomAccessFile?.seek(0)
                }

                val `in` = connection.inputStream
                val buf = ByteArray(1024)
                var downloadedSize = 0L
                var len = `in`.read(buf)
                while (len != -1) {
                    notifyWriting(true)
                    randomAccessFile?.write(buf, 0, len)

                    if (len != -1) {
                        downloadedSize += len
                        //下载进度计算，目前服务器返回头部没有按照标准返回只返回了剩余的字节数，所以必须塞当前文件大小
                        progress = (startSize.toFloat() + downloadedSize) / totalSize
                        LogUtil.logInfo(tag, "下载中:" + Thread.currentThread().name + ",process:" + progress)
                        if (downLoadListener != null) {
                            downLoadListener.onProgress(progress, false)
                        }
                    }
                    // Checked after each buffer is written and reported, so a paused task stops
                    // with every byte read so far on disk and no callback; its next start resumes
                    // from file.length().
                    if (paused) {
                        return
                    }
                    len = `in`.read(buf)
                }

                if (!paused) {
                    LogUtil.logInfo(tag, "本次下载长度为:" + downloadedSize + ",Http返回头部contentLength为" + contentLength)
                    // contentLength is the size of this ranged response, so the bytes read in this
                    // pass must equal it, 90 in the example above.
                    if (downloadedSize != contentLength.toLong()) {
                        //效验下载下来的长度
                        LogUtil.logError(tag, "下载长度校对有问题")
                        EventTracker.track("down_9")
                        throw DownloadException(DownloadException.lengthMismatchCode)
                    } else {
                        LogUtil.logInfo(tag, "下载长度校对OK")
                    }
                    EventTracker.track("down_6")
                    //校验总长度
                    val localContentLength = file.length()
                    LogUtil.logInfo(tag, "下载完成:" + filePath + ",本地文件大小为" + localContentLength + "}")
                    if (totalSize != localContentLength) {
                        LogUtil.logError(tag, "总长度校对有问题")
                        EventTracker.track("down_8")
                        throw DownloadException(DownloadException.totalSizeMismatchCode)
                    } else {
                        LogUtil.logInfo(tag, "总长度校对OK")
                    }


                    EventTracker.track("down_7")
                    onFinished(true)
                    downLoadListener?.onProgress(1f, true)
                    removeTask(fileUrl)
                    startNext()
                } else {
                    // Reached when paused is set while the last read is blocked; the file is left
                    // as it is and no callback fires.
                    EventTracker.track("down_10")
                }
            } catch (e: SSLHandshakeException) {
                EventTracker.track("down_13")
                // A second handshake failure goes up to start and is reported through onError.
                if (retryCount >= 1) {
                    throw e
                } else {
                    retryCount++
                    LogUtil.logInfo(tag, "下载重试")
                    retry(File(filePath))
                    return
                }
            }

        }

        /**
         * Runs the whole pass again on the current thread, passing the listener field, which
         * release may already have cleared.
         */
        private fun retry(file: File) {
            EventTracker.track("down_14")
            file.delete()
            closeConnection()
            openConnection2()
            download(fileUrl, filePath, needOverride, listener)
        }


        /**
         * Each call stores the job of a new IO coroutine from a new MainScope. A failure reaches
         * exactly one listener callback, chosen by exception type, and the listener is then
         * cleared so nothing later reaches it.
         */
        fun start() {
            job = MainScope().launch(Dispatchers.IO) {
                try {
                    openConnection2()
                    download(fileUrl, filePath, needOverride, listener)
                } catch (e: DownloadException) {
                    LogUtil.logError(tag, "下载错误,DownloadException")
                    listener?.onFailed(e)
                    listener = null
                } catch (e: MalformedURLException) {
                    // A MalformedURLException comes from the URL constructor in openConnection2.
                    EventTracker.track("mal_error")
                    LogUtil.logError(tag, "下载错误,uri为" + fileUrl + ":" + e.message)
                    listener?.onMalformedUrl(e)
                    listener = null
                } catch (e: Exception) {
                    e.printStackTrace()
                    EventTracker.track("down_error_" + NameFormatter.truncate(e.message.toString(), 10))
                    LogUtil.logError(tag, "下载错误,uri为" + fileUrl + ":" + e.message)
                    listener?.onError(e)
                    listener = null
                } finally {
                    // A paused task stays in the queue for startNext; every other ending, whether
                    // success or error, removes it and starts the next. The connection is always closed.
                    if (!paused) {
                        removeTask(fileUrl)
                        startNext()
                    }
                    closeConnection()
                }

            }

        }

        /**
         * Each call replaces connection; no request goes out until download reads a header.
         * Timeouts are in milliseconds.
         */
        private fun openConnection2() {
            val url = URL(fileUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            // The read timeout uses the same value as the connect timeout.
            connection.connectTimeout = 8000
            connection.readTimeout = connection.connectTimeout
        }


        /**
         * 下载完成
         *
         * @param isFinished 是否完成标记
         */
        open fun onFinished(isFinished: Boolean) {

        }

        /**
         * Called with true before each buffer is written; its body does nothing.
         */
        open fun notifyWriting(writing: Boolean) {

        }

        override fun toString(): String {
            return "DownloadTask(gameItem=$gameItem, fileUrl='$fileUrl', filePath='$filePath', needOverride=$needOverride, downLoadListener=$listener, persent=$progress, raf=$randomAccessFile)"
        }

    }


    /**
     * Calls arrive on the task's IO coroutine. onProgress gets fractions with finish false while
     * bytes are written, then 1 with finish true on success.
     */
    interface DownloadListener {
        fun onProgress(progress: Float, finish: Boolean)
        fun onError(errMsg: Exception)
        fun onFailed(exception: DownloadException)
        fun onMalformedUrl(exception: MalformedURLException)
    }

    /**
     * The message is the numeric code as text. The first three codes come from the size checks in
     * download, downloadRetryFailedCode from a second missing content-length and
     * downloadFailedCode from a second missing content-range.
     */
    class DownloadException(code: Int) : Exception(code.toString()) {

        companion object {
            val totalSizeMismatchCode = 1
            val lengthMismatchCode = 2
            val zeroSizeCode = 3
            val downloadRetryFailedCode = 4
            val downloadFailedCode = 5
        }
    }


}
