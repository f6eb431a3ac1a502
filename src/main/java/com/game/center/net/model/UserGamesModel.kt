/*
 * Holds a user's game list, which defaults to empty.
 */
package com.game.center.net.model

import com.cylerix.android.base.net.model.GameItem

data class UserGamesModel(
    val game_items: List<GameItem>? = emptyList()
)
