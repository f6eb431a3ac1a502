/*
 * Carries one GameItem as an event payload, with no logic.
 */
package app.center.event

import com.cylerix.android.base.net.model.GameItem

class DownloadCompleteEvent(val gameItem: GameItem)
