package app.center.event

import com.cylerix.android.base.db.DownloadGameBean

/**
 * A game bundled in the assets was imported and recorded.
 */
class GameImportedEvent(val downloadGameBean: DownloadGameBean)
