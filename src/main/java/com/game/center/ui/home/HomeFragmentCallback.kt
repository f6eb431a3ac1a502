/*
 * Rows ask the home tab for data through these calls; the results come back through the passed
 * function, not through a return value.
 */
package com.game.center.ui.home

import com.cylerix.android.base.net.model.ModuleGamesModel
import com.game.center.net.model.ModuleConfig
import com.game.center.net.model.TagGamesModel

/**
 * What the home feed's rows ask of the home tab: the games of a module or a tag.
 */
interface HomeFragmentCallback {
    fun loadModuleGamesById(moduleConfig: ModuleConfig, id: Int, function: (data: ModuleGamesModel) -> Unit)

    fun loadTagGamesById(id: Int, function: (data: TagGamesModel) -> Unit)
}
