package app.center.event

/**
 * The saved sign-in changed (a new name, avatar or account).
 */
class AuthChangedEvent
