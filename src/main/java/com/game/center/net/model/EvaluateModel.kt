/*
 * Serializable pair of point counts, both nullable and defaulting to zero.
 */
package com.game.center.net.model

import java.io.Serializable

data class EvaluateModel(
    val validate_points: Int? =0,
    val give_points: Int?=0,
) : Serializable
