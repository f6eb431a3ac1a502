/*
 * Reports, as one of four int levels, whether this app may install launcher shortcuts. Devices
 * from any manufacturer other than the one checked report granted at once. On that one, the
 * shortcut app-op is read through the checkOpNoThrow overload that takes a numeric op code,
 * reached by reflection, and the returned mode is mapped to a level.
 */
package app.shortcut;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Whether the launcher lets this app pin shortcuts, as some makers' ROMs keep it behind an
 * app-op before Android 10.
 */
public final class ShortcutPermission {
    /**
     * UNKNOWN covers both a mode outside the three mapped ones and any failure while reading it.
     */
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = 1;
    public static final int PERMISSION_ASK = 2;
    public static final int PERMISSION_UNKNOWN = 3;

    /** Xiaomi's app-op for installing shortcuts. */
    private static final int OP_INSTALL_SHORTCUT = 10017;

    private ShortcutPermission() {
    }

    /**
     * Reads the app-op on Xiaomi devices (allowed, ignored, or ask); on other devices there is
     * nothing to read and pinning counts as granted.
     */
    public static int getPermissionLevel(Context context) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return PERMISSION_GRANTED;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid returns this process's own uid, so the op is
            // checked for this app.
            int mode = (Integer) checkOp.invoke(manager, OP_INSTALL_SHORTCUT, Binder.getCallingUid(), context.getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) {
                return PERMISSION_GRANTED;
            } else if (mode == AppOpsManager.MODE_IGNORED) {
                return PERMISSION_DENIED;
            } else if (mode == 5) {
                // MIUI's "ask" mode
                return PERMISSION_ASK;
            }
            return PERMISSION_UNKNOWN;
        } catch (Exception e) {
            return PERMISSION_UNKNOWN;
        }
    }
}
