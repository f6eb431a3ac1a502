/*
 * Posts one AdTask at a time to the report url stored by init, as a signed JSON body, and hands
 * the HTTP outcome back to that task. init must run first. send then reads the ad SDK's head param
 * for the fallback app id and key, asks the task for its events, and enqueues the request on the
 * shared OkHttp client. The client's callback, on an OkHttp thread, calls the task's onSuccess or
 * onFailed.
 */
package i.l.a.a.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syvitia.android.ad.config.ADSharedPrefConfig;
import com.syvitia.android.ad.model.AdHeadParam;
import com.syvitia.android.ad.model.EventChannel;

import app.ad.server.AdSdk;
import app.device.DigestUtils;
import app.net.HttpClients;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads ad event tasks to the report url given at init: the task's events as "data", with the ad
 * app id (or the task's event channel id), channel, language and time, signed by the MD5 of that
 * JSON followed by the matching key. Nothing is sent before init and the ad SDK's init.
 */
public class AdEventSender {
    /**
     * Created eagerly, so getInstance never returns null, but every field stays null until init
     * runs.
     */
    private static final AdEventSender instance = new AdEventSender();
    public Context context;
    public String reportUrl;
    public String lang;
    public String channel;
    public ADSharedPrefConfig.BuildConfigAd buildConfig;

    public static AdEventSender getInstance() {
        return instance;
    }

    public void init(Context context, String reportUrl, String lang, String channel, ADSharedPrefConfig.BuildConfigAd buildConfig) {
        this.context = context;
        this.reportUrl = reportUrl;
        this.lang = lang;
        this.channel = channel;
        this.buildConfig = buildConfig;
    }

    public void send(AdTask task) {
        Context context = this.context;
        AdHeadParam headParam = AdSdk.getInstance().getHeadParam();
        // A task that fails any of these checks is dropped without onSuccess or onFailed ever
        // being called.
        if (context == null || headParam == null || TextUtils.isEmpty(reportUrl) || !task.isValid(context)) {
            return;
        }
        EventChannel eventChannel = task.eventChannel;
        // An available event channel supplies both the app_id and the signing key; otherwise both
        // come from the head param, so id and key always come from the same source.
        boolean own = eventChannel != null && eventChannel.isAvailable();
        JsonObject body = new JsonObject();
        body.addProperty("app_id", own ? String.valueOf(eventChannel.app_id) : headParam.getAd_app_id());
        body.addProperty("channel", channel);
        body.addProperty("lang", lang);
        body.addProperty("timestamp", System.currentTimeMillis());
        body.add("data", task.buildBody(context));
        // The digest covers the body's JSON text as built so far, without "sign", with the key
        // appended, so a receiver checking it must rebuild the same text with the same property
        // order.
        body.addProperty("sign", DigestUtils.md5Hex(body + (own ? eventChannel.app_key : headParam.getKey())).toUpperCase());
        Request request = new Request.Builder().url(reportUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        HttpClients.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.onFailed(context, "NetWorkError");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first frees the connection; the status code stays readable afterwards.
                response.close();
                if (response.isSuccessful()) {
                    task.onSuccess(context);
                } else {
                    // Any status outside 200–299 counts as a failure, e.g. a 503 gives "HTTP 503".
                    task.onFailed(context, "HTTP " + response.code());
                }
            }
        });
    }
}
