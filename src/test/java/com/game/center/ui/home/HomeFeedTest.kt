package com.game.center.ui.home

import androidx.recyclerview.widget.RecyclerView
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.testing.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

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
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        launcher.launch().runUntil { launcher.shownFragments().any { it is HomeFragment } }.settle()
        val rv = launcher.shownFragments().first { it is HomeFragment }.requireView().findViewById<RecyclerView>(R.id.list)

        // the module rows, below the points and challenge header
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.javaClass.simpleName.startsWith("Layout") }.take(7)
        assertEquals(
            listOf("Layout2", "Layout3", "LayoutGamerRecommend", "LayoutNativeAd", "Layout9", "Layout2", "LayoutTag"),
            rows.map { it.javaClass.simpleName })
        assertEquals(listOf("Featured", "Card Games", "Players recommend"), rows.take(3).map { AppLauncher.texts(it).first() })
        // a module's games load through module_games, a tag row's through tag_games
        val paths = StandInServer.requests().map { it["path"] }
        assertTrue(paths.containsAll(listOf("/gc/home_page", "/gc/module_games", "/gc/tag_games")))
        assertTrue(AppLauncher.texts(rows[6]).containsAll(listOf("Puzzle", "Bubble Pop", "Word Garden")))
    }
}
