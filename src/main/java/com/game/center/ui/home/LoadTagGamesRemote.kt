package com.game.center.ui.home

import com.game.center.net.model.BaseResponse
import com.game.center.net.model.TagGamesModel

/**
 * Forwards only the response data; the callback must handle null.
 */
fun loadTagGamesRemote(function: (TagGamesModel?) -> Unit, it: BaseResponse<TagGamesModel>) {
    function(it.data)
}
