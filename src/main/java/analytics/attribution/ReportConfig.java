/*
 * Fixed pacing numbers shared by ReportEvent2's retry logic and the event store; the values are
 * constants, not read from settings.
 */
package analytics.attribution;

/**
 * The event store's upload pacing.
 */
public final class ReportConfig {

    /**
     * Events per uploaded batch, the number of stored events that starts an upload, and the retries
     * of a report that posts itself.
     */
    public static int getRetryLimit() {
        return 10;
    }

    /** A wanted number of pending events, brought within 1 and the 200 the in-memory queue holds. */
    public static int clampInterval(int count) {
        // Example: 0 or a negative count gives 1, 350 gives 200, and 40 stays 40.
        return Math.max(1, Math.min(count, 200));
    }

    /** Milliseconds between two uploads the store starts by itself, and before it tries again. */
    public static int getSessionTimeout() {
        return 5000;
    }
}
