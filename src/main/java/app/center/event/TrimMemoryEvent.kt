/*
 * Carries one integer level as a payload; it holds no logic.
 */
package app.center.event

class TrimMemoryEvent(val level: Int)
