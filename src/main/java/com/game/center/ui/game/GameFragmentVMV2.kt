/*
 * Loads the tag tabs and hot-game list for a game screen and publishes each through LiveData.
 * getAllGameAndTagList runs in viewModelScope. It shows a page loader first and dismisses it in
 * finally, whether loading succeeds or throws. Tags come from the MMKV cache or from GameApiClient
 * and are flattened and de-duplicated. Hot games come from a cache or from GameDataUtil, and
 * GameDataUtil's shared hotGames list is the one posted.
 */
package com.game.center.ui.game

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.GameApiClient
import app.util.MmkvHelper
import com.cylerix.android.base.net.model.GameItem
import com.game.center.net.model.LocalAllGameMode
import com.game.center.net.model.Tag
import com.game.center.net.model.TagListModel
import com.game.center.ui.base.BaseViewModel
import com.game.center.utils.GameDataUtil
import kotlinx.coroutines.launch

class GameFragmentVMV2 : BaseViewModel() {

    val TAG = GameFragmentVMV2::class.java.simpleName
    val gameTabListLD = MutableLiveData<MutableList<Tag>>()
    val allHotGamesLD = MutableLiveData<List<GameItem>>()


    fun getAllGameAndTagList() {
        viewModelScope.launch {
            try {
                showPageLoading()
                // The as? cast makes a stored value of any other type count as no cache.
                val localTagListModel = MmkvHelper.getInstance().getParcelable("LOCAL_TAG_LIST_MODEL", TagListModel::class.java) as? TagListModel
                // Prefer the locally cached tag list; otherwise fetch it from the server.
                val tagListModel: TagListModel? = localTagListModel ?: GameApiClient.getTagList()?.data
                val tagList = ArrayList<Tag>()
                tagListModel?.tag_category_tree?.forEach { category ->
                    category.tag_list?.forEach {
                        // Keeps the first tag seen for each tag_id across all categories, so a tag
                        // listed under two categories appears once, at its first position.
                        if (!tagList.any { added -> added.tag_id == it.tag_id }) {
                            tagList.add(it)
                        }
                    }
                }
                Log.d(TAG, "getTagList: tagList size is ${tagList.size}")
                gameTabListLD.postValue(tagList)

                val localAllGameMode =
                    MmkvHelper.getInstance().getParcelable("LOCAL_ALL_HOT_NEWS_KEY", LocalAllGameMode::class.java) as? LocalAllGameMode
                // A cache holding an empty list is treated like no cache, so games are loaded
                // through GameDataUtil instead.
                if (localAllGameMode == null ||  localAllGameMode?.allHotGames?.isEmpty() == true) {
                    // hotGames is passed in as the list to fill, and the log below reads its size
                    // afterwards.
                    GameDataUtil.instance.getAllGameList(1, 2, GameDataUtil.instance.hotGames)
                    Log.d(TAG, "getAllGameAndTagList: allHotGames is ${GameDataUtil.instance.hotGames.size}")
                } else {
                    Log.d(
                        TAG,
                        "localAllGameMode != null : localAllGameMode?.allHotGames size is ${localAllGameMode?.allHotGames?.size}"
                    )
                    // Replaces the contents of the shared hot-games list with the cached games.
                    GameDataUtil.instance.hotGames.clear()
                    GameDataUtil.instance.hotGames.addAll(localAllGameMode.allHotGames)
                }

                // Posts the shared list object itself rather than a copy.
                allHotGamesLD.postValue(GameDataUtil.instance.hotGames)
            } catch (e: Exception) {
                Log.d(TAG, "getAllGameAndTagList: has error ${e.printStackTrace()}")
                // On any exception only the tab list is posted, as null, so observers must accept
                // null; allHotGamesLD keeps its previous value.
                gameTabListLD.postValue(null)
            } finally {
                dismissPageLoading()
            }
        }
    }
}
