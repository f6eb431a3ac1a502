/*
 * Checks the recent-games DAO on an in-memory Room database, discarded at close.
 */
package com.cylerix.android.base.db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataBaseTest {

    @Test
    fun recentGamesComeBackNewestFirstAndReplaceByGameId() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase::class.java).build()
        val dao = db.recentGameDao()
        dao.insert2(RecentGameBean(game_id = 1, name = "one", add_time = 100))
        dao.insert2(RecentGameBean(game_id = 2, name = "two", add_time = 300))
        dao.insert2(RecentGameBean(game_id = 3, name = "three", add_time = 200))
        // Same game_id as the first row: it replaces that row, so game 1 now has add_time 400.
        dao.insert2(RecentGameBean(game_id = 1, name = "one again", add_time = 400))

        // Newest first by add_time, 400, 300, 200, and the old "one" row is gone.
        assertEquals(listOf("one again", "two", "three"), dao.queryRecent().map { it.name })
        dao.deleteAll()
        // After deleteAll, queryMostRecent finds nothing.
        assertEquals(0, dao.queryMostRecent().size)
        db.close()
    }
}
