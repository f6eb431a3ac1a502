package app.util;

import java.util.Arrays;

public final class LogUtils {
    
    public static final LogUtils INSTANCE = new LogUtils();

    public final void logInfo(String message, Object... args) {
        // Passes a copy of the varargs so the logger cannot change the caller's array.
        i.n.a.b.a(message, Arrays.copyOf(args, args.length));
    }

    public final void logError(String message, Object... args) {
        i.n.a.b.b(message, Arrays.copyOf(args, args.length));
    }

}
