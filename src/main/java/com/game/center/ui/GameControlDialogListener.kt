/*
 * Carries out the in-game menu's share, rating and add-icon buttons for a GameWebViewActivity. It
 * reads the current game from activity.gameItem and stores the dialog and shortcut data it creates
 * back on that activity. Sharing turns a dynamic link built around the game id into plain text for
 * a system chooser. Rating replaces any open EvaluateDialog with a new one wired to
 * activity.submitFeedback. Adding an icon fills a ShortCutData and passes its fields to
 * addShortCutHelper.
 */
package com.game.center.ui

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.game.center.dialog.EvaluateDialog
import com.game.center.utils.EvaluateUtil
import app.sdk.core.common.dialog.GameControlDialog
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.syvitia.android.gamecenter.web.model.CloseRep
import java.net.URLDecoder
import kotlinx.coroutines.launch

/**
 * Handles the in-game menu's buttons. Every action runs in the activity's lifecycleScope, so it is
 * cancelled when the activity is destroyed.
 */
class GameControlDialogListener(val activity: GameWebViewActivity) : GameControlDialog.GameControlListener {

    override fun onShareClick() {
        activity.lifecycleScope.launch {
            try {
                // The link is built locally from the game id, with a minimum Android app version;
                // if this or the chooser throws, the exception is caught and the tap does nothing.
                val link = FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse("https://links.example/opengame/${activity.gameItem?.game_id}"))
                    .setDomainUriPrefix("https://share.example")
                    .setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.example.gamecenter").setMinimumVersion(10000008).build())
                    .buildDynamicLink()

                val uri = link.uri
                // URLDecoder turns percent-escapes in the built link back into plain characters
                // for the shared text.
                val decode = URLDecoder.decode(uri.toString())
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Share")
                    putExtra(Intent.EXTRA_TEXT, decode)
                }
                // The chooser makes the user pick a receiving app rather than using a default.
                activity.startActivity(Intent.createChooser(shareIntent, "Share"))
            } catch (e: Exception) {
            }
        }
    }

    override fun onFeedbackClick() {
        // 游戏评价
        activity.lifecycleScope.launch {
            Log.d(GameWebViewActivity.TAG, "onFeedbackClick: ...")
            EvaluateUtil.setRating(activity.gameItem?.game_id!!)
            // Dismissing the old dialog first means replacing the reference never leaves an
            // earlier dialog showing.
            activity.evaluateDialog?.dismiss()
            activity.evaluateDialog = EvaluateDialog(activity, activity.lifecycle)
            if (activity.gameItem != null) {
                activity.evaluateDialog?.setGame(activity.gameItem!!)
            }
            // The submitted source, content and tag are passed straight on to submitFeedback.
            activity.evaluateDialog?.setEvaluateCallBack { source, content, tag ->
                activity.submitFeedback(source, content, tag)
            }
            activity.evaluateDialog?.show()
        }
    }

    override fun onAddIconClick() {
        activity.lifecycleScope.launch {
            // Each tap replaces any earlier shortcut data with a fresh object.
            activity.mShortCutData = CloseRep.ShortCutData()
            activity.mShortCutData?.gameId = activity.gameItem?.game_id.toString()
            activity.mShortCutData?.name = activity.gameItem?.name
            activity.mShortCutData?.icon = activity.gameItem?.icon_url
            activity.mShortCutData?.apply {
                activity.addShortCutHelper?.loadIconAndAddShortcut(
                    activity,
                    gameId.toLong(),
                    name,
                    icon
                )
            }
        }
    }
}
