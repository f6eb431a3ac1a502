package app.center.event

import com.cylerix.android.base.db.DownloadGameBean

/**
 * A game's package was downloaded and recorded.
 */
class DownloadGameEvent(val downloadGameBean: DownloadGameBean)
