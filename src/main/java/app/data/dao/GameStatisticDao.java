package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylerix.android.base.db.GameStatisticBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the game_statistic table; every method is a suspend call that hands its result to
 * the continuation.
 */
@Dao
public abstract interface GameStatisticDao {

    /**
     * 按addTime排序
     */
    @Query("select * from game_statistic order by addTime asc,failCount asc limit :limit ")
    Object queryStatistics(int limit, Continuation<? super List<GameStatisticBean>> continuation);


    /**
     * addTime is the key the delete adapter matches on, so REPLACE overwrites an existing row with
     * the same addTime.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertStatistic(GameStatisticBean statistic, Continuation<? super Unit> continuation);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertStatistics(List<GameStatisticBean> statistics, Continuation<? super Unit> continuation);


    /**
     * Rows are matched by addTime only; the other fields of each bean are ignored.
     */
    @Delete()
    Object deleteStatistics(List<GameStatisticBean> statistics, Continuation<? super Unit> continuation);


}
