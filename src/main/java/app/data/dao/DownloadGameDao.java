package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.cylerix.android.base.db.DownloadGameBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface DownloadGameDao {

	@Query("select * from download_games order by download_time desc")
	Object getAllDownloadGames(Continuation<? super List<DownloadGameBean>> continuation);

	/**
	 * Conflict strategy 1 replaces the existing row on a key clash.
	 */
	@Insert(onConflict = 1)
	Object insertDownloadGame(DownloadGameBean downloadGameBean, Continuation<? super Unit> continuation);

	@Delete
	Object deleteDownloadGames(List<DownloadGameBean> list, Continuation<? super Unit> continuation);

	/**
	 * Returns a list holding at most one row, empty when the table is empty.
	 */
	@Query("select * from download_games order by random() limit 1")
	Object getRandomDownloadGame(Continuation<? super List<DownloadGameBean>> continuation);

	/**
	 * A result above zero means the game id is already stored.
	 */
	@Query("select count(*) from download_games where game_id=:gameId")
	Object countByGameId(int gameId, Continuation<? super Integer> continuation);
}
