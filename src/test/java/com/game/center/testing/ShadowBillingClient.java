/*
 * Test stand-in for the Play Store behind Play Billing, which can't be reached here. The app builds
 * its client through the library's own BillingClient.Builder; build() hands back a client that
 * answers for the store, on the main looper as the library does: the connection succeeds or not
 * (available), product details come from catalogue (sku to type), billing flows, consumes and
 * acknowledges are counted, and nothing owned is ever listed. A purchase reaches the app only when
 * the test calls the library's PurchasesUpdatedListener (listener) itself.
 */
package com.game.center.testing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shadows the Builder rather than BillingClient, so the app's own builder calls still run and only
 * setListener and build are replaced.
 */
@Implements(className = "com.android.billingclient.api.BillingClient$Builder")
public class ShadowBillingClient {
    /**
     * Static, so a test can set and read them without a handle on the client; they carry over
     * between tests unless reset() is called.
     */
    public static boolean available = true;
    public static int connects;
    public static int launches;
    /**
     * Maps a sku to its sku type; a sku is returned in details only when that type matches the
     * query.
     */
    public static final Map<String, String> catalogue = new HashMap<>();
    /**
     * Both consume and acknowledge add to it, and duplicates are kept, so a token confirmed twice
     * is listed twice.
     */
    public static final List<String> confirmedTokens = new ArrayList<>();
    /**
     * The last listener set wins; it is shared by every client built afterwards.
     */
    public static PurchasesUpdatedListener listener;

    @RealObject
    private BillingClient.Builder realBuilder;

    public static void reset() {
        available = true;
        connects = 0;
        launches = 0;
        catalogue.clear();
        confirmedTokens.clear();
        listener = null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("stand-in store").build();
    }

    /**
     * Answers arrive only when the main looper runs, for example in AppLauncher's step.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener purchasesListener) {
        listener = purchasesListener;
        // Returns the real builder so the app's chained calls carry on.
        return realBuilder;
    }

    @Implementation
    protected BillingClient build() {
        // Each build gives a new client whose ready flag starts false.
        return new StoreClient();
    }

    private static class StoreClient extends BillingClient {
        /**
         * Set only by startConnection's posted answer and cleared by endConnection.
         */
        private boolean ready;

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Counted at call time, before the answer is posted.
            connects++;
            // 3 is BILLING_UNAVAILABLE: what the library answers when no store is installed
            post(() -> {
                // available is read when the posted answer runs, not when startConnection is
                // called.
                ready = available;
                stateListener.onBillingSetupFinished(result(available ? 0 : 3));
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public int getConnectionState() {
            // Follows ready, so it always agrees with isReady.
            return ready ? 2 : 0;
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
            List<SkuDetails> details = new ArrayList<>();
            try {
                for (String sku : params.getSkusList()) {
                    // ready is checked at call time, and an unknown sku gets null from catalogue
                    // and is skipped. For example, with catalogue {coins: inapp}, a query for
                    // inapp with [coins, vip] returns only coins.
                    if (ready && params.getSkuType().equals(catalogue.get(sku))) {
                        details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", catalogue.get(sku))
                                .put("price", "$2.99").put("price_amount_micros", 2990000).put("price_currency_code", "USD").toString()));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // The details are built at call time, but ready is read when the answer runs.
            post(() -> detailsListener.onSkuDetailsResponse(result(ready ? 0 : -1), details));
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            // When ready, an empty list; when not ready, null with the failing code.
            return new Purchase.PurchasesResult(result(ready ? 0 : -1), ready ? new ArrayList<>() : null);
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
            // Always an empty list, even when not ready.
            post(() -> purchasesListener.onQueryPurchasesResponse(result(ready ? 0 : -1), new ArrayList<>()));
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
            post(() -> historyListener.onPurchaseHistoryResponse(result(ready ? 0 : -1), new ArrayList<>()));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Counted whether or not the client is ready; no purchase follows from it.
            launches++;
            return result(ready ? 0 : -1);
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener changeListener) {
            // Always -2, whether or not the client is ready.
            post(() -> changeListener.onPriceChangeConfirmationResult(result(-2)));
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return result(-2);
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
            // The token is recorded before the answer, and the answer is always 0, even when the
            // client is not ready.
            confirmedTokens.add(params.getPurchaseToken());
            post(() -> consumeListener.onConsumeResponse(result(0), params.getPurchaseToken()));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
            // Same as consumeAsync: recorded first, and always answered with 0.
            confirmedTokens.add(params.getPurchaseToken());
            post(() -> ackListener.onAcknowledgePurchaseResponse(result(0)));
        }
    }
}
