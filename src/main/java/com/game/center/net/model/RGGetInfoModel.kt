/*
 * Carries the details of a ranked game, with every field nullable and given a default so a partial
 * payload still builds an object; being Serializable, it can be passed whole, nested GameItem
 * included.
 */
package com.game.center.net.model

import com.cylerix.android.base.net.model.GameItem
import java.io.Serializable

data class RGGetInfoModel(
    val desc: String? = "",
    val end_time: Int? = 0,
    val game: GameItem? = GameItem(),
    var has_final_prize: Int? = 0,
    var has_group_prize: Int? = 0,
    val img: String? = "",
    val is_involved_final: Int? = 0,
    val rankedgame_switch: Int? = 0,
    val group_end_time: Long? = 0,
    val sys_time: Long? = 0,
    val situation: Int? = 0,
    val start_time: Int? = 0,
    val title: String? = ""
) : Serializable {
    /**
     * Prints all thirteen fields in declaration order.
     */
    override fun toString(): String {
        return "RGGetInfoModel(desc=$desc, end_time=$end_time, game=$game, has_final_prize=$has_final_prize, has_group_prize=$has_group_prize, img=$img, is_involved_final=$is_involved_final, rankedgame_switch=$rankedgame_switch, group_end_time=$group_end_time, sys_time=$sys_time, situation=$situation, start_time=$start_time, title=$title)"
    }
}
