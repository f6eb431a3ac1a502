/*
 * Describes a media upload by checksum, size, type and suffix, with every field nullable and
 * defaulted.
 */
package com.game.center.net.model

data class RequestMediaModel(
    val media_md5: String? = "",
    val media_size: Int? = 0,
    val media_type: Int? = 0,
    val upload_type: Int? = 0,
    val media_suffix: String? = "",
)
