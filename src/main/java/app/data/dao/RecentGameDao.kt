/*
 * Keeps recently played games in Room: single inserts that replace on conflict, newest-first reads
 * capped at ten or thirty rows, and a full wipe.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cylerix.android.base.db.RecentGameBean

/**
 * Room DAO for the recent_games table.
 */
@Dao
interface RecentGameDao {
    /**
     * A row with the same key replaces the stored one instead of adding a second entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert2(games: RecentGameBean)

    /**
     * Returns at most the ten newest rows by add_time.
     */
    @Query("select * from recent_games order by add_time desc limit 10")
    suspend fun queryRecent(): List<RecentGameBean>

    /**
     * Empties recent_games, so both queries return an empty list until insert2 adds a row again.
     */
    @Query("DELETE FROM recent_games")
    suspend fun deleteAll()

    /**
     * Same ordering as queryRecent, but returns up to thirty rows.
     */
    @Query("select * from recent_games order by add_time desc limit 30")
    suspend fun queryMostRecent(): List<RecentGameBean>
}
