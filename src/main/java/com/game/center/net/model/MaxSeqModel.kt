package com.game.center.net.model

import java.io.Serializable

/**
 * max {"max_msg_seq":1100,"uin":123456789}
 */
data class MaxSeqModel(
    val max_msg_seq: Int? = 0L.toInt(),
    var uin: Int? = 0L.toInt()
) : Serializable {

}
