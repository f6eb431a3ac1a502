/*
 * Collects statistics events and reports them to the analytics agent in batches, keeping events
 * raised while offline in the local database. onEvent runs on an IO coroutine: with a network it
 * puts the event into a bounded in-memory queue, otherwise it stores the event's JSON as a
 * GameStatisticBean row. start launches a loop that, every INTERVAL_SECONDS while the network is
 * up, sends up to BATCH_SIZE queued events as one normal bucket and then resends up to BATCH_SIZE
 * stored rows as one failed bucket. The queue is drained only while a loop from start is running,
 * and each call to start launches its own loop.
 */
package com.game.center.statistics.event

import android.util.Log
import analytics.attribution.Agent
import app.device.NetworkUtils2
import app.request.JsonRequest
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.db.GameStatisticBean
import app.AppContextHolder
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameStatisInstance private constructor() {

    // 单例模式
    companion object {
        val TAG = "GameStatisInstance"
        val tag get() = TAG
        val BATCH_SIZE = 10 // 批量上报大小
        val INTERVAL_SECONDS = 3 // 上报间隔（秒）


        /**
         * SYNCHRONIZED lazy mode builds the single instance once, even when the first accesses
         * come from several threads.
         */
        public val instance: GameStatisInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GameStatisInstance()
        }

        fun getInstanceLazy() = instance

    }


    // 事件队列
    val eventQueue: BlockingQueue<JsonRequest> = LinkedBlockingQueue(200)

    /**
     * 处理失败
     */
    private suspend fun handleFail() {
        // Reads at most BATCH_SIZE stored rows per pass, so a backlog of 35 rows takes four passes
        // (10, 10, 10, 5).
        val events = AppDataBase.getInstance().gameStatisticDao().queryStatistics(BATCH_SIZE)
        if (events.isNotEmpty()) {
            Log.e(TAG,
                "有失败的队列:" + events.size)
            // 先删除，再发送
            AppDataBase.getInstance().gameStatisticDao().deleteStatistics(events)

            // Stored rows are sent as their own bucket of type TYPE_FAILED, separate from the
            // normal batch.
            uploadStoredEvents(events)
        }
    }

    // 判断是否有网  （无的存到数据库里）
    fun onEvent(event: JsonRequest,isBatch:Boolean = true) {
        // Runs on Dispatchers.IO so the network check, a blocking put and the database insert stay
        // off the caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if(NetworkUtils2.isNetworkAvailable(AppContextHolder.getInstance().context) ) {
                    Log.e(TAG,
                        "网络正常 放到队列中准备上报:" + event.jsonObject )
                    // put blocks this coroutine's thread while all 200 queue slots are taken,
                    // until the loop from start drains some.
                    eventQueue.put(event)
                }else{
                    val gameStatisticBean=GameStatisticBean(
                        System.nanoTime(),
                        event.jsonObject.toString()
                    )
                    Log.e(TAG,
                        "网络不正常 先存到本地 等网络恢复上报:" +gameStatisticBean)
                    AppDataBase.getInstance().gameStatisticDao().insertStatistic(gameStatisticBean)
                }
            } catch (e: Exception) {
            }
        }

    }

    private fun uploadEvents(events: List<JsonRequest>) {
        // The whole batch becomes one BucketGameEvent of type TYPE_NORMAL, so one sendEvent call
        // covers up to BATCH_SIZE events.
        Agent.getInstance()
            .sendEvent(BucketGameEvent(BucketGameEvent.TYPE_NORMAL, events))
    }
    // 上报失败的
    fun uploadStoredEvents(events: List<GameStatisticBean>) {
        Agent.getInstance()
            .sendEvent(BucketGameEvent(BucketGameEvent.TYPE_FAILED, null, events))
    }
    // 启动上报
    fun start() {
        GlobalScope.launch(Dispatchers.Default) {
            // The first pass waits 3000 ms (3 × 1000) after start is called.
            delay(INTERVAL_SECONDS * 1000L)
            // 启动一个协程来定时处理事件队列
            while ( true) {
                    Log.e(TAG,
                        "间隔" + INTERVAL_SECONDS + " 秒" )


                    if(NetworkUtils2.isNetworkAvailable(AppContextHolder.getInstance().context) ) {
                        Log.e(TAG,
                            "有网络")
                        if (!eventQueue.isEmpty()) {
                            Log.e(
                                TAG,
                                "队列中大小:" +  eventQueue.size )
                            //  一批次 BATCH_SIZE
                            val batch = ArrayList<JsonRequest>()
                            // drainTo moves at most BATCH_SIZE events: with 25 queued, 10 are sent
                            // and 15 stay for the next passes.
                            eventQueue.drainTo(batch, BATCH_SIZE)
                            if (batch.isNotEmpty()) {
                                uploadEvents(batch)
                            }
                            Log.e(
                                TAG,
                                "队列中大小:" +  eventQueue.size )
                        }

                        // 无论如何有网的情况下查一下失败的
                        handleFail()
                    }else{
                        Log.e(TAG,
                            "无网络")

                    }
                    delay(INTERVAL_SECONDS * 1000L)
            }

        }

    }
}
