package com.game.center.ui.dialogs

import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.ui.dialog.RecommendGameDialog2
import com.game.center.GameCenterApplication
import com.game.center.testing.AppLauncher
import com.game.center.ui.GameWebViewActivity
import com.game.center.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class AppDialogsTest {
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
    }

    @Test
    fun theIdlePopupRecommendsAGameAfterTheConfiguredSecondsAndPlaysIt() {
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        launcher.launch().runUntil { launcher.top is MainActivity }

        // the stand-in's config says recommend_pop_cd 20: no popup before, one after
        launcher.runFor(15_000)
        assertTrue(ShadowDialog.getShownDialogs().none { it is RecommendGameDialog2 })
        launcher.runUntil(15_000) { ShadowDialog.getLatestDialog() is RecommendGameDialog2 && ShadowDialog.getLatestDialog().isShowing }
        val popup = ShadowDialog.getLatestDialog() as RecommendGameDialog2
        assertTrue(launcher.top is MainActivity)

        // play: the popup closes and the recommended game opens in the player
        popup.startButton.performClick()
        launcher.runUntil { launcher.top is GameWebViewActivity }
        assertFalse(popup.isShowing)
        assertTrue(StandInServer.requests().any { it["path"] == "/pkg/${popup.gameItem.game_id}.zip" })
    }
}
