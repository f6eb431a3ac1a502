package app.center.event

/**
 * A CP ad's state: width is the ad type (2 interstitial, 4 rewarded), height the step (0 shown,
 * 1 closed, 2 rewarded, 3 clicked).
 */
class DimensionEvent(val width: Int, val height: Int)
