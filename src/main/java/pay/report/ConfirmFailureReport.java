package pay.report;

import android.content.Context;

import i.i.e.h_2;
import i.i.e.m_2;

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
    public h_2 getBody(Context context) {
        h_2 body = new h_2();
        m_2 params = createParams();

        putParam(params, "event", "onConfirmFailure");
        putParam(params, "uid", uid);
        putParam(params, "purchase_token", purchaseToken);
        putParam(params, "response_code", responseCode);
        putParam(params, "order_id", orderId);
        body.p(params);
        return body;
    }

}
