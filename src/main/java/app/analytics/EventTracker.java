/*
 * Static shortcuts that forward named events to the analytics Agent singleton; the Context
 * overload forwards exactly as track(event) does.
 */
package app.analytics;

import android.content.Context;

import analytics.attribution.Agent;
import app.json.EventParams;

/**
 * The app's user-action events (an event name, optionally with one value): the analytics agent
 * stores them and uploads them in its batches.
 */
public final class EventTracker {

    public static void track(String event) {
        Agent.getInstance().trackEvent(event);
    }

    public static void track(String event, Context context) {
        Agent.getInstance().trackEvent(event);
    }

    public static void trackWithValue(String event, String value) {
        EventParams params = new EventParams();
        // The single value travels under the key "value" in the event's parameters.
        params.putString("value", value);
        Agent.getInstance().trackEvent(event, params);
    }
}
