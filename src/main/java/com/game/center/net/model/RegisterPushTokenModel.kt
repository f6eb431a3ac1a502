/*
 * Holds the payload for registering a push token; every field is nullable and defaults to zero or
 * empty.
 */
package com.game.center.net.model

data class RegisterPushTokenModel(
    val is_enterprise: Int? = 0,
    val token: String? = "",
    val type: Int? = 0
)
