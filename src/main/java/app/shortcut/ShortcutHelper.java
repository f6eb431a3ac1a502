/*
 * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent for this app's package and starts it. The
 * held Context may be of any kind, since the intent carries NEW_TASK.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to this app's system settings page, where the shortcut permission can be
 * turned on.
 */
public final class ShortcutHelper {
    private final Context context;

    public ShortcutHelper(Context context) {
        this.context = context;
    }

    public void createShortcut() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // No settings app to open
        }
    }
}
