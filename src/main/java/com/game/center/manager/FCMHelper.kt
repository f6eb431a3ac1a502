/*
 * Fetches the Firebase Cloud Messaging token and registers it with the game API when it differs
 * from the stored token or no successful registration is recorded. fetchFcmToken reads the stored
 * flag and token from PrefsHelper, then hands them, together with the async token task, to
 * onFcmTokenFetched, which calls registerPushToken. Only a response with code 0 writes the flag
 * and token back, so a failed registration is tried again on the next fetch.
 */
package com.game.center.manager

import android.util.Log
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import app.model.GameApiClient
import app.util2.LogUtils
import com.game.center.GameCenterApplication
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object FCMHelper {
    private val TAG = "FCMHelper"

    /**
     * The Ref holders carry the values read from PrefsHelper into the completion callback.
     */
    private fun onFcmTokenFetched(
        fcmToken: Ref.ObjectRef<String?>,
        hasRegistered: Ref.BooleanRef,
        task: Task<String>
    ) {
        if (!task.isSuccessful) {
            Log.w(TAG, "Fetching FCM registration token failed", task.exception)
            return
        } else {
            val token = task.result
            // For example, on first run the stored token is "", so any fetched token differs and
            // is registered. When the token matches and the flag is true, nothing is sent.
            if (fcmToken.element != token.toString() || !hasRegistered.element) {
                LogUtils.logInfo(GameCenterApplication.tag, "注册token")
                LogUtils.logInfo(GameCenterApplication.tag, "FCM token:$token")
                registerPushToken(token)
            }
        }
    }

    fun fetchFcmToken() {
        val hasRegistered = Ref.BooleanRef()
        // The registered flag's key is the shared key with "_10010161" appended, and
        // registerPushToken writes it under the same key.
        hasRegistered.element = PrefsHelper.getInstance()
            .getBoolean(StorageKeys.fcmRegisteredKey + "_10010161", false)
        val fcmToken = Ref.ObjectRef<String?>()
        fcmToken.element = PrefsHelper.getInstance().getString(StorageKeys.fcmTokenKey, "")
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task: Task<String> ->
                onFcmTokenFetched(
                    fcmToken,
                    hasRegistered,
                    task
                )
            }
    }

    fun registerPushToken(fcmToken: String) {
        // The network call runs on the IO dispatcher, so fetchFcmToken's callback can call this
        // without blocking the main thread.
        MainScope().launch(Dispatchers.IO) {
            try {
                val rs = GameApiClient.registerPushToken(mapOf("is_enterprise" to 0,
                    "type" to 1,
                    "token" to fcmToken))
                try {
                    // Any other code, or an exception, leaves both stored values unchanged.
                    if (rs.code == 0) {
                        PrefsHelper.getInstance()
                            .putBoolean(StorageKeys.fcmRegisteredKey + "_10010161",
                                true)
                        PrefsHelper.getInstance().putString(StorageKeys.fcmTokenKey, fcmToken)
                        LogUtils.logInfo(GameCenterApplication.tag, "注册token 成功")
                    }
                } catch (e: Exception) {
                    return@launch
                }
            } catch (e: Exception) {
            }
        }
    }
}
