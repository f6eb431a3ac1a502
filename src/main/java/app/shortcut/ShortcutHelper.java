package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to this app's system settings page, where the shortcut permission is granted.
 */
public final class ShortcutHelper {
    public final Context context;

    public ShortcutHelper(Context context) {
        this.context = context;
    }

    public void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
