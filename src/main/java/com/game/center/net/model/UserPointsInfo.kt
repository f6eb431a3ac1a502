/*
 * Holds a user's daily and total points and cash amounts, all defaulting to zero.
 */
package com.game.center.net.model

data class UserPointsInfo(
    val today_points: Int? = 0,
    val today_total_points: Int? = 0,
    val total_cash: Double? = 0.0,
    val total_points: Int? = 0,
    val validate_cash: Double? = 0.0,
    val validate_points: Int? = 0
)
