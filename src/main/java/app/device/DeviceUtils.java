/*
 * Both getters return the same DUIDUtil value, so the guid and the device id never differ.
 */
package app.device;

import android.content.Context;

/**
 * The ids this device goes by on the app's servers: the one device id that DUIDUtil keeps.
 */
public final class DeviceUtils {
    public static String getDeviceId(Context context) {
        return DUIDUtil.getDeviceId(context);
    }

    public static String getGuid(Context context) {
        return DUIDUtil.getDeviceId(context);
    }
}
