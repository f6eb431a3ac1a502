/*
 * Pairs a nullable RecommendPlayerModel list with a mutable, nullable next_req_msg_seq.
 */
package com.game.center.net.model

import java.io.Serializable

data class RecommendPlayerResModel(
    val msg_list: ArrayList<RecommendPlayerModel>? = null,
    var next_req_msg_seq: Int? = 0
) : Serializable
