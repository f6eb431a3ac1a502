/*
 * Loads the game tab list and several pairs of game lists, then publishes them through LiveData
 * for a game screen. The lists are held in the shared GameDataUtil object rather than in this view
 * model, so other users of GameDataUtil see the same lists. getAllGameAndTagList fills the tags
 * and the hot and new lists, trying the MMKV cache before the server. getGameByTagId re-posts a
 * pair that is already filled, or calls getDataByType to clear and refetch it; the send functions
 * then post the pair.
 */
package com.game.center.ui.game

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.GameApiClient
import app.util.MmkvHelper
import com.cylerix.android.base.net.model.GameItem
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.LocalAllGameMode
import com.game.center.net.model.Tag
import com.game.center.net.model.TagListModel
import com.game.center.ui.base.BaseViewModel
import com.game.center.utils.GameDataUtil
import kotlinx.coroutines.launch

class GameFragmentVM : BaseViewModel() {

    private val TAG = "GameFragmentVM"

    /**
     * Keys for the four tab types; getDataByType and getGameByTagId match them by string value,
     * and each key owns its own pair of GameDataUtil lists and LiveData fields.
     */
    companion object {
        const val ALL_TAG_TYPE = "ALL_TAG_TYPE"
        const val FIRST_TAG_TYPE = "FIRST_TAG_TYPE"
        const val SECOND_TAG_TYPE = "SECOND_TAG_TYPE"
        const val THIRD_TAG_TYPE = "THIRD_TAG_TYPE"
    }

    /**
     * Posted as null when getAllGameAndTagList fails, so observers must handle a null list.
     */
    val gameTabListLD = MutableLiveData<List<Tag>>()

    val allHotGamesLD = MutableLiveData<List<GameItem>>()

    val allNewGamesLD = MutableLiveData<List<GameItem>>()

    val firstHotGamesLD = MutableLiveData<List<GameItem>>()

    val firstNewGamesLD = MutableLiveData<List<GameItem>>()

    val secondHotGamesLD = MutableLiveData<List<GameItem>>()

    val secondNewGamesLD = MutableLiveData<List<GameItem>>()

    val thirdHotGamesLD = MutableLiveData<List<GameItem>>()

    val thirdNewGamesLD = MutableLiveData<List<GameItem>>()

    /**
     * Runs in viewModelScope, and any exception is caught inside. Tags are always posted first;
     * the hot and new lists are loaded only when their GameDataUtil list is still empty.
     */
    fun getAllGameAndTagList() {
        val time1 = System.currentTimeMillis()
        viewModelScope.launch {
            try {
                Log.d(TAG,"getAllGameAndTagList: time1 is "+ time1)
                // Cached tag list first; the server is asked only when nothing is cached
                val localTagListModel = MmkvHelper.getInstance().getParcelable("LOCAL_TAG_LIST_MODEL", TagListModel::class.java)
                // dataModel stays null when the cache hit, so a cached model is never refreshed
                // here; a null server response leaves tagListModel null and posts an empty list.
                val dataModel: BaseResponse<TagListModel>? = if (localTagListModel == null) GameApiClient.getTagList() else null
                val tagListModel = localTagListModel ?: dataModel?.data
                val tagList = ArrayList<Tag>()
                // Tags of all categories, each tag id only once
                tagListModel?.tag_category_tree?.forEach {
                    it.tag_list?.let { list ->
                        for (tag in list) {
                            // Keeps the first occurrence in category order. For example,
                            // categories with tags [1, 2] and [2, 3] give [1, 2, 3].
                            if (tagList.none { the -> tag.tag_id == the.tag_id }) {
                                tagList.add(tag)
                            }
                        }
                    }

                }
                Log.d(TAG, "getTagList: tagList size is " + tagList.size)
                gameTabListLD.postValue(tagList)

                val gameDataUtil = GameDataUtil
                // A non-empty shared list from an earlier load is kept and not re-posted here;
                // getGameByTagId with ALL_TAG_TYPE re-posts it.
                if (gameDataUtil.hotGames.size == 0) {
                    gameDataUtil.hotGames.clear()
                    val localAllGameMode: LocalAllGameMode? = MmkvHelper.getInstance().getParcelable("LOCAL_ALL_HOT_NEWS_KEY", LocalAllGameMode::class.java)
                    // A cached model with games is used; else the server is asked.
                    if (localAllGameMode != null && !localAllGameMode.allHotGames.isNullOrEmpty()){
                        Log.d(TAG,"localAllGameMode != null : localAllGameMode?.allHotGames size is "+ localAllGameMode?.allHotGames?.size)
                        gameDataUtil.hotGames.addAll(localAllGameMode.allHotGames)
                    }else {
                        // getAllGameList fills the list it is given; the same call with 1, 1 fills
                        // newGames, and getDataByType uses the same argument pairs.
                        gameDataUtil.getAllGameList(1, 2, gameDataUtil.hotGames)
                        Log.d(TAG, "getAllGameAndTagList: allHotGames is " + gameDataUtil.hotGames.size)
                    }
                    allHotGamesLD.postValue(gameDataUtil.hotGames)
                }


                if (gameDataUtil.newGames.size == 0) {
                    gameDataUtil.newGames.clear()
                    // Reads the same cache key again, and checks the new list on its own, so hot
                    // games can come from the cache while new games come from the server.
                    val localAllGameMode: LocalAllGameMode? = MmkvHelper.getInstance().getParcelable("LOCAL_ALL_HOT_NEWS_KEY", LocalAllGameMode::class.java)
                    if (localAllGameMode != null && !localAllGameMode.allNewsGames.isNullOrEmpty()){
                        Log.d(TAG,"localAllGameMode != null : localAllGameMode?.allNewsGames size is "+ localAllGameMode?.allNewsGames?.size)
                        gameDataUtil.newGames.addAll(localAllGameMode.allNewsGames)
                    }else {
                        gameDataUtil.getAllGameList(1, 1, gameDataUtil.newGames)
                        Log.d(TAG, "getAllGameAndTagList: allHotGames is " + gameDataUtil.hotGames.size)
                    }
                    allNewGamesLD.postValue(gameDataUtil.newGames)
                }
            } catch (e: Exception) {
                Log.d(TAG, "getAllGameAndTagList: has error " + e.printStackTrace())
                // Only the tag list is reset. A hot or new list already posted before the failure
                // stays posted.
                gameTabListLD.postValue(null)
            } finally {
                // Runs after both success and failure, so the page loader is always dismissed.
                dismissPageLoading()
                val time2 = System.currentTimeMillis()
                Log.d(TAG,"getAllGameAndTagList: time1 is "+ time2)
                // Elapsed milliseconds from the call, not from coroutine start, since time1 is
                // read before launch.
                Log.d(TAG,"getAllGameAndTagList: subtime is "+ (time2 - time1))
            }
        }
    }

    /**
     * Runs in the caller's coroutine. Each branch clears both lists of its pair before refetching,
     * so a failure part way leaves them empty or partly filled and nothing is posted.
     * getGameByTagId then sees an empty list and fetches again. An unknown type only shows and
     * hides the loader.
     */
    suspend fun getDataByType(tagId: Int = 0, type: String = FIRST_TAG_TYPE) {
        try {
            showLoading()
            when (type) {
                FIRST_TAG_TYPE -> {
                    val gameDataUtil = GameDataUtil
                    gameDataUtil.topGames.clear()
                    gameDataUtil.getGameListByTagId(tagId, 1, 2, gameDataUtil.topGames)
                    gameDataUtil.tagGames.clear()
                    gameDataUtil.getGameListByTagId(tagId, 1, 1, gameDataUtil.tagGames)
                    sendFirstGames()
                }
                ALL_TAG_TYPE -> {
                    val gameDataUtil = GameDataUtil
                    gameDataUtil.hotGames.clear()
                    // ALL_TAG_TYPE ignores tagId and loads the full game lists instead of one
                    // tag's games.
                    gameDataUtil.getAllGameList(1, 2, gameDataUtil.hotGames)
                    gameDataUtil.newGames.clear()
                    gameDataUtil.getAllGameList(1, 1, gameDataUtil.newGames)
                    sendAllGames()
                }
                THIRD_TAG_TYPE -> {
                    val gameDataUtil = GameDataUtil
                    gameDataUtil.searchGames.clear()
                    gameDataUtil.getGameListByTagId(tagId, 1, 2, gameDataUtil.searchGames)
                    gameDataUtil.ranklistGames.clear()
                    gameDataUtil.getGameListByTagId(tagId, 1, 1, gameDataUtil.ranklistGames)
                    sendThirdGames()
                }
                SECOND_TAG_TYPE -> {
                    val gameDataUtil = GameDataUtil
                    gameDataUtil.showGames.clear()
                    gameDataUtil.getGameListByTagId(tagId, 1, 2, gameDataUtil.showGames)
                    gameDataUtil.clickGames.clear()
                    gameDataUtil.getGameListByTagId(tagId, 1, 1, gameDataUtil.clickGames)
                    sendSecondGames()
                }
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so callers cannot tell a failed load from a
            // successful one.
            Log.e(TAG, "getDataByType: has eorro " + e.printStackTrace())
        } finally {
            // Paired with showLoading above, so the loader is hidden on every path.
            dismissLoading()
        }
    }

    fun getGameByTagId(tagId: Int = 0, type: String = FIRST_TAG_TYPE) {
        viewModelScope.launch {
            when (type) {
                FIRST_TAG_TYPE -> {
                    val gameDataUtil = GameDataUtil
                    // A refetch happens when either list of the pair is empty. The check does not
                    // look at which tagId filled the lists, so a different tagId of the same type
                    // re-posts the earlier lists.
                    if (gameDataUtil.topGames.size == 0 || gameDataUtil.tagGames.size == 0) {
                        getDataByType(tagId, FIRST_TAG_TYPE)
                    } else {
                        sendFirstGames()
                    }
                }
                ALL_TAG_TYPE -> {
                    val gameDataUtil = GameDataUtil
                    if (gameDataUtil.hotGames.size == 0 || gameDataUtil.newGames.size == 0) {
                        getDataByType(0, ALL_TAG_TYPE)
                    } else {
                        sendAllGames()
                    }
                }
                THIRD_TAG_TYPE -> {
                    val gameDataUtil = GameDataUtil
                    if (gameDataUtil.searchGames.size == 0 || gameDataUtil.ranklistGames.size == 0) {
                        getDataByType(tagId, THIRD_TAG_TYPE)
                    } else {
                        sendThirdGames()
                    }
                }
                SECOND_TAG_TYPE -> {
                    val gameDataUtil = GameDataUtil
                    if (gameDataUtil.showGames.size == 0 || gameDataUtil.clickGames.size == 0) {
                        getDataByType(tagId, SECOND_TAG_TYPE)
                    } else {
                        sendSecondGames()
                    }
                }
            }
        }
    }

    /**
     * Posts the shared lists themselves to the LiveData. Each send function maps one GameDataUtil
     * pair to one pair of LiveData fields, with the list fetched using 1, 2 going to the Hot
     * field.
     */
    fun sendAllGames() {
        val gameDataUtil = GameDataUtil
        allHotGamesLD.postValue(gameDataUtil.hotGames)
        allNewGamesLD.postValue(gameDataUtil.newGames)
    }

    fun sendFirstGames() {
        val gameDataUtil = GameDataUtil
        firstHotGamesLD.postValue(gameDataUtil.topGames)
        firstNewGamesLD.postValue(gameDataUtil.tagGames)
    }

    fun sendSecondGames() {
        val gameDataUtil = GameDataUtil
        secondHotGamesLD.postValue(gameDataUtil.showGames)
        secondNewGamesLD.postValue(gameDataUtil.clickGames)
    }

    fun sendThirdGames() {
        val gameDataUtil = GameDataUtil
        thirdHotGamesLD.postValue(gameDataUtil.searchGames)
        thirdNewGamesLD.postValue(gameDataUtil.ranklistGames)
    }
}
