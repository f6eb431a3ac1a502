/*
 * Base for the pay report events. Reports are marked for immediate sending and their outcomes are
 * ignored. Subclasses fill a timestamped JsonObject through putParam.
 */
package pay.report;

import android.content.Context;
import android.text.TextUtils;

import analytics.attribution.ReportEvent2;

import com.google.gson.JsonObject;

public class ReportBase extends ReportEvent2 {

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void success(Context context) {
    }

    @Override
    public void failed(Context context, String msg) {
        // 不处理错误
    }

    /**
     * Skips null values and empty strings, so absent fields are omitted rather than sent as null.
     * Numbers are always added, including 0. Types other than String, Number, Boolean and
     * Character are ignored without notice.
     */
    public void putParam(JsonObject params, String key, Object value) {
        if (value == null) {
            return;
        }

        if (value instanceof String) {
            String val = (String) value;
            if (TextUtils.isEmpty(val)) return;
            params.addProperty(key, val);
        } else if (value instanceof Number) {
            params.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            params.addProperty(key, (Boolean) value);
        } else if (value instanceof Character) {
            params.addProperty(key, (Character) value);
        }
    }

    public JsonObject createParams() {
        JsonObject params = new JsonObject();
        // Records the milliseconds at the moment getBody calls this, not when the report object
        // was created.
        params.addProperty("timestamp", System.currentTimeMillis());
        return params;
    }
}
