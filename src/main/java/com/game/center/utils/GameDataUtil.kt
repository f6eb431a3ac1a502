/*
 * Keeps in-memory game lists, fetches paged game lists from GameApiClient into lists the caller
 * owns, and buffers show and click records offline in MMKV under the key OFFLINE_SAVE_GAMES.
 * saveOfflineGame appends to the stored record and getOfflineGame reads it back. When a network is
 * connected, uploadOfflineGame reports every stored entry and then overwrites the record with an
 * empty one. Saving and uploading run in coroutines launched on the IO dispatcher, so callers
 * return before that work finishes.
 */
package com.game.center.utils

import android.util.Log
import app.model.GameApiClient
import app.util.MmkvHelper
import com.cylerix.android.base.net.model.GameItem
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.OfflineSaveGame
import com.game.center.net.model.Tag
import com.game.center.net.model.TagGamesModel
import com.game.center.statistics.event.GameShowClickEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

object GameDataUtil {
    val TAG = GameDataUtil::class.java.name
    // Callers reach the holder as GameDataUtil.instance.
    val instance get() = this
    var loading = false
    var refreshing = false
    var uploading = false

    val hotGames =  ArrayList<GameItem>()
    var newGames = ArrayList<GameItem>()
    val topGames = ArrayList<GameItem>()

    var tagGames = ArrayList<GameItem>()

    val showGames = ArrayList<GameItem>()
    var clickGames = ArrayList<GameItem>()
    val searchGames = ArrayList<GameItem>()
    var ranklistGames = ArrayList<GameItem>()


    /**
     * Clears every list in place rather than reassigning it, so anyone holding a reference sees it
     * empty.
     */
    fun clearAll() {
        hotGames.clear()
        newGames.clear()
        topGames.clear()
        tagGames.clear()
        showGames.clear()
        clickGames.clear()
        searchGames.clear()
        ranklistGames.clear()
    }

    /**
     * Runs on the IO dispatcher and appends the page's items to allGames, which the caller owns.
     * It returns true whenever the server code is 0, even if game_items is null and nothing was
     * added. It returns false for any other code or any thrown exception. next_page is only
     * logged, so deciding whether to request page + 1 is left to the caller.
     */
    suspend fun getAllGameList(page:Int, ranklistType: Int, allGames:ArrayList<GameItem>) : Boolean = withContext(Dispatchers.IO){
        try {
            Log.d(TAG, "getAllGameList: ranklistType is ${ranklistType}")
            val result = GameApiClient.getGames(
                mapOf(
                    "page" to page,
                    "ranklist_type" to ranklistType
                )
            )
            if (result.code == 0){
                result.data.game_items?.apply {
                    Log.d(TAG, "getAllGameList: size is ${size}")
                    allGames.addAll(this)
                }

                val nextPage = result.data.next_page

                Log.d(TAG, "getAllGameList: page is ${page} and nextPage is ${nextPage}")
                true
            }else{
                false
            }
        }catch (e:Exception){
            false
        }
    }

    /**
     * Follows the same flow as getAllGameList with tag_id added to the request; its first log line
     * reuses that method's name.
     */
    suspend fun getGameListByTagId(tagId:Int, page: Int, ranklistType: Int, allGames:ArrayList<GameItem>) : Boolean = withContext(Dispatchers.IO){
        try {
            Log.d(TAG, "getAllGameList: ranklistType is ${ranklistType}")
            val result = GameApiClient.getTagGames(
                mapOf(
                    "tag_id" to tagId,
                    "page" to page,
                    "ranklist_type" to ranklistType
                )
            )
            if (result.code == 0){
                result.data.game_items?.apply {
                    Log.d(TAG, "getGameListByTagId: size is ${size}")
                    allGames.addAll(this)
                }

                val nextPage = result.data.next_page

                Log.d(TAG, "getGameListByTagId: page is ${page} and nextPage is ${nextPage}")
                true
            }else{
                false
            }
        }catch (e:Exception){
            false
        }
    }

    fun uploadOfflineGame() {
        // Each call starts a new MainScope coroutine on IO and returns at once. When offline
        // nothing happens, and the stored record waits for a later call made while connected.
        MainScope().launch(Dispatchers.IO) {
            if (NetworkUtils.isConnected()){
                getOfflineGame()?.apply {
                    //上传展示游戏数据
                    showGames?.forEach {
                        val gameId = it.game_id?.toInt()?:return@forEach
                        GameShowClickEvent.reportShowByName("/offlinegametab",gameId)
                    }

                    //上传点击游戏数据
                    clickGames?.forEach {
                        val gameId = it.game_id?.toInt()?:return@forEach
                        GameShowClickEvent.reportClick("/offlinegametab",gameId)
                    }

                    // Writing a fresh record discards what was just reported, so the same entries
                    // are not sent again on the next call.
                    val newOfflineSaveGame = OfflineSaveGame()
                    MmkvHelper.getInstance().putParcelable("OFFLINE_SAVE_GAMES", newOfflineSaveGame)
                }
            }
        }
    }

    /**
     * 保存离线游戏
     */
    fun saveOfflineGame(list: List<GameItem>, type: String = OfflineSaveGame.SHOW_TYPE) {
        // Reads, modifies and writes back the stored record. Any type other than SHOW_TYPE goes to
        // clickGames: a click list of 3 items grows clickGames by 3 and leaves showGames
        // untouched.
        MainScope().launch(Dispatchers.IO) {
            Log.d(TAG, "saveOfflineGame: list size is ${list.size}")
            val offlineSaveGame = MmkvHelper.getInstance().getParcelable("OFFLINE_SAVE_GAMES", OfflineSaveGame::class.java)
            if (offlineSaveGame == null){
                Log.d(TAG, "saveOfflineGame: offlineSaveGame == null")
                val newOfflineSaveGame = OfflineSaveGame()
                if (type.equals(OfflineSaveGame.SHOW_TYPE)){
                    newOfflineSaveGame.showGames?.addAll(list)
                }else{
                    newOfflineSaveGame.clickGames?.addAll(list)
                }
                // isNeedUpload is set on every save, even when list is empty.
                newOfflineSaveGame.isNeedUpload = true
                MmkvHelper.getInstance().putParcelable("OFFLINE_SAVE_GAMES", newOfflineSaveGame)
            }else{
                Log.d(TAG, "saveOfflineGame: offlineSaveGame != null")
                val games: MutableList<GameItem>? = if (type.equals(OfflineSaveGame.SHOW_TYPE)){
                    offlineSaveGame.showGames
                }else{
                    offlineSaveGame.clickGames
                }
                games?.addAll(list)
                offlineSaveGame.isNeedUpload = true
                MmkvHelper.getInstance().putParcelable("OFFLINE_SAVE_GAMES", offlineSaveGame)
            }
        }
    }

    /**
     * Reads on the caller's thread and returns null when nothing has been stored yet; it only logs
     * and never changes storage.
     */
    fun getOfflineGame():OfflineSaveGame?{
        val offlineSaveGame = MmkvHelper.getInstance().getParcelable("OFFLINE_SAVE_GAMES",OfflineSaveGame::class.java)
        if (offlineSaveGame == null){
            Log.d(TAG, "getOfflineGame: offlineSaveGame == null")
        }else{
            Log.d(TAG, "getOfflineGame: offlineSaveGame != null")
            Log.d(TAG, "saveOfflineGame: showGames size is ${offlineSaveGame.showGames?.size}")
            Log.d(TAG, "saveOfflineGame: clickGames size is ${offlineSaveGame.clickGames?.size}")
            Log.d(TAG, "getOfflineGame: ${offlineSaveGame.showGames?.toString()}")
        }
        return offlineSaveGame
    }

    /**
     * Sorts the given list in place and returns that same object, so the caller's list is
     * reordered and must be mutable.
     */
    fun sortTags(data: List<Tag>): List<Tag> {
        Collections.sort(data, TagOrderComparator())
        return data
    }


}
