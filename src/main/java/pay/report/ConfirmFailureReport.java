/*
 * Report event for a failed purchase confirmation, built by PayReportFactory.createConfirmFailure.
 * getBody emits one JSON object tagged onConfirmFailure with the uid, token, response code and
 * order id.
 */
package pay.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ConfirmFailureReport extends ReportBase{

    public final String uid;
    public final int responseCode;
    public final String purchaseToken;
    public final String orderId;

    public ConfirmFailureReport(String uid, int responseCode, String orderId,String purchaseToken) {
        this.uid = uid;
        this.responseCode = responseCode;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;

    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray body = new JsonArray();
        JsonObject params = createParams();

        putParam(params, "event", "onConfirmFailure");
        putParam(params, "uid", uid);
        putParam(params, "purchase_token", purchaseToken);
        // As an int, the response code is always present, even when it is 0, while putParam leaves
        // out null or empty string fields.
        putParam(params, "response_code", responseCode);
        putParam(params, "order_id", orderId);
        body.add(params);
        return body;
    }

}
