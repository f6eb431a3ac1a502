/*
 * Tests VipUtil's product list and purchases against StandInServer and ShadowBillingClient,
 * without any app screens. setUp wires the app context, MMKV and the analytics agent by hand,
 * empties the process-wide pay center, runs AuthHelper.auth, loads the products and builds a plain
 * Activity to buy from. idleUntil pumps the main looper until a condition holds, and payChecks and
 * reported read, under the server state's lock, the pay checks and analytics events the server
 * recorded. Each purchase test calls SdkManager.initPaySdk itself before buying.
 */
package com.game.center.utils.extensions

import android.app.Activity
import android.os.Looper
import analytics.attribution.Agent
import app.AppContextHolder
import app.center.event.GameConfig
import app.util.MmkvHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.game.center.net.model.AuthHelper
import com.game.center.testing.ShadowBillingClient
import com.game.center.utils.SdkManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pay.center.PayCenter
import pay.google.impl.PayListenerDispatcher
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBillingClient::class])
class VipUtilTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        MMKV.initialize(app)
        // as GameCenterApplication.initSdk does: pay reports go through the analytics agent
        Agent.getInstance().init(app, GameConfig.adApiHost, "en", "gp", GameConfig.key)
        // The tests read ShadowBillingClient's counters and lists through the class itself, so
        // they are reset for every test.
        ShadowBillingClient.reset()
        // the pay center and its listeners are process-wide: start each test with none registered
        PayCenter.instance.clients.clear()
        PayCenter.instance.registeredNames.clear()
        PayListenerDispatcher.getInstance().clearListeners()
        // VipUtil keeps payRetryCount between calls, so each test starts it at zero.
        VipUtil.payRetryCount = 0
        // Auth runs first, then the products load, and both finish before any test starts.
        runBlocking {
            AuthHelper.auth()
            VipUtil.getProducts()
        }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Polls for up to 10 seconds. Every 20 ms it runs the main looper's pending work, so callbacks
     * posted there can run while work on other threads goes on in real time. The final assert
     * fails the test if time ran out.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Copies the list while holding the server state's lock, so a server thread adding to it can't
     * change it during the read.
     */
    private fun payChecks() = synchronized(StandInServer.state()) { (StandInServer.state()["pay_checks"] as List<*>).toList() }

    /**
     * Each recorded batch holds a data list of events. The batches are flattened into single
     * events, which are then filtered by name.
     */
    private fun reported(event: String) = synchronized(StandInServer.state()) {
        (StandInServer.state()["events"] as List<*>).flatMap { (it as Map<*, *>)["data"] as List<*> }.map { it as Map<*, *> }.filter { it["event"] == event }
    }

    /**
     * Builds a store purchase from its JSON. The account string tells whose order it is, and
     * acknowledged false leaves the purchase unconfirmed.
     */
    private fun purchase(accountId: String, token: String) = Purchase(
        JSONObject().put("orderId", "GPA.$token").put("packageName", activity.packageName).put("productId", "vip_month")
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token)
            .put("obfuscatedAccountId", accountId).put("acknowledged", false).toString(), "signature"
    )

    @Test
    fun productsFromTheServerAreListed() {
        // The VIP flag is read with true as its default, so the check passes only if false was
        // actually written.
        assertEquals("vip_month", MmkvHelper.getInstance().getString("VIP_PRODUCT_ID_KEY", ""))
        assertFalse(MmkvHelper.getInstance().getBooleanValue("LOCAL_IS_VIP_KEY", true))
        assertFalse(VipUtil.isVip())
    }

    @Test
    fun storePurchasesOnlyOfTheSignedInUserGoToThePayServerAndStayUnpaidUnverified() {
        // The catalogue gives the product id a type, so the shadow can return its details.
        ShadowBillingClient.catalogue["vip_month"] = "inapp"
        SdkManager.initPaySdk(RuntimeEnvironment.getApplication())
        VipUtil.payVip(activity, false, false)
        // The purchase flow must launch exactly once before the results are fed in.
        idleUntil { ShadowBillingClient.launches == 1 }
        val uin = AuthHelper.getUin()
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        // Earlier pay checks are counted so that only this test's new checks are compared.
        val checksBefore = payChecks().size

        // an order made out to someone else's account is dropped before the pay server is asked;
        // the user's own order is checked with it, and it can't verify a Google receipt
        ShadowBillingClient.listener!!.onPurchasesUpdated(ok, listOf(purchase("app,v1,${uin + 1}", "token-other")))
        ShadowBillingClient.listener!!.onPurchasesUpdated(ok, listOf(purchase("app,v1,$uin", "token-own")))
        // The own token's onIggPayCenterConfirmed report shows that its check has finished.
        idleUntil { reported("onIggPayCenterConfirmed").any { it["purchase_token"] == "token-own" } }
        assertEquals(listOf("token-own"), payChecks().drop(checksBefore).map { (it as Map<*, *>)["purchase_token"] })
        assertEquals("vip_month", (payChecks().last() as Map<*, *>)["product_id"])
        // The last google_pay check was answered with code 10002. After that the VIP flag, read
        // with true as default, is still false, and no token was confirmed with the store.
        assertEquals(10002, StandInServer.requests().last { it["path"] == "/payment/check/google_pay" }["code"])
        assertFalse(MmkvHelper.getInstance().getBooleanValue("LOCAL_IS_VIP_KEY", true))
        assertTrue(ShadowBillingClient.confirmedTokens.isEmpty())
    }

    @Test
    fun withoutAStoreBuyingFailsWithItsMessageAndConnectingIsTriedAgain() {
        // The shadow reports no store, so every connection attempt fails.
        ShadowBillingClient.available = false
        SdkManager.initPaySdk(RuntimeEnvironment.getApplication())
        // the first attempt and three retries five seconds apart, then the client waits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // Thirty seconds covers the first attempt and the retries at 5, 10 and 15 seconds, which
        // makes four connects.
        assertEquals(4, ShadowBillingClient.connects)

        VipUtil.payVip(activity, false, false)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Google Play payment failed, code -1", ShadowToast.getTextOfLatestToast())
        // Buying makes a fifth connection attempt, which fails with code -1 shown in the toast,
        // and no purchase flow starts.
        assertEquals(5, ShadowBillingClient.connects)
        assertEquals(0, ShadowBillingClient.launches)
    }
}
