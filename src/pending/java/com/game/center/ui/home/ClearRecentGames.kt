package com.game.center.ui.home

fun clearRecentGames(fragment: HomeFragment) {
    // Null clears the shown recent games; the header stays attached.
    fragment.layoutRecentGames?.setData(null)
}
