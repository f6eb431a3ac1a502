package com.game.center.net.model

/**
 * 签到模型
 * @get 获取属性
 * @constructor 设置属性默认值
 */
data class Signin(
    val day_idx: Int? = 0,
    val points: Int? = 0,
    val signin_time: Int? = 0
)
