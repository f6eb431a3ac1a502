package app.center.event

/**
 * The network came up (1) or went down (2).
 */
class CoinEvent(val value: Int)
