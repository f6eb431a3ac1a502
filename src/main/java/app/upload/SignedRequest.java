/*
 * Builds the signed JSON envelope for one upload. The constructor fixes the app id, app key,
 * server-synced timestamp, a 16-character random nonce and a device snapshot. toSignedJson then
 * sets the app version, computes the MD5 signature and writes the envelope with the data and the
 * device properties.
 */
package app.upload;

import android.content.Context;

import androidx.annotation.RestrictTo;

import app.json.EventBody;
import app.json.EventParams;
import com.google.gson.JsonElement;
import analytics.attribution.Agent;
import analytics.attribution.TimeSyncInterceptor;

/**
 * 表示结构化数据上传请求的签名生成器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SignedRequest {

    public final int appId;
    public final String appSecret;
    public final long timestamp;
    public final String nonce;
    public final DeviceInfo deviceInfo;
    public String sign;

    public SignedRequest(Context context) {
        this.appId = Agent.getAppId(context);
        this.appSecret = Agent.getAppKey(context);
        this.timestamp = TimeSyncInterceptor.getServerTime();
        this.nonce = app.device.DigestUtils.randomString(16);
        this.deviceInfo = new DeviceInfo(context);
    }

    public String toSignedJson(JsonElement data, int appVersion) {
        this.deviceInfo.setAppVersion(String.valueOf(appVersion));
        // A null payload becomes an empty EventBody, so the envelope always has a data field.
        if (data == null)
            data = new EventBody();
        // Must run after setAppVersion, because the device text it hashes includes app_version.
        this.computeSign();
        final EventParams params = new EventParams();
        params.putString("app_id", String.valueOf(this.appId));
        params.putString("timestamp", String.valueOf(this.timestamp));
        params.putString("source", String.valueOf(1));
        params.putString("nonce_str", this.nonce);
        params.put("data", data);
        params.put("property", this.deviceInfo.toParams());
        params.putString("sign_type", "md5");
        params.putString("sign", this.sign);
        return params.toString();
    }

    public final void computeSign() {
        // Keys appear in alphabetical order, each as key=value with no separators. The device text
        // is wrapped in braces and the app key is appended at the end; the data itself is not
        // hashed. For example:
        // "app_id=7nonce_str=…property={os=1…}sign_type=md5source=1timestamp=…" followed by the
        // key.
        String signingString =
                "app_id=" + this.appId +
                        "nonce_str=" + this.nonce +
                        "property={" + this.deviceInfo.toString() + "}" +
                        "sign_type=" + "md5" +
                        "source=1" +
                        "timestamp=" + this.timestamp +
                        this.appSecret;

        this.sign = app.util3.DigestUtils.md5OfString(signingString);
    }
}
