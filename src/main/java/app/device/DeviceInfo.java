/*
 * Static device facts: the stored device id via the app-wide context, Build.SERIAL, and the first
 * system locale.
 */
package app.device;

import android.content.res.Resources;
import android.os.Build;

import app.AppContextHolder;

import java.util.Locale;

/**
 * The device's id, serial and system locale.
 */
public final class DeviceInfo {
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(AppContextHolder.getInstance().getContext());
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /**
     * Reads the system resources, so an app-level locale override does not change the result.
     */
    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
