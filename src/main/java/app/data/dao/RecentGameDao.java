package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylerix.android.base.db.RecentGameBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the recent_games table.
 */
@Dao
public interface RecentGameDao {
    /**
     * A row with the same key replaces the stored one instead of adding a second entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert2(RecentGameBean games, Continuation<? super Unit> continuation);

    /**
     * Returns at most the ten newest rows by add_time.
     */
    @Query("select * from recent_games order by add_time desc limit 10")
    Object queryRecent(Continuation<? super List<RecentGameBean>> continuation);

    @Query("DELETE FROM recent_games")
    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Same ordering as queryRecent, but returns up to thirty rows.
     */
    @Query("select * from recent_games order by add_time desc limit 30")
    Object queryMostRecent(Continuation<? super List<RecentGameBean>> continuation);
}
