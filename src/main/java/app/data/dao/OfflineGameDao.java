package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylerix.android.base.db.OfflineGameBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the offline_games table, replaced as a whole set.
 */
@Dao
public interface OfflineGameDao {
    /**
     * Rows with the same key are overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAll(List<OfflineGameBean> games, Continuation<? super Unit> continuation);

    /**
     * Rows come back sorted by id.
     */
    @Query("select * from offline_games order by id")
    Object queryAll(Continuation<? super List<OfflineGameBean>> continuation);

    /**
     * Removes every row in the table.
     */
    @Query("DELETE FROM offline_games")
    Object deleteAll(Continuation<? super Unit> continuation);
}
