package app.center.event

/**
 * A game's package failed to download or unzip.
 */
class GameLoadingException(val gameId: String, val message: String)
