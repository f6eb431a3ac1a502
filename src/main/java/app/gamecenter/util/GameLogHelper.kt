/*
 * Holds two compile-time tag strings, inlined wherever they are used.
 */
package app.gamecenter.util

/**
 * Log tags of the game center's ad logs.
 */
object GameLogHelper {
    const val adTag = "GameCenterAd"
    const val tag = "GameCenter"
}
