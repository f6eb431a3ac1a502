/*
 * Posts a fetched recommended item as a click event, then finishes the activity; a null item is
 * ignored.
 */
package com.game.center.ui

import app.center.event.GameItemClickEvent
import app.util2.EventBusUtils
import com.cylerix.android.base.net.model.GameItem

class OpenPageGameItemCallback(
    private val activity: GameWebViewActivity
) : Function1<GameItem?, Unit> {
    override fun invoke(it: GameItem?) {
        if (it == null) return
        EventBusUtils.post(GameItemClickEvent(5, it))
        activity.finish()
    }
}
