package com.game.center.ui.game

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.GameApiClient
import com.cylerix.android.base.net.model.GameItem
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.ui.base.BaseViewModel
import com.game.center.utils.GameDataUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsGameFragmentVM : BaseViewModel() {
    val TAG = "NewsGameFragmentVM"
    /**
     * Receives one UpdateGames per successful response, posted from the IO thread, so observers
     * see only the latest page if several arrive before the main thread runs.
     */
    val gamesLD: MutableLiveData<UpdateGames> = MutableLiveData()
    /**
     * Set to true when the device looks offline or the request throws, and set to false after a
     * response with code 0.
     */
    val netErrorLd: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Holds one page of results; hasNextPage keeps its false default whenever the server sends no
     * next_page.
     */
    inner class UpdateGames {
        var hasNextPage = false
        var games = ArrayList<GameItem>()
        override fun toString(): String {
            return "UpdateGames(hasNextPage=$hasNextPage, games=$games)"
        }
    }

    /**
     * Runs on Dispatchers.IO and returns true only for a response with code 0. A non-zero code
     * returns false without posting to either LiveData, and any exception posts a network error
     * and returns false.
     */
    suspend fun getAllGameListByPage(
        page: Int = 1,
        ranklistType: Int = 1
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // Being offline only flags the error; the request is still attempted, and a later
            // success posts false again.
            if (!NetworkUtils.isConnected()) {
                netErrorLd.postValue(true)
            }

            Log.d(
                GameDataUtil.instance.TAG,
                "getAllGameList: ranklistType is $ranklistType"
            )
            val params: MutableMap<String, Any?> = mutableMapOf(
                "page" to page,
                "ranklist_type" to ranklistType
            )
            val result = GameApiClient.getGames(params)
            if (result.code == 0) {
                val updateGames = UpdateGames()
                // A null game_items still produces a posted UpdateGames, just with an empty list.
                val games = result.data.game_items
                if (games != null) {
                    Log.d(TAG, "getAllGameList: size is ${games.size}")
                    updateGames.games.addAll(games)
                }
                val nextPage = result.data.next_page
                Log.d(TAG, "getAllGameList: page is $page and nextPage is $nextPage")
                // A next page equal to the current one marks the last page
                if (nextPage != null && page == nextPage) {
                    updateGames.hasNextPage = false
                } else if (nextPage != null) {
                    updateGames.hasNextPage = true
                }
                // The games are posted before the error flag is cleared, the reverse of the order
                // used in getGameListByTagId.
                gamesLD.postValue(updateGames)
                netErrorLd.postValue(false)
                return@withContext true
            }
            return@withContext false
        } catch (e: Exception) {
            netErrorLd.postValue(true)
            return@withContext false
        }
    }

    /**
     * Fire-and-forget wrapper that discards the Boolean result. It marks GameDataUtil as
     * refreshing while the request is in flight.
     */
    fun getGameListByPage(page: Int = 1, ranklistType: Int = 1) {
        viewModelScope.launch {
            try {
                GameDataUtil.instance.refreshing = true
                getAllGameListByPage(page, ranklistType)
            } catch (e: Exception) {
                Log.d(TAG, "getGameListByPage: has error")
            } finally {
                // Runs on success, failure and cancellation, so the shared refreshing flag is
                // never left set by this call.
                GameDataUtil.instance.refreshing = false
            }
        }
    }

    /**
     * Same wrapper as getGameListByPage, but it loads a single tag's games and logs the same
     * message on error.
     */
    fun getGameListByPageAndTagId(tagId: Int, page: Int = 1, ranklistType: Int = 1) {
        viewModelScope.launch {
            try {
                GameDataUtil.instance.refreshing = true
                getGameListByTagId(tagId, page, ranklistType)
            } catch (e: Exception) {
                Log.d(TAG, "getGameListByPage: has error")
            } finally {
                GameDataUtil.instance.refreshing = false
            }
        }
    }

    /**
     * Mirrors getAllGameListByPage, but it adds tag_id to the query and calls getTagGames. Results
     * go to the same gamesLD, so observers cannot tell which request a page came from.
     */
    suspend fun getGameListByTagId(
        tagId: Int,
        page: Int = 1,
        ranklistType: Int = 1
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            if (!NetworkUtils.isConnected()) {
                netErrorLd.postValue(true)
            }

            Log.d(
                GameDataUtil.instance.TAG,
                "getAllGameList: ranklistType is $ranklistType"
            )
            val params: MutableMap<String, Any?> = mutableMapOf(
                "tag_id" to tagId,
                "page" to page,
                "ranklist_type" to ranklistType
            )
            val result = GameApiClient.getTagGames(params)
            if (result.code == 0) {
                val updateGames = UpdateGames()
                val games = result.data.game_items
                if (games != null) {
                    Log.d(TAG, "getAllGameList: size is ${games.size}")
                    updateGames.games.addAll(games)
                }
                val nextPage = result.data.next_page
                Log.d(TAG, "getAllGameList: page is $page and nextPage is $nextPage")
                // A next page equal to the current one marks the last page
                if (nextPage != null && page == nextPage) {
                    updateGames.hasNextPage = false
                } else if (nextPage != null) {
                    updateGames.hasNextPage = true
                }
                // Here the error flag is cleared before the games are posted.
                netErrorLd.postValue(false)
                gamesLD.postValue(updateGames)
                return@withContext true
            }
            return@withContext false
        } catch (e: Exception) {
            netErrorLd.postValue(true)
            return@withContext false
        }
    }

    companion object {
        const val ALL_TAG_TYPE = "ALL_TAG_TYPE"
        const val FIRST_TAG_TYPE = "FIRST_TAG_TYPE"
        const val SECOND_TAG_TYPE = "SECOND_TAG_TYPE"
        const val THIRD_TAG_TYPE = "THIRD_TAG_TYPE"
    }
}
