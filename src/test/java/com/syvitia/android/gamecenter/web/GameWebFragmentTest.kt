package com.syvitia.android.gamecenter.web

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import app.AppContextHolder
import app.device.DeviceUtils
import app.game.GameLauncher
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.cylerix.android.evtenor.R
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.game.center.testing.AppLauncher
import com.syvitia.android.gamecenter.manager.DownloadMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class GameWebFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aGameIsDownloadedUnzippedAndItsLocalPageLoaded() {
        val base = StandInServer.start()["base_url"].toString()
        val page = openPage()
        play(page, 104, "Penalty Kick", "$base/pkg/104.zip")
        waitUntil { page.popupWebView != null && shadowOf(page.popupWebView).lastLoadedUrl == "https://res.webplay.example/104/index.html" }

        val local = File(app.externalCacheDir, "game/Penalty Kick/index.html")
        assertTrue(local.readText().contains("<h1>Penalty Kick</h1>"))
        assertEquals(View.GONE, page.loadingContainer.visibility)
        // the page client answers the game page's address with the unzipped file
        val served = page.pageClient.shouldInterceptRequest(page.popupWebView, request("https://res.webplay.example/104/index.html?v=1"))
        assertEquals(local.readText(), served.data.bufferedReader().readText())

        // opened again with the same package, it loads from disk without downloading
        val downloads = StandInServer.requests().count { it["path"] == "/pkg/104.zip" }
        assertEquals(1, downloads)
        page.webPresenter.openWebview("", "again", """{"gid":104,"c":"${encrypt("$base/pkg/104.zip")}"}""")
        idle()
        assertEquals("https://res.webplay.example/104/index.html", shadowOf(page.popupWebView).lastLoadedUrl)
        assertEquals(downloads, StandInServer.requests().count { it["path"] == "/pkg/104.zip" })
    }

    @Test
    fun aFailedDownloadEndsTheChainWithItsError() {
        StandInServer.start()
        val closed = ServerSocket(0).use { it.localPort }
        val page = openPage()
        play(page, 105, "Word Garden", "http://127.0.0.1:$closed/pkg/105.zip")
        // the chain's observer gets the download's error instead of waiting for ever
        waitUntil { ShadowLog.getLogsForTag(GameWebFragment.TAG).any { it.msg.startsWith("onError:") && it.msg.contains("ConnectException") } }
        assertNotEquals("https://res.webplay.example/105/index.html", shadowOf(page.popupWebView).lastLoadedUrl)
        assertFalse(File(app.externalCacheDir, "game/Word Garden").exists())
        // the loading screen goes and the user is told
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(View.GONE, page.loadingContainer.visibility)
        assertEquals(listOf(app.getString(R.string.network_error)), AppLauncher.texts(ShadowToast.getLatestToast().view!!))
    }

    @Test
    fun aGameOpenedAgainWhileItsPackageDownloadsKeepsItsLoadingScreen() {
        StandInServer.start()
        // a server that takes the connection and never answers keeps the package downloading
        ServerSocket(0).use { silent ->
            val page = openPage()
            val packageUrl = "http://127.0.0.1:${silent.localPort}/pkg/106.zip"
            play(page, 106, "Slow Park", packageUrl)
            waitUntil { DownloadMgr.isGameInQueue("106") }
            page.webPresenter.openWebview("", "again", """{"gid":106,"c":"${encrypt(packageUrl)}"}""")
            idle()
            assertEquals(View.VISIBLE, page.loadingContainer.visibility)
        }
    }

    @Test
    fun aFacebookLoginResultReachesThePage() {
        // the system starts the manifest's Facebook init provider with the process
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.cylerix.android.evtenor.FacebookInitProvider")
        val page = openPage()
        page.webPresenter.thirdOAuth("facebook")
        idle()
        val login = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component!!.className)

        // the host hands the login's result to the page, whose callback manager answers the bridge
        page.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("GC.thirdOAuthCallback({\"name\":\"facebook\",\"event\":\"error\",\"data\":\"30032\"})", shadowOf(page.rootWebView).lastEvaluatedJavascript)
    }

    /** The game-center page as its host set it up: the fragment reads a GameLauncher intent, then is shown. */
    private fun openPage(): GameWebFragment {
        AppContextHolder.getInstance().init(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = GameWebFragment()
        fragment.readIntentExtras(GameLauncher.Builder().withAppId("20001").withEnv(GameLauncher.ENV_PROD).build(activity))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /** What the page does through the AGC bridge to play a game: it stores the active game, then opens it. */
    private fun play(page: GameWebFragment, id: Int, name: String, packageUrl: String) {
        val c = encrypt(packageUrl)
        page.webPresenter.setData("active_game", """{"game":{"game_id":"$id","name":"$name","c":"$c"}}""")
        page.webPresenter.openWebview("", "game_$id", """{"gid":$id,"c":"$c"}""")
        idle()
    }

    /** The package URL encrypted for this device as the game center server sends it. */
    private fun encrypt(url: String): String {
        val key = ConvertUtils.bytes2HexString(DeviceUtils.getDeviceId(app).toByteArray()).substring(0, 24).lowercase().toByteArray()
        return Base64.encodeToString(EncryptUtils.encrypt3DES(url.toByteArray(), key, "DESede/ECB/PKCS5Padding", null), Base64.NO_WRAP)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            idle()
        }
    }
}
