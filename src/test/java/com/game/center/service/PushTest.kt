/*
 * Checks the app's push handling from a launcher start under Robolectric with StandInServer. setUp
 * records in seen how many requests the server had already logged, so requests() and
 * registrations() look only at this test's traffic. Services are built with
 * Robolectric.buildService and given tokens, data messages and start intents directly, and posted
 * notifications are read from the shadow NotificationManager. A notification's contentIntent is
 * sent to play out a tap, and the test then waits for the server request that the tapped game
 * causes.
 */
package com.game.center.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import app.center.event.GameConfig
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.model.GameApiClient
import app.ui.dialog.SizeRemindDialog
import app.util.MmkvHelper
import com.cylerix.android.base.net.model.RecommendModel
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.manager.FCMHelper
import com.game.center.testing.AppLauncher
import com.game.center.ui.GameWebViewVM
import com.game.center.ui.MainActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** FCM token registration, FCM data messages and the local push of a recommended game, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class)
class PushTest {
    private lateinit var launcher: AppLauncher
    private var seen = 0
    /**
     * Read again on each use, so it lists every notification posted to the application's
     * NotificationManager so far.
     */
    private val notifications get() = shadowOf(launcher.app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        StandInServer.start()
        launcher = AppLauncher()
        // Requests the server logged before the test began are skipped by requests().
        seen = StandInServer.requests().size
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
    }

    private fun requests() = StandInServer.requests().drop(seen)

    /**
     * Only successful token registrations count: the path the app posts tokens to, with a code of
     * 0.
     */
    private fun registrations() = requests().filter { it["path"] == "/gc/register_push_token" && it["code"] == 0 }

    @Test
    fun aTokenIsRegisteredOnceAndANewTokenAgain() {
        // the app stores the token once the server's answer is in, after the server logs the request
        launcher.launch().runUntil { PrefsHelper.getInstance().getString(StorageKeys.fcmTokenKey, "") != "" }
        val token = FirebaseMessaging.getInstance().token.result
        // single() also fails if the token was registered more than once.
        assertTrue(registrations().single()["body"].toString().contains(token))

        // the next start fetches the same token: nothing to register
        FCMHelper.fetchFcmToken()
        // fetchFcmToken runs again with the stored token unchanged; after 1.5 s there is still
        // only one registration.
        launcher.runFor(1_500)
        assertEquals(1, registrations().size)

        // FCM hands a new token to the service, which registers it
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("refreshed-token")
        launcher.runUntil { registrations().size == 2 }
        assertTrue(registrations().last()["body"].toString().contains("refreshed-token"))
    }

    @Test
    fun eachDataMessageShowsItsNotificationWhoseTapOpensItsGame() {
        launcher.launch().runUntil { launcher.top is MainActivity }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val posted = shadowOf(service.getSystemService(NotificationManager::class.java))
        fun shown(title: String) = posted.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title }
        // the first message names an icon, which its notification shows once loaded
        for ((id, icon) in listOf("105" to "${GameConfig.posterHost}/img/game_105.png", "103" to null)) {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("from", "standin")
                putString("game_id", id)
                putString("title", "New game $id")
                putString("content", "Come and play")
                // For 103, img_url is put as null, so that message has no icon to load.
                putString("img_url", icon)
            }))
            // Each notification is waited for before the next message is sent, so the two are
            // posted in order.
            launcher.runUntil { shown("New game $id") != null }
        }
        // each message keeps its own notification, and a tap opens that message's game
        assertNotNull(shown("New game 105")!!.getLargeIcon())
        // send() plays out the tap; the game opened shows up as the app's /api/game request with
        // id 103, the second message's game rather than the first.
        shown("New game 103")!!.contentIntent.send()
        launcher.runUntil { requests().any { it["path"] == "/api/game" && (it["query"] as Map<*, *>)["id"] == "103" } }
    }

    @Test
    fun aMessageWhoseIconCannotBeLoadedStillShowsItsNotification() {
        launcher.launch().runUntil { launcher.top is MainActivity }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val posted = shadowOf(service.getSystemService(NotificationManager::class.java))
        // the server has no such picture
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "standin")
            putString("game_id", "104")
            putString("title", "New game 104")
            putString("content", "Come and play")
            putString("img_url", "${GameConfig.posterHost}/img/missing.jpg")
        }))
        // Only the title is checked: the notification must appear even though its icon failed to
        // load.
        launcher.runUntil { posted.allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "New game 104" } }
    }

    @Test
    fun aLocalPushRecommendsAGameNotPlayedRecentlyAndItsTapPlaysIt() {
        // the start fetches the config and recommends a game through the local push service
        launcher.launch().runUntil { shadowOf(launcher.app).nextStartedService?.component?.className == LocalPushServer::class.java.name }
        val main = launcher.top as MainActivity

        // the player has played the first game of the next recommendation page since
        val lastPushed = MmkvHelper.getInstance().getInt("LAST_RECOMMEND_GEMA_ID_KEY", 0)
        // The first game of the page the server returns after the last pushed id (0 when none is
        // stored) is marked as recently played; runFor gives that record time to be written.
        val played = runBlocking { GameApiClient.getRecommendGames("0", 1, lastPushed.toString(), 0) }.data.game_items!![0]
        GameWebViewVM().recentGameAction(played)
        launcher.runFor(500)

        runBlocking { main.vm.getRecommendGame() }
        val start = shadowOf(launcher.app).nextStartedService!!
        assertEquals(LocalPushServer::class.java.name, start.component!!.className)
        // Robolectric does not run started services, so the service is built with the intent and
        // its start command is run here, with flags 0 and start id 1.
        Robolectric.buildService(LocalPushServer::class.java, start).create().startCommand(0, 1)
        launcher.runUntil { notifications.isNotEmpty() }

        val kept = MmkvHelper.getInstance().getParcelable("LOCAL_RECOMMEDN_GAMES_KEY", RecommendModel::class.java)!!.game_items!!
        // The played game must be dropped from the games kept under the app's key, and the
        // notification must name one of the kept ones; first() fails otherwise.
        assertFalse(kept.any { it.game_id == played.game_id })
        val title = notifications.last().extras.getString(Notification.EXTRA_TITLE)
        assertNotEquals(played.name, title)
        val game = kept.first { it.name == title }

        // a tap brings the main screen up and starts that game
        notifications.last().contentIntent.send()
        // a game not downloaded yet may first get the size reminder, as the config asks
        val downloaded = { requests().any { it["path"] == "/pkg/${game.game_id}.zip" } }
        launcher.runUntil { downloaded() || (ShadowDialog.getLatestDialog() as? SizeRemindDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as? SizeRemindDialog)?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnStart)?.performClick()
        // Waits for the download once the reminder, if it was shown, has been accepted with
        // btnStart.
        launcher.runUntil { downloaded() }
    }
}
