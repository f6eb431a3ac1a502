/*
 * Tests the mine tab in two parts: the recently played list read from the app's database, and a
 * full account round of Google sign-in, name and avatar edits, logout and a second sign-in.
 * openMineTab launches MainActivity and taps the mine item, and top waits for a given activity to
 * be on top. signIn feeds LoginActivity a sign-in result, and lastAuth reads the body of the last
 * auth request that StandInServer logged. The sign-in test's steps must run in order, since each
 * screen is reached from the one before and the server keeps the account's changes.
 */
package com.game.center.ui.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import app.center.event.FlowEvent
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.util2.EventBusUtils
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.db.RecentGameBean
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.net.model.AuthHelper
import com.game.center.testing.AppLauncher
import com.game.center.ui.MainActivity
import com.game.center.ui.login.LoginActivity
import com.game.center.ui.login.PersonActivity
import com.game.center.ui.login.UpdateAvatorActivity
import com.game.center.ui.login.UpdateNameActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // Settling after MainActivity is on top lays out the bottom navigation before it is
        // tapped.
        launcher.launch().runUntil { launcher.top is MainActivity }.settle()
        launcher.top!!.findViewById<View>(R.id.navigation_mine).performClick()
        launcher.runUntil { launcher.shownFragments().any { it is MineFragment } }
        return launcher.shownFragments().first { it is MineFragment } as MineFragment
    }

    /**
     * The caller's expected type decides A, as in signIn(top()), and reified lets the check and
     * the cast name that class. The 300 ms run after A appears lets the new screen finish starting
     * before it is used.
     */
    private inline fun <reified A : Activity> top(): A {
        launcher.runUntil { launcher.top is A }.runFor(300)
        return launcher.top as A
    }

    @Test
    fun theMineTabListsRecentlyPlayedGamesNewestFirst() {
        val mine = openMineTab()
        runBlocking {
            val dao = AppDataBase.getInstance().recentGameDao()
            // The rows are inserted out of time order, so the expected newest-first result can
            // only come from add_time: 3000, then 2000, then 1000.
            dao.insert2(RecentGameBean(game_id = 1, name = "Old Game", add_time = 1_000))
            dao.insert2(RecentGameBean(game_id = 2, name = "Newest Game", add_time = 3_000))
            dao.insert2(RecentGameBean(game_id = 3, name = "Middle Game", add_time = 2_000))
        }
        // the app's signal that the recent games changed
        EventBusUtils.post(FlowEvent())
        // Posting FlowEvent makes the tab reload. Each row holds one text, the game's name, so
        // single() fails on any other row layout.
        launcher.runUntil { mine.v.recentGameList.childCount == 3 }
        val list = mine.v.recentGameList
        assertEquals(listOf("Newest Game", "Middle Game", "Old Game"),
            (0 until list.childCount).map { AppLauncher.texts(list.getChildAt(it)).single() })
        // Once there are rows, the empty layout must be gone.
        assertEquals(View.GONE, mine.v.emptyLayout.visibility)
    }

    // Google sign-in: the library's result intent, as its sign-in screen returns it
    private fun signIn(login: LoginActivity) {
        login.v.loginLl.performClick()
        // Tapping the login row must start an activity for result with request code 7878, and the
        // result below is returned with the same code.
        assertEquals(7878, shadowOf(login).nextStartedActivityForResult.requestCode)
        val account = GoogleSignInAccount.zab(
            """{"id":"g-1001","tokenId":"id-token-1001","email":"ann@example.com","displayName":"Ann",""" +
                """"expirationTime":"4102444800","obfuscatedIdentifier":"x1001","grantedScopes":[]}""")
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // callOnActivityResult runs LoginActivity's result handling at once, as if the sign-in
        // screen had just closed.
        shadowOf(login).callOnActivityResult(7878, Activity.RESULT_OK, result)
    }

    /**
     * Gson parses each body into a Map, so JSON numbers come back as Double. That is why the tests
     * compare account_type with 3.0 and 0.0.
     */
    private fun lastAuth() = StandInServer.requests().filter { it["path"] == "/gc/auth" }
        .map { Gson().fromJson(it["body"] as String, Map::class.java) }.last()

    @Test
    fun signInThenNameAndAvatarChangesThenLogout() {
        val mine = openMineTab()
        // Before sign-in the tab shows Guest.
        assertEquals("Guest", mine.v.avatarText.text.toString())
        mine.v.loginLayout.performClick()
        signIn(top())

        var person = top<PersonActivity>()
        // The sign-in sent an auth request with account_type 3 and the id and token from the
        // result intent.
        val auth = lastAuth()
        assertEquals(3.0, auth["account_type"])
        assertEquals("g-1001", auth["account_id"])
        assertEquals("id-token-1001", auth["access_token"])
        assertTrue(AuthHelper.isLogined())
        // After sign-in the name is still Guest, while the account id fills the gmail field.
        assertEquals("Guest", person.v.nameText.text.toString())
        assertEquals("g-1001", person.v.gmailText.text.toString())

        // a new name: sent encoded, shown as typed
        person.v.nameUpdateLayout.performClick()
        val edit = top<UpdateNameActivity>()
        edit.v.inputEdit.setText("Ann Lee")
        // Tapping titleText saves the name and returns to PersonActivity.
        edit.v.titleText.performClick()
        person = top()
        // The new name shows only after the request returns, so the text is polled.
        launcher.runUntil { person.v.nameText.text.toString() == "Ann Lee" }

        // an avatar of the server's list (it has fewer than ten)
        person.v.avatarUpdateLayout.performClick()
        val avatars = top<UpdateAvatorActivity>()
        launcher.runUntil { avatars.v.recyclerView.childCount > 2 }
        // The avatar's URL is read from the adapter before the tap, to compare with what
        // AuthHelper keeps after saving.
        val chosen = avatars.avatorAdapter!!.data[2].avatorUrl
        avatars.v.recyclerView.getChildAt(2).performClick()
        // Choosing an avatar makes the confirm button clickable.
        assertTrue(avatars.v.sureLayout.isClickable)
        avatars.v.sureLayout.performClick()
        person = top()
        assertEquals(chosen, AuthHelper.getAuth()!!.head_img)
        // Going back leads to MainActivity, and the mine tab shows the new name in avatarText once
        // it refreshes.
        launcher.back()
        launcher.runUntil { launcher.top is MainActivity && mine.v.avatarText.text.toString() == "Ann Lee" }

        // logout: the device's guest account again
        mine.v.loginLayout.performClick()
        top<PersonActivity>().v.quitLayout.performClick()
        // Logout returns to MainActivity signed out, and the last auth request has account_type 0.
        launcher.runUntil { launcher.top is MainActivity && !AuthHelper.isLogined() }.runFor(300)
        assertEquals("Guest", mine.v.avatarText.text.toString())
        assertEquals(0.0, lastAuth()["account_type"])

        // signing in again: the server gives back the account's changed name and avatar
        mine.v.loginLayout.performClick()
        // The server kept the changed name and avatar, so the second sign-in shows them instead of
        // Guest.
        signIn(top())
        person = top()
        assertEquals("Ann Lee", person.v.nameText.text.toString())
        assertEquals(chosen, AuthHelper.getAuth()!!.head_img)
    }
}
