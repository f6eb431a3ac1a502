/*
 * Payload for opening a game: rgGetInfoModel defaults to null and state to false, while fromHome
 * and isInRecommendActivity can be set after construction.
 */
package app.center.event

import com.cylerix.android.base.net.model.GameItem
import com.game.center.net.model.RGGetInfoModel

/**
 * A click that opens a game: from tells where it came from, state asks to open it at once.
 */
class GameItemClickEvent(
    val from: Int,
    val gameItem: GameItem,
    val rgGetInfoModel: RGGetInfoModel? = null,
    var state: Boolean = false
) {
    var fromHome = false
    var isInRecommendActivity = false
}
