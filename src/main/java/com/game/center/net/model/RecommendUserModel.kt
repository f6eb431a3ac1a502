package com.game.center.net.model

import com.cylerix.android.base.net.model.GameItem
import java.io.Serializable

/**
 * The data class equality and hashCode still include isShowUserMore; only toString drops it.
 * recommend_user_list defaults to null rather than an empty list.
 */
data class RecommendUserModel(
    val recommend_user_count: Int? = 0,
    val recommend_user_list: ArrayList<RecommendUser>? = null,
    val game: GameItem? = null,
    var isShowUserMore: Boolean = true,
) : Serializable {
    // isShowUserMore is a UI flag and is left out of the text form
    override fun toString(): String =
        "RecommendUserModel(recommend_user_count=$recommend_user_count, recommend_user_list=$recommend_user_list, game=$game)"
}
