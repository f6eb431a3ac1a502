/*
 * Decrypts a Base64 string with Triple DES in ECB mode, using a key derived from a device id, and
 * reports each outcome as a tracked analytics event.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import app.analytics.EventTracker;
import app.gamecenter.util2.LogUtil;
import com.blankj.utilcode.util.ConvertUtils;

public class EncryptUtils {


    @Nullable
    public static String decryptData(String urlBase64, String deviceId) {
        // Only whether the device id is null gets logged, never its value.
        LogUtil.logInfo("EncriptUtil", "urlBase64为" + urlBase64 + ";deviceId为:" + (deviceId == null ? "null" : "***"));
        try {
            EventTracker.track("descript_0");
            if (TextUtils.isEmpty(urlBase64)) {
                EventTracker.track("descript_01");
                return null;
            }
            if (TextUtils.isEmpty(deviceId)) {
                EventTracker.track("descript_02");
                return null;
            }

            // Key derivation: the device id's bytes are hex-encoded, the first 24 hex characters
            // are kept and lowercased, and those characters become a 24-byte key. A 12-byte id
            // such as abcdefghijkl gives exactly 24 characters. A shorter id makes substring
            // throw, and the method returns null.
            byte[] data = com.blankj.utilcode.util.EncryptUtils.decrypt3DES(Base64.decode(urlBase64, Base64.DEFAULT),
                    ConvertUtils.bytes2HexString(deviceId.getBytes()).substring(0, 24).toLowerCase().getBytes(),
                    "DESede/ECB/PKCS5Padding", null);
            // Decoded with the platform default charset.
            String decode = new String(data);
            EventTracker.track("descript_1");
            return decode;
        } catch (Exception e) {
            e.printStackTrace();
            // The failure event records both input lengths, so inputs of 44 and 16 characters give
            // descript_2_44_16.
            EventTracker.track("descript_2_" + urlBase64.length() + "_" + deviceId.length());
            if (e.getMessage() != null) {
                EventTracker.track("descript_" + NameFormatter.truncate(e.getMessage(), 35));
            }
            return null;
        }
    }
}
