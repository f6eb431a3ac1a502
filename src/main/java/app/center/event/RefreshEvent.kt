package app.center.event

/**
 * Offline games were deleted: the offline lists read the downloaded games again.
 */
class RefreshEvent
