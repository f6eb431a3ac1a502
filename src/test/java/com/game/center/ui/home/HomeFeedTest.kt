package com.game.center.ui.home

import androidx.recyclerview.widget.RecyclerView
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.testing.AppLauncher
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
    fun explore() {
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        launcher.launch().runUntil { launcher.shownFragments().any { it is HomeFragment } }.settle()
        val home = launcher.shownFragments().first { it is HomeFragment }
        val rv = home.requireView().findViewById<RecyclerView>(R.id.rvHome)
        println("ROWS " + rv.adapter?.itemCount + " children " + rv.childCount)
        for (i in 0 until rv.childCount) println("ROW $i ${rv.getChildAt(i).javaClass.simpleName} ${AppLauncher.texts(rv.getChildAt(i))}")
        println("REQ " + StandInServer.requests().map { it["path"].toString() + " " + (it["body"] ?: "").toString().take(80) })
    }
}
