/*
 * Carries the ticket and point counts for a finished game, with each nullable field defaulting to
 * zero or empty.
 */
package com.game.center.net.model

import androidx.annotation.Keep

@Keep
data class GameOverModel(
        var give_draw_lottery_tickets: Int? = 0,
        val draw_lottery_tickets: Int? = 0,
        var give_points: Int? = 0,
        val validate_points:Int?=0,
        val game_id: String? = ""
)
