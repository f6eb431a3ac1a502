/*
 * Holds one game's listing data as nullable mutable fields with non-null defaults, and is
 * Serializable so ModuleGamesModel can write it whole into a Parcel. Equality and hashing look
 * only at game_id, so two items with the same id but different names compare equal and collapse
 * into one entry in sets or map keys.
 */
package com.cylerix.android.base.net.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GameItem(
    var app_store_id: String? = "",
    var cover_urls: List<String>? = emptyList(),
    var game_desc: String? = "",
    var game_id: Int? = 0,
    var icon_url: String? = "",
    var play_user_count: Int? = 0,
    var name: String? = "",
    var pack_name: String? = "",
    var release_time: Int? = 0,
    var screen_shot_urls: List<String>? = emptyList(),
    var tag_id_list: List<Int>? = emptyList(),
    var tag_list: List<String>? = emptyList(),
    var type: Int? = 0,
    var url: String? = "",
    var video_url: String? = "",
    var video_banner_url: String? = "",
    var c: String? = "",
    var screen_orientation: Int? = 0,
    var full_offline: Int? = 0,
    var grade: String? = "",
    var level: Int? = 0,
    var in_app_game: Int? = 0,
    var download_url: String? = "",
    var zip_size: String? = ""
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (GameItem::class.java != other?.javaClass) return false

        other as GameItem

        if (game_id != other.game_id) return false

        return true
    }

    override fun hashCode(): Int {
        // A null game_id hashes to 0, which stays consistent with equals, where two null ids count
        // as equal.
        return game_id ?: 0
    }
}
