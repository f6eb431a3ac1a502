package app.center.event

/**
 * The games tab's scroll view reached its bottom: the shown list asks its next page.
 */
data class BottomScrollEvent(val isBottom: Boolean)
