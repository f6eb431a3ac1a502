package app.shortcut;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may put shortcuts on the launcher: 0 when the install-shortcut permission is
 * granted, -1 when it is not.
 */
public final class ShortcutPermission {
    public static int getPermissionLevel(Context context) {
        return ContextCompat.checkSelfPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT");
    }
}
