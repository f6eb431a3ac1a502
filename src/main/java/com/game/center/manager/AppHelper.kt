/*
 * Keeps app-wide state in one singleton: whether the app has launched and is in the foreground,
 * whether a preload is running, and whether each ad type has been shown. It also reads
 * first-install version data from MMKV. preLoadAd is the central path: onAppStart,
 * onForegroundChanged and refreshPreLoad all funnel into it, and it passes several gates before
 * starting a timed coroutine that asks AdHelper and CpAdHelper to load ads. Network helpers fetch
 * a recommended game and ranked-game info, and openUrl prefers Chrome for links.
 */
package com.game.center.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.center.event.RGInfoEvent
import app.device.ContextHelper
import app.device.NetworkUtils2
import app.gamecenter.util.ConfigHelper
import app.webbridge.WebViewUtils
import app.model.GameApiClient
import app.AppContextHolder
import app.util.DeviceUtils
import app.util2.EventBusUtils
import app.util.MmkvHelper
import com.cylerix.android.base.net.model.GameItem
import com.game.center.GameCenterApplication
import com.game.center.net.model.RGGetInfoModel
import com.game.center.ui.SplashActivity
import com.game.center.utils.extensions.VipUtil
import game.center.activity.ActivityStack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppHelper {
    /**
     * Read by onForegroundChanged and checkPreLoadConditions, and assigned from outside this
     * object; while it is false, no preload starts.
     */
    var foreground = false
    /**
     * Set only by onAppStart; until then preLoadAd returns at once.
     */
    var launched = false

    /**
     * True while the preload coroutine is running its sequence; preLoadAd returns early while it
     * is set.
     */
    var preLoading = false

    private var interstitialShown = false
    private var rewardShown = false
    private var cpAdShown = false
    /**
     * This property and the two below are plain views over the private flags, with no side effects
     * on read or write.
     */
    var isRewardShown: Boolean
        get() {
            return rewardShown
        }
        set(value) {
            this.rewardShown = value
        }

    var isCpAdShown: Boolean
        get() {
            return cpAdShown
        }
        set(value) {
            this.cpAdShown = value
        }

    var isInterstitialShown: Boolean
        get() {
            return interstitialShown
        }
        set(value) {
            this.interstitialShown = value
        }

    /**
     * Runs on the IO dispatcher and returns the first game item only when the response code is 0
     * and the list is non-empty. A non-zero code, a null or empty list, or any exception all give
     * null.
     */
    suspend fun getRecommendGameItem(): GameItem? =
        withContext(Dispatchers.IO) {
            try {
                val response = GameApiClient.getRecommendGames(
                    "0",
                    0,
                    "0",
                    0
                )
                if (response.code == 0) {
                    if (response.data.game_items != null) {
                        response.data.game_items.let {
                            if (!it.isNullOrEmpty()) {
                                return@withContext it[0]
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            return@withContext null
        }

    /**
     * 首次安装的版本号是否大于 10000044
     */
    val isFirstVersionAboveThreshold: Boolean
        get() {
            val first =
                MmkvHelper.getInstance()
                    .getIntValue("key_int_first_version_name", 0)
            // A missing key reads as 0, so this is false until a first version has been stored.
            return first > 10000044
        }

    val isNotUpdatedFromFirstVersion: Boolean
        get() {
            return !isUpdatedFromFirstVersion
        }

    val isUpdatedFromFirstVersion: Boolean
        get() {
            val first =
                MmkvHelper.getInstance()
                    .getIntValue("key_int_first_version_name", 0)
            val codeInt =
                ContextHelper.getVersionCode(AppContextHolder.getInstance().getContext())
            // With no stored first version, first is 0, so any positive version code counts as
            // updated.
            return codeInt > first
        }

    /**
     * app 启动
     */
    fun onAppStart() {
        launched = true
        // Calling preLoadAd here still goes through the VIP, foreground and network gates, so a
        // launch while in the background loads nothing.
        preLoadAd()
    }

    fun ignoreFlag(value : Boolean) {

    }

    /**
     * 回到前台时记录日志，并在前台状态下预加载广告
     */
    fun onForegroundChanged() {
        val topActivity =
            ActivityStack.getInstance().getTopGameActivity()
        if (topActivity != null) {
            // Matches on a substring of the class name, so any activity whose name contains
            // "SplashActivity" is excluded from the log.
            if (!topActivity.javaClass.name
                    .contains(SplashActivity::class.java.simpleName)
            ) {
                Log.i(
                    SplashActivity.logTag,
                    "跳到前台"
                )
            }
        }
        if (foreground) {
            preLoadAd()
        }
    }

    /**
     * 游戏信息更新
     */
    fun onGameInfoUpdated(model: RGGetInfoModel) {
    }

    /**
     * flag变更
     */
    fun onFlagChanged(value: Boolean) {
    }

    fun refreshPreLoad() {
        preLoadAd()
    }

    /**
     * 预加载广告
     */
    fun preLoadAd() {
        // The gates run in a fixed order: VIP, launched, already preloading, then foreground and
        // network. Only the last gate logs a reason for skipping.
        if (VipUtil.isVip()) {
            Log.i(WebViewUtils.getTag(), "vip 不预加载广告")
            return
        }
        if (!launched) {
            return
        }
        if (preLoading) {
            return
        }
        if (!checkPreLoadConditions()) {
            return
        }
        // Steps are spaced by delays of 500, 1000, 1000 and 1000 ms, so a full pass takes about
        // 3.5 s before preLoading is cleared.
        MainScope().launch {
            preLoading = true
            Log.i(WebViewUtils.getTag(), "检查缓存池中是否有广告")
            delay(500)
            // The AdHelper interstitial depends on either config switch, but the CP interstitial
            // and CP reward steps below always run.
            if (ConfigHelper.instance.isShowLoadingPageAd() ||
                ConfigHelper.instance.isAdGameStartEnabled()) {
                if (AdHelper.isInterstitialLoaded()) {
                    Log.i(WebViewUtils.getTag(), "广告开关有开启 已经存在游戏中心插页广告")
                } else {
                    Log.i(WebViewUtils.getTag(), "广告开关有开启 预加载游戏中心插页广告")
                    AdHelper.loadInterstitial()
                }
            }
            delay(1000)
            if (CpAdHelper.isInterstitialLoaded()) {
                Log.i(WebViewUtils.getTag(), "已经存在游戏中心CP插页广告")
            } else {
                Log.i(WebViewUtils.getTag(), "预加载游戏中心CP插页广告")
                CpAdHelper.loadInterstitialAd()
            }
            delay(1000)
            if (CpAdHelper.isRewardLoaded()) {
                Log.i(WebViewUtils.getTag(), "已经存在游戏中心CP激励广告")
            } else {
                Log.i(WebViewUtils.getTag(), "预加载游戏中心CP激励")
                CpAdHelper.loadRewardAd()
            }
            delay(1000)
            // Unlike the steps above, the banner is requested without first checking whether one
            // is already loaded.
            if (ConfigHelper.instance.isIngameSmartBanner()) {
                AdHelper.loadBanner()
            }
            preLoading = false
        }
    }

    /**
     * Uses a Chrome-targeted VIEW intent when that package is installed. If starting it throws,
     * the code falls back to a generic VIEW intent that the system resolves. The fallback call is
     * not wrapped, so its exceptions reach the caller.
     */
    fun openUrl(context: Context, url: String) {
        if (DeviceUtils.isPackageInstalled("com.android.chrome")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                intent.setPackage("com.android.chrome")
                context.startActivity(intent)
            } catch (ex: Exception) {
                // Chrome browser presumably not installed so allow user to choose instead
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
        } else {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
    }

    suspend fun updateRankedGameGetInfo(isSignIn: Boolean = false) {
        try {
            // Only code 0 triggers onGameInfoUpdated and the RGInfoEvent carrying isSignIn; other
            // codes and exceptions post nothing.
            val response = GameApiClient.getRankedGameInfo()
            if (response.code == 0) {
                onGameInfoUpdated(response.data)
                EventBusUtils.post(RGInfoEvent(response.data, isSignIn))
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 检查前置条件--前台状态和网络状态
     */
    fun checkPreLoadConditions(): Boolean {
        // Network availability is checked only once foreground is true.
        if (!foreground) {
            Log.i(WebViewUtils.getTag(), "不在前台 不加载或者展示广告")
            return false
        } else if (!NetworkUtils2.isNetworkAvailable(GameCenterApplication.getInstance2())) {
            Log.i(WebViewUtils.getTag(), "网络不可以用 不加载或者展示广告")
            return false
        }
        return true
    }
}
