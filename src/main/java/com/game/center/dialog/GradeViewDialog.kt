/*
 * Shows a dialog that cannot be cancelled, wrapped around a GradeView, and wires the view's
 * callbacks so that each of them dismisses the dialog. initView copies the activity and gameId
 * into the view. bindGradeView then installs the feedback listener and the close and rate5
 * lambdas, shows the view and fades it in over 50 ms. Feedback text leaves the dialog only as a
 * FeedbackModel posted on the event bus.
 */
package com.game.center.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import app.analytics.EventTracker
import app.evtenor.databinding.GradeViewBaseBinding
import app.center.event.FeedbackModel
import app.util2.EventBusUtils
import com.cylerix.android.evtenor.R
import com.game.center.ui.base.BaseDialog
import com.game.center.ui.base.NullViewModel
import com.game.center.widget.GradeView

class GradeViewDialog : BaseDialog<NullViewModel, GradeViewBaseBinding>() {
    /**
     * Read only in initView, so it must be set before the dialog is shown; later changes do not
     * reach the view.
     */
    var gameId: Int? = null
    override fun getLayoutId(): Int = R.layout.dialog_grade_view

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView(view: View?) {
        // Back presses and outside touches cannot close the dialog, so closing happens through the
        // GradeView callbacks below.
        this.isCancelable = false
        v.gradeview.activity = requireActivity()
        v.gradeview.gameId = gameId

        bindGradeView(v.gradeview, requireActivity())
    }

    private fun postFeedback(feedback: String?, gradeView: GradeView, activity: Activity) {
        // A null feedback becomes an empty string, and the other fields are fixed empty strings
        // and 0.
        val event = FeedbackModel("", "", feedback ?: "", "", 0)
        EventBusUtils.post(event)
    }

    fun bindGradeView(mGradeView: GradeView, activity: Activity) {
        mGradeView.mOnGradeListener = object : GradeView.OnGradeListener {
            override fun onRated() {
            }

            override fun onFeedback(feedback: String?) {
                postFeedback(feedback, mGradeView, activity)
                EventTracker.track("Rate_1234Star_Feedback_Click")
                dismiss()
            }
        }

        mGradeView.show(true)

        ObjectAnimator.ofFloat(mGradeView, View.ALPHA, 0f, 1f).apply {
            duration = 50
            start()
        }

        mGradeView.close = {
            dismiss()
        }

        mGradeView.rate5 = {
            try {
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {

        return false
    }
}
