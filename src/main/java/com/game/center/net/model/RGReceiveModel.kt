/*
 * Holds two nullable point counts, give_points and validate_points, each defaulting to 0.
 */
package com.game.center.net.model

data class RGReceiveModel(
    val give_points: Int? = 0,
    val validate_points: Int? = 0
) {
    override fun toString(): String {
        return "RGReceiveModel(give_points=$give_points, validate_points=$validate_points)"
    }
}
