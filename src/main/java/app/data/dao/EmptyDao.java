/*
 * Marks an empty Room data access interface with no queries.
 */
package app.data.dao;

import androidx.room.Dao;

@Dao
public interface EmptyDao {

}
