package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

import kotlin.coroutines.Continuation;

@Dao
public interface AdShowTimeDao {

	/**
	 * Counts rows whose showTime is at or after the given time, inclusive.
	 */
	@Query("select count(*) from ad_show_time where showTime >=:time ")
	Object countShowTimesSince(long time, Continuation<? super Integer> continuation);
}
