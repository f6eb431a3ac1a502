package app.center.event

import com.cylerix.android.base.net.model.GameItem

/**
 * The new games of a tag slot ("ALL_TAG_TYPE" with tag id -1000 for all games), as HotGamesEvent for hot ones.
 */
data class NewGamesEvent(val games: ArrayList<GameItem>, val type: String, val tagId: Int)
