/*
 * Defines the SQLite schema for six tables and gives Room what it needs to open, check, clear and
 * observe that database. createOpenHelper wraps a RoomOpenHelper whose delegate creates or drops
 * the tables, compares the on-disk schema with expected column lists, and passes lifecycle events
 * to any registered callbacks. createInvalidationTracker names the same six tables so change
 * observers can watch them, and clearAllTables empties them in one transaction. Each DAO accessor
 * builds its DAO once on first use and then hands the same instance to every thread. Table names,
 * column definitions and the identity string must stay in step across createAllTables,
 * onValidateSchema and the RoomOpenHelper arguments, or opening an existing file fails validation.
 */
package com.cylerix.android.base.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AdShowTimeDao;
import app.data.dao.AdShowTimeDaoImpl;
import app.data.dao.DownloadGameDao;
import app.data.dao.DownloadGameDaoImpl;
import app.data.dao.GameStatisticDao;
import app.data.dao.GameStatisticDao_Impl;
import app.data.dao.EmptyDao;
import app.data.dao.EmptyDao_Impl;
import app.data.dao.OfflineGameDao;
import app.data.dao.OfflineGameDao_Impl;
import app.data.dao.RecentGameDao;
import app.data.dao.RecentGameDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AppDataBase whose five DAO fields stay null until the matching accessor below fills
 * them on first call.
 */
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Volatile so that a DAO assigned inside a synchronized block is seen fully built by threads
   * that read the field on the unsynchronized fast path; the other four DAO fields rely on the
   * same rule.
   */
  public volatile RecentGameDao _recentGameDao;

  public volatile DownloadGameDao _downloadGameDao;

  public volatile OfflineGameDao _offlineGameDao;

  public volatile GameStatisticDao _gameStatisticDao;

  public volatile AdShowTimeDao _adShowTimeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 given to the delegate is the schema version; of the two strings passed after the
    // delegate, the first is the identity hash checked against room_master_table and must equal
    // the value inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run against a file that already has a table of that name without
        // failing; game_id is the primary key here but has no NOT NULL, unlike in download_games,
        // and onValidateSchema mirrors that difference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_games` (`app_store_id` TEXT, `game_desc` TEXT, `game_id` INTEGER, `icon_url` TEXT, `play_user_count` INTEGER, `name` TEXT, `pack_name` TEXT, `release_time` INTEGER, `type` INTEGER, `url` TEXT, `c` TEXT, `screen_orientation` INTEGER, `add_time` INTEGER, `full_offline` INTEGER, `grade` TEXT, `level` INTEGER, `zip_size` TEXT, `in_app_game` INTEGER, PRIMARY KEY(`game_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_games` (`app_store_id` TEXT, `game_desc` TEXT, `game_id` INTEGER NOT NULL, `icon_url` TEXT, `play_user_count` INTEGER, `name` TEXT, `pack_name` TEXT, `release_time` INTEGER, `type` INTEGER, `url` TEXT, `c` TEXT, `screen_orientation` INTEGER, `full_offline` INTEGER, `grade` TEXT, `level` INTEGER, `download_time` INTEGER, `zip_path` TEXT, `decompress_path` TEXT, `in_app_game` INTEGER, `download_url` TEXT, `zip_size` TEXT, PRIMARY KEY(`game_id`))");
        // offline_games is keyed by an auto-incremented id, so the same game_id may appear in many
        // rows; game_id is only required to be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_games` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `app_store_id` TEXT, `game_desc` TEXT, `game_id` INTEGER NOT NULL, `icon_url` TEXT, `play_user_count` INTEGER, `name` TEXT, `pack_name` TEXT, `release_time` INTEGER, `type` INTEGER, `url` TEXT, `c` TEXT, `screen_orientation` INTEGER, `full_offline` INTEGER, `grade` TEXT, `level` INTEGER, `insert_time` INTEGER, `zip_size` TEXT)");
        // This table and the next two are keyed by one integer column alone, so two rows with
        // equal values in it collide on the primary key; the outcome then depends on the conflict
        // strategy of the DAO doing the insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_statistic` (`addTime` INTEGER NOT NULL, `jsonText` TEXT, `failCount` INTEGER, PRIMARY KEY(`addTime`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ad_show_time` (`showTime` INTEGER NOT NULL, `adType` INTEGER, `pos` INTEGER, PRIMARY KEY(`showTime`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `load_no_ad_time` (`noAdTime` INTEGER NOT NULL, `adType` INTEGER, `errCode` INTEGER, PRIMARY KEY(`noAdTime`))");
        // room_master_table holds one row, id 42, whose identity_hash the open helper reads on
        // later opens to decide whether the stored schema matches this code; INSERT OR REPLACE
        // keeps it at a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d79956ac469aaee632ff4f4cb67a591')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the helper falls back to a destructive migration: all six app tables are
        // dropped before callbacks hear onDestructiveMigration, so their data is already gone by
        // then, and createAllTables runs afterwards to rebuild them.
        _db.execSQL("DROP TABLE IF EXISTS `recent_games`");
        _db.execSQL("DROP TABLE IF EXISTS `download_games`");
        _db.execSQL("DROP TABLE IF EXISTS `offline_games`");
        _db.execSQL("DROP TABLE IF EXISTS `game_statistic`");
        _db.execSQL("DROP TABLE IF EXISTS `ad_show_time`");
        _db.execSQL("DROP TABLE IF EXISTS `load_no_ad_time`");
        // mCallbacks is null when none were registered, hence the guard; callbacks are called in
        // list order, with the size read once before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so callbacks can write seed rows into tables
        // that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set up before user callbacks run, so
        // queries and writes issued from a callback's onOpen work against an initialized database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before migrations run; this schema declares no FTS tables,
        // so there is only something to drop if the file already holds such triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to rebuild after migrations, since no FTS tables or views are declared.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Every table check follows one pattern: build the expected column map, sized to the
        // column count, read the live table with TableInfo.read, and at the first mismatch return
        // a failure naming the table, its entity class and both descriptions; tables after a
        // failing one are not checked.
        final HashMap<String, TableInfo.Column> _columnsRecentGames = new HashMap<String, TableInfo.Column>(18);
        _columnsRecentGames.put("app_store_id", new TableInfo.Column("app_store_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("game_desc", new TableInfo.Column("game_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column arguments are name, SQL type, notNull, primary key position and default value;
        // here game_id gets notNull false and position 1, matching DDL that makes it the sole key
        // without NOT NULL.
        _columnsRecentGames.put("game_id", new TableInfo.Column("game_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("play_user_count", new TableInfo.Column("play_user_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("pack_name", new TableInfo.Column("pack_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("release_time", new TableInfo.Column("release_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("c", new TableInfo.Column("c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("screen_orientation", new TableInfo.Column("screen_orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("add_time", new TableInfo.Column("add_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("full_offline", new TableInfo.Column("full_offline", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("grade", new TableInfo.Column("grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("zip_size", new TableInfo.Column("zip_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentGames.put("in_app_game", new TableInfo.Column("in_app_game", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets mean the live table must have none either, so adding an
        // index to the DDL without listing it here would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentGames = new TableInfo("recent_games", _columnsRecentGames, _foreignKeysRecentGames, _indicesRecentGames);
        final TableInfo _existingRecentGames = TableInfo.read(_db, "recent_games");
        // equals compares columns, keys and indices, so a column that a migration added, dropped
        // or retyped without this map being updated lands here, and the helper treats the false
        // result as a failed migration.
        if (! _infoRecentGames.equals(_existingRecentGames)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_games(com.cylerix.android.base.db.RecentGameBean).\n"
                  + " Expected:\n" + _infoRecentGames + "\n"
                  + " Found:\n" + _existingRecentGames);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadGames = new HashMap<String, TableInfo.Column>(21);
        _columnsDownloadGames.put("app_store_id", new TableInfo.Column("app_store_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("game_desc", new TableInfo.Column("game_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // true here matches the NOT NULL on game_id in this table's DDL; changing it in only one
        // of the two places fails this check.
        _columnsDownloadGames.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("play_user_count", new TableInfo.Column("play_user_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("pack_name", new TableInfo.Column("pack_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("release_time", new TableInfo.Column("release_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("c", new TableInfo.Column("c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("screen_orientation", new TableInfo.Column("screen_orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("full_offline", new TableInfo.Column("full_offline", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("grade", new TableInfo.Column("grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("download_time", new TableInfo.Column("download_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("zip_path", new TableInfo.Column("zip_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("decompress_path", new TableInfo.Column("decompress_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("in_app_game", new TableInfo.Column("in_app_game", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadGames.put("zip_size", new TableInfo.Column("zip_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadGames = new TableInfo("download_games", _columnsDownloadGames, _foreignKeysDownloadGames, _indicesDownloadGames);
        final TableInfo _existingDownloadGames = TableInfo.read(_db, "download_games");
        if (! _infoDownloadGames.equals(_existingDownloadGames)) {
          return new RoomOpenHelper.ValidationResult(false, "download_games(com.cylerix.android.base.db.DownloadGameBean).\n"
                  + " Expected:\n" + _infoDownloadGames + "\n"
                  + " Found:\n" + _existingDownloadGames);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineGames = new HashMap<String, TableInfo.Column>(18);
        // id has notNull false because it was declared INTEGER PRIMARY KEY AUTOINCREMENT without
        // NOT NULL, and position 1 marks it as the key; game_id has position 0, meaning it is not
        // part of the key.
        _columnsOfflineGames.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("app_store_id", new TableInfo.Column("app_store_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("game_desc", new TableInfo.Column("game_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("play_user_count", new TableInfo.Column("play_user_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("pack_name", new TableInfo.Column("pack_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("release_time", new TableInfo.Column("release_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("c", new TableInfo.Column("c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("screen_orientation", new TableInfo.Column("screen_orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("full_offline", new TableInfo.Column("full_offline", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("grade", new TableInfo.Column("grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineGames.put("zip_size", new TableInfo.Column("zip_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineGames = new TableInfo("offline_games", _columnsOfflineGames, _foreignKeysOfflineGames, _indicesOfflineGames);
        final TableInfo _existingOfflineGames = TableInfo.read(_db, "offline_games");
        if (! _infoOfflineGames.equals(_existingOfflineGames)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_games(com.cylerix.android.base.db.OfflineGameBean).\n"
                  + " Expected:\n" + _infoOfflineGames + "\n"
                  + " Found:\n" + _existingOfflineGames);
        }
        final HashMap<String, TableInfo.Column> _columnsGameStatistic = new HashMap<String, TableInfo.Column>(3);
        // Column names are matched exactly as written, so the camelCase names here must match the
        // DDL spelling letter for letter.
        _columnsGameStatistic.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameStatistic.put("jsonText", new TableInfo.Column("jsonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameStatistic.put("failCount", new TableInfo.Column("failCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameStatistic = new TableInfo("game_statistic", _columnsGameStatistic, _foreignKeysGameStatistic, _indicesGameStatistic);
        final TableInfo _existingGameStatistic = TableInfo.read(_db, "game_statistic");
        if (! _infoGameStatistic.equals(_existingGameStatistic)) {
          return new RoomOpenHelper.ValidationResult(false, "game_statistic(com.cylerix.android.base.db.GameStatisticBean).\n"
                  + " Expected:\n" + _infoGameStatistic + "\n"
                  + " Found:\n" + _existingGameStatistic);
        }
        final HashMap<String, TableInfo.Column> _columnsAdShowTime = new HashMap<String, TableInfo.Column>(3);
        // showTime is both NOT NULL and the sole key at position 1, as in the CREATE statement for
        // ad_show_time.
        _columnsAdShowTime.put("showTime", new TableInfo.Column("showTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdShowTime.put("adType", new TableInfo.Column("adType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdShowTime.put("pos", new TableInfo.Column("pos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdShowTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdShowTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdShowTime = new TableInfo("ad_show_time", _columnsAdShowTime, _foreignKeysAdShowTime, _indicesAdShowTime);
        final TableInfo _existingAdShowTime = TableInfo.read(_db, "ad_show_time");
        if (! _infoAdShowTime.equals(_existingAdShowTime)) {
          return new RoomOpenHelper.ValidationResult(false, "ad_show_time(com.cylerix.android.base.db.AdShowTimeBean).\n"
                  + " Expected:\n" + _infoAdShowTime + "\n"
                  + " Found:\n" + _existingAdShowTime);
        }
        final HashMap<String, TableInfo.Column> _columnsLoadNoAdTime = new HashMap<String, TableInfo.Column>(3);
        // The last table checked; a mismatch here is reported only after the five earlier tables
        // have already passed.
        _columnsLoadNoAdTime.put("noAdTime", new TableInfo.Column("noAdTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoadNoAdTime.put("adType", new TableInfo.Column("adType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoadNoAdTime.put("errCode", new TableInfo.Column("errCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoadNoAdTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoadNoAdTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoadNoAdTime = new TableInfo("load_no_ad_time", _columnsLoadNoAdTime, _foreignKeysLoadNoAdTime, _indicesLoadNoAdTime);
        final TableInfo _existingLoadNoAdTime = TableInfo.read(_db, "load_no_ad_time");
        if (! _infoLoadNoAdTime.equals(_existingLoadNoAdTime)) {
          return new RoomOpenHelper.ValidationResult(false, "load_no_ad_time(com.cylerix.android.base.db.LoadNoAdTimeBean).\n"
                  + " Expected:\n" + _infoLoadNoAdTime + "\n"
                  + " Found:\n" + _existingLoadNoAdTime);
        }
        // Reached only when all six tables match; the message is null because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9d79956ac469aaee632ff4f4cb67a591", "bc107ebe0844764160ba699da6c15eaa");
    // The open helper is built from the caller's context, file name and factory with the
    // RoomOpenHelper as callback, so every create, upgrade, downgrade and open of the file passes
    // through the delegate above; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so both maps are empty; only tables listed
    // in the varargs below can be observed, so a new table must be added there too.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_games","download_games","offline_games","game_statistic","ad_show_time","load_no_ad_time");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes,
    // checkpoint and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The six deletes share one transaction, so on an exception none of them is committed; their
      // order does not matter because no foreign keys link the tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recent_games`");
      _db.execSQL("DELETE FROM `download_games`");
      _db.execSQL("DELETE FROM `offline_games`");
      _db.execSQL("DELETE FROM `game_statistic`");
      _db.execSQL("DELETE FROM `ad_show_time`");
      _db.execSQL("DELETE FROM `load_no_ad_time`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies committed pages into the main
      // file; the returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when clearAllTables is called
      // from within an outer one; the deletes then commit with that outer transaction and the file
      // is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing, letting
    // the database check at build time that every required converter was supplied; each list comes
    // from a static method on the implementation class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecentGameDao.class, RecentGameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DownloadGameDao.class, DownloadGameDaoImpl.emptyClassList());
    _typeConvertersMap.put(OfflineGameDao.class, OfflineGameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GameStatisticDao.class, GameStatisticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdShowTimeDao.class, AdShowTimeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EmptyDao.class, EmptyDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns a new, empty set: no auto-migration here requires a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no auto-migrations, version changes must be handled by other migration paths or by the
    // destructive fallback; Arrays.asList over an empty array gives a fixed-size list, so callers
    // cannot add to it.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public RecentGameDao recentGameDao() {
    // Double-checked locking: the unsynchronized read returns an existing DAO cheaply, and the
    // second null check inside synchronized(this) stops two threads that both saw null from each
    // building one; the lock is the database object itself.
    if (_recentGameDao != null) {
      return _recentGameDao;
    } else {
      synchronized(this) {
        if(_recentGameDao == null) {
          // The DAO is handed this database instance, and every later call returns this same
          // object.
          _recentGameDao = new RecentGameDaoImpl(this);
        }
        return _recentGameDao;
      }
    }
  }

  @Override
  public DownloadGameDao downloadGameDao() {
    // Same lazy single-instance pattern as recentGameDao, sharing the lock on this database with
    // the other accessors.
    if (_downloadGameDao != null) {
      return _downloadGameDao;
    } else {
      synchronized(this) {
        if(_downloadGameDao == null) {
          _downloadGameDao = new DownloadGameDaoImpl(this);
        }
        return _downloadGameDao;
      }
    }
  }

  @Override
  public OfflineGameDao offlineGameDao() {
    // Built on first call and cached in the volatile field; later callers on any thread get the
    // same OfflineGameDao_Impl.
    if (_offlineGameDao != null) {
      return _offlineGameDao;
    } else {
      synchronized(this) {
        if(_offlineGameDao == null) {
          _offlineGameDao = new OfflineGameDao_Impl(this);
        }
        return _offlineGameDao;
      }
    }
  }

  @Override
  public AdShowTimeDao adShowTimeDao() {
    // Same pattern again; because all accessors lock on this, first-time creation of different
    // DAOs is serialized, not run in parallel.
    if (_adShowTimeDao != null) {
      return _adShowTimeDao;
    } else {
      synchronized(this) {
        if(_adShowTimeDao == null) {
          _adShowTimeDao = new AdShowTimeDaoImpl(this);
        }
        return _adShowTimeDao;
      }
    }
  }

  @Override
  public GameStatisticDao gameStatisticDao() {
    // Last of the five accessors; like the others it returns the cached instance without locking
    // once the field is set.
    if (_gameStatisticDao != null) {
      return _gameStatisticDao;
    } else {
      synchronized(this) {
        if(_gameStatisticDao == null) {
          _gameStatisticDao = new GameStatisticDao_Impl(this);
        }
        return _gameStatisticDao;
      }
    }
  }
}
