/*
 * Maps event records to rows of the events table through EventDbHelper. insertEvent writes one
 * event and returns a record carrying its row id, queryEvents reads rows back newest first,
 * deleteByIds removes sent rows by id, and countEvents counts them. Each method catches its
 * errors, so callers get an empty id, an empty list or 0 instead of an exception.
 */
package analytics.event.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.device.AppDebug;
import app.device.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventStore {
    public static String TAG = "c";
    public static final String[] COLUMNS = {"_id", "event", "version"};
    /**
     * A single aggregate column; countEvents reads the count back by this same name.
     */
    public static final String[] COUNT_COLUMNS = {"count(*)"};
    public final EventDbHelper dbHelper;

    public EventStore(Context context) {
        dbHelper = new EventDbHelper(context);
    }

    /**
     * Returns null for a null event; the two keys match the table's event and version columns.
     */
    public static ContentValues buildValues(String event, int version) {
        ContentValues values = null;

        if (event != null) {
            values = new ContentValues(2);

            values.put("event", event);
            values.put("version", version);
        }

        return values;
    }

    /**
     * 写事件到本地
     */
    public EventRecord insertEvent(String event, int version) {
        // An empty or null event gives null; otherwise a record comes back even when the insert
        // fails, with an empty id that EventCache.deleteEvents treats as not stored.
        EventRecord record = null;
        if (!TextUtils.isEmpty(event)) {
            String id = "";
            try {
                ContentValues values = buildValues(event, version);
                long rowId = dbHelper.insertEvent(values);
                // -1 is what the helper returns when the database is not open.
                if (rowId != -1) {
                    id = String.valueOf(rowId);
                }
            } catch (Throwable e) {
                // IGNORE
            }
            record = new EventRecord();
            record.version = version;
            record.eventName = event;
            record.id = id;
        }
        return record;
    }

    public void deleteByIds(List<String> ids) {
        try {
            StringBuilder where = new StringBuilder();
            where.append("_id").append(" IN ").append("(");
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0)
                    where.append(",");
                where.append(ids.get(i));
            }
            where.append(")");
            dbHelper.deleteEvents(where.toString(), null);
        } catch (Throwable t) {
            LogUtils.logErrorTag(TAG, "clearEvents: " + t);
        }
    }

    public List<EventRecord> queryEvents(int size) {
        Cursor cursor = null;
        // 查询时，以降序按索引排序，保证最新数据最先被查询出来
        try {
            // A size of 0 or less passes no limit; sorting by version then id, both descending,
            // puts the newest app version first and the latest rows first within it.
            cursor = dbHelper.queryEvents(COLUMNS, "version DESC, _id DESC", size > 0 ? String.valueOf(size) : null);
            if (cursor == null) {
                return Collections.emptyList();
            }
            LogUtils.logDebugTag(TAG, "loadEvents: db total count: " + cursor.getCount());
            if (cursor.getCount() > 0) {
                List<EventRecord> records = new ArrayList<EventRecord>();
                LogUtils.logDebugTag(TAG, "cursor.getCount() > 0");
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Columns are read by name, so the order in COLUMNS does not matter.
                    String event = cursor.getString(cursor.getColumnIndex("event"));
                    int version = cursor.getInt(cursor.getColumnIndex("version"));
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    EventRecord record = new EventRecord();
                    record.eventName = event;
                    record.version = version;
                    record.id = id;
                    records.add(record);
                }
                return records;
            }
            return Collections.emptyList();
        } catch (Throwable e) {
            if (AppDebug.enabled) {
                LogUtils.logErrorTag("Exception while loading events: ", e.getMessage());
            }
            // IGNORE
        } finally {
            // Closes the cursor on each return after the query, including the early ones.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return Collections.emptyList();
    }

    /**
     * 获取本地日志存储数量
     */
    public int countEvents() {
        try {
            // The query yields one row holding the count, which the loop reads; a null cursor
            // gives 0.
            Cursor cursor = dbHelper.queryEvents(COUNT_COLUMNS, null, null);
            if (cursor == null) {
                return 0;
            }
            int count = 0;
            if (cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    count = cursor.getInt(
                            cursor.getColumnIndex(COUNT_COLUMNS[0]));
                }
                cursor.close();
            }
            return count;
        } catch (Exception e) {
            android.util.Log.e(TAG, "queryTotalCnt: " + e);
            return 0;
        }
    }
}
