package com.game.center.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.device.LogUtils
import app.gamecenter.util2.LogUtil
import ui.dialog.DialogUtils
import app.webbridge.GameCenterBridge
import app.gamecenter.webbridge.WebViewUtils
import app.evtenor.ad.config.AdSdkConfig
import app.evtenor.databinding.ActivityWebPlayBinding
import app.util.GsonUtils
import app.util.MmkvHelper
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.RGGetInfoModel
import com.game.center.sdk.web.model.ClientInfo
import com.game.center.ui.base.BaseActivity
import com.google.gson.Gson
import com.syvitia.android.gamecenter.configenum.AppType
import com.syvitia.android.gamecenter.web.model.JsGameScoreParam
import com.syvitia.android.gamecenter.web.model.JsPayParam
import com.syvitia.paysdk.base.PayCompany
import com.syvitia.paysdk.base.PayTypeDetail
import com.syvitia.paysdk.core.model.RepairData
import com.syvitia.paysdk.core.model.RepairDataItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pay.center.PayCenter
import pay.client.PayCall
import pay.client.PayRequest
import pay.core.RepairCallback

open class GameWebViewActivity : BaseActivity<GameWebViewVM, ActivityWebPlayBinding>() {

    var rgGetInfoModel: RGGetInfoModel? = null

    private var url: String = ""

    val mGson = Gson()

    // Shows page alerts in a dialog and tracks the page loading progress.
    inner class ImagePreloadListener : WebChromeClient() {

        override fun onCloseWindow(window: WebView) {
        }

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            return true
        }

        private fun confirmJsAlert(result: JsResult, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            result.confirm()
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            val dialog: Dialog = DialogUtils.show(view.context, message, null, android.R.string.ok) { d, w -> confirmJsAlert(result, d, w) }
            dialog.setCancelable(false)
            dialog.show()
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress < 100) {
                v.progressBar.progress = newProgress
                v.progressBar.visibility = View.VISIBLE
            } else {
                v.progressBar.visibility = View.GONE
                v.loadingView.visibility = View.GONE
            }
            super.onProgressChanged(view, newProgress)
        }
    }


    // JavaScript bridge the web page calls into.
    inner class GameCenterJSI {
        val tag: String = GameCenterJSI::class.java.simpleName

        fun notifyPayResult(jsPayParam: JsPayParam?) {
            if (null == v.webView || !ViewCompat.isAttachedToWindow(v.webView)) {
                return
            }
            var result = jsPayParam
            if (result == null) {
                result = JsPayParam()
                result.data = "30040"
            }
            WebViewUtils.evaluateJs(v.webView, "GC.payCallback(" + mGson.toJson(result) + ")")
        }

        @JavascriptInterface
        fun closeWebview(id: String) {
            LogUtils.logDebugTag(tag, "closeWebview: " + id)
            this@GameWebViewActivity.closeWebview()
        }

        @JavascriptInterface
        fun downloadApp(appid: String?) {
            LogUtils.logDebugTag(tag, "downloadApp")
            GameCenterBridge.openStoreApp(mContext, appid)
        }

        @JavascriptInterface
        fun loadAd(params: String?) {
            onJSLoadAd(params)
        }

        @JavascriptInterface
        fun openPage(params: String) {
            lifecycleScope.launch {
                GameCenterBridge.openPage(this@GameWebViewActivity, params)
            }
        }

        @JavascriptInterface
        fun showAd(params: String?) {
            onJSShowAd(params)
        }

        @JavascriptInterface
        fun setUserConfig(params: String) {
            lifecycleScope.launch {
                GameCenterBridge.setUserConfig(this@GameWebViewActivity, params)
            }
        }

        @JavascriptInterface
        fun thirdOAuth(params: String?) {
            LogUtils.logDebugTag(tag, "thirdOAuth")
        }

        fun startPurchase(jsPayParam: JsPayParam?) {
            if (jsPayParam == null || TextUtils.isEmpty(jsPayParam.productId)) {
                return
            }
            val googleUserId = jsPayParam.userId
            val accountId = "gc," + "v1," + googleUserId + "," + jsPayParam.userId + "," + jsPayParam.gameId + "," + jsPayParam.gameUserId + "," + jsPayParam.gameProductId
            val accountInfo = accountId.split(",".toRegex()).toTypedArray()
            // The account info needs all seven fields, none of them missing.
            if (6 != accountInfo.size - 1 || accountId.contains("null")) {
                val jsPayParam1 = jsPayParam

                jsPayParam1.event = "error"
                jsPayParam1.data = "30050"
                notifyPayResult(jsPayParam1)
                return
            }

            val payRequestBuilder = PayRequest.PayRequestBuilder()
            payRequestBuilder.setCompany(PayCompany.GOOGLE.id)
            payRequestBuilder.setPayType("inapp")
            payRequestBuilder.setSkuId(jsPayParam.productId)
            val payRequest = payRequestBuilder.build()
            val payCallBuilder = PayCall.PayCallBuilder()
            payCallBuilder.setPayRequest(payRequest)
            payCallBuilder.setActivity(mContext)
            payCallBuilder.setAccountId(accountId)
            payCallBuilder.setUidBusiness(googleUserId.toString())

            payCallBuilder.setPayListener(PayResultCallback(jsPayParam, this, this@GameWebViewActivity))
            payCallBuilder.build().pay()
        }

        @JavascriptInterface
        fun pay(jsonParam: String?) {
            LogUtils.logDebugTag(tag, "pay")

            val payClient = PayCenter.getClient(PayCompany.GOOGLE.id)!!
            payClient.setPayEventListener(object : RepairCallback {
                override fun onRepairData(repairData: RepairData) {
                    val dataItemList: List<RepairDataItem> = repairData.repairDataItems
                    LogUtil.logInfo(tag, "补单数量为:" + dataItemList.size)
                    for (dataItem in dataItemList) {
                        payClient.pay(PayTypeDetail.INAPP_CONSUME, dataItem.googleAckModel, null)
                    }
                    startPurchase(mGson.fromJson(jsonParam, JsPayParam::class.java))
                }

                override fun onCode(code: Int) {
                    if (code == 1) {
                        val jsPayParam = mGson.fromJson(jsonParam, JsPayParam::class.java)
                        jsPayParam.event = "error"
                        jsPayParam.data = "30045"
                        notifyPayResult(jsPayParam)
                    }
                }
            })
        }

        @JavascriptInterface
        fun vibrateLong(): String {
            vibrate2(400)
            val payParam = JsPayParam()
            payParam.event = "success"
            payParam.data = ""
            return mGson.toJson(payParam)
        }

        @JavascriptInterface
        fun vibrateShort(): String {
            vibrate2(30)
            val payParam = JsPayParam()
            payParam.event = "success"
            payParam.data = ""

            return mGson.toJson(payParam)
        }

        fun vibrate2(milliseconds: Int) {
            val v = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(longArrayOf(0L, milliseconds.toLong()), -1)
        }


        @JavascriptInterface
        fun getAuth(): String {
            val s: String
            LogUtils.logDebugTag(tag, "getAuth1:")
            s = GsonUtils.GsonString(AuthHelper.auth)
            LogUtils.logDebugTag(tag, "getAuth: ")
            return s
        }


        @JavascriptInterface
        fun getClientInfo(): String {
            val clientInfo = ClientInfo(mContext, AdSdkConfig.AD_APP_ID,
                    true, true, AdSdkConfig.MIDDLE_PLACE,
                    AdSdkConfig.REWARD_PLACE, AppType.BUSINESS_APP.ordinal, false,
                    false, false)
            return clientInfo.toJson()
        }

        @JavascriptInterface
        fun setData(key: String, value: String) {
            lifecycleScope.launch(Dispatchers.IO) {
                MmkvHelper.getInstance().putStringValue(key, value)
            }
        }

        @JavascriptInterface
        fun getData(key: String): String {
            val s = MmkvHelper.getInstance().getStringValue(key, "")
            return s
        }

        @JavascriptInterface
        fun reportReceive(data: String?) {
            if (null == rgGetInfoModel || rgGetInfoModel!!.situation != 1) {
                return
            }
            try {
                Log.d(tag, "reportReceive:" + data)
                val jsGameScoreParam = mGson.fromJson(data, JsGameScoreParam::class.java)
                if (jsGameScoreParam != null) {
                    if ("game_score" == jsGameScoreParam.type) {
                        this@GameWebViewActivity.reportGameScoreAction(Integer.parseInt(jsGameScoreParam.score), jsGameScoreParam.gameId)
                    }
                }
            } catch (ignored: Exception) {
            }
        }


    }
}
