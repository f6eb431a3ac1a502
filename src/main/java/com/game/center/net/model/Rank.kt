/*
 * Holds one ranked entry's score and prize data; every field is nullable, defaulting to zero or
 * empty.
 */
package com.game.center.net.model

data class Rank(
    val can_be_receive: Int? = 0,
    var head_img: String? = "",
    var nick_name: String? = "",
    val prize_type: Int? = 0,
    val prize_value: Int? = 0,
    val ranking: Int? = 0,
    val score: Int? = 0,
    var sex: Int? = 0,
    val uin: Int? = 0
)
