/*
 * Report event for a completed purchase, tagged onPaySuccess with the order id, token and account
 * id.
 */
package pay.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PaySuccessReport extends ReportBase{

    public final String uid;
    public final String orderId;
    public final String purchaseToken;
    public final String accountId;


    public PaySuccessReport(String uid, String orderId, String purchaseToken, String accountId) {
        this.uid = uid;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.accountId = accountId;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray body = new JsonArray();
        JsonObject params = createParams();

        putParam(params, "event", "onPaySuccess");
        putParam(params, "uid", uid);
        putParam(params, "order_id", orderId);
        putParam(params, "purchase_token", purchaseToken);
        // A null or empty account id is left out, so the field is simply absent for such
        // purchases.
        putParam(params, "account_id", accountId);
        body.add(params);
        return body;
    }


    /**
     * Gives the same result as ReportBase: the report is sent immediately, and success and failure
     * are ignored.
     */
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
}
