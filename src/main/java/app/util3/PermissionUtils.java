/*
 * Reports whether runtime permissions are granted, either one at a time or as a set.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PermissionUtils {

    public static boolean hasPermission(final Context context, String permission) {
        if (context == null) return false;
        int sdk = Build.VERSION.SDK_INT;
        int result;
        try {
            // API 26 and up use ContextCompat and older levels use PermissionChecker. Only
            // PERMISSION_GRANTED counts, and an exception becomes -1, which gives false.
            if (sdk >= 26) {
                result = ContextCompat.checkSelfPermission(context, permission);
            } else {
                result = PermissionChecker.checkSelfPermission(context, permission);
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllPermissions(final Context context, String... permissions) {
        // Stops at the first missing permission. An empty list gives true, even with a null
        // context.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }


}
