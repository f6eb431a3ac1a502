/*
 * Shared base for events that retry. A non-empty server id from the Agent is used as the upload
 * URL; otherwise the parent's URL is used. Retries are spaced by a capped exponential back-off.
 */
package app.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import analytics.attribution.Agent;
import analytics.attribution.ReportEvent2;

public abstract class EventBase extends ReportEvent2 {

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final String getUrl(Context context) {
        final String serverId = Agent.getInstance().getServerId();
        if (!TextUtils.isEmpty(serverId))
            return serverId;
        return super.getUrl(context);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final int retryDelay(int retryCount) {
        // Attempts 0 and 1 wait 100 ms. Later attempts wait 500 × 2^(count − 2), with the exponent
        // capped at 12. For example, 5 gives 4000 ms, and 14 or more gives 2048000 ms.
        if (retryCount < 2) {
            return 100;
        }
        retryCount -= 2;
        retryCount = retryCount > 12 ? 12 : retryCount;
        return (int) (500 * (Math.pow(2, retryCount)));
    }
}
