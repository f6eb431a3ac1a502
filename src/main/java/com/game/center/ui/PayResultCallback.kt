/*
 * Translates payment outcomes into a result that is written into the page's pay parameter and sent
 * back through notifyPayResult. A completed flow reports "success" or "error", together with the
 * pay center order id and an error code mapped from the pay center's code. A failure reports
 * "error" with a code chosen from the result and billing response codes. Purchase notifications
 * are not acted on.
 */
package com.game.center.ui

import app.gamecenter.util2.LogUtil
import pay.client.PayListener
import pay.client.PayRequest
import com.android.billingclient.api.Purchase
import com.syvitia.android.gamecenter.web.model.JsPayParam
import com.syvitia.paysdk.core.model.GoogleAckModel
import com.syvitia.paysdk.core.model.PayCenterData

class PayResultCallback(
    private val param: JsPayParam,
    private val jsi: GameWebViewActivity.GameCenterJSI,
    private val activity: GameWebViewActivity
) : PayListener {
    override fun onPurchase(request: PayRequest?, purchase: Purchase?) {

    }

    override fun onPayResult(
        request: PayRequest?,
        success: Boolean,
        data: PayCenterData?,
        googleAckModel: GoogleAckModel
    ) {
        LogUtil.logInfo(
            jsi.tag,
            "onIggPayCenterConfirmed调用"
        )
        val result = if (success) "success" else "error"
        // Stays 0 for null data or an unmapped code; for example, code 20002 becomes "30042" in
        // param.data.
        var errorCode = 0
        when (data?.code) {
            20001 -> errorCode = 30041
            20002 -> errorCode = 30042
            20101 -> errorCode = 30043
            20109 -> errorCode = 30044
            -123 -> errorCode = 30049
        }
        param.orderId = data?.pcOrderId
        param.event = result
        param.data = errorCode.toString()
        jsi.notifyPayResult(param)
        LogUtil.logInfo(
            jsi.tag, "支付结果: ${
                activity.mGson.toJson(request)
            }"
        )
    }

    override fun onPayError(request: PayRequest?, code: Int, payCode: Int, msg: String) {

        // The result code takes precedence over the billing response code
        val errorCode = when {
            // For example, code -1 with payCode 7 yields 30045; pairs that match no branch fall to
            // 30040.
            code == -102 -> 30048
            code == -1 -> 30045
            payCode == 1 -> 30046
            payCode == 7 -> 30047
            else -> 30040
        }
        param.event = "error"
        param.data = errorCode.toString()
        LogUtil.logInfo(
            jsi.tag, "回调JS,onPayFail,errorCode为:$errorCode"
        )
        jsi.notifyPayResult(param)
    }

}
