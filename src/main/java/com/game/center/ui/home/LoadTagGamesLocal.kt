package com.game.center.ui.home

import com.game.center.net.model.TagGamesModel

/**
 * Forwards cached tag games as given, including null.
 */
fun loadTagGamesLocal(function: (TagGamesModel?) -> Unit, it: TagGamesModel?) {
    function(it)
}
