/*
 * Backs a screen of offline games with three lists: download entries stored in the local database,
 * offline games from the store, and further store pages fetched on demand. On init it runs a
 * one-time sync of bundled game info and reads the download entries, shows cached offline games if
 * any exist, and then fetches page one from the server unless the cache is less than a day old.
 * Each server page is cached in the database and filtered against the download list before it is
 * shown. The fields page, hasMore and fromDb are shared state written by background coroutines.
 * statusEvent carries integer codes: the first load posts 2, 3 or 4, and loadMore posts 1, 2 or 3.
 */
package com.game.center.ui

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import lib.base.core.common.livedata.EventLiveData as LiveEvent
import app.game.codec.Base64Codec
import app.gamecenter.util.GameItemConverter
import app.model.GameApiClient
import app.AppContextHolder as ContextHolder
import app.util.MmkvHelper
import app.util.NetworkUtils2
import app.util2.SpUtils
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.db.DownloadGameBean
import com.cylerix.android.base.db.OfflineGameBean
import com.cylerix.android.base.net.model.GameItem
import com.game.center.GameCenterApplication
import com.game.center.manager.OfflineGameHelper
import com.game.center.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineGameVM : BaseViewModel() {

    private val tag = "OfflineGameVM"

    val downloadGames = MutableLiveData<List<DownloadGameBean>?>()// 已在游戏列表中的游戏
    val offlineGames = MutableLiveData<List<GameItem>?>()// 商城的离线游戏
    val inAppGames = MutableLiveData<List<GameItem>?>() // 加载更多得到的离线游戏
    /**
     * Set true by getOfflineGamesFromDb only when cached rows exist; while true, loadOfflineGames
     * skips the network for 24 hours and posts no event when offline.
     */
    var fromDb = false
    val statusEvent = LiveEvent<Int>()
    var syncing = false
    var hasMore = false
    /**
     * The next page to request from the server; reset to 1 by loadDownloadGames and later taken
     * from the server's next_page.
     */
    var page = 1
    /**
     * Keys are the ids from OfflineGameHelper.getGameIds with empty values, rebuilt on every
     * loadDownloadGames.
     */
    val gameNameMap = HashMap<String, String>()

    val TAG: String get() {
        return tag
    }

    override fun initData(args: Bundle?) {
        super.initData(args)
        // Both calls start their own IO coroutines, so they run side by side; the sync also
        // republishes downloadGames when it finishes.
        syncInAppGameInfo()
        loadDownloadGames()
    }

    // 排除已在游戏列表的游戏
    fun excludeDownloaded(games: List<GameItem>?): List<GameItem>? {
        // Null input gives null. If downloadGames is unset, every game passes through.
        if (games == null) {
            return null
        }
        val existInDownload = ArrayList<GameItem>(10)
        downloadGames.value?.mapTo(existInDownload) { GameItemConverter.instance.fromDownloadBean(it) }
        return ArrayList<GameItem>(games.size).apply {
            games.forEach {
                // Matching relies on GameItem equality with the converted download entries, and
                // input order is kept; e.g. [A, B, C] with B downloaded gives [A, C].
                if (!existInDownload.contains(it)) {
                    add(it)
                }
            }
        }
    }

    fun loadDownloadGames() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Resets paging so the following loadOfflineGames asks for page 1.
                page = 1
                syncing = false
                gameNameMap.clear()
                OfflineGameHelper.getGameIds().forEach {
                    gameNameMap[it] = ""
                }
                val list = AppDataBase.getInstance().downloadGameDao().getAllDownloadGames()
                withContext(Dispatchers.Main) {
                    // An empty table is published as null, not as an empty list.
                    downloadGames.value = if (list.isEmpty()) {
                        null
                    } else {
                        list
                    }
                }
                // Must run before loadOfflineGames because it sets fromDb, which gates the network
                // call.
                getOfflineGamesFromDb()
                loadOfflineGames()
            } catch (e: Exception) {
            }
        }
    }

    fun loadOfflineGames() {
        if (fromDb) {
            val lastTime =
                MmkvHelper.getInstance().getLongValue("last_get_offline_game_time", 0L)
            // 24 * 3600 * 1000 = 86,400,000 ms. A stored time of 0 always gives a larger
            // difference, so the fetch goes ahead.
            if (System.currentTimeMillis() - lastTime < 24 * 3600 * 1000) {
                return
            }
        }
        if (!app.util.NetworkUtils2.isNetworkAvailableIn(GameCenterApplication.getInstance2())) {
            // 网络异常
            if (!fromDb) {
                // The no-network code 4 is posted only when no cached list is on screen.
                statusEvent.postValue(4)
            }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                statusEvent.postValue(2)
                val params = mapOf("page" to page)
                val body = GameApiClient.getOfflineGames(params)
                if (body.code == 0) {
                    // Clears the cache before saving, so it holds only this first page plus any
                    // pages that loadMore appends later.
                    AppDataBase.getInstance().offlineGameDao().deleteAll()
                    val ret = body.data
                    val games = ret.game_items
                    // 缓存数据
                    saveOfflineGames2DB(games)
                    // 更新到ui
                    val newList = excludeDownloaded(games)
                    withContext(Dispatchers.Main) {
                        offlineGames.value = newList
                    }
                    // A next_page equal to the current page marks the last page. For example, page
                    // 3 with next_page 3 sets hasMore false, posts 3 and stamps the fetch time,
                    // which starts the 24-hour reuse of the cache.
                    if (ret.next_page == page) {
                        hasMore = false
                        // 当前页是最后一页
                        statusEvent.postValue(3)
                        MmkvHelper.getInstance().putNumber(
                            "last_get_offline_game_time",
                            System.currentTimeMillis()
                        )
                        return@launch
                    }
                    if (ret.next_page != null) {
                        hasMore = true
                        // The next request asks for the page number the server returned.
                        page = ret.next_page!!
                    } else {
                        hasMore = false
                    }
                }
            } catch (e: Exception) {
                // Clearing hasMore stops loadMore until the next full reload.
                hasMore = false
                statusEvent.postValue(4)
            }
        }
    }


    /**
     * 从db中获取离线游戏
     */
    private suspend fun getOfflineGamesFromDb() {
        // Reset first, so an empty cache leaves fromDb false and the network fetch always runs.
        fromDb = false
        val dbData = AppDataBase.getInstance().offlineGameDao().queryAll()
        if (dbData.isEmpty()) {
            // With no cache, the stored fetch time is zeroed.
            MmkvHelper.getInstance().putNumber("last_get_offline_game_time", 0)
            return
        }
        fromDb = true
        val games = ArrayList<GameItem>().apply {
            dbData.mapTo(this) {
                GameItemConverter.instance.fromOfflineBean(it)
            }
        }
        // 排查已下载的
        val newList = excludeDownloaded(games)
        withContext(Dispatchers.Main) {
            offlineGames.value = newList
        }
        // 当前页是最后一页
        statusEvent.postValue(3)
    }

    fun loadMore() {
        if (!hasMore) {
            return
        }
        if (!NetworkUtils2.isNetworkAvailableIn(ContextHolder.getInstance().context)) {
            // 网络异常
            statusEvent.postValue(1)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val params = mapOf("page" to page)
                val body = GameApiClient.getOfflineGames(params)
                if (body.code == 0) {
                    val ret = body.data
                    val games = ret.game_items
                    Log.d(tag, "load more offline games:${games?.size},$page")
                    // 缓存数据
                    saveOfflineGames2DB(games)
                    // postValue is used because this runs on the IO thread. inAppGames holds only
                    // this newly fetched page, not the whole list.
                    inAppGames.postValue(excludeDownloaded(games))
                    if (ret.next_page == page) {
                        // 当前页是最后一页
                        Log.d(tag, "no more data")
                        hasMore = false
                        MmkvHelper.getInstance().putNumber(
                            "last_get_offline_game_time",
                            System.currentTimeMillis()
                        )
                        statusEvent.postValue(3)
                        return@launch
                    }
                    if (ret.next_page != null) {
                        hasMore = true
                        page = ret.next_page!!
                        // Code 2 here means more pages remain.
                        statusEvent.postValue(2)
                    } else {
                        hasMore = false
                    }
                }
            } catch (e: Exception) {
                // page and hasMore stay unchanged, so a retry asks for the same page.
                statusEvent.postValue(1)
            }
        }
    }

    /**
     * 重新读取游戏列表中的游戏并更新
     */
    fun onAddGameItem(bean: DownloadGameBean) {
        // Reloads the whole download table regardless of the given bean and posts it, with an
        // empty table as null.
        viewModelScope.launch(Dispatchers.IO) {
            val list = AppDataBase.getInstance().downloadGameDao().getAllDownloadGames()
            if (list.isEmpty()) {
                downloadGames.postValue(null)
            } else {
                downloadGames.postValue(list)
            }
        }
    }

    // 游戏商城的离线游戏缓存到db
    private suspend fun saveOfflineGames2DB(games: List<GameItem>?) {
        // 缓存游戏商城的离线游戏
        val offlineGames = ArrayList<OfflineGameBean>()
        val downloadGames = ArrayList<DownloadGameBean>()
        // A null list writes nothing. Otherwise every game becomes an offline bean and they are
        // inserted together in one insertAll call.
        if (games != null) {
            val ids = OfflineGameHelper.getGameIds()
            games.forEach {
                val offlineBean = GameItemConverter.instance.toOfflineBean(it)
                offlineGames.add(offlineBean)
                // Ids are compared as strings against OfflineGameHelper.getGameIds.
                if (!ids.contains(it.game_id.toString())) {
                    val downloadBean = GameItemConverter.instance.toDownloadBean(it)
                    downloadGames.add(downloadBean)
                }
            }
            AppDataBase.getInstance().offlineGameDao().insertAll(offlineGames)
        }
    }

    fun syncInAppGameInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A one-time flag. It is set only after the loop completes without an exception,
                // so a failed sync runs again on the next init.
                if (MmkvHelper.getInstance().getBooleanValue(
                        "has_sync_package_game_info",
                        false
                    )
                ) {
                    return@launch
                }
                Log.d(OfflineGameHelper.tag, "准备同步数据")
                OfflineGameHelper.getInAppGameInfoList().forEach {
                    // Makes one request per bundled game. A nonzero code or missing data skips
                    // just that game.
                    val body = GameApiClient.getGame(it.gameId)
                    val game = body.data
                    if (body.code != 0 || game == null) {
                        return@forEach
                    }
                    val context = GameCenterApplication.getInstance2()
                    val prefix = context?.externalCacheDir?.absolutePath
                    // For example, prefix /cache and name Foo give /cache/game/Foo and
                    // /cache/game/Foo.zip.
                    val decompressPath = "$prefix/game/${game.name}"
                    val zipPath = decompressPath + ".zip"
                    val downloadGameBean = GameItemConverter.instance.toDownloadBean(game)
                    // Marks the entry as bundled and uses the bundled download URL rather than the
                    // server's.
                    downloadGameBean.in_app_game = 1
                    downloadGameBean.download_url = it.downloadUrl
                    downloadGameBean.zip_path = zipPath
                    downloadGameBean.decompress_path = decompressPath
                    // 存数据库
                    AppDataBase.getInstance().downloadGameDao().insertDownloadGame(downloadGameBean)
                    // Stores game.c under a key built from the game id by
                    // Base64Codec.withBase64Prefix.
                    SpUtils.putString(
                        GameCenterApplication.getInstance2(),
                        Base64Codec.withBase64Prefix(game.game_id.toString()),
                        game.c
                    )
                }
                Log.d(OfflineGameHelper.tag, "同步数据完成")
                MmkvHelper.getInstance().put("has_sync_package_game_info", true)
                // 更新ui
                val list = AppDataBase.getInstance().downloadGameDao().getAllDownloadGames()
                withContext(Dispatchers.Main) {
                    downloadGames.value = if (list.isEmpty()) {
                        null
                    } else {
                        list
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
