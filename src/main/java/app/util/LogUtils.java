/*
 * Static forwarders to the Logger library for info and error messages with format arguments.
 * INSTANCE lets calls such as LogUtils.INSTANCE.logError compile even though the methods are
 * static.
 */
package app.util;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

public final class LogUtils {
    
    public static final LogUtils INSTANCE = new LogUtils();

    public static void logInfo(String message, Object... args) {
        // Passes a copy of the arguments; a null varargs array makes Arrays.copyOf throw.
        Logger.i(message, Arrays.copyOf(args, args.length));
    }

    public static void logError(String message, Object... args) {
        Logger.e(message, Arrays.copyOf(args, args.length));
    }

}
