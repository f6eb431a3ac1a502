/*
 * Holds point and lottery-ticket counts for a reward, with its own text rendering.
 */
package com.game.center.net.model

data class RewardInfoRes(
    var validate_points: Int? = 0,
    var give_points: Int? = null,
    var draw_lottery_tickets: Int? = 0,
    var give_draw_lottery_tickets: Int? = 0
) {
    /**
     * Replaces the data-class toString and labels the output RewardInfo; give_points defaults to
     * null, so an unset value prints as null.
     */
    override fun toString(): String {
        return "RewardInfo(validate_points=$validate_points, give_points=$give_points, " +
            "draw_lottery_tickets=$draw_lottery_tickets, give_draw_lottery_tickets=$give_draw_lottery_tickets)"
    }
}
