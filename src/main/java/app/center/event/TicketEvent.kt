package app.center.event

/**
 * A choice on a game's recommend wall: 1 shows more games, 2 goes back home.
 */
class TicketEvent(val ticket: Int)
