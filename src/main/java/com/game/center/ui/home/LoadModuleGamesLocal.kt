package com.game.center.ui.home

import com.cylerix.android.base.net.model.ModuleGamesModel

/**
 *  加载缓存数据: 模块游戏
 */
fun loadModuleGamesLocal(function: (ModuleGamesModel?) -> Unit, it: ModuleGamesModel?) {
    // Passes the cached model straight through; null reaches the callback unchanged.
    function(it)
}
