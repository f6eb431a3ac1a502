/*
 * Holds optional lists of downloaded and played games plus string ids, each defaulting to empty.
 */
package com.game.center.olddata

import androidx.annotation.Keep

import com.cylerix.android.base.net.model.GameItem

@Keep
data class H5RecordGames(
    val downloaded: List<GameItem>? = emptyList(),
    val played: List<GameItem>? = emptyList(),
    val ids: List<String>? = emptyList()
)
