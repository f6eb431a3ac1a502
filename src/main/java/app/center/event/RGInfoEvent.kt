package app.center.event

import com.game.center.net.model.RGGetInfoModel

/**
 * The ranked-game info the server sent; flag says the update came with a sign-in.
 */
class RGInfoEvent(val rgGetInfoModel: RGGetInfoModel, val flag: Boolean)
