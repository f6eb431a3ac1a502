package com.game.center.ui.mine

import android.view.View
import app.center.event.FlowEvent
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.util2.EventBusUtils
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.db.RecentGameBean
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.testing.AppLauncher
import com.game.center.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h1200dp-mdpi")
class MineTabTest {
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
    }

    private fun openMineTab(): MineFragment {
        launcher.launch().runUntil { launcher.top is MainActivity }.settle()
        launcher.top!!.findViewById<View>(R.id.navigation_mine).performClick()
        launcher.runUntil { launcher.shownFragments().any { it is MineFragment } }
        return launcher.shownFragments().first { it is MineFragment } as MineFragment
    }

    @Test
    fun theMineTabListsRecentlyPlayedGamesNewestFirst() {
        val mine = openMineTab()
        runBlocking {
            val dao = AppDataBase.getInstance().recentGameDao()
            dao.insert2(RecentGameBean(game_id = 1, name = "Old Game", add_time = 1_000))
            dao.insert2(RecentGameBean(game_id = 2, name = "Newest Game", add_time = 3_000))
            dao.insert2(RecentGameBean(game_id = 3, name = "Middle Game", add_time = 2_000))
        }
        // the app's signal that the recent games changed
        EventBusUtils.post(FlowEvent())
        launcher.runUntil { mine.v.recentGameList.childCount == 3 }
        val list = mine.v.recentGameList
        assertEquals(listOf("Newest Game", "Middle Game", "Old Game"),
            (0 until list.childCount).map { AppLauncher.texts(list.getChildAt(it)).single() })
        assertEquals(View.GONE, mine.v.emptyLayout.visibility)
    }
}
