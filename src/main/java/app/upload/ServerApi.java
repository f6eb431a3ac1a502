/*
 * Signs and posts one event payload. SignedRequest wraps the data into signed JSON, which is then
 * sent as a POST to the given URL through the shared OkHttp client. The result reaches the
 * callback asynchronously.
 */
package app.upload;

import android.content.Context;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.google.gson.JsonElement;
import app.config.AppKeys;
import app.net.HttpClients;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ServerApi {
    /**
     * 带签名的事件上报处理
     */
    public static void send(Context context, JsonElement data, String url, int appVersion, Callback callback) {
        // A null payload is reported as an IOException with the message "DataNull" and a null
        // Call, and nothing is sent.
        if (data == null) {
            if (callback != null) {
                callback.onFailure(null, new IOException("DataNull"));
            }
            return;
        }
        String body;
        try {
            // A new SignedRequest on each call gives each send its own nonce, timestamp and device
            // snapshot.
            SignedRequest signedData = new SignedRequest(context);
            body = signedData.toSignedJson(data, appVersion);
        } catch (Exception err) {
            err.printStackTrace();
            callback.onFailure(null, new IOException(err.getMessage()));
            return;
        }
        if (AppKeys.debug) {
            // The logged body includes the signature and every device property.
            Log.e("ServerApi", "send body: " + body);
        }
        Request request = (new Request.Builder())
                .url(url)
                .post(RequestBody.create(HttpClients.getMediaType(), body))
                .header("Content-Encoding", "gzip")
                .build();
        // enqueue returns at once; OkHttp calls the callback on its own worker thread.
        HttpClients.getHttpClient().newCall(request).enqueue(callback);
    }
}
