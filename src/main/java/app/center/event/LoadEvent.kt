package app.center.event

/**
 * A game's package starts loading.
 */
class LoadEvent
