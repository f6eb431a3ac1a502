package pay.report;

import android.content.Context;

import i.i.e.h_2;
import i.i.e.m_2;

public class PayFailReport extends ReportBase{

    public final String uid;
    public final int payStateCode;
    public final int detailCode;
    public final String msg;

    public PayFailReport(String uid, int payStateCode, int detailCode, String msg) {
        this.uid = uid;
        this.payStateCode = payStateCode;
        this.detailCode = detailCode;
        this.msg = msg;
    }

    @Override
    public h_2 getBody(Context context) {
        h_2 body = new h_2();
        m_2 params = createParams();

        putParam(params, "event", "onPayFail");
        putParam(params, "uid", uid);
        putParam(params, "pay_state_code", payStateCode);
        putParam(params, "detail_code", detailCode);
        putParam(params, "msg", msg);
        body.p(params);
        return body;
    }
}
