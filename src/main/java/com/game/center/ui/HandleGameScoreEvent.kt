/*
 * Shows the score dialog for a game record event, only when its from value is 2, with the event's
 * game, points and score model.
 */
package com.game.center.ui

import app.ui.dialog.GameScoreDialog
import app.center.event.GameRecordEvent

fun GameWebViewActivity.handleGameScoreEvent(event: GameRecordEvent) {
    if (event.from == 2) {
        val dialog = GameScoreDialog(
            event.gameItem,
            event.point,
        )
        dialog.setScoreModel(event.rgGetInfoModel)
        dialog.show(supportFragmentManager, GameScoreDialog::class.java.simpleName)
    }
}
