/*
 * Holds a user's avatar, nickname and sex code, with the sex code defaulting to 1.
 */
package com.game.center.net.model

data class UserInfoModel(
    val head_img: String? = "",
    val nick_name: String? = "",
    val sex: Int? = 1
) {
    override fun toString(): String {
        return "UserInfoModel(head_img=$head_img, nick_name=$nick_name),sex=$sex)"
    }
}
