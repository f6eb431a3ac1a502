package com.game.center.net.model

/**
 * 签到历史记录模型
 * @get 获取属性
 * @constructor 设置属性默认值
 */
data class SigninRecordModel(
    val can_be_signin: Int? = 0,
    val cur_day_idx: Int? = 0,
    val draw_lottery_tickets: Int? = 0,
    val get_points: Int? = 0,
    val next_signin_time: Int? = 0,
    val signins: List<Signin>? = emptyList(),
    val sys_time: Int? = 0,
    val user_points_info: UserPointsInfo? = UserPointsInfo()
)
