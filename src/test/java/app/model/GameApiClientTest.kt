/*
 * Tests GameApiClient's signed calls against StandInServer, reading the server's recorded requests
 * for their paths, result codes and headers.
 */
package app.model

import app.AppContextHolder
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class GameApiClientTest {

    @Before
    fun setUp() {
        StandInServer.start()
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun pagesTheHotGamesAfterAGuestAuthAllSigned() = runBlocking {
        // Only requests after this count belong to this test.
        val seen = StandInServer.requests().size
        val first = GameApiClient.getGames(mapOf("page" to 1, "ranklist_type" to 2))
        val second = GameApiClient.getGames(mapOf("page" to first.data.next_page, "ranklist_type" to 2))

        assertEquals(0, first.code)
        val hot = (first.data.game_items!! + second.data.game_items!!).map { it.play_user_count!! }
        // Both pages together are sorted by play_user_count, highest first, so the second page
        // carries on from the first.
        assertEquals(hot.sortedDescending(), hot)
        // No game_id repeats across the two pages.
        assertEquals(hot.size, (first.data.game_items!! + second.data.game_items!!).map { it.game_id }.distinct().size)
        // no token yet: the interceptor signs in as a guest first and sends the token it got
        val requests = StandInServer.requests().drop(seen)
        assertEquals(listOf("/gc/auth", "/gc/games", "/gc/games"), requests.map { it["path"] })
        // Code 0 for all three, the auth included, where a wrong signature gets 4001 as the next
        // test shows.
        assertTrue(requests.all { it["code"] == 0 })
        val token = (requests[1]["headers"] as Map<*, *>)["token"]
        assertEquals(token, (requests[2]["headers"] as Map<*, *>)["token"])
        assertTrue(!(token as String).isEmpty())
    }

    @Test
    fun aRequestTheServerCannotVerifyComesBackAsItsError() = runBlocking {
        val state = StandInServer.state()
        val key = state["sign_key"]
        // The server now checks signatures against another key, so the app's signature fails.
        state["sign_key"] = "a key the app does not hold"
        try {
            val response = GameApiClient.getTagList()
            // The failure arrives as a response with the server's code and no data, not as an
            // exception.
            assertEquals(4001, response.code)
            assertNull(response.data)
        } finally {
            // The server state is shared by all tests, so the key is put back even when an
            // assertion fails.
            state["sign_key"] = key
        }
    }
}
