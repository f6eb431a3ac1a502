/*
 * Reports show and play of the first recommended game under "/recommend". Play also ends the
 * current game and clears web view data, then posts the first item as a click event and finishes
 * the activity. Home defers to the activity.
 */
package com.game.center.ui

import app.ui.dialog.GameRecommendDialog
import app.center.event.GameItemClickEvent
import app.util2.EventBusUtils
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.utils.EvaluateUtil

class RecommendDialogListener(
    private val activity: GameWebViewActivity
) : GameRecommendDialog.GameRecommendListener {

    /**
     * Read once at construction, so later changes to the recommend model do not change the
     * reported id.
     */
    private var firstGameId: Int? =
        activity.mRecommendModel?.game_items?.get(0)?.game_id

    override fun onDismiss() {

    }

    override fun onPlayClick() {
        firstGameId?.let { id ->
            GameShowClickEvent.reportClick("/recommend", id)
        }

        activity. gameOverAction()
        activity.clearNewWebViewData(false, false)
        val gameItem = activity.mRecommendModel?.game_items?.get(0)
        if (gameItem != null) {
            EventBusUtils.post(GameItemClickEvent(5, gameItem))
            EvaluateUtil.setRating(-123456)
            activity.finish()
        }
    }

    override fun onHomeClick() {
        activity.homeClickHandle()
    }

    override fun onShow() {
        firstGameId?.let { id ->
            GameShowClickEvent.reportShowByName("/recommend", id)
        }
    }
}
