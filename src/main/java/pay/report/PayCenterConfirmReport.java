package pay.report;

import android.content.Context;

import i.i.e.h_2;
import i.i.e.m_2;

public class PayCenterConfirmReport extends ReportBase{

    public final String uid;
    public final String pcOrderId;
    public final String purchaseToken;
    public final String orderId;

    public PayCenterConfirmReport(String uid, String pcOrderId,String purchaseToken, String orderId) {
        this.uid = uid;
        this.pcOrderId = pcOrderId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public h_2 getBody(Context context) {
        h_2 body = new h_2();
        m_2 params = createParams();

        putParam(params, "event", "onIggPayCenterConfirmed");
        putParam(params, "uid", uid);
        putParam(params, "purchase_token", purchaseToken);
        putParam(params, "pc_order_id", pcOrderId);
        putParam(params, "order_id", orderId);
        body.p(params);
        return body;
    }
}
