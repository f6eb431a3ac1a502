/*
 * Contract for a payment provider that PayCenter registers under getName; PayCall and PayQuery
 * hand themselves over through setPayCall and query.
 */
package pay.client;

import com.syvitia.paysdk.base.PayTypeDetail;
import com.syvitia.paysdk.core.model.GoogleAckModel;

import pay.core.RepairCallback;

public interface PayClient {

    void pay(PayTypeDetail detail, GoogleAckModel ackModel, PayCallback callback);

    void clear();

    PayClient setPayCall(PayCall payCall);

    void setPayEventListener(RepairCallback listener);

    PayClient query(PayQuery payQuery);

    String getName();
}
