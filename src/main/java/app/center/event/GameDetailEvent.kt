package app.center.event

import com.cylerix.android.base.net.model.GameItem

/**
 * Asks for the detail of a game.
 */
class GameDetailEvent(val gameItem: GameItem)
