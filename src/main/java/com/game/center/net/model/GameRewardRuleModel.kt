/*
 * Holds a game's reward rule, with two switches and a required play length, and is Serializable so
 * it can be passed as one object.
 */
package com.game.center.net.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GameRewardRuleModel(
        var can_be_reward: Int? = 0,
        var need_play_timelen: Int? = 0,
        var reward_switch: Int? = 0
) : Serializable
