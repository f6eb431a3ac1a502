/*
 * Recognizes comma-separated order ids from two sources by their prefix. validateOrder also checks
 * the field count and requires an exact match against PayConfig's server time.
 */
package pay.listener.util;

import android.text.TextUtils;

import pay.core.PayConfig;
import pay.core.SdkLogger;

/**
 * 订单相关校验。
 */
public class OrderFormatValidator {

    /**
     * 校验订单号是否合法。
     */
    public static boolean validateOrder(String orderId) {

        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        long time = PayConfig.INSTANCE.getServerTime();
        boolean mFromGGame = orderId.startsWith("gc,v1,");
        boolean mFromApp = orderId.startsWith("app,v1,");
        // String.split drops trailing empty fields, so "app,v1,5," still has 3 parts.
        String[] split = orderId.split(",");
        boolean check = false;
        // A gc id needs exactly 7 fields, and its third field (index 2) must equal the server
        // time. A server time of 0 fails without parsing, and a non-numeric third field throws
        // NumberFormatException out of this method.
        if (mFromGGame && split.length == 7) {
            SdkLogger.log("来自游戏中心的格式");
            // 时间校验
            check = (time != 0 && time == Long.parseLong(split[2]));
            SdkLogger.log("校验通过:" + check);
        } else if (mFromApp && split.length == 3) {
            // An app id needs exactly 3 fields and follows the same time rule: server time 12345
            // accepts "app,v1,12345" and rejects "app,v1,12346".
            SdkLogger.log("来自App的格式");
            // 时间校验
            check = (time != 0 && time == Long.parseLong(split[2]));
            SdkLogger.log("校验通过:" + check);
        } else {
            SdkLogger.log("订单非法");
        }
        return check;
    }

    // 是否APP类型订单
    public static boolean isAppOrder(String orderId) {
        boolean isAppOrder = false;

        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        // Checks the prefix only. Unlike validateOrder, it does not examine the field count or the
        // time.
        isAppOrder = orderId.startsWith("app,v1,");
        return isAppOrder;

    }

    // 是否GC类型订单
    public static boolean isGcOrder(String orderId) {

        // 处理来自游戏中心的格式
        boolean isGcOrder = false;

        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        // Prefix check only, with the same limits as isAppOrder.
        isGcOrder = orderId.startsWith("gc,v1,");
        return isGcOrder;
    }
}
