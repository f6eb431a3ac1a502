/*
 * Holds one user's ranking entry with score, rank and prize; only head_img, nick_name and sex can
 * be reassigned after construction.
 */
package com.game.center.net.model

data class SelfRanking(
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
