/*
 * Plain data holder for one game's listing, media and metadata; it implements neither Serializable
 * nor Parcelable, and every field is nullable with an empty or zero default.
 */
package com.game.center.net.model

/**
 * Construction with no arguments is valid since all parameters have defaults.
 */
data class Game(
    val app_store_id: String? = "",
    val c: String? = "",
    val cover_urls: List<String>? = listOf(),
    val full_offline: Int? = 0,
    val game_desc: String? = "",
    val game_id: Int? = 0,
    val grade: String? = "",
    val icon_url: String? = "",
    val level: Int? = 0,
    val name: String? = "",
    val pack_name: String? = "",
    val play_user_count: Int? = 0,
    val release_time: Int? = 0,
    val screen_orientation: Int? = 0,
    val screen_shot_urls: List<String>? = listOf(),
    val tag_id_list: List<Int>? = listOf(),
    val tag_list: List<String>? = listOf(),
    val type: Int? = 0,
    val url: String? = "",
    val video_banner_url: String? = "",
    val video_url: String? = ""
)
