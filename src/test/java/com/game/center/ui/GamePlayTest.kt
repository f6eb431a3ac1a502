package com.game.center.ui

import android.graphics.Matrix
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.center.event.GameItemClickEvent
import app.center.event.GameItemEvent
import app.center.event.StorageKeys
import app.center.event.TicketEvent
import app.game.codec.Base64Codec
import app.gamecenter.util.PrefsHelper
import app.gamecenter.util2.DeviceUtils
import app.model.GameApiClient
import app.sdk.core.common.dialog.GameControlDialog
import app.util2.EventBusUtils
import app.util2.SpUtils
import app.util.MmkvHelper
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.dialog.EvaluateDialog
import com.game.center.dialog.RecommendLeftDialogFragment
import com.game.center.net.model.GameOverModel
import com.game.center.testing.AppLauncher
import com.game.center.ui.home.HomeFragment
import com.syvitia.android.ad.view.AdSelfRewarded
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Playing a game: package download and unzip, the player on the local page, its AGC bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h2400dp-mdpi")
class GamePlayTest {
    private lateinit var launcher: AppLauncher
    private var requestsBefore = 0

    @Before
    fun setUp() {
        StandInServer.start()
        // the server serves the whole JVM: count this test's requests only
        requestsBefore = StandInServer.requests().size
        launcher = AppLauncher()
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        launcher.launch().runUntil { launcher.shownFragments().any { it is HomeFragment } }.settle()
    }

    private fun packageRequests(id: Int) = StandInServer.requests().drop(requestsBefore).count { it["path"] == "/pkg/$id.zip" }

    private fun player(): GameWebViewActivity {
        launcher.runUntil { launcher.top is GameWebViewActivity }
        return launcher.top as GameWebViewActivity
    }

    private fun webView(player: GameWebViewActivity) = player.findViewById<WebView>(R.id.webView)

    /** The player of a game opened from a list without the size reminder, once it has loaded the game's page. */
    private fun playing(id: String): GameWebViewActivity {
        EventBusUtils.post(GameItemClickEvent(1, runBlocking { GameApiClient.getGame(id) }.data!!))
        val player = player()
        launcher.runUntil { shadowOf(webView(player)).lastLoadedUrl?.endsWith("/$id/index.html") == true }
        return player
    }

    /** A tap on the game in a home module, as BaseModuleLayout posts it. */
    private fun tapGame(id: String) {
        val game = runBlocking { GameApiClient.getGame(id) }.data!!
        EventBusUtils.post(GameItemClickEvent(1, game).apply { state = true })
    }

    @Test
    fun aFirstTapDownloadsAndUnzipsThePackageAndPlaysItLocallyASecondTapPlaysWithoutDownloading() {
        tapGame("101")
        // not downloaded yet: the size reminder comes first
        launcher.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnStart).performClick()

        val first = player()
        val page = "https://cdn.sample.example/101/index.html"
        launcher.runUntil { shadowOf(webView(first)).lastLoadedUrl == page }
        assertEquals(1, packageRequests(101))
        val local = File(first.externalCacheDir, "game/101/index.html")
        assertTrue(local.readText().contains("Block Drop"))
        // recorded: the downloaded games row and the package key
        launcher.runUntil { runBlocking { AppDataBase.getInstance().downloadGameDao().countByGameId(101) } == 1 }
        val key = Base64Codec.withBase64Prefix("101")
        // SpUtils keeps it in MMKV or in the preferences, by the app's first version
        assertTrue(MmkvHelper.getInstance().getStringValue(key, "").isNotEmpty() || SpUtils.getPreferences(first).getString(key, "")!!.isNotEmpty())
        // the page's files come from the unzipped package, not the network
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(page)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val response = shadowOf(webView(first)).webViewClient.shouldInterceptRequest(webView(first), request)!!
        assertEquals("text/html", response.mimeType)
        assertEquals(local.readText(), response.data.bufferedReader().readText())

        first.findViewById<View>(R.id.ivClose).performClick()
        launcher.runUntil { launcher.top is MainActivity }
        tapGame("101")
        val second = player()
        launcher.runUntil { shadowOf(webView(second)).lastLoadedUrl == page }
        assertEquals(1, packageRequests(101))
    }

    @Test
    fun aFailedDownloadOffersTheRetry() {
        // a game whose package the server does not hold
        val game = runBlocking { GameApiClient.getGame("103") }.data!!
        val hex = DeviceUtils.getDeviceId(launcher.app).toByteArray().joinToString("") { "%02x".format(it) }
        val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(hex.substring(0, 24).toByteArray(), "DESede"))
        game.c = Base64.getEncoder().encodeToString(cipher.doFinal("${StandInServer.state()["base_url"]}/pkg/gone.zip".toByteArray()))
        EventBusUtils.post(GameItemClickEvent(1, game))

        val player = player()
        val retry = player.findViewById<View>(R.id.llRetry)
        launcher.runUntil { retry.isShown }
        val tries = StandInServer.requests().count { it["path"] == "/pkg/gone.zip" }
        assertTrue(tries > 0)
        retry.performClick()
        launcher.runUntil { StandInServer.requests().count { it["path"] == "/pkg/gone.zip" } > tries }
    }

    @Test
    fun theBridgeKeepsThePagesDataAndReportsItsScoreToTheRanking() {
        // the ranked game, opened as the challenge screen opens it
        val info = runBlocking { GameApiClient.getRankedGameInfo() }.data!!
        EventBusUtils.post(GameItemClickEvent(10, info.game!!, info))
        val player = player()
        launcher.runUntil { shadowOf(webView(player)).lastLoadedUrl?.endsWith("/108/index.html") == true }
        val agc = shadowOf(webView(player)).getJavascriptInterface("AGC") as GameWebViewActivity.GameCenterJSI

        agc.setData("level", "7")
        launcher.runUntil { agc.getData("level") == "7" }
        // a key the app itself keeps is the page's own, and the app's value stays
        val deviceId = MmkvHelper.getInstance().getStringValue("key_string_app_device_id", "")
        agc.setData("key_string_app_device_id", "page")
        launcher.runUntil { agc.getData("key_string_app_device_id") == "page" }
        assertEquals(deviceId, MmkvHelper.getInstance().getStringValue("key_string_app_device_id", ""))

        agc.reportReceive("""{"type":"game_score","score":"321","gameId":"108"}""")
        launcher.runUntil { StandInServer.requests().any { it["path"] == "/gc/rankedgame/report_score" && it["code"] == 0 } }
        val ranking = runBlocking { GameApiClient.getRankingList(mapOf("ranking_type" to 1, "page" to 1)) }.data!!
        assertEquals(321, ranking.self_ranking!!.score)
    }

    @Test
    fun theMoreMenusRatingReachesTheServer() {
        val info = runBlocking { GameApiClient.getRankedGameInfo() }.data!!
        EventBusUtils.post(GameItemClickEvent(10, info.game!!, info))
        player()
        // the recommend wall's "more games" choice opens the player's more-menu
        EventBusUtils.post(TicketEvent(1))
        launcher.runUntil { (ShadowDialog.getLatestDialog() as? GameControlDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRate).performClick()
        launcher.runUntil { (ShadowDialog.getLatestDialog() as? EvaluateDialog)?.isShowing == true }
        val rating = ShadowDialog.getLatestDialog()
        rating.findViewById<View>(R.id.fourLl).performClick()
        rating.findViewById<View>(R.id.recommendPlayLl).performClick()
        launcher.runUntil { !rating.isShowing }
        @Suppress("UNCHECKED_CAST")
        val saved = (StandInServer.state()["evaluations"] as List<Map<String, Any?>>).last()
        assertEquals(listOf(108, 4), listOf(saved["game_id"], saved["score"]))
    }

    @Test
    fun aPickOnTheRecommendWallEndsTheGameAndPlaysThePickedOneInANewPlayer() {
        EventBusUtils.post(GameItemClickEvent(1, runBlocking { GameApiClient.getGame("101") }.data!!))
        val first = player()
        launcher.runUntil { shadowOf(webView(first)).lastLoadedUrl?.endsWith("/101/index.html") == true && first.vm.recommendGames.value != null }
        // back in a loaded game opens the wall (the stand-in's games are not portrait: the left wall)
        first.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val wall = { first.supportFragmentManager.fragments.filterIsInstance<RecommendLeftDialogFragment>().firstOrNull() }
        launcher.runUntil { wall()?.v?.listView?.findViewHolderForAdapterPosition(0) != null }
        val picked = wall()!!.adapter.getItem(0).game_id!!
        val picks = Picks(first).also { EventBusUtils.register(it) }
        wall()!!.v.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        EventBusUtils.unregister(picks)
        // the pick is handed on once, and the current game ends there (before the picked one starts)
        assertEquals(1, picks.count)
        assertTrue(first.isFinishing)

        launcher.runUntil { first.isDestroyed && (launcher.top as? GameWebViewActivity)?.gameItem?.game_id == picked }
        val second = launcher.top as GameWebViewActivity
        launcher.runUntil { shadowOf(webView(second)).lastLoadedUrl?.endsWith("/$picked/index.html") == true }
        // one start of the picked game: no further player, no second download
        launcher.runFor(1_000)
        assertTrue(launcher.top === second)
        assertEquals(1, packageRequests(picked))
    }

    @Test
    fun aGamesRewardedAdPlaysTheServersClipThenRewardsAndCloses() {
        val player = playing("101")
        val web = webView(player)
        val agc = shadowOf(web).getJavascriptInterface("AGC") as GameWebViewActivity.GameCenterJSI
        val told = { event: String -> shadowOf(web).lastEvaluatedJavascript?.contains("\"event\":\"$event\"") == true }
        val ad = """{"adType":"4","gameId":"101","cpUnitId":"cp-reward","adUnitId":"1","timeout":20}"""
        agc.loadAd(ad)
        launcher.runUntil { told("loaded") }
        agc.showAd(ad)
        // the ad server's own rewarded video, over the game; its countdown runs on the served clip
        val container = player.findViewById<ViewGroup>(R.id.flAb)
        launcher.runUntil { container.getChildAt(0) is AdSelfRewarded }
        launcher.runUntil { told("reward") }
        assertTrue(StandInServer.requests().drop(requestsBefore).any { it["path"] == "/video/ad0.ts" })
        (container.getChildAt(0) as AdSelfRewarded).findViewById<View>(R.id.close_button).performClick()
        launcher.runUntil { told("close") }
        assertEquals(0, container.childCount)
    }

    @Test
    fun aGameOverRewardSlidesDownIntoView() {
        val player = playing("101")
        val web = webView(player)
        // the page has loaded: the player asks for the game's reward rule
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        launcher.runUntil { player.gameRewardRuleModel != null }
        // the game-over reply's reward, as the player hands it on
        player.onGetGameReward(GameOverModel(give_points = 20))
        launcher.runUntil { shadowOf(launcher.app).latestPopupWindow?.isShowing == true }
        val reward = shadowOf(launcher.app).latestPopupWindow.contentView.findViewById<View>(R.id.llReward)
        val around = generateSequence(reward) { it.parent as? View }
        // the popup starts its show animation once it is laid out
        launcher.runUntil { around.any { it.animation != null } }
        val slide = around.firstNotNullOf { it.animation }
        // where the popup stays once its show animation has run
        val shown = Transformation()
        slide.getTransformation(AnimationUtils.currentAnimationTimeMillis(), shown)
        slide.getTransformation(AnimationUtils.currentAnimationTimeMillis() + slide.duration, shown)
        val values = FloatArray(9).also { shown.matrix.getValues(it) }
        assertEquals(0f, values[Matrix.MTRANS_Y], 0.5f)
    }

    /** Counts the wall's picks; should the player repost a pick as itself, it takes the player off the bus to end the loop. */
    class Picks(private val player: Any) {
        var count = 0

        @Subscribe
        fun onPick(event: GameItemEvent) {
            if (++count > 3) EventBusUtils.unregister(player)
        }
    }
}
