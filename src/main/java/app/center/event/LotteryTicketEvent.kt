package app.center.event

import com.game.center.net.model.RewardInfoRes

/**
 * The lottery tickets the player has after a reward.
 */
class LotteryTicketEvent(val data: RewardInfoRes)
