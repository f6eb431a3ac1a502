/*
 * OkHttp interceptor that signs every outgoing request by adding headers. intercept first gives
 * bodiless POSTs a "{}" JSON body. signRequest then gathers device info from buildBaseInfo, the
 * body text from readBody, a nonce from randomNonce, a timestamp and a token, and hashes them with
 * sign. It hashes that signature again with the app id and key from PayConfig. Every value except
 * the body becomes a request header. If signing throws, the exception is printed and
 * chain.request() is sent as received, without the headers or the substituted body.
 */
package pay.core;

import android.os.Build;
import android.text.TextUtils;

import app.device.DeviceUtils;
import app.locale.LocaleUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInterceptor implements Interceptor {

    /**
     * The serialized JSON becomes the base header. A JSONException stops the filling, and the
     * fields added before it are still returned.
     */
    public final String buildBaseInfo() {
        JSONObject baseInfo = new JSONObject();
        try {
            baseInfo.put("device_id", DeviceUtils.getDeviceId(PayConfig.INSTANCE.getContext()));
            // 1为Android
            baseInfo.put("os", 1);
            // eg:google Pixel6
            baseInfo.put("device_model", Build.BRAND + ' ' + Build.MODEL);
            // 应用使用的语言
            baseInfo.put("app_lang", PayConfig.INSTANCE.getUid());
            // 系统语言
            baseInfo.put("sys_lang", LocaleUtils.currentLanguageCode());
            //versionCode
            baseInfo.put("app_version", PayConfig.INSTANCE.getVersionCode());
            baseInfo.put("sys_version", Build.VERSION.RELEASE);
            baseInfo.put("channel", "gms");
            // An offset of +8 hours gives "GMT+8", and -5 gives "GMT-5".
            baseInfo.put("timezone", "GMT" + TimeZoneUtils.getTimeZoneOffset());
            baseInfo.put("guid", DeviceUtils.getGuid(PayConfig.INSTANCE.getContext()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseInfo.toString();
    }

    /**
     * Copies the body into an okio Buffer and decodes it with the content type's charset. It falls
     * back to UTF-8 when there is no content type or the content type names no charset.
     */
    public final String readBody(RequestBody requestBody) throws IOException {
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);

        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        return buffer.readString(charset);
    }

    public final String randomNonce() {
        //产生10位长度字符串，a-z
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= 9; i++) {
            // nextInt(26) gives 0 to 25, so the characters run from 97 ('a') to 122 ('z').
            char temp = (char) (random.nextInt(26) + 97);
            builder.append(temp);
        }
        return builder.toString();
    }

    /**
     * The fixed alphabetical key order makes the signature independent of HashMap iteration. Keys
     * missing from params, such as data for a bodiless request, are skipped.
     */
    public final String sign(HashMap<String, String> params) {

        String[] map = {"base", "data", "nonce", "timestamp", "token"};
        StringBuilder stringBuilder = new StringBuilder();

        for (String key : map) {

            if (params.containsKey(key)) {
                // Puts '&' only between pairs, never before the first one.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(params.get(key));
            }

        }
        // The suffix follows the last value with no separator, e.g. "nonce=ab&token=t" plus the
        // suffix.
        stringBuilder.append("SIGN_SALT_PLACEHOLDER");

        String encodeString = Md5Utils.md5String(stringBuilder.toString());
        // md5String already returns uppercase hex from HEX_DIGITS, and its input is never empty
        // because the suffix is always appended.
        return encodeString.toUpperCase();
    }

    public final Request signRequest(Request request) throws IOException {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("base", buildBaseInfo());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            String data = readBody(requestBody);
            paramMap.put("data", data);
        }
        paramMap.put("nonce", randomNonce());
        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramMap.put("token", "555");

        // This first signature covers base, data, nonce, timestamp and token, and the second one
        // below chains it with the app id, the token and the key.
        String sign = sign(paramMap);
        paramMap.put("sign", sign);

        paramMap.put("pc_app_id", PayConfig.INSTANCE.getAppId());
        // The key is hashed but never sent, and only pc_app_id and the resulting pc_sign travel as
        // headers.
        String signString = "pc_app_id=" + PayConfig.INSTANCE.getAppId()
                + "&sign=" + paramMap.get("sign")
                + "&token=" + paramMap.get("token")
                + "&key=" + PayConfig.INSTANCE.getKey();
        String encodeString = Md5Utils.md5String(signString).toUpperCase();

        paramMap.put("pc_sign", encodeString);

        // The body text is dropped from the map so it is not copied into a header. It still
        // travels as the request body and is covered by sign.
        if (paramMap.containsKey("data")) {
            paramMap.remove("data");
        }

        Request.Builder builder = request.newBuilder();

        ArrayList<String> keys = new ArrayList<>();
        keys.addAll(paramMap.keySet());

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // An unset app id would leave a null value, which is sent as an empty header instead.
            String value = paramMap.get(key) != null ? paramMap.get(key) : "";
            // header replaces any existing header of the same name, so the HashMap's iteration
            // order has no effect on the result.
            builder.header(key, value);
        }

        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder reqBuilder = chain.request().newBuilder();
        Request request = chain.request();
        String method = request.method();
        if ("POST".equalsIgnoreCase(method)) {

            RequestBody requestBody = request.body();
            //body为空，或contentLength为-1或0并且contentType为null的时候才执行
            if (requestBody == null || !(requestBody.contentLength() > 0 || requestBody.contentType() != null)) {
                requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
                reqBuilder.post(requestBody);
            }
        }
        try {
            // signRequest reads the rebuilt request, so the substituted "{}" is what gets read and
            // hashed as data.
            request = signRequest(reqBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = request.url().toString();
        Response response = null;
        try {
            // Failures from the rest of the chain propagate unchanged to the caller.
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;
        }
        return response;
    }

}
