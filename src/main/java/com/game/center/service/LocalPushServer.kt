package com.game.center.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.gamecenter.util.ConfigHelper
import app.util2.NotificationHelper
import app.AppContextHolder
import com.game.center.receive.NotificationClickReceiver
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.SplashActivity
import com.game.center.utils.GameRecommendUtil

class LocalPushServer : Service() {
    val TAG = LocalPushServer::class.java.simpleName
    private val mHandler = Handler()
    private var game: GameItem? = null
    private var foregroundStarted = false

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Leaves the notification posted by startForeground only when the service took the foreground
     * path, which happens only on API 26+ with level 0.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: start....")
        val level = ConfigHelper.instance.localPushLevel
        //8.0 前台保活服务关闭服务时，需要stopForeground关闭
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (level == 0) {
                stopForeground(true)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The last game received is kept, so a start without the extra reuses the previous game,
        // and no notification is shown until one has arrived.
        if (intent?.getSerializableExtra("GAME") != null) {
            game = intent.getSerializableExtra("GAME") as GameItem
        }
        game?.let { startFromGame(it) }
        // The super call returns START_STICKY unless compatibility mode applies, so the system may
        // restart the service with a null intent.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * @param gameItem 游戏对象
     *
     * 在是Android 8.0及以上的时候
     *
     * 启动前台进程
     */
    private fun loadIconAndNotify(gameItem: GameItem?, type: String) {
        // Must run before the icon load, since the icon arrives asynchronously and a foreground
        // service has to call startForeground promptly.
        this.startForegroundIfNeeded(type)

        val context = AppContextHolder.getInstance().context
        //加载icon
        if (!TextUtils.isEmpty(gameItem?.icon_url)) {
            val requestBuilder: RequestBuilder<Bitmap> = Glide.with(context).asBitmap()
            requestBuilder.load(gameItem?.icon_url)
            requestBuilder
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    .into(object : CustomTarget<Bitmap>() {
                        // Every outcome of the icon load, including clearing, posts a
                        // notification, falling back to no large icon.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            Log.d(TAG, "onLoadCleared: start...")
                            showNotification(gameItem, false, null, type)
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            Log.d(TAG, "onResourceReady: start...")
                            showNotification(gameItem, false, resource, type)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            showNotification(gameItem, false, null, type)
                        }
                    })
        } else {
            Log.d(TAG, "gameItem?.icon_url is null : start...")
            showNotification(gameItem, false, null, type)
        }
    }

    /**
     * Android o 以上开启前台服务
     */
    private fun startForegroundIfNeeded(type: String) {

        // Only the foreground type posts the startForeground notification; other types go straight
        // to a regular notification.
        if (type != "FORE_TYPE") {
            return
        }
        // A blank game is used when none was received, so startForeground still gets a
        // notification to show.
        val fakeGame: GameItem = if (game != null) {
            Log.d(TAG, "isNeedStartForeService game != null : start...")
            game!!
        } else {
            Log.d(TAG, "isNeedStartForeService game == null : start...")
            val fake = GameItem()
            fake.name = ""
            fake.game_desc = ""
            fake
        }

        showNotification(fakeGame, true, null, type)
        // Set after the first showNotification, so the foreground notification itself is not
        // reported as a push show below.
        foregroundStarted = true
    }

    fun startFromGame(game: GameItem) {
        val level = ConfigHelper.instance.localPushLevel
        //默认8.0以下只显示普通类型通知栏
        var type = "BAOCK_TYPE"
        //8.0以上可以有前台进程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Foreground mode requires API 26+ and level 0; every other case uses the plain
            // notification type.
            if (level == 0) {
                type = "FORE_TYPE"
            }
        }
        //加载游戏图标
        loadIconAndNotify(game, type)
    }

    fun showNotification(game: GameItem?, isFrist: Boolean, bmp: Bitmap?, type: String?) {
        //通知Id
        Log.d(TAG, "startServerAndSendGame: game is $game")
        // The foreground and later regular notifications share this id, so the regular notify
        // replaces what startForeground posted.
        val notificationId = GameRecommendUtil.getLastNotifyId()
        Log.d(TAG, "startServerAndSendGame: nofityId is $notificationId")

        val context = AppContextHolder.getInstance().context
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 8.0 必须添加 channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification without an existing channel is not shown, so the channel
            // is ensured on every post.
            NotificationHelper.createChannel(notificationManager, false, false, "channel_id_push", "update", NotificationManager.IMPORTANCE_LOW)
        }
        val intent = Intent(context, NotificationClickReceiver::class.java)
        intent.putExtra("GAME", game)
        intent.setPackage(context.packageName)
        // A fixed request code with FLAG_UPDATE_CURRENT means one pending intent whose game extra
        // is replaced by each new notification.
        val pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val jumpIntent = Intent(this, SplashActivity::class.java)
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        jumpIntent.putExtra("GAME", game)
        // The returned pending intent is not attached to the notification; taps are handled
        // through the broadcast intent above.
        PendingIntent.getActivity(this, 0, jumpIntent, PendingIntent.FLAG_ONE_SHOT)
        val level = ConfigHelper.instance.localPushLevel

        val builder = if (bmp == null) NotificationCompat.Builder(context, "channel_id_push")
                .setContentTitle(game?.name)
                .setContentText(GameRecommendUtil.getClickToStartText(game?.game_desc))
                .setSmallIcon(R.drawable.ic_noti_small)
                .setOngoing(false)
                .setAutoCancel(true) else NotificationCompat.Builder(context, "channel_id_push")
                .setContentTitle(game?.name)
                .setContentText(GameRecommendUtil.getClickToStartText(game?.game_desc))
                .setSmallIcon(R.drawable.ic_noti_small)
                .setOngoing(false)
                .setAutoCancel(true)
                .setLargeIcon(bmp)
        val noti = builder.setContentIntent(pendingIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSound(null)
                .build()
        // The first post goes through startForeground; later ones cancel the previous notification
        // before posting.
        if (isFrist) startForeground(notificationId, noti) else {
            GameRecommendUtil.cancelLastNotification()
            notificationManager.notify(notificationId, noti)
        }

        if (game != null) {
            GameRecommendUtil.recordSentRecommend(game)
        }
        if (!foregroundStarted) {
            // Reports the game stored from the intent, not the parameter, and toInt throws if
            // game_id is not numeric.
            this.game?.game_id?.let { GameModuleBehaviorEvent.reportWithGameId(it.toInt(), "localpush_show") }
        }
    }
}
