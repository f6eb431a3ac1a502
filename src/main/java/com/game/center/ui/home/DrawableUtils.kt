/*
 * Builds a solid rectangle drawable in code; each call makes a new GradientDrawable with all four
 * corners rounded by the given radius in pixels.
 */
package com.game.center.ui.home

import android.graphics.drawable.GradientDrawable

/**
 * Placeholder shapes shown over a row's views while its games load.
 */
object DrawableUtils {
    fun createRectangleDrawable(color: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        drawable.cornerRadius = radius
        return drawable
    }
}
