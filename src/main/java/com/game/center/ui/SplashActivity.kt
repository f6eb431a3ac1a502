/*
 * Launch screen that decides where the app opens. initData asks Firebase Dynamic Links for a
 * pending link and starts a 500 ms timer at the same time. The link callbacks, the catch block and
 * the timer all call handleLaunchIntent, which runs only once. That method reads game ids from the
 * intent extras and publishes them in PrivacyConfirmActivity's shared fields. It then sends a user
 * who has confirmed the agreement to MainActivity through navigateToMain, and any other user to
 * PrivacyConfirmActivity; every route finishes this activity.
 */
package com.game.center.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.GameRecommendUtil
import app.AppContextHolder
import app.util.MmkvHelper
import app.util.NetworkUtils2
import app.device.ContextHelper
import app.center.event.StorageKeys
import app.evtenor.databinding.ProgressBinding
import app.gamecenter.util.ModuleReporter
import app.gamecenter.util.PrefsHelper
import app.util2.AppConfig
import app.util2.LogUtils as GameLogUtils
import app.util2.NameFormatter
import app.vip.pay.event.EventReportKt.reportEvent
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<NullViewModel, ProgressBinding>() {
    /**
     * Game id for MainActivity. handleLaunchIntent sets it from the FCM extra, or to "" when that
     * extra is absent, and a non-empty "game_id" extra replaces it.
     */
    var gameId: String? = null
    /**
     * Fallback id that navigateToMain uses only when gameId is empty.
     */
    private var shortGameId: String? = null
    private val mHandler = Handler(Looper.getMainLooper())
    var linkHandled = false

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData(bundle: Bundle?) {
        resolveDynamicLink()
        lifecycleScope.launch {
            // Upper bound on waiting for the link lookup. lifecycleScope drops this wait if the
            // activity is destroyed first.
            delay(500)
            handleLaunchIntent()
        }
        // Reported as soon as the lookup starts, before either branch has run.
        GameModuleBehaviorEvent.report("loadingpageshow")
    }

    override fun onDestroy() {
        super.onDestroy()
        v.progressBar.clearAnimation()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces getIntent so later reads see the new extras. handleLaunchIntent still runs only
        // once per instance, because linkHandled stays true.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()

    }

    companion object {
        var logTag = "SplashPage"

        /**
         * Intent extra keys read by handleLaunchIntent.
         */
        val fcmGameIdKey: String = "FCM_GAME_ID"
        val shortGameIdKey: String = "SHORT_GAME_ID"
    }

    private fun handleLaunchIntent() {
        // linkHandled keeps this from running twice: whichever of the timeout, the link callbacks
        // or the catch block comes first wins, and the others skip.
        if (linkHandled) return
        linkHandled = true
        gameId = intent.getStringExtra(fcmGameIdKey)
        // A missing extra becomes "", so these ids never reach the shared fields as null.
        if (gameId == null) {
            gameId = ""
        }
        shortGameId = intent.getStringExtra(shortGameIdKey)
        if (shortGameId == null) {
            shortGameId = ""
        }
        PrivacyConfirmActivity.pendingPageId = gameId
        PrivacyConfirmActivity.pendingRoute = shortGameId
        val bundle = intent.extras
        if (bundle != null) {
            // A non-empty "game_id" extra overrides the FCM id; an empty one keeps it.
            val id = bundle.getString("game_id")
            if (!TextUtils.isEmpty(id)) {
                gameId = id
                PrivacyConfirmActivity.pendingPageId = gameId
            }
        }
        // The agreement flag defaults to false, so a fresh install goes to PrivacyConfirmActivity.
        val confirmed = PrefsHelper.getInstance().getBoolean(StorageKeys.agreeConfirmedKey, false)
        if (confirmed) {
            ModuleReporter.instance.setFirstUserApp(false)
            goToMain()
        } else {
            // the first installed version code, which AppHelper compares the running one with
            MmkvHelper.getInstance().putObject("key_int_first_version_name", ContextHelper.getVersionCode(AppContextHolder.getInstance().getApplication()))
            ModuleReporter.instance.setFirstUserApp(true)
            PrivacyConfirmActivity.start(this)
            finish()
        }
    }

    private fun resolveDynamicLink() {
        try {
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData -> onDynamicLinkSuccess(pendingDynamicLinkData) }
                .addOnFailureListener(this, OnFailureListener { e ->
                    GameLogUtils.logError(GameCenterApplication.tag, "getDynamicLink:onFailure" + e.message)
                    // The error text is cut to 35 characters before it becomes part of the event
                    // name.
                    reportEvent(this, "dplink_e1_" + NameFormatter.truncate(e.message.toString(), 35))
                    // A failed lookup still continues the launch, and so does an exception thrown
                    // while starting the lookup.
                    handleLaunchIntent()
                })
        } catch (e: Exception) {
            handleLaunchIntent()
        }
    }
    private fun onDynamicLinkSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
        if (pendingDynamicLinkData != null) {
            val deepLink = pendingDynamicLinkData.getLink()
            val uri = deepLink.toString().split("?")[0]
            GameLogUtils.logInfo(logTag, "uri为$uri")
            val tempArray = uri.split("/")
            val linkGameId = tempArray[tempArray.size - 1]
            GameLogUtils.logInfo(logTag, "gameId为$linkGameId")
            // Kept apart from pendingPageId and pendingRoute. It is stored even if the timer has
            // already run handleLaunchIntent.
            PrivacyConfirmActivity.pendingGameId = linkGameId

        }
        handleLaunchIntent()
    }

    private fun goToMain() {
        navigateToMain()
    }

    private fun navigateToMain(withAnimation: Boolean = false) {
        // Without a network the ids are ignored: the offline type is set before the offline main
        // screen opens.
        if (NetworkUtils2.isNetworkAvailableIn(GameCenterApplication.instance)) {
            // gameId wins over shortGameId. Opening a game by either id also cancels the
            // notification with id 2000000.
            if (!TextUtils.isEmpty(gameId)) {
                MainActivity.startWithGameId(this, gameId, withAnimation)
                GameRecommendUtil.cancelNotificationById(2000000)
            } else {
                if (TextUtils.isEmpty(shortGameId)) {
                    MainActivity.startMain(this, withAnimation)
                } else {
                    MainActivity.startWithShortGameId(this, shortGameId, withAnimation)
                    GameRecommendUtil.cancelNotificationById(2000000)
                }
            }
        } else {
            AppConfig.INSTANCE.setType(AppConfig.INSTANCE.getOfflineType())
            MainActivity.startOffline(this)
        }
        // Runs on every branch, so this activity never stays on the back stack.
        finish()
    }

}
