/*
 * View extensions: GONE and VISIBLE toggles and a debounced click listener.
 */
package view.utils

import android.view.View

fun View.hide() {
    this.visibility = View.GONE
}

fun View.setOnDebouncedClickListener(
    debounceTime: Long = 500L,
    onClickListener: (View) -> Unit
) {
    // Captured per listener and starting at 0, so the first click passes. At 500 ms, clicks at 0,
    // 300 and 600 ms fire only the first.
    var lastClickTime: Long = 0
    this.setOnClickListener { v: View? ->
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - lastClickTime
        // 每次点击都会刷新时间，即使本次点击被忽略
        lastClickTime = currentTime
        if (elapsed < debounceTime) {
            return@setOnClickListener
        }
        onClickListener(v!!)
    }
}

fun View.show() {
    this.visibility = View.VISIBLE
}
