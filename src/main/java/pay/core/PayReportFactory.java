/*
 * Builds report events from billing purchases and pay-center acknowledgements. It copies the order
 * id, purchase token and account fields into the matching report class under the given uid.
 */
package pay.core;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.GoogleAckModel;

import analytics.attribution.ReportEvent2;

import pay.report.ConfirmFailureReport;
import pay.report.ConfirmSuccessReport;
import pay.report.PayCenterConfirmReport;
import pay.report.PayFailReport;
import pay.report.PaySuccessReport;

public class PayReportFactory {

    /**
     * purchase and its account identifiers must be non-null, because both are dereferenced
     * directly.
     */
    public static ReportEvent2 createPaySuccess(String uid, Purchase purchase) {
        return new PaySuccessReport(uid, purchase.getOrderId(), purchase.getPurchaseToken(), purchase.getAccountIdentifiers().getObfuscatedAccountId());
    }

    public static ReportEvent2 createPayFail(String uid, int payStateCode, int detailCode, String message) {
        return new PayFailReport(uid, payStateCode, detailCode, message);
    }

    /**
     * ConfirmSuccessReport takes the token before the order id, while ConfirmFailureReport takes
     * the order id first, and each call follows its own constructor's order.
     */
    public static ReportEvent2 createConfirmSuccess(String uid, Purchase purchase) {
        return new ConfirmSuccessReport(uid, purchase.getPurchaseToken(), purchase.getOrderId());
    }

    public static ReportEvent2 createConfirmFailure(String uid, int responseCode, Purchase purchase) {
        return new ConfirmFailureReport(uid, responseCode, purchase.getOrderId(), purchase.getPurchaseToken());
    }

    public static ReportEvent2 createPayCenterConfirm(String uid,String pcOrderId, GoogleAckModel googleAckModel) {
        // The order id comes from the purchase inside the acknowledgement, so
        // googleAckModel.getPurchase() must be non-null.
        return new PayCenterConfirmReport(uid, pcOrderId, googleAckModel.getPurchaseToken(), googleAckModel.getPurchase().getOrderId());
    }
}
