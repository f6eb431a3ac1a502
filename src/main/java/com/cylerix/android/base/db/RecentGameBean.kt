/*
 * Declares the Room entity that stores one recently played game per row in the recent_games table,
 * keyed by game_id. Every column is nullable and defaults to an empty string or zero, so a bean
 * can be built with no arguments.
 */
package com.cylerix.android.base.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "recent_games")
@Keep
data class RecentGameBean(
    @ColumnInfo
    var app_store_id: String? = "",

    @ColumnInfo
    var game_desc: String? = "",

    @PrimaryKey
    @ColumnInfo
    var game_id: Int? = 0,

    @ColumnInfo
    var icon_url: String? = "",

    @ColumnInfo
    var play_user_count: Int? = 0,

    @ColumnInfo
    var name: String? = "",

    @ColumnInfo
    var pack_name: String? = "",

    @ColumnInfo
    var release_time: Int? = 0,

    @ColumnInfo
    var type: Int? = 0,

    @ColumnInfo
    var url: String? = "",

    @ColumnInfo
    var c: String? = "",

    @ColumnInfo
    var screen_orientation: Int? = 0,

    @ColumnInfo
    var add_time: Long? = 0,

    @ColumnInfo
    var full_offline: Int? = 0,

    @ColumnInfo
    var grade: String? = "",

    @ColumnInfo
    var level: Int? = 0,

    @ColumnInfo
    var zip_size: String? = "",

    @ColumnInfo
    var in_app_game: Int? = 0
) : Serializable {

    /**
     * Replaces the data-class toString with a fixed field list, built by string templates.
     */
    override fun toString(): String {
        // Null fields print as the text null, so game_id=5 with a null name gives "game_id=5, ...
        // name=null".
        return "RecentGameBean(app_store_id=$app_store_id, game_desc=$game_desc, game_id=$game_id," +
                " icon_url=$icon_url, play_user_count=$play_user_count, name=$name," +
                " pack_name=$pack_name, release_time=$release_time, type=$type, url=$url," +
                " c=$c, screen_orientation" +
                "=$screen_orientation, add_time=$add_time, full_offline=$full_offline," +
                " grade=$grade, level=$level)"
    }
}
