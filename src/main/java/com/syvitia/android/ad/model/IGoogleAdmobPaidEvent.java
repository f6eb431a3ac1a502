package com.syvitia.android.ad.model;

import i.i.b.g.a.g_2;

/**
 * Adds paid-event delivery to the normal ad callbacks.
 */
public interface IGoogleAdmobPaidEvent extends IGoogleAdmob {
    /**
     * 付费事件回调
     */
    void onPaidEvent(g_2 admobPaidEvent);
}
