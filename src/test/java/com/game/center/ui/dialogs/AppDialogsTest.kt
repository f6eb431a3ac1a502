/*
 * Tests of dialogs the main screen raises on its own: the idle game recommendation, the update
 * offer and the rating prompt with feedback. Each test stores consent, launches to MainActivity
 * and drives time with runFor and runUntil. Dialog fragments are found by dialog<T>(), which looks
 * them up in MainActivity's fragment manager under their class's simple name. Server effects are
 * read from StandInServer's request log.
 */
package com.game.center.ui.dialogs

import android.view.View
import android.widget.EditText
import app.center.event.RankValue
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.ui.dialog.RecommendGameDialog2
import app.ui.dialog.UpdateAppDialog
import app.util2.EventBusUtils
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.dialog.GradeViewDialog
import com.game.center.testing.AppLauncher
import com.game.center.ui.GameWebViewActivity
import com.game.center.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // The popup opens over the main screen without leaving it.
        assertTrue(launcher.top is MainActivity)

        // play: the popup closes and the recommended game opens in the player
        popup.startButton.performClick()
        launcher.runUntil { launcher.top is GameWebViewActivity }
        // Playing closes the popup and opens the player, and the recommended game's package is
        // requested.
        assertFalse(popup.isShowing)
        assertTrue(StandInServer.requests().any { it["path"] == "/pkg/${popup.gameItem.game_id}.zip" })
    }

    private inline fun <reified T> dialog(): T? =
        (launcher.top as? MainActivity)?.supportFragmentManager?.findFragmentByTag(T::class.simpleName) as? T

    /**
     * Counts version checks over the whole request log.
     */
    private fun versionChecks() = StandInServer.requests().count { it["path"] == "/gc/check_version" }

    @Test
    fun aNewerServerVersionOffersTheUpdateUntilPutOffForThatVersion() {
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        // the app is one version behind the stand-in's 1.0.161 (10010161)
        shadowOf(launcher.app.packageManager).getInternalMutablePackageInfo(launcher.app.packageName).versionCode = 10010160
        // Waits until the update dialog's view exists, not only its fragment.
        launcher.launch().runUntil { dialog<UpdateAppDialog>()?.view != null }
        val update = dialog<UpdateAppDialog>()!!
        assertTrue("Bug fixes and new games." in AppLauncher.texts(update.requireView()))

        // "next time": the dialog closes and the next start does not offer 1.0.161 again
        update.v.nextTimeTv.performClick()
        launcher.runUntil { dialog<UpdateAppDialog>() == null }
        // Version checks so far, to tell when the next start has made its own check.
        val checks = versionChecks()
        // A fresh launcher is a new start; the stored put-off for 1.0.161 remains.
        launcher = AppLauncher()
        // Waits for the new start's version check and one second more, so a dialog would have had
        // time to appear.
        launcher.launch().runUntil { launcher.top is MainActivity && versionChecks() > checks }.runFor(1_000)
        assertEquals(null, dialog<UpdateAppDialog>())
    }

    @Test
    fun feedbackFromTheRatingPromptReachesTheServer() {
        PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        launcher.launch().runUntil { launcher.top is MainActivity }
        // the player asks for the rating prompt as it closes
        EventBusUtils.post(RankValue(101))
        launcher.runUntil { dialog<GradeViewDialog>()?.view != null }
        // The rating view inside the dialog, whose buttons are clicked below.
        val grade = dialog<GradeViewDialog>()!!.v.gradeview

        // not liked: the feedback box opens, and what is typed there is sent
        grade.findViewById<View>(R.id.flBad).performClick()
        // Not liked: the feedback box becomes visible.
        launcher.runUntil { grade.findViewById<View>(R.id.ll_feedback).visibility == View.VISIBLE }
        grade.findViewById<EditText>(R.id.ed_feed_back).setText("More puzzle games")
        grade.findViewById<View>(R.id.bt_submit).performClick()
        launcher.runUntil { StandInServer.requests().any { it["path"] == "/gc/feedback" && it["code"] == 0 } }
        // The last feedback request's body must contain the typed text.
        assertTrue(StandInServer.requests().last { it["path"] == "/gc/feedback" }["body"].toString().contains("More puzzle games"))
        // The dialog is removed once the feedback has been sent.
        launcher.runUntil { dialog<GradeViewDialog>() == null }
    }
}
