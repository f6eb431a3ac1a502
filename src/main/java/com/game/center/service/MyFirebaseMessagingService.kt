/*
 * Turns incoming push data messages into tappable notifications that open the splash screen with
 * the message's game id, and re-registers the push token when it changes. onMessageReceived
 * converts the data map to JSON and then to an FCMModel on an IO coroutine, then hands it to
 * loadImageAndNotify. That method either posts at once or asks Glide for the image, and each of
 * Glide's target callbacks ends in showNotification, with or without a large icon. onNewToken
 * resets the stored registration flag and sends the new token only when the user holds an auth
 * token.
 */
package com.game.center.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat

import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.util.GsonUtils

import com.cylerix.android.evtenor.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.game.center.manager.FCMHelper
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.FCMModel
import com.game.center.ui.SplashActivity
import com.game.center.utils.GameRecommendUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import kotlin.random.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val tag = "MyFirebaseMessagingService"

    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "onCreate:")
    }

    private fun logAndProcess(fcmModel: FCMModel) {
        Log.d(tag, "Short lived task is done.")
        loadImageAndNotify(fcmModel)

    }

    private fun loadImageAndNotify(fcmModel: FCMModel) {
        // TextUtils.isEmpty is true for null as well as "", so a missing img_url skips Glide and
        // posts straight away with no large icon.
        if (!TextUtils.isEmpty(fcmModel.img_url)) {
            val imgUrl = fcmModel.img_url
            // Glide loads asynchronously, so the notification is posted from whichever target
            // callback runs, not on the calling coroutine.
            Glide.with(this)
                .asBitmap().load(imgUrl).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        showNotification(fcmModel, resource)


                    }

                    // A cleared target also posts, without a large icon, so clearing the load
                    // still yields a notification.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        showNotification(fcmModel, null)
                    }

                    // Posts the notification without a large icon when the bitmap cannot be loaded.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        showNotification(fcmModel, null)
                    }
                })
        } else {
            showNotification(fcmModel, null)
        }
    }

    private fun showNotification(fcmModel: FCMModel, bitmap: Bitmap?) {
        // FLAG_ACTIVITY_CLEAR_TOP brings a running SplashActivity to the front and removes
        // activities above it, and the game id extra tells it which game the message named.
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(SplashActivity.fcmGameIdKey, fcmModel.game_id)
        // A random id per message, so each notification stays beside the ones shown before.
        val notificationId = Random.nextInt() /* ID of notification */
        // The notification's id as request code gives each message its own pending intent (an equal
        // intent under one code would reuse the first message's game); FLAG_ONE_SHOT fires it once.
        val pendingIntent =
            PendingIntent.getActivity(
                this /* Context */,
                notificationId /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        // The same channel id is used for the builder and for the channel created below; on
        // Android O and later a notification whose channel does not exist is not shown.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mIntent = Intent(this, SplashActivity::class.java)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mIntent.putExtra(SplashActivity.fcmGameIdKey, fcmModel.game_id)
        PendingIntent.getActivity(
            this /* Context */,
            0 /* Request code */,
            mIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)
        // The large icon is set only for a non-null bitmap that has not been recycled; the other
        // two branches set just the accent color and the small icon.
        bitmap?.let {
            if (!it.isRecycled) {
                notificationBuilder.setColor(resources.getColor(R.color.colorAccent)).setSmallIcon(R.drawable.ic_noti_small).setLargeIcon(bitmap)
            } else {
                notificationBuilder.setColor(resources.getColor(R.color.colorAccent)).setSmallIcon(R.drawable.ic_noti_small)
            }
        } ?: run {
            notificationBuilder.setColor(resources.getColor(R.color.colorAccent)).setSmallIcon(R.drawable.ic_noti_small)
        }
            // Content text goes through GameRecommendUtil.getClickToStartText, and setAutoCancel
            // removes the notification once it is tapped.
            notificationBuilder.setContentTitle(fcmModel.title)
            .setContentText(GameRecommendUtil.getClickToStartText(fcmModel.content))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not replace the existing one, so
            // repeating this for every message is harmless.
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Posting under the random id from above means a later message never replaces an earlier
        // one.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Each message starts its own MainScope on the IO dispatcher, so parsing and posting run
        // off the main thread.
        MainScope().launch(Dispatchers.IO) {
            try {
                Log.d(tag, "From: " + remoteMessage.from)
                // Check if message contains a data payload.
                if (remoteMessage.data.isNotEmpty()) {
                    Log.d(tag, "Message data payload: " + remoteMessage.data)
                    // Gson matches the map keys to FCMModel's field names, so a message must use
                    // keys such as img_url, game_id, title and content for them to be filled.
                    val jsonContent = GsonUtils.gson.toJson(remoteMessage.data)
                    val fcmModel = GsonUtils.gson.fromJson(jsonContent, FCMModel::class.java)
                    logAndProcess(fcmModel)
                }

                // Check if message contains a notification payload.
                remoteMessage.notification?.let {
                    Log.d(tag, "Message Notification title: " + it.title)
                    Log.d(tag, "Message Notification Body: " + it.body)
                    Log.d(tag, "Message Notification imageUrl: " + it.imageUrl)
                }
            } catch (e: Exception) {
                // Any exception while parsing or posting is logged and the message is dropped.
                Log.d(tag, "exception: " + e.message)
            }
        }


    }

    override fun onNewToken(fcmToken: String) {
        super.onNewToken(fcmToken)
        Log.d(tag, "Refreshed token: $fcmToken")
        MainScope().launch(Dispatchers.IO) {
            // clear the stored FCM registration flag
            val storageForeverFcmRegisterKey_uid =
                StorageKeys.fcmRegisteredKey + "_10010161"
            // Writing false makes the stored state say the current token is not registered.
            PrefsHelper.getInstance().putBoolean(storageForeverFcmRegisterKey_uid, false)

            val authModel = AuthHelper.getAuth()
            // The new token is sent only when a non-empty auth token exists; otherwise the flag
            // stays false and nothing is sent.
            if (!TextUtils.isEmpty(authModel?.token)) {
                Log.d(tag, "FCM 更新token 注册token")
                FCMHelper.registerPushToken(fcmToken)
            }
        }

    }
}
