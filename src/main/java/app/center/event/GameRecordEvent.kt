package app.center.event

import com.cylerix.android.base.net.model.GameItem
import com.game.center.net.model.RGGetInfoModel

/**
 * A game ended with a best score (point) worth telling the player about.
 */
class GameRecordEvent(val from: Int, val rgGetInfoModel: RGGetInfoModel?, val gameItem: GameItem, val point: Int)
