package app.gamecenter.util

import android.view.View
import androidx.core.content.ContextCompat
import com.cylerix.android.evtenor.R

/**
 * Backgrounds for a text that stands in for content still loading: a card shape, then none.
 */
class ViewBackgroundHelper {
    fun setCardBackground(view: View) {
        view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_panel)
    }

    fun setTransparentBackground(view: View) {
        view.background = null
    }

    companion object {
        val instance = ViewBackgroundHelper()
    }
}
