package com.syvitia.android.gamecenter.web

import app.center.event.StorageKeys
import app.game.GameLauncher
import app.gamecenter.util.PrefsHelper
import com.game.center.GameCenterApplication
import com.game.center.testing.AppLauncher
import com.game.center.ui.GameWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class)
class GameWebActivityTest {

    @Test
    fun aGameLauncherIntentEndsWithItsGameInThePlayer() {
        StandInServer.start()
        val launcher = AppLauncher()
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        val intent = GameLauncher.Builder().withAppId("20001").withGameId(104L).withEnv(GameLauncher.ENV_PROD).build(launcher.app)

        // GameWebActivity hands the game to the splash screen, whose main screen looks it up and plays it
        launcher.launch(intent).runUntil { launcher.top is GameWebViewActivity }
        assertEquals(104, (launcher.top as GameWebViewActivity).gameItem!!.game_id)
        assertEquals(listOf("104"), StandInServer.requests().filter { it["path"] == "/api/game" }.map { (it["query"] as Map<*, *>)["id"] })
    }
}
