/*
 * Room row for table load_no_ad_time. noAdTime is the primary key, so no two rows share one value.
 */
package com.cylerix.android.base.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(tableName = "load_no_ad_time")
data class LoadNoAdTimeBean(
        @PrimaryKey @ColumnInfo var noAdTime: Long = 0,
        @ColumnInfo var adType: Int? = 0,
        @ColumnInfo var errCode: Int? = 0

): Serializable
