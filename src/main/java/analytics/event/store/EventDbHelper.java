/*
 * Opens the events SQLite database at schema version 1 and wraps the few operations EventStore
 * needs. Each get call saves the opened database in the database field; the insert, delete and
 * query helpers check isDatabaseOpen after opening and return -1, 0 or null when it is closed.
 * onCreate makes the events table with an autoincrement id, a version integer and the event text,
 * and onUpgrade replays DbMigrations scripts.
 */
package analytics.event.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.device.LogUtils;

public class EventDbHelper extends SQLiteOpenHelper {
    /**
     * Last database returned by either get call; close and isDatabaseOpen act on it.
     */
    public SQLiteDatabase database;

    public EventDbHelper(Context context) {
        super(context, "statistics_reportDB.db", null, 1);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        database = super.getReadableDatabase();
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        database = super.getWritableDatabase();
        return database;
    }

    @Override
    public synchronized void close() {
        if (isDatabaseOpen()) {
            database.close();
        }
    }

    public long insertEvent(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();

        if (!isDatabaseOpen()) {
            return -1L;
        }

        // insertOrThrow throws on an SQL error instead of returning -1; EventStore.insertEvent
        // catches it.
        return db.insertOrThrow("events", null, values);
    }

    public int deleteEvents(String where, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();

        if (!isDatabaseOpen()) {
            return 0;
        }

        db.beginTransaction();

        try {
            // Returns the number of rows deleted.
            return db.delete("events", where, whereArgs);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "version INTEGER," +
                "event TEXT" +
                ")");
    }

    /**
     * Index oldVersion - 1 holds the scripts from that version to the next, so upgrading 1 to 3
     * runs migrations[0] then migrations[1]. Empty statements are skipped, and a failing one is
     * logged without stopping the rest.
     */
    public final void runMigrations(SQLiteDatabase db, int oldVersion, int newVersion, String[][] migrations) {
        // start_index is 0(old version=1)
        for (int i = oldVersion - 1; i < newVersion - 1; i++) {
            String[] sqlList = migrations[i];
            for (String sql : sqlList) {
                if (!TextUtils.isEmpty(sql)) {
                    try {
                        db.execSQL(sql);
                    } catch (Exception e) {
                        LogUtils.logError("update sql = " + sql + " , e:" + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        runMigrations(db, oldVersion, newVersion, DbMigrations.MIGRATIONS);
    }

    public Cursor queryEvents(String[] columns, String orderBy, String limit) {
        SQLiteDatabase db = getReadableDatabase();

        if (!isDatabaseOpen()) {
            return null;
        }

        // No selection, so all rows are candidates; a null limit means no limit.
        return db.query("events", columns, null, null, null, null, orderBy, limit);
    }
}
