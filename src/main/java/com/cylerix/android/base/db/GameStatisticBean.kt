/*
 * Room entity for the game_statistic table, keyed by the time a row was added. It stores a JSON
 * text payload and a fail count that starts at 1.
 */
package com.cylerix.android.base.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 游戏统计缓存
 */
@Keep
@Entity(tableName = "game_statistic")
data class GameStatisticBean(
    /**数据添加时间*/
    @PrimaryKey
    @ColumnInfo()
    var addTime: Long = 0,

    /**数据json*/
    @ColumnInfo()
    var jsonText: String? = "",

    /**失败次数*/
    @ColumnInfo()
    var failCount: Int? = 1
): Serializable {
    /**
     * Wraps jsonText in single quotes, so a null payload prints as 'null'.
     */
    override fun toString(): String {
        return "GameStatisticBean(addTime=$addTime, jsonText='$jsonText', failCount=$failCount)"
    }
}
