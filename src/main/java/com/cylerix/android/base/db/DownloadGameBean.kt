/*
 * Room entity for the download_games table, with one row per game keyed by game_id. Each row
 * combines the game's listing fields (name, icon, type, orientation, level) with its local
 * download state: download time, archive path, extraction directory, remote URL and archive size.
 * Several columns have defaults, so callers may leave them out.
 */
package com.cylerix.android.base.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(tableName = "download_games")
public data class DownloadGameBean(
    /*appstore的跳转地址*/
    @ColumnInfo()
    var app_store_id: String?,

    /*游戏描述*/
    @ColumnInfo()
    var game_desc: String?,

    /*游戏id*/
    @PrimaryKey
    @ColumnInfo()
    var game_id: Int,

    /*游戏icon*/
    @ColumnInfo()
    var icon_url: String?,

    /*游戏热度*/
    @ColumnInfo()
    var play_user_count: Int?,

    /*游戏名字*/
    @ColumnInfo()
    var name: String?,

    /*游戏包名*/
    @ColumnInfo()
    var pack_name: String?,

    /*游戏上线时间*/
    @ColumnInfo()
    var release_time: Int?,

    /*游戏类型*/
    @ColumnInfo()
    var type: Int?,

    /*游戏启动地址*/
    @ColumnInfo()
    var url: String?,

    @ColumnInfo()
    var c: String?,

    /*游戏横竖屏属性*/
    @ColumnInfo()
    var screen_orientation: Int?,

    /*后台游戏全量包数字*/
    @ColumnInfo()
    var full_offline: Int? = 0,

    @ColumnInfo()
    var grade: String? = "",

    /*游戏等级*/
    @ColumnInfo()
    var level: Int? = 0,

    /*下载时间*/
    @ColumnInfo()
    var download_time: Long?,

    /*压缩包位置*/
    @ColumnInfo()
    var zip_path: String?,

    /*解压目录*/
    @ColumnInfo()
    var decompress_path: String?,

    @ColumnInfo()
    var in_app_game: Int? = 0,

    /*远程地址*/
    @ColumnInfo()
    var download_url: String?,

    /*压缩包大小*/
    @ColumnInfo()
    var zip_size: String? = ""
) : java.io.Serializable {
    /**
     * The no-argument constructor passes 20 positional values for 21 parameters, so they must
     * follow the declared order. The eighth value, 0, goes to release_time, and the twentieth, "",
     * to download_url. zip_size falls back to its default "".
     */
    constructor() : this("", "", 0, "", 0, "", "", 0, 0, "", "", 0, 0, "", 0, 0L, "", "", 0, "")
}
