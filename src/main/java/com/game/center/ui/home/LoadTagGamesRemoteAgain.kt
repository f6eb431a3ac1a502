package com.game.center.ui.home

import com.game.center.net.model.BaseResponse
import com.game.center.net.model.TagGamesModel

/**
 * Repeats the remote forwarding; data may be null.
 */
fun loadTagGamesRemoteAgain(function: (TagGamesModel?) -> Unit, it: BaseResponse<TagGamesModel>) {
    function(it.data)
}
