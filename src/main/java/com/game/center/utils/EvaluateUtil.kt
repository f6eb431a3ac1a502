/*
 * Holds shared evaluation flags and comment text, and sends a game score with content to the
 * server on the IO dispatcher.
 */
package com.game.center.utils

import app.model.GameApiClient
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.EvaluateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EvaluateUtil {
    private val name = EvaluateUtil::class.java.name
    var recommendEnabled = false
    var evaluated = false

    var comment: String = ""

    fun setRating(rating: Int) {


    }

    suspend fun sumbitRecommend(
        gameId: Int,
        point: Int,
        content: String?,
        type: Int
    ): BaseResponse<EvaluateModel>? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // The content is passed as given, even when it is null.
                val map = mapOf(
                    "game_id" to gameId,
                    "score" to point,
                    "target_type" to type,
                    "content" to content
                )
                val apiRespond = GameApiClient.evaluateRecommend(map)
                apiRespond
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
