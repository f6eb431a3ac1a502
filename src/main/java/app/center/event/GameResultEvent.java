package app.center.event;

/**
 * Posted on the event bus to ask that the user's VIP state be read again.
 */
public final class GameResultEvent {
}
