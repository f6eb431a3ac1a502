/*
 * Loads the most recent games from the app database's recent-game DAO on the IO dispatcher and
 * publishes them through LiveData, first when initData runs and again on each call to
 * updateRecentGames.
 */
package com.game.center.ui.mine

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.db.RecentGameBean
import com.game.center.ui.base.BaseViewModel
import app.data.dao.RecentGameDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineFragmentVM : BaseViewModel() {

    /**
     * Holds null rather than an empty list when there are no recent games, so observers must
     * handle null.
     */
    val recentGames = MutableLiveData<List<RecentGameBean>>()

    override fun initData(intent: Bundle?) {
        super.initData(intent)
        updateRecentGames()
    }

    fun updateRecentGames() {
        viewModelScope.launch(Dispatchers.IO) {
            val dao: RecentGameDao = AppDataBase.getInstance().recentGameDao()
            val list = dao.queryMostRecent()
            if (list.isNotEmpty()) {
                // postValue is used because this runs off the main thread, where setValue would
                // throw.
                recentGames.postValue(list)
            } else {
                recentGames.postValue(null)
            }
        }
    }
}
