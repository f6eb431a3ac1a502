/*
 * Gathers network and device facts: connection type, Android ID, MAC and IP addresses, and model
 * strings, plus checks of connectivity and mobile radio type. Most methods query Android system
 * services through a Context on each call and keep no state. Several catch Throwable and fall back
 * to null, an empty string or false. getNetInfo picks the Wi-Fi route or the interface scan to
 * find an IP, based on the active network's type name. Device ID, serial and locale lookups are
 * delegated to DeviceInfo.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;

public class NetworkUtils2 {

    public static String getConnectedTypeName(Context context) {
        if (context == null) {
            return null;
        }
        String connectedType = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Every entry is checked and the last CONNECTED one wins, so with two connected
            // networks the type name later in the array is returned. If none is connected, the
            // result is null.
            NetworkInfo[] netInfos = cm.getAllNetworkInfo();
            if (netInfos != null) {
                for (int i = 0; i < netInfos.length; i++) {
                    if (netInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        connectedType = netInfos[i].getTypeName();
                    }
                }
            }
        }
        return connectedType;
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // Any Throwable, for example from a null manager, is printed and turned into an empty
            // string.
            return info.getMacAddress();
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    public static String getWlanMacAddress() {
        try {
            // The interface name comes from the wifi.interface system property. It falls back to
            // wlan0 when the property is unset or does not start with "wlan".
            String defaultInterface = SystemProperties.get("wifi.interface", "wlan0");
            if (!defaultInterface.startsWith("wlan")) {
                defaultInterface = "wlan0";
            }

            for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                final String name = iface.getName();
                // Interfaces with another name are skipped, but an interface whose name is null is
                // not skipped and is treated as a match.
                if (name != null && !name.equalsIgnoreCase(defaultInterface)) {
                    continue;
                }

                // The first matching interface decides the result: its formatted MAC, or null,
                // with no further interfaces examined.
                String mac = formatMacAddress(iface);
                if (mac != null) {
                    return mac;
                } else {
                    return null;
                }
            }
        } catch (Throwable t) {
        }
        // Reached when no interface matches or when any Throwable is thrown during enumeration.
        return null;
    }

    public static String formatMacAddress(NetworkInterface iface) throws SocketException {
        byte[] mac = iface.getHardwareAddress();
        if (mac == null) {
            return null;
        }

        // The signed byte values are summed, and a total of zero yields null. For example, bytes
        // 0x01 and 0xFF sum to 1 + (-1) = 0.
        int sum = 0;
        StringBuilder macStr = new StringBuilder();
        for (byte b : mac) {
            sum += b;
            // Each byte becomes two uppercase hex digits and a colon, so 0x0a gives "0A:".
            // Locale.US keeps the digits ASCII.
            macStr.append(String.format(Locale.US, "%02X:", b));
        }

        if (sum == 0) {
            return null;
        }

        if (macStr.length() > 0) {
            // Drops the trailing colon, so six bytes give 17 characters such as
            // "0A:1B:2C:3D:4E:5F".
            macStr.deleteCharAt(macStr.length() - 1);
        }

        return macStr.toString();
    }

    /**
     * Holds the IP found by getNetInfo. ip stays null when the active network is not connected,
     * not WIFI or MOBILE, or the lookup throws.
     */
    public static class NetInfo {
        public String ip;
    }

    public static NetInfo getNetInfo(Context context) {
        NetInfo result = new NetInfo();
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                String networkTypeName = info.getTypeName();//获取网络类型
                // Logs at error level through LogUtils, so the line appears even when debug
                // logging is off.
                LogUtils.logError("  ==== " + info.toString());
                // Only the type names WIFI and MOBILE are handled, compared without regard to
                // case. Any other type, such as Ethernet, leaves ip null.
                if ("WIFI".equalsIgnoreCase(networkTypeName)) {
                    //Wifi IP 地址
                    String wifiIPAddress = getWifiIpAddress(context);
                    result.ip = wifiIPAddress;
                } else if ("MOBILE".equalsIgnoreCase(networkTypeName)) {
                    // GPRS IP 地址
                    String ipAddress = getLocalIpAddress();
                    LogUtils.logError("GPRS IP: " + ipAddress);

                    isMobileNetworkType(context);
                    result.ip = ipAddress;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得设备的型号
     *
     * @return 设备产商和型号
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            String brand = Build.BRAND;
            // The brand is prefixed only when the model does not already contain it, ignoring
            // case; brand "Foo" and model "X1" give "Foo X1", while model "foo X1" stays as is.
            if (!model.toLowerCase().contains(brand.toLowerCase())) {
                return brand + " " + model;
            } else {
                return model;
            }
        } else {
            return "";
        }
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    /**
     * 获取设备串号
     */
    public static String getDeviceSerial() {
        return DeviceInfo.getDeviceSerial();
    }

    public static Locale getSystemLocale() {
        return DeviceInfo.getSystemLocale();
    }

    /**
     * Wifi IP 地址
     */
    public static String getWifiIpAddress(Context context) {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // WifiInfo reports the IPv4 address as an int in little-endian byte order, which
            // formatIpAddress unpacks low byte first.
            return formatIpAddress(wifiInfo.getIpAddress());
        }
        // A null context yields an empty string instead of an address.
        return "";
    }

    /**
     * GPRS IP 地址
     */
    public static String getLocalIpAddress() {
        String result = null;
        try {
            // Walks every address of every interface and overwrites result each time. The last
            // non-loopback address found is returned, IPv4 or IPv6, or null if there is none or a
            // Throwable is thrown.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                boolean first = true;
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        result = inetAddress.getHostAddress();
                        if (first) {
                            first = false;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public static String formatIpAddress(int ipAddress) {
        return ((ipAddress & 0xFF)
                + "." + ((ipAddress >> 8) & 0xFF)
                + "." + ((ipAddress >> 16) & 0xFF)
                + "." + (ipAddress >> 24 & 0xFF));
    }

    public static boolean isMobileNetworkType(Context context) {
        boolean isMobile = false;
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int netType = telManager.getNetworkType();

        // Returns true for UMTS, EVDO_0, EVDO_A, EVDO_B, HSDPA, HSUPA, HSPA, HSPAP, EHRPD and LTE.
        // Every other code, including UNKNOWN, returns false.
        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
                isMobile = true;
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                isMobile = true;
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                isMobile = true;
                break;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                isMobile = true;
                break;

            case TelephonyManager.NETWORK_TYPE_HSPAP:
                isMobile = true;
                break;

            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                isMobile = false;
                break;
        }
        return isMobile;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
            // isAvailable reports whether a connection is possible, a weaker test than
            // isConnected, which isNetworkConnected uses.
            return (netInfo != null && netInfo.isAvailable());
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
            // True only when an active network exists and is connected. Any Throwable, for example
            // from a null context, gives false.
            return (netInfo != null && netInfo.isConnected());
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isBinaryDigits(String input, boolean allowHyphen) {
        // Null or empty input returns false. Otherwise every character must be '0' or '1', with
        // '-' allowed only when allowHyphen is true; "10-01" passes with the flag and fails
        // without it.
        if (!TextUtils.isEmpty(input)) {
            int length = input.length();
            for (int i = 0; i < length; ++i) {
                char c = input.charAt(i);
                if (c == '-') {
                    if (!allowHyphen) {
                        return false;
                    }
                    continue;
                } else if (c != '0' && c != '1') {
                    return false;
                }
            }
            return true;
        }

        return false;
    }
}
