/*
 * App bar that inflates its own layout when it is built and forwards taps on its navigation icon,
 * two text actions and two image actions to lambda properties. Each setter shows a control, fills
 * it and attaches a listener that reads the matching lambda only at click time, so a handler
 * assigned after the setter still takes effect. Child views are found by id on every access.
 */
package com.cylerix.android.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.cylerix.android.base.R
import view.utils.hide
import view.utils.show
import com.google.android.material.appbar.AppBarLayout

/**
 * Title bar with a navigation icon, a title and optional text and image actions on the right.
 */
class TitleBarView(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    /**
     * The listener is attached once in initBar, so assigning this property at any later point
     * changes what a tap on the navigation icon does.
     */
    var navigationClick: () -> Unit = {}

    var imgRight1Click: () -> Unit = {}

    var imgRight2Click: () -> Unit = {}

    var tvRight1Click: () -> Unit = {}

    var tvRight2Click: () -> Unit = {}

    /**
     * Used only to resolve color resource ids in the setTextRight methods.
     */
    var mContext: Context = context

    /**
     * These getters call findViewById each time they are read and do not cache the result, so they
     * depend on initBar having already inflated the layout into this view.
     */
    private val ic_nav: View get() = findViewById(R.id.ic_nav)
    private val tvTitle: TextView get() = findViewById(R.id.tvTitle)
    private val txv_right: TextView get() = findViewById(R.id.txv_right)
    private val txv_right2: TextView get() = findViewById(R.id.txv_right2)
    private val img_right: ImageView get() = findViewById(R.id.img_right)
    private val img_right2: ImageView get() = findViewById(R.id.img_right2)
    private val appbar_titlebar: View get() = findViewById(R.id.appbar_titlebar)

    @SuppressLint("ClickableViewAccessibility")
    private fun initBar() {
        //初始化默认View
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this)

        ic_nav.setOnClickListener {
            navigationClick()
        }
    }

    override fun setElevation(elevation: Float) {
        // Elevation is deliberately ignored
    }

    fun setTextRight1Show() {
        txv_right.show()
    }

    fun setTextRight1Hidden() {
        txv_right.hide()
    }

    fun setTextRight2Show() {
        txv_right2.show()
    }

    fun setTextRight2Hidden() {
        txv_right2.hide()
    }

    fun setImageRight1Show() {
        img_right.show()
    }

    fun setImageRight1Hidden() {
        img_right.hide()
    }

    fun setNavHidden() {
        ic_nav.hide()
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setTitle(@StringRes title: Int) {
        tvTitle.setText(title)
    }

    /**
     * textColor must be a color resource id because it goes through ContextCompat.getColor. bgRes
     * goes to setBackgroundResource, so it may be a color or a drawable. Each call replaces the
     * previous click listener.
     */
    fun setTextRight(@StringRes text: Int, textColor: Int = R.color.title_bar_right_text, bgRes: Int = R.color.title_bar_right_bg) {
        with(txv_right) {
            show()
            setText(text)
            setTextColor(ContextCompat.getColor(mContext, textColor))
            setBackgroundResource(bgRes)
            setOnClickListener {
                tvRight1Click()
            }
        }
    }

    fun setTextRight(text: String, textColor: Int = R.color.title_bar_right_text, bgRes: Int = R.color.title_bar_right_bg) {
        with(txv_right) {
            show()
            setText(text)
            setTextColor(ContextCompat.getColor(mContext, textColor))
            setBackgroundResource(bgRes)
            setOnClickListener {
                tvRight1Click()
            }
        }
    }

    /**
     * Unlike setTextRight, textColor has no default here, so callers must always pass a color
     * resource id.
     */
    fun setTextRight2(@StringRes text: Int, textColor: Int, bgRes: Int = R.color.title_bar_right_bg) {
        with(txv_right2) {
            show()
            setText(text)
            setTextColor(ContextCompat.getColor(mContext, textColor))
            setBackgroundResource(bgRes)
            setOnClickListener {
                tvRight2Click()
            }
        }
    }

    fun setTextRight2(text: String, textColor: Int, bgRes: Int = R.color.title_bar_right_bg) {
        with(txv_right2) {
            show()
            setText(text)
            setTextColor(ContextCompat.getColor(mContext, textColor))
            setBackgroundResource(bgRes)
            setOnClickListener {
                tvRight2Click()
            }
        }
    }

    /**
     * Calls show() first, so this also undoes an earlier setImageRight1Hidden.
     */
    fun setImageRight1(@DrawableRes image: Int) {
        with(img_right) {
            show()
            setImageResource(image)
            setOnClickListener {
                imgRight1Click()
            }
        }
    }

    fun setImageRight2(@DrawableRes image: Int) {
        with(img_right2) {
            show()
            setImageResource(image)
            setOnClickListener {
                imgRight2Click()
            }
        }
    }

    /**
     * Hides the child with id appbar_titlebar inside the inflated layout; the visibility of the
     * TitleBarView itself is left unchanged.
     */
    fun setTitleBarGone() {
        appbar_titlebar.visibility = View.GONE
    }

    /**
     * Initializers run in declaration order, so mContext and the click lambdas are already set
     * when initBar inflates the layout and wires the navigation listener.
     */
    init {
        initBar()
    }

}
