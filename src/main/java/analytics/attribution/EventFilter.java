package analytics.attribution;

import lib.json.model.EventBody;

/**
 * shouldReport decides if an event is sent at all; filterBatch may change the batch before
 * sending.
 */
public interface EventFilter {
    boolean shouldReport(ReportRequest evt);
    EventBody filterBatch(ReportRequest evt, EventBody batch);
}
