package app.center.event

/**
 * Download progress of a game's package (0 to 1).
 */
class GameLoadingEvent(val gameId: String, val progress: Double)
