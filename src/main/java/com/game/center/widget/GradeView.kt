/*
 * A rating prompt that inflates its own layout and offers a like or dislike choice. A like opens
 * the Play in-app review flow, or slides to a go-to-store panel; a dislike slides to a feedback
 * form. show() makes the view visible and starts the review request. The ReviewInfo arrives later
 * in onReviewInfoReady, so a like click uses the in-app flow only if that result has already come
 * back. Hosts learn the outcome through mOnGradeListener and the close and rate5 callbacks.
 */
package com.game.center.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cylerix.android.evtenor.R
import com.game.center.GameCenterApplication
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task

import app.analytics.EventTracker
import app.util2.KeyboardUtils
import app.webbridge.GameCenterBridge
import app.util.EmptyUtils
import app.util.MmkvHelper
import view.utils.setOnDebouncedClickListener

import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The view is its own TextWatcher for the feedback field, so the character counter changes with
 * every edit.
 */
class GradeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), TextWatcher {

    /**
     * Set in initReviewManager from show(); it stays null below Lollipop or if creation throws,
     * and a like click then goes to the store panel.
     */
    private var reviewManager: ReviewManager? = null
    /**
     * Set only when requestReviewFlow succeeds; until then a like click falls back to
     * animateToStoreLayout.
     */
    private var reviewInfo: ReviewInfo? = null
    /**
     * The in-app review path passes this to launchReviewFlow with !!, so the host sets it before a
     * like click can reach that path.
     */
    var activity: Activity? = null

    var mOnGradeListener: OnGradeListener? = null
    /**
     * When null, only the per-game behavior events are skipped; EventTracker events are still
     * sent.
     */
    var gameId: Int? = null

    /**
     * Shared by flGood and flBad and never reset, so one rating can be chosen per view instance.
     */
    private val clicked: AtomicBoolean = AtomicBoolean(false)

    /**
     * Called after the close icon or the store button is tapped.
     */
    var close: () -> Unit = {}
    /**
     * Called when the in-app review flow completes, whatever its result.
     */
    var rate5: () -> Unit = {}

    /**
     * Inflation must come first, because initListeners looks up views that exist only after the
     * layout is added to this view.
     */
    init {
        inflateLayout()
        initListeners()
    }
    /**
     * Completion callback for requestReviewFlow; on failure reviewInfo stays null and the like
     * path uses the store panel.
     */
    private fun onReviewInfoReady(request: Task<ReviewInfo>) {
        if (request.isSuccessful) {
            EventTracker.trackWithValue("GPRate_Init_Result", "Success")
            reviewInfo = request.result
        } else {
            EventTracker.trackWithValue("GPRate_Init_Result", "Fail")
        }
    }



    /**
     * The key carries the local date, so two closes on one day store 1 then 2 under the same key,
     * and the next day starts again from 0.
     */
    private fun onCloseClick(view: View) {
        val date = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
        MmkvHelper.getInstance().putObject(
            "grade_close_count_$date",
            MmkvHelper.getInstance().getIntValue("grade_close_count_$date", 0) + 1
        )
        // Hiding is animated, but close() runs at once, before the slide-out ends.
        setViewGone()
        gameId?.let {
            GameModuleBehaviorEvent.reportWithGameId(it, "ratepopshow_closeclick")
        }
        close()
    }

    /**
     * Counts the whole text, with 0 for null; typing "good" shows 4.
     */
    override fun afterTextChanged(s: Editable?) {
        findViewById<TextView>(R.id.tv_count).text = (s?.toString()?.length ?: 0).toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Any exception here leaves reviewManager or reviewInfo null, so likes take the store path
     * instead of the in-app review.
     */
    private fun initReviewManager() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                EventTracker.track("GPRate_Init")
                reviewManager = ReviewManagerFactory.create(context)
                reviewManager?.requestReviewFlow()?.addOnCompleteListener { task -> onReviewInfoReady(task) }
            }
        } catch (e: Exception) {

        }
    }

    private fun initListeners() {
        findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener(::onCloseClick)

        // Opens the store page for this app's own package, then calls close without hiding this
        // view.
        findViewById<Button>(R.id.bt_confirm)?.setOnDebouncedClickListener {
            EventTracker.track("RateMe_Gostore_GoNow_Click")

            GameCenterBridge.openStoreApp(context, context?.packageName)
            close()

        }

        // Hides the keyboard first, then sends the text to the listener only if EmptyUtils finds
        // it non-empty; empty input leaves the form open and sends nothing.
        findViewById<Button>(R.id.bt_submit)?.setOnDebouncedClickListener {
            EventTracker.track("RateMe_Feedback_Submit_Click")
            KeyboardUtils.hideKeyboard(context, findViewById<EditText>(R.id.ed_feed_back))
            val content = findViewById<EditText>(R.id.ed_feed_back)?.text?.toString()
            if (EmptyUtils.isNotEmptyText(content)) {
                mOnGradeListener?.onFeedback(content)
            }
        }

        findViewById<FrameLayout>(R.id.flGood).setOnDebouncedClickListener {
            // get() is a quick exit; compareAndSet lets only one of the two choice buttons go on,
            // even if both fire.
            if (clicked.get()) {
                return@setOnDebouncedClickListener
            }
            if (clicked.compareAndSet(false, true)) {
                mOnGradeListener?.onRated()
                // The like and dislike paths both record in MMKV that the user has rated.
                MmkvHelper.getInstance().put("grade_rating", true)
                gameId?.let {
                    GameModuleBehaviorEvent.reportWithGameId(it, "ratepopshow_likeclick")
                }
                // postDelayed with 0 queues the animation on the view's message queue instead of
                // running it inside the click handler.
                if (context == null || reviewManager == null || reviewInfo == null) {
                    postDelayed({ animateToStoreLayout() }, 0)
                } else {
                    EventTracker.track("rating_tips_LikeClick")

                    // onRateResult runs on completion whether or not a review was left.
                    reviewManager!!.launchReviewFlow(activity!!, reviewInfo!!).addOnCompleteListener { onRateResult(it) }
                }
            }
        }

        // The dislike path follows the same once-only rule as flGood, but always goes to the
        // feedback form.
        findViewById<FrameLayout>(R.id.flBad).setOnDebouncedClickListener {
            if (clicked.get()) {
                return@setOnDebouncedClickListener
            }
            if (clicked.compareAndSet(false, true)) {
                gameId?.let {
                    GameModuleBehaviorEvent.reportWithGameId(it, "ratepopshow_negativeclick")
                }
                EventTracker.track("rating_tips_NegativeClick")
                MmkvHelper.getInstance().put("grade_rating", true)
                mOnGradeListener?.onRated()
                postDelayed({ animateToFeedbackLayout() }, 0)
            }
        }
        // Registers this view as watcher so afterTextChanged keeps tv_count in step with the
        // field.
        findViewById<EditText>(R.id.ed_feed_back)?.addTextChangedListener(this)
    }

    /**
     * The layout is inflated with this view as parent, and the show event is tracked at
     * construction, even before show() is called.
     */
    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_grade_view, this)
        EventTracker.track("rating_tips_show")
    }

    private fun canShow(): Boolean = true

    /**
     * Hides the keyboard as well, since the feedback field may still hold focus.
     */
    private fun hide() {
        KeyboardUtils.hideKeyboard(context, findViewById<EditText>(R.id.ed_feed_back))
        visibility = View.GONE
    }

    /**
     * Besides setting visibility, each call picks the background and runs initReviewManager, which
     * makes a new review request.
     */
    fun show(isBuyResolution: Boolean) {
        visibility = if (canShow()) {
            setBackgroundResource(isBuyResolution)
            EventTracker.track("RateMe_Show")
            initReviewManager()
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * isBuyResolution picks bg_feature_card; otherwise bg_grade_view is used.
     */
    fun setBackgroundResource(isBuyResolution: Boolean) {
        findViewById<RelativeLayout>(R.id.rl_bg_view)?.setBackgroundResource(if (isBuyResolution) R.drawable.bg_feature_card else R.drawable.bg_grade_view)
    }

    /**
     * Slides the whole view right by one of its own widths (RELATIVE_TO_SELF from 0 to 1) over 50
     * ms. onAnimationEnd then calls hide().
     */
    fun setViewGone() {
        val translateAnimation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 50
        startAnimation(translateAnimation)
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                hide()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    /**
     * The task's result is not read; tracking, the slide-out and rate5 follow every completion.
     */
    private fun onRateResult(resultType: Task<*>) {
        EventTracker.track("GPRate_Callback")
        setViewGone()
        rate5()
    }

    /**
     * Two-step switch. rl_normal slides right by its own width and is set GONE. Then ll_store
     * starts one width to the left (-1 to 0) and slides into place.
     */
    private fun animateToStoreLayout() {
        val translateAnimation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 50
        findViewById<RelativeLayout>(R.id.rl_normal)?.startAnimation(translateAnimation)
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<RelativeLayout>(R.id.rl_normal)?.visibility = View.GONE
                val translateAnimation2 =
                    TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
                translateAnimation2.duration = 50
                // ll_store is INVISIBLE while it moves and becomes VISIBLE only when its slide
                // ends, which is also when the store-shown event is tracked.
                findViewById<LinearLayout>(R.id.ll_store)?.visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_store)?.startAnimation(translateAnimation2)
                translateAnimation2.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        EventTracker.track("RateMe_Gostore_Show")
                        findViewById<LinearLayout>(R.id.ll_store)?.visibility = View.VISIBLE
                        Log.i(GameCenterApplication.tag, "引导去应用商店详情页")
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                })
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
    }

    /**
     * Same two-step slide as animateToStoreLayout, but it brings in ll_feedback and focuses the
     * input at the end.
     */
    private fun animateToFeedbackLayout() {
        val translateAnimation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 50
        findViewById<RelativeLayout>(R.id.rl_normal)?.startAnimation(translateAnimation)
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<RelativeLayout>(R.id.rl_normal)?.visibility = View.GONE
                val translateAnimation2 =
                    TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
                translateAnimation2.duration = 50
                findViewById<LinearLayout>(R.id.ll_feedback)?.visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_feedback)?.startAnimation(translateAnimation2)
                translateAnimation2.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        EventTracker.track("RateMe_Feedback_Show")

                        findViewById<LinearLayout>(R.id.ll_feedback)?.visibility = View.VISIBLE
                        // Focuses the feedback field once the panel is visible, so the user can
                        // start typing.
                        findViewById<EditText>(R.id.ed_feed_back)?.requestFocus()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
    }

    /**
     * onRated fires on either choice, before any review or feedback. onFeedback gets only
     * non-empty text from the submit button.
     */
    interface OnGradeListener {
        fun onFeedback(feedback: String?)
        fun onRated()
    }
}
