/*
 * Drives the app from its launcher start under Robolectric, against StandInServer, to check player
 * recommendations: a like given from a recommended game's players, a like the server refuses, and
 * the Mine tab's badge for like messages. setUp starts the server, builds a fresh AppLauncher and
 * sets StorageKeys.agreeConfirmedKey before any test launches. gamerRecommendRow finds the home
 * list's LayoutGamerRecommend row, and openRecommendations taps its tvMore view and returns the
 * first game's players list. The tests read and change the server's state map ("messages",
 * "users") directly, both to see what the app sent and to steer what it gets back.
 */
package com.game.center.recommend

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.RecommendUser
import com.game.center.recommend.activity.PlayerMessageActivity
import com.game.center.recommend.activity.PlayerRecommendActivity
import com.game.center.testing.AppLauncher
import com.game.center.ui.MainActivity
import com.game.center.ui.login.PersonActivity
import com.game.center.ui.home.HomeFragment
import com.game.center.ui.home.LayoutGamerRecommend
import com.game.center.ui.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * gamerRecommendRow only searches rows the home RecyclerView has laid out as children, and a
 * 2400dp-tall screen lays out more of them at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h2400dp-mdpi")
class PlayerRecommendTest {
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
        // Written after AppLauncher is built, because its constructor re-initialises PrefsHelper
        // with this test's Application.
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
    }

    /**
     * Returns null rather than failing while HomeFragment is not shown or the row is not laid out,
     * so runUntil can poll it; adapter items off screen are never found.
     */
    private fun gamerRecommendRow(): View? {
        val home = launcher.shownFragments().firstOrNull { it is HomeFragment } ?: return null
        val list = home.requireView().findViewById<RecyclerView>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it is LayoutGamerRecommend }
    }

    /** The players' rows of the first recommended game, once the screen has them. */
    private fun openRecommendations(): RecyclerView {
        gamerRecommendRow()!!.findViewById<View>(R.id.tvMore).performClick()
        // Waits for PlayerRecommendActivity on top with a non-empty adapter, then settles so its
        // rows are laid out before child 0 is read.
        launcher.runUntil { (launcher.top as? PlayerRecommendActivity)?.adapter?.data?.isNotEmpty() == true }.settle()
        val games = launcher.top!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Child 0 of the games list is the first game's row, and its recommendList holds that
        // game's players.
        return games.getChildAt(0).findViewById(R.id.recommendList)
    }

    @Test
    fun aLikeFromTheListIsCountedByTheServerAndShown() {
        launcher.launch().runUntil { gamerRecommendRow() != null }.settle()
        val players = openRecommendations()
        val first = players.getChildAt(0)
        // The first visible text of the row identifies the player, to check after reopening that
        // the same player is still first.
        val liked = AppLauncher.texts(first).first()
        first.findViewById<View>(R.id.likeLl).performClick()

        val uin = AuthHelper.getAuth()!!.uin
        @Suppress("UNCHECKED_CAST")
        val messages = StandInServer.state()["messages"] as List<Map<String, Any?>>
        // The list is the server's own, so this sees the like as soon as the server stores it;
        // interaction_type 1 is also what receive in the badge test sends as a like.
        launcher.runUntil { messages.any { it["msg_sender_uin"] == uin && it["interaction_type"] == 1 } }
        // opened again, the list comes from the server with the like kept
        launcher.back().runUntil { gamerRecommendRow() != null }
        val again = openRecommendations().getChildAt(0)
        assertEquals(liked, AppLauncher.texts(again).first())
        // A like already given shows as likeTv in color t7, with no click listener left on likeLl.
        assertEquals(ContextCompat.getColor(launcher.app, R.color.t7), again.findViewById<TextView>(R.id.likeTv).currentTextColor)
        assertEquals(false, again.findViewById<View>(R.id.likeLl).hasOnClickListeners())
    }

    @Test
    fun aRefusedLikeLeavesTheButtonReadyForAnotherTap() {
        launcher.launch().runUntil { gamerRecommendRow() != null }.settle()
        val players = openRecommendations()
        val first = players.getChildAt(0)
        val like = first.findViewById<View>(R.id.likeLl)
        val likeText = first.findViewById<TextView>(R.id.likeTv)
        val to = (players.adapter as BaseQuickAdapter<*, *>).data.filterIsInstance<RecommendUser>()[0].recommend_uin
        // the liked player is gone from the server for a moment: the like is refused and its look put back
        @Suppress("UNCHECKED_CAST")
        val users = StandInServer.state()["users"] as MutableMap<Int?, Any?>
        // remove returns the entry, which is kept so the same player can be put back for the
        // second tap.
        val player = users.remove(to)
        // checkedPerformClick fails when the view is not shown or not enabled, so each tap also
        // checks that the button still takes taps.
        shadowOf(like).checkedPerformClick()
        // Waits for likeTv to be back in color t1, then 300 ms more so the app has finished with
        // the refusal before the player returns.
        launcher.runUntil { likeText.currentTextColor == ContextCompat.getColor(launcher.app, R.color.t1) }.runFor(300)
        users[to] = player

        // a second tap goes through
        shadowOf(like).checkedPerformClick()
        val uin = AuthHelper.getAuth()!!.uin
        @Suppress("UNCHECKED_CAST")
        val messages = StandInServer.state()["messages"] as List<Map<String, Any?>>
        launcher.runUntil { messages.any { it["msg_sender_uin"] == uin && it["to_uin"] == to && it["interaction_type"] == 1 } }
    }

    @Test
    fun newMessagesSinceTheLastSequenceRaiseTheMineTabBadgeAndOpeningThemClearsIt() {
        launcher.launch().runUntil { launcher.top is MainActivity }.settle()
        val uin = AuthHelper.getAuth()!!.uin!!
        @Suppress("UNCHECKED_CAST")
        val messages = StandInServer.state()["messages"] as MutableList<Map<String, Any?>>
        // seq is one past the list's size, so messages added only through receive get 1, 2, 3 in
        // order; from is the sender's uin.
        fun receive(from: Int) = messages.add(mapOf("seq" to messages.size + 1, "to_uin" to uin, "msg_sender_uin" to from,
            "game_id" to 103, "interaction_type" to 1, "interaction_time" to System.currentTimeMillis() / 1000))
        // the player is signed in (as a sign-in leaves the session) and two players like their game
        fun signedIn() = AuthHelper.setAuth(AuthHelper.getAuth()!!.apply { isLogined = true })
        signedIn()
        receive(1)
        receive(2)
        launcher.top!!.findViewById<View>(R.id.navigation_mine).performClick()
        launcher.runUntil { launcher.shownFragments().any { it is MineFragment } }
        val mine = launcher.shownFragments().first { it is MineFragment } as MineFragment
        // With two messages already on the server the badge is still hidden: it is counted only
        // when the account changes.
        assertEquals(View.GONE, mine.v.msgText.visibility)

        // the badge is counted as the account changes: logging out from the profile
        fun logOut() {
            // Goes to PersonActivity through loginLayout and taps quitLayout; each runFor(300)
            // lets the screen finish changing before the next step.
            mine.v.loginLayout.performClick()
            launcher.runUntil { launcher.top is PersonActivity }.runFor(300)
            (launcher.top as PersonActivity).v.quitLayout.performClick()
            launcher.runUntil { launcher.top is MainActivity }.runFor(300)
        }
        logOut()
        assertEquals(View.VISIBLE, mine.v.msgText.visibility)
        // Both messages, from senders 1 and 2, are newer than any sequence seen so far, so the
        // badge reads 2.
        assertEquals("2", mine.v.msgText.text.toString())

        // opening the messages lists them, newest first, and clears the badge
        mine.v.msgLayout.performClick()
        launcher.runUntil { (launcher.top as? PlayerMessageActivity)?.adapter?.data?.size == 2 }
        // Newest first puts sender 2's nick name before sender 1's.
        assertEquals(listOf("Leo", "Mia"), (launcher.top as PlayerMessageActivity).adapter!!.data.map { it.nick_name })
        signedIn()
        receive(3)
        launcher.back().runUntil { launcher.top is MainActivity }.runFor(300)
        assertEquals(View.GONE, mine.v.msgText.visibility)

        // only the message since the last one seen counts next time
        logOut()
        // Only message 3 is past the last sequence seen when the list was opened, so the badge
        // reads 1.
        assertEquals("1", mine.v.msgText.text.toString())
    }
}
