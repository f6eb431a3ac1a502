/*
 * Room DAO for the download_games table. All calls suspend, and DownloadGameDaoImpl supplies the
 * SQL and the mapping behind them.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.cylerix.android.base.db.DownloadGameBean

@Dao
interface DownloadGameDao {

	/**
	 * Newest download first; rows with equal download_time come back in no set order.
	 */
	@Query("select * from download_games order by download_time desc")
	suspend fun getAllDownloadGames(): List<DownloadGameBean>

	/**
	 * Conflict strategy 1 replaces the existing row on a key clash.
	 */
	@Insert(onConflict = 1)
	suspend fun insertDownloadGame(downloadGameBean: DownloadGameBean)

	/**
	 * Rows match by game_id alone, since the deletion adapter binds only that field.
	 */
	@Delete
	suspend fun deleteDownloadGames(list: List<DownloadGameBean>)

	/**
	 * Returns a list holding at most one row, empty when the table is empty.
	 */
	@Query("select * from download_games order by random() limit 1")
	suspend fun getRandomDownloadGame(): List<DownloadGameBean>

	/**
	 * A result above zero means the game id is already stored.
	 */
	@Query("select count(*) from download_games where game_id=:gameId")
	suspend fun countByGameId(gameId: Int): Int
}
