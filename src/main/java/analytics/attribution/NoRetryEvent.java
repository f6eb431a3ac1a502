/*
 * Base for reports that never post themselves. isReportImmediately is false, so
 * ReportEvent2.report does nothing for them, and autoRetry is false, so after any send handleFail
 * goes straight to the empty failed hook. Subclasses only supply the body; success and failed do
 * nothing, and isEnabled mirrors the agent's switch.
 */
package analytics.attribution;

import android.content.Context;

import app.json.EventBody;

/**
 * An event the agent does not post on its own: it is put in the event store and goes out in the
 * store's next batch; a failed batch stays stored, so the event is never retried by itself.
 */
public abstract class NoRetryEvent extends ReportEvent2 {

    public boolean isEnabled(Context context) {
        return Agent.getInstance().isEnabled();
    }

    /** Told whether the event's records were stored. */
    public void onReported(Context context, boolean stored) {
    }

    @Override
    public abstract EventBody getBody(Context context);

    @Override
    public boolean autoRetry() {
        return false;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return false;
    }

    @Override
    public void success(Context context) {
    }

    @Override
    public void failed(Context context, String reason) {
    }
}
