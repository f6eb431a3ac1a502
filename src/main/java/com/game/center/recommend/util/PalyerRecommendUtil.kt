package com.game.center.recommend.util

import android.util.Log
import app.model.GameApiClient
import app.center.event.TypedEvent
import app.util2.EventBusUtils
import com.game.center.net.model.MaxSeqModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PalyerRecommendUtil {

    var recommendType = 0

    var seq: Int? = 0
    /**
     * Fully qualified class name, used as the log tag below.
     */
    val className = PalyerRecommendUtil::class.java.name

    /**
     * Posts an "ADD_TYPE" event carrying type; recommendType is not changed here.
     */
    fun addType(type: Int) {
        EventBusUtils.post(
            TypedEvent("ADD_TYPE", type)
        )
    }

    /**
     * Posts "REMOVE_TYPE" without a payload.
     */
    fun removeType() {
        EventBusUtils.post(
            TypedEvent("REMOVE_TYPE")
        )
    }

    // 获取遵循已推荐消息版本号
    suspend fun getUserRecommendMsgSeq(): MaxSeqModel? {
        // Runs the request on the IO dispatcher, so a main-thread caller is not blocked by it.
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val remoteAudioRes = GameApiClient.getRecommendMsgSeq()
                // Only code 0 yields data; other codes and any thrown Exception both give null.
                if (remoteAudioRes.code == 0) {
                    remoteAudioRes.data
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(className, "getUserRecommendMsgSeq: has error $e")
                null
            }
        }
    }
}
