/*
 * Implements a Room data access object over the ad_show_time table that counts rows whose showTime
 * is at or after a given value, as a suspending coroutine call. The constructor keeps the
 * RoomDatabase, which the count query later reads through. The query is prepared and bound before
 * execution, and the cursor and pooled statement are released once the result is read.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylerix.android.base.db.AdShowTimeBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AdShowTimeDaoImpl implements AdShowTimeDao {
	public final RoomDatabase database;

	public AdShowTimeDaoImpl(final RoomDatabase database) {
		this.database = database;
		new EntityInsertionAdapter<AdShowTimeBean>(database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `ad_show_time` (`showTime`,`adType`,`pos`) VALUES (?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AdShowTimeBean value) {
				stmt.bindLong(1, value.getShowTime());
				if (value.getAdType() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, (long)value.getAdType());
				}

				if (value.getPos() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindLong(3, (long)value.getPos());
				}

			}
		};
		new EntityDeletionOrUpdateAdapter<AdShowTimeBean>(database) {
			@Override
			public String createQuery() {
				return "DELETE FROM `ad_show_time` WHERE `showTime` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AdShowTimeBean value) {
				stmt.bindLong(1, value.getShowTime());
			}
		};
	}

	/**
	 * Reports that this table's columns need no type converters.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public Object countShowTimesSince(long showTime, Continuation<? super Integer> continuation) {
		// The comparison is inclusive: with showTime 1000, rows at 1000 and 1500 are counted and a
		// row at 999 is not.
		String _sql = "select count(*) from ad_show_time where showTime >=? ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, showTime);
		final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
		// The false argument runs the query outside a transaction, and the cancellation signal
		// lets a cancelled coroutine abort the running query.
		return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				Integer _result = null;
				final Cursor _cursor = DBUtil.query(AdShowTimeDaoImpl.this.database, _statement, false, null);
				try {
					// count(*) returns one row, so the result stays null only if the cursor is
					// empty or the column is null.
					if (_cursor.moveToFirst()) {
						if (!_cursor.isNull(0)) {
							_result = _cursor.getInt(0);
						}
					}

					Integer count = _result;
					return count;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, continuation);

	}
}
