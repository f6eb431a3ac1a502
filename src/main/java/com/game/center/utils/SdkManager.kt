/*
 * Sets up the payment SDK once at startup and adds a one-shot recovery path for purchases that the
 * billing layer reports as unfinished. initPaySdk creates the single GooglePayClient held in the
 * companion, registers it with PayCenter and sets mode, keys and language. It then sets the repair
 * observer before it starts the billing client. Other code reaches the same client through
 * getPayClient, which returns null until initPaySdk has run.
 */
package com.game.center.utils

import android.content.Context
import android.util.Log
import app.util2.FlagsHolder
import app.util2.LocaleUtils
import pay.center.PayCenter
import pay.google.impl.GooglePayClient
import pay.client.PayClient
import pay.core.PayConfig
import pay.core.RepairObserver
import com.syvitia.paysdk.base.PayTypeDetail
import com.syvitia.paysdk.core.model.RepairData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SdkManager {
    companion object {
        val TAG = SdkManager::class.java.simpleName
        /**
         * Shared by every caller of getPayClient; setPayClient can replace it or clear it, and
         * VipUtil.isVip treats null as not purchased.
         */
        private var payClient: GooglePayClient? = null

        fun getPayClient(): GooglePayClient? {
            return payClient
        }

        fun setPayClient(payClient: GooglePayClient?) {
            this.payClient = payClient

        }

        /**
         * Init SDK.
         */
        fun initPaySdk(context: Context) {
            payClient = GooglePayClient()
            PayCenter.instance.register(payClient)
            // One flag chooses both sandbox mode and which SDK key is sent, so the two always
            // agree.
            val sandboxMode: Boolean = FlagsHolder.checkFlag()
            val currentLanguage = LocaleUtils.getAppLanguage()
            Log.d(TAG, "initPaySdk localNavigationDatas: currentLanguage is: ${currentLanguage}")
            PayCenter.instance.setSandboxMode(sandboxMode)
            PayCenter.instance.setSdkKey(
                if (sandboxMode) "YOUR_SANDBOX_SDK_KEY" else "YOUR_SDK_KEY")
            PayCenter.instance.setSecretKey("YOUR_PAY_SECRET_KEY")
            // The callback returns the language read when this method ran; a later language change
            // is seen only after initPaySdk runs again.
            PayCenter.instance.setCallback { currentLanguage }
            PayCenter.instance.setDebugMode(false)

            // The observer is set before the billing client is started, so it is already in place
            // for anything reported during that start.
            payClient?.let { registerCallback(it) }
            payClient?.initBillingClient(context)
            Log.d(TAG, "initPaySdk: VipUtil init finish time is ${System.currentTimeMillis()}")
        }

        /**
         * 注册漏单回调，收到漏单数据后开始补单
         */
        fun registerCallback(client: PayClient) {
            Log.i(TAG, "checkOrder执行")
            PayConfig.INSTANCE.setRepairObserver(object : RepairObserver {
                override fun onStart() {
                    Log.i(TAG, "checkOrder,onInited")
                }

                override fun onRepairData(repairData: RepairData) {
                    Log.i(TAG, "onGetRepairData回调，开始补单")
                    // The work moves to a GlobalScope IO coroutine so the callback returns at
                    // once; the coroutine is not tied to any lifecycle.
                    GlobalScope.launch(Dispatchers.IO) {
                        // Only the first item is passed to client.pay as a non-consumable; a null
                        // or empty list skips payment but still clears the observer.
                        if (repairData.repairDataItems != null && repairData.repairDataItems.size > 0) {
                            val repairDataItem = repairData.repairDataItems[0]
                            client.pay(
                                PayTypeDetail.INAPP_NON_CONSUME,
                                repairDataItem?.googleAckModel,
                                null
                            )
                        }
                        // Clearing the observer after the first delivery makes the repair
                        // one-shot: later repair data has no handler until registerCallback runs
                        // again.
                        PayConfig.INSTANCE.setRepairObserver(null)
                    }
                }
            })
        }
    }
}
