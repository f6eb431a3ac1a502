/*
 * Carries a list of recommended users and an Int scene code that defaults to HOME_SCENES and,
 * being a var, can be changed after construction.
 */
package com.game.center.net.model

import java.io.Serializable
import java.util.ArrayList

data class UserRecommendGameModel(
    val user_recommend_game_list: ArrayList<RecommendUserModel>? = null,
    var scenes:Int = HOME_SCENES
):Serializable{
    // scenes is left out of the printed form
    override fun toString(): String {
        return "UserRecommendGameModel(user_recommend_game_list=$user_recommend_game_list)"
    }

    /**
     * Scene codes for the scenes field; since it is a plain Int, nothing limits it to these two
     * values.
     */
    companion object{
        const val HOME_SCENES =1
        const val PLAYER_RECOMMEND_PAGE_SCENES =2
    }
}
