package app.center.event

/**
 * The player's points after they changed.
 */
class PointEvent(val point: Int)
