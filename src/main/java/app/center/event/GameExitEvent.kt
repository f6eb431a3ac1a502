package app.center.event

/** Posted after the server config is saved. */
class GameExitEvent
