/*
 * Room access to the offline_games table: suspending calls that upsert a list, read every row
 * ordered by id, or empty the table.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cylerix.android.base.db.OfflineGameBean

@Dao
interface OfflineGameDao {
    /**
     * A row clashing with a stored key replaces it rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(games: List<OfflineGameBean>)

    @Query("select * from offline_games order by id")
    suspend fun queryAll(): List<OfflineGameBean>

    @Query("DELETE FROM offline_games")
    suspend fun deleteAll()
}
