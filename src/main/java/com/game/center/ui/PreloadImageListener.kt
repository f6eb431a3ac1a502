/*
 * Glide listener for image preloads that only logs the outcome, with the URL on success.
 */
package com.game.center.ui

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PreloadImageListener(private val url: String?) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Log.i(GameWebViewActivity.getTag(), "预加载失败")
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Log.i(GameWebViewActivity.getTag(), "预加载完成:${url}")
        // Likewise, returning true keeps Glide from setting the image on the target.
        return true
    }

}
