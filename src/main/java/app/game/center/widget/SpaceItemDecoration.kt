/*
 * Adds the same fixed pixel offsets to every RecyclerView item, set directly or from a map of
 * named sides.
 */
package app.game.center.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the given space in pixels around every item.
 */
class SpaceItemDecoration(
    private val top: Int,
    private val bottom: Int,
    private val left: Int,
    private val right: Int
) : RecyclerView.ItemDecoration() {
    constructor(spaces: HashMap<String, Int>) : this(
        spaces["top_decoration"] ?: 0,
        spaces["bottom_decoration"] ?: 0,
        spaces["left_decoration"] ?: 0,
        spaces["right_decoration"] ?: 0
    )
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Rect.set takes left, top, right, bottom; with top 8 and bottom 4, two stacked items end
        // up 12 px apart.
        outRect.set(left, top, right, bottom)
    }
}
