package com.game.center.ui.home

import com.cylerix.android.base.db.RecentGameBean
import app.game.center.databinding.FragmentHomeBinding

fun updateRecentGames(fragment: HomeFragment, recentList: List<RecentGameBean>) {
    // Adds the header only when it has no parent, so repeated updates never add it twice.
    if (fragment.layoutRecentGames.parent == null) {
        fragment.homePageAdapter?.addHeaderView(fragment.layoutRecentGames, 0)
    }
    // Passes a copy of the list to setData.
    fragment.layoutRecentGames?.setData(recentList.toList())
    // Scrolls to the top only on the first update.
    if (!fragment.hasInitRecent) {
        fragment.hasInitRecent = true
        (fragment.v as FragmentHomeBinding).recyclerView.scrollToPosition(0)
    }
}
