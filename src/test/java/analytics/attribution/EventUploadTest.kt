/*
 * Robolectric tests of the event agent's uploads to StandInServer. Each test resets the agent's
 * process-wide state and starts it as at app launch, then polls the server's recorded event
 * batches. Batches are read under the server state's lock, trimmed to those received after the
 * test began, and flattened to single events matched by event or behavior_id.
 */
package analytics.attribution

import android.app.Activity
import android.os.Looper
import app.AppContextHolder
import app.analytics.EventTracker
import app.center.event.GameConfig
import app.event.InstallRegisterEvent
import app.event.InteractLaunchEvent
import app.storage2.PreferenceStore
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class EventUploadTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the agent as a new process does; returns how many uploads the server had before. */
    private fun startAgent(): Int {
        StandInServer.start()
        AppContextHolder.getInstance().init(app)
        // the agent and its event controller are process-wide
        Agent.initialized = false
        // a new install: an app started by an earlier test may have registered this device already
        InstallRegisterEvent.registering = false
        PreferenceStore.remove(app, "SA_REGISTER_TIME")
        EventController.initialized = false
        // Closes and drops the event store and clears the queued events, the cached batch, the
        // last trigger time and the reporting flag, so no upload from an earlier test carries
        // over.
        EventController.getInstance().apply { cache.store?.dbHelper?.close(); cache.store = null; cache.pending.clear(); cache.cachedBatch = null; cache.lastTriggerTime = 0; reporting.set(false) }
        val seen = events().size
        // as GameCenterApplication.initSdk does, then the device-id callback starts tracking
        Agent.getInstance().init(app, GameConfig.adApiHost, "en", "gp", GameConfig.key)
        // Runs what init posted to the main looper, including the device-id callback.
        shadowOf(Looper.getMainLooper()).idle()
        return seen
    }

    @Test
    fun eventsGoUpInBatchesAndStayStoredWhileTheServerIsDown() {
        val seen = startAgent()
        waitUntil { uploaded(seen).map { it["event"] }.containsAll(listOf("register", "install", "launch")) }

        val controller = EventController.getInstance()
        (1..25).forEach { EventTracker.track("up_$it", app) }
        waitUntil { names("up_").size == 25 }
        val batches = events().map { batch -> (batch["data"] as List<*>).count { (it as Map<*, *>)["behavior_id"].toString().startsWith("up_") } }.filter { it > 0 }
        // 25 events go up as batches of 10, 10 and 5, counting only each batch's up_ events.
        assertEquals(listOf(10, 10, 5), batches)
        waitUntil { controller.cache.getTotalCount() == 0 }

        val url = Agent.getInstance().url
        // Binds a free port and closes it at once, so nothing listens there and each upload fails
        // to connect.
        Agent.getInstance().url = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/report/event"
        (1..10).forEach { EventTracker.track("outage_$it", app) }
        waitUntil { controller.failureCount > 0 }
        // All 10 outage events stay in the cache while the uploads fail.
        assertEquals(10, controller.cache.getTotalCount())
        assertTrue(names("outage_").isEmpty())

        Agent.getInstance().url = url
        // With the url back, the stored events go up without being tracked again.
        waitUntil { names("outage_").size == 10 }
        waitUntil { controller.cache.getTotalCount() == 0 }
    }

    @Test
    fun anActivityLeavesItsPageViewAndUsingTimeInTheStore() {
        startAgent()
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        waitUntil {
            val stored = EventController.getInstance().cache.store.queryEvents(0).map { it.eventName }
            stored.any { it.contains("\"pageView\"") && it.contains(Activity::class.java.name) } && stored.any { it.contains("\"usingTime\"") }
        }
    }

    @Test
    fun aStartOnANewDaySendsTheDailyLaunch() {
        MMKV.initialize(app)
        // the daily launch was reported on an earlier day, the launch less than a day ago
        PreferenceStore.putString(app, "SA_RECORD_DAY_INTERACT_" + Agent.getUserId(app), "01-Jan-2000")
        PreferenceStore.putLong(app, "SA_RECORD_DAY_TIME_1_" + Agent.getUserId(app), System.currentTimeMillis())
        InteractLaunchEvent.resetLaunchTime()
        // The wait below holds only when interact_launch is present and some launch comes after
        // it; e.g. [interact_launch, launch] puts index 0 in 0 until 1.
        val seen = startAgent()
        // the daily launch goes up, and its success sends a launch after it
        waitUntil { uploaded(seen).map { it["event"] }.let { it.indexOf("interact_launch") in 0 until it.lastIndexOf("launch") } }
        // the other tests start with the day's launch not yet reported
        PreferenceStore.remove(app, "SA_RECORD_DAY_TIME_1_" + Agent.getUserId(app))
    }

    private fun events() = synchronized(StandInServer.state()) { (StandInServer.state()["events"] as List<*>).map { it as Map<*, *> } }

    /**
     * Skips the first from batches, those the server held before the test started.
     */
    private fun uploaded(from: Int = 0) = events().drop(from).flatMap { it["data"] as List<*> }.map { it as Map<*, *> }

    /**
     * Looks at every upload, not only this test's, so prefixes must be unique to the test.
     */
    private fun names(prefix: String) = uploaded().map { it["behavior_id"].toString() }.filter { it.startsWith(prefix) }

    /**
     * Polls every 100 ms for up to 30 s and fails with "timed out"; it only sleeps and never idles
     * the main looper.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(100)
        }
    }
}
