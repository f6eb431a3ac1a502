/*
 * Generic envelope pairing a required typed payload with code, message and request id.
 */
package com.game.center.net.model

data class BaseResponse<T>(
    var code: Int = 0,
    var message: String = "",
    var data: T,
    var request_id: String = ""
)
