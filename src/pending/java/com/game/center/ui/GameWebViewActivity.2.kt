package com.game.center.ui

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.center.core.common.GameTimeConfig
import app.center.core.common.LogTag
import app.evtenor.databinding.RewardBaseBinding
import app.center.event.GameConfig
import app.center.event.GameLoadingEvent
import app.center.event.GameLoadingException
import app.center.event.GameStateEvent
import app.util2.FlagsHolder
import app.util2.SpUtils
import app.game.GameLauncher
import app.game.storage.LaunchIconStore
import app.gamecenter.util2.JsonUtil
import app.gamecenter.util2.LogUtil
import app.webbridge.GameWebViewClient
import app.game.lib.core.web.WebViewUtils
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.game.center.constants.GameFrom
import com.game.center.net.model.RGGetInfoModel
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.syvitia.android.gamecenter.web.model.CloseRep
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.net.URLDecoder

open class GameWebViewActivity : BaseActivity<GameWebViewVM, RewardBaseBinding>() {

    var gameItem: GameItem? = null
    private var loadUrl: String? = null
    private var state: Int? = null
    var mShortCutData: CloseRep.ShortCutData? = null

    var from: Int = GameFrom.FROM_GAMEITEM.ordinal

    private var rgGetInfoModel: RGGetInfoModel? = null
    private var url:String = ""
    private var mWebChromeClient: WebChromeClient? = null

    private var mWebViewClient: GameWebViewClient? = null
    private var mIsNewWebResume = true
    private var isInEnv = false

    /**
     * 是否已开始游戏
     */
    private var mStartGame = false

    private var mActivity: Activity? = null

    /**
     * 第一个页面加载完成、开始游戏的时间
     */
    private var mStartTimeGame: Long = 0

    /**
     * 进入页面的时间戳
     */
    private var mStartTimeGameCenter: Long = 0

    /**
     * 暂停游戏时的时间总和
     */
    private var mDurationPauseGame: Long = 0

    private var mDebugWebView = false

    fun homeClickHandle() {
        lifecycleScope.launch {
            // 实际游戏时长 = 当前时间 - 开始时间 - 暂停时长
            val gameTime = (System.currentTimeMillis() - mStartTimeGame - mDurationPauseGame) / 1000
            Log.i(getLogTag(), "当前游戏时长(秒):$gameTime")
            Log.i(getLogTag(), "服务端游戏时长(秒):${GameTimeConfig.getServerGameDuration()}")
            gameOverAction()
            userRateAction()
            val serverDuration = GameTimeConfig.getServerGameDuration()
            // The shortcut data is built only when a server duration exists and the play time goes
            // over it. Every branch ends in clearNewWebViewData(isExit = true), so the activity
            // always exits.
            if (serverDuration != null && gameTime > serverDuration) {
                val showDialog = SpUtils.getBoolean(mContext, "SHORTCUT_ICON_DIALOG_SHOW", true)
                LogUtil.logInfo(getLogTag(), "sp弹窗是否显示:$showDialog")
                gameItem?.let { item ->
                    val data = CloseRep.ShortCutData()
                    data.setName(item.name)
                    data.setGameId(item.game_id.toString())
                    data.setIcon(item.icon_url)
                    data.setConfirm(true)
                    mShortCutData = data
                    // If the shortcut already exists, the coroutine returns early after cleanup,
                    // so the "do not show again" check below is skipped.
                    if (LaunchIconStore.getInstance().hasShortcut(mContext, data.gameId)) {
                        LogUtil.logInfo(getLogTag(), "icon已经存在了")
                        clearNewWebViewData(isExit = true)
                        return@launch
                    }
                    if (!showDialog) {
                        LogUtil.logInfo(getLogTag(), "勾选不再显示，就不处理了")
                    }
                    clearNewWebViewData(isExit = true)
                } ?: clearNewWebViewData(isExit = true)
            } else {
                clearNewWebViewData(isExit = true)
            }
        }
    }

    private fun onSoundClick(view: View) {
        // The sound button toggles by pausing or resuming the whole WebView, which also pauses the
        // game's timers and rendering, not just the audio.
        if (mIsNewWebResume) {
            v.ivSound.setImageResource(R.drawable.vector_drawable_ic_sound_02)
            v.webView.onPause()
        } else {
            v.ivSound.setImageResource(R.drawable.vector_drawable_ic_sound_01)
            v.webView.onResume()
        }
        mIsNewWebResume = !mIsNewWebResume

    }

    private fun onRecommendBackClick(view: View) {
        backRecommendHandle()
    }

    private fun onMoreClick(view: View) {
        showMoreDialog()
    }

    private fun onLoadingBackClick(view: View) {
        gameItem?.game_id?.let { GameModuleBehaviorEvent.sendEvent(it, "loadingpage_backdown_click") }
        clearNewWebViewData(isExit = true)
    }

    private fun onNoopClick(view: View) {
        //用于拦截点击事件
    }

    private fun initSetting() {
        mActivity = this
        // Missing extras fall back to defaults: the state becomes 0, which the else branch of
        // initState handles, and the URLs become "".
        gameItem = intent.getSerializableExtra(EXTRA_GAME_ITEM) as GameItem?
        from = intent.getIntExtra(EXTRA_FROM, GameFrom.FROM_GAMEITEM.ordinal)
        state = intent.getIntExtra(EXTRA_STATE, 0)
        rgGetInfoModel = intent.getSerializableExtra(EXTRA_RGGETINFOMODEL) as RGGetInfoModel?
        loadUrl = intent.getStringExtra(EXTRA_LOAD_URL) ?: ""
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        isInEnv = GameConfig.getEnvFlag() == GameLauncher.ENV_TEST
        completeEnvironment()
        vm.recentGameAction(gameItem)
        mStartTimeGameCenter = System.currentTimeMillis()
    }

    /**
     * 根据不同的状态设置不同的UI
     */
    private fun initState() {
        // Runs only when a state was read from the intent. The loading callback fires only if a
        // game item is present and the loading layout is already visible.
        state?.let { state ->
            gameItem?.let {
                if (v.loadingLayout.visibility == View.VISIBLE) {
                    onLoadingVisible()
                }
            }
            when (state) {
                1 ->{
                    setVgControl(View.GONE)
                }
                // States 4 and 7 start the game right away: 4 loads the URL from the intent, and 7
                // loads the game item's own URL after passing it to GameConfig.
                4 -> {
                    dismissGameLoading()
                    LogUtil.logInfo(DOWNLAOD_TEST,"开始游戏:${Thread.currentThread().name}")
                    loadUrl?.let {
                        v.webView.loadUrl(it)
                    }
                    mStartGame = true
                }
                5, 6 -> {
                    setVgControl(View.GONE)
                    v.loadingLayout.visibility = View.VISIBLE
                    onLoadingVisible()
                }
                7 -> {
                    dismissGameLoading()
                    setVgControl(View.VISIBLE)

                    gameItem?.url?.let {
                        GameConfig.passThroughUrl(it)
                        v.webView.loadUrl(it)
                    }
                    mStartGame = true
                }
                else -> {
                    setVgControl(View.GONE)
                }
            }
        }
    }

    private fun onGameLoadingEvent(event: GameLoadingEvent) {
        // Event ids are strings, so the game id is compared through its string form. A null game
        // item gives "null", which matches no real id.
        if (event.gameId == "${gameItem?.game_id}") {
            showGameLoading(event.progress)
        }
    }

    private fun onGameLoadingExceptionEvent(event: GameLoadingException) {
        if (event.gameId == "${gameItem?.game_id}") {
            showDowloadError()
        }
    }

    private fun onGameStateEvent(event: GameStateEvent) {
        if (event.gameItem.game_id == gameItem?.game_id) {
            // State 1 shows the download UI, 2 shows the unzip UI, and 3 loads the event URL and
            // marks the game as started.
            if (event.state == 1) {
                LogUtil.logInfo(DOWNLAOD_TEST,"开始下载:${Thread.currentThread().name}")
                v.downloadLayout.visibility = View.VISIBLE
                v.loadingLayout.visibility = View.VISIBLE
                onLoadingVisible()
            } else if (event.state == 2) {
                LogUtil.logInfo(DOWNLAOD_TEST,"解压游戏:${Thread.currentThread().name}")
                showUnzipLoading()
            } else if (event.state == 3) {
                setVgControl(View.VISIBLE)
                dismissGameLoading()
                LogUtil.logInfo(DOWNLAOD_TEST,"开始游戏:${Thread.currentThread().name}")
                v.webView.loadUrl(event.url)
                mStartGame = true
                gameItem?.let {
                    it.game_id?.let { gameId -> GameModuleBehaviorEvent.sendEvent(gameId, "start") }
                }
            }
        }
    }

    private var firstPageFinishSuccess: Boolean = false

    // 设置webview参数及客户端
    private fun initWebViewSetting(webView: WebView, advertImgAnim: Boolean) {
        WebViewUtils.applyWebSettings(webView, advertImgAnim, mDebugWebView)
        webView.isFocusableInTouchMode = true
        WebView.setWebContentsDebuggingEnabled(FlagsHolder.checkFlag())
        // Both clients are created once and reused if this method runs again, so
        // firstPageFinishSuccess is shared across calls.
        if (mWebChromeClient == null) {
            mWebChromeClient = ImagePreloadListener()
        }
        if (mWebViewClient == null) {
            mWebViewClient = object : GameWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Only the first page finish counts; later navigations do not restart the game
                    // timer or fetch the reward rule again.
                    if (!firstPageFinishSuccess) {
                        firstPageFinishSuccess = true
                        Log.e(LogTag.getTag(),"第一个页面加载好")
                        onFirstPageLoadSuccess()
                        // mStartTimeGame is still 0 only before the first start, so the game's
                        // start time is recorded once.
                        if (mStartTimeGame == (0).toLong()) {
                            // 开始游戏
                            mStartTimeGame = System.currentTimeMillis()
                            //获取规则
                            gameItem?.game_id?.let {
                                getGameRewardRule(it.toString())
                            }
                        }
                    }
                }
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    LogUtil.logError(
                        getTagWebInterrupt(),"onReceivedError调用,failingUrl为$failingUrl"
                    )
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }
                override fun shouldInterceptRequest(view: WebView, resourceRequest: WebResourceRequest
                ): WebResourceResponse? {
                    // On API levels below 21 the request is passed through without any local
                    // lookup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            // The URL is decoded before matching and path building, so
                            // percent-encoded characters become real path characters here,
                            // including "../". This is why the isInsideDir checks matter.
                            val url = URLDecoder.decode(resourceRequest.url.toString())
                            LogUtil.logError(
                                getTagWebInterrupt(), "url:$url"
                            )
                            LogUtil.logError(
                                getTagWebInterrupt(), "shouldInterceptRequest:${JsonUtil.toJson(resourceRequest)}"
                            )
                            //url也需要根据环境改变
                            var hostPath:String = ""
                            // Requests to this host are served from the offline cache folder, and
                            // the host depends on the test environment flag.
                            hostPath = if (isInEnv()) {
                                "http://10.0.2.237"
                            } else {
                                "https://h5-game.example"
                            }
                            val gcSdkCachePath = "${externalCacheDir?.absolutePath}/gc_sdk.js"
                            // A copy of gc_sdk.js in the external cache takes priority over any
                            // URL containing that name, whatever the host.
                            if (url.contains("gc_sdk.js") && File(gcSdkCachePath).exists()) {
                                LogUtil.logInfo(
                                    getTagWebInterrupt(), "js_sdk特殊处理"
                                )
                                return WebResourceResponse(
                                    getMimeType("js"),
                                    "utf-8",
                                    FileInputStream(gcSdkCachePath)
                                )
                            } else if (url.startsWith("https://res-game.example/")) {
                                //游戏资源优先从本地游戏缓存加载
                                val url1 = URL(url)
                                val urlPath = url1.toString()
                                //1.把path转化成文件名，获取文件后缀参考
                                val fileName = urlPath.replace("?" + url1.query, "")
                                //1.获取文件后缀
                                val split: Array<String> =
                                    fileName.split("\\.".toRegex()).toTypedArray()
                                val gameName: String? = gameItem?.name
                                val gameId: Int? = gameItem?.game_id
                                //2.转成本地缓存中的相对路径
                                val curPath2: String = fileName.replace(
                                    "${url1.protocol}://${url1.host}/$gameId/",""
                                )
                                //2.判断分割符
                                if (split.size > 1) {
                                    //1.获取游戏缓存地址
                                    var gameCachePath =
                                        "${mContext.externalCacheDir?.absolutePath}/game/$gameName/$curPath2"
                                    //2.获取后缀名，ogg文件不存在时改用mp3
                                    var suffix: String = split[split.size - 1]
                                    // When an .ogg file is missing from the cache, the .mp3 of the
                                    // same name is tried and the MIME type follows the new suffix.
                                    // If neither file exists, FileInputStream throws and the catch
                                    // below falls back to the network.
                                    if (suffix == "ogg" && !File(gameCachePath).exists()) {
                                        val oggCurPath2 = curPath2.replace(".ogg", ".mp3")
                                        suffix = "mp3"
                                        //获取mp3对应的缓存目录
                                        gameCachePath =
                                            "${mContext.externalCacheDir?.absolutePath}/game/$gameName/$oggCurPath2"
                                    }
                                    LogUtil.logError(
                                        getTagWebInterrupt(), "gameCachePath为:$gameCachePath"
                                    )
                                    // Guards the cache path built from the request URL: a path
                                    // that resolves outside this game's cache folder is left to
                                    // the normal network load instead of being opened.
                                    if (!isInsideDir(
                                            "${mContext.externalCacheDir?.absolutePath}/game/$gameName",
                                            gameCachePath
                                        )
                                    ) {
                                        return super.shouldInterceptRequest(view, resourceRequest)
                                    }
                                    val fileInputStream =
                                        FileInputStream(gameCachePath)
                                    //匹配mime
                                    val mimeType: String = getMimeType(suffix)
                                    val webResourceResponse =
                                        WebResourceResponse(mimeType, "utf-8", fileInputStream)
                                    LogUtil.logInfo(
                                        getTagWebInterrupt(),
                                        "suffix为:$suffix;mimeType为$mimeType"
                                    )
                                    return webResourceResponse
                                }

                            } else if (url.startsWith(hostPath)) {
                                //3.把path转化成文件名，获取文件后缀参考
                                val url1 = URL(url)
                                val urlPath = url1.toString()
                                //1.把path转化成文件名，获取文件后缀参考
                                val fileName = urlPath.replace("?" + url1.query, "")
                                //第三步：获取文件后缀
                                val split: Array<String> =
                                    fileName.split("\\.".toRegex()).toTypedArray()
                                //转化成本地缓存中的相对路径
                                val curPath2 = fileName.replace("$hostPath/","")
                                //2.判断分割符
                                if (split.size > 1) {
                                    //4.获取后缀名
                                    val suffix: String = split[split.size - 1]
                                    //5.把url换成本地地址，加载本地文件
                                    val gcCachePath =
                                        "${mContext.externalCacheDir?.absolutePath}/gccenter/offline/$curPath2"
                                    LogUtil.logInfo(
                                        getTagWebInterrupt(), "gcCachePath为:$gcCachePath"
                                    )
                                    // The same containment check for the offline folder, since
                                    // curPath2 comes straight from the request URL.
                                    if (!isInsideDir(
                                            "${mContext.externalCacheDir?.absolutePath}/gccenter/offline",
                                            gcCachePath
                                        )
                                    ) {
                                        return super.shouldInterceptRequest(view, resourceRequest)
                                    }
                                    val fileInputStream =
                                        FileInputStream(gcCachePath)
                                    //7.获取尾缀成功, 匹配mime
                                    val mimeType: String = getMimeType(suffix)
                                    val webResourceResponse =
                                        WebResourceResponse(mimeType, "utf-8", fileInputStream)
                                    LogUtil.logInfo(
                                        getTagWebInterrupt(),
                                        "suffix为:$suffix;mimeType为$mimeType"
                                    )
                                    return webResourceResponse
                                }
                            }
                        } catch (e:Exception){
                            e.printStackTrace()
                        }
                        val shouldInterceptRequest =
                            super.shouldInterceptRequest(view, resourceRequest)
                        LogUtil.logError(
                            getTagWebInterrupt(),"没拦截成:${this@GameWebViewActivity.url}"
                        )
                        return shouldInterceptRequest
                    } else {
                        return super.shouldInterceptRequest(view, resourceRequest)
                    }
                }
            }
        }
        webView.webChromeClient = mWebChromeClient
        webView.webViewClient = mWebViewClient!!
    }

    /**
     * Resolves both paths to canonical form, so "..", "." and symlinks cannot make a target look
     * inside the base. Appending the separator keeps a sibling such as "/game/ab" from passing as
     * inside "/game/a".
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        val base = File(baseDir).canonicalPath
        val target = File(path).canonicalPath
        return target == base || target.startsWith(base + File.separator)
    }

}
