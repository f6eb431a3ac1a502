package com.syvitia.paysdk.base;

/**
 * Distinguishes consumable from non-consumable one-time products and subscriptions.
 */
public enum PayTypeDetail {
    INAPP_CONSUME,// 一次性商品
    INAPP_NON_CONSUME,// 一次性商品
    SUBS;// 订阅型商品
}
