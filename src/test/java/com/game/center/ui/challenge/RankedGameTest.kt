/*
 * Drives the ranked-game challenge through the whole app under AppLauncher against StandInServer.
 * Each test launches to the home tab and waits until its challenger row holds the ranked game's
 * info. It then reports scores through GameApiClient, as the game player would, and opens
 * RankingActivity from one of that row's buttons to check the group list, the score line and the
 * prize dialog. Server state such as clock_offset is read and written through
 * StandInServer.state(), so a test that shifts the clock must put it back.
 */
package com.game.center.ui.challenge

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.model.GameApiClient
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.dialog.GameRewardDialogFragment
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.RGGetRankingListModel
import com.game.center.net.model.Rank
import com.game.center.testing.AppLauncher
import com.game.center.ui.home.HomeFragment
import com.game.center.ui.home.LayoutGameChallenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h2400dp-mdpi")
class RankedGameTest {
    /**
     * Built anew for each test: its constructor drops the preference and database singletons that
     * an earlier test's Application left behind.
     */
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        // Created before the flag is written, because its constructor initialises PrefsHelper
        // again for this test's Application; the flag then lands in the preferences the app reads.
        launcher = AppLauncher()
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
    }

    @After
    fun tearDown() {
        // Puts back the day shift set by the prize test, so that tests run after it see the
        // server's normal clock.
        StandInServer.state()["clock_offset"] = 0L
    }

    /** The home tab's challenger row, once the ranked game's info has reached it. */
    private fun challenger(): LayoutGameChallenger? =
        (launcher.shownFragments().firstOrNull { it is HomeFragment } as HomeFragment?)?.layoutGameChallenger?.takeIf { it.rgGetInfoModel != null }

    /**
     * The row must hold the ranked game's info before settle waits for a quiet screen, so that
     * later button clicks find their views in place.
     */
    private fun openHome() = launcher.launch().runUntil { challenger() != null }.settle()

    /** What the game player sends when a ranked game reports a score. */
    private fun reportScore(score: Int) = runBlocking(Dispatchers.IO) {
        // Blocks the test until the request returns on an IO thread; any nonzero code fails the
        // test at once.
        assertEquals(0, GameApiClient.reportRankedScore(mapOf("game_id" to 108, "score" to score)).code)
    }

    private fun openRanking(button: Int): RankingActivity {
        challenger()!!.findViewById<View>(button).performClick()
        // groupRanking stays null until the ranking data has arrived, so only after that does
        // settle wait for the list to stop changing.
        launcher.runUntil { (launcher.top as? RankingActivity)?.groupRanking != null }.settle()
        return launcher.top as RankingActivity
    }

    @Test
    fun aReportedScoreShowsAtItsRankInTheGroupList() {
        openHome()
        reportScore(1700)
        val ranking = openRanking(R.id.llRanking)

        // The first page holds the group list.
        val list = ranking.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts only the rows that are laid out, and the tall screen in the Config
        // qualifiers leaves room for all ten.
        val rows = (0 until list.childCount).map { AppLauncher.texts(list.getChildAt(it)) }
        // the stand-in's best player scores 1800, the next 1200: the player's 1700 is second, shown as "You"
        assertEquals(listOf("Mia", "You"), rows.take(2).map { it.first() })
        // The second row is the player's own, showing the score reported above.
        assertTrue(rows[1].contains("1700 points"))
        // a short list is filled up to ten with guests ranked after the real players
        assertEquals(10, rows.size)
        // The last row: a name, a score and its rank, 10.
        assertEquals(listOf("Guest", "0 points", "10"), rows[9].take(3))
        // The own score also shows outside the list, elsewhere on the screen.
        assertTrue(AppLauncher.texts(ranking.window.decorView).contains("Score: 1700"))
    }

    @Test
    fun aRankingScreenBuiltAgainAfterARotationStillShowsTheOwnScore() {
        openHome()
        reportScore(1700)
        openRanking(R.id.llRanking)
        // The rebuilt activity starts with groupRanking null, so the wait ends only once the new
        // instance has loaded its data again.
        launcher.recreate().runUntil { (launcher.top as RankingActivity).groupRanking != null }
        assertTrue(AppLauncher.texts(launcher.top!!.window.decorView).contains("Score: 1700"))
    }

    @Test
    fun aGroupPrizeIsCreditedOnceAndASecondClaimIsRefused() {
        openHome()
        reportScore(1500)
        // a day later the first group has ended with the player second: 300 points to claim
        StandInServer.state()["clock_offset"] = 86_400_000L
        // back finishes the main screen and empties the stack; launch then starts the app again,
        // so the home row loads info that sees the shifted day.
        launcher.back().launch().runUntil { challenger()?.rgGetInfoModel?.has_group_prize == 1 }.settle()
        val uin = AuthHelper.getAuth()!!.uin
        val user = (StandInServer.state()["users"] as Map<*, *>)[uin] as Map<*, *>
        val before = (user["points"] as Number).toLong()

        val ranking = openRanking(R.id.llPrize)
        // The reward dialog opens by itself after the prize button is pressed.
        launcher.runUntil { ranking.supportFragmentManager.fragments.any { it is GameRewardDialogFragment } }
        val dialog = ranking.supportFragmentManager.fragments.first { it is GameRewardDialogFragment } as GameRewardDialogFragment
        dialog.requireView().findViewById<View>(R.id.btnStart).performClick()
        // Claiming removes the dialog; only after that is the server's balance read.
        launcher.runUntil { !dialog.isAdded }

        assertEquals(before + 300, (user["points"] as Number).toLong())
        // A second claim goes straight to the server: a nonzero code means it was refused, and the
        // points stay where they were.
        val again = runBlocking(Dispatchers.IO) { GameApiClient.receiveRankedReward(mapOf("ranking_type" to 1)) }
        assertNotEquals(0, again.code)
        assertEquals(before + 300, (user["points"] as Number).toLong())
    }

    @Test
    fun aRewardListWithoutTheOwnEntryOpensWithoutTheTopThreeLine() {
        openHome()
        val ranking = openRanking(R.id.llRanking)
        // a ranking list that has no entry for the player
        val dialog = GameRewardDialogFragment()
        dialog.infoModel = ranking.rgGetInfoModel
        // self_ranking is null, so the list holds no entry for the player.
        dialog.rankingList = RGGetRankingListModel(list = listOf(Rank(nick_name = "Mia", ranking = 1, score = 1800)), self_ranking = null)
        dialog.show(ranking.supportFragmentManager, "reward")
        launcher.runUntil { dialog.isResumed }
        // Without an own entry, the dialog hides its first text line.
        assertEquals(View.GONE, dialog.v.firstText.visibility)
    }
}
