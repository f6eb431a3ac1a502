/*
 * Keeps a list of games bundled in the app's assets, which depends on the channel, and imports
 * them once into the download database so they show as downloaded. getInAppGameInfoList builds the
 * list on first use and caches it in a shared mutable list, and findGameInfo and getGameIds read
 * through it. importGameAction turns each game's JSON asset into a GameItem and hands it to
 * importGame, which copies the zip to the external cache and unpacks it. Only the unzip success
 * callback writes the database row and posts the event. A preference flag and isImporting guard
 * against repeated imports.
 */
package com.game.center.manager

import android.content.Context
import android.util.Log
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.net.model.GameItem
import com.game.center.GameCenterApplication
import com.game.center.sdk.manager.ZipMgrV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.center.event.DownloadGameEvent as GameImportedEvent
import app.device.NetworkUtils2 as NetworkUtils
import app.gamecenter.util.GameItemConverter
import app.gamecenter.util.PrefsHelper
import app.util.AssetJsonUtils as JsonUtil
import app.util.AssetUtils
import app.util2.ChannelUtils
import app.util2.EventBusUtils
import java.io.FileNotFoundException

object OfflineGameHelper {

    val tag = "OfflineGameHelper"

    /**
     * Set to true only inside importGameAction after its early checks pass, and cleared in that
     * method's finally block.
     */
    var isImporting = false

    /**
     * Cache filled by getInAppGameInfoList; an empty list means it has not been built yet.
     */
    private var gameInfoList: MutableList<InAppGameInfo> = ArrayList()

    /**
     * Linear scan through the cached list that returns the first matching entry, or null when no
     * bundled game has that id; calling it builds the list if needed.
     */
    fun findGameInfo(gameId: String): InAppGameInfo? {
        for (info in getInAppGameInfoList()) {
            if (info.gameId == gameId) {
                return info
            }
        }
        return null
    }

    /**
     * Ids come out in list order, e.g. a non-special channel gives ["100458", "100465"].
     */
    fun getGameIds(): List<String> {
        val list = ArrayList<String>()
        for (info in getInAppGameInfoList()) {
            list.add(info.gameId)
        }
        return list
    }

    /**
     * Games bundled in the app's assets; the set depends on the channel.
     */
    fun getInAppGameInfoList(): List<InAppGameInfo> {
        // Once filled, the same list is returned and the channel is not checked again.
        if (gameInfoList.isNotEmpty()) {
            return gameInfoList
        }
        // The special channel gets one bundled game, every other channel gets two.
        if (ChannelUtils.isSpecialChannel()) {
            gameInfoList.add(
                InAppGameInfo(
                    "474", "offline_game.json", "474.jpg", "offline_game.zip",
                    "https://assets.example/gc/pkg/47/b47ca62a3ada56b36b1a12344489617a/charge-now.zip"
                )
            )
        } else {
            gameInfoList.add(
                InAppGameInfo(
                    "100458", "100458.json", "100458.jpg", "100458.zip",
                    "https://assets.example/gc/pkg/11/b357244bd527656f7dfd76edd3202ece/rope-help001.zip"
                )
            )
            gameInfoList.add(
                InAppGameInfo(
                    "100465", "traffic-go.json", "100465.jpg", "traffic-go.zip",
                    "https://assets.example/gc/pkg/29/d6297b4601ef9e116e65cd3eec802e2e/traffic-go.zip"
                )
            )
        }
        return gameInfoList
    }

    /**
     * Copies the bundled zip out of the assets, unpacks it and stores the game as downloaded.
     */
    @Throws(FileNotFoundException::class)
    suspend fun importGame(context: Context, gameItem: GameItem, inAppGameInfo: InAppGameInfo) {
        // The unpacked folder is named after the game id (as GameStartMrg looks for it) and sits
        // under the external cache, so the zip path is the same path plus ".zip".
        val filePathDecompress = "${context.externalCacheDir?.absolutePath}/game/${gameItem.game_id}"
        val filePathZip = "$filePathDecompress.zip"
        // The zip must be in place before ZipMgrV2 reads it from filePathZip.
        AssetUtils.copyAssetToFile(context, inAppGameInfo.zipName, filePathZip)
        // importGame itself records nothing; the database row is written only from onSuccess
        // below.
        ZipMgrV2.unzipWithCallback(
            context,
            gameItem.game_id.toString(),
            filePathZip,
            filePathDecompress,
            gameItem.game_id.toString(),
            object : ZipMgrV2.UnZipCallback {
                // Only logs, and does not rethrow, so importGameAction still sets its done flag
                // for this game.
                override fun onError(e: Exception) {
                    Log.d(OfflineGameHelper.tag, "\u5bfc\u5165\u6e38\u620f\u5f02\u5e38:" + gameItem.name)
                }

                override fun onSuccess() {
                    Log.d(OfflineGameHelper.tag, "\u5bfc\u5165\u6e38\u620f\u5b8c\u6210:" + gameItem.name)
                    // The insert runs on the IO dispatcher in a fresh MainScope coroutine, apart
                    // from the coroutine that called importGame.
                    MainScope().launch(Dispatchers.IO) {
                        val bean = GameItemConverter.instance.toDownloadBean(gameItem)
                        // Marks the row as a bundled game and keeps the remote URL alongside the
                        // local paths.
                        bean.in_app_game = 1
                        bean.download_url = inAppGameInfo.downloadUrl
                        // The zip and the unpacked folder both stay at these paths. For a game
                        // with id "x", they are ".../game/x.zip" and ".../game/x".
                        bean.zip_path = filePathZip
                        bean.decompress_path = filePathDecompress
                        // The row is inserted before the event is posted, so listeners get a bean
                        // that is already stored.
                        AppDataBase.getInstance().downloadGameDao().insertDownloadGame(bean)
                        EventBusUtils.post(GameImportedEvent(bean))
                    }
                }
            }
        )
    }

    /**
     * Imports all bundled games once; the "has_import_package_game" flag marks a finished import.
     */
    suspend fun importGameAction() {
        // The isImporting check stops a second call from starting while one is running; it
        // returns before the try, so the finally block below clears only the flag this call set.
        if (OfflineGameHelper.isImporting) {
            return
        }
        try {
            val context = GameCenterApplication.getInstance2()
            // A null context or an already-set flag returns before isImporting is set; the finally
            // block still runs and leaves it false.
            if (context == null || PrefsHelper.getInstance().getBoolean("has_import_package_game", false)) {
                return
            }
            OfflineGameHelper.isImporting = true
            // Both branches run the same import loop and set the same flag; they differ only in
            // the log message.
            if (!NetworkUtils.isNetworkAvailable(GameCenterApplication.getInstance2())) {
                for (info in OfflineGameHelper.getInAppGameInfoList()) {
                    val gameItem = JsonUtil.fromJson(
                        JsonUtil.readAsset(context, info.jsonName),
                        GameItem::class.java
                    ) ?: continue
                    OfflineGameHelper.importGame(context, gameItem, info)
                }
                // Written once the loop ends; because rows are stored from the unzip callback, the
                // flag does not show that each game was stored.
                PrefsHelper.getInstance().putBoolean("has_import_package_game", true)
                Log.d(OfflineGameHelper.tag, "\u65e0\u7f51\u7edc\u5bfc\u5165\u79bb\u7ebf\u5305\u5b8c\u6210")
            } else {
                for (info in OfflineGameHelper.getInAppGameInfoList()) {
                    val gameItem = JsonUtil.fromJson(
                        JsonUtil.readAsset(context, info.jsonName),
                        GameItem::class.java
                    ) ?: continue
                    OfflineGameHelper.importGame(context, gameItem, info)
                }
                PrefsHelper.getInstance().putBoolean("has_import_package_game", true)
                Log.d(
                    OfflineGameHelper.tag,
                    "\u6709\u7f51\u7edc\u6216\u8005\u7f51\u7edc\u4e0d\u597d\u5bfc\u5165\u79bb\u7ebf\u5305\u5b8c\u6210"
                )
            }
        } catch (e: Exception) {
            Log.d(tag, "\u5bfc\u5165\u79bb\u7ebf\u5305\u5f02\u5e38:" + e.message)
            // Clearing the flag makes the next call go through the whole list again, including
            // games already imported.
            PrefsHelper.getInstance().putBoolean("has_import_package_game", false)
        } finally {
            isImporting = false
        }
    }

    /**
     * Asset file names for a game's JSON, image and zip, plus the remote download URL stored on
     * its record.
     */
    data class InAppGameInfo(
        val gameId: String,
        val jsonName: String,
        private val picName: String,
        val zipName: String,
        val downloadUrl: String
    )
}
