/*
 * Stores and reads RecentGameBean rows in the recent_games table through Room, with each data
 * operation written as a suspend-style method that takes a Kotlin Continuation. The constructor
 * builds two reusable statements on the given database: an insert-or-replace adapter that binds
 * all eighteen columns, and a shared DELETE that empties the table. deleteAll and insert2 run
 * their statement inside a write transaction through CoroutinesRoom.execute. queryRecent and
 * queryMostRecent run a read query that can be cancelled and turn each cursor row back into a
 * bean, newest add_time first. The database handed to the constructor is the only shared state,
 * and each of the four data methods releases the statement or cursor it takes in a finally block.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylerix.android.base.db.RecentGameBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class RecentGameDaoImpl implements RecentGameDao {
  /**
   * Every statement, transaction and query in this class runs against this database, so the
   * adapter and the delete statement must be built from the same instance.
   */
  public final RoomDatabase database;

  /**
   * Reused for every call to insert2, so the INSERT text is prepared once and only the bound
   * values change from call to call.
   */
  public final EntityInsertionAdapter<RecentGameBean> insertionAdapter;

  /**
   * Pooled statement that acquire hands out and release takes back; deleteAll must pair the two
   * calls so the statement can be reused.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public RecentGameDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // INSERT OR REPLACE means a row that clashes with the table's primary key or a unique
    // constraint replaces the stored row instead of failing, so inserting the same game again
    // updates it rather than raising an error.
    this.insertionAdapter = new EntityInsertionAdapter<RecentGameBean>(__db) {
      @Override
      public String createQuery() {
        // The column list, the eighteen placeholders and the bind indexes 1 to 18 below must stay
        // in the same order; adding a column means changing all three together.
        return "INSERT OR REPLACE INTO `recent_games` (`app_store_id`,`game_desc`,`game_id`,`icon_url`,`play_user_count`,`name`,`pack_name`,`release_time`,`type`,`url`,`c`,`screen_orientation`,`add_time`,`full_offline`,`grade`,`level`,`zip_size`,`in_app_game`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentGameBean value) {
        if (value.getApp_store_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApp_store_id());
        }
        if (value.getGame_desc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGame_desc());
        }
        if (value.getGame_id() == null) {
          stmt.bindNull(3);
        } else {
          // game_id is written as a long here but read back with getInt in both query methods.
          stmt.bindLong(3, value.getGame_id());
        }
        if (value.getIcon_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon_url());
        }
        if (value.getPlay_user_count() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPlay_user_count());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getPack_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPack_name());
        }
        if (value.getRelease_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRelease_time());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        if (value.getC() == null) {
          stmt.bindNull(11);
        } else {
          // The c column sits at index 11; the query methods read it into the variable named
          // _tmpCategory and pass it as the eleventh constructor argument.
          stmt.bindString(11, value.getC());
        }
        if (value.getScreen_orientation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getScreen_orientation());
        }
        if (value.getAdd_time() == null) {
          stmt.bindNull(13);
        } else {
          // add_time is the sort key for both queries. SQLite treats NULL as smaller than any
          // value, so a bean saved with a null add_time sorts after all timed rows under ORDER BY
          // add_time DESC and may fall outside the limit.
          stmt.bindLong(13, value.getAdd_time());
        }
        if (value.getFull_offline() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getFull_offline());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGrade());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getLevel());
        }
        if (value.getZip_size() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getZip_size());
        }
        if (value.getIn_app_game() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getIn_app_game());
        }
      }
    };
    // Statement with no parameters that removes every row; it is cached like the insert adapter
    // and is only executed inside deleteAll.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_games";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken from the shared pool before the transaction starts, and it goes
        // back to the pool in the finally block even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this call endTransaction would roll the delete back. An exception from
          // executeUpdateDelete skips it, so a failed delete leaves the table as it was.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ending the transaction before releasing the statement keeps the statement out of the
          // pool until its work has been committed or rolled back.
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, cont);
  }

  @Override
  public Object insert2(final RecentGameBean recentGameBean, Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(recentGameBean);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object queryRecent(Continuation<? super List<RecentGameBean>> cont) {
    final String _sql = "select * from recent_games order by add_time desc limit 10";
    // Acquired with zero arguments because the SQL has no placeholders; the query object is
    // released in the callable's finally block, not here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine fires this signal, which lets Room abort the read while it
    // is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<RecentGameBean>>() {
      @Override
      public List<RecentGameBean> call() throws Exception {
        // The query runs inside the callable so that it executes wherever CoroutinesRoom.execute
        // schedules it rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Each column index is looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a table whose schema lacks any of these eighteen
          // names fails loudly instead of reading the wrong column.
          final int _cursorIndexOfAppStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_store_id");
          final int _cursorIndexOfGameDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "game_desc");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfPlayUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "play_user_count");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "pack_name");
          final int _cursorIndexOfReleaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "release_time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
          final int _cursorIndexOfScreenOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_orientation");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
          final int _cursorIndexOfFullOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "full_offline");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfZipSize = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_size");
          final int _cursorIndexOfInAppGame = CursorUtil.getColumnIndexOrThrow(_cursor, "in_app_game");
          // getCount sizes the list up front, so it holds at most ten entries here.
          final List<RecentGameBean> _result = new ArrayList<RecentGameBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentGameBean _item;
            final String _tmpApp_store_id;
            // Each column is tested with isNull before it is read. An Android cursor returns 0
            // from getInt for a NULL value, so skipping this test would turn missing numbers into
            // zeros.
            if (_cursor.isNull(_cursorIndexOfAppStoreId)) {
              _tmpApp_store_id = null;
            } else {
              _tmpApp_store_id = _cursor.getString(_cursorIndexOfAppStoreId);
            }
            final String _tmpGame_desc;
            if (_cursor.isNull(_cursorIndexOfGameDesc)) {
              _tmpGame_desc = null;
            } else {
              _tmpGame_desc = _cursor.getString(_cursorIndexOfGameDesc);
            }
            final Integer _tmpGame_id;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGame_id = null;
            } else {
              _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
            }
            final String _tmpIcon_url;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIcon_url = null;
            } else {
              _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final Integer _tmpPlay_user_count;
            if (_cursor.isNull(_cursorIndexOfPlayUserCount)) {
              _tmpPlay_user_count = null;
            } else {
              _tmpPlay_user_count = _cursor.getInt(_cursorIndexOfPlayUserCount);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPack_name;
            if (_cursor.isNull(_cursorIndexOfPackName)) {
              _tmpPack_name = null;
            } else {
              _tmpPack_name = _cursor.getString(_cursorIndexOfPackName);
            }
            final Integer _tmpRelease_time;
            if (_cursor.isNull(_cursorIndexOfReleaseTime)) {
              _tmpRelease_time = null;
            } else {
              _tmpRelease_time = _cursor.getInt(_cursorIndexOfReleaseTime);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpScreen_orientation;
            if (_cursor.isNull(_cursorIndexOfScreenOrientation)) {
              _tmpScreen_orientation = null;
            } else {
              _tmpScreen_orientation = _cursor.getInt(_cursorIndexOfScreenOrientation);
            }
            // add_time is read as a Long, while every other numeric column is read as an Integer,
            // so its full 64-bit value comes back as it was stored.
            final Long _tmpAdd_time;
            if (_cursor.isNull(_cursorIndexOfAddTime)) {
              _tmpAdd_time = null;
            } else {
              _tmpAdd_time = _cursor.getLong(_cursorIndexOfAddTime);
            }
            final Integer _tmpFull_offline;
            if (_cursor.isNull(_cursorIndexOfFullOffline)) {
              _tmpFull_offline = null;
            } else {
              _tmpFull_offline = _cursor.getInt(_cursorIndexOfFullOffline);
            }
            final String _tmpGrade;
            if (_cursor.isNull(_cursorIndexOfGrade)) {
              _tmpGrade = null;
            } else {
              _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            }
            final Integer _tmpLevel;
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null;
            } else {
              _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            }
            final String _tmpZip_size;
            if (_cursor.isNull(_cursorIndexOfZipSize)) {
              _tmpZip_size = null;
            } else {
              _tmpZip_size = _cursor.getString(_cursorIndexOfZipSize);
            }
            final Integer _tmpIn_app_game;
            if (_cursor.isNull(_cursorIndexOfInAppGame)) {
              _tmpIn_app_game = null;
            } else {
              _tmpIn_app_game = _cursor.getInt(_cursorIndexOfInAppGame);
            }
            // The arguments follow the RecentGameBean constructor's order, which matches the
            // column order in the INSERT, with the c value in the eleventh position.
            _item = new RecentGameBean(_tmpApp_store_id,_tmpGame_desc,_tmpGame_id,_tmpIcon_url,_tmpPlay_user_count,_tmpName,_tmpPack_name,_tmpRelease_time,_tmpType,_tmpUrl,_tmpCategory,_tmpScreen_orientation,_tmpAdd_time,_tmpFull_offline,_tmpGrade,_tmpLevel,_tmpZip_size,_tmpIn_app_game);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally frees both even when mapping
          // throws, such as when a column lookup fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  @Override
  public Object queryMostRecent(Continuation<? super List<RecentGameBean>> cont) {
    final String _sql = "select * from recent_games order by add_time desc limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A new signal is made on each call, so cancelling one pending query does not affect another.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<RecentGameBean>>() {
      @Override
      public List<RecentGameBean> call() throws Exception {
        // The cursor is opened inside the callable, so the read runs where the coroutine execution
        // places it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are resolved by name just as in queryRecent; both methods must be kept
          // in step if the table's columns change.
          final int _cursorIndexOfAppStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_store_id");
          final int _cursorIndexOfGameDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "game_desc");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfPlayUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "play_user_count");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "pack_name");
          final int _cursorIndexOfReleaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "release_time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
          final int _cursorIndexOfScreenOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_orientation");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
          final int _cursorIndexOfFullOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "full_offline");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfZipSize = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_size");
          final int _cursorIndexOfInAppGame = CursorUtil.getColumnIndexOrThrow(_cursor, "in_app_game");
          // Sized from the row count, so this list holds at most thirty entries.
          final List<RecentGameBean> _result = new ArrayList<RecentGameBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentGameBean _item;
            final String _tmpApp_store_id;
            // NULL columns stay null in the bean instead of turning into zero or an empty value,
            // the same rule queryRecent keeps.
            if (_cursor.isNull(_cursorIndexOfAppStoreId)) {
              _tmpApp_store_id = null;
            } else {
              _tmpApp_store_id = _cursor.getString(_cursorIndexOfAppStoreId);
            }
            final String _tmpGame_desc;
            if (_cursor.isNull(_cursorIndexOfGameDesc)) {
              _tmpGame_desc = null;
            } else {
              _tmpGame_desc = _cursor.getString(_cursorIndexOfGameDesc);
            }
            final Integer _tmpGame_id;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGame_id = null;
            } else {
              _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
            }
            final String _tmpIcon_url;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIcon_url = null;
            } else {
              _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final Integer _tmpPlay_user_count;
            if (_cursor.isNull(_cursorIndexOfPlayUserCount)) {
              _tmpPlay_user_count = null;
            } else {
              _tmpPlay_user_count = _cursor.getInt(_cursorIndexOfPlayUserCount);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPack_name;
            if (_cursor.isNull(_cursorIndexOfPackName)) {
              _tmpPack_name = null;
            } else {
              _tmpPack_name = _cursor.getString(_cursorIndexOfPackName);
            }
            final Integer _tmpRelease_time;
            if (_cursor.isNull(_cursorIndexOfReleaseTime)) {
              _tmpRelease_time = null;
            } else {
              _tmpRelease_time = _cursor.getInt(_cursorIndexOfReleaseTime);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpScreen_orientation;
            if (_cursor.isNull(_cursorIndexOfScreenOrientation)) {
              _tmpScreen_orientation = null;
            } else {
              _tmpScreen_orientation = _cursor.getInt(_cursorIndexOfScreenOrientation);
            }
            final Long _tmpAdd_time;
            if (_cursor.isNull(_cursorIndexOfAddTime)) {
              _tmpAdd_time = null;
            } else {
              _tmpAdd_time = _cursor.getLong(_cursorIndexOfAddTime);
            }
            final Integer _tmpFull_offline;
            if (_cursor.isNull(_cursorIndexOfFullOffline)) {
              _tmpFull_offline = null;
            } else {
              _tmpFull_offline = _cursor.getInt(_cursorIndexOfFullOffline);
            }
            final String _tmpGrade;
            if (_cursor.isNull(_cursorIndexOfGrade)) {
              _tmpGrade = null;
            } else {
              _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            }
            final Integer _tmpLevel;
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null;
            } else {
              _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            }
            final String _tmpZip_size;
            if (_cursor.isNull(_cursorIndexOfZipSize)) {
              _tmpZip_size = null;
            } else {
              _tmpZip_size = _cursor.getString(_cursorIndexOfZipSize);
            }
            final Integer _tmpIn_app_game;
            if (_cursor.isNull(_cursorIndexOfInAppGame)) {
              _tmpIn_app_game = null;
            } else {
              _tmpIn_app_game = _cursor.getInt(_cursorIndexOfInAppGame);
            }
            // Built with the same argument order as in queryRecent, so changes to the bean's
            // constructor have to be made in both places.
            _item = new RecentGameBean(_tmpApp_store_id,_tmpGame_desc,_tmpGame_id,_tmpIcon_url,_tmpPlay_user_count,_tmpName,_tmpPack_name,_tmpRelease_time,_tmpType,_tmpUrl,_tmpCategory,_tmpScreen_orientation,_tmpAdd_time,_tmpFull_offline,_tmpGrade,_tmpLevel,_tmpZip_size,_tmpIn_app_game);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor and the query whether mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  /**
   * Returns an empty list because every column is bound and read directly as a string, int or
   * long, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
