/*
 * Checks the shared ActivityStack singleton. The top entry follows push and moveToTop, and the
 * game-web and game-in-front flags follow where each activity sits. finishAllExceptWebView
 * finishes the other activities but spares the game player and the activity passed in.
 */
package game.center.activity

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * These are declared in this package under these names; pushing OfflineGameWebViewActivity is what
 * makes isTopGameWebActivity true below.
 */
class HomeActivity : Activity()
class OfflineGameWebViewActivity : Activity()

@RunWith(RobolectricTestRunner::class)
class ActivityStackTest {

    @Test
    fun topFollowsResumeOrderAndGamePlayersSurviveFinishAll() {
        val stack = ActivityStack.getInstance()
        // Activities are only created here, with no lifecycle run, and the test pushes them onto
        // the stack by hand.
        val home = Robolectric.buildActivity(HomeActivity::class.java).get()
        val game = Robolectric.buildActivity(OfflineGameWebViewActivity::class.java).get()
        val other = Robolectric.buildActivity(HomeActivity::class.java).get()
        stack.push(home)
        stack.push(game)
        assertTrue(stack.isTopGameWebActivity)
        stack.push(other)
        stack.moveToTop(home)
        assertSame(home, stack.topGameActivity)
        assertFalse(stack.isTopGameWebActivity)
        // Still true with the game activity below the top; after removeActivity(game) it turns
        // false.
        assertTrue(stack.isGameInFront)

        stack.finishAllExceptWebView(home)
        assertTrue(other.isFinishing)
        assertFalse(game.isFinishing)
        assertFalse(home.isFinishing)
        stack.removeActivity(game)
        assertFalse(stack.isGameInFront)
        // Removes the rest so the singleton keeps none of this test's activities afterwards.
        stack.removeActivity(other)
        stack.removeActivity(home)
    }
}
