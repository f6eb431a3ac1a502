package app.game.center.widget.span

/**
 * How many cells an item covers across (width) and down (height) in a SpannedGridLayoutManager.
 */
data class SpanSize(val width: Int, val height: Int)
