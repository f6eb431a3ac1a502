/*
 * Empty final marker type with no fields and no behaviour.
 */
package app.center.event;

public final class EventMarkerTwo {
}
