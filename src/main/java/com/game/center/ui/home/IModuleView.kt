/*
 * A row implements IModuleView to receive loaded games, and may add IHomePageView and IVideoLayout
 * for teardown and video control. ISimpleModuleView gives both bindings empty bodies, so a row
 * overrides only the one it uses and the other call is ignored.
 */
package com.game.center.ui.home

import com.cylerix.android.base.net.model.ModuleGamesModel
import com.game.center.net.model.ModuleConfig
import com.game.center.net.model.Tag
import com.game.center.net.model.TagGamesModel

/**
 * A home feed row that shows the games of a module or of a tag.
 */
interface IModuleView {
    fun bindModuleGamesData(moduleGamesModel: ModuleGamesModel, moduleConfig: ModuleConfig)

    fun bindTagGamesData(tag: Tag, tagGamesModel: TagGamesModel)
}

/**
 * A row that shows only one of the two: the other binding does nothing.
 */
interface ISimpleModuleView : IModuleView {
    override fun bindModuleGamesData(moduleGamesModel: ModuleGamesModel, moduleConfig: ModuleConfig) {
    }

    override fun bindTagGamesData(tag: Tag, tagGamesModel: TagGamesModel) {
    }
}

/**
 * A row that frees what it holds when the home tab goes away.
 */
interface IHomePageView {
    fun onDestroy()
}

/**
 * A row that plays game videos while it is on screen.
 */
interface IVideoLayout {
    fun startPlay()

    fun finishPlay()
}
