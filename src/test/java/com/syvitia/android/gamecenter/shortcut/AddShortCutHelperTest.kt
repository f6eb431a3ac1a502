/*
 * Checks under Robolectric that addShortcut for game 104 pins exactly one shortcut. That
 * shortcut's intent must open GameWebActivity with the id as a string extra, and LaunchIconStore
 * must hold an icon for that id only after the call.
 */
package com.syvitia.android.gamecenter.shortcut

import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.game.storage.LaunchIconStore
import com.syvitia.android.gamecenter.web.GameWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddShortCutHelperTest {

    @Test
    fun aPinnedGameShortcutOpensTheGameEntryAndIsRemembered() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This precondition makes the final hasIcon check prove that addShortcut stored the icon.
        assertFalse(LaunchIconStore.getInstance().hasIcon(activity, "104"))

        assertTrue(AddShortCutHelper(activity).addShortcut(activity, 104L, "Penalty Kick", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        // Runs anything the helper queued on the main looper before the shortcut manager is read.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails on zero or several pinned shortcuts, so one call must pin exactly one.
        val pinned = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("gameCenter_gameId_104", pinned.id)
        assertEquals(GameWebActivity::class.java.name, pinned.intent!!.component!!.className)
        // The Long 104L passed in comes back as the string "104".
        assertEquals("104", pinned.intent!!.getStringExtra("EXTRA_GAMEID"))
        assertTrue(LaunchIconStore.getInstance().hasIcon(activity, "104"))
    }
}
