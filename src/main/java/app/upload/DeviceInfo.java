/*
 * Takes one snapshot of device, app and user attributes for the upload payload. The constructor
 * fills every field except appVersion, which SignedRequest sets later through setAppVersion.
 * toParams turns the fields into the property object sent with each request. toString gives the
 * key=value text, with no separators, that SignedRequest hashes for the signature.
 */
package app.upload;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.json.EventParams;
import app.device.DeviceUtils;
import app.device.DisplayUtils;
import app.device.NetworkUtils2;
import app.locale.LocaleUtils;
import app.util3.AppInfoUtils;
import app.util3.PermissionUtils;
import analytics.attribution.Agent;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceInfo {
    /**
     * Static and lowercased. It is looked up only while it is empty, so once set, later instances
     * reuse it.
     */
    public static String deviceModel = "";
    public String deviceId;
    public String guid;
    public String userId;
    public String brand;
    public String carrier = "";
    public String systemLanguage;
    public String networkType;
    public String appLanguage;
    public String systemVersion;
    public String appVersion;
    public int screenWidth;
    public int screenHeight;
    public String memory;
    public String storage;
    public String channel;
    public String packageName;

    @SuppressLint("MissingPermission")
    public DeviceInfo(Context context) {
        this.deviceId = DeviceUtils.getDeviceId(context);
        this.guid = Agent.getDeviceId(context);
        this.userId = Agent.getUserId(context);
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = NetworkUtils2.getDeviceModel().toLowerCase();
        }
        this.brand = AppInfoUtils.getDeviceBrand();
        // carrier stays "" without the permission or when the lookup throws; getSimOperatorName may
        // also return null.
        if (PermissionUtils.hasAllPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                this.carrier = manager.getSimOperatorName();
            } catch (Exception ignored) {
            }
        }
        this.systemLanguage = LocaleUtils.currentLanguageCode();
        this.networkType = NetworkUtils2.getConnectedTypeName(context);
        this.appLanguage = Agent.getLanguage(context);
        // The SDK level as a number string, not the release name.
        this.systemVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.screenWidth = DisplayUtils.getScreenWidth();
        this.screenHeight = DisplayUtils.getScreenHeight();
        final long memorySize = Agent.getMemorySize(context);
        final long storageSize = Agent.getStorageSize(context);
        // Both sizes go through formatGigabytes, so they are sent as text with two decimals.
        this.memory = formatGigabytes(memorySize);
        this.storage = formatGigabytes(storageSize);
        this.channel = Agent.getChannel(context);
        // With a null context, packageName stays null.
        if (context != null)
            this.packageName = context.getPackageName();
    }

    /**
     * Divides by 2^30 and keeps two decimals. For example, 4294967296 bytes gives "4.00" and
     * 1610612736 gives "1.50". Locale.ENGLISH keeps the decimal point a dot whatever the device
     * language.
     */
    public static String formatGigabytes(final long bytes) {
        try {
            return String.format(Locale.ENGLISH, "%.2f", bytes / 1073741824.0);
        } catch (Throwable e) {
            return "";
        }
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public EventParams toParams() {
        final EventParams params = new EventParams();
        // os is always 1 and ip is always empty.
        params.putNumber("os", 1);
        params.putString("device_id", this.deviceId);
        params.putString("guid", this.guid);
        params.putString("user_id", this.userId);
        params.putString("ip", "");
        params.putString("device_model", deviceModel);
        params.putString("brand", this.brand);
        params.putString("carrier", this.carrier);
        params.putString("sys_lang", this.systemLanguage);
        params.putString("network_type", this.networkType);
        params.putString("app_lang", this.appLanguage);
        params.putString("sys_version", this.systemVersion);
        // Null until setAppVersion has been called.
        params.putString("app_version", this.appVersion);
        params.putNumber("screen_width", this.screenWidth);
        params.putNumber("screen_height", this.screenHeight);
        params.putString("memory", this.memory);
        params.putString("storage", this.storage);
        params.putString("channel", this.channel);
        params.putString("package_name", this.packageName);
        return params;
    }

    @Override
    public String toString() {
        // Pairs are joined with no separators, for example "os=1device_id=…guid=…", and null
        // fields appear as "null". computeSign hashes this exact text, so any change here changes
        // the signature.
        return "os=1" +
                "device_id=" + deviceId +
                "guid=" + guid +
                "user_id=" + userId +
                "ip=" + "" +
                "device_model=" + deviceModel +
                "brand=" + brand +
                "carrier=" + carrier +
                "sys_lang=" + systemLanguage +
                "network_type=" + networkType +
                "app_lang=" + appLanguage +
                "sys_version=" + systemVersion +
                "app_version=" + appVersion +
                "screen_width=" + screenWidth +
                "screen_height=" + screenHeight +
                "memory=" + memory +
                "storage=" + storage +
                "channel=" + channel +
                "package_name=" + packageName;
    }
}
