/*
 * Defines the app's Room database file, Game.db, at schema version 5, with tables for recent,
 * downloaded and offline games, statistics and ad timing records. Four Migration objects upgrade
 * older files one version at a time, and Companion hands them to the Room builder. getInstance
 * goes through Companion.getDatabase, which builds the database once and caches it in the static
 * instance field for later calls.
 */
package com.cylerix.android.base.db;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.dao.AdShowTimeDao;
import app.data.dao.DownloadGameDao;
import app.data.dao.GameStatisticDao;
import app.data.dao.OfflineGameDao;
import app.data.dao.RecentGameDao;

import app.AppContextHolder;

/**
 * The version here must equal the end of the last migration; opening a version-2 file runs 2→3,
 * 3→4 and 4→5 in turn, and with no route and no destructive fallback Room fails to open it.
 */
@Database(entities = {RecentGameBean.class, DownloadGameBean.class, OfflineGameBean.class, GameStatisticBean.class, AdShowTimeBean.class, LoadNoAdTimeBean.class}, version = 5, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

	// Volatile so the unlocked first read in getDatabase sees a fully constructed database
	// published by another thread.
	public static volatile AppDataBase instance;

	public static final Migration migration1To2 = new Migration(1, 2) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			System.out.println("============= db 从1升级到2");
			// Existing rows get NULL in each added column. After migrating, Room checks the tables
			// against the entity definitions, so this SQL must match those classes exactly.
			database.execSQL("ALTER TABLE recent_games ADD COLUMN `grade` TEXT");
			database.execSQL("ALTER TABLE recent_games ADD COLUMN `level` INTEGER");
			database.execSQL("ALTER TABLE recent_games ADD COLUMN `full_offline` INTEGER");
			database.execSQL("CREATE TABLE IF NOT EXISTS `download_games` (`game_id` INTEGER NOT NULL, `app_store_id` TEXT, `game_desc` TEXT , `icon_url` TEXT" +
                  ", `play_user_count` INTEGER,  `name` TEXT, `pack_name` TEXT " +
                  ",`release_time` INTEGER, `type` INTEGER,`url` TEXT, `c` TEXT" +
                  ",`screen_orientation` INTEGER,`full_offline` INTEGER, `grade` TEXT, `level` INTEGER" +
                  ",  `download_time` INTEGER, `zip_path` TEXT, `decompress_path` TEXT" +
                  ",`in_app_game` INTEGER,`download_url` TEXT, PRIMARY KEY(`game_id`))");
			// Unlike download_games, which is keyed by game_id, this table uses an autoincrement
			// id, so the same game_id can appear in several rows.
			database.execSQL("CREATE TABLE IF NOT EXISTS `offline_games` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`game_id` INTEGER NOT NULL, `app_store_id` TEXT, `game_desc` TEXT , `icon_url` TEXT" +
                  ", `play_user_count` INTEGER,  `name` TEXT, `pack_name` TEXT " +
                  ",`release_time` INTEGER, `type` INTEGER,`url` TEXT, `c` TEXT" +
                  ",`screen_orientation` INTEGER, `full_offline` INTEGER, `grade` TEXT" +
                  ", `level` INTEGER,`insert_time` INTEGER)");

		}
	};

	public static final Migration migration2To3 = new Migration(2, 3) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			System.out.println("============= db 从2升级到3");
			// addTime is the primary key, so two records with the same addTime collide.
			database.execSQL("CREATE TABLE IF NOT EXISTS `game_statistic` (`addTime` INTEGER NOT NULL" +
                  ", `jsonText` TEXT,`failCount` INTEGER,PRIMARY KEY(`addTime`))");
		}
	};

	public static final Migration migration3To4 = new Migration(3, 4) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			System.out.println("============= db 从3升级到4");
			// Both tables created here are keyed by their timestamp, so there is one row per
			// distinct time value.
			database.execSQL("CREATE TABLE IF NOT EXISTS `ad_show_time` (`showTime` INTEGER NOT NULL" +
                  ", `adType` INTEGER,`pos` INTEGER,PRIMARY KEY(`showTime`))");
			database.execSQL("CREATE TABLE IF NOT EXISTS `load_no_ad_time` (`noAdTime` INTEGER NOT NULL" +
                  ", `adType` INTEGER,`errCode` INTEGER,PRIMARY KEY(`noAdTime`))");
		}
	};

	public static final Migration migration4To5 = new Migration(4, 5) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			System.out.println("============= db 从4升级到5");
			// All three game tables gain zip_size; only recent_games also gains in_app_game, which
			// download_games already had from version 2.
			database.execSQL("ALTER TABLE recent_games ADD COLUMN `zip_size` TEXT");
			database.execSQL("ALTER TABLE recent_games ADD COLUMN `in_app_game` INTEGER");
			database.execSQL("ALTER TABLE offline_games ADD COLUMN `zip_size` TEXT");
			database.execSQL("ALTER TABLE download_games ADD COLUMN `zip_size` TEXT");
		}
	};

	public abstract RecentGameDao recentGameDao();

	public abstract DownloadGameDao downloadGameDao();

	public abstract OfflineGameDao offlineGameDao();

	public abstract GameStatisticDao gameStatisticDao();

	public abstract AdShowTimeDao adShowTimeDao();

	public static final Companion companion = (new Companion());

	public static final class Companion {
		public Companion() {
		}

		public final Migration getMigration1To2() {
			return AppDataBase.migration1To2;
		}

		public final Migration getMigration2To3() {
			return AppDataBase.migration2To3;
		}

		public final Migration getMigration3To4() {
			return AppDataBase.migration3To4;
		}

		public final Migration getMigration4To5() {
			return AppDataBase.migration4To5;
		}

		// Double-checked lazy creation of the shared database.
		public final AppDataBase getDatabase() {
			AppDataBase instance = AppDataBase.instance;
			if (instance == null) {
				synchronized (this) {
					Application context = AppContextHolder.getInstance().getApplication();
					// Re-read under the lock, because another thread may have created the database
					// while this one waited.
					instance = AppDataBase.instance;
					if (instance == null) {
						instance = AppDataBase.companion.createDatabase(context);
						AppDataBase.setInstance(instance);
					}
				}
			}
			return instance;
		}

		public final AppDataBase createDatabase(Context context) {
			// The application context keeps the database from holding on to a shorter-lived
			// context; the four addMigrations calls together register the whole 1-to-5 chain.
			RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "Game.db").addMigrations(new Migration[]{this.getMigration1To2()})
                  .addMigrations(new Migration[]{this.getMigration2To3()}).addMigrations(new Migration[]{this.getMigration3To4()}).addMigrations(new Migration[]{this.getMigration4To5()}).build();
			return (AppDataBase) build;
		}
	}

	public static final AppDataBase getInstance() {
		return companion.getDatabase();
	}

	// Replaces the cached database; later getDatabase calls return it without building a new one.
	public static final void setInstance(AppDataBase database) {
		instance = database;
	}
}
