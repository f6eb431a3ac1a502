/*
 * @Keep holds the snake_case field name through code shrinking.
 */
package com.syvitia.paysdk.core.model;

import androidx.annotation.Keep;

/**
 * The pay center's answer to a purchase check: its own order id for the purchase.
 */
@Keep
public class AckRspModel {
    public String pc_order_id;
}
