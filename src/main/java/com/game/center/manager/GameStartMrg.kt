package com.game.center.manager

import app.analytics.EventTracker
import app.center.event.DownloadCompleteEvent
import app.center.event.DownloadGameEvent
import app.center.event.GameLoadingEvent
import app.center.event.GameLoadingException
import app.center.event.GameStateEvent
import app.center.event.LoadEvent
import app.device.NetworkUtils2
import app.game.codec.Base64Codec
import app.gamecenter.util.GameItemConverter
import app.gamecenter.util2.DeviceUtils
import app.gamecenter.util2.LogUtil
import app.AppContextHolder
import app.util.ToastUtils
import app.util2.EncryptUtils
import app.util2.EventBusUtils
import app.util2.NameFormatter
import app.util2.SpUtils
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.sdk.manager.DownloadMgrV2
import com.game.center.sdk.manager.DownloadSlientMgrV2
import com.game.center.sdk.manager.ZipMgrV2
import com.game.center.sdk.web.model.WebViewOptions
import com.game.center.statistics.event.GameClientBehaviorEvent
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameModuleTimeEvent
import java.io.File
import java.net.MalformedURLException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Single entry point for starting a game: it decides whether to report an in-progress task, load
 * an already unpacked package, or download and unpack it. Every outcome reaches the caller through
 * DownloadCallback codes or EventBus events, never through a return value.
 */
object GameStartMrg {
    var logTag = "GameStartMrg"
    val downloadTestTag = "DOWNLAOD_TEST"

    fun startDownload(
        gameItem: GameItem,
        callBack: DownloadCallback?
    ) {
        // Each call gets its own MainScope, so the checks and callbacks run on the main thread.
        // Only downloadGame and unzipGame suspend. Nothing here cancels the scope, so a started
        // download keeps running after the caller is gone.
        MainScope().launch {
            try {
                AppHelper.isInterstitialShown = true
                val webviewOptions = WebViewOptions()
                webviewOptions.fullscreen = true
                webviewOptions.confirmBack = false
                webviewOptions.gid = gameItem.game_id ?: 0
                webviewOptions.c = gameItem.c
                webviewOptions.orientation = gameItem.screen_orientation ?: 0
                // Active tasks are keyed by the game id as a string, the same key later given to
                // ZipMgrV2. The early return with code 5 keeps a second tap from queueing a
                // duplicate download.
                if (DownloadMgrV2.hasActiveTask(webviewOptions.gid.toString())) {
                    LogUtil.logWarn(
                        logTag,
                        "openWebview,还在下载任务队列中" + webviewOptions.gid
                    )
                    callBack?.onResult(5, "")
                    return@launch
                }
                // Code 6 means the package is still being unpacked. A new download must not
                // overwrite the zip while it is being read.
                if (ZipMgrV2.hasTaskForGame(webviewOptions.gid.toString())) {
                    LogUtil.logWarn(
                        logTag,
                        "openWebview,还在解压任务队列中" + webviewOptions.gid
                    )
                    callBack?.onResult(6, "")
                    return@launch
                }
                // The package address in c is stored encrypted. The raw value is kept in encrypted
                // because it, not the plain text, is what gets persisted after a successful unzip.
                var decryptData: String? = gameItem.c
                if (decryptData.isNullOrEmpty()) {
                    LogUtil.logError(logTag, "1.离线包地址为空")
                    if (!NetworkUtils2.isNetworkAvailable(
                            GameCenterApplication.getInstance2()
                        )
                    ) {
                        ToastUtils.showToastRes(R.string.err_txt_1)
                    } else {
                        callBack?.onResult(7, "")
                    }
                    return@launch
                } else {
                    val encrypted = decryptData
                    val androidId = DeviceUtils.getDeviceId(GameCenterApplication.getInstance2())
                    // The key is the device id, so a value encrypted on another device decrypts to
                    // null or garbage here.
                    decryptData = EncryptUtils.decryptData(decryptData, androidId)
                    // Only non-in-app games are tracked. A failed decrypt falls back to the
                    // bundled offline list, and in that case in_app_game is switched to 1 so the
                    // next block picks up that entry's downloadUrl.
                    if (gameItem.in_app_game == 0) {
                        val event = when {
                            decryptData == null -> {
                                val game = OfflineGameHelper
                                    .findGameInfo(gameItem.game_id.toString())
                                if (game != null) {
                                    gameItem.in_app_game = 1
                                    gameItem.download_url = game.downloadUrl
                                    "offline_txt_url"
                                } else {
                                    "null_txt_url"
                                }
                            }
                            decryptData.isEmpty() -> "empty_txt_url"
                            else -> "correct_txt_url"
                        }
                        EventTracker.track(
                            event
                        )
                    }
                    // Null is folded into the empty string so one emptiness check below covers
                    // both "decrypt failed" and "no address".
                    decryptData = decryptData ?: ""
                    // In-app games with no usable address get the bundled offline download URL. If
                    // the game is not listed, the value stays empty and the code 7 or toast path
                    // below is taken.
                    if (gameItem.in_app_game == 1 && decryptData.isEmpty()) {
                        val game = OfflineGameHelper
                            .findGameInfo(gameItem.game_id.toString())
                        if (game != null) {
                            decryptData = game.downloadUrl
                        }
                    }

                    // With no address, the result depends on connectivity. Offline shows a toast
                    // and gives no callback. Online reports code 7 so the caller can handle the
                    // missing package.
                    if (decryptData.isNullOrEmpty()) {
                        if (!NetworkUtils2.isNetworkAvailable(
                                GameCenterApplication.getInstance2()
                            )
                        ) {
                            EventTracker.track(
                                "game_status_0"
                            )
                            ToastUtils.showToastRes(R.string.err_txt_1)
                            return@launch
                        } else {
                            EventTracker.track(
                                "game_status_1"
                            )
                            callBack?.onResult(7, "")
                            return@launch
                        }
                    }
                    LogUtil.logInfo(logTag, "1.离线包地址为:" + decryptData)

                    // The unpack directory is named after the game's name, while task keys, the
                    // stored key and the load URL all use game_id. Two games with the same name
                    // share one directory.
                    val gameId = gameItem.name
                    // If the application instance or its external cache dir is null, the template
                    // inserts the text "null" into the path instead of failing.
                    val unzipPath =
                        "${GameCenterApplication.getInstance2()?.externalCacheDir?.absolutePath}/game/${gameId}"
                    LogUtil.logInfo(logTag, "离线包解压地址为:$unzipPath")
                    val zipPath = "${unzipPath}.zip"
                    // A package only counts as present when index.html exists in the unpack
                    // directory and ZipMgrV2 also reports the zip as unzipped. Either one alone
                    // falls through to a fresh download.
                    val zipExists = File("${unzipPath}/index.html").exists()
                    val unzZipped =
                        ZipMgrV2.isUnzipped(GameCenterApplication.getInstance2()!!, zipPath)
                    if (zipExists  && unzZipped) {
                        val unZipComplete =
                            ZipMgrV2.isUnzipped(GameCenterApplication.getInstance2()!!, zipPath)
                        // A missing zip file is treated as done. The zip may have been removed
                        // after a successful unpack, leaving only the directory.
                        if (unZipComplete || !File(zipPath).exists()) {
                            LogUtil.logInfo(logTag, "3.不需要下载")
                            val url = "https://cdn.sample.example/${gameItem.game_id}/index.html"
                            LogUtil.logInfo(logTag, "加载地址为:$url")


                            callBack?.onResult(4, url)

                            return@launch
                        } else {
                            LogUtil.logError(logTag, "解压不完全")

                            EventTracker.track(
                                "game_down_9"
                            )
                            // Unpacking is retried from the existing zip without downloading
                            // again. This path returns right away, and the outcome arrives only
                            // through the callback or GameLoadingException.
                            ZipMgrV2.unzipWithCallback(
                                GameCenterApplication.getInstance2()!!,
                                gameItem.game_id.toString(),
                                zipPath, unzipPath,
                                gameItem.game_id.toString(), object : ZipMgrV2.UnZipCallback {
                                    override fun onError(e: Exception) {
                                        EventTracker.track(
                                            "game_down_11"
                                        )
                                        // e.message.toString() turns a null message into the text
                                        // "null", so the event always carries a non-null string.
                                        EventBusUtils.post(GameLoadingException(gameItem.game_id.toString(), e.message.toString()))
                                    }

                                    override fun onSuccess() {

                                        EventTracker.track(
                                            "game_down_10"
                                        )
                                        saveDownloadGame(gameItem, zipPath, unzipPath)
                                        LogUtil.logInfo(logTag, "3.不需要下载")
                                        val url =
                                            "https://cdn.sample.example/${gameItem.game_id}/index.html"
                                        LogUtil.logInfo(logTag, "加载地址为:$url")
                                        callBack?.onResult(4, url)

                                    }

                                })
                            return@launch


                        }
                    } else {
                        LogUtil.logInfo(logTag, "2.离线包解压地址不存在" )
                    }
                    // This check runs only once no usable local copy exists. Offline, the user
                    // gets a toast and the caller gets no callback.
                    if (!NetworkUtils2.isNetworkAvailable(
                            GameCenterApplication.getInstance2()
                        )
                    ) {
                        ToastUtils.showToastRes(R.string.err_txt_1)
                        return@launch
                    }
                    //静默下载---暂停所有下载任务
                    DownloadSlientMgrV2.pauseAll()

                    //下载 -开始下载
                    LogUtil.logError(logTag, "3.需要下载")
                    EventBusUtils.post(GameStateEvent(gameItem, 1, ""))
                    // Code 1 goes out before the download starts. Later progress and errors reach
                    // listeners only through EventBus, not this callback.
                    callBack?.onResult(1, "")
                    gameItem.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it, "clickdown") }
                    val downStartTime = System.currentTimeMillis()
                    LogUtil.logInfo(logTag, "下载开始")
                    LogUtil.logInfo(downloadTestTag, "下载开始:" + Thread.currentThread().name)
                    EventBusUtils.post(LoadEvent())
                    EventBusUtils.post(GameLoadingEvent(gameItem.game_id.toString(), 0.0))
                    LogUtil.logInfo(downloadTestTag, "下载开始1:" + Thread.currentThread().name)
                    EventTracker.track(
                        "game_down_1"
                    )
                    // Null means the progress callback threw after completion. Exceptions mean the
                    // download itself failed. Both end in onDownloadError.
                    var result: String? = null
                    try {
                        result = downloadGame(gameItem, decryptData, zipPath, false)
                    } catch (e: Exception) {
                        onDownloadError(gameItem, e)
                        return@launch
                    }
                    if (result == null) {
                        //报错
                        onDownloadError(gameItem, Exception("download_null"))
                        return@launch
                    }
                    try {
                        gameItem.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it, "down") }
                        LogUtil.logInfo(logTag, "下载结束,gameid为:" + gameItem.game_id)
                        LogUtil.logInfo(downloadTestTag, "下载结束:" + Thread.currentThread().name)
                        gameItem.game_id?.let {
                            GameModuleTimeEvent.reportDuration(
                                it,
                                "down",
                                System.currentTimeMillis() - downStartTime
                            )
                        }
                        LogUtil.logInfo(logTag, "下载结束上报")
                        //下载结束
                        EventBusUtils.post(GameStateEvent(gameItem, 2, ""))
                        //解压
                        LogUtil.logInfo(logTag, "解压开始")
                        LogUtil.logInfo(downloadTestTag, "解压开始:" + Thread.currentThread().name)
                        EventTracker.track(
                            "game_down_3"
                        )
                        try {
                            // Null here, like in downloadGame, means the success callback itself
                            // threw. A real unzip failure arrives as an exception in the catch
                            // below.
                            val unzipResult = unzipGame(gameItem.game_id.toString(), zipPath, unzipPath)
                            if (unzipResult == null) {
                                //解压报错
                                onDownloadError(gameItem, Exception("unzip_null"))
                                return@launch
                            }
                            // The stored key is the game id run through
                            // Base64Codec.withBase64Prefix. The value is the still-encrypted
                            // address, not the decrypted one.
                            val stringValue = Base64Codec.withBase64Prefix(gameItem.game_id.toString())
                            LogUtil.logInfo(
                                logTag,
                                "解压结束,key为" + stringValue + ";value为:" + encrypted
                            )
                            LogUtil.logInfo(
                                downloadTestTag,
                                "解压结束:" + Thread.currentThread().name
                            )
                            SpUtils.putString(
                                GameCenterApplication.getInstance2(),
                                stringValue,
                                encrypted
                            )
                            // The database row is written asynchronously, so DownloadCompleteEvent
                            // may reach listeners before the row exists.
                            saveDownloadGame(gameItem, zipPath, unzipPath)
                            EventBusUtils.post(DownloadCompleteEvent(gameItem))
                            val netWorkConnect =
                                NetworkUtils2.isNetworkAvailable(GameCenterApplication.getInstance2())
                            LogUtil.logInfo(logTag, "netWork为:" + netWorkConnect)
                            val url = "https://cdn.sample.example/${gameItem.game_id}/index.html"
                            LogUtil.logInfo(logTag, "加载地址为:$url")
                            EventTracker.track(
                                "game_down_6"
                            )
                            // State 3 carries the load URL. It is the only success signal for this
                            // path, because the callback got code 1 earlier and is not called
                            // again.
                            EventBusUtils.post(GameStateEvent(gameItem, 3, url))
                            LogUtil.logError(logTag, "onComplete")
                            LogUtil.logError(
                                downloadTestTag,
                                "onComplete:" + Thread.currentThread().name
                            )
                            EventTracker.track(
                                "game_down_8"
                            )

                        } catch (e: Exception) {
                            //解压报错
                            onDownloadError(gameItem, e)
                        }
                    } catch (e: Exception) {
                        //报错
                        onDownloadError(gameItem, e)
                    }
                }


            } catch (e: Exception) {
                // Catches anything not handled inside, such as the !! on a null application
                // instance. It reports the failure as GameLoadingException instead of crashing the
                // scope.
                EventTracker.track(
                    "game_down_12"
                )
                EventBusUtils.post(GameLoadingException(gameItem.game_id.toString(), e.message.toString()))
                }
        }
    }

    /**
     * 下载游戏包，挂起直到回调给出结果；下载失败时抛出异常，进度回调出错时返回 null
     */
    private suspend fun downloadGame(
        item: GameItem,
        url: String,
        zipPath: String,
        getFileSize: Boolean
    ): String? {
        // Bridges the listener-based DownloadMgrV2 to a suspend call. The listener may report
        // several outcomes, but a continuation may be resumed only once.
        return suspendCancellableCoroutine { cont ->
            var isResumed = false//用来做一次回调的处理

            // Cancelling the coroutine removes the task by its url, not by game id.
            cont.invokeOnCancellation {
                DownloadMgrV2.removeTask(url)
            }

            // 回调同一个协程
            val downloadListener = object : DownloadMgrV2.DownloadListener {
                override fun onError(e: Exception) {
                    EventTracker.track(
                        "game_down_1_e_" + e.message?.let {
                            NameFormatter.truncate(
                                it,
                                35
                            )
                        }
                    )

                    if (!isResumed) {
                        isResumed = true

                        cont.resumeWithException(e)
                    }
                }

                override fun onProgress(progress: Float, isFinish: Boolean) {
                    try {
                        EventBusUtils.post(
                            GameLoadingEvent(
                                item.game_id.toString(),
                                progress.toDouble()
                            )
                        )
                        LogUtil.logInfo(logTag, "下载进度为" + progress + "是否完成:" + isFinish)
                        // Only the finishing progress report resumes the coroutine. Intermediate
                        // progress just updates listeners.
                        if (isFinish) {
                            LogUtil.logInfo(
                                downloadTestTag,
                                "下载完成:" + Thread.currentThread().name
                            )
                            EventTracker.track(
                                "game_down_2"
                            )
                            // Records whether the zip file actually exists at the moment the
                            // download is reported finished.
                            EventTracker.track(
                                if (File(zipPath).exists()) "game_down_2_1" else "game_down_2_2"
                            )
                            if (!isResumed) {
                                isResumed = true
                                cont.resume("")
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while reporting progress resumes with null instead of an
                        // exception, so the caller can tell it apart from a real download failure.
                        if (!isResumed) {
                            isResumed = true
                            cont.resume(null)
                        }
                    }
                }

                override fun onFailed(e: DownloadMgrV2.DownloadException) {
                    EventTracker.track(
                        "game_down_1_e2_" + e.message
                    )
                    if (!isResumed) {
                        isResumed = true
                        cont.resumeWithException(e)
                    }
                }

                override fun onMalformedUrl(e: MalformedURLException) {
                    EventTracker.track(
                        "game_down_1_e1_" + e.message?.let {
                            NameFormatter.truncate(
                                it,
                                35
                            )
                        }
                    )
                    if (!isResumed) {
                        isResumed = true
                        cont.resumeWithException(e)
                    }
                }
            }
            DownloadMgrV2.addDownloadTask(item,url, zipPath, getFileSize, downloadListener)
        }}

    /**
     * 解压游戏包，挂起直到回调给出结果；解压失败时抛出异常，成功回调出错时返回 null
     */
    private suspend fun unzipGame(
        id: String,
        path: String,
        unzipPath: String
    ): String? {
        // Same bridge as downloadGame, but for ZipMgrV2. Cancelling stops all unpack tasks for
        // this game id.
        return suspendCancellableCoroutine { cont ->
            var isResumed = false

            cont.invokeOnCancellation {
                ZipMgrV2.stopTasksForGame(id)
            }

            val callback = object : ZipMgrV2.UnZipCallback {
                override fun onError(e: Exception) {
                    LogUtil.logInfo(logTag, "解压异常")
                    GameClientBehaviorEvent.reportBehavior(
                        "unzip_err_" + e.message?.let {
                            NameFormatter.truncate(
                                it,
                                35
                            )
                        }
                    )
                    EventTracker.track("unzip_err")
                    EventTracker.track("game_down_5")
                    if (!isResumed) {
                        isResumed = true
                        cont.resumeWithException(e)
                    }
                }

                // Resumes with "" on success. Null is returned only if the tracking calls above
                // throw.
                override fun onSuccess() {
                    try {
                        LogUtil.logInfo(logTag, "解压回调结束")
                        EventTracker.track("unzip_com")
                        EventTracker.track("game_down_4")
                        if (!isResumed) {
                            isResumed = true
                            cont.resume("")
                        }
                    } catch (e: Exception) {
                        if (!isResumed) {
                            isResumed = true
                            cont.resume(null)
                        }
                    }
                }
            }

            // The game id is passed both as the task id and as the final key argument, matching
            // the retry unzip in startDownload.
            ZipMgrV2.enqueue(
                AppContextHolder.getInstance().context,
                id,
                path,
                unzipPath,
                id,
                callback
            )
        }


    }


    /**
     * Shared failure path for download and unzip. Listeners get a GameLoadingException with the
     * message, or "null" when there is none.
     */
    private fun onDownloadError(item: GameItem, e: Throwable) {
        LogUtil.logError(
            logTag,
            "onError:" + e.message.toString() + "," + e.printStackTrace()
        )
        // Dots in the message are replaced with underscores in this log line only.
        LogUtil.logError(downloadTestTag, "onError:" + e.message.toString().replace(".", "_"))
        EventTracker.track(
            "game_down_7"
        )
        e.printStackTrace()
        EventBusUtils.post(GameLoadingException(item.game_id.toString(), e.message.toString()))
    }

    /**
     * Runs on the IO dispatcher in a new scope and returns at once. DownloadGameEvent is posted
     * only after the insert, so its listeners see a stored row.
     */
    private fun saveDownloadGame(item: GameItem, zipPath: String, unzipPath: String) {
        MainScope().launch(Dispatchers.IO) {
            val bean = GameItemConverter.instance.toDownloadBean(item)
            bean.zip_path = zipPath
            bean.decompress_path = unzipPath
            AppDataBase.getInstance().downloadGameDao().insertDownloadGame(bean)

            EventBusUtils.post(DownloadGameEvent(bean))
        }

    }


    /**
     * Codes: 1 means the download started, 4 means ready and url holds the load address, 5 means a
     * download is in progress, 6 means unpacking is in progress, and 7 means there is no package
     * address. url is empty for every code except 4.
     */
    interface DownloadCallback {
        /**
         * 1:需要下载，开始下载
         * 4:已下载完成
         * 5:正在下载中
         * 6:解压中
         * 7:离线包地址为空
         */
        fun onResult(type: Int, url: String)
    }

}
