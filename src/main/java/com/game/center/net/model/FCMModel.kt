/*
 * Serializable message payload whose fields, timestamp and ids included, are nullable strings
 * defaulting to empty.
 */
package com.game.center.net.model

import java.io.Serializable

data class FCMModel(
    val content: String? = "",
    val game_id: String? = "",
    val img_url: String? = "",
    val server_push_timestamp: String? = "",
    val server_push_type: String? = "",
    val title: String? = ""
) : Serializable
