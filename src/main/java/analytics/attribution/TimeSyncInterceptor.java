/*
 * Estimates server time as an OkHttp interceptor that reads the Date header of each response. Each
 * call's round trip is timed with elapsedRealtime, and only a response faster than every earlier
 * one updates the offset. currentServerTime adds that offset to elapsedRealtime, so changes to the
 * device wall clock do not shift it. When no offset exists, or the local clock is close enough to
 * the estimate, local time is returned.
 */
package analytics.attribution;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeSyncInterceptor implements Interceptor {

    public static final TimeSyncInterceptor INSTANCE = new TimeSyncInterceptor();

    public boolean synced;
    public long serverOffset;
    /**
     * Long.MAX_VALUE until a usable Date header has been seen; isServerTimeValid treats that value
     * as having no estimate.
     */
    public volatile long minRoundTrip = Long.MAX_VALUE;

    public static long getServerTime() {
        return INSTANCE.currentServerTime();
    }

    public static TimeSyncInterceptor getInstance() {
        return INSTANCE;
    }

    public synchronized long currentServerTime() {
        long local = System.currentTimeMillis();
        if (!synced)
            return local;

        long server = serverOffset + SystemClock.elapsedRealtime();

        if (isServerTimeValid(server, local))
            return server;

        return local;
    }

    public final void updateFromHeaders(long roundTrip, Headers h) {
        if (h == null) return;

        // Only strictly faster round trips replace the offset, since a shorter trip bounds the
        // header's delay more tightly.
        if (roundTrip >= minRoundTrip) return;

        try {
            Date date = h.getDate("Date");
            if (date != null)
            {
                setOffset(date.getTime());
                minRoundTrip = roundTrip;
            }
        } catch (Throwable ignored) {}
    }

    public Interceptor asInterceptor() {
        return this;
    }

    public final synchronized void setOffset(long serverTime) {
        // The offset is stored relative to the monotonic clock, so later reads just add
        // elapsedRealtime.
        serverOffset = serverTime - SystemClock.elapsedRealtime();
        synced = true;
    }

    public final boolean isServerTimeValid(long server, long local) {
        // With a 300 ms round trip the tolerance is 100 ms. For a server estimate of 10_000, local
        // 9_990 returns the server time, local 10_050 returns local, and local 10_200 returns the
        // server time.
        return minRoundTrip != Long.MAX_VALUE && (local < server || local > server + minRoundTrip / 3);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();

        long start = SystemClock.elapsedRealtime();
        Response res = chain.proceed(req);
        long stop = SystemClock.elapsedRealtime();

        long roundTrip = stop - start;

        // Headers of every response, including error responses, go through the fastest-round-trip
        // check.
        updateFromHeaders(roundTrip, res.headers());
        return res;
    }
}
