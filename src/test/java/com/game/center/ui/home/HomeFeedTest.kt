/*
 * Checks the home tab's feed, which is built from StandInServer's home page data. openHome starts
 * the app with consent given and waits for HomeFragment to settle, and rows reads the feed
 * RecyclerView's children in screen order. The tests look at the row classes and texts, the server
 * paths logged, the recent games row after a played game, the paging of a module's more list and
 * the native ad row.
 */
package com.game.center.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.testing.AppLauncher
import com.game.center.ui.GameWebViewVM
import com.game.center.ui.MoreGameListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * A tall screen keeps all the checked module rows laid out as children of the list, since rows
 * only sees the children that exist on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h2400dp-mdpi")
class HomeFeedTest {
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
    }

    @Test
    fun theHomeTabShowsEachServerModuleWithItsRowType() {
        // the module rows, below the points and challenge header
        val rows = rows(openHome()).filter { it.javaClass.simpleName.startsWith("Layout") }.take(7)
        assertEquals(
            listOf("Layout2", "Layout3", "LayoutGamerRecommend", "LayoutNativeAd", "Layout9", "Layout2", "LayoutTag"),
            rows.map { it.javaClass.simpleName })
        // The first text of a module row is its title.
        assertEquals(listOf("Featured", "Card Games", "Players recommend"), rows.take(3).map { AppLauncher.texts(it).first() })
        // a module's games load through module_games, a tag row's through tag_games
        val paths = StandInServer.requests().map { it["path"] }
        assertTrue(paths.containsAll(listOf("/gc/home_page", "/gc/module_games", "/gc/tag_games")))
        // rows[6] is the LayoutTag row: its texts hold the tag name and that tag's games.
        assertTrue(AppLauncher.texts(rows[6]).containsAll(listOf("Puzzle", "Bubble Pop", "Word Garden")))
    }

    @Test
    fun aPlayedGameShowsInTheRecentGamesRow() {
        val home = openHome()
        val featured = rows(home).first { it is Layout2 }
        // Takes the first game in the adapter of the first Layout2 row, so the game is one the
        // server sent.
        val game = (featured.findViewById<RecyclerView>(R.id.rv).adapter as BaseQuickAdapter<*, *>).getItem(0) as GameItem

        // the player records the game as it starts it
        GameWebViewVM().recentGameAction(game)
        // The row's parent is checked as well as its texts, since the recent games row may not be
        // attached to the list.
        launcher.runUntil { home.layoutRecentGames.parent != null && game.name in AppLauncher.texts(home.layoutRecentGames) }
    }

    @Test
    fun moreListsTheModulesGamesPageByPage() {
        val quickPlays = rows(openHome()).first { it is Layout9 }
        quickPlays.findViewById<View>(R.id.tvMore).performClick()
        launcher.runUntil { launcher.top is MoreGameListActivity }

        // the stand-in serves four games a page: the list asks for the next page as its end shows
        val list = launcher.top!!.findViewById<RecyclerView>(R.id.recyclerView)
        val names = listOf("Block Drop", "Bubble Pop", "Penalty Kick", "Word Garden", "Hoop Shot", "Neon Runner")
        // Six names need more than one page of four, so they can all show only after a further
        // page has loaded.
        launcher.runUntil { AppLauncher.texts(list).containsAll(names) }
        // Only module_games requests with module_id 3 count. The page number is pulled from each
        // body with a regex, so both page 1 and page 2 must have been asked for.
        val pages = StandInServer.requests().filter { it["path"] == "/gc/module_games" && it["body"].toString().contains("\"module_id\":3") }
            .map { Regex("\"page\":(\\d+)").find(it["body"].toString())!!.groupValues[1] }
        assertTrue(pages.containsAll(listOf("1", "2")))
    }

    @Test
    fun theNativeAdRowShowsTheAdServersOwnAd() {
        val row = rows(openHome()).first { it is LayoutNativeAd }
        // the main screen loads the feed unit as it starts; AdMob fills nothing, so a self ad (title, text, button) shows
        val ads = listOf(listOf("Bubble Pop", "Pop them all!"), listOf("Neon Runner", "Run through the night."), listOf("Hoop Shot", "Score from anywhere."))
        // Any one of the three ads may be shown, so the row passes when it shows one ad's title
        // and text together with Play.
        launcher.runUntil { ads.any { AppLauncher.texts(row).containsAll(it + "Play") } }
    }

    /** A later start (consent given), run until the home tab's screen settles. */
    private fun openHome(): HomeFragment {
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        // Settling after HomeFragment appears lets the feed's module loads finish before rows are
        // read.
        launcher.launch().runUntil { launcher.shownFragments().any { it is HomeFragment } }.settle()
        return launcher.shownFragments().first { it is HomeFragment } as HomeFragment
    }

    /** The home list's rows on screen. */
    private fun rows(home: HomeFragment): List<View> {
        val rv = home.requireView().findViewById<RecyclerView>(R.id.list)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
}
