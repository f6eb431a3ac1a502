package app.center.event

/**
 * The player cancelled the download of a game.
 */
class GameStopDownloadEvent(val gameId: Int)
