/*
 * Loads paged game lists, either the general ranked list or one filtered by a tag id, and
 * publishes each page to observers through LiveData. The two launch functions run in
 * viewModelScope, set the shared loading flag in GameDataUtil, and call a suspend fetcher that
 * switches to the IO dispatcher. On success, a fetcher posts an UpdateGames holding the page's
 * items and the next-page state to gamesLD. It reports connectivity and request failures through
 * netErrorLd.
 */
package com.game.center.ui.game

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.GameApiClient
import com.cylerix.android.base.net.model.GameItem
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.TagGamesModel
import com.game.center.ui.base.BaseViewModel
import com.game.center.utils.GameDataUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HotGameFragmentVM : BaseViewModel() {
    companion object {
        const val FIRST_TAG_TYPE = "FIRST_TAG_TYPE"
        const val SECOND_TAG_TYPE = "SECOND_TAG_TYPE"
        const val THIRD_TAG_TYPE = "THIRD_TAG_TYPE"
        const val ALL_TAG_TYPE = "ALL_TAG_TYPE"
    }
    val TAG = "HotGameFragmentVM"
    /**
     * Receives a fresh UpdateGames for each successful page. Values are posted from the IO
     * dispatcher, which is why the fetchers use postValue.
     */
    val gamesLD = MutableLiveData<UpdateGames>()
    /**
     * Set to true when the device reports no connection or the request throws, and set to false
     * after a successful page. A non-zero response code leaves it unchanged.
     */
    val netErrorLd = MutableLiveData<Boolean>()

    fun getGameListByPage(page: Int = 1, ranklistType: Int = 2) {
        viewModelScope.launch {
            try {
                // The flag is cleared in finally, so it is reset even when the fetch throws. The
                // catch swallows the exception so it does not escape the launched coroutine.
                GameDataUtil.instance.loading = true
                Log.d(TAG, "getGameListByPage: getAllGameListByPage start ...")
                getAllGameListByPage(page, ranklistType)
            }catch (e: Exception) {
                Log.d(TAG, "getGameListByPage: has error")
            }
            finally {
                Log.d(TAG, "getGameListByPage: getAllGameListByPage finally ...")
                GameDataUtil.instance.loading = false
            }
        }
    }

    fun getGameListByPageAndTagId(tagId: Int, page: Int = 1, ranklistType: Int = 2) {
        viewModelScope.launch {
            try {
                GameDataUtil.instance.loading = true
                getGameListByTagId(tagId, page, ranklistType)
            }catch (e: Exception) {
                Log.d(TAG, "getGameListByPage: has error")
            }
            finally {
                GameDataUtil.instance.loading = false
            }
        }
    }

    /**
     * Returns true only when the response code is 0. In that case gamesLD and netErrorLd are both
     * posted before returning.
     */
    suspend fun getAllGameListByPage(page: Int = 1, ranklistType: Int = 2): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // This check only posts the error flag and does not return. The request still
                // runs, and if it succeeds, netErrorLd is posted false again.
                if (!NetworkUtils.isConnected()) {
                    netErrorLd.postValue(true)
                }
                Log.d(TAG, "getAllGameList: ranklistType is $ranklistType")
                val map = mapOf("page" to page, "ranklist_type" to ranklistType)
                val response: BaseResponse<TagGamesModel> = GameApiClient.getGames(map)
                if (response.code == 0) {
                    val updateGames = UpdateGames()
                    response.data.game_items?.let { gameItems ->
                        Log.d(TAG, "getAllGameList: size is ${gameItems.size}")
                        updateGames.games.addAll(gameItems)
                    }
                    val nextPage = response.data.next_page
                    Log.d(TAG, "getAllGameList: page is $page and nextPage is $nextPage")
                    // The server echoes the current page when there is nothing more to load
                    if (nextPage != null) {
                        // For example, page 3 with next_page 4 gives true, and page 3 with
                        // next_page 3 gives false. A null next_page leaves the default of false.
                        updateGames.hasNextPage = page != nextPage
                    }
                    gamesLD.postValue(updateGames)
                    netErrorLd.postValue(false)
                    return@withContext true
                }
                else {
                    // A non-zero code returns false without posting to either LiveData, so
                    // observers see no update at all.
                    return@withContext false
                }
            }catch (e: Exception) {
                // Any exception from the request or from reading the response lands here, then
                // falls through to return false.
                netErrorLd.postValue(true)
            }
            return@withContext false
        }
    }

    /**
     * Works the same as getAllGameListByPage, except that it adds tag_id to the query and calls
     * the tag endpoint.
     */
    suspend fun getGameListByTagId(tagId: Int, page: Int = 1, ranklistType: Int = 2): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                Log.d(TAG, "getAllGameList: ranklistType is $ranklistType")
                if (!NetworkUtils.isConnected()) {
                    netErrorLd.postValue(true)
                }
                val map = mapOf("tag_id" to tagId, "page" to page, "ranklist_type" to ranklistType)
                val response: BaseResponse<TagGamesModel> = GameApiClient.getTagGames(map)
                if (response.code == 0) {
                    val updateGames = UpdateGames()
                    response.data.game_items?.let { gameItems ->
                        Log.d(TAG, "getAllGameList: size is ${gameItems.size}")
                        updateGames.games.addAll(gameItems)
                    }
                    val nextPage = response.data.next_page
                    Log.d(TAG, "getAllGameList: page is $page and nextPage is $nextPage")
                    // The server echoes the current page when there is nothing more to load
                    if (nextPage != null) {
                        updateGames.hasNextPage = page != nextPage
                    }
                    gamesLD.postValue(updateGames)
                    netErrorLd.postValue(false)
                    return@withContext true
                }
                else {
                    return@withContext false
                }
            }catch (e: Exception) {
                netErrorLd.postValue(true)
            }
            return@withContext false
        }
    }

    /**
     * Each fetch builds a new instance, so observers never share a list across pages.
     */
    inner class UpdateGames {
        var hasNextPage: Boolean = false
        var games: ArrayList<GameItem> = ArrayList<GameItem>()
        override fun toString(): String {
            return "UpdateGames(hasNextPage=$hasNextPage, games=$games)"
        }
    }
}
