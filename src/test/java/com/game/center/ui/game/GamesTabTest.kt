/*
 * Drives the games tab of the running app under Robolectric against StandInServer. Each test
 * launches the main screen, switches the bottom navigation to the games tab, waits for its
 * GameFragment and then reads the titles shown in its hot and newest lists. Both lists page when
 * the shared NestedScrollView is scrolled to its bottom, so the tests check the next pages' titles
 * and the page requests the server logged. setUp must run before openGamesTab, and tearDown
 * unregisters the two lists of the fragment that openGamesTab stored in tab.
 */
package com.game.center.ui.game

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.util2.EventBusUtils
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.testing.AppLauncher
import com.game.center.ui.MainActivity
import com.game.center.ui.home.HomeFragment
import com.game.center.utils.GameDataUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * A fixed screen size keeps the scroll view's heights, and so the bottom offset used by scrollTo,
 * the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class GamesTabTest {
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
        // the lists the tab keeps for the process
        GameDataUtil.clearAll()
        // Marks the agreement as confirmed, as on a later start, so the launch reaches the home
        // tab.
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
    }

    /**
     * Set by openGamesTab so tearDown can reach the fragment. It stays null when a test fails
     * before the tab shows, and then tearDown does nothing.
     */
    private var tab: GameFragment? = null

    // the bus outlives the test's app: its lists would answer the next test's events (a new process has a new bus)
    @After
    fun tearDown() {
        tab?.let { EventBusUtils.unregister(it.hotFragment); EventBusUtils.unregister(it.newestFragment) }
    }

    private fun openGamesTab(): GameFragment {
        // The home tab showing means MainActivity and its bottom navigation are up and can take
        // the selection.
        launcher.launch().runUntil { launcher.shownFragments().any { it is HomeFragment } }
        (launcher.top as MainActivity).findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_games
        launcher.runUntil { launcher.shownFragments().any { it is GameFragment } }
        // Stores the fragment in tab for tearDown before returning it.
        return (launcher.shownFragments().first { it is GameFragment } as GameFragment).also { tab = it }
    }

    /**
     * Collects the titles of the list's item rows in adapter order. Only children holding a
     * tvTitle view count, and the first text of each row is taken as its title. Children are
     * sorted by adapter position because RecyclerView's child order need not follow it. A fragment
     * with no view yet gives an empty list, so a waiting caller just keeps polling.
     */
    private fun titles(fragment: androidx.fragment.app.Fragment): List<String> {
        val rv = fragment.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvTitle) != null }
            .sortedBy { rv.getChildAdapterPosition(it) }.map { AppLauncher.texts(it).first() }
    }

    @Test
    fun hotAndNewListTheirGamesAndPageAtTheBottom() {
        val tab = openGamesTab()
        // Both lists load a first page of four by themselves. The newest list sits on the pager's
        // other page, but it is laid out too, so its titles can be read.
        launcher.runUntil { titles(tab.hotFragment).size == 4 && titles(tab.newestFragment).size == 4 }
        assertEquals(listOf("Bubble Pop", "Neon Runner", "Hoop Shot", "Block Drop"), titles(tab.hotFragment))
        assertEquals(listOf("Neon Runner", "Spider Cards", "Hoop Shot", "Word Garden"), titles(tab.newestFragment))

        // the scroll view at its bottom asks both lists' next page
        val ns = tab.requireView().findViewById<NestedScrollView>(R.id.nsView)
        // Lets both first pages finish laying out, so that the scroll child's measuredHeight is
        // final before the bottom offset is computed.
        launcher.runFor(200)
        // The child's height minus the view's own height is the furthest scroll offset. For
        // example, a 1400 px child in a 600 px view gives 800.
        ns.scrollTo(0, ns.getChildAt(0).measuredHeight - ns.measuredHeight)
        // Settling after eight titles gives any further load time to show, so the drop(4) checks
        // see the final lists.
        launcher.runUntil { titles(tab.hotFragment).size == 8 && titles(tab.newestFragment).size == 8 }.settle(minMs = 500, quietMs = 500)
        assertEquals(listOf("Solitaire Street", "Penalty Kick", "Word Garden", "Spider Cards"), titles(tab.hotFragment).drop(4))
        assertEquals(listOf("Penalty Kick", "Bubble Pop", "Solitaire Street", "Block Drop"), titles(tab.newestFragment).drop(4))
        // The body of each logged request is turned into a string and searched. There must be one
        // page-2 request for each ranklist_type, 1 and 2, which means one per list. The pages list
        // is the failure message, so the bodies show when the check fails.
        val pages = StandInServer.requests().filter { it["path"] == "/gc/games" }.map { it["body"].toString() }
        assertTrue(pages.toString(), pages.any { it.contains("\"page\":2") && it.contains("\"ranklist_type\":1") })
        assertTrue(pages.toString(), pages.any { it.contains("\"page\":2") && it.contains("\"ranklist_type\":2") })
    }

    @Test
    fun aPageThatFailedIsAskedAgainAfterTheTabsAreSwiped() {
        val tab = openGamesTab()
        launcher.runUntil { titles(tab.hotFragment).size == 4 && titles(tab.newestFragment).size == 4 }
        val ns = tab.requireView().findViewById<NestedScrollView>(R.id.nsView)
        launcher.runFor(200)
        // the server answers nothing while it is held: both lists' page 2 times out
        synchronized(StandInServer.state()) {
            ns.scrollTo(0, ns.getChildAt(0).measuredHeight - ns.measuredHeight)
            // The 30 000 ms limit gives the lists' requests time to fail while the server is held,
            // and isNetError on both lists marks the failed page.
            launcher.runUntil(30_000) { tab.hotFragment.isNetError && tab.newestFragment.isNetError }
        }
        // a swipe to the new list and back, then the bottom again
        val pager = tab.requireView().findViewById<ViewPager>(R.id.viewPager)
        // Switching to the new list and back, then scrolling again, must make each list ask once
        // more for the page that failed. The test then expects the same page-2 titles as a normal
        // load.
        pager.setCurrentItem(1, false)
        pager.setCurrentItem(0, false)
        // Starting from the top makes the next scrollTo a real move to the bottom, not a scroll to
        // the offset the view already has.
        ns.scrollTo(0, 0)
        launcher.runFor(200)
        ns.scrollTo(0, ns.getChildAt(0).measuredHeight - ns.measuredHeight)
        launcher.runUntil { titles(tab.hotFragment).size == 8 && titles(tab.newestFragment).size == 8 }.settle(minMs = 500, quietMs = 500)
        assertEquals(listOf("Solitaire Street", "Penalty Kick", "Word Garden", "Spider Cards"), titles(tab.hotFragment).drop(4))
        assertEquals(listOf("Penalty Kick", "Bubble Pop", "Solitaire Street", "Block Drop"), titles(tab.newestFragment).drop(4))
    }

    @Test
    fun aTagFromTheTagListOpensItsGames() {
        val tab = openGamesTab()
        // Three or more entries in allTags means the tag slots are filled. The hot list's first
        // page is awaited too, so the later switch to the tag's games can be told apart from it.
        launcher.runUntil { tab.allTags.size >= 3 && titles(tab.hotFragment).size == 4 }
        // the first slot shows the highest-ordered tag and loads that tag's games
        val first = tab.requireView().findViewById<View>(R.id.firstTagll)
        assertEquals(listOf("Sports"), AppLauncher.texts(first))
        first.performClick()
        // Compared as a set, because only which games show matters, not their order.
        launcher.runUntil { titles(tab.hotFragment).toSet() == setOf("Hoop Shot", "Penalty Kick") }
        tab.requireView().findViewById<View>(R.id.moreTagll).performClick()
        launcher.runUntil { launcher.top is MoreTagListActivity }.settle(minMs = 500, quietMs = 500)
        val tags = (launcher.top as MoreTagListActivity).findViewById<RecyclerView>(R.id.recyclerView)
        // The tag's row is the child whose whole text list is just the tag name.
        val puzzle = (0 until tags.childCount).map { tags.getChildAt(it) }.first { AppLauncher.texts(it) == listOf("Puzzle") }
        puzzle.performClick()
        launcher.runUntil { launcher.top is MoreTagHotListActivity }.settle(minMs = 500, quietMs = 500)
        val games = AppLauncher.texts((launcher.top as MoreTagHotListActivity).findViewById<RecyclerView>(R.id.recyclerView))
        // Checked by containment and absence, since the order is not fixed and other games may be
        // listed too.
        assertTrue(games.toString(), games.containsAll(listOf("Bubble Pop", "Block Drop", "Word Garden")))
        assertTrue(games.none { it == "Neon Runner" || it == "Hoop Shot" })
    }
}
