package app.center.event

/**
 * The player collected a lottery reward.
 */
class RewardReceivedEvent
