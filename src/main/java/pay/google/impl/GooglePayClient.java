/*
 * Connects the Play Billing client to the SDK's pay interfaces. A pay call from setPayCall or
 * startPayment is posted to the main thread and handed to the inner state manager. The state
 * manager connects the client with up to three delayed retries, fetches product details, and parks
 * one pay call plus any queries until the connection and details are ready. Purchases arriving in
 * onPurchasesUpdated pass order-format and resume checks in processPurchase, are verified by the
 * server on a background task, and are reported on the UI thread before being consumed or
 * acknowledged. After each successful connection, paid but unacknowledged purchases are
 * re-verified and handed to the repair observer.
 */
package pay.google.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.syvitia.paysdk.base.PayCompany;
import com.syvitia.paysdk.base.PayTypeDetail;
import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.AckRspModel;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;
import com.syvitia.paysdk.core.model.RepairData;
import com.syvitia.paysdk.core.model.RepairDataItem;
import com.syvitia.paysdk.core.model.RspModel;

import analytics.attribution.Agent;
import app.device.DUIDUtil;
import bolts.Task;
import pay.client.FallbackPayType;
import pay.client.PayCall;
import pay.client.PayCallback;
import pay.client.PayClient;
import pay.client.PayListener;
import pay.client.PayQuery;
import pay.client.PayRequest;
import pay.client.QueryParam;
import pay.client.ReceiptAcker;
import pay.client.SignatureBuilder;
import pay.core.PayConfig;
import pay.core.PayReportFactory;
import pay.core.RepairCallback;
import pay.core.RepairObserver;
import pay.core.ResumePurchaseStore;
import pay.core.SdkLogger;
import pay.listener.util.AckModelFactory;
import pay.listener.util.OrderFormatValidator;
import pay.listener.util.SkuUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays both roles: as PayClient it receives requests, and as PayListener its own callbacks send
 * an analytics event through Agent and then forward to PayListenerDispatcher. Most methods
 * dereference billingClient or stateManager without a null check, so initBillingClient must run
 * first.
 */
public class GooglePayClient implements PayClient, PayListener {
    /**
     * Set once by initBillingClient so the billing client, config and state manager are built a
     * single time even if init is called repeatedly.
     */
    private boolean initialized = false;
    /**
     * Set only by launchBillingFlow; onPurchasesUpdated reads it with productId to restore the
     * last launched product when the store answers code 7.
     */
    private String productType;
    private String productId;
    /**
     * Holds whether the last handled request was a resume request (resumePurchase == 1), not
     * whether its sku type is a subscription.
     */
    private boolean isSubscription;
    /**
     * Company id of the latest pay call, attached to every analytics event this class sends,
     * including events for purchases that belong to earlier calls.
     */
    private String orderId;
    /**
     * Extra data of the latest pay call, or "" when empty; processPurchase puts it into the
     * AckModel sent to the server.
     */
    private String developerPayload;
    /**
     * Bound to the main looper: pay dispatch and reconnect retries run there, so state manager
     * fields are mostly touched on that thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cache of product details keyed by SkuUtils.buildSkuTag(type, sku); a later result for the
     * same type and sku replaces the earlier entry.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new ConcurrentHashMap<>();
    /**
     * Maps a sku type to the skus seen in detail results, so findProductKey can recover a
     * purchase's type from its first sku. The inner sets are plain HashSets.
     */
    private final Map<String, Set<String>> productSkuMap = new ConcurrentHashMap<>();
    /**
     * Handed to the BillingClient builder, so every purchase update from the store enters
     * onPurchasesUpdated.
     */
    private final PurchasesUpdatedListener purchaseListener = this::onPurchasesUpdated;
    private GooglePayStateManager stateManager;
    private BillingClient billingClient;
    /**
     * Default choice of the sku to resume when a request brings no SignatureBuilder of its own. It
     * prefers the first owned sku that is also desired. Examples: desired [a,b], owned [c,b] gives
     * b; desired [a], owned [c] gives c; desired [a], owned [] gives a; both empty gives null.
     */
    private final SignatureBuilder skuResolver = (desired, purchases) -> {
        int d = desired != null ? desired.size() : 0;
        int p = purchases != null ? purchases.size() : 0;
        if (d == 0) return p > 0 ? purchases.get(0) : null;
        if (p == 0) return desired.get(0);
        // Empty owned entries are skipped in the match; when nothing matches, the first owned
        // entry is returned even if it is empty.
        for (String sku : purchases) {
            if (!TextUtils.isEmpty(sku) && desired.contains(sku)) return sku;
        }
        return purchases.get(0);
    };

    /* ================== 状态管理器 ================== */
    class GooglePayStateManager {
        /**
         * Kept as a field so removeCallbacks in connect can cancel the very Runnable that
         * onBillingServiceDisconnected posted.
         */
        private final Runnable reconnectTask = this::connect;
        /**
         * Queries that arrived while disconnected; contains() keeps equal queries out, and the
         * list is sent and cleared once the connection succeeds.
         */
        private final ArrayList<PayQuery> pendingQueries = new ArrayList<>();
        /**
         * At most one parked pay call: a newer request overwrites an older one that was still
         * waiting for details or a connection.
         */
        private PayCall pendingRequest;
        private BillingClient billingClient;
        /**
         * connect returns early while either flag is set, so only one startConnection is in
         * flight; both are cleared on disconnect or failed setup.
         */
        private boolean connecting = false;
        private boolean connected = false;
        /**
         * Counts delayed reconnects since the last success; reset to 0 on a successful setup and
         * after the third retry.
         */
        private int retryCount;

        /**
         * Rejects a null client with a RuntimeException and then starts the first connection
         * attempt at once, so constructing the manager begins connecting.
         */
        GooglePayStateManager(BillingClient billingClient) {
            this.billingClient = billingClient;
            if (billingClient == null) {
                throw new RuntimeException(" GooglePayStateManager 初始化，参数 billingClient 不能为空");
            }
            connect();
        }

        /**
         * Callback of querySkuDetailsAsync. It counts as success only when the code is 0 and the
         * list is non-empty. Each detail is cached and its sku recorded under its type before the
         * parked pay call is retried. The query's own listener is called whatever the outcome and
         * receives the raw list, which may be null.
         */
        private void onSkuDetailsResult(PayQuery payQuery, BillingResult billingResult, List data) {
            SdkLogger.log("谷歌支付，查询商品信息结果 code：" + billingResult.getResponseCode() + ", msg：" + billingResult.getDebugMessage());
            boolean success = false;
            // With code 0 but an empty list, the parked call is still retried, yet success stays
            // false and error -102 is reported.
            if (billingResult.getResponseCode() == 0 && data != null) {
                success = data.size() > 0;
                List<SkuDetails> skuDetailsList = data;
                for (SkuDetails skuDetails : skuDetailsList) {
                    putSkuDetails(skuDetails);
                    Set<String> skus = productSkuMap.get(skuDetails.getType());
                    // Creates the type's sku set on first use; the assignment inside put keeps the
                    // new set in skus for the add below.
                    if (skus == null) productSkuMap.put(skuDetails.getType(), skus = new HashSet<>());
                    skus.add(skuDetails.getSku());
                }
                resumePendingRequest();
            }
            // Covers a non-zero code, a null list and an empty list alike; the error goes out with
            // a null request, so it is not tied to one pay call.
            if (!success) {
                onPayError(null, -102, -102, billingResult.getDebugMessage());
            }
            if (payQuery.getQueryListener() != null) {
                payQuery.getQueryListener().onQueryResult(payQuery.getQueryParam(), success, data);
            }
            SdkLogger.log("谷歌支付，查询商品信息结果" + success + ", type = " + payQuery.getQueryParam().getSkuType());
        }

        /**
         * Entry for each dispatched pay call. A finishing activity only triggers connect. While
         * disconnected, the call's listener gets error -1: "inapp" stops there, while other types
         * carry on and end up parked. A resume request with no resolvable sku fails with -101.
         * Otherwise the call is launched at once if details are cached and the client is
         * connected, or parked while details are queried or the connection completes.
         */
        void handlePayRequest(final PayCall payCall) {
            if (payCall != null && !payCall.getActivity().isFinishing()) {
                if (!connected) {
                    if (payCall.getPayListener() != null) {
                        payCall.getPayListener().onPayError(null, -1, -1, "谷歌支付，连接失败 ");
                    }
                    // A "subs" call is not stopped here; since connected is false, it ends up in
                    // pendingRequest below and is resumed by flushPendingQueries after setup
                    // succeeds.
                    if ("inapp".equals(payCall.getPayRequest().getPayType())) {
                        // 一次性商品，一定需要连接成功，否则直接返回
                        connect();
                        return;
                    }
                }
                String skuId = resolveSkuId(payCall);
                // resolveSkuId may query owned purchases; an empty result for a resume request is
                // reported to the call's own listener, not through onPayError.
                if (payCall.getPayRequest().getResumePurchase() == 1 && TextUtils.isEmpty(skuId)) {
                    if (payCall.getPayListener() != null) {
                        payCall.getPayListener().onPayError(payCall.getPayRequest(), -101, 0, "恢复购买为找到商品 id，可能是恢复购买策略有问题，或者应用商店无历史订阅商品");
                    }
                    connect();
                    return;
                }
                // The request's pay type is normalized before building the cache key, the same way
                // findSkuDetails looks it up later.
                SkuDetails skuDetails = getSkuDetails(SkuUtils.normalizeSkuType(payCall.getPayRequest().getPayType()), skuId);
                if (skuDetails == null) {
                    // Builds a one-sku query with no listener; its result only matters through
                    // onSkuDetailsResult, which caches the details and resumes the call parked
                    // just below.
                    List<String> skuList = new ArrayList<>();
                    skuList.add(skuId);
                    QueryParam.QueryParamBuilder queryParamBuilder = new QueryParam.QueryParamBuilder();
                    queryParamBuilder.setSkuType(payCall.getPayRequest().getPayType());
                    queryParamBuilder.setPayType(PayCompany.GOOGLE.getId());
                    queryParamBuilder.setSkuList(skuList);
                    QueryParam queryParam = queryParamBuilder.build();
                    PayQuery.PayQueryBuilder payQueryBuilder = new PayQuery.PayQueryBuilder();
                    payQueryBuilder.setQueryParam(queryParam);
                    PayQuery payQuery = payQueryBuilder.build();
                    // The query result comes back through an asynchronous callback, which then
                    // finds this call in pendingRequest and launches it.
                    enqueueSkuQuery(payQuery);
                    pendingRequest = payCall;
                } else {
                    // Cached details alone are not enough: without a connection the call waits and
                    // flushPendingQueries resumes it after setup.
                    if (connected) {
                        handleSkuDetails(payCall, skuDetails);
                        pendingRequest = null;
                    } else {
                        pendingRequest = payCall;
                    }
                }
            }
            // Runs on every path, including an ignored call; it does nothing while already
            // connected or connecting.
            connect();
        }

        /**
         * Calls connect before checking the flag, because startConnection is asynchronous: a query
         * made before setup finishes is queued and then sent by flushPendingQueries.
         */
        void enqueueSkuQuery(PayQuery payQuery) {
            connect();
            if (connected) queryProductDetails(payQuery);
            else if (!pendingQueries.contains(payQuery)) pendingQueries.add(payQuery);
        }

        /**
         * Drops a parked call whose activity is finishing. Otherwise it launches the call only
         * when its details are now cached; if they are still missing, the call stays parked for a
         * later result.
         */
        private void resumePendingRequest() {
            if (pendingRequest != null && pendingRequest.getActivity().isFinishing()) {
                pendingRequest = null;
            }
            if (pendingRequest != null) {
                SkuDetails skuDetails = findSkuDetails(pendingRequest);
                SdkLogger.log("等待的支付任务，开始处理，商品信息 = " + skuDetails);
                if (skuDetails != null) {
                    handleSkuDetails(pendingRequest, skuDetails);
                    pendingRequest = null;
                }
            } else {
                SdkLogger.log("暂无等待的支付任务");
            }
        }

        /**
         * Registers the query's type with an empty sku set when absent, copies the sku list, and
         * sends the async details request; the result goes to onSkuDetailsResult.
         */
        private void queryProductDetails(PayQuery payQuery) {
            Set<String> skuList = productSkuMap.get(payQuery.getQueryParam().getSkuType());
            if (skuList == null) productSkuMap.put(payQuery.getQueryParam().getSkuType(), new HashSet<>()); //更新type
            List<String> sku = new ArrayList(payQuery.getQueryParam().getSkuList());
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(sku).setType(payQuery.getQueryParam().getSkuType()).build(), (result, details) -> onSkuDetailsResult(payQuery, result, details));
        }

        /**
         * Sends each queued query, empties the queue, then retries the parked pay call with
         * whatever details are already cached, which covers a call that waited only for the
         * connection.
         */
        void flushPendingQueries() {
            for (PayQuery payQuery : pendingQueries) {
                if (payQuery != null) queryProductDetails(payQuery);
            }
            pendingQueries.clear();
            resumePendingRequest();
        }

        /**
         * Starts one connection attempt and cancels any scheduled retry first, so a direct call
         * and a delayed one do not both start. A failed setup reports -1 with the store's code and
         * then takes the disconnect path to schedule a retry. An exception from startConnection is
         * only logged.
         */
        void connect() {
            if (connected || connecting) return;
            connecting = true;
            SdkLogger.log("谷歌支付，正在尝试连接 ...");
            mainHandler.removeCallbacks(reconnectTask);
            try {
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult result) {
                        if (result.getResponseCode() == 0) {
                            // Runs before connected is set and before queued queries are flushed;
                            // it reads purchases from the client synchronously.
                            repairAllPurchases(); //修复所有购买历史
                            SdkLogger.log("谷歌支付，连接成功，允许支付了");
                            retryCount = 0;
                            connected = true;
                            connecting = false;
                            // Set after the flags so queries sent here see a connected client and
                            // the parked call can launch.
                            flushPendingQueries();
                        } else {
                            onPayError(null, -1, result.getResponseCode(), "谷歌支付，连接失败 msg = " + result.getDebugMessage());
                            SdkLogger.log("谷歌支付，连接失败， 5 秒后自动重试。code = " + result.getResponseCode() + ", msg = " + result.getDebugMessage() + ". 建议清楚谷歌商店和谷歌服务的本地数据，再重试");
                            onBillingServiceDisconnected();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        connected = false;
                        connecting = false;
                        // Retries 5000 ms apart: failures one to three schedule retries with
                        // retryCount 1, 2, 3. The fourth sees 3, resets the count to 0 and
                        // schedules nothing, so only a later pay or query call starts a new cycle.
                        if (retryCount < 3) {
                            retryCount++;
                            mainHandler.postDelayed(reconnectTask, 5000);
                        } else {
                            retryCount = 0;
                        }
                    }
                });
            } catch (Exception e) {
                SdkLogger.log("startConnection失败,原因是" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Consume callback: code 0 sends a confirm-success event and calls onSuccess; any other code
     * sends a failure event and passes the store code to onError. The callback is null for
     * consumes started inside this class.
     */
    private void onConsumeResult(Purchase purchase, PayCallback payCallback, String productId, BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == 0) {
            notifySuccess(purchase, payCallback);
            SdkLogger.log("Google Play 确认内购成功 " + productId);
        } else {
            notifyFail(billingResult.getResponseCode(), purchase, payCallback);
            SdkLogger.log("Google Play 确认内购失败 " + productId + ", code = " + billingResult.getResponseCode());
        }
    }

    /**
     * Same outcome handling as onConsumeResult, for acknowledging a one-time non-consumable
     * purchase.
     */
    private void onAcknowledgeResult(Purchase purchase, PayCallback payCallback, String productId, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            notifySuccess(purchase, payCallback);
            SdkLogger.log("Google Play 确认内购非消耗成功 " + productId);
        } else {
            notifyFail(billingResult.getResponseCode(), purchase, payCallback);
            SdkLogger.log("Google Play 确认内购非消耗失败 " + productId + ", code = " + billingResult.getResponseCode());
        }
    }

    /**
     * Same outcome handling as onConsumeResult, for acknowledging a subscription.
     */
    private void onSubscribeAckResult(Purchase purchase, PayCallback payCallback, String productId, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            notifySuccess(purchase, payCallback);
            SdkLogger.log("Google Play 确认订阅成功 " + productId);
        } else {
            notifyFail(billingResult.getResponseCode(), purchase, payCallback);
            SdkLogger.log("Google Play 确认订阅失败 " + productId + ", code = " + billingResult.getResponseCode());
        }
    }

    /**
     * Runs on the UI thread after the server verified a purchase. productId receives the product
     * type from processPurchase. The stored resume count for the type and first sku is reset to 0.
     * Game-center orders are reported and, on success, consumed with the store right here. Any
     * other order is reported with a restore request carrying the resume count, and the store
     * confirmation is left to the app through pay().
     */
    private Object onServerAckResponse(AckModel ackModel, Purchase purchase, String productId, int isResumePurchase, Task result) {
        RspModel rspModel = (RspModel) result.getResult();
        // When the server returned no model, no listener hears about this purchase at all.
        if (rspModel == null) return null;
        boolean success = rspModel.code == 0;

        PayCenterData payCenterData = new PayCenterData();
        // The pay-center order id and code are copied only when the response carries data; a
        // success without data reports an empty PayCenterData.
        if (rspModel.data != null) {
            payCenterData.setPcOrderId(((AckRspModel) rspModel.data).pc_order_id);
            payCenterData.setCode(rspModel.code);
        }
        GoogleAckModel googleAckModel = new GoogleAckModel(ackModel._payType, ackModel.purchase_token, ackModel.product_id);
        googleAckModel.setPurchase(purchase);
        String skuId = (String) purchase.getSkus().get(0);
        ResumePurchaseStore.INSTANCE.saveResume(PayCompany.GOOGLE.getId(), productId, skuId, 0);

        if (OrderFormatValidator.isGcOrder(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
            //回调给Android开发
            if (success) {
                onPayResult(buildPayOrder(productId, skuId), true, payCenterData, googleAckModel);
                SdkLogger.log("游戏中心订单，直接向Google确认");
                //回调返回成功，然后向Google确认消耗
                confirmPurchase(PayTypeDetail.INAPP_CONSUME, purchase, ackModel.product_id);
            } else {
                SdkLogger.log("游戏中心订单，有误，执行失败");
                // Clears the order id so a failed game-center order is not reported with an id
                // taken from the response data.
                payCenterData.setPcOrderId(null);
                payCenterData.setCode(rspModel.code);
                onPayResult(buildPayOrder(productId, skuId), false, payCenterData, googleAckModel);
            }
        } else {
            //回调给Android开发
            onPayResult(buildRestoreOrder(ackModel._payType, ackModel.product_id, isResumePurchase), success, payCenterData, googleAckModel);
        }
        return null;
    }

    /**
     * Store purchase callback. With code 0, each purchase in state 1 (purchased) is processed
     * under its known type. If the type is unknown and the account id passes validation, details
     * are queried for both "subs" and "inapp" first. State 2 (pending) is reported as -103, and
     * other states are ignored. A failed update is reported with the store code in both code
     * fields, except code 7 after a resume request, which restores the last launched product.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // The type is unknown when no detail result in this process listed the purchase's
                // first sku.
                String productType = findProductKey((String) purchase.getSkus().get(0));
                if ((purchase.getPurchaseState()) == 1) {
                    if (TextUtils.isEmpty(productType)) {
                        String accountId = "";
                        if (purchase.getAccountIdentifiers() != null) {
                            accountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                        }
                        if (OrderFormatValidator.validateOrder(accountId)) {
                            String productKey = (String) purchase.getSkus().get(0);
                            // Each query runs its processing only when it returns non-empty
                            // details, so a sku of one type is processed under that type alone.
                            queryThenRun("subs", productKey, () -> handleSubsPurchase(purchase));
                        }
                        if (OrderFormatValidator.validateOrder(accountId)) {
                            String productKey = (String) purchase.getSkus().get(0);
                            queryThenRun("inapp", productKey, () -> handleInappPurchase(purchase));
                        }
                    } else {
                        processPurchase(purchase, productType, true, true, false);
                    }
                } else if (purchase.getPurchaseState() == 2) {
                    SdkLogger.log("购买状态等待");
                    onPayError(null, -103, billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        } else {
            // isSubscription carries the resume flag of the last handled request, so code 7
            // (already owned) leads to a restore only for resume requests.
            boolean isSub = isSubscription;
            SdkLogger.log("SDK购买回调" + isSub + ";code为" + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == 7 && isSub) {
                // launchPay true lets processPurchase skip the subscription format check and
                // re-verify an already acknowledged purchase.
                restorePurchase(productType, productId, true);
            } else {
                onPayError(null, billingResult.getResponseCode(), billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        }
    }

    /**
     * Runs after an "inapp" details query succeeds for a purchase whose type was unknown.
     */
    private void handleInappPurchase(Purchase purchase) {
        processPurchase(purchase, "inapp", true, true, false);
    }

    private void handleSubsPurchase(Purchase purchase) {
        processPurchase(purchase, "subs", true, true, false);
    }

    /**
     * Only "subs" and "inapp" requests reach the state manager; any other pay type is dropped
     * without an error callback.
     */
    private void dispatchPendingPay(final PayCall payCall) {
        if ("subs".equals(payCall.getPayRequest().getPayType()) || "inapp".equals(payCall.getPayRequest().getPayType())) {
            stateManager.handlePayRequest(payCall);
        }
    }

    /**
     * Runs on a background executor and verifies one unacknowledged purchase with the server
     * synchronously. An app order becomes a repair item for the observer to confirm. A game-center
     * order is consumed with the store here and returns null. Other formats or a failed
     * verification also return null, and the caller filters those out.
     */
    private RepairDataItem buildRepairItem(Purchase purchase, Map skuMap) {
        String skuType = (String) skuMap.get(purchase.getSkus().get(0));
        // Created with resume count 0 and an empty payload, unlike the payload used for live
        // purchases.
        AckModel ackModel = AckModelFactory.createAckModel(purchase, 0, skuType, "");
        String accountId = "";
        if (purchase.getAccountIdentifiers() != null) {
            accountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        }
        boolean gcTask = OrderFormatValidator.isGcOrder(accountId);
        if (gcTask || OrderFormatValidator.isAppOrder(accountId)) {
            SdkLogger.log(gcTask ? "游戏中心补单":"App补单");
            RspModel rspModel = ReceiptAcker.ackReceipt(ackModel);
            if (rspModel == null || rspModel.code != 0) return null;
            PayCenterData payCenterData = new PayCenterData();
            if (rspModel.data != null) {
                payCenterData.setPcOrderId(((AckRspModel) rspModel.data).pc_order_id);
                payCenterData.setCode(rspModel.code);
            }
            GoogleAckModel googleAckModel = new GoogleAckModel(ackModel._payType, ackModel.purchase_token, ackModel.product_id);
            googleAckModel.setPurchase(purchase);
            if (!gcTask) {
                RepairDataItem dataItem = new RepairDataItem();
                dataItem.setPurchase(purchase);
                dataItem.setGoogleAckModel(googleAckModel);
                dataItem.setPayCenterData(payCenterData);
                return dataItem;
            } else {
                // A null callback means the consume result only produces analytics events.
                pay(PayTypeDetail.INAPP_CONSUME, googleAckModel, null);
            }
        }
        return null;
    }

    /**
     * Initialization runs once and returns this for chaining. PayConfig is initialized before its
     * repair observer is read, and the purchase listener is attached before the client is built.
     * The observer's onStart fires before the state manager starts connecting, so it comes before
     * any repair data from that connection. enablePendingPurchases lets state-2 purchases reach
     * onPurchasesUpdated.
     */
    public GooglePayClient initBillingClient(Context context) {
        if (!initialized) {
            DUIDUtil.init(context, deviceInfo -> SdkLogger.log("DUIDUtil.init成功"));
            SdkLogger.log("IggGooglePayClient : init()");
            initialized = true;
            PayConfig.INSTANCE.init(context);
            billingClient = BillingClient.newBuilder(context).setListener(purchaseListener).enablePendingPurchases().build();
            if (PayConfig.INSTANCE.getRepairObserver() != null) {
                PayConfig.INSTANCE.getRepairObserver().onStart();
            }
            stateManager = new GooglePayStateManager(billingClient);
        }
        return this;
    }

    @Override
    public void pay(PayTypeDetail payEnum, GoogleAckModel googleAckModel, PayCallback payCallback) {
        SdkLogger.log("4.业务端确认订单");
        confirmWithGoogle(payEnum, googleAckModel.getPurchase(), googleAckModel.getSkuType(), payCallback);
    }

    @Override
    public void onPurchase(PayRequest payRequest, Purchase purchase) {
        Agent.getInstance().sendEvent(PayReportFactory.createPaySuccess(orderId, purchase));
        PayListenerDispatcher.getInstance().onPurchase(payRequest, purchase);

    }

    @Override
    public void onPayResult(final PayRequest payRequest, final boolean success, final PayCenterData payCenterData, @NonNull final GoogleAckModel googleAckModel) {
        Agent.getInstance().sendEvent(PayReportFactory.createPayCenterConfirm(orderId, payCenterData.getPcOrderId(), googleAckModel));
        PayListenerDispatcher.getInstance().onPayResult(payRequest, success, payCenterData, googleAckModel);
    }

    /**
     * Stores the order id and payload for later events and server verification. It replaces every
     * dispatcher listener with this call's listener, so only the latest caller receives callbacks,
     * including those for earlier purchases. The dispatch is posted to the main handler rather
     * than run inline.
     */
    public GooglePayClient startPayment(PayCall payCall) {
        orderId = payCall.getCompanyId();
        developerPayload = payCall.getPayRequest().getExtra();
        if(TextUtils.isEmpty(developerPayload)){
            developerPayload = "";
        }
        SdkLogger.log("IggGooglePayClient 调用支付");
        PayListenerDispatcher.getInstance().clearListeners();
        PayListenerDispatcher.getInstance().addListener(payCall.getPayListener());
        mainHandler.post(() -> dispatchPendingPay(payCall));
        return this;
    }

    @Override
    public void clear() {
        PayListenerDispatcher.getInstance().clearListeners();
        if (stateManager != null) {
            if (stateManager.pendingRequest != null) stateManager.pendingRequest = null;
            stateManager.pendingQueries.clear();
        }
    }

    @Override
    public void onPayError(PayRequest payRequest, int payStateCode, int detailCode, String msg) {
        Agent.getInstance().sendEvent(PayReportFactory.createPayFail(orderId, payStateCode, detailCode, msg));
        SdkLogger.log("onPayFail回调,payStateCode为:" + payStateCode + ";detailCode为" + detailCode);
        PayListenerDispatcher.getInstance().onPayError(payRequest, payStateCode, detailCode, msg);
    }

    /**
     * Null details are ignored; the key combines the type and sku the store reported.
     */
    private void putSkuDetails(SkuDetails skuDetails) {
        if (skuDetails != null) skuDetailsMap.put(SkuUtils.buildSkuTag(skuDetails.getType(), skuDetails.getSku()), skuDetails);
    }

    @Override
    public PayClient setPayCall(PayCall payCall) {
        this.startPayment(payCall);
        return this;
    }

    /**
     * Wraps one sku in a query and runs the action only when the query reports success, meaning
     * non-empty details under that type.
     */
    private void queryThenRun(@NonNull String type, @NonNull String productKey, @NonNull Runnable runnable) {
        List<String> list = new ArrayList<>();
        list.add(productKey);
        PayQuery.PayQueryBuilder builder = new PayQuery.PayQueryBuilder();
        builder.setQueryParam(buildSkuQuery(type, list));
        builder.setQueryListener((queryParam, success, details) -> {
            if (success) runnable.run();
        });
        builder.build().executeQuery();
    }

    @Override
    public void setPayEventListener(RepairCallback callback) {
        Map<String,String> skuMap = new HashMap<>();
        Purchase.PurchasesResult subsPurchasesResult = billingClient.queryPurchases("subs");
        if (subsPurchasesResult.getPurchasesList() == null) {
            SdkLogger.log("没有Google服务的手机，这边为null");
            callback.onCode(1);
            return;
        } else {
            for (Purchase purchase : subsPurchasesResult.getPurchasesList()) {
                // A sku present in both lists ends up mapped to "inapp", since in-app purchases
                // are put later.
                skuMap.put(purchase.getSkus().get(0), "subs");
            }
        }
        Purchase.PurchasesResult inAppPurchasesResult = billingClient.queryPurchases("inapp");
        if (inAppPurchasesResult.getPurchasesList() == null) {
            SdkLogger.log("没有Google服务的手机，这边为null");
            callback.onCode(1);
            return;
        } else {
            for (Purchase purchase : inAppPurchasesResult.getPurchasesList()) {
                skuMap.put(purchase.getSkus().get(0), "inapp");
            }
        }
        List<Purchase> purchaseList = new ArrayList<>();
        purchaseList.addAll(subsPurchasesResult.getPurchasesList());
        purchaseList.addAll(inAppPurchasesResult.getPurchasesList());
        List<Purchase> repairTask = new ArrayList<>();
        for (Purchase purchase : purchaseList) {
            if (purchase == null) continue;
            // Only purchased and not yet acknowledged entries need repair; pending and
            // acknowledged ones are left alone.
            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {//已付款且没确认的订单
                repairTask.add(purchase);
            }
        }
        SdkLogger.log("需要补单的列表数量为:" + repairTask.size());
        List<Task<RepairDataItem>> tasks = new ArrayList<>();
        for (final Purchase purchase : repairTask) {
            tasks.add(Task.call(() -> {
                AckModel ackModel = AckModelFactory.createAckModel(purchase, 0, skuMap.get(purchase.getSkus().get(0)), "");
                RspModel rspModel = ReceiptAcker.ackReceipt(ackModel);
                if (rspModel != null && rspModel.code == 0) {
                    PayCenterData payCenterData = new PayCenterData();
                    if (rspModel.data != null) {
                        payCenterData.setPcOrderId(((AckRspModel) rspModel.data).pc_order_id);
                        payCenterData.setCode(rspModel.code);
                    }
                    GoogleAckModel googleAckModel = new GoogleAckModel(ackModel._payType, ackModel.purchase_token, ackModel.product_id);
                    googleAckModel.setPurchase(purchase);
                    RepairDataItem dataItem = new RepairDataItem();
                    dataItem.setPurchase(purchase);
                    dataItem.setGoogleAckModel(googleAckModel);
                    dataItem.setPayCenterData(payCenterData);
                    return dataItem;
                } else {
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR));
        }
        // No executor is passed here, unlike the UI_THREAD_EXECUTOR used in processPurchase, so
        // the callback is not placed on the UI thread.
        Task.whenAllResult(tasks).continueWith(task -> {
            if (task.getError() != null) {
                SdkLogger.log("补单错误");
                return null;
            }
            List<RepairDataItem> repairDataItemList = new ArrayList<>();
            for(RepairDataItem repairDataItem:((List<RepairDataItem>)task.getResult())){
                if(repairDataItem != null){
                    repairDataItemList.add(repairDataItem);
                }
            }
            RepairData repairData = new RepairData();
            repairData.setRepairDataItems(repairDataItemList);
            SdkLogger.log("补单回调:"+repairData);
            callback.onRepairData(repairData);
            return null;
        });
    }

    /**
     * Needs initBillingClient first; the query is sent now if connected, otherwise queued until
     * setup succeeds.
     */
    public GooglePayClient addSkuQueryTask(PayQuery payQuery) {
        stateManager.enqueueSkuQuery(payQuery);
        return this;
    }

    @Override
    public PayClient query(PayQuery payQuery) {
        addSkuQueryTask(payQuery);
        return this;
    }

    /**
     * Synchronous check of owned purchases. Any PayTypeDetail other than SUBS queries "inapp". The
     * result is true when some purchased entry's first sku equals sku; a null or empty sku gives
     * false.
     */
    public boolean hasPurchased(String sku, PayTypeDetail payTypeDetail) {
        boolean hasPurchased = false;
        String skuType = "inapp";
        if (payTypeDetail == PayTypeDetail.SUBS) {
            skuType = "subs";
        }
        List<Purchase> purchasesList = billingClient.queryPurchases(skuType).getPurchasesList();
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                if (purchase != null) {
                    if ((purchase.getPurchaseState()) == 1) {
                        if (!TextUtils.isEmpty(sku) && sku.equals(purchase.getSkus().get(0))) {
                            hasPurchased = true;
                        }
                    }
                }
            }
        }
        return hasPurchased;
    }

    @Override
    public String getName() {
        return PayCompany.GOOGLE.getId();
    }

    @NonNull
    private List<String> queryOwnedSkus(String productType) {
        SdkLogger.log("从谷歌商店，查询已经购买过的商品，查询类型 " + productType);
        String skuType = SkuUtils.normalizeSkuType(productType);
        List<String> result = new ArrayList<>();
        if (skuType == null) return result;
        List<Purchase> purchasesList = billingClient.queryPurchases(skuType).getPurchasesList();
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                if (purchase != null && purchase.getPurchaseState() == 1 && purchase.isAutoRenewing()) {
                    result.add(purchase.getSkus().get(0));
                }
            }
        }
        return result;
    }

    /**
     * 连接成功后，从google服务获取本手机内已付款未确认的订单并补单
     */
    private void repairAllPurchases() {
        Map<String,String> skuMap = new HashMap<>();
        Purchase.PurchasesResult subsPurchasesResult = billingClient.queryPurchases("subs");
        if (subsPurchasesResult.getPurchasesList() == null) {
            SdkLogger.log("没有Google服务的手机，这边为null");
            return;
        }else{
            for(Purchase purchase:subsPurchasesResult.getPurchasesList()){
                skuMap.put(purchase.getSkus().get(0),"subs");
            }
        }
        Purchase.PurchasesResult inAppPurchasesResult = billingClient.queryPurchases("inapp");
        if (inAppPurchasesResult.getPurchasesList() == null) {
            SdkLogger.log("没有Google服务的手机，这边为null");
            return;
        }else{
            for(Purchase purchase:inAppPurchasesResult.getPurchasesList()){
                skuMap.put(purchase.getSkus().get(0),"inapp");
            }
        }
        List<Purchase> purchaseList = new ArrayList<>();
        purchaseList.addAll(subsPurchasesResult.getPurchasesList());
        purchaseList.addAll(inAppPurchasesResult.getPurchasesList());
        List<Purchase> repairTask = new ArrayList<>();
        for (Purchase purchase : purchaseList) {
            // Null entries are skipped here, but the sku map loops above read each entry's first
            // sku without this check.
            if (purchase == null) continue;
            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {//已付款且没确认的订单
                repairTask.add(purchase);
            }
        }
        SdkLogger.log("需要补单的列表数量为:" + repairTask.size());
        List<Task<RepairDataItem>> tasks = new ArrayList<>();
        for (final Purchase purchase : repairTask) {
            tasks.add(Task.call(() -> buildRepairItem(purchase, skuMap), Task.BACKGROUND_EXECUTOR));
        }

        Task.whenAllResult(tasks).continueWith(task -> {
            if (task.getError() != null) {
                SdkLogger.log("补单错误");
                return null;
            }
            List<RepairDataItem> repairDataItemList = new ArrayList<>();
            for(RepairDataItem repairDataItem:((List<RepairDataItem>)task.getResult())){
                if(repairDataItem != null){
                    repairDataItemList.add(repairDataItem);
                }
            }
            // An empty repair batch does not reach the observer, unlike setPayEventListener, which
            // always calls back.
            if (repairDataItemList.size() == 0) {
                SdkLogger.log("补单数量为0，不回调");
            } else {
                RepairData repairData = new RepairData();
                repairData.setRepairDataItems(repairDataItemList);
                SdkLogger.log("补单回调:" + repairData);
                RepairObserver repairObserver = PayConfig.INSTANCE.getRepairObserver();
                if (repairObserver != null) repairObserver.onRepairData(repairData);
            }
            return null;
        });
    }

    /**
     * 恢复购买
     *
     * @param productType  类型 inapp subs
     * @param productId    商品id
     * @param launchPay 为 true 时订阅跳过订单格式校验，且已确认的订单也会处理
     */
    private void restorePurchase(final String productType, String productId, final boolean launchPay) {
        SdkLogger.log("从谷歌商店，查询已经购买过的商品，查询类型 " + productType);
        boolean hasPurchased = false;
        String skuType = SkuUtils.normalizeSkuType(productType);
        if (skuType == null) {
            onPayError(buildRestoreOrder(productType, productId, 1), -101, 0, "恢复购买失败");
            return;
        }
        List<Purchase> purchasesList = billingClient.queryPurchases(skuType).getPurchasesList();
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                if (purchase != null && purchase.getPurchaseState() == 1) {
                    if (!TextUtils.isEmpty(productId) && productId.equals(purchase.getSkus().get(0))) {
                        // hasPurchased is set on any match, before the server's answer; later
                        // failures come only through onPayResult.
                        processPurchase(purchase, skuType, false, false, launchPay);
                        hasPurchased = true;
                    }
                }
            }
        }
        if (!hasPurchased) {
            onPayError(buildRestoreOrder(productType, productId, 1), -101, 0, "恢复购买失败");
        }
    }

    /**
     * Reverse lookup over a snapshot of the keys, returning the first type whose set holds the
     * sku. If the same sku were recorded under both types, the winner would depend on map
     * iteration order.
     */
    private String findProductKey(String skuId) {
        List<String> keys = new ArrayList<>(productSkuMap.keySet());
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) continue;
            Set<String> skuSet = productSkuMap.get(key);
            if (skuSet != null && skuSet.contains(skuId)) return key;
        }
        return null;
    }

    /**
     * Needs cached details; without them it only logs, and no error callback is made. It records
     * the type and sku for a later code-7 restore. The account and profile ids go into the flow,
     * so they come back in the purchase's account identifiers, which the order validation reads.
     */
    private void launchBillingFlow(String productType, String productId, String accountId, String uidBusiness, FallbackPayType payParam, Activity activity, PayListener payListener) {
        SkuDetails skuDetails = getSkuDetails(productType, productId);
        String msg;
        if (skuDetails == null) {
            msg = "谷歌支付，无法查询到商品信息 sku = " + productId + ", type = " + productType;
        } else {
            this.productType = productType;
            this.productId = productId;

            BillingFlowParams billingFlowParams;
            if (payParam != null) {
                BillingFlowParams.Builder flowParamsBuilder = null;
                flowParamsBuilder.build();
                payParam.getType();
                throw null;
            } else {
                SdkLogger.log("谷歌支付，常规Show");
                billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(accountId)
                        .setObfuscatedProfileId(uidBusiness)
                        .build();
            }
            // The returned code is only logged; the purchase outcome arrives separately through
            // onPurchasesUpdated.
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
            msg = "谷歌支付，调起支付界面，返回码 " + billingResult.getResponseCode() + ", 含义见 BillingClient.BillingResponseCode";
        }
        SdkLogger.log(msg);
    }

    /**
     * Confirms a purchase with no callback, so its outcome shows up only in analytics events and
     * logs.
     */
    private void confirmPurchase(PayTypeDetail confirmType, Purchase purchase, String productId) {
        confirmWithGoogle(confirmType, purchase, productId, null);
    }

    /**
     * INAPP_CONSUME consumes the purchase token, while INAPP_NON_CONSUME and SUBS acknowledge it.
     * Any other type does nothing, and the callback is never called. productId is used only in
     * logs and passed on to the result handlers.
     */
    private void confirmWithGoogle(PayTypeDetail confirmType, Purchase purchase, String productId, PayCallback payCallback) {
        String purchaseToken = purchase.getPurchaseToken();

        if (PayTypeDetail.INAPP_CONSUME.equals(confirmType)) {
            // 内购消耗商品
            String msg = "消耗内购商品 " + productId + " 发起进行 Google Play 消耗中...";
            SdkLogger.log(msg);
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            billingClient.consumeAsync(consumeParams, (billingResult, token) -> onConsumeResult(purchase, payCallback, productId, billingResult, token));
        } else if (PayTypeDetail.INAPP_NON_CONSUME.equals(confirmType)) {
            String msg = "确认内购非消耗商品 " + productId + " 发起进行 Google Play 确认中...";
            SdkLogger.log(msg);
            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> onAcknowledgeResult(purchase, payCallback, productId, billingResult));
        } else if (PayTypeDetail.SUBS.equals(confirmType)) {
            String msg = "确认订阅 " + productId + " 发起进行 Google Play 确认中...";
            SdkLogger.log(msg);
            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> onSubscribeAckResult(purchase, payCallback, productId, billingResult));
        }
    }

    /**
     * Sends a confirm-failure event with the store code and passes that same code to the optional
     * callback.
     */
    private void notifyFail(int error, Purchase purchase, PayCallback payCallback) {
        Agent.getInstance().sendEvent(PayReportFactory.createConfirmFailure(orderId, error, purchase));
        if (payCallback != null) {
            payCallback.onError(error);
        }
    }

    /**
     * Sends a confirm-success event, then calls the optional callback.
     */
    private void notifySuccess(Purchase purchase, PayCallback payCallback) {
        Agent.getInstance().sendEvent(PayReportFactory.createConfirmSuccess(orderId, purchase));
        if (payCallback != null) payCallback.onSuccess();
    }

    /**
     * Stores the request's resume flag under company, pay type and sku, which processPurchase
     * later reads back and onServerAckResponse resets to 0. A resume request (1) restores owned
     * purchases without opening the store UI. Otherwise the billing flow opens only while the
     * activity is not finishing.
     */
    private void handleSkuDetails(final PayCall payCall, @NonNull SkuDetails skuDetails) {
        int resumePurchase = payCall.getPayRequest().getResumePurchase();
        ResumePurchaseStore.INSTANCE
                .saveResume(PayCompany.GOOGLE.getId(), payCall.getPayRequest().getPayType(), skuDetails.getSku(), resumePurchase);
        PayListener mPayListener = payCall.getPayListener();
        isSubscription = resumePurchase == 1;
        if (resumePurchase == 1) {
            //发起恢复订阅
            restorePurchase(payCall.getPayRequest().getPayType(), skuDetails.getSku(), false);
        } else {
            //拉起支付
            if (!payCall.getActivity().isFinishing()) {
                launchBillingFlow(skuDetails.getType(), skuDetails.getSku(), payCall.getAccountId(), payCall.getUidBusiness(), payCall.getPayParam(), payCall.getActivity(), mPayListener);
            }
        }
    }

    /**
     * Builds a plain Google request with just a type and sku; the resume flag keeps its builder
     * default.
     */
    private PayRequest buildPayOrder(String type, String sku) {
        PayRequest.PayRequestBuilder builder = new PayRequest.PayRequestBuilder();
        builder.setCompany(PayCompany.GOOGLE);
        builder.setPayType(type);
        builder.setSkuId(sku);
        return builder.build();
    }

    /**
     * Like buildPayOrder, but also carries the resume flag, which restore errors pass as 1.
     */
    private PayRequest buildRestoreOrder(String type, String sku, int isResumePurchase) {
        PayRequest.PayRequestBuilder builder = new PayRequest.PayRequestBuilder();
        builder.setCompany(PayCompany.GOOGLE);
        builder.setPayType(type);
        builder.setSkuId(sku);
        builder.setResumePurchase(isResumePurchase);
        return builder.build();
    }

    /**
     * 构建查询请求对象
     */
    private QueryParam buildSkuQuery(String type, List<String> skuList) {
        QueryParam.QueryParamBuilder builder = new QueryParam.QueryParamBuilder();
        builder.setSkuType(type);
        builder.setSkuList(skuList);
        return builder.build();
    }

    /**
     * Re-resolves the sku, so a resume request queries owned purchases again and may pick a
     * different sku than when it was parked.
     */
    private SkuDetails findSkuDetails(PayCall payCall) {
        if (payCall == null) return null;
        return getSkuDetails(SkuUtils.normalizeSkuType(payCall.getPayRequest().getPayType()), resolveSkuId(payCall));
    }

    private SkuDetails getSkuDetails(String type, String skuId) {
        return skuDetailsMap.get(SkuUtils.buildSkuTag(type, skuId));
    }

    /**
     * Resume requests choose from the request's sku list and the owned auto-renewing skus, using
     * the request's SignatureBuilder or else skuResolver. Other requests use their single sku id.
     */
    private String resolveSkuId(PayCall payCall) {
        String skuId;
        if (payCall.getPayRequest().getResumePurchase() == 1) {
            SignatureBuilder builder = payCall.getPayRequest().getSignatureBuilder();
            List<String> resumePurchases = queryOwnedSkus(payCall.getPayRequest().getPayType());
            skuId = (builder == null ? skuResolver : builder).build(payCall.getPayRequest().getSkuList(), resumePurchases);
        } else {
            skuId = SkuUtils.asString(payCall.getPayRequest().getSkuId());
        }
        return skuId;
    }

    /**
     * Ignores null purchases, an empty type and any state other than 1. It optionally sends
     * onPurchase first. The order-format check and the acknowledged-purchase check both use the
     * stored resume count and isResumePurchase. The server verification then runs in the
     * background, and its response is handled on the UI thread.
     */
    private void processPurchase(Purchase purchase, String productType, boolean showWaiting, boolean notifyPurchase, boolean isResumePurchase) {
        if (purchase == null) return;
        if (TextUtils.isEmpty(productType) || (purchase.getPurchaseState()) != 1) return;

        String accountId = "";
        if (purchase.getAccountIdentifiers() != null) {
            accountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        }

        if (notifyPurchase) onPurchase(buildPayOrder(productType, purchase.getSkus().get(0)), purchase);

        // Despite its name, this is the stored resume count; only the value 1 changes the checks
        // below.
        int isResumePurchased = ResumePurchaseStore.INSTANCE.getResumeCount(PayCompany.GOOGLE.getId(), productType, (String) purchase.getSkus().get(0));

        boolean skipBilling = false;

        // Example: a new "subs" purchase with stored count 0 and isResumePurchase false is skipped
        // when its account id fails validation. The same purchase restored after code 7
        // (isResumePurchase true) bypasses the check.
        if (isResumePurchased != 1) {
            if ("subs".equals(productType) && !isResumePurchase) {
                if (!OrderFormatValidator.validateOrder(accountId)) skipBilling = true;
            } else if ("inapp".equals(productType)) {
                if (!OrderFormatValidator.validateOrder(accountId)) skipBilling = true;
            }
        }
        if (skipBilling) return;

        // Already acknowledged purchases are re-verified only for resume flows; otherwise they
        // were confirmed earlier and are dropped here.
        if (purchase.isAcknowledged()) {
            if (isResumePurchased != 1 && !isResumePurchase) return;
        }
        String purchasedMsg = "1.Google购买处理完毕";
        SdkLogger.log(purchasedMsg);

        // Uses the payload of the latest startPayment, so a purchase handled later, such as a
        // restore, carries that call's payload.
        AckModel ackModel = AckModelFactory.createAckModel(purchase, isResumePurchased, productType, developerPayload);

        // 把订单交给服务端进行解析
        Task.call(() -> ReceiptAcker.ackReceipt(ackModel), Task.BACKGROUND_EXECUTOR)
                .continueWith(result -> onServerAckResponse(ackModel, purchase, productType, isResumePurchased, result), Task.UI_THREAD_EXECUTOR);
    }
}
