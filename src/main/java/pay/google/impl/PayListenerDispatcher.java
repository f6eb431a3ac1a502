/*
 * Fans each PayListener callback out to every registered listener, in registration order, through
 * the shared instance. Listeners are added and cleared explicitly. The list is copy-on-write, so
 * each add or clear copies the backing array.
 */
package pay.google.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

import pay.client.PayListener;
import pay.client.PayRequest;
import pay.core.SdkLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayListenerDispatcher implements PayListener {

    public List<PayListener> listeners = new CopyOnWriteArrayList<>();

    public static final PayListenerDispatcher instance = new PayListenerDispatcher();

    public static PayListenerDispatcher getInstance() {
        return instance;
    }

    public void addListener(PayListener listener) {
        // Neither null nor duplicate listeners are rejected, and a listener added twice receives
        // each event twice.
        this.listeners.add(listener);
    }

    @Override
    public void onPurchase(PayRequest req, Purchase purchase) {
        // The loop indexes the live list and re-reads its size on each pass, so a listener
        // appended during dispatch is also called for this event.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPurchase(req, purchase);
        }
    }

    @Override
    public void onPayResult(PayRequest req, boolean isSuccess, PayCenterData payResult
            , @NonNull GoogleAckModel googleAckModel) {
        SdkLogger.log("onIggPayCenterConfirmed回调，Listener数量为: " + listeners.size() );
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPayResult(req, isSuccess, payResult, googleAckModel);
        }
    }

    @Override
    public void onPayError(@Nullable PayRequest req, int stateCode, int detailCode, String msg) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPayError(req, stateCode, detailCode, msg);
        }
    }

    public void clearListeners(){
        listeners.clear();
    }
}
