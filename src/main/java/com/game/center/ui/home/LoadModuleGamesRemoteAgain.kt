package com.game.center.ui.home

import com.cylerix.android.base.net.model.ModuleGamesModel
import com.game.center.net.model.BaseResponse

fun loadModuleGamesRemoteAgain(function: (ModuleGamesModel?) -> Unit, it: BaseResponse<ModuleGamesModel>) {
    // Same as the first remote load: only the response data, possibly null.
    function(it.data)
}
