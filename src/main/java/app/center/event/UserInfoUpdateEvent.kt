package app.center.event

/**
 * The player changed their profile (name, avatar).
 */
class UserInfoUpdateEvent
