/*
 * Posts one signed report and routes the outcome. report sends only when isReportImmediately says
 * so; send rebuilds the body and hands it to ServerApi.send; the OkHttp callback then calls
 * success or handleFail. handleFail logs the body, then either schedules another send or gives up
 * through failed. Subclasses decide the body, url, immediacy, retry policy and the success and
 * failure hooks.
 */
package analytics.attribution;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.device.ContextHelper;
import app.device.LogUtils;
import app.json.EventParams;
import app.upload.ServerApi;
import bolts.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One report to the analytics server: its body is signed and posted to the agent's url, and the
 * outcome comes back through success or failed; while autoRetry says so, a failed post is tried
 * again after retryDelay, up to ReportConfig.getRetryLimit() times.
 */
public abstract class ReportEvent2 {
    /**
     * Set again on every send, so a retry posts a freshly built body and the log shows the body
     * that last failed.
     */
    public JsonElement mBody;
    public int versionCode;
    /**
     * Counts retries over the whole life of this object; it is never reset, even after a success.
     */
    private int retryCount;

    public String getUrl(Context context) {
        return Agent.getUrl(context);
    }

    /** Milliseconds to wait before retry number retryCount. */
    public int retryDelay(int retryCount) {
        return ReportConfig.getSessionTimeout();
    }

    public JsonElement getBody(Context context) {
        return null;
    }

    public abstract boolean isReportImmediately(Context context);

    public abstract void success(Context context);

    public abstract void failed(Context context, String reason);

    public boolean autoRetry() {
        return true;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void report(Context context) {
        if (isReportImmediately(context)) {
            send(context);
        }
    }

    public final void send(final Context context) {
        mBody = getBody(context);
        // A versionCode of 0 means unset and falls back to the installed app's version.
        int appVersion = versionCode != 0 ? versionCode : ContextHelper.getAppVersion(context);
        ServerApi.send(context, mBody, getUrl(context), appVersion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport error counts as a network failure; a null message becomes the text
                // "null".
                handleFail(context, String.valueOf(e.getMessage()), true);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                boolean ok = false;
                try {
                    // Success needs both an HTTP 2xx status and a JSON object whose code is 0.
                    // Invalid JSON, a non-object body, a missing code or a non-numeric code all
                    // throw here and are caught, leaving ok false.
                    ok = response.isSuccessful() && JsonParser.parseString(text).getAsJsonObject().get("code").getAsInt() == 0;
                } catch (RuntimeException ignored) {
                }
                if (ok) {
                    success(context);
                } else {
                    handleFail(context, response.code() + " " + text, false);
                }
            }
        });
    }

    public void handleFail(final Context context, String reason, boolean isNet) {
        localCoreLog(isNet ? "notNet" : "fail", mBody, context);
        if (autoRetry() && retryCount < ReportConfig.getRetryLimit()) {
            // Post-increment means the first retry waits retryDelay(0). With a limit of 10 there
            // are at most 10 retries, 11 posts in all, before failed is called.
            Task.delay(retryDelay(retryCount++)).continueWith(task -> {
                send(context);
                return null;
            });
        } else {
            failed(context, reason);
        }
    }

    public void localCoreLog(String state, JsonElement body, Context context) {
        LogUtils.logDebugTag("ReportEvent", state + " " + getClass().getSimpleName() + ": " + body);
    }

    public boolean isDuidEmpty(Context context) {
        return TextUtils.isEmpty(Agent.getDeviceId(context));
    }

    /** The mobile country and network codes of the current operator, when the device has one. */
    public static void fillMccMnc(Context context, EventParams params) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperator();
        // Example: an operator string "310260" gives mcc "310" and mnc "260"; an empty or
        // three-character string is skipped.
        if (operator != null && operator.length() > 3) {
            params.putString("mcc", operator.substring(0, 3));
            params.putString("mnc", operator.substring(3));
        }
    }
}
