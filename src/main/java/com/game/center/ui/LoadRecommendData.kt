/*
 * Fetches games recommended after the given game and stores the response on the activity. It
 * passes the first item to the callback after recording that item's id and preloading its first
 * cover.
 */
package com.game.center.ui

import app.util.MmkvHelper
import app.model.GameApiClient
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.RecommendModel
import com.game.center.constants.GameFrom
import kotlin.jvm.internal.Ref

suspend fun GameWebViewActivity.loadRecommendData(gameId: String, lastGameId: Ref.ObjectRef<String>, callBack: ((GameItem?) -> Unit)?) {
    try {
        // Offline launches send 1, and every other source sends 0.
        val from = if (this.from == GameFrom.FROM_OFFLINE.ordinal) 1 else 0
        val response = GameApiClient.getRecommendGames(gameId, 0, lastGameId.element, from)
        if (response.code == 0) {
            mRecommendModel = response.data as RecommendModel?
            mRecommendModel?.apply {
                if (!this.game_items.isNullOrEmpty()) {
                    val gameItem = this.game_items?.get(0)
                    lastGameId.element = this.game_items?.get(0)?.game_id.toString()
                    MmkvHelper.getInstance().putFlag("last_recommend_game_id", lastGameId.element)
                    val coverUrl = gameItem?.cover_urls?.get(0)
                    coverUrl?.let { preloadImage(it) }
                    // Skipped unless the code is 0 and the list is non-empty; an empty cover list
                    // also throws and ends in the catch below.
                    callBack?.invoke(gameItem)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
