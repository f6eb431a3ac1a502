package com.game.center.recommend

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.net.model.AuthHelper
import com.game.center.recommend.activity.PlayerRecommendActivity
import com.game.center.testing.AppLauncher
import com.game.center.ui.home.HomeFragment
import com.game.center.ui.home.LayoutGamerRecommend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h2400dp-mdpi")
class PlayerRecommendTest {
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
    }

    private fun gamerRecommendRow(): View? {
        val home = launcher.shownFragments().firstOrNull { it is HomeFragment } ?: return null
        val list = home.requireView().findViewById<RecyclerView>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it is LayoutGamerRecommend }
    }

    /** The players' rows of the first recommended game, once the screen has them. */
    private fun openRecommendations(): RecyclerView {
        gamerRecommendRow()!!.findViewById<View>(R.id.tvMore).performClick()
        launcher.runUntil { (launcher.top as? PlayerRecommendActivity)?.adapter?.data?.isNotEmpty() == true }.settle()
        val games = launcher.top!!.findViewById<RecyclerView>(R.id.recyclerView)
        return games.getChildAt(0).findViewById(R.id.recommendList)
    }

    @Test
    fun aLikeFromTheListIsCountedByTheServerAndShown() {
        launcher.launch().runUntil { gamerRecommendRow() != null }.settle()
        val players = openRecommendations()
        val first = players.getChildAt(0)
        val liked = AppLauncher.texts(first).first()
        first.findViewById<View>(R.id.likeLl).performClick()

        val uin = AuthHelper.getAuth()!!.uin
        @Suppress("UNCHECKED_CAST")
        val messages = StandInServer.state()["messages"] as List<Map<String, Any?>>
        launcher.runUntil { messages.any { it["msg_sender_uin"] == uin && it["interaction_type"] == 1 } }
        // opened again, the list comes from the server with the like kept
        launcher.back().runUntil { gamerRecommendRow() != null }
        val again = openRecommendations().getChildAt(0)
        assertEquals(liked, AppLauncher.texts(again).first())
        assertEquals(ContextCompat.getColor(launcher.app, R.color.t7), again.findViewById<TextView>(R.id.likeTv).currentTextColor)
        assertEquals(false, again.findViewById<View>(R.id.likeLl).hasOnClickListeners())
    }
}
