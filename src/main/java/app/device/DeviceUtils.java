package app.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The ids this device goes by on the app's servers.
 */
public final class DeviceUtils {
    /** The Android id; the guid where the system has none. */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getGuid(context) : androidId;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String getGuid(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
