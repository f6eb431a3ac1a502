package app.center.event

/**
 * An in-game banner ad's state; index 1 means a banner is ready to show.
 */
class IndexEvent(val index: Int)
