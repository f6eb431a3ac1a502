/*
 * Tests of the ways into the app other than its launcher icon: a pinned game shortcut, an opengame
 * link and Firebase dynamic links. A game counts as opened when the app asks StandInServer for
 * /api/game with that id after the seen mark. view resolves a VIEW intent through the package
 * manager and starts the activity it finds. This also tests which activity the manifest routes
 * each link to. Consent is stored in advance except where the test is about consent.
 */
package com.game.center.ui

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import app.center.event.StorageKeys
import app.game.storage.LaunchIconStore
import app.gamecenter.util.PrefsHelper
import app.model.GameApiClient
import com.game.center.GameCenterApplication
import com.game.center.sdk.shortcut.AddShortCutHelper
import com.game.center.testing.AppLauncher
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** Launcher shortcuts of games and the links that open the app, as the launcher and the system hand them on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class)
class ShortcutAndDeepLinkTest {
    private lateinit var launcher: AppLauncher
    /**
     * Request-log size before the part of the test being checked; moved forward when startup
     * traffic must be ignored.
     */
    private var seen = 0

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
        seen = StandInServer.requests().size
    }

    private fun requests() = StandInServer.requests().drop(seen)

    /**
     * The id is compared as a string against the request's query map.
     */
    private fun gameOpened(id: String) = requests().any { it["path"] == "/api/game" && (it["query"] as Map<*, *>)["id"] == id }

    /** Opens [uri] with the app's activity whose intent filter takes it, as the system does. */
    private fun view(uri: Uri): String {
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(launcher.app.packageName)
        // The !! fails the test when no activity of the app accepts the link.
        val info = launcher.app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // An explicit component with NEW_TASK, because the activity is started from the
        // application context, not from an activity.
        launcher.app.startActivity(intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return info.name
    }

    @Test
    fun aPinnedShortcutIsRecordedAndOpensItsGame() {
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        launcher.launch().runUntil { launcher.top is MainActivity }
        val main = launcher.top as MainActivity
        val game = runBlocking { GameApiClient.getGame("104") }.data!!
        // The mark is moved past the startup requests, so only what the shortcut causes counts.
        seen = StandInServer.requests().size

        // the player's more-menu pins the game
        AddShortCutHelper(main).loadIconAndAddShortcut(main, 104L, game.name, game.icon_url)
        val shortcuts = main.getSystemService(ShortcutManager::class.java)
        launcher.runUntil { shortcuts.pinnedShortcuts.isNotEmpty() }
        val shortcut = shortcuts.pinnedShortcuts.single()
        // The shortcut id is the fixed prefix followed by the game id.
        assertEquals("gameCenter_gameId_104", shortcut.id)
        assertEquals(game.name, shortcut.shortLabel)
        launcher.runUntil { LaunchIconStore.getInstance().hasIcon(main, "104") }
        // Pinning alone must not open the game.
        assertFalse(gameOpened("104"))

        // a tap on the shortcut starts the splash, which opens the game
        val tap = Intent(shortcut.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The shortcut targets SplashActivity, so a tap goes through the normal start path.
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        main.startActivity(tap)
        launcher.runUntil { gameOpened("104") }
    }

    @Test
    fun anOpenGameLinkOpensTheGameAfterConsent() {
        launcher.runFor(100)
        // No consent is stored here, so the link must wait behind the consent screen.
        assertEquals(DeepLinkActivity::class.java.name, view(Uri.parse("https://links.example/opengame/106")))
        launcher.runUntil { launcher.top is PrivacyConfirmActivity }
        assertFalse(gameOpened("106"))

        (launcher.top as PrivacyConfirmActivity).v.button.performClick()
        launcher.runUntil { gameOpened("106") }
    }

    @Test
    fun aDynamicLinkOpensItsGame() {
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        assertEquals(GoogleDeeplinkActivity::class.java.name, view(share("https://links.example/play?gameId=107")))
        launcher.runUntil { gameOpened("107") }
    }

    @Test
    fun aDynamicLinkWithoutAGameIdOpensNothingAndOneWithMoreParametersOpensItsGame() {
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        // no game id: the screen closes and opens nothing
        assertEquals(GoogleDeeplinkActivity::class.java.name, view(share("https://links.example/home")))
        launcher.runFor(1_500)
        // No activity is left on top after the link without a game id.
        assertEquals(null, launcher.top)
        assertFalse(requests().any { it["path"] == "/api/game" })

        // the parameter after the game id is not part of it
        view(share("https://links.example/play?gameId=107&utm_source=share"))
        launcher.runUntil { gameOpened("107") }
    }

    /**
     * Builds a long-form dynamic link locally, with no request, around the target link, with this
     * package as its Android app.
     */
    private fun share(link: String) = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link))
        .setDomainUriPrefix("https://share.example")
        .setAndroidParameters(DynamicLink.AndroidParameters.Builder(launcher.app.packageName).build()).buildDynamicLink().uri
}
