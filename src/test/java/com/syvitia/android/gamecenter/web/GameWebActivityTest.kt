/*
 * Checks that GameWebActivity, started with a GameLauncher intent for game 104, starts the splash
 * screen with that game id and then finishes itself.
 */
package com.syvitia.android.gamecenter.web

import app.game.GameLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameWebActivityTest {

    @Test
    fun aGameLauncherIntentIsHandedToTheSplashScreenWithItsGame() {
        val app = RuntimeEnvironment.getApplication()
        val intent = GameLauncher.Builder().withAppId("20001").withGameId(104L).withEnv(GameLauncher.ENV_PROD).build(app)
        val entry = Robolectric.buildActivity(GameWebActivity::class.java, intent).setup()

        // nextStartedActivity is null if the entry started nothing, so the next line then fails
        // instead of passing.
        val splash = shadowOf(entry.get()).nextStartedActivity
        assertEquals("com.game.center.ui.SplashActivity", splash.component!!.className)
        // The Long 104 given to withGameId reaches the splash as the string "104" under
        // SHORT_GAME_ID.
        assertEquals("104", splash.getStringExtra("SHORT_GAME_ID"))
        assertTrue(entry.get().isFinishing)
    }
}
