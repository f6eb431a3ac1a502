/*
 * Runs a first-in-first-out queue of background HTTP downloads that keeps one task active at a
 * time and reports only progress. addDownloadTask appends a task and starts it only when it is the
 * sole entry; each finished task removes itself and starts the new head. pauseAll closes the
 * active connections but keeps the list, and resumeAll restarts the head, which resumes from the
 * bytes already on disk. Failures are only logged, and the failed task stays at the head.
 */
package com.syvitia.android.gamecenter.manager

import app.gamecenter.util2.LogUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

object DownloadSlientMgr {
    /**
     * Index 0 is the running or next task; copy-on-write lets download threads remove entries
     * while other threads iterate.
     */
    private val downLoadTaskList = CopyOnWriteArrayList<DownloadTask>()

    fun addDownloadTask(fileUrl: String, filePath: String, needOverride: Boolean, downLoadListener: ProgressListener) {
        LogUtil.logInfo(logTag, "addDownloadTask1，队列的数量有${downLoadTaskList.size}")
        val task = DownloadTask(fileUrl, filePath, needOverride, downLoadListener)
        downLoadTaskList.add(task)
        // A size of 1 means no earlier task is running; otherwise the new task waits for
        // startNextTask.
        if (downLoadTaskList.size == 1) {
            downLoadTaskList[0].start()
        }
        LogUtil.logInfo(logTag, "addDownloadTask2，队列的数量有${downLoadTaskList.size}")
    }

    /**
     * Tasks stay in the list, so resumeAll can continue them from their partial files.
     */
    fun pauseAll() {
        LogUtil.logWarn(logTag, "全部暂停")
        downLoadTaskList.forEach {
            it.cancel()
        }
    }

    /**
     * Only the head is started; the others follow one at a time through startNextTask.
     */
    fun resumeAll() {
        LogUtil.logWarn(logTag, "全部恢复，数量为${downLoadTaskList.size}")
        if (downLoadTaskList.isNotEmpty()) {
            downLoadTaskList[0].start()
        }
    }


    private fun removeTasksByUrl(url: String) {
        downLoadTaskList.forEach {
            if (it.fileUrl == url) {
                downLoadTaskList.remove(it)
            }
        }
    }

    private fun startNextTask() {
        if (downLoadTaskList.isNotEmpty()) {
            LogUtil.logInfo(logTag, "队列开始下一个任务")
            downLoadTaskList[0].start()
        } else {
            LogUtil.logError(logTag, "队列已经没有任务了")
        }
    }

    fun cancelAll() {
        downLoadTaskList.forEach {
            it.cancel()
        }
        downLoadTaskList.clear()
    }

    class DownloadTask(val fileUrl: String, val filePath: String, val needOverride: Boolean, val downLoadListener: ProgressListener) {
        /**
         * Replaced on every start, so a paused task gets a new connection when it resumes.
         */
        var connection: HttpURLConnection? = null //创建连接
        private var progress = 0F

        var fileOutputStream: FileOutputStream? = null
            private set


        /**
         * Runs off the caller's thread; closing the stream under a running download makes its next
         * write throw, which start only logs.
         */
        fun cancel() {
            thread {
                LogUtil.logInfo(logTag, "开始取消")
                connection?.disconnect()
                fileOutputStream?.close()
                LogUtil.logInfo(logTag, "取消完毕")
            }
        }


        /**
         * Any exception, including a bad URL or a pause, is logged and dropped, with no listener
         * call and no startNextTask.
         */
        fun start() {
            thread {
                try {
                    var url = URL(fileUrl);
                    connection = url.openConnection() as HttpURLConnection //创建连接
                    connection?.requestMethod = "GET"
                    connection?.connectTimeout = 3000

                    download(fileUrl, filePath, needOverride, downLoadListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.logError(logTag, "下载错误,uri为$fileUrl:${e.message}")
                }
            }
        }

        private fun download(fileUrl: String, filePath: String, needOverride: Boolean, downLoadListener: ProgressListener) {
            val f = File(filePath)
            if (needOverride) {//删除已经存在的文件
                if (f.exists()) {
                    f.delete()
                }
            }
            if (!f.parentFile.exists()) {
                f.parentFile.mkdirs()
            }
            val lengthExit = f.length()//已经已经下载了的文件大小
            // Set before any header is read, because reading a header opens the connection and the
            // request can no longer change.
            connection?.setRequestProperty("Range", "bytes=${lengthExit}-")

            LogUtil.logInfo(DownloadSlientMgr.logTag, "是否覆盖$needOverride,头部为bytes=${lengthExit}-")
            val httpContentLength = connection?.getHeaderField("Content-Length")//Http返回头部信息里contentLength

            val httpContentRangeStr = connection?.getHeaderField("Content-Range")
            var httpContentRange = 0L//Http返回头部信息里contentRange
            if (httpContentRangeStr != null) {
                //返回的内容为bytes 0-239114/239115，需要截取后半部分的值
                val strings = httpContentRangeStr.split("/")
                httpContentRange = strings[1].toLong()
                LogUtil.logInfo(DownloadSlientMgr.logTag, "服务端返回完整文件大小为$httpContentRange")
            }
            // The file already holds every byte, so the task reports completion and hands over to
            // the next task without reading a body.
            if (httpContentRangeStr != null && httpContentRange == lengthExit) {
                LogUtil.logWarn(DownloadSlientMgr.logTag, "本地文件已经完整，返回")
                downLoadListener.onProgress(1F, true)

                removeTasksByUrl(fileUrl)
                startNextTask()
                return
            }

            // 206 means the server honoured the Range header; any other code is treated as the
            // full file.
            val isPartial = connection?.responseCode == HttpURLConnection.HTTP_PARTIAL
            if (!isPartial) {
                // With 500 bytes on disk and a 200 response carrying Content-Length 2000, the
                // total becomes 2000 and progress counts from zero.
                httpContentRange = httpContentLength?.toLongOrNull() ?: 0L
            }
            val startLength = if (isPartial) lengthExit else 0L
            val inputStream = connection?.inputStream
            val bis = BufferedInputStream(inputStream, 4096)
            // Appends only for a partial response; a full response overwrites the file from the
            // start.
            fileOutputStream = FileOutputStream(f, !needOverride && isPartial)
            var len: Int
            val buffer = ByteArray(4096)
            var readlen: Long = 0
            len = 0
            // The first pass writes zero bytes; each chunk is written on the pass after it is
            // read.
            while (len != -1) {
                fileOutputStream?.write(buffer, 0, len)
                len = bis.read(buffer, 0, buffer.size)


                if (len != -1) {
                    readlen += len
                    //从断点下载需要将断点前的长度给加回来
                    progress = (readlen.toFloat() + startLength.toFloat()) / httpContentRange.toFloat()
                    downLoadListener.onProgress(progress, false)
                }
            }
            //以下是本次下载的字节长度   应该和httpContentLength一致,不一致说明下载错误
            LogUtil.logInfo(logTag, "本次下载长度为:${readlen},Http返回头部contentLength为$httpContentLength")
            // Only logged; a missing Content-Length always counts as a mismatch.
            if (httpContentLength != null && readlen == httpContentLength.toLong()) {
                LogUtil.logInfo(logTag, "下载长度校对OK")
            } else {
                LogUtil.logError(logTag, "下载长度校对有问题")
            }
            fileOutputStream?.close()
            // Reported before removal, so a listener that queues another task still sees this one
            // in the list.
            downLoadListener.onProgress(1F, true)

            // Removing first leaves the following task at index 0 for startNextTask.
            removeTasksByUrl(fileUrl)
            startNextTask()

            //以下是临时文件大小  应该和httpContentRange一致 ,不一致说明下载错误
            val tempFile = File(filePath)
            val tempFileLength = tempFile.length()
            LogUtil.logInfo(logTag, "下载完成:${filePath},本地文件大小为${tempFileLength}}")
            // Compares the file on disk with the expected total; the result is only logged.
            if (httpContentRange == tempFileLength) {
                LogUtil.logInfo(logTag, "总长度校对OK")
            } else {
                LogUtil.logError(logTag, "总长度校对有问题")
            }

        }
    }

    val logTag: String = "DownloadSlientMgr"

    interface ProgressListener {
        fun onProgress(process: Float, needReload: Boolean)
    }
}
