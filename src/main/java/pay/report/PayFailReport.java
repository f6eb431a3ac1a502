/*
 * Report event for a payment failure, carrying the state code, detail code and message under
 * onPayFail.
 */
package pay.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
    public JsonArray getBody(Context context) {
        JsonArray body = new JsonArray();
        JsonObject params = createParams();

        putParam(params, "event", "onPayFail");
        putParam(params, "uid", uid);
        // Both codes are ints and always appear, while a null or empty msg is left out.
        putParam(params, "pay_state_code", payStateCode);
        putParam(params, "detail_code", detailCode);
        putParam(params, "msg", msg);
        body.add(params);
        return body;
    }
}
