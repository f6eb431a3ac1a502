package app.center.event

/**
 * The games tab's pager moved: the lists reset their load-more footer.
 */
data class RecyclerLoadViewEvent(val reset: Boolean)
