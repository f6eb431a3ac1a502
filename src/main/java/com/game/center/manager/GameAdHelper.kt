/*
 * Handles a game page's ad requests. loadAd starts a CpAdHelper load, then polls AdManager every
 * half second until the placement is loaded or the page's timeout passes; showAd shows the ad
 * through AdManager. Outcomes go back to the page as a GC.adCallback call carrying the JsModel as
 * JSON. Only one poll runs at a time: a new load or destroy cancels it, and the activity's
 * lifecycle scope ends it too.
 */
package com.game.center.manager

import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ad.server.AdManager
import app.center.event.GameConfig
import app.webbridge.WebViewUtils
import com.google.gson.Gson
import com.syvitia.android.gamecenter.web.model.JsAdParam
import com.syvitia.android.gamecenter.web.model.JsModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The ads an H5 game asks for through the bridge: its CP interstitial ("2") and rewarded ("4")
 * ads are loaded and shown by the app, and each step is told back to the page (GC.adCallback).
 */
class GameAdHelper(
    private val activity: AppCompatActivity,
    private val webView: WebView,
    private val container: FrameLayout,
    private val appId: String,
    private val adId: String,
    private val isInEnv: Boolean
) {
    private val gson = Gson()
    private var loadJob: Job? = null

    companion object {
        fun loadedEvent() = "loaded"
        fun loadFailedEvent() = "loadFailed"
        fun showEvent() = "show"
        fun showFailedEvent() = "showFailed"
        fun closeEvent() = "close"
        fun clickEvent() = "click"
        fun rewardEvent() = "reward"
        fun timeoutEvent() = "timeout"
    }

    /**
     * Missing or non-numeric text becomes 0, so building a model never fails on a bad ad type or
     * unit id.
     */
    fun parseInt(value: String?): Int = value?.toIntOrNull() ?: 0

    fun callJSEvent(model: JsModel, event: String, data: String?) {
        // Once a model is flagged as timed out, only the timeout event still reaches the page.
        if (model.isTimeout && event != timeoutEvent()) {
            return
        }
        model.event = event
        model.data = data
        WebViewUtils.evaluateJs(webView, "GC.adCallback(" + gson.toJson(model) + ")")
    }

    private fun isRewarded(param: JsAdParam) = param.adType == "4"

    /**
     * The placement ids come from GameConfig as text; toInt() throws if one is not numeric.
     */
    private fun placementId(param: JsAdParam) =
        (if (isRewarded(param)) GameConfig.nativePlacementId else GameConfig.splashPlacementId).toInt()

    private fun modelOf(param: JsAdParam) =
        JsModel(parseInt(param.adType), param.gameId, param.cpUnitId, param.adUnitId, parseInt(param.adUnitId))

    // Asks for the ad, then tells the page once it is there, or that it failed when the page's
    // timeout (seconds) runs out first.
    fun loadAd(param: JsAdParam, retry: Boolean) {
        val model = modelOf(param)
        if (isRewarded(param)) CpAdHelper.loadRewardAd() else CpAdHelper.loadInterstitialAd()
        loadJob?.cancel()
        loadJob = activity.lifecycleScope.launch {
            // Timeouts under 1 second count as 1. A timeout of 0 polls for 1000 ms, and a timeout
            // of 3 polls for 3000 ms, which is about six checks.
            val deadline = System.currentTimeMillis() + maxOf(param.timeout, 1) * 1000L
            while (System.currentTimeMillis() < deadline) {
                if (AdManager.getInstance().isLoaded(placementId(param))) {
                    callJSEvent(model, loadedEvent(), null)
                    return@launch
                }
                delay(500)
            }
            // Reached only when the deadline passes before the placement loads.
            callJSEvent(model, loadFailedEvent(), "10012")
        }
    }

    // A rewarded ad shows in the player's container, an interstitial on its own screen; show, close,
    // reward and click come back through CpAdHelper's DimensionEvents.
    fun showAd(param: JsAdParam) {
        val shown = if (isRewarded(param)) AdManager.getInstance().showSplash(activity, container, placementId(param), "cp_game", null)
            else AdManager.getInstance().showInterstitial(placementId(param), "cp_game")
        if (!shown) {
            callJSEvent(modelOf(param), showFailedEvent(), "10012")
        }
    }

    /**
     * After this, no loaded or loadFailed event from a running poll reaches the page.
     */
    fun destroy() {
        loadJob?.cancel()
        loadJob = null
    }
}
