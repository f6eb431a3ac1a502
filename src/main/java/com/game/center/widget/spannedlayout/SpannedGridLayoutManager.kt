/*
 * onLayoutChildren places every item in turn, from the first, against a set of taken cells. It
 * measures each item to its cells, lays it out shifted by the current scroll offset, and records
 * the content length. Scrolling only moves the laid-out children and the offset, clamped to the
 * content, so setSpanSizeLookup requests a new layout for sizes to change.
 */
package com.game.center.widget.spannedlayout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.game.center.widget.span.SpanSize

/**
 * A grid of square cells, spans cells across the scrolling direction, in which an item covers the
 * cells its SpanSize gives; each item takes the first free place in reading order.
 */
open class SpannedGridLayoutManager(val orientation: Orientation, val spans: Int) : RecyclerView.LayoutManager() {

    enum class Orientation { VERTICAL, HORIZONTAL }

    fun interface SpanSizeLookup {
        fun getSpanSize(position: Int): SpanSize
    }

    private var spanSizeLookup: SpanSizeLookup? = null
    var itemOrderIsStable = false
    private var scrollOffset = 0
    private var contentLength = 0

    fun setSpanSizeLookup(lookup: SpanSizeLookup) {
        spanSizeLookup = lookup
        requestLayout()
    }

    private val vertical get() = orientation == Orientation.VERTICAL

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        contentLength = 0
        val crossLength = if (vertical) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom
        if (itemCount == 0 || crossLength <= 0) return
        // Integer division drops the remainder: 1080 px over 4 spans gives 270 px cells, while
        // over 7 spans it gives 154 px cells with 2 px unused.
        val cell = crossLength / spans
        val taken = HashSet<Long>()
        val insets = Rect()
        for (position in 0 until itemCount) {
            val size = spanSizeLookup?.getSpanSize(position) ?: SpanSize(1, 1)
            // across is capped at spans, so the search below always has at least one start to try.
            // along is not capped, because lines go on without end.
            val across = minOf(if (vertical) size.width else size.height, spans)
            val along = if (vertical) size.height else size.width
            var line = 0
            var start = 0
            search@ while (true) {
                for (s in 0..spans - across) {
                    if (free(taken, line, s, along, across)) {
                        start = s
                        break@search
                    }
                }
                line++
            }
            for (l in line until line + along) for (s in start until start + across) taken.add(key(l, s))
            contentLength = maxOf(contentLength, (line + along) * cell)
            val view = recycler.getViewForPosition(position)
            addView(view)
            calculateItemDecorationsForChild(view, insets)
            val w = (if (vertical) across else along) * cell
            val h = (if (vertical) along else across) * cell
            view.measure(
                View.MeasureSpec.makeMeasureSpec(maxOf(0, w - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxOf(0, h - insets.top - insets.bottom), View.MeasureSpec.EXACTLY)
            )
            // The scroll offset is subtracted so that a new layout keeps the current scroll
            // position.
            val x = paddingLeft + (if (vertical) start * cell else line * cell - scrollOffset)
            val y = paddingTop + (if (vertical) line * cell - scrollOffset else start * cell)
            layoutDecorated(view, x, y, x + w, y + h)
        }
        // Clamps the kept offset to the new content length, for instance after items were removed,
        // and shifts the children to match.
        scrollBy(0)
    }

    private fun key(line: Int, span: Int) = line.toLong() * spans + span

    private fun free(taken: Set<Long>, line: Int, start: Int, along: Int, across: Int): Boolean {
        for (l in line until line + along) for (s in start until start + across) if (key(l, s) in taken) return false
        return true
    }

    override fun canScrollVertically() = vertical

    override fun canScrollHorizontally() = !vertical

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dy)

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dx)

    private fun scrollBy(delta: Int): Int {
        val visible = if (vertical) height - paddingTop - paddingBottom else width - paddingLeft - paddingRight
        // Example: with content 2000, visible 1500, offset 400 and delta 300, the target is 500,
        // so only 100 is moved and returned as consumed.
        val target = (scrollOffset + delta).coerceIn(0, maxOf(0, contentLength - visible))
        val moved = target - scrollOffset
        scrollOffset = target
        if (vertical) offsetChildrenVertical(-moved) else offsetChildrenHorizontal(-moved)
        return moved
    }
}
