/*
 * Serializable page of recommended users for a game; next_page defaults to 1.
 */
package com.game.center.net.model

import java.io.Serializable

data class MoreUserRecommendGameModel(
        val recommend_user_list: ArrayList<RecommendUser>? = null,
        var next_page: Int = 1,
        var game_id: Int = 0

) : Serializable
