package app.center.event

import com.cylerix.android.base.net.model.GameItem

/**
 * A game picked on the player's recommend wall: position is the click code (7 from the wall, 5 otherwise).
 */
class GameItemEvent(val position: Int, val gameItem: GameItem)
