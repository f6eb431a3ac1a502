/*
 * Builds the parameters for a signed ad server request. base is a JSON string of device, app and
 * display details. The signature is the upper-cased MD5 hex of the sorted parameters followed by
 * the API key. The values are computed once in the constructor and read back through getters. An
 * exception part way through is logged, and every field not yet set keeps its default of null or
 * zero.
 */
package app.ad.server;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.device.DeviceUtils;
import app.device.DigestUtils;
import app.device.DisplayUtils;
import app.device.NetworkUtils2;
import app.locale.LocaleUtils;
import app.ads.util.AdContextUtils;
import app.ads.util.NetworkInfo2;
import app.ads.util.RandomStrings;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SignedAdRequest {
    public String base,  nonce,  sign;
    public long timestamp;

    public SignedAdRequest(Context context, String apiKey, String appLang, String appId, String adAppId) {
        try {
            JSONObject base = new JSONObject();
            base.put("os", 1);
            base.put("device_id", DeviceUtils.getDeviceId(context));
            base.put("guid", DeviceUtils.getGuid(context));
            base.put("device_model", NetworkUtils2.getDeviceModel());
            base.put("app_lang", appLang);
            base.put("sys_lang", LocaleUtils.currentLanguageCode());
            base.put("app_version", 12001062);
            base.put("sys_version", Build.VERSION.RELEASE);
            base.put("channel", "");
            base.put("version_name", AdContextUtils.getCachedInfo(context));
            base.put("i_sys_version", String.valueOf(Build.VERSION.SDK_INT));
            base.put("app_id", appId);
            base.put("ad_app_id", adAppId);
            base.put("network_type", NetworkInfo2.getNetworkType());
            base.put("screen_width", DisplayUtils.getScreenWidth());
            base.put("screen_height", DisplayUtils.getScreenHeight());
            this.base = base.toString();

            this.timestamp = System.currentTimeMillis();
            // The nonce is a random 10 character string, so two requests in the same millisecond
            // still sign differently.
            this.nonce = RandomStrings.randomString(10);

            // Sorted parameters as key=value&..., followed by the key, hashed and upper-cased
            Map<String, Object> signMap = new TreeMap<>();
            signMap.put("base", this.base);
            signMap.put("nonce", this.nonce);
            signMap.put("timestamp", this.timestamp);
            StringBuilder signature = new StringBuilder();
            // The TreeMap gives the order base, nonce, timestamp, so the input is
            // "base=<json>&nonce=<n>&timestamp=<t>&key=<apiKey>".
            for (Map.Entry<String, Object> entry : signMap.entrySet()) {
                String key = entry.getKey();
                // Only a key named "content" is left out; none of the three keys here matches, so
                // all are appended.
                if (TextUtils.isEmpty(key) || !key.equals("content")) {
                    Object value = entry.getValue();
                    signature.append(key).append("=").append(value).append("&");
                }
            }

            signature.append("key").append("=").append(apiKey);
            // Upper-cased after hashing, so the sign holds 32 hex characters in capitals.
            sign = DigestUtils.md5Hex(signature.toString()).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getBase() {
        return base;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }
}
