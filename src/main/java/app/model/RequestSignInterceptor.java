/*
 * Adds authentication and signature headers to outgoing OkHttp requests. intercept first gives a
 * POST with no body, or an empty untyped one, a JSON "{}" body. For URLs on the configured API
 * host other than its auth path, it then refreshes the shared token under a lock. Finally it sets
 * base, nonce, timestamp, sign and token as headers. The signature is an upper-case MD5 of base,
 * nonce and timestamp plus the configured sign key, so the token is not signed. If signing throws,
 * the error is printed and the untouched original request goes out, without the "{}" body either.
 */
package app.model;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.AppContextHolder;
import app.center.event.GameConfig;
import app.device.ContextHelper;
import app.device.NetworkUtils2;
import app.util.DeviceUtils;
import app.util2.LocaleUtils;
import app.util3.DigestUtils;

import analytics.attribution.Agent;

import com.game.center.net.model.AuthHelper;
import com.game.center.net.model.AuthModel;
import com.game.center.net.model.BaseResponse;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import pay.core.TimeZoneUtils;

public final class RequestSignInterceptor implements Interceptor {
    public final String baseKey;
    @NotNull
    public Object lock;
    public final String nonceKey;
    public final String signKey;
    @NotNull
    public final String tag = RequestSignInterceptor.class.getName();
    public final String timestampKey;
    public final String tokenKey;
    public final String deviceIdKey;

    /**
     * These key names serve both as header names and as parameter names in the signed string, so
     * renaming one changes what the server receives and verifies.
     */
    public RequestSignInterceptor() {
        this.baseKey = "base";
        this.timestampKey = "timestamp";
        this.nonceKey = "nonce";
        this.signKey = "sign";
        this.tokenKey = "token";
        this.deviceIdKey = "device_id";
        this.lock = new Object();
    }

    public final void refreshTokenIfNeeded(String uri) {
        boolean needsRefresh = true;
        // Both tests are case-sensitive substring matches. A URL containing the API host followed
        // by auth is skipped, so the auth request made below cannot trigger another refresh. Any
        // URL off the API host is also skipped.
        if (!StringsKt.contains(uri, Intrinsics.stringPlus(GameConfig.Companion.getApiHost(), "auth"), false) && StringsKt.contains(uri, GameConfig.Companion.getApiHost(), false)) {
            synchronized (this.lock) {
                // The expiry check sits inside the lock, so each thread decides and refreshes as
                // one step.
                if (!AuthHelper.INSTANCE.isEmpty() && !AuthHelper.INSTANCE.isExpired()) {
                    needsRefresh = false;
                }
                if (needsRefresh) {
                    try {
                        Log.i(getTag(), "token 过期");
                        // Authenticates with account type 0 and an empty account id and access
                        // token. A failure is only logged, so the request still goes out with
                        // whatever token AuthHelper holds.
                        BaseResponse<AuthModel> response = GameApiClient.INSTANCE.authSync(MapsKt.mapOf(TuplesKt.to("account_type", 0), TuplesKt.to("account_id", ""), TuplesKt.to("access_token", "")));
                        if (response != null) {
                            AuthModel data = response.getData();
                            // Stamps the local save time of the new token in epoch milliseconds.
                            data.setLocal_save_token_expire_time(System.currentTimeMillis());
                            // Passes the uin to analytics as the user id, or null when it is
                            // missing.
                            Agent.getInstance().setUserId(data == null ? null : data.getUin() == null ? null : data.getUin().toString());
                            AuthHelper.INSTANCE.setAuth(data);
                            Log.i(getTag(), "synauth 成功");
                        }
                    } catch (Exception e) {
                        Log.i(getTag(), Intrinsics.stringPlus("synauth 失败", e.getMessage()));
                        e.printStackTrace();
                    }
                } else {
                    Log.i(getTag(), "token 没有过期");
                }
            }
        }
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request.Builder newBuilder = chain.request().newBuilder();
        Request request = chain.request();
        // The method comparison ignores case, so "post" also matches.
        if (StringsKt.equals("POST", request.method(), true)) {
            RequestBody body = request.body();
            if (body == null) {
                newBuilder.post(RequestBody.Companion.create(MediaType.Companion.parse("application/json;charset=utf-8"), "{}"));
            } else if (body.contentLength() <= 0 && body.contentType() == null) {
                newBuilder.post(RequestBody.Companion.create(MediaType.Companion.parse("application/json;charset=utf-8"), "{}"));
            }
        }
        try {
            String uri = chain.request().url().toString();
            refreshTokenIfNeeded(uri);
            request = signRequest(newBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(request);
    }

    /**
     * Builds the header map, then copies each entry with header(), which replaces any existing
     * header of the same name. Each key is set once, so HashMap iteration order does not matter.
     */
    public final Request signRequest(Request request) {
        HashMap hashMap = new HashMap();
        hashMap.put(this.baseKey, buildDeviceInfo());
        request.body();
        hashMap.put(this.nonceKey, generateNonce());
        hashMap.put(this.timestampKey, String.valueOf(System.currentTimeMillis()));
        // signParams reads only base, nonce and timestamp, so the token added next never enters
        // the signature.
        hashMap.put(this.signKey, signParams(hashMap));
        AuthModel auth = AuthHelper.INSTANCE.getAuth();
        String tokenHeader = this.tokenKey;
        String token = "";
        // A missing auth or token still produces a token header, with an empty value.
        if (!(auth == null || auth.getToken() == null)) {
            token = auth.getToken();
        }
        hashMap.put(tokenHeader, token);
        Request.Builder newBuilder = request.newBuilder();
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(hashMap.keySet());
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            int next = i + 1;
            Object obj = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "keys[i]");
            String key = (String) obj;
            CharSequence charSequence = (CharSequence) hashMap.get(key);
            if (charSequence == null) {
                charSequence = "";
            }
            if (charSequence != null) {
                newBuilder.header(key, charSequence.toString());
            }
            i = next;
        }
        return newBuilder.build();
    }

    /**
     * Builds the device description sent and signed as the base header. A JSONException stops
     * filling at the failing key, and the partial object is still returned.
     */
    public final String buildDeviceInfo() {
        Application instance = AppContextHolder.getInstance().getApplication();
        JSONObject json = new JSONObject();
        try {
            String uniqueId = DeviceUtils.getUniqueId();
            json.put(this.deviceIdKey, uniqueId);
            json.put("os", 1);
            json.put("device_model", NetworkUtils2.getDeviceModel());
            LocaleUtils.Companion companion = LocaleUtils.Companion;
            json.put("app_lang", companion.getAppLanguage());
            json.put("sys_lang", companion.getSystemLanguage());
            // The integer version code becomes a string by concatenation, so 42 gives "42".
            json.put("app_version", Intrinsics.stringPlus("", Integer.valueOf(ContextHelper.getAppVersion(instance))));
            json.put("sys_version", Build.VERSION.RELEASE);
            json.put("channel", "gms");
            json.put("time_zone", Intrinsics.stringPlus("GMT", TimeZoneUtils.getTimeZoneOffset()));
            String deviceId = Agent.getDeviceId(instance);
            json.put("guid", deviceId);
            json.put("app_id", GameConfig.Companion.getAppId());
            json.put("level", DeviceUtils.getMemoryLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = json.toString();
        Intrinsics.checkNotNullExpressionValue(result, "json.toString()");
        return result;
    }

    // ten random lowercase letters
    public final String generateNonce() {
        // SecureRandom makes each nonce hard to predict: 26 letters in each of 10 positions give
        // 26^10, about 1.4e14, possible values.
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        int count = 0;
        while (true) {
            int next = count + 1;
            // The loop appends for count 0 to 9 and breaks at 10, giving exactly ten characters. A
            // nextInt result of 2, for example, appends 'c'.
            if (count >= 10) {
                break;
            }
            count = next;
            sb.append((char) (random.nextInt(26) + ((int) 'a')));
        }
        String nonce = sb.toString();
        Intrinsics.checkNotNullExpressionValue(nonce, "string.toString()");
        return nonce;
    }

    @NotNull
    public final String getTag() {
        return this.tag;
    }

    // upper-case MD5 of "base=..&nonce=..&timestamp=..&key=<sign key>"
    public final String signParams(HashMap<String, String> hashMap) {
        // Walks the three keys in order and skips any that are missing from the map. "&" goes only
        // between pairs that are present, so a map without nonce gives base=..&timestamp=.., with
        // no double ampersand.
        StringBuilder sb = new StringBuilder();
        // This fixed key order must match the order the server uses to verify the signature. For
        // example, the signed text is "base=<json>&nonce=<10 letters>&timestamp=<ms>&key=<sign
        // key>".
        String[] keys = {this.baseKey, this.nonceKey, this.timestampKey};
        int i = 0;
        while (true) {
            int next = i + 1;
            String key = keys[i];
            if (hashMap.containsKey(key)) {
                if (!TextUtils.isEmpty(sb)) {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(hashMap.get(key));
            }
            // next > 2 means index 2, the last key, was just handled. The sign key is then
            // appended and the whole string is hashed.
            if (next > 2) {
                String md5OfString = DigestUtils.md5OfString(sb.append("&key=").append(GameConfig.Companion.getSignKey()).toString());
                Intrinsics.checkNotNullExpressionValue(md5OfString, "encryptMD5ToString(sb.toString())");
                String upperCase = md5OfString.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                return upperCase;
            }
            i = next;
        }
    }
}
