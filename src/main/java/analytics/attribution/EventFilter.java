/*
 * Declares a check on whether an event should be reported, plus batch filtering.
 */
package analytics.attribution;

import app.json.EventBody;

public interface EventFilter {
    boolean shouldReport(ReportEvent2 evt);
    EventBody filterBatch(ReportEvent2 evt, EventBody batch);
}
