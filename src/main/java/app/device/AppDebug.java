/*
 * Process-wide mutable flags, each false until some code assigns it.
 */
package app.device;

/**
 * Debug switches: enabled (set by the Application), debug and isDebug (debug logging and tools).
 */
public final class AppDebug {
    public static boolean enabled;
    public static boolean debug;
    public static boolean isDebug;
}
