/*
 * Implements DownloadGameDao on Room's runtime. Writes go through insertion and deletion adapters
 * inside transactions; reads go through one query helper that maps every cursor row to a
 * DownloadGameBean. COLUMNS ties together the INSERT column list, the order of values in bind and
 * the cursor index lookup, so a new column means changing all three plus the bean constructor
 * call. Each public method returns Object because a suspend function seen from Java gives either
 * its result or the suspended marker.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylerix.android.base.db.DownloadGameBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of DownloadGameDao; COLUMNS follows the constructor order of DownloadGameBean.
 */
public final class DownloadGameDaoImpl implements DownloadGameDao {
  /**
   * Index i here is also index i in bind's values array and in query's _index. For example,
   * position 15, download_time, is the one read as a nullable Long.
   */
  private static final String[] COLUMNS = {"app_store_id", "game_desc", "game_id", "icon_url", "play_user_count", "name", "pack_name",
      "release_time", "type", "url", "c", "screen_orientation", "full_offline", "grade", "level", "download_time", "zip_path",
      "decompress_path", "in_app_game", "download_url", "zip_size"};

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DownloadGameBean> __insertionAdapterOfDownloadGameBean;

  public final EntityDeletionOrUpdateAdapter<DownloadGameBean> __deletionAdapterOfDownloadGameBean;

  public DownloadGameDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadGameBean = new EntityInsertionAdapter<DownloadGameBean>(__db) {
      @Override
      public String createQuery() {
        // With 21 columns this yields one "?" plus 20 ",?", so 21 placeholders; OR REPLACE makes a
        // clashing row give way to the new one.
        return "INSERT OR REPLACE INTO `download_games` (`" + String.join("`,`", COLUMNS) + "`) VALUES (?" + ",?".repeat(COLUMNS.length - 1) + ")";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadGameBean value) {
        Object[] values = {value.getApp_store_id(), value.getGame_desc(), value.getGame_id(), value.getIcon_url(), value.getPlay_user_count(),
            value.getName(), value.getPack_name(), value.getRelease_time(), value.getType(), value.getUrl(), value.getC(),
            value.getScreen_orientation(), value.getFull_offline(), value.getGrade(), value.getLevel(), value.getDownload_time(),
            value.getZip_path(), value.getDecompress_path(), value.getIn_app_game(), value.getDownload_url(), value.getZip_size()};
        for (int i = 0; i < values.length; i++) {
          if (values[i] == null) {
            stmt.bindNull(i + 1);
          } else if (values[i] instanceof Number) {
            // Any Number is stored as a long through longValue; SQLite parameters are numbered
            // from 1, hence i + 1.
            stmt.bindLong(i + 1, ((Number) values[i]).longValue());
          } else {
            // Every non-null value that is not a Number must be a String, or this cast throws.
            stmt.bindString(i + 1, (String) values[i]);
          }
        }
      }
    };
    this.__deletionAdapterOfDownloadGameBean = new EntityDeletionOrUpdateAdapter<DownloadGameBean>(__db) {
      @Override
      public String createQuery() {
        // Deletes by game_id only; the bean's other fields are ignored.
        return "DELETE FROM `download_games` WHERE `game_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadGameBean value) {
        stmt.bindLong(1, value.getGame_id());
      }
    };
  }

  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public Object getAllDownloadGames(Continuation<? super List<DownloadGameBean>> continuation) {
    return query("select * from download_games order by download_time desc", continuation);
  }

  @Override
  public Object getRandomDownloadGame(Continuation<? super List<DownloadGameBean>> continuation) {
    return query("select * from download_games order by random() limit 1", continuation);
  }

  @Override
  public Object insertDownloadGame(final DownloadGameBean downloadGameBean, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDownloadGameBean.insert(downloadGameBean);
          // setTransactionSuccessful is reached only if insert returned; if insert threw,
          // endTransaction in finally rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteDownloadGames(final List<DownloadGameBean> list, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // All deletes share one transaction, so a failure part way undoes the ones before it; an
          // empty list commits without changes.
          __deletionAdapterOfDownloadGameBean.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object countByGameId(int gameId, Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from download_games where game_id=?", 1);
    _statement.bindLong(1, gameId);
    // The signal lets Room stop the query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // count(*) always returns one row; if moveToFirst failed, the result would be 0.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          // The cursor is closed and the statement returned to Room's pool even when reading
          // throws; the statement must not be used afterwards.
          _statement.release();
        }
      }
    }, continuation);
  }

  private Object query(String sql, Continuation<? super List<DownloadGameBean>> continuation) {
    // No bind arguments are needed, because both SQL strings passed here are fixed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadGameBean>>() {
      @Override
      public List<DownloadGameBean> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int[] _index = new int[COLUMNS.length];
          for (int i = 0; i < COLUMNS.length; i++) {
            // Looking columns up by name makes the table's column order irrelevant, and a missing
            // column throws instead of reading the wrong one.
            _index[i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[i]);
          }
          // Sized to the row count: all rows for getAllDownloadGames, at most one for
          // getRandomDownloadGame.
          final List<DownloadGameBean> _result = new ArrayList<DownloadGameBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // game_id is read as a plain int and download_time as a nullable Long; the other
            // columns go through the null-preserving helpers in constructor order.
            _result.add(new DownloadGameBean(string(_cursor, _index[0]), string(_cursor, _index[1]), _cursor.getInt(_index[2]),
                string(_cursor, _index[3]), integer(_cursor, _index[4]), string(_cursor, _index[5]), string(_cursor, _index[6]),
                integer(_cursor, _index[7]), integer(_cursor, _index[8]), string(_cursor, _index[9]), string(_cursor, _index[10]),
                integer(_cursor, _index[11]), integer(_cursor, _index[12]), string(_cursor, _index[13]), integer(_cursor, _index[14]),
                _cursor.isNull(_index[15]) ? null : _cursor.getLong(_index[15]), string(_cursor, _index[16]), string(_cursor, _index[17]),
                integer(_cursor, _index[18]), string(_cursor, _index[19]), string(_cursor, _index[20])));
          }
          // An empty table yields an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  private static String string(Cursor cursor, int index) {
    // A NULL column stays null rather than becoming an empty string.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static Integer integer(Cursor cursor, int index) {
    // Boxed so that a NULL column stays null, which getInt alone cannot express.
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }
}
