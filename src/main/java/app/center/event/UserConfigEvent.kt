package app.center.event

import com.syvitia.android.gamecenter.web.model.JsUserConfigParam

/**
 * A game page set its user config through the bridge.
 */
class UserConfigEvent(val config: JsUserConfigParam)
