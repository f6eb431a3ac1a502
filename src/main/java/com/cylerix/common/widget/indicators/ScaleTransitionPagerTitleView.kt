/*
 * Scales the title between 0.85 and full size as the pager reports enter and leave progress, on
 * top of the parent's colour blend.
 */
package com.cylerix.common.widget.indicators

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * A tab title that blends its colour like ColorTransitionPagerTitleView and also grows while its
 * tab is entered, to full size when selected.
 */
class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    private val minScale = 0.85f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // An enterPercent of 0.5 gives 0.85 + 0.15 × 0.5 = 0.925; at 1 the title is full size.
        scaleX = minScale + (1.0f - minScale) * enterPercent
        scaleY = scaleX
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // A leavePercent of 1 brings the title back to 0.85.
        scaleX = 1.0f + (minScale - 1.0f) * leavePercent
        scaleY = scaleX
    }
}
