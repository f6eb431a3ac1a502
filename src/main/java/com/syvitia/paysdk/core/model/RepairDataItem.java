/*
 * Groups a GoogleAckModel, a PayCenterData and a Purchase into one item through plain accessors.
 * All three fields are null until set.
 */
package com.syvitia.paysdk.core.model;

import com.android.billingclient.api.Purchase;

public class RepairDataItem {
    private GoogleAckModel googleAckModel;
    private PayCenterData payCenterData;
    /**
     * Separate from GoogleAckModel's own purchase field, so the two can hold different objects or
     * one can be null.
     */
    private Purchase purchase;

    public GoogleAckModel getGoogleAckModel() {
        return googleAckModel;
    }

    public void setGoogleAckModel(GoogleAckModel googleAckModel) {
        this.googleAckModel = googleAckModel;
    }

    public PayCenterData getPayCenterData() {
        return payCenterData;
    }

    public void setPayCenterData(PayCenterData payCenterData) {
        this.payCenterData = payCenterData;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }
}
