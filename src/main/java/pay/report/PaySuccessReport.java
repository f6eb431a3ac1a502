package pay.report;

import android.content.Context;

import i.i.e.h_2;
import i.i.e.m_2;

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
    public h_2 getBody(Context context) {
        h_2 body = new h_2();
        m_2 params = createParams();

        putParam(params, "event", "onPaySuccess");
        putParam(params, "uid", uid);
        putParam(params, "order_id", orderId);
        putParam(params, "purchase_token", purchaseToken);
        putParam(params, "account_id", accountId);
        body.p(params);
        return body;
    }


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
