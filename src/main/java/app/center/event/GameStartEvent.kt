package app.center.event

/**
 * A game is about to start (its start interstitial is done).
 */
class GameStartEvent
