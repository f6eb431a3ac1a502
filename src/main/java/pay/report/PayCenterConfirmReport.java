/*
 * Report event for an order confirmed by the pay center. It pairs the pay-center order id with the
 * billing order id and token in one object tagged onIggPayCenterConfirmed.
 */
package pay.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PayCenterConfirmReport extends ReportBase{

    public final String uid;
    public final String pcOrderId;
    public final String purchaseToken;
    public final String orderId;

    /**
     * pcOrderId comes from the caller, while PayReportFactory takes the token and order id from
     * the acknowledgement.
     */
    public PayCenterConfirmReport(String uid, String pcOrderId,String purchaseToken, String orderId) {
        this.uid = uid;
        this.pcOrderId = pcOrderId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray body = new JsonArray();
        JsonObject params = createParams();

        putParam(params, "event", "onIggPayCenterConfirmed");
        putParam(params, "uid", uid);
        putParam(params, "purchase_token", purchaseToken);
        putParam(params, "pc_order_id", pcOrderId);
        putParam(params, "order_id", orderId);
        body.add(params);
        return body;
    }
}
