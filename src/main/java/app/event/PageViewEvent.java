/*
 * Builds a single pageView entry holding the page, its duration and the server-synced time. It
 * extends NoRetryEvent rather than EventBase, so EventBase's URL and back-off rules do not apply.
 */
package app.event;

import android.content.Context;

import app.json.EventBody;
import app.json.EventParams;
import analytics.attribution.NoRetryEvent;
import analytics.attribution.TimeSyncInterceptor;

public class PageViewEvent extends NoRetryEvent {
    public long duration;
    public String page;

    @Override
    public EventBody getBody(Context context) {
        EventBody body = new EventBody();
        try {
            EventParams params = new EventParams();
            params.putString("event", "pageView");
            params.putString("page", page);
            params.putNumber("duration", duration);
            params.putNumber("timestamp", TimeSyncInterceptor.getServerTime());
            // If any put throws, the body is returned without the entry.
            body.add(params);
        } catch (Exception ignored) {}

        return body;
    }
}
