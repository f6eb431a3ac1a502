/*
 * Request body for the purchase check call, whose snake_case field names become the JSON keys
 * under Gson's default naming. Two instances are equal when they share a purchase token, so one
 * purchase can be matched across separate instances.
 */
package com.syvitia.paysdk.core.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class AckModel {
    public String order_id;
    public String package_name;
    public String product_id;
    public String external_info;
    public String purchase_token;
    public String payload;
    public int resume_purchase;
    public String user_payload;
    public String _payType;

    /**
     * An empty constructor lets a model be made and filled field by field.
     */
    public AckModel() {
    }

    /**
     * The parameter names differ from the fields: error goes to external_info, and purchaseToken,
     * orderId and payType go to the snake_case fields. The argument order also differs from the
     * field order.
     */
    public AckModel(String packageName,
                    String product_id,
                    String purchaseToken,
                    String error,
                    String orderId,
                    String payload,
                    int resume_purchase,
                    String payType,
                    String user_payload) {
        this.order_id = orderId;
        this.package_name = packageName;
        this.product_id = product_id;
        this.payload = payload;
        this.external_info = error;
        this.purchase_token = purchaseToken;
        this._payType = payType;
        this.resume_purchase = resume_purchase;
        this.user_payload = user_payload;
    }

    /**
     * Compares only purchase_token. For example, two models with token "t1" but different order
     * ids are equal. A null token on the other object gives false even when both tokens are null,
     * unless they are the same instance.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if(this == obj) return true;
        if(obj instanceof AckModel){
            String token = ((AckModel) obj).purchase_token;
            if(token != null){
                return token.equals(purchase_token);
            }
        }
        return false;
    }
}
