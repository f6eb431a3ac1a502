/*
 * Shows download progress for a loading game, switching from the plain loading view to the
 * progress layout on the first update.
 */
package com.game.center.ui

import android.view.View
import app.games.sdk.databinding.ActivityGameWebViewBinding
import com.cylerix.android.evtenor.R

fun GameWebViewActivity.showGameLoadingProgress(progress: Double) {
    // A fraction comes in and a percent goes out: 0.456 becomes 45, since toInt truncates.
    val progressInt = (progress * 100).toInt()
    (v as ActivityGameWebViewBinding).progressBar.progress = progressInt
    // Without a context, only the bar updates.
    val context = mContext ?: return
    val tip = context.getString(R.string.sdk_downloading, progressInt.toString())
    (v as ActivityGameWebViewBinding).progressText.text = tip
    if ((v as ActivityGameWebViewBinding).loadingView.visibility == View.VISIBLE) {
        (v as ActivityGameWebViewBinding).progressLayout.visibility = View.VISIBLE
        (v as ActivityGameWebViewBinding).loadingView.visibility = View.GONE
    }

}
