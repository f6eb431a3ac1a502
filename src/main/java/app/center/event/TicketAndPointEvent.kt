package app.center.event

/**
 * The player's lottery tickets and points after a reward.
 */
class TicketAndPointEvent(val ticket: Int, val point: Int)
