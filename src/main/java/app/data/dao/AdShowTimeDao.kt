/*
 * Room DAO with one suspending count over ad_show_time, called from coroutines.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface AdShowTimeDao {

	/**
	 * Counts rows whose showTime is at or after the given time, inclusive.
	 */
	@Query("select count(*) from ad_show_time where showTime >=:time ")
	suspend fun countShowTimesSince(time: Long): Int
}
