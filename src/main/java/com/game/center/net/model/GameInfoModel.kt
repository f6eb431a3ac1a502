/*
 * Holds one game's catalog data as nullable fields, each defaulting to an empty string, empty list
 * or zero.
 */
package com.game.center.net.model

/**
 * Because every parameter has a default, the class can also be built with no arguments.
 */
data class GameInfoModel(
    val app_store_id: String? = "",
    val cover_urls: List<String>? = listOf(),
    val game_desc: String? = "",
    val game_id: Int? = 0,
    val icon_url: String? = "",
    val name: String? = "",
    val pack_name: String? = "",
    val release_time: Int? = 0,
    val screen_shot_urls: List<String>? = listOf(),
    val tag_id_list: List<Int>? = listOf(),
    val tag_list: List<String>? = listOf(),
    val type: Int? = 0,
    val url: String? = ""
)
