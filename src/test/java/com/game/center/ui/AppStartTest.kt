/*
 * Robolectric tests that start the app the way the launcher does and check the path past the
 * splash screen. When the stored agreeConfirmedKey flag is false, the consent screen comes first.
 * When it is true, the app goes straight to MainActivity. Each test starts StandInServer, so that
 * the Application's network calls are answered, and uses a fresh AppLauncher. They wait on
 * conditions with runUntil.
 */
package com.game.center.ui

import android.text.Spanned
import android.text.style.ClickableSpan
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.testing.AppLauncher
import com.game.center.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The app started as the launcher starts it, with its real Application, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
    }

    @Test
    fun aFirstStartAsksForConsentAndThenShowsTheHomeTab() {
        launcher.launch()
        assertTrue(launcher.top is SplashActivity)

        launcher.runUntil { launcher.top !is SplashActivity }
        val consent = launcher.top as PrivacyConfirmActivity
        // The consent screen is showing but nothing has been stored yet; only the button below
        // stores the flag.
        assertFalse(PrefsHelper.getInstance().getBoolean(StorageKeys.agreeConfirmedKey, false))

        // the privacy policy link opens the web page screen, and back returns to the consent
        val label = consent.v.tvLabel
        val links = (label.text as Spanned).getSpans(0, label.text.length, ClickableSpan::class.java)
        // Exactly two clickable spans are expected in the label, and the first is the one tapped.
        assertEquals(2, links.size)
        links[0].onClick(label)
        launcher.runUntil { launcher.top is WebViewActivity }
        // Identity comparison: back must return to the same consent instance, not a new one.
        launcher.back().runUntil { launcher.top === consent }

        consent.v.button.performClick()
        launcher.runUntil { launcher.shownFragments().any { it is HomeFragment } }
        assertTrue(launcher.top is MainActivity)
        // The consent screen is finished, so back from the main screen cannot return to it.
        assertTrue(consent.isDestroyed)
        assertTrue(PrefsHelper.getInstance().getBoolean(StorageKeys.agreeConfirmedKey, false))
        // the Application signed in as a guest on the way
        launcher.runUntil { StandInServer.requests().any { it["path"] == "/gc/auth" && it["code"] == 0 } }
    }

    @Test
    fun aLaterStartGoesStraightToTheMainScreen() {
        // Setting the flag before launch makes this a later start.
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)

        // The first screen after the splash is checked, so the consent screen must not appear in
        // between.
        launcher.launch().runUntil { launcher.top !is SplashActivity }

        assertTrue(launcher.top is MainActivity)
        launcher.runUntil { launcher.shownFragments().any { it is HomeFragment } }
    }
}
