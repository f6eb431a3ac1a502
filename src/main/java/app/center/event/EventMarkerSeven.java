/*
 * Marker type whose constructor takes an int but stores nothing.
 */
package app.center.event;

public final class EventMarkerSeven {
    public EventMarkerSeven(int value) {
    }
}
