/*
 * Checks the offline games: on the first start, the games bundled in the assets are recorded in
 * the downloaded-games table and unpacked on disk. One of them opens with no active network, and
 * deleting one in the edit screen removes both its row and its files. offlineTab launches to the
 * home tab, switches the bottom navigation to the offline tab and waits until both bundled names
 * are listed. rows() reads the table directly, so the tests check the database as well as the
 * screen. The last test calls the importer while its running flag is set.
 */
package com.game.center.ui.offline

import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.constants.GameFrom
import com.game.center.manager.OfflineGameHelper
import com.game.center.testing.AppLauncher
import com.game.center.ui.EditOfflineGameActivity
import com.game.center.ui.GameWebViewActivity
import com.game.center.ui.MainActivity
import com.game.center.ui.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h1200dp-mdpi")
class OfflineGamesTest {
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
    }

    /** Starts the app, opens the offline tab and waits for both bundled games to be listed as downloaded. */
    private fun offlineTab(): OfflineGameFragment {
        // The main screen's bottom navigation exists only once the home tab is shown.
        launcher.launch().runUntil { launcher.shownFragments().any { it is HomeFragment } }
        (launcher.top as MainActivity).v.bottomNav.selectedItemId = R.id.navigation_offline
        // downloaded() stays null until the offline fragment is shown and has a view; both names
        // must appear, since the import may still be adding rows.
        launcher.runUntil { downloaded().let { it != null && AppLauncher.texts(it).containsAll(listOf("Rope Help", "Traffic Go")) } }
        return launcher.shownFragments().first { it is OfflineGameFragment } as OfflineGameFragment
    }

    private fun downloaded(): RecyclerView? =
        (launcher.shownFragments().firstOrNull { it is OfflineGameFragment } as OfflineGameFragment?)?.v?.recyclerView

    /**
     * Reads the table on the test thread, blocking until the query returns.
     */
    private fun rows() = runBlocking { AppDataBase.getInstance().downloadGameDao().getAllDownloadGames() }

    @Test
    fun theBundledGamesAreImportedOnTheFirstStartAndOneOpensWithoutTheNetwork() {
        val tab = offlineTab()
        // recorded as bundled games, unpacked from the assets' zips
        assertEquals(setOf(100458, 100465), rows().map { it.game_id }.toSet())
        rows().forEach {
            assertEquals(1, it.in_app_game)
            // Each game's unpacked page holds the game's own name, which shows it was unpacked
            // from that game's zip.
            assertTrue(File(it.decompress_path, "index.html").readText().contains(it.name!!))
        }
        // the store's offline games from the server, below the downloaded ones
        launcher.runUntil { AppLauncher.texts(tab.v.secondRecyclerView).contains("Block Drop") }

        // From here on there is no active network, so opening the game must not depend on it.
        shadowOf(launcher.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val list = tab.v.recyclerView
        // The row is found by its text, since this test does not fix the list's order.
        val index = (0 until list.childCount).first { AppLauncher.texts(list.getChildAt(it)).contains("Traffic Go") }
        list.getChildAt(index).performClick()

        launcher.runUntil { launcher.top is GameWebViewActivity }
        val intent = launcher.top!!.intent
        assertEquals("https://cdn.sample.example/100465/index.html", intent.getStringExtra(GameWebViewActivity.getLoadUrlExtra()))
        // The default of -1 makes a missing extra fail the assertion.
        assertEquals(GameFrom.FROM_OFFLINE.ordinal, intent.getIntExtra(GameWebViewActivity.getFromExtra(), -1))
    }

    @Test
    fun deletingAGameInTheEditScreenRemovesItsRowAndItsFiles() {
        val tab = offlineTab()
        tab.v.titleText.performClick()
        launcher.runUntil { launcher.top is EditOfflineGameActivity }
        val edit = launcher.top as EditOfflineGameActivity
        // Both bundled games are listed before any choice is made.
        launcher.runUntil { edit.v.recyclerView.childCount == 2 }
        // Delete stays disabled while no game is chosen.
        assertFalse(edit.v.tvDeleteGame.isEnabled)

        // Read before deleting, because its paths are needed after the row is gone.
        val chosen = rows().first { it.name == "Rope Help" }
        val list = edit.v.recyclerView
        list.getChildAt((0 until list.childCount).first { AppLauncher.texts(list.getChildAt(it)).contains("Rope Help") }).performClick()
        // Gives the tap time to take effect before the button's state is checked.
        launcher.runFor(300)
        assertTrue(edit.v.tvDeleteGame.isEnabled)
        edit.v.tvDeleteGame.performClick()

        // The row goes first; the extra 200 ms gives time for the work after it before the files
        // are checked.
        launcher.runUntil { rows().size == 1 }.runFor(200)
        assertEquals("Traffic Go", rows().single().name)
        assertFalse(File(chosen.zip_path!!).exists())
        assertFalse(File(chosen.decompress_path!!).exists())
        // Deleting one game leaves the other's unpacked files in place.
        assertTrue(File(rows().single().decompress_path!!, "index.html").exists())
        assertEquals(listOf("Traffic Go"), AppLauncher.texts(list).filter { it.startsWith("Rope") || it.startsWith("Traffic") })
        // the tab reads the downloaded games again
        launcher.back().runUntil { launcher.top is MainActivity && !AppLauncher.texts(tab.v.recyclerView).contains("Rope Help") }
        // back finishes the edit screen and AppLauncher resumes MainActivity; tab is still the
        // same fragment, now listing only the remaining game.
        assertTrue(AppLauncher.texts(tab.v.recyclerView).contains("Traffic Go"))
    }

    @Test
    fun aSecondImportWhileOneRunsLeavesItMarkedAsRunning() {
        // the first start's import is still running when the main screen asks again
        OfflineGameHelper.isImporting = true
        // The flag belongs to a shared object and would otherwise stay set for later tests in the
        // same JVM.
        try {
            runBlocking { OfflineGameHelper.importGameAction() }
            // The call returns with the flag still set, leaving it to the import already running.
            assertTrue(OfflineGameHelper.isImporting)
        } finally {
            OfflineGameHelper.isImporting = false
        }
    }
}
