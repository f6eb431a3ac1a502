/*
 * Holds a Google Play purchase's sku type, token and sku, plus an optional Purchase object that is
 * attached after construction.
 */
package com.syvitia.paysdk.core.model;

import com.android.billingclient.api.Purchase;

public class GoogleAckModel {
    private String skuType;
    private String purchaseToken;
    private String sku;
    /**
     * Not set by the constructor, so it stays null until setPurchase is called.
     */
    private Purchase purchase;

    /**
     * All three strings are stored as given, with no null check.
     */
    public GoogleAckModel(String skuType, String purchaseToken, String sku) {
        this.skuType = skuType;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getSkuType() {
        return skuType;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
