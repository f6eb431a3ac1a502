/*
 * Decides whether interstitial ad shows in the last hour exceed the configured threshold, using
 * counts from the local ad show time table.
 */
package com.game.center.manager

import android.util.Log
import app.gamecenter.util.ConfigHelper
import app.gamecenter.util.GameLogHelper
import com.cylerix.android.base.db.AppDataBase

object GameAdManager {
    /**
     * Counts shows since now minus 3,600,000 ms. The comparison is strict, so with a threshold of
     * 5, five shows return false and six return true.
     */
    suspend fun isExceedThreshold(): Boolean {
        val threshold = ConfigHelper.instance.adinsThreshold
        val counts =
            AppDataBase.getInstance().adShowTimeDao().countShowTimesSince(System.currentTimeMillis() - 60 * 60 * 1000)
        Log.i(GameLogHelper.adTag, "数据库最近一个小时插页广告展示次数：$counts")
        return counts > threshold
    }

    fun setLogEnabled(enable: Boolean) {
    }

    fun setDebugMode(debugMode: Boolean) {
    }
}
