package com.syvitia.android.gamecenter.web.model

/**
 * 用户游戏配置
 * total_points 总积分
 * draw_lottery_tickets 抽奖券总数
 */
data class JsUserConfigParam(
    val draw_lottery_tickets: Int? = 0,
    val total_points: Int? = 0
)
