package pay.listener.util;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.AckModel;

public class AckModelFactory {

    public static AckModel createAckModel(Purchase purchase, int responseCode, String debugMessage, String payState) {

        AckModel ackModel = null;
        if (purchase == null) {
            return null;
        } else {
            String mergeAccountId = "";
            if (purchase.a() != null) {
                mergeAccountId = purchase.a().a();
            }
            ackModel = new AckModel(
                    purchase.e(),
                    purchase.i().get(0),
                    purchase.g(),
                    mergeAccountId,
                    purchase.c(),
                    purchase.b(),
                    responseCode,
                    debugMessage,
                    payState);
        }
        return ackModel;
    }
}
