/*
 * is_funny and is_like stay mutable after creation; sex defaults to 1, unlike the zero defaults
 * elsewhere.
 */
package com.game.center.net.model

import java.io.Serializable

data class RecommendUser(
    var is_funny: Int? = 0,
    var is_like: Int? = 0,
    val sex: Int? = 1,
    val head_img: String? = "",
    val nick_name: String? = "",
    val evaluate_content: String? = "",
    val recommend_uin: Int? = 0
) : Serializable
