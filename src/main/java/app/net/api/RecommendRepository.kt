/*
 * Turns the suspending GameApiClient.getRecommendGames call into an Rx Observable. fromCallable
 * defers it until subscription, runBlocking holds the subscribing thread until the reply arrives,
 * and the reply is then copied field by field into a ResponseModel.
 */
package app.net.api

import app.model.GameApiClient
import com.syvitia.android.gamecenter.net.model.RecommendModel
import com.syvitia.android.gamecenter.net.model.ResponseModel
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking

/**
 * The game center's recommended games (GameApi recommend_games) for the web SDK page, as the Rx
 * stream its callers subscribe to: games other than gameId, the next ones after lastRecommendId.
 */
object RecommendRepository {
    @JvmStatic
    fun fetchRecommendGames(gameId: String, source: Int, lastRecommendId: String): Observable<ResponseModel<RecommendModel>> =
        Observable.fromCallable {
            val response = runBlocking { GameApiClient.getRecommendGames(gameId, source, lastRecommendId, 0) }
            ResponseModel<RecommendModel>().apply {
                code = response.code
                msg = response.message
                success = response.code == 0
                // A reply without data or without game_items leaves data null rather than an empty
                // model; otherwise the items are copied into a fresh ArrayList.
                data = response.data?.game_items?.let { items -> RecommendModel().apply { gameItems = ArrayList(items) } }
            }
        }
}
