/*
 * Immutable holder of optional media data plus numeric and string attributes, all defaulted.
 */
package com.game.center.net.model

data class MediaInfo(
        val media_data : MediaDataModel? = null,
        val upload_flag : Int? = 0,
        val media_type : Int? = 0,
        val media_size : Int? = 0,
        val media_md5 : String? = ""
)
