package app.center.event

/**
 * A native ad's state changed.
 */
class NativeAdEvent
