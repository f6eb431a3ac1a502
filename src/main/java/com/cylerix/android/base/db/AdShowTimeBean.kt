package com.cylerix.android.base.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 广告显示次数记录数据库
 */
@Keep
@Entity(tableName = "ad_show_time")
data class AdShowTimeBean(
        /**广告展示时间戳*/
        @PrimaryKey
        @ColumnInfo()
        var showTime: Long = 0,

        /**广告类型*/
        @ColumnInfo()
        var adType: Int? = 0,

        /**展示广告位置*/
        @ColumnInfo()
        var pos:Int? = 0
): Serializable
