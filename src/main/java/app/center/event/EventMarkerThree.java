/*
 * Empty final marker type that has no members of its own.
 */
package app.center.event;

public final class EventMarkerThree {
}
