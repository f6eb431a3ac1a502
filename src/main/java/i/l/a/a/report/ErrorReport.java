/*
 * Describes one client exception report: callers set type, code, message and ad fields, and
 * buildBody packs them into a single clientException event inside a JSON array.
 */
package i.l.a.a.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;

import app.json.EventBody;
import app.json.EventParams;

public class ErrorReport extends AdTask {
    public String type;
    public String code;
    public String message;
    public int adType;
    public String adAppId;
    public String adPosition;

    /**
     * These defaults make an unconfigured report an init error; callers may overwrite both.
     */
    public ErrorReport() {
        type = "error";
        code = "initerror";
    }

    @Override
    public boolean isValid(Context context) {
        // Always enabled, and onFailed and onSuccess do nothing, so this report depends only on the
        // fields set on it.
        return true;
    }

    @Override
    public void onFailed(Context context, String message) {

    }

    @Override
    public void onSuccess(Context context) {

    }

    @Override
    public JsonArray buildBody(Context context) {
        EventBody body = new EventBody();
        try {
            EventParams params = new EventParams();
            params.putString("event", "clientException");
            params.putString("type", type);
            params.putString("code", code);
            // ad_type is always written, so an unset adType is sent as 0, while an empty app id or
            // position is left out.
            params.putNumber("ad_type", adType);

            if (!TextUtils.isEmpty(adAppId)) {
                params.putString("ad_app_id", adAppId);
            }

            if (!TextUtils.isEmpty(adPosition)) {
                params.putString("ad_position", adPosition);
            }
            params.putNumber("app_version", 12001062);
            params.putString("message", message);
            params.putNumber("timestamp", System.currentTimeMillis());
            // If any put above throws, the catch skips this add and the returned array holds no
            // entry for this report.
            body.add(params);
        } catch (Throwable t) {
        }

        return body.getAsJsonArray();
    }
}
