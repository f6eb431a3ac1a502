/*
 * Chooses a recommended game and shows it as a local notification, keeping its state in MMKV.
 * getRecommendGameList fetches games from GameApiClient, drops recently played ones, and stores
 * both the raw list and the filtered list. getRecommendGame reads the filtered list, and
 * pickRandomGame avoids the game pushed last. showRecommendNotification posts the notification,
 * either directly or through NotificationImageTarget once Glide has loaded the icon. Every posting
 * path ends in recordSentRecommend, which stores the game id and time that isNeedPush,
 * pickRandomGame and the next fetch read back. removeRecommendGame shortens the filtered list and
 * refills it from the raw list.
 */
package com.game.center.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.cylerix.android.base.db.AppDataBase
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.RecommendModel
import com.cylerix.android.evtenor.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.game.center.receive.NotificationClickReceiver
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.SplashActivity
import app.AppContextHolder
import app.util.MmkvHelper
import app.gamecenter.util.ConfigHelper
import app.model.GameApiClient
import app.util2.NotificationHelper

object GameRecommendUtil {
    private val TAG = "GameRecommend"

    fun getTag(): String {
        return TAG
    }

    /**
     * Held only in memory, so it is false again in each new process until recordSentRecommend
     * runs, even when MMKV still holds an earlier send time.
     */
    private var hasPushed = false

    /**
     * 需要通知渠道时复用上一次的通知 id，否则 id 加一并保存
     */
    fun getNextNotifyId(): Int {
        // With no stored value the default is 100, so the first id returned is 101 and the next is
        // 102. In channel mode the stored id comes back unchanged, so the new notification
        // replaces the one already shown under that id.
        if (!needsNotificationChannel()) {
            val id = MmkvHelper.getInstance().getInt("LAST_NOTIFY_ID", 100)
            Log.d(TAG, "getNofityId: oldId is $id")
            MmkvHelper.getInstance().putObject("LAST_NOTIFY_ID", id + 1)
            return id + 1
        } else {
            return MmkvHelper.getInstance().getInt("LAST_NOTIFY_ID", 100)
        }
    }

    /**
     * Uses the same default of 100 as getNextNotifyId, so both methods agree on the id before
     * anything has been stored.
     */
    fun getLastNotifyId(): Int {
        val id = MmkvHelper.getInstance().getInt("LAST_NOTIFY_ID", 100)
        return id
    }

    /**
     * Cancels only the id stored last, which is the id of the most recent notification posted by
     * showRecommendNotification.
     */
    fun cancelLastNotification() {
        val app = AppContextHolder.getInstance().context
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val oldId = getLastNotifyId()
        Log.d(TAG, "cancelLastNofityId: oldId is $oldId")
        notificationManager.cancel(oldId)
    }

    fun cancelNotificationById(id: Int) {
        val app = AppContextHolder.getInstance().context
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Log.d(TAG, "cancelLastNofityId: oldId is $id")
        notificationManager.cancel(id)
    }

    //游戏推荐列表
    var recommendPending: Boolean = false
    var recommendShown: Boolean = false
    private var recommendList = ArrayList<GameItem>()

    //推送过且距离上次推送超过配置的间隔（分钟）时才需要推送
    fun isNeedPush(): Boolean {
        // Returns false until this process has pushed at least once, whatever the stored time
        // says.
        if (!hasPushed) {
            return false
        }
        val lastTime: Long = MmkvHelper.getInstance().getLongValue("LAST_SEND_RENCOMMEND_GAME_TIME", 0)
        val subTime = ConfigHelper.instance.getPushCdTime()
        Log.d(TAG, "isNeedPush: subTime is $subTime")
        // A cooldown of zero or less turns this check off.
        if (subTime <= 0) {
            return false
        }
        val currentTime = System.currentTimeMillis()
        // The cooldown is in minutes and is compared in milliseconds. With subTime 30 the limit is
        // 1,800,000 ms, so a push sent 31 minutes ago gives true and one sent 30 minutes ago gives
        // false, because the comparison is strict.
        return currentTime - lastTime > subTime * 60 * 1000
    }

    //从接口获取推荐游戏，去掉最近玩过的游戏后保存到本地
    suspend fun getRecommendGameList(): RecommendModel? {
        try {
            // The id of the game pushed last, or 0 if none has been recorded, is sent to the
            // server as a string.
            val lastGameid = MmkvHelper.getInstance().getInt("LAST_RECOMMEND_GEMA_ID_KEY", 0)
            Log.d(TAG, "getAllGameList: lastGameid is $lastGameid")
            val ret = GameApiClient.getRecommendGames("0", 1, lastGameid.toString(), 0)
            // A null response, a non-zero code, a null item list or an empty list all fall through
            // to the final null return.
            if (ret != null && ret.code == 0) {
                val recommendGamelists = ret.data
                if (recommendGamelists?.game_items == null) {
                    return null
                }
                if (recommendGamelists.game_items?.size!! > 0) {
                    Log.d(TAG, "getRecommendGameList: game_items size is ${recommendGamelists.game_items?.size}")
                    //记录从网络获取的原始游戏推荐
                    MmkvHelper.getInstance().putParcelable("OLD_LOCAL_RECOMMEDN_GAMES_KEY", recommendGamelists)
                    val newRecommendGameItem = ArrayList<GameItem>()
                    Log.d(TAG, "getRecommendGameList: newItems size is ${newRecommendGameItem.size}")
                    val recentGames = AppDataBase.getInstance().recentGameDao().queryMostRecent()
                    recommendGamelists.game_items?.let {
                        Log.d(TAG, "getRecommendGameList: recentGames size is ${recentGames?.size}")
                        // A game is dropped if its game_id matches any of the most recently
                        // played games; a null result from the query keeps every game.
                        for (gameitem in it) {
                            var find = false
                            recentGames?.forEach {
                                if (it.game_id == gameitem.game_id) {
                                    find = true
                                }
                            }
                            if (!find) {
                                newRecommendGameItem.add(gameitem)
                            }
                        }
                    }
                    // The filtered list is used only when at least 3 games remain. For example, if
                    // 5 games are fetched and 3 were played recently, 2 remain, so all 5 are kept.
                    if (newRecommendGameItem.size > 2) {
                        recommendGamelists.game_items = newRecommendGameItem
                    }
                    Log.d(TAG, "getRecommendGameList: newItems size is ${newRecommendGameItem.size}")
                    // This stored copy is the list that getRecommendGame and removeRecommendGame
                    // read.
                    MmkvHelper.getInstance().putParcelable("LOCAL_RECOMMEDN_GAMES_KEY", recommendGamelists)
                    return recommendGamelists
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from the API call or the database query, is logged and
            // the method returns null.
            Log.d(TAG, "getRecommendGameList: has error${e.printStackTrace()}")
        }
        return null
    }

    /**
     * Returns false if there is no stored list, if the stored list is empty, or if a refill is
     * needed but no raw list is stored. In those cases nothing is saved.
     */
    fun removeRecommendGame(gameItem: GameItem): Boolean {
        //获取本地保存的推荐游戏
        val recommendGamelists =
            MmkvHelper.getInstance().getParcelable("LOCAL_RECOMMEDN_GAMES_KEY", RecommendModel::class.java)
                ?: return false
        if (recommendGamelists.game_items != null && recommendGamelists.game_items!!.size > 0) {
            Log.d(TAG, "before: model.game_items size is ${recommendGamelists.game_items?.size}")
            // This is the same list object as recommendGamelists.game_items, so the removal below
            // already changes the model. remove matches by GameItem equality and does nothing if
            // there is no match.
            val gameItems = recommendGamelists.game_items as ArrayList<GameItem>
            for (d in gameItems) {
                Log.d(TAG, "before game is $d")
            }
            Log.d(TAG, "click game is $gameItem")
            //删掉用户已经玩过的游戏
            gameItems.remove(gameItem)
            //如果剩下的游戏比较少，那么重新展示之前的游戏
            if (gameItems.size <= 2) {
                // Example: a stored list of 3 becomes 2 after the removal, so it is replaced by
                // the full fetched list, which can again contain recently played games.
                val oldLocalRecommendGames =
                    MmkvHelper.getInstance().getParcelable("OLD_LOCAL_RECOMMEDN_GAMES_KEY", RecommendModel::class.java)
                        ?: return false
                Log.d(TAG, "deleteRecommendGame: oldModel.game_items?.size is  ${oldLocalRecommendGames.game_items?.size}")
                // If the raw list is empty, the model still holds the shortened list, and that
                // shortened list is what gets saved.
                if (oldLocalRecommendGames.game_items != null && oldLocalRecommendGames.game_items!!.size > 0) {
                    recommendGamelists.game_items = oldLocalRecommendGames.game_items
                }
            }else{
                recommendGamelists.game_items = gameItems
            }
            Log.d(TAG, "after: model.game_items size is ${recommendGamelists.game_items?.size}")
            // Writes back the shortened list or the refilled list, whichever was chosen above.
            MmkvHelper.getInstance().putParcelable("LOCAL_RECOMMEDN_GAMES_KEY",recommendGamelists)
            return true
        }
        return false
    }

    /**
     * Returns null if nothing is stored or the stored list is empty.
     */
    fun getRecommendGame(): GameItem? {
        val recommendGamelists =
            MmkvHelper.getInstance().getParcelable("LOCAL_RECOMMEDN_GAMES_KEY", RecommendModel::class.java) ?: return null
        if(recommendGamelists.game_items!=null && recommendGamelists.game_items!!.size >0){
            // The list comes fresh from MMKV, so pickRandomGame's removal of the last pushed game
            // changes only this copy and never the stored list.
            return pickRandomGame(recommendGamelists.game_items as ArrayList<GameItem>)
        }
        else {
            return null
        }
    }

    /**
     * 方法说明: 获取点击文本
     */
    fun getClickToStartText(desc: String?): String {
        return AppContextHolder.getInstance().context.resources.getString(R.string.gc_txt_clicktostart)
    }

    /**
     * 算法：
     * 排除你上一次推送得游戏，再随机选一个
     */
    fun pickRandomGame(games: ArrayList<GameItem>): GameItem {
        //获取保存的游戏
        val lastGameid = MmkvHelper.getInstance().getInt("LAST_RECOMMEND_GEMA_ID_KEY", 0)
        // The previously pushed game is removed from the list passed in, so the caller's list is
        // changed. If it is the only entry, it is kept and picked again.
        var oldGameItem = games.find { it.game_id == lastGameid }
        // Removes only the first match found, and only when another game would remain.
        if (oldGameItem != null && games.size > 1) {
            Log.d(TAG, "getRandomGame: oldGame is $oldGameItem")
            games.remove(oldGameItem)
        }
        oldGameItem = GameItem()
        // Callers must pass a non-empty list, because the index is taken from this count.
        val gamesNum = games.size
        Log.d(TAG, "getRandomGame: games size is ${gamesNum}")
        // Math.random() is in [0, 1), so with a non-empty list the index falls in 0..size-1. For
        // example, with 4 games and a value of 0.8, the index is 3.
        val randomPostion = (Math.random() * gamesNum).toInt()
        Log.d(TAG, "getRandomGame: index is $randomPostion")
        if (randomPostion < 0 || randomPostion >= gamesNum) {
            return games?.get(0)!!
        }
        return games?.get(randomPostion)!!
    }

    /**
     * True only on Android 8.0 or later and when the configured push level is exactly 0. This
     * choice decides whether getNextNotifyId reuses or advances the id.
     */
    fun needsNotificationChannel(): Boolean {
        val lavel = ConfigHelper.instance.getLocalPushLevel()
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && lavel == 0
    }

    fun showRecommendNotification(gameItem: GameItem, nofity: Boolean) {
        var id = 0
        // Passing false reuses the stored id, so the new notification replaces the last one
        // instead of adding another.
        if (nofity) {
            id = getNextNotifyId()
        } else {
            id = getLastNotifyId()
        }
        Log.d(TAG, "normalRecommendGameNofity: is id $id")
        val app = AppContextHolder.getInstance().context
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 8.0以上的系统要设置channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later the channel is created before each post, with low
            // importance. The builders below post to this same channel id.
            NotificationHelper.createChannel(
                notificationManager, false, false,
                "channel_id_push",
                "update",
                NotificationManager.IMPORTANCE_LOW
            )
        }
        // This intent becomes the content intent of every notification posted here, so a tap sends
        // a broadcast with the GAME extra to NotificationClickReceiver.
        val deleteIntent = Intent(app, NotificationClickReceiver::class.java)
        deleteIntent.putExtra("GAME", gameItem)
        deleteIntent.setPackage(app.packageName)
        // Request code 100 together with FLAG_UPDATE_CURRENT makes each call update the extras of
        // any existing matching PendingIntent. FLAG_IMMUTABLE prevents the intent from being
        // filled in later.
        val pendingDIntent = PendingIntent.getBroadcast(
            app,
            100,
            deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val intent = Intent(app, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("GAME", gameItem)
        val pendingIntent =
            PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        var foreground = false
        // This flag affects only the no-icon branch below: a push level above 0 makes that
        // notification ongoing.
        if (ConfigHelper.instance.getLocalPushLevel() <= 0) {
            foreground = true
        }

        val clickPIntent: PendingIntent = PendingIntent.getBroadcast(
            app, 100,
            deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // When there is an icon URL, the notification is posted later from the Glide callback.
        // This means recordSentRecommend has not yet run when this method returns.
        if (!TextUtils.isEmpty(gameItem.icon_url)) {
            val builder: RequestBuilder<Bitmap> = Glide.with(app).asBitmap()
            builder.load(gameItem.icon_url)
            // The corner radius of 20 is applied to the bitmap before it reaches the target.
            builder.apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(
                    NotificationImageTarget(
                        app,
                        gameItem,
                        pendingDIntent,
                        notificationManager,
                        id
                    )
                )
        } else {
            val notification: Notification = NotificationCompat.Builder(
                app,
                "channel_id_push"
            )
                .setContentTitle(gameItem.name)
                .setContentText(getClickToStartText(gameItem.game_desc))
                .setSmallIcon(R.drawable.ic_noti_small)
                .setOngoing(!foreground)
                .setAutoCancel(true)
                .setContentIntent(pendingDIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSound(null)
                .build()
            // This path posts and records the send at once, in the same way the target callbacks
            // do.
            notificationManager.notify(id, notification)
            recordSentRecommend(gameItem)
        }
        //埋点
        gameItem.game_id?.let {
            // The show event is reported when this method runs, which comes before any Glide
            // callback has posted the notification.
            GameModuleBehaviorEvent.reportWithGameId(
                it.toInt(),
                "localpush_show"
            )
        }

    }

    /**
     * Each of the three callbacks posts a notification under notifyId and then records the send.
     * Only onResourceReady adds the loaded bitmap as the large icon. All three callbacks set
     * ongoing to false, whatever the push level.
     */
    private class NotificationImageTarget(
        private val context: Context,
        private val item: GameItem,
        private val intent: PendingIntent?,
        private val nm: NotificationManager,
        private val notifyId: Int
    ) :
        CustomTarget<Bitmap>() {
        /**
         * When the icon fails to load, the notification is still posted, just without a large
         * icon.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            Log.d(TAG, "onLoadFailed: start...")
            val notification: Notification = NotificationCompat.Builder(
                context,
                "channel_id_push"
            )
                .setContentTitle(item.name)
                .setContentText(getClickToStartText(item.game_desc))
                .setSmallIcon(R.drawable.ic_noti_small)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSound(null)
                .build()
            nm.notify(notifyId, notification)
            recordSentRecommend(item)
        }

        /**
         * When Glide clears the target, this posts the same text-only notification as onLoadFailed
         * and records the send again.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            val notification: Notification = NotificationCompat.Builder(
                context,
                "channel_id_push"
            )
                .setContentTitle(item.name)
                .setContentText(getClickToStartText(item.game_desc))
                .setSmallIcon(R.drawable.ic_noti_small)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSound(null)
                .build()
            nm.notify(notifyId, notification)
            recordSentRecommend(item)
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val notification: Notification = NotificationCompat.Builder(
                context,
                "channel_id_push"
            )
                .setContentTitle(item.name)
                .setContentText(getClickToStartText(item.game_desc))
                .setSmallIcon(R.drawable.ic_noti_small)
                .setOngoing(false)
                .setLargeIcon(resource)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSound(null)
                .build()
            Log.d(TAG, "onResourceReady: nm.notify")
            nm.notify(notifyId, notification)
            recordSentRecommend(item)
        }
    }

    /**
     * 方法说明: 记录最近一次推送的游戏和推送时间
     *
     * @param game 推送的游戏
     */
    fun recordSentRecommend(game: GameItem) {
        // Stores the game id that pickRandomGame excludes and the next fetch sends, sets the
        // in-memory flag that isNeedPush checks first, and stores the time that isNeedPush
        // compares against.
        MmkvHelper.getInstance().putObject("LAST_RECOMMEND_GEMA_ID_KEY", game.game_id)
        hasPushed = true
        MmkvHelper.getInstance().putNumber("LAST_SEND_RENCOMMEND_GAME_TIME", System.currentTimeMillis())
    }

}
