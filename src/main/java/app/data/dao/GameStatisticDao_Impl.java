/*
 * Stores and reads game statistic rows in the game_statistic table through Room, each as a
 * suspending call handed to CoroutinesRoom. The constructor builds an insert adapter and a delete
 * adapter bound to the shared RoomDatabase. The write methods run those adapters inside a begin,
 * mark-successful, end transaction, so a failure partway through a list rolls back the whole
 * batch. queryStatistics reads outside a transaction, maps each cursor row back into a bean, and
 * then closes its cursor and releases its pooled query.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylerix.android.base.db.GameStatisticBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GameStatisticDao_Impl implements GameStatisticDao {
  public final RoomDatabase __db;

  /**
   * Compiled once and rebound for each bean, so a list insert reuses one statement.
   */
  public final EntityInsertionAdapter<GameStatisticBean> __insertionAdapterOfGameStatisticBean;

  /**
   * Deletes one row per bean, matched by addTime alone; the bean's other fields play no part in
   * the match.
   */
  public final EntityDeletionOrUpdateAdapter<GameStatisticBean> __deletionAdapterOfGameStatisticBean;

  public GameStatisticDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameStatisticBean = new EntityInsertionAdapter<GameStatisticBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that clashes with an existing key or unique value instead of
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `game_statistic` (`addTime`,`jsonText`,`failCount`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameStatisticBean value) {
        // Placeholders 1 to 3 follow the column list above. addTime is a primitive long, so it is
        // always bound; the two nullable fields bind SQL NULL when absent.
        stmt.bindLong(1, value.getAddTime());
        if (value.getJsonText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsonText());
        }
        if (value.getFailCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFailCount());
        }
      }
    };
    this.__deletionAdapterOfGameStatisticBean = new EntityDeletionOrUpdateAdapter<GameStatisticBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `game_statistic` WHERE `addTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameStatisticBean value) {
        stmt.bindLong(1, value.getAddTime());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM game_statistic where addTime = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertStatistic(final GameStatisticBean statistic,
      Continuation<? super Unit> continuation) {
    // The true flag runs the callable as a write through Room's transaction path; the returned
    // Object is the suspend result, Unit on success.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameStatisticBean.insert(statistic);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertStatistics(final List<GameStatisticBean> statistics,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes through one transaction, so either every row is written or none
          // is; an empty list commits nothing.
          __insertionAdapterOfGameStatisticBean.insert(statistics);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteStatistics(final List<GameStatisticBean> statistics,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of removed rows is discarded, and a bean whose addTime matches no row is
          // passed over without error.
          __deletionAdapterOfGameStatisticBean.handleMultiple(statistics);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A fresh statement is compiled on each call here rather than taken from a shared one.
          __db.compileStatement("DELETE FROM game_statistic").executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryStatistics(final int limit,
      Continuation<? super List<GameStatisticBean>> continuation) {
    // Oldest addTime comes first and ties go to the lower failCount; SQLite sorts NULL failCount
    // before any number. For example, rows (5,2), (3,1) and (5,0) with limit 2 give (3,1) then
    // (5,0). In SQLite a negative limit means no limit, and 0 returns an empty list.
    final String _sql = "select * from game_statistic order by addTime asc,failCount asc limit ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The signal lets cancelling the calling coroutine abort a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GameStatisticBean>>() {
      @Override
      public List<GameStatisticBean> call() throws Exception {
        // false means no transaction is opened just to read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once, before the loop; a missing column throws rather
          // than reading the wrong slot.
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfJsonText = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonText");
          final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
          // Sized from the row count so the list does not grow while filling.
          final List<GameStatisticBean> _result = new ArrayList<GameStatisticBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameStatisticBean _item;
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            final String _tmpJsonText;
            if (_cursor.isNull(_cursorIndexOfJsonText)) {
              _tmpJsonText = null;
            } else {
              _tmpJsonText = _cursor.getString(_cursorIndexOfJsonText);
            }
            final Integer _tmpFailCount;
            // failCount is boxed, so a NULL column is kept as null instead of the 0 that getInt
            // would return.
            if (_cursor.isNull(_cursorIndexOfFailCount)) {
              _tmpFailCount = null;
            } else {
              _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
            }
            _item = new GameStatisticBean(_tmpAddTime,_tmpJsonText,_tmpFailCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on every path, including a mapping exception, so the cursor is closed and the
          // query goes back to Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
