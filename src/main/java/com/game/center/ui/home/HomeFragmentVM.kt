/*
 * Builds the home screen list and loads each entry's games on demand. The home model and the tag
 * list are read from MMKV first, and the network is used only when a cache entry is missing.
 * Module configs, accepted by style, and every tag are flattened into HomePageData items, then a
 * rank item and a news item are inserted, and the list is posted to homePageDataListLD. Later,
 * preloadNext finds an entry in that posted list and passes the entry after it through
 * getHomePageData into moduleGameMap or tagGameMap. Ranked-game info and the random recommendation
 * are separate, independent requests.
 */
package com.game.center.ui.home

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.center.event.GameItemClickEvent
import app.gamecenter.util.ConfigHelper
import app.gamecenter.util.ModuleReporter
import app.model.GameApiClient
import app.util.MmkvHelper
import app.util2.EventBusUtils
import app.util2.NameFormatter
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.game.center.lottery.util.LotteryUtil
import com.game.center.manager.AppHelper
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.GamerRMData
import com.game.center.net.model.HomeNativeData
import com.game.center.net.model.HomePageData
import com.game.center.net.model.HomePageModel
import com.game.center.net.model.ModuleConfig
import com.game.center.net.model.RGGetInfoModel
import com.game.center.net.model.TagGamesModel
import com.game.center.net.model.TagListModel
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameModuleTimeEvent
import com.game.center.ui.base.BaseViewModel
import lib.base.core.common.livedata.EventLiveData
import kotlinx.coroutines.launch

class HomeFragmentVM : BaseViewModel() {
    @JvmField
    val TAG = HomeFragmentVM::class.java.simpleName

    /**
     * Ordered list the screen renders; preloadNext reads its current value, and a failed load with
     * the dialog shown posts null here.
     */
    val homePageDataListLD = MutableLiveData<List<HomePageData>>()
    val rGGetInfoModelLD = MutableLiveData<RGGetInfoModel>()
    /**
     * Posted only by silent refreshes (isShowDialog false), with REFESH_END on success or
     * REFRESH_NET_ERROR on failure.
     */
    val refreshStatus = EventLiveData<Int>()
    /**
     * Keyed by the Int module id; only non-null successful results are stored, and an id already
     * present is not fetched again by getHomePageData.
     */
    var moduleGameMap: HashMap<Int, ModuleGamesModel> = hashMapOf()
    var tagGameMap: HashMap<Int, TagGamesModel> = hashMapOf()

    companion object {
        val REFESH_END = 1
        val REFRESH_NET_ERROR = 2
    }

    /**
     * 加载对应 Module 游戏数据
     */
    private suspend fun getHomePageData(homePageData: HomePageData) {
        // An item can carry a module config, a tag, both or neither; each part is handled on its
        // own, so rank and news items (both null) do nothing here.
        val moduleConfig = homePageData.moduleConfig

        if (moduleConfig != null) {
            val module_id = moduleConfig.module_id?.toInt()
            if (module_id != null) {
                if (moduleGameMap[module_id] == null) {
                    // The callback receives data only on code 0 and null on exception; with a
                    // nonzero code it is not called, so nothing is stored and a later call retries
                    // the id.
                    loadModuleGamesById(moduleConfig, module_id) {
                        if (it != null) {
                            moduleGameMap[module_id] = it
                        }
                    }
                }
            }
        }

        val tag = homePageData.tag
        if (tag != null) {
            val tag_id = tag.tag_id?.toInt()
            if (tag_id != null && tagGameMap[tag_id] == null) {
                loadTagGamesById(tag_id) {
                    if (it != null) {
                        tagGameMap[tag_id] = it
                    }
                }
            }
        }
    }

    /**
     * Both flags are set to false only when the network fetch returns code 0 and its data is
     * written to the cache.
     */
    var isNeedUpdateLocalHome = true
    var isNeedUpdateLocalTag = true

    fun getHomePageList(isShowDialog: Boolean = true) {
        viewModelScope.launch {
            try {
                if (isShowDialog) {
                    showPageLoading()
                }
                val startTime = System.currentTimeMillis()
                Log.d(TAG, "getHomePageList: startTime is " + System.currentTimeMillis())

                // A cached model skips the network call entirely, so the server is queried only
                // when the cache entry is empty.
                var homePageModel: HomePageModel? =
                    MmkvHelper.getInstance().getParcelable(
                        "LOCAL_HOME_PAGE_MODEL",
                        HomePageModel::class.java
                    )
                var homePageModelBaseResponse: BaseResponse<HomePageModel>? = null
                if (homePageModel == null) {
                    homePageModelBaseResponse = GameApiClient.getHomePage()
                    // The response data is used for the list even when the code is nonzero; only
                    // code 0 responses are cached.
                    homePageModel = homePageModelBaseResponse?.data

                    if (homePageModelBaseResponse?.code == 0) {
                        isNeedUpdateLocalHome = false
                        MmkvHelper.getInstance().putParcelable(
                            "LOCAL_HOME_PAGE_MODEL",
                            homePageModelBaseResponse.data
                        )
                    } else {
                        onEvent("home_list_e1")
                    }
                }
                Log.d(TAG, "localHomePageModel: startTime is " + System.currentTimeMillis())

                var tagListModel: TagListModel? =
                    MmkvHelper.getInstance().getParcelable(
                        "LOCAL_TAG_LIST_MODEL",
                        TagListModel::class.java
                    )
                var tagListModelBaseResponse: BaseResponse<TagListModel>? = null
                if (tagListModel == null) {
                    tagListModelBaseResponse = GameApiClient.getTagList()
                    tagListModel = tagListModelBaseResponse?.data

                    if (tagListModelBaseResponse?.code == 0) {
                        isNeedUpdateLocalTag = false
                        MmkvHelper.getInstance()
                            .putParcelable("LOCAL_TAG_LIST_MODEL", tagListModelBaseResponse.data)
                    } else {
                        onEvent("home_list_e1")
                    }
                }
                Log.d(TAG, "localTagListModel: startTime is " + System.currentTimeMillis())

                // Items are built in a fixed order: modules first, then tags, then the rank and
                // news items inserted near the front.
                val homePageDataList: MutableList<HomePageData> = mutableListOf()
                //添加模块数据
                if (homePageModel != null && homePageModel.module_configs != null) {

                    homePageModel.module_configs?.forEach {
                        val moduleStyle = it.module_style ?: 0
                        // Styles 1 to 3 and 8 to 10 are kept, and a null style counts as 0 and is
                        // dropped; for example, style 5 is skipped and style 8 is added.
                        if ((moduleStyle != 4) && (moduleStyle != 5) && (moduleStyle != 6) && (moduleStyle != 7) && (moduleStyle > 0) && (moduleStyle <= 10)) {
                            homePageDataList.add(HomePageData(it, null))
                        }
                    }
                }
                // Every tag in every category becomes its own item, in tree order.
                if (tagListModel != null && tagListModel.tag_category_tree != null) {//添加标签数据
                    tagListModel.tag_category_tree?.forEach {
                        it.tag_list?.forEach { tag ->
                            homePageDataList.add(HomePageData(null, tag))
                        }
                    }
                }
                //添加段位模块
                val rankModule = HomePageData(null, null, null, GamerRMData(), null)
                // Index 2, or the end of a shorter list.
                homePageDataList.add(minOf(2, homePageDataList.size), rankModule)

                //添加资讯模块
                val newsModel = HomePageData(null, null, null, null, HomeNativeData())
                // This runs after the rank insert, so the news item lands directly after it.
                homePageDataList.add(homePageDataList.indexOf(rankModule) + 1, newsModel)

                homePageDataListLD.postValue(homePageDataList)

                val endTime = System.currentTimeMillis()
                Log.d(TAG, "getHomePageList: endTime is " + endTime)
                // The duration covers the cache reads, any network calls and the list building,
                // and it is reported only when LotteryUtil.rewardPageShown is true.
                val durationTime = endTime - startTime
                if (LotteryUtil.rewardPageShown) {
                    GameModuleTimeEvent.reportDuration(
                        0,
                        "appstart_loadtime",
                        durationTime,
                    )
                }
                Log.d(TAG, "getHomePageList: duration is " + durationTime)
                onEvent("home_list_suc")
                // Silent refreshes have no page loader, so completion is signalled through
                // refreshStatus instead.
                if (!isShowDialog) {
                    refreshStatus.postValue(REFESH_END)
                }
            } catch (e: Exception) {
                // Failure is reported the same way the load was started: the dialog mode clears
                // the list with null, and the silent mode posts the error status. The event name
                // adds the exception message (the text "null" when absent), passed through
                // NameFormatter.truncate with 35.
                if (isShowDialog) {
                    homePageDataListLD.postValue(null)
                } else {
                    refreshStatus.postValue(REFRESH_NET_ERROR)
                }
                onEvent("home_list_" + NameFormatter.truncate(e.message.toString(),35))
            } finally {
                // Dismisses the loader only in the mode that showed it, on success and on failure
                // alike.
                if (isShowDialog) {
                    dismissPageLoading()
                }
            }
        }
    }

    fun getRankedGameGetInfo() {
        // Does nothing unless ConfigHelper enables ranked games.
        if (!ConfigHelper.instance.isRankedGameEnabled()) {
            return
        }

        viewModelScope.launch {
            try {
                val rankdGameInfo = GameApiClient.getRankedGameInfo()
                // A nonzero code or a thrown exception leaves rGGetInfoModelLD unchanged.
                if (rankdGameInfo.code == 0) {
                    rGGetInfoModelLD.postValue(rankdGameInfo.data)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The first load shows the page loader; the two log lines only record timestamps.
     */
    override fun initData(bundle: Bundle?) {
        getHomePageList()
        Log.d(TAG, "synInAppGameInfo: startTime is " + System.currentTimeMillis())
        Log.d(TAG, "updateHomePage: startTime is " + System.currentTimeMillis())
    }

    /**
     * 根据 moduleId 获取对应模块游戏列表
     */
    suspend fun loadModuleGamesById(
        moduleConfig: ModuleConfig,
        module_id: Int,
        callback: (ModuleGamesModel?) -> Unit
    ) {
        try {
            Log.d(TAG, "start loadModuleGamesById: module_id is $module_id startTime is " + System.currentTimeMillis())
            // The value from ModuleReporter is sent with the module id and the fixed arguments 1
            // and 0.
            val modulePara = ModuleReporter.instance.logModuleInfo(moduleConfig)
            val moduleGames = GameApiClient.getModuleGames(
                module_id,
                1,
                0,
                modulePara
            )
            // The callback is skipped on a nonzero code, so the caller's map stays empty for this
            // id.
            if (moduleGames.code == 0) {
                callback(moduleGames.data)
            }
            Log.d(TAG, "end loadModuleGamesById: module_id is $module_id startTime is " + System.currentTimeMillis())
        } catch (e: Exception) {
            callback(null)
        }
    }

    /**
     * 根据 tagId 获取对应标签游戏列表
     */
    suspend fun loadTagGamesById(tag_id: Int, callback: (TagGamesModel?) -> Unit) {
        try {

            Log.d(TAG, "start loadTagGamesById: module_id is $tag_id startTime is " + System.currentTimeMillis())
            // The request asks for page 1 with 6 entries and a fixed ranklist_type of 100.
            val params = mapOf(
                "tag_id" to tag_id,
                "page" to 1,
                "size" to 6,
                "ranklist_type" to 100
            )
            val tagGames = GameApiClient.getTagGames(params)
            if (tagGames.code == 0) {
                callback(tagGames.data)
            }
            Log.d(TAG, "end loadTagGamesById: module_id is $tag_id startTime is " + System.currentTimeMillis())
        } catch (e: Exception) {
            callback(null)
        }
    }

    //随机推荐
    fun onBottomRandomRecommend() {
        // The loader is shown around the lookup; an event with 5 is posted only when AppHelper
        // returns a non-null item, and a null result just dismisses the loader.
        viewModelScope.launch {
            showLoading()
            GameModuleBehaviorEvent.report("recommendgame_randombutton_click")
            AppHelper.getRecommendGameItem()?.let { gameItem ->
                EventBusUtils.post(
                    GameItemClickEvent(
                        5,
                        gameItem
                    )
                )
            }
            dismissLoading()
        }
    }

    //预加载下页
    fun preloadNext(isModule:Boolean, moduleId:Int) {
        Log.d(TAG, "preloadNext: is $moduleId")
        // Reads the list already posted to LiveData; before the first post it is null and nothing
        // happens.
        val list = homePageDataListLD.value
        list?.forEach {
            Log.d(TAG, "preloadNext: it is $it")
        }
        Log.d(TAG, "preloadNext: list size is ${list?.size}")
        list?.let {
            // The id is matched against module ids when isModule is true and against tag ids
            // otherwise. The first match is the anchor, and the entry after it is preloaded. For
            // example, with [module 3, tag 7] and preloadNext(true, 3), tag 7's games are loaded.
            val filterList = it.filter {
                if(isModule) it.moduleConfig?.module_id?.toInt() == moduleId else it.tag?.tag_id?.toInt() == moduleId
            }

            val currentModule = filterList.firstOrNull()
            currentModule?.let { module ->
                Log.d(TAG, "preloadNext: $module")
            }
            // This returns from preloadNext itself, because the enclosing let lambda is inlined.
            if(currentModule == null) return
            val index = it.indexOf(currentModule)
            Log.d(TAG, "preloadNext: list index is $index")
            // The last entry has no successor, so nothing is loaded.
            if(index + 1 < it.size){
                viewModelScope.launch {
                    // Any exception from loading the next item is swallowed, and its map entry
                    // stays empty.
                    try {
                        val item = it[index + 1]
                        getHomePageData(item)
                    }catch (e : Exception){

                    }
                }
            }
        }
    }
}
