/*
 * Extends IGoogleAdmob with one extra callback that receives an AdMob AdValue.
 */
package com.syvitia.android.ad.model;

import com.google.android.gms.ads.AdValue;

public interface IGoogleAdmobPaidEvent extends IGoogleAdmob {
    /**
     * 付费事件回调
     */
    void onPaidEvent(AdValue admobPaidEvent);
}
