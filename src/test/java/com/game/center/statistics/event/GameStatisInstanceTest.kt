/*
 * Checks that a statistics event reported with no active network is stored in the Room table
 * behind gameStatisticDao and not sent to StandInServer. Once the network is back, a second event
 * is reported and GameStatisInstance is started; both events must reach the server and the table
 * must then empty. The test sets up AppContextHolder and Agent itself, with no AppLauncher, and
 * removes the network through the shadow ConnectivityManager.
 */
package com.game.center.statistics.event

import analytics.attribution.Agent
import android.net.ConnectivityManager
import app.AppContextHolder
import app.center.event.GameConfig
import com.cylerix.android.base.db.AppDataBase
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class GameStatisInstanceTest {

    @Test
    fun statisticsRecordedOfflineAreKeptInRoomAndSentOnceOnline() {
        val app = RuntimeEnvironment.getApplication()
        StandInServer.start()
        AppContextHolder.getInstance().init(app)
        Agent.getInstance().init(app, GameConfig.adApiHost, "en", "gp", GameConfig.key)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)

        GameModuleBehaviorEvent.reportWithGameId(7, "stat_offline")
        val dao = AppDataBase.getInstance().gameStatisticDao()
        waitUntil { runBlocking { dao.queryStatistics(10) }.any { it.jsonText!!.contains("stat_offline") } }
        assert("stat_offline" !in modules())

        shadowOf(connectivity).setActiveNetworkInfo(network)
        GameModuleBehaviorEvent.reportWithGameId(7, "stat_online")
        GameStatisInstance.getInstanceLazy().start()
        waitUntil { modules().containsAll(listOf("stat_offline", "stat_online")) }
        waitUntil { runBlocking { dao.queryStatistics(10) }.isEmpty() }
    }

    private fun modules() = synchronized(StandInServer.state()) {
        (StandInServer.state()["events"] as List<*>).flatMap { (it as Map<*, *>)["data"] as List<*> }.map { (it as Map<*, *>)["module"] }
    }

    /**
     * Polls every 100 ms of real time for up to 30 s and does not run the main looper, so the work
     * it waits on has to finish on other threads.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(100)
        }
    }
}
