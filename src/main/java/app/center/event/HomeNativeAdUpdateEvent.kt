package app.center.event

/**
 * A new home-feed native ad has loaded.
 */
class HomeNativeAdUpdateEvent
