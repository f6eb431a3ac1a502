/*
 * Holds a user's points and cash totals; every field is nullable and defaults to zero when the
 * constructor is not given a value.
 */
package com.game.center.net.model

import androidx.annotation.Keep

@Keep
data class UserPointsModel(
    val today_points: Int? = 0,
    val today_total_points: Int? = 0,
    val total_cash: Double? = 0.0,
    val total_points: Int? = 0,
    val validate_cash: Double? = 0.0,
    val validate_points: Int? = 0
)
