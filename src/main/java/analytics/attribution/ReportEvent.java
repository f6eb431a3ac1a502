/*
 * Carries one EventBatch and reports it immediately without automatic retry, building its request
 * body from that batch. Success and failure both return the batch to EventController.reportBatch
 * with a flag, and failure also drops the payload.
 */
package analytics.attribution;

import android.content.Context;

import androidx.annotation.RestrictTo;

import analytics.event.batch.EventBatch;
import app.json.EventBody;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ReportEvent extends ReportEvent2 {

    public void setPayload(EventBatch batch) {
        payload = batch;
    }

    public EventBatch payload;

    @Override
    public boolean autoRetry() {
        return false;
    }

    @Override
    public EventBody getBody(Context context) {
        // A null payload, including after a failure, gives a null body.
        if (payload == null)
            return null;

        return payload.buildRequest();
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void success(Context context) {
        EventController.getInstance().reportBatch(context, payload, true);
    }

    @Override
    public void failed(Context context, String reason) {
        EventController.getInstance().reportBatch(context, payload, false);
        // Cleared after handing the batch back, so this event cannot resend it.
        payload = null;
    }

    @Override
    public void handleFail(Context context, String reason, boolean isNet)
    {
        // Logs under "notNet" or "fail", depending on whether a network error caused the failure,
        // before delegating.
        localCoreLog(isNet ? "notNet" : "fail", mBody, context);
        failed(context, reason);

    }
}
