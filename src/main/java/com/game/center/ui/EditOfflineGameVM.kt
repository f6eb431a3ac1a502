/*
 * Deletes a batch of downloaded-game records from the local database on an IO coroutine, then
 * posts a RefreshEvent so subscribers can reload.
 */
package com.game.center.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.db.DownloadGameBean
import app.center.event.RefreshEvent
import app.util2.EventBusUtils
import com.game.center.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditOfflineGameVM : BaseViewModel() {
    val TAG = "EditOfflineGameVM"

    fun deleteGames(datas: List<DownloadGameBean>) {
        viewModelScope.launch(Dispatchers.IO) {

            // The DAO's return value is only logged and never checked.
            var result = AppDataBase.getInstance().downloadGameDao()
                    .deleteDownloadGames(datas)
            Log.d(TAG, "deleteGames: result is ${result}")

            // Posted only after the delete call returns, whatever its result, so listeners that
            // reload then read the post-delete data.
            EventBusUtils.post(RefreshEvent())
        }
    }
}
