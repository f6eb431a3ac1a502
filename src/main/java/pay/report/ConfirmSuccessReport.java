package pay.report;

import android.content.Context;

import i.i.e.h_2;
import i.i.e.m_2;

public class ConfirmSuccessReport extends ReportBase{

    public final String uid;
    public final String purchaseToken;
    public final String orderId;

    public ConfirmSuccessReport(String uid, String purchaseToken, String orderId) {
        this.uid = uid;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public h_2 getBody(Context context) {
        h_2 body = new h_2();
        m_2 params = createParams();

        putParam(params, "event", "onConfirmSuccess");
        putParam(params, "uid", uid);
        putParam(params, "order_id", orderId);
        putParam(params, "purchase_token", purchaseToken);
        body.p(params);
        return body;
    }
}
