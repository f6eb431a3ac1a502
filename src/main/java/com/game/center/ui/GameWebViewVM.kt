/*
 * ViewModel behind the game web view. It fetches recommended games for the current game and
 * advances a stored "last recommended" game id through the returned list. It then publishes a
 * shuffled copy without the current game and preloads the icons with Glide. It also records a
 * played game: it removes it from the recommendations, inserts it into the recent-games table,
 * posts a FlowEvent, and reports it to the server. The rotation cursor persists between calls
 * under the MmkvHelper key "last_recommend_game_id".
 */
package com.game.center.ui

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.RecommendModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.game.center.ui.base.BaseViewModel
import com.game.center.utils.GameRecommendUtil
import app.center.event.FlowEvent
import app.gamecenter.util.GameItemConverter
import app.model.GameApiClient
import app.util.MmkvHelper
import app.AppContextHolder
import app.util2.EventBusUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.graphics.drawable.Drawable

class GameWebViewVM : BaseViewModel() {
     /**
      * Receives null when the response code is non-zero or any exception is thrown, so observers
      * can tell failure (null) from an empty list.
      */
     val recommendGames: MutableLiveData<List<GameItem?>?> = MutableLiveData()
    private var recommend: RecommendModel? = null

    private val tag = GameWebViewVM::class.java.simpleName

    /**
     * @param gameId 当前游戏 ID
     */
    fun getRecommendData(gameId: String, fromOffline: Boolean) {
        // Read on the calling thread before the launch. The old value is sent with the request,
        // and the variable is then overwritten with the next cursor.
        var lastGameId =
            MmkvHelper.getInstance().getStringValue("last_recommend_game_id", "")

        viewModelScope.launch {
            try{
                val res = GameApiClient.getRecommendGames(
                    gameId,
                    1,
                    lastGameId,
                    if(fromOffline) 1 else 0,
                )
                if (res.code == 0) {
                    recommend = res.data
                    // 更新最近游戏推荐游戏， 从推荐列表中选中顺序进行播放
                    val datas = recommend?.game_items
                    // The cursor is only advanced and saved for a successful, non-empty response.
                    // Otherwise the stored id stays as it was.
                    if (datas?.isNotEmpty() == true) {
                        // With no stored cursor, the first returned game becomes the cursor.
                        if (lastGameId.isEmpty()){
                            val first = datas.first()
                            lastGameId = first.game_id.toString()
                        }else {
                            // The loop runs to the end, so if an id appears twice, the last match
                            // wins.
                            var firstLastIndex = -1
                            datas.forEachIndexed { index, item ->
                                if (item.game_id?.toString() == lastGameId) {
                                    firstLastIndex = index
                                }

                            }
                            // Wraps around to the first game when the stored id is missing or was
                            // the last item. Example: cursor "7", ids [3,7,9] gives "9". Ids
                            // [3,9,7] give "3". Ids [3,9] give "3".
                            lastGameId = if (firstLastIndex == -1 || firstLastIndex + 1 >= datas.size) {
                                datas.first().game_id.toString()
                            } else {
                                datas[firstLastIndex + 1].game_id.toString()
                            }
                        }
                        MmkvHelper.getInstance()
                            .putFlag("last_recommend_game_id", lastGameId)
                    }
                    // Built from res.data, not from the rotation above, and compared as strings.
                    // Shuffling changes only the published order, never the saved cursor.
                    val mapData = res.data?.game_items?.filter { it.game_id.toString() != gameId }?.shuffled()
                    recommendGames.postValue(mapData)
                    mapData?.let {
                        Log.d(tag, "getRecommendData: datas size is ${it.size}")
                        // Runs in the same coroutine after postValue, so observers may receive the
                        // list before the icons are cached.
                        preloadRecommendImage(it)
                    }
                } else {
                    recommendGames.postValue(null)
                }
            } catch (e: Exception) {
                recommendGames.postValue(null)
            }

        }
    }
    /**
     * Runs on Dispatchers.IO and skips items with an empty icon_url. Disk caching is turned off,
     * so a preloaded icon lives only in Glide's memory cache. Both listener callbacks return
     * false, so Glide keeps its default handling and the callbacks only log.
     */
    suspend fun preloadRecommendImage(datas:List<GameItem>?) {
        withContext(Dispatchers.IO){
            datas?.forEach {
                Log.d(tag, "getRecommendData: it is $it")
                if (!TextUtils.isEmpty(it.icon_url)) {
                    try {
                        Glide.with(AppContextHolder.getInstance().getContext())
                            .load(it.icon_url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(object :
                                RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    Log.d(tag, "onLoadFailed: fail")
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    Log.d(tag, "onResourceReady: successs")
                                    return false
                                }
                            })
                            .preload()
                    } catch (e: Exception) {
                        Log.d(tag, "preloadRecommendImage: has error${e.printStackTrace()}")
                    }
                }
            }
        }
    }


    /**
     *
     * 移除原先的推荐列表里该游戏，并且插入最近玩的游戏表中
     */
    fun recentGameAction(gameItem: GameItem?) {
        // Runs on IO because of the database insert. A null item ends the coroutine before
        // anything changes. FlowEvent is posted last, after the recent-games row is written.
        viewModelScope.launch(Dispatchers.IO) {
            gameItem ?: return@launch
            GameRecommendUtil.removeRecommendGame(gameItem)
            AppDataBase.getInstance().recentGameDao().insert2(GameItemConverter.instance.toRecentBean(gameItem))
            EventBusUtils.post(FlowEvent())
        }
    }

    /**
     * 上报游戏信息
     * @param gameId 上报的游戏 ID
     */
    fun reportUserGame(gameId: Int?) {
        // A null id returns before any coroutine starts. The report always sends data_type 2, and
        // network errors are dropped silently.
        val id = gameId ?: return
        viewModelScope.launch {
            try{
                GameApiClient.reportUserGame(mapOf<String, Any>("game_id" to id, "data_type" to 2))
            } catch (e: Exception) {
                // 上报失败时忽略
            }

        }
    }

}
