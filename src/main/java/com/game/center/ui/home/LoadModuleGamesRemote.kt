package com.game.center.ui.home

import com.cylerix.android.base.net.model.ModuleGamesModel
import com.game.center.net.model.BaseResponse

fun loadModuleGamesRemote(function: (ModuleGamesModel?) -> Unit, it: BaseResponse<ModuleGamesModel>) {
    // Hands only the response data onward, which may be null.
    function(it.data)
}
