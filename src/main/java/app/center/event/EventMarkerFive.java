/*
 * Empty final marker type, with no state or behaviour beyond its type.
 */
package app.center.event;

public final class EventMarkerFive {
}
