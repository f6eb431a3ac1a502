/*
 * Holds log tag constants; getTag() returns the same string as APP.
 */
package app.gamecenter.util;

/**
 * Log tags of the app's start and lifecycle logs.
 */
public final class LogTag {
    public static final String APP = "GameCenterApp";
    public static final String LIFECYCLE = "AppLifecycle";

    public static String getTag() {
        return APP;
    }
}
