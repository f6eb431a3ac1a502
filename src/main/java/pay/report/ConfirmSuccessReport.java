/*
 * Report event for a successful confirmation, where getBody emits a single object tagged
 * onConfirmSuccess.
 */
package pay.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ConfirmSuccessReport extends ReportBase{

    public final String uid;
    public final String purchaseToken;
    public final String orderId;

    /**
     * Takes the token before the order id, the reverse of ConfirmFailureReport's constructor.
     */
    public ConfirmSuccessReport(String uid, String purchaseToken, String orderId) {
        this.uid = uid;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray body = new JsonArray();
        JsonObject params = createParams();

        // A null or empty uid, order id or token is left out of the object.
        putParam(params, "event", "onConfirmSuccess");
        putParam(params, "uid", uid);
        putParam(params, "order_id", orderId);
        putParam(params, "purchase_token", purchaseToken);
        body.add(params);
        return body;
    }
}
