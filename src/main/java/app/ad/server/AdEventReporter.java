/*
 * Builds one ad-event upload task whose body is a JSON array. buildBody stores that array in
 * payload, records this event with AdEventLogger under the inherited uuid, lets fillBody add its
 * entries, and then appends this event's own parameters from bodyParam last. onSuccess and
 * onFailed hand the same payload array back to AdEventLogger, so buildBody must run before either
 * callback. setBodyParam must be called before buildBody, or the body carries only what fillBody
 * added.
 */
package app.ad.server;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.android.ad.model.AdBodyParam;

import i.l.a.a.report.AdEventLogger;
import i.l.a.a.report.AdTask;
import app.device.AppDebug;
import app.device.LogUtils;

import java.util.Map;

public class AdEventReporter extends AdTask {
    /**
     * Source of every field in buildParams; while null, buildParams returns null and no event
     * object of its own is appended to the body.
     */
    public AdBodyParam bodyParam;

    /**
     * Same array instance that buildBody returned and filled, kept so the send-result callbacks
     * report exactly what was sent; null until buildBody runs.
     */
    public JsonArray payload;

    /**
     * Skips nulls because Gson's addProperty would otherwise write an explicit JSON null, so
     * optional fields are left out instead of sent as null.
     */
    public static void putNumber(JsonObject eventParams, String name, Number number) {
        if (number != null) {
            eventParams.addProperty(name, number);
        }
    }

    public static void putString(JsonObject eventParams, String name, String value) {
        if (value != null) {
            eventParams.addProperty(name, value);
        }
    }

    @Override
    public void onFailed(Context context, String errorMsg) {
        LogUtils.logDebugTag("TagAdEvent", "failed: " + errorMsg);
        // The send result is saved for every failure, network errors included, before the
        // failure-marking decision below.
        AdEventLogger.saveSendResult(context, payload, uuid, false);
        //只要不是网络错误，就标记失败
        if (!"NetWorkError".equals(errorMsg))
            AdEventLogger.markFailed(uuid, getTaskId());
    }

    @Override
    public JsonArray buildBody(Context context) {
        JsonArray body = new JsonArray();
        // Assigned before filling, so payload sees every element added below through the shared
        // reference.
        payload = body;
        JsonObject eventParams = buildParams();
        AdEventLogger.recordEvent(context, eventParams, uuid);
        AdEventLogger.fillBody(body, uuid);

        if (eventParams != null) {
            body.add(eventParams);
            if (AppDebug.isDebug) {
                LogUtils.logDebugTag("TagAdEvent", "send: " + body.toString());
            }
        }

        if (AppDebug.isDebug) {
            LogUtils.logDebugTag("TagAdEvent", "send list: " + body.size() + " - " + body.toString());
        }
        return body;
    }

    /**
     * Always true, so this task is never rejected by its own validity check.
     */
    @Override
    public boolean isValid(Context context) {
        return true;
    }

    @Override
    public void onSuccess(Context context) {
        LogUtils.logDebugTag("TagAdEvent", "success");
        AdEventLogger.saveSendResult(context, payload, uuid, true);
    }


    public final JsonObject buildParams() {
        if (bodyParam == null) {
            return null;
        }
        JsonObject eventParams = new JsonObject();
        eventParams.addProperty("event", bodyParam.getEvent());
        eventParams.addProperty("ad_id", bodyParam.getAdId());
        eventParams.addProperty("ad_app_id", bodyParam.getAd_app_id());
        eventParams.addProperty("ad_type", bodyParam.getAd_type());
        eventParams.addProperty("ad_name", bodyParam.getAdName());
        eventParams.addProperty("source", bodyParam.getSource());
        eventParams.addProperty("ad_position", bodyParam.getAdUnitid());
        eventParams.addProperty("uuid", bodyParam.getUuid());
        eventParams.addProperty("pos_name", bodyParam.getPos_name());
        putNumber(eventParams, "show_length", bodyParam.getShow_length());
        putString(eventParams, "code", bodyParam.getCode());
        putString(eventParams, "ad_feature", bodyParam.getAd_feature());
        putString(eventParams, "app_feature", bodyParam.getApp_feature());
        putString(eventParams, "app_ad_position", bodyParam.getApp_ad_position());
        // The four payment fields are sent together only when paid_value is neither null nor
        // empty; currency, precision and ad_network are then written even if null, as JSON null.
        if (!TextUtils.isEmpty(bodyParam.getPaid_value())) {
            eventParams.addProperty("paid_value", bodyParam.getPaid_value());
            eventParams.addProperty("currency", bodyParam.getCurrency());
            eventParams.addProperty("precision", bodyParam.getPrecision());
            eventParams.addProperty("ad_network", bodyParam.getAd_network());
        }
        putNumber(eventParams, "is_finish", bodyParam.getIs_finish());
        eventParams.addProperty("online_time", bodyParam.getOnline_time());
        eventParams.addProperty("category", bodyParam.getCategory());
        eventParams.addProperty("timestamp", bodyParam.getTimestamp());

        putString(eventParams, "game_id", bodyParam.getGame_id());
        putString(eventParams, "game_ad_position", bodyParam.getGame_ad_position());
        putString(eventParams, "game_cp_ad_position", bodyParam.getGame_cp_ad_position());

        // Extra parameters are copied last, and JsonObject.add replaces an existing key, so an
        // extParam entry named like a fixed field (for example "event") overrides it.
        JsonObject param = bodyParam.extParam;
        if (param != null) {
            for (Map.Entry<String, JsonElement> entry : param.entrySet()) {
                if (entry != null) {
                    eventParams.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return eventParams;
    }


    public void setBodyParam(AdBodyParam bodyParam) {
        this.bodyParam = bodyParam;
    }

}
