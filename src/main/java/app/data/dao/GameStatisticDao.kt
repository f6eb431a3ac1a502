/*
 * Keeps per-game statistic rows in Room and returns them in capped batches, oldest addTime first
 * with ties going to the lower failCount. Every write replaces a clashing row. Rows are removed by
 * matching beans or all at once.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cylerix.android.base.db.GameStatisticBean

/**
 * Room DAO for the game_statistic table; every method is a suspend call that hands its result to
 * the continuation.
 */
@Dao
interface GameStatisticDao {

    /**
     * 按addTime排序
     */
    @Query("select * from game_statistic order by addTime asc,failCount asc limit :limit ")
    suspend fun queryStatistics(limit: Int): List<GameStatisticBean>

    /**
     * addTime is the key the delete adapter matches on, so REPLACE overwrites an existing row with
     * the same addTime.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStatistic(statistic: GameStatisticBean)

    /**
     * Bulk form of insertStatistic under the same REPLACE rule, so if two beans in one list share
     * a key, only the later one remains.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStatistics(statistics: List<GameStatisticBean>)

    /**
     * Rows are matched by addTime only; the other fields of each bean are ignored.
     */
    @Delete()
    suspend fun deleteStatistics(statistics: List<GameStatisticBean>)

    /**
     * No WHERE clause, so every row goes whatever its addTime.
     */
    @Query("DELETE FROM game_statistic")
    suspend fun deleteAll()

}
