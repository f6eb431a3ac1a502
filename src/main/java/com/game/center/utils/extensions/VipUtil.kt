/*
 * Tracks VIP status: fetches the product list, stores the first product id, starts the purchase
 * flow and handles its result. getProducts saves VIP_PRODUCT_ID_KEY and a cached LOCAL_IS_VIP_KEY.
 * payVip needs that stored id, or it only shows a network error toast. A successful payment passes
 * through PayResultListener to doPayVerify, which marks the user as VIP locally, acknowledges the
 * purchase and posts FlagValue(true). isVip asks the pay client when a product id is stored and
 * otherwise falls back to the cached flag; payRetryCount and productId are mutable state shared
 * across calls.
 */
package com.game.center.utils.extensions

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import app.util.MmkvHelper
import app.util.ToastUtils
import app.model.GameApiClient
import app.center.event.FlagValue
import app.center.event.GameResultEvent
import app.util2.EventBusUtils
import app.util2.GooglePayManager
import pay.center.PayCenter
import pay.client.PayClient
import pay.client.PayListener
import pay.client.PayRequest
import com.android.billingclient.api.Purchase
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import app.AppContextHolder
import com.game.center.utils.SdkManager
import com.syvitia.paysdk.base.PayCompany
import com.syvitia.paysdk.base.PayTypeDetail
import com.syvitia.paysdk.core.model.GoogleAckModel
import com.syvitia.paysdk.core.model.PayCenterData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VipUtil {
    val TAG = VipUtil::class.java.name
    /**
     * Counts how many times the -1 error toast has been shown; nothing in this object resets it,
     * so that toast appears once per process.
     */
    var payRetryCount: Int = 0
    /**
     * payVip sets this from storage and the listener reads it on success, so the id sent for
     * verification is the one stored when payVip last ran.
     */
    var productId: String = ""

    /**
     * The result is Unit on normal completion, null when data or products is null, and the Int
     * returned by Log.d when an exception is caught, so the value carries no product data.
     */
    suspend fun getProducts(): Any? = withContext(Dispatchers.IO) {
        try {
            val rsp = GameApiClient.getAppProducts()
            Log.d(TAG, "getLottery: rsp?.code is ${rsp?.code}")
            if (rsp != null) {
                if (rsp.code == 0) {
                    var products = rsp.data?.products
                    Log.d(TAG, "getLottery: rsp?.data is ${products?.toString()}")
                    val productList = rsp.data?.products ?: return@withContext null
                    if (productList.isNotEmpty()) {
                        // Only the first product is used; for example, a list [A, B] stores A's
                        // product_id.
                        var product_id = productList[0].product_id
                        Log.d(TAG, "getProduct: product_id is $product_id")
                        // An empty id leaves any earlier stored id unchanged, and isVip below
                        // still checks against that earlier id.
                        if (!TextUtils.isEmpty(product_id)) {
                            MmkvHelper.getInstance().putFlag("VIP_PRODUCT_ID_KEY", product_id)
                        }

                        // isVip runs after the id is stored, so when an id exists the pay client
                        // is asked about the new one.
                        val isVip = isVip()
                        Log.d(TAG, "getProduct: is vip is $isVip")
                        //updateVipFlag
                        MmkvHelper.getInstance().put("LOCAL_IS_VIP_KEY", isVip)
                        // Only a positive result is broadcast; losing VIP status posts no event.
                        if (isVip) {
                            val flagValueEvent = FlagValue(true)
                            flagValueEvent.flag = isVip
                            EventBusUtils.post(flagValueEvent)
                        }
                    }
                }
            }
            Unit
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "getLottery: has error ${e}")
        }
    }


    fun payVip(activity: Activity, isYearX: Boolean, isGoogle: Boolean) {
        // Reads the id saved by getProducts; the empty default means no product id has been stored
        // yet.
        productId = MmkvHelper.getInstance().getString("VIP_PRODUCT_ID_KEY", "")
        Log.d(TAG, "setGoogleVip2: productId is $productId")
        if (TextUtils.isEmpty(productId)) {
            Log.d(TAG, "doPay: mProductId is null or ''");
            // runOnUiThread lets payVip be called from a background thread and still show the
            // toast.
            activity.runOnUiThread {
                ToastUtils.showToastRes(R.string.gamect_network_error)
            }
            return;
        }
        PayCenter.instance.getClient(PayCompany.GOOGLE.id)
        launchPayCenter(activity, false, false, productId)
    }

    private fun launchPayCenter(activity: Activity, isYearX: Boolean, isGoogle: Boolean, productId: String) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.gamect_network_error)
            return
        }
        GooglePayManager.INSTANCE.payOrder(activity,
            isYearX,
            isGoogle,
            productId,
            null,
            PayResultListener(activity, productId, isYearX, isGoogle)
        )
    }

    /**
     * A new instance is created for each purchase attempt; it holds the activity for UI-thread
     * toasts and the flags passed on to verification.
     */
    private class PayResultListener constructor(
        private val activity: Activity,
        private val productId: String?,
        private val isYearX: Boolean,
        private val isGoogle: Boolean
    ) : PayListener {
        override fun onPurchase(payRequest: PayRequest?, purchase: Purchase?) {
            Log.d(TAG, "onPaySuccess")
        }

        override fun onPayResult(
            payRequest: PayRequest?,
            isSuccess: Boolean,
            payCenterData: PayCenterData,
            googleAckModel: GoogleAckModel
        ) {
            // Only a successful result reaches doPayVerify; an unsuccessful result here is dropped
            // without any log.
            if (isSuccess) {
                Log.d(TAG, "onIggPayCenterConfirmed: mProductId is ${VipUtil.productId}")
                Log.d(TAG, "onIggPayCenterConfirmed: productId is ${productId}")
                val orderId: String = payCenterData.pcOrderId
                // isYearX is turned into an Int here; for example, true becomes 1 and false
                // becomes 0.
                doPayVerify(
                    isGoogle,
                    orderId,
                    VipUtil.productId,
                    if (isYearX) 1 else 0,
                    googleAckModel
                )
            }
        }

        override fun onPayError(payRequest: PayRequest?, payStateCode: Int, subCode: Int, errorMessage: String?) {
            // Builds the toast text from the Google Play error string followed by the code; for
            // example, code -100 gives that text with -100 appended.
            val result = AppContextHolder.getInstance().context?.resources?.getString(R.string.gc_err_googleplay) + "" + payStateCode
            Log.d(TAG, "onPayFail: result is $result")
            // For -1 the toast is shown only the first time, through payRetryCount; for -100 to
            // -102 it is shown every time; any other code is only logged.
            when (payStateCode) {
                -1 -> {
                    // 只提示一次
                    if (payRetryCount == 0) {
                        payRetryCount++
                        activity.runOnUiThread {
                            ToastUtils.showToast(result)
                        }
                    }
                }
                -102, -101, -100 -> {
                    activity.runOnUiThread {
                        ToastUtils.showToast(result)
                    }
                }
            }
            Log.e(TAG, "onPayFail,原因" + errorMessage + "  payStateCode is " + payStateCode)
        }
    }

    /**
     * Sets the local VIP flag first, then acknowledges through the Google client, then broadcasts
     * FlagValue(true) so subscribers can update.
     */
    private fun doPayVerify(isGoogle: Boolean, orderId: String, productId: String, isYearX: Int, googleAckModel: GoogleAckModel?) {
        Log.d(TAG, "doPayVerify: pay success")
        MmkvHelper.getInstance().put("LOCAL_IS_VIP_KEY", true)
        ackGooglePurchase(googleAckModel)
        EventBusUtils.post(FlagValue(true))
    }

    /**
     * Does nothing while offline; when online it posts a GameResultEvent for subscribers to act
     * on.
     */
    fun refreshVipState() {
        if (!NetworkUtils.isConnected()) {
            return
        }
        EventBusUtils.post(GameResultEvent())
    }

    fun ackGooglePurchase(googleAckModel: GoogleAckModel?) {
        // If PayCenter has no Google client, for example before initPaySdk, the acknowledgement is
        // skipped without any message.
        val payClient: PayClient? = PayCenter.instance.getClient(PayCompany.GOOGLE.id)
        payClient?.pay(PayTypeDetail.INAPP_NON_CONSUME, googleAckModel, null)
    }

    /**
     * With no stored product id, the cached flag decides. With an id, only a hasPurchased result
     * of true counts, so a null client or a false answer gives false even when the cached flag is
     * true. Any exception also gives false.
     */
    fun isVip(): Boolean {
        try {
            val productId = MmkvHelper.getInstance().getString("VIP_PRODUCT_ID_KEY", "")
            if (TextUtils.isEmpty(productId)) {
                val localValue = MmkvHelper.getInstance().getBooleanValue("LOCAL_IS_VIP_KEY", false)
                Log.d(TAG, "is local vip is $localValue")
                return localValue
            }
            val pC = SdkManager.getPayClient()
            val isSdkvip = pC?.hasPurchased(productId, PayTypeDetail.INAPP_NON_CONSUME)
            Log.d(TAG, "client is null ${SdkManager.getPayClient() == null} productId is $productId isVip: isSdkvip is $isSdkvip")
            if(isSdkvip == true){
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * Returns 0 for any string that toInt rejects; for example, "12a" or an empty string gives 0
     * and "42" gives 42, so a real 0 looks the same as a failure.
     */
    fun parseIntSafe(si: String): Int {
        var int = 0
        try {
            int = si.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return int

    }
}
