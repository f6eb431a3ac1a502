/*
 * Keeps a local copy of offline game records in the offline_games table through Room, with
 * suspending calls for bulk insert, clearing the table and reading every row. Inserts bind each
 * bean's eighteen fields to positional placeholders in the same order as the column list, and
 * queryAll reads them back by column name into a new bean per row. Writes run inside a transaction
 * on Room's write path, so a batch is all-or-nothing; the read runs outside one and can be
 * cancelled. The delete statement is compiled once and shared, so each use acquires it and
 * releases it afterwards.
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

import com.cylerix.android.base.db.OfflineGameBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class OfflineGameDao_Impl implements OfflineGameDao {
  public final RoomDatabase __db;

  /**
   * Compiled once; inserting a list rebinds it for each bean.
   */
  public final EntityInsertionAdapter<OfflineGameBean> __insertionAdapterOfOfflineGameBean;

  /**
   * Shared compiled DELETE for the whole table; every acquire must be paired with a release so the
   * next caller can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OfflineGameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineGameBean = new EntityInsertionAdapter<OfflineGameBean>(__db) {
      @Override
      public String createQuery() {
        // The 18 placeholders map by position to these columns, so bind below must set indexes 1
        // to 18 in this exact order, and adding a column means changing both. OR REPLACE
        // overwrites a row that clashes on a key or unique column instead of throwing.
        return "INSERT OR REPLACE INTO `offline_games` (`id`,`app_store_id`,`game_desc`,`game_id`,`icon_url`,`play_user_count`,`name`,`pack_name`,`release_time`,`type`,`url`,`c`,`screen_orientation`,`full_offline`,`grade`,`level`,`insert_time`,`zip_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineGameBean value) {
        // Each boxed field is checked first and bound as SQL NULL when absent, because unboxing a
        // null Integer for bindLong would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getApp_store_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApp_store_id());
        }
        if (value.getGame_desc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGame_desc());
        }
        // game_id is a primitive int, so it is bound with no null check and this adapter never
        // writes NULL there.
        stmt.bindLong(4, value.getGame_id());
        if (value.getIcon_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon_url());
        }
        if (value.getPlay_user_count() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPlay_user_count());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getPack_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPack_name());
        }
        if (value.getRelease_time() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRelease_time());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getC() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getC());
        }
        if (value.getScreen_orientation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getScreen_orientation());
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
        if (value.getInsert_time() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getInsert_time());
        }
        if (value.getZip_size() == null) {
          stmt.bindNull(18);
        } else {
          // zip_size, like grade and c, is bound as text rather than as a number.
          stmt.bindString(18, value.getZip_size());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offline_games";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<OfflineGameBean> games,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so a failure on any bean also rolls back the
          // rows written before it; an empty list commits nothing.
          __insertionAdapterOfOfflineGameBean.insert(games);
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
        // Acquired before the transaction so the shared compiled statement is reused; it is
        // released only after endTransaction, in the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The affected-row count is ignored, and an already empty table simply deletes zero
          // rows.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAll(Continuation<? super List<OfflineGameBean>> continuation) {
    // Rows come back in ascending id, and SQLite sorts NULL ids before any number. There is no
    // LIMIT, so the whole table is loaded into memory at once.
    final String _sql = "select * from offline_games order by id";
    // The query has no placeholders, hence zero bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false keeps this read outside a transaction, and the signal lets cancelling the coroutine
    // abort the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OfflineGameBean>>() {
      @Override
      public List<OfflineGameBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name once, before the loop; a column absent from the result
          // throws here instead of reading misaligned data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
          final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
          final int _cursorIndexOfScreenOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_orientation");
          final int _cursorIndexOfFullOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "full_offline");
          final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfZipSize = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_size");
          // Sized from the row count so the list does not grow while filling.
          final List<OfflineGameBean> _result = new ArrayList<OfflineGameBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineGameBean _item;
            final Integer _tmpId;
            // id is boxed, so a NULL stays null instead of becoming the 0 that getInt gives.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpApp_store_id;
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
            final int _tmpGame_id;
            // Read with no isNull check, matching the primitive int field that the insert adapter
            // always binds.
            _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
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
            final String _tmpC;
            if (_cursor.isNull(_cursorIndexOfC)) {
              _tmpC = null;
            } else {
              _tmpC = _cursor.getString(_cursorIndexOfC);
            }
            final Integer _tmpScreen_orientation;
            if (_cursor.isNull(_cursorIndexOfScreenOrientation)) {
              _tmpScreen_orientation = null;
            } else {
              _tmpScreen_orientation = _cursor.getInt(_cursorIndexOfScreenOrientation);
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
            final Long _tmpInsert_time;
            if (_cursor.isNull(_cursorIndexOfInsertTime)) {
              _tmpInsert_time = null;
            } else {
              // insert_time is read with getLong into a Long, unlike the other numeric columns,
              // which are read as int.
              _tmpInsert_time = _cursor.getLong(_cursorIndexOfInsertTime);
            }
            final String _tmpZip_size;
            if (_cursor.isNull(_cursorIndexOfZipSize)) {
              _tmpZip_size = null;
            } else {
              _tmpZip_size = _cursor.getString(_cursorIndexOfZipSize);
            }
            // Arguments follow the bean constructor's parameter order, which matches the column
            // order of the insert. Swapping two arguments of the same type would still compile but
            // would mix up fields.
            _item = new OfflineGameBean(_tmpId,_tmpApp_store_id,_tmpGame_desc,_tmpGame_id,_tmpIcon_url,_tmpPlay_user_count,_tmpName,_tmpPack_name,_tmpRelease_time,_tmpType,_tmpUrl,_tmpC,_tmpScreen_orientation,_tmpFull_offline,_tmpGrade,_tmpLevel,_tmpInsert_time,_tmpZip_size);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs whether mapping succeeds or throws, so the cursor is closed and the query is
          // returned to Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
