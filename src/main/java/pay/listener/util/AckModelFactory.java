/*
 * Converts a billing Purchase plus a response code, message and pay state into an AckModel, or
 * returns null when there is no purchase.
 */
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
            if (purchase.getAccountIdentifiers() != null) {
                // Stays "" when the purchase has no account identifiers.
                mergeAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            }
            ackModel = new AckModel(
                    purchase.getPackageName(),
                    purchase.getSkus().get(0),
                    purchase.getPurchaseToken(),
                    mergeAccountId,
                    purchase.getOrderId(),
                    purchase.getDeveloperPayload(),
                    responseCode,
                    debugMessage,
                    payState);
        }
        return ackModel;
    }
}
