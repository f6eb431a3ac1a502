package app.center.event

import com.game.center.net.model.GameOverModel

/**
 * The server's answer to a game's end: points and tickets earned.
 */
class GameOverEvent(val gameOverModel: GameOverModel)
