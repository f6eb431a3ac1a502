/*
 * Carries one interaction record; game_icon, head_img and interaction_time are non-null, so
 * missing values fall back to defaults.
 */
package com.game.center.net.model

import java.io.Serializable

data class RecommendPlayerModel(
    val game_icon:String ="",
    var sex: Int? = 0,
    val head_img: String = "",
    val interaction_time: Long = 0L,
    val game_id: Int? = 0,
    val interaction_type: Int? = 0,
    val nick_name: String? = "",
    val msg_sender_uin: Int? = 0
) : Serializable
