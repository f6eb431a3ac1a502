/*
 * Receives payment events for a PayRequest: purchase notices, the final result with its ack model,
 * and errors, which come with two integer codes and a request that may be null.
 */
package pay.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

/**
 * SDK监听器
 */
public interface PayListener {

    /**
     * 支付订阅信息 属于一些事件回调
     */
    void onPurchase(PayRequest payRequest, Purchase purchase);

    void onPayResult(PayRequest payRequest, boolean success, PayCenterData payCenterData, @NonNull GoogleAckModel ackModel);

    void onPayError(@Nullable PayRequest payRequest, int errorTag, int errorCode, String errorMsg);

}
