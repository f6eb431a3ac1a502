/*
 * Downloads a URL to a local file on a new background thread. The caller gets no result, callback
 * or error back; success is only logged, and failures are only printed.
 */
package com.game.center.utils

import app.util2.LogUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class DownloadUtil {
    companion object {
        val TAG = DownloadUtil::class.java.name
        fun downLoadFile(fileUrl: String, filePath: String) {
            // The thread starts at once, so this call returns before any bytes arrive; several
            // calls can run at the same time.
            thread {
                try {
                    val url = URL(fileUrl)
                    val urlConnection =
                        url.openConnection() as HttpURLConnection
                    urlConnection.requestMethod = "GET"
                    // The 3000 ms limit covers only opening the connection.
                    urlConnection.connectTimeout = 3000
                    val inputStream: InputStream =
                        urlConnection.inputStream
                    val targetFile = File(filePath)
                    val parentFile = targetFile.parentFile
                    if (parentFile != null) {
                        if (!parentFile.exists()) parentFile.mkdirs()
                    }
                    // An existing file at the path is removed first, so the download replaces it
                    // instead of adding to it.
                    if (targetFile.exists()) targetFile.delete()
                    val bis =
                        BufferedInputStream(inputStream, 4 * 1024)
                    val fos = FileOutputStream(targetFile)
                    try {
                        val buf = ByteArray(4 * 1024)
                        var read = 0
                        // Because read starts at 0, the first pass writes nothing. The loop ends
                        // when read returns -1 at the end of the stream.
                        while (read != -1) {
                            fos.write(buf, 0, read)
                            read = bis.read(buf, 0, 4 * 1024)
                        }
                        fos.close()
                    } catch (e: java.lang.Exception) {
                        fos.close()
                        // After a failed copy, the partly written file is deleted and the
                        // exception is rethrown to the outer catch, which prints it.
                        targetFile.delete()
                        throw e
                    } finally {
                        // This runs on success and on failure.
                        bis.close()
                        urlConnection.disconnect()
                    }
                    LogUtils.logInfo(TAG, "下载完成:$filePath")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
