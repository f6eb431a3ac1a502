/*
 * Lets the caller destroy an ad view that was handed out for display.
 */
package app.ad.server;

public interface AdHandle {
    void destroy();
}
