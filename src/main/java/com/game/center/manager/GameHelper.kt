/*
 * Turns a tap on a game into either a size-reminder dialog or a direct launch. Once the download
 * manager calls back, it reports the click by its source screen and opens the game web view.
 * handlePlayGame picks the path: showGameDialog puts up a SizeRemindDialog whose start action
 * calls launchGame, and every other path calls launchGame at once. launchGame keeps the new
 * GameStartCallback in a shared field before passing it to GameStartMrg.startDownload. The object
 * also holds time formatters, ad SDK startup and a main-process check.
 */
package com.game.center.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.Log
import app.ad.server.AdManager
import app.ad.server.AdSdk
import app.analytics.EventTracker
import app.AppContextHolder
import game.center.activity.ActivityStack
import app.gamecenter.util.ConfigHelper
import app.ui.dialog.SizeRemindDialog
import app.center.event.GameConfig
import app.center.event.GameItemClickEvent
import app.util2.ChannelUtils
import app.util2.FlagsHolder
import app.util2.LocaleUtils
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.net.model.GameItem
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.GameCenterApplication
import com.game.center.net.model.OfflineSaveGame
import com.game.center.net.model.RGGetInfoModel
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.GameWebViewActivity
import com.game.center.utils.EvaluateUtil
import com.game.center.utils.GameDataUtil
import com.google.android.gms.ads.MobileAds
import com.syvitia.android.ad.config.ADSharedPrefConfig.BuildConfigAd

object GameHelper {

    /**
     * Splits seconds into whole minutes and leftover seconds and pads each with a zero below 10,
     * so 125 gives "02:05". Minutes are not capped at an hour, so 6000 gives "100:00".
     */
    fun formatDuration(duration: Long): String {
        val minutes = duration / 60
        val seconds = duration % 60

        val sb: StringBuilder = StringBuilder()
        if (minutes < 10) sb.append("0")
        sb.append(minutes)
        sb.append(":")

        if (seconds < 10) sb.append("0")
        sb.append(seconds)
        return sb.toString()
    }

    /**
     * Any leftover seconds round the minutes up. For example, 90061 gives 1 day, 3661 left, 1 hour
     * and 1 minute, plus 1 second that bumps the minutes to 2, giving "1d 1h 2m". The day part is
     * left out when it is zero.
     */
    fun formatRemainingTime(seconds: Long): String {
        val day = seconds / 86400
        val hours: Long = (seconds - 86400 * day) / 3600
        var minutes: Long = (seconds - 86400 * day - 3600 * hours) / 60
        if ((seconds - 86400 * day - 3600 * hours) % 60 != 0L) {
            minutes++
        }
        val sb = StringBuilder()
        if (day > 0) {
            sb.append(day)
            sb.append("d ")
        }
        sb.append(hours).append("h ").append(minutes).append("m")
        return sb.toString()
    }


    /**
     * Checks run in order and the first one that matches launches directly. Only a game that
     * passes all of them and has no stored download row gets the size dialog.
     */
    suspend fun handlePlayGame(event: GameItemClickEvent) {
        // Only an explicit false skips the checks; a null state falls through to them.
        if (event.state == false) {
            launchGame(event)
            return
        }
        // A null gameItem makes this comparison false, so it falls through too.
        if (event.gameItem?.full_offline == 0) {  //不支持离线
            launchGame(event)
            return
        }
        // no size reminder when the network pop-up is disabled
        if (!ConfigHelper.instance.shouldShowNetworkPop()) {
            launchGame(event)
            return
        }
        // A null game id queries id 0. A count of zero or less means nothing is stored yet for
        // this game.
        if (AppDataBase.getInstance().downloadGameDao().countByGameId(event.gameItem?.game_id ?: 0) <= 0) {
            showGameDialog(event)
        } else {
            launchGame(event)
        }
    }

    /**
     * Replaced on every launchGame call, so only the callback of the latest launch is held here.
     */
    private var downloadCallback: GameStartMrg.DownloadCallback? = null

    fun launchGame(event: GameItemClickEvent) {
        event.gameItem?.game_id?.let {
            GameModuleBehaviorEvent.reportWithGameId(it, "click")
        }
        Log.d(GameCenterApplication.tag, "onGameItemClickEvent: is offline is ${event.gameItem?.full_offline}")
        downloadCallback = null
        downloadCallback = GameStartCallback(event)
        Log.e("dev_user","cancel 000000")
        // gameItem must be non-null here. The report above skips a null id quietly, but this line
        // throws.
        GameStartMrg.startDownload(event.gameItem!!, downloadCallback!!)
    }

    /**
     * Sets EvaluateUtil.comment to "SHOW_HOME", then overrides it for from values 2, 7 and 12. It
     * reports a click path for most sources; sources 4, 5, 10 and 12 report none. It always tracks
     * "start_game_<from>" and opens the web view on the top game activity. For example, from 2
     * gives comment "SHOW_MORE", path "/gamelist" and event "start_game_2".
     */
    class GameStartCallback(private val event: GameItemClickEvent) : GameStartMrg.DownloadCallback {
        @SuppressLint("MissingPermission")
        override fun onResult(state: Int, loadUrl: String) {
            EvaluateUtil.comment = ("SHOW_HOME")

            var isOffline = false
            var rgGetInfoModel: RGGetInfoModel? = null

            if (event.from == 1) {
                event.gameItem?.game_id?.let {
                    GameShowClickEvent.reportClick("/homepage", it)

                }
            } else if (event.from == 2) {
                EvaluateUtil.comment = ("SHOW_MORE")

                event.gameItem?.game_id?.let {
                    GameShowClickEvent.reportClick("/gamelist", it)
                }
            } else if (event.from == 3) {
                event.gameItem?.game_id?.let {
                    GameShowClickEvent.reportClick("/my", it)

                }
            } else if (event.from == 4) {

            } else if (event.from == 5) {


            } else if (event.from == 6) {
                event.gameItem?.game_id?.let {
                    GameShowClickEvent.reportClick("/gametab", it)
                }
            } else if (event.from == 7) {
                EvaluateUtil.comment = ("SHOW_OFFINE")
                if (NetworkUtils.isConnected()) {
                    event.gameItem?.game_id?.let {
                        GameShowClickEvent.reportClick("/offlinegametab", it)
                    }
                } else { // no network: keep the clicked game with the click type
                    val list = arrayListOf<GameItem>()
                    list.add(event.gameItem!!)
                    // Without a connection no click is reported; the game is saved with CLICK_TYPE
                    // instead.
                    GameDataUtil.saveOfflineGame(list, OfflineSaveGame.CLICK_TYPE)
                }
                // Source 7 opens the game as offline whether or not the network is up.
                isOffline = true
            } else if (event.from == 9) {
                event.gameItem?.game_id?.let {
                    GameShowClickEvent.reportClick("/mytab", it)
                }
            } else if (event.from == 10) {
                // Only source 10 passes an RGGetInfoModel to the web view; all others pass null.
                rgGetInfoModel = event.rgGetInfoModel
            } else if (event.from == 11) {
                event.gameItem?.game_id?.let {
                    GameShowClickEvent.reportClick("/newuserrecommend", it)
                }
            } else if (event.from == 12) {
                EvaluateUtil.comment = ("SHOW_PLAYER_RECOMMEND")
            }

            EventTracker.track("start_game_" + event.from, AppContextHolder.getInstance().context)
            val activity = ActivityStack.getInstance().topGameActivity
            GameWebViewActivity.launch(activity, event.gameItem, state, loadUrl, isOffline, rgGetInfoModel)
        }
    }

    /**
     * Holds at most the latest reminder dialog. showGameDialog dismisses the previous one before
     * making a new one, and GameDialogCallback.onDismiss clears it.
     */
    var loadingDialog: SizeRemindDialog? = null

    fun showGameDialog(event: GameItemClickEvent) {
        val gameItem: GameItem? = event.gameItem
        loadingDialog?.dismiss()
        loadingDialog = null
        val activity: Activity?  = ActivityStack.getInstance().topGameActivity
        // With no top game activity no dialog is made, and nothing launches for this tap.
        loadingDialog = if (activity != null) SizeRemindDialog(activity, gameItem, GameDialogCallback(event, activity)) else null
        loadingDialog?.show()
    }

    /**
     * Keeps AppHelper.isCpAdShown true from the dialog's onShow until its onDismiss. Starting from
     * the dialog goes through launchGame like a direct launch.
     */
    class GameDialogCallback(private val event: GameItemClickEvent, private var activity: Activity?) : SizeRemindDialog.SizeRemindListener {
        override fun onStart() {
            launchGame(event)
        }

        override fun onShow() {
            AppHelper.isCpAdShown = true
        }

        override fun onDismiss() {
            AppHelper.isCpAdShown = false
            loadingDialog = null
            activity = null
        }
    }

    fun initModules(application: GameCenterApplication) {
    }

    fun initAds(application: GameCenterApplication) {
        // FlagsHolder.checkFlag picks the debug ad configuration; otherwise the release one is
        // used.
        val adDebug = if (FlagsHolder.checkFlag()) BuildConfigAd.DEBUG else BuildConfigAd.RELEASE
        val channal = ChannelUtils.getChannel(application)
        AdManager.getInstance().setAppMuted(true)
        // 测试广告
        AdSdk.testMode = false
        AdManager.initAds(application,
                GameConfig.posterHost, GameConfig.channelId, GameConfig.channelSecret,
                LocaleUtils.getAppLanguage(), GameConfig.adHost, channal,
                adDebug, object : AdSdk.InitCallback {
            // After AppHelper.onAppStart, logs one event per recognised mediation adapter. The
            // event name is a prefix plus the ordinal of its initialization state; for example, a
            // Unity adapter with ordinal 1 gives "Unity_1". Adapters matching none of the three
            // names are skipped.
            override fun onSuccess() {
                // app init setting
                AppHelper.onAppStart()

                for (map in MobileAds.getInitializationStatus().adapterStatusMap.entries) {
                    var adapterClassName = map.key.toString()
                    // Checked first, so a name holding both "MobileAds" and another marker is
                    // reported as MobileAds.
                    if (adapterClassName.contains("MobileAds")) {
                        adapterClassName = "MobileAds_" + map.value.initializationState.ordinal
                    } else if (adapterClassName.contains("FacebookMediationAdapter")) {
                        adapterClassName = "Fecebook_" + map.value.initializationState.ordinal
                    } else if (adapterClassName.contains("UnityMediationAdapter")) {
                        adapterClassName = "Unity_" + map.value.initializationState.ordinal
                    } else {
                        continue
                    }
                    EventTracker.track(adapterClassName, GameCenterApplication.getInstance2())
                }
            }

            override fun onFailure(e: Throwable) {
                e.printStackTrace()
            }
        })
    }

    /**
     * True only when a running process has this pid and its name equals the package name exactly.
     * A null process list gives false, and so does a secondary process named "package:suffix".
     */
    fun isMainProcess(application: GameCenterApplication): Boolean {
        val pid = Process.myPid()
        val mActivityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in mActivityManager.runningAppProcesses ?: emptyList()) {
            if (appProcess.pid == pid && !TextUtils.isEmpty(appProcess.processName) && appProcess.processName == application.packageName) {
                return true
            }
        }
        return false
    }

}
