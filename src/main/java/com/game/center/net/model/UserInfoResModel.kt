/*
 * Wraps user info; its toString returns Any's default text, not the field values.
 */
package com.game.center.net.model

data class UserInfoResModel(
    var user_info: UserInfoModel? = null
) {
    override fun toString(): String {
        return super.toString()
    }
}
