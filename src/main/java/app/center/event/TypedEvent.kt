package app.center.event

/**
 * A change of the player-recommend message types: type names it, value carries the message type.
 */
class TypedEvent(val type: String, val value: Int = 0)
