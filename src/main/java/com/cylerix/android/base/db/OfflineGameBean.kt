package com.cylerix.android.base.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room entity for table offline_games. The id starts null so Room assigns it on insert. Field
 * names are used as column names, so renaming one changes the schema. Keep stops shrinking from
 * renaming the class, and Serializable lets instances be passed whole.
 */
@Keep
@Entity(tableName = "offline_games")
data class OfflineGameBean(
        @PrimaryKey(autoGenerate = true) var id: Int? = null,
        @ColumnInfo var app_store_id: String = "",
        @ColumnInfo var game_desc: String = "",
        @ColumnInfo var game_id: Int = 0,
        @ColumnInfo var icon_url: String = "",
        @ColumnInfo var play_user_count: Int? = 0,
        @ColumnInfo var name: String = "",
        @ColumnInfo var pack_name: String = "",
        @ColumnInfo var release_time: Int? = 0,
        @ColumnInfo var type: Int? = 0,
        @ColumnInfo var url: String = "",
        @ColumnInfo var c: String = "",
        @ColumnInfo var screen_orientation: Int? = 0,
        @ColumnInfo var full_offline: Int? = 0,
        @ColumnInfo var grade: String = "",
        @ColumnInfo var level: Int? = 0,
        @ColumnInfo var insert_time: Long? = 0,
        @ColumnInfo var zip_size: String = ""

): Serializable
