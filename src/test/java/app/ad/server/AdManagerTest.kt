/*
 * Robolectric tests of AdManager against StandInServer. Before each test the singleton is reset
 * and set up as at app start, and the test waits for the SDK's init and a stored ad config. The
 * tests load ads through the shared callback, which records "loaded <type>" and "reward <type>"
 * strings. They then show the ads and check what reached the server through its recorded /adv/v2/
 * requests and its state counters.
 */
package app.ad.server

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.AppContextHolder
import app.ads.util.AdConfigStore
import app.center.event.GameConfig
import com.cylerix.android.evtenor.R
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.syvitia.android.ad.config.ADSharedPrefConfig
import com.syvitia.android.ad.model.SimpleGoogleAdmob
import com.syvitia.android.ad.view.AdSelfRewarded
import com.syvitia.android.ad.view.show.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val callback = object : SimpleGoogleAdmob() {
        override fun loadAdSuccess(type: Int, unitId: Int) {
            events.add("loaded $type")
        }

        override fun onUserEarnedReward(type: Int, unitId: Int, amount: Int) {
            events.add("reward $type")
        }
    }

    @Before
    fun initAds() {
        StandInServer.start()
        AppContextHolder.getInstance().init(app)
        // Dropping the singleton makes initAds build a new manager instead of reusing one from an
        // earlier test.
        AdManager.sInstance = null
        // as GameHelper.initAds starts it
        AdManager.initAds(app, GameConfig.posterHost, GameConfig.channelId, GameConfig.channelSecret, "en",
                GameConfig.adHost, "standin", ADSharedPrefConfig.BuildConfigAd.RELEASE, null)
        waitFor { AdSdk.getInstance().isInitDone && AdConfigStore.getAdConfig(app).isNotEmpty() }
    }

    /**
     * Idles the main looper on each 20 ms poll, so posted callbacks run, and fails after 20
     * seconds.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!check()) {
            assertTrue("timed out", System.nanoTime() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun adRequests(path: String) = StandInServer.requests().filter { it["path"] == "/adv/v2/$path" }

    /**
     * Parses each request body as JSON and matches its "event" field.
     */
    private fun sent(path: String, event: String) =
            adRequests(path).map { Gson().fromJson(it["body"] as String, Map::class.java) }.any { it["event"] == event }

    @Test
    fun interstitialFallsBackToTheSelfAdWhoseShowAndClickReachTheServer() {
        val id = GameConfig.interstitialPlacementId.toInt()
        val lists = adRequests("list").size
        AdManager.getInstance().loadInterstitial(app, id, null, callback)
        waitFor { events.isNotEmpty() }
        // the AdMob unit came first, filled nothing, and the self ad came from the ad server
        assertEquals("admob-interstitial", AdConfigLoader.getAdUnitConfig(app, id).thirdAdInfo[0].code)
        // Exactly one more list request: the ad server was asked once for the self ad.
        assertEquals(lists + 1, adRequests("list").size)
        assertEquals(listOf("loaded 2"), events)

        assertTrue(AdManager.getInstance().showInterstitial(id, "test"))
        // showInterstitial starts AdActivity through the application, so its intent is taken from
        // the shadow and used to build the screen.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
        val adInfo = activity.adView.adInfo
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ad_image).visibility)
        waitFor { sent("showEvent", "adShow") }
        // and the show event goes up with the ad events, to the report url
        waitFor { StandInServer.requests().any { it["path"] == "/report/ad" && (it["body"] as String).contains("\"event\":\"adShow\"") } }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.and_url))
        // Registers a browser for the ad's url so the ACTION_VIEW intent resolves when the ad is
        // clicked.
        shadowOf(app.packageManager).addResolveInfoForIntent(link, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        activity.findViewById<View>(R.id.ad_content).performClick()
        assertEquals(adInfo.and_url, shadowOf(activity).nextStartedActivity.dataString)
        waitFor { sent("clickEvent", "adClick") }
        // The server counts clicks per poster under "adClick:" plus poster_id, so one click counts
        // once.
        assertEquals(1, (StandInServer.state()["ad_events"] as Map<*, *>)["adClick:" + adInfo.poster_id])
    }

    @Test
    fun withTheAdServerUnreachableTheKeptSelfAdIsLoaded() {
        val id = GameConfig.interstitialPlacementId.toInt()
        // Waits until a self ad for the placement is kept locally before the ad server is taken
        // away.
        waitFor { AdConfigLoader.getSelfAd(app, "$id") != null }
        AdSdk.getInstance().headParam.url = "http://127.0.0.1:9"
        AdManager.getInstance().loadInterstitial(app, id, null, callback)
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("loaded 2"), events)
        // The loaded ad is the kept one, matched by poster_id.
        assertEquals(AdConfigLoader.getSelfAd(app, "$id").poster_id, AdManager.getInstance().ads.get(id).selfAdInfo.poster_id)
    }

    @Test
    fun adConfigIsFetchedAgainOnlyAfterThirtyMinutes() {
        val fetched = adRequests("nextreqlist").size
        AdServerApi.requestNextList(app)
        // Right after init the config is fresh, so no nextreqlist request goes out.
        assertEquals(fetched, adRequests("nextreqlist").size)

        // Backdates the config time by 30 × 60 × 1000 = 1,800,000 ms, the age at which a refetch
        // is sent.
        AdConfigStore.setConfigTime(app, System.currentTimeMillis() - 30 * 60 * 1000)
        AdServerApi.requestNextList(app)
        assertEquals(fetched + 1, adRequests("nextreqlist").size)
    }

    /**
     * The default host is only created, not started or resumed; the rewarded ad becomes the first
     * child of a fresh container.
     */
    private fun showRewarded(host: ActivityController<AdActivity> = Robolectric.buildActivity(AdActivity::class.java).create()): AdSelfRewarded {
        val id = GameConfig.rewardPlacementId.toInt()
        AdManager.getInstance().loadSplash(app, id, null, callback)
        waitFor { AdManager.getInstance().isLoaded(id) }
        val activity = host.get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        assertTrue(AdManager.getInstance().showSplash(activity, container, id, "test", null))
        val ad = container.getChildAt(0) as AdSelfRewarded
        // the video is ready: the countdown starts
        ad.playerListener.onPlayerStateChanged(true, Player.STATE_READY)
        return ad
    }

    @Test
    fun rewardedSelfAdRewardsOnlyAfterItsCountdown() {
        val ad = showRewarded()
        // Stops one second short of the countdown: with a duration of 15 that is 14 s, and 2 s
        // more reaches 16 s, past its end.
        shadowOf(Looper.getMainLooper()).idleFor(ad.duration - 1L, TimeUnit.SECONDS)
        assertFalse(events.contains("reward 4"))
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertTrue(events.contains("reward 4"))
    }

    @Test
    fun rewardedSelfAdClosedEarlyRewardsNothing() {
        val ad = showRewarded()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // Tapping the countdown opens a confirm dialog, and confirming it closes the ad.
        ad.findViewById<View>(R.id.countdown_text).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dialog_confirm).performClick()
        // Runs past the whole countdown to show that no reward arrives later.
        shadowOf(Looper.getMainLooper()).idleFor(ad.duration + 1L, TimeUnit.SECONDS)
        assertFalse(events.contains("reward 4"))
        assertTrue(ad.closed)
    }

    @Test
    fun rewardedSelfAdClosedEarlyRewardsNothingEvenWhenItsScreenStartsAgain() {
        // Set up fully, so the pause, stop, restart, start, resume cycle below starts from the
        // resumed state.
        val host = Robolectric.buildActivity(AdActivity::class.java).setup()
        val ad = showRewarded(host)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        ad.findViewById<View>(R.id.countdown_text).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        // the screen behind the closed ad goes away and comes back
        host.pause().stop().restart().start().resume()
        // Resuming the screen must not restart the countdown of an ad already closed.
        shadowOf(Looper.getMainLooper()).idleFor(ad.duration + 1L, TimeUnit.SECONDS)
        assertFalse(events.contains("reward 4"))
    }
}
