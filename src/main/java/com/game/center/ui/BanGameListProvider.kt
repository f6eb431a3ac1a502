/*
 * Returns the configured banned-game list, falling back to an empty list.
 */
package com.game.center.ui

import app.gamecenter.util.ConfigHelper

object BanGameListProvider : Function0<List<String>> {
    override fun invoke(): List<String> {
        return ConfigHelper.instance.banGameList ?: ArrayList()
    }

}
