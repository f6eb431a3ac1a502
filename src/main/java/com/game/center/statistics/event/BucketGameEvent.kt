/*
 * Sends game statistics as one JSON array and saves the rows to the local database when sending
 * fails. The type picks the source list: TYPE_NORMAL uses fresh JsonRequest items, and any other
 * type uses GameStatisticBean rows whose jsonText is parsed back into objects. getBody, success
 * and failed all branch on the same type, so both list and type must agree. The report is marked
 * immediate with automatic retry off, and success only logs.
 */
package com.game.center.statistics.event

import android.content.Context
import android.util.Log

import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.db.GameStatisticBean

import analytics.attribution.ReportEvent2
import app.request.JsonRequest
import com.google.gson.JsonArray
import com.google.gson.JsonParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 *
 * 需要存到数据库
 */
class BucketGameEvent(
    val type: Int=TYPE_FAILED,
    val normalItems: List<JsonRequest>?,
    val failedItems: List<GameStatisticBean>?=null
) : ReportEvent2() {

    companion object
    {
        // Only TYPE_NORMAL is tested by the branches below, so any other value, including this
        // default, takes the stored-rows path.
        val TYPE_FAILED=1
        val TYPE_NORMAL=2

    }
    override fun autoRetry(): Boolean {
        return false
    }

    override fun failed(context: Context?, s: String?) {
        //上报失败了 存储失败的数据
            Log.e(GameStatisInstance.tag, "上报失败")
        MainScope().launch(Dispatchers.IO) {

            // On a failed normal report each item becomes a new bean holding System.nanoTime(),
            // read for each item, and its JSON text, and the whole list is inserted in one call.
            if (type==TYPE_NORMAL) {
                val dbList= mutableListOf<GameStatisticBean>()
                normalItems?.let {
                    for (FailedItem in it) {
                        val statisticBean = GameStatisticBean(
                            System.nanoTime(),
                            FailedItem.jsonObject.toString()
                        )
                        dbList.add(statisticBean)
                    }
                }
                for (statisticBean in dbList) {
                    Log.e(GameStatisInstance.tag, "TYPE1 存到数据库:$statisticBean")
                }

                AppDataBase.getInstance().gameStatisticDao().insertStatistics(dbList)
            }else
            {

                val fails= mutableListOf<GameStatisticBean>()
                failedItems?.let {
                    for (failItem in it) {
                        // failCount is raised in place on the passed beans; rows whose count is
                        // null keep null.
                        if (failItem.failCount!=null) {
                            failItem.failCount = failItem.failCount!! + 1
                        }
                    }
                }

                failedItems?.let {
                    val dataList=it.toMutableList()
                    dataList.removeAll(fails)
                    dataList.forEach(){ statisticBean ->
                        Log.e(GameStatisInstance.tag, "TYPE2 存到数据库:$statisticBean")
                    }
                    // The same beans are written back with their raised counts, so a row that
                    // fails again is stored with its count one higher.
                    AppDataBase.getInstance().gameStatisticDao().insertStatistics(dataList)
                }
            }
        }
    }

    override fun getBody(context: Context): JsonArray? {
        val body = JsonArray()
        if (type==TYPE_NORMAL) {
            normalItems?.let {
                it.forEach { item ->
                    body.add(item.jsonObject)
                }
            }
        }else
        {
            failedItems?.let {
                it.forEach { failItem->
                    var jsonOb= JsonParser().parse(failItem.jsonText).asJsonObject
                    body.add(jsonOb)
                }
            }
        }

        // A null source list gives an empty array rather than null.
        return body
    }

    override fun isReportImmediately(context: Context?): Boolean {
        return true
    }

    override fun success(context: Context?) {
        //上报成功 遍历queue
        if (type==TYPE_NORMAL) {
            normalItems?.let {
                it.forEach { item ->
                    Log.e(GameStatisInstance.tag, "正常队列 上报成功:${item.jsonObject}")
                }
            }
        }else
        {
            failedItems?.let {
                it.forEach { item ->
                    Log.e(GameStatisInstance.tag, "失败队列 上报成功:${item}")
                }
            }
        }
    }
}
