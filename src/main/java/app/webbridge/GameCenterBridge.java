/*
 * Exposes native services to a page in the WebView and reports results back by evaluating
 * functions on the page's GC object. Methods marked @JavascriptInterface take the page's calls and
 * forward them to the host WebViewCallback, the global GameLauncher.listener, the pay client,
 * key-value storage or the vibrator. The other public methods are called by the host to push data
 * into the page. The shared gson instance parses the page's JSON strings and serializes replies. A
 * payment runs pay, then the repair callback, then startPay, then the pay listener, and ends in
 * sendPayCallback.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.android.billingclient.api.Purchase;
import com.syvitia.android.gamecenter.model.AppInitModel;
import com.syvitia.android.gamecenter.web.model.ClientInfo;
import com.syvitia.android.gamecenter.web.model.JsAdParam;
import com.syvitia.android.gamecenter.web.model.JsModel;
import com.syvitia.android.gamecenter.web.model.JsPayParam;
import com.syvitia.android.gamecenter.web.model.WebViewOptions;
import com.syvitia.paysdk.base.PayCompany;
import com.syvitia.paysdk.base.PayTypeDetail;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;
import com.syvitia.paysdk.core.model.RepairData;
import com.syvitia.paysdk.core.model.RepairDataItem;

import app.device.AppDebug;
import app.device.LogUtils;
import app.game.GameConfig;
import app.game.GameLauncher;
import app.gamecenter.util2.DeviceUtils;
import app.gamecenter.util2.JsonUtil;
import app.gamecenter.util2.LogUtil;
import app.gamecenter.util2.SharedPrefsUtil;
import pay.center.PayCenter;
import pay.client.PayCall;
import pay.client.PayClient;
import pay.client.PayListener;
import pay.client.PayRequest;
import pay.core.RepairCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public class GameCenterBridge {

    /**
     * Shared by every method: it parses the page's JSON arguments and serializes the payloads
     * passed to GC callbacks.
     */
    public final Gson gson = new Gson();
    /**
     * These ids and the flags below are read back only by getClientInfo, which hands them to the
     * page as JSON.
     */
    public String appId;
    public String interstitialAdId;
    public String rewardAdId;

    public int clientType;
    public boolean enableAds;
    public boolean showLoading;
    public boolean enableLog;

    /**
     * May be null; every use is guarded, so close, open and sign-in requests from the page are
     * dropped when no host callback was given.
     */
    public WebViewCallback callback;
    public Activity activity;
    /**
     * Target of every script evaluation; pay and sign-in replies are skipped unless it is still
     * attached to a window.
     */
    public WebView webView;
    public FrameLayout adContainer;
    public final boolean isSandbox;
    public final boolean isPortrait;

    public GameCenterBridge(Activity activity, FrameLayout adContainer, WebView webView, String appId, String adInterstitialId, String adRewardId, boolean isSandbox, boolean isPortrait, int clientType, boolean enableAds, boolean showLoading, boolean enableLog, WebViewCallback callback) {
        new SparseArray<>();
        // ad callbacks that time out are reported to JS as "timeout"
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    if (msg.obj instanceof JsModel) {
                        JsModel model = (JsModel) msg.obj;
                        model.isTimeout = true;
                        LogUtils.logDebugTag("IGameCenterJS", "timeout: " + model.adUnitId);
                        callJsEvent(model, "timeout", null);
                    }
                }
            }
        };
        this.activity = activity;
        this.adContainer = adContainer;
        this.appId = appId;
        this.interstitialAdId = adInterstitialId;
        this.rewardAdId = adRewardId;
        this.isSandbox = isSandbox;
        this.isPortrait = isPortrait;
        this.callback = callback;
        this.webView = webView;

        this.clientType = clientType;
        this.enableAds = enableAds;
        this.showLoading = showLoading;
        this.enableLog = enableLog;

        // The init notice goes out only if GameLauncher.listener is set before this bridge is
        // built; a listener set later never receives it.
        if (GameLauncher.listener != null) {
            AppInitModel initModel = new AppInitModel();
            initModel.activity = activity;
            initModel.webView = webView;
            initModel.adContainer = adContainer;
            initModel.adInterstitialId = adInterstitialId;
            initModel.adRewardId = adRewardId;
            // Taken from the global GameConfig debug flag, not from the isSandbox argument.
            initModel.inEnv = GameConfig.getInstance().isDebug();
            GameLauncher.listener.onAppInit(initModel);
        }
    }

    public static void openMarketApp(Context context, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + packageName));
        String[] marketApp = DeviceUtils.findMarketApp(context);
        if (marketApp != null) {
            intent.setClassName(marketApp[0], marketApp[1]);
        }
        if (DeviceUtils.canResolveIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * Tries stores in a fixed order: a vendor store only when both the device maker and the build
     * channel match, otherwise the Play Store app if installed, otherwise the Play Store web page.
     * For example, a matching device whose channel is some other value skips ahead to the Play
     * Store check.
     */
    public static void openStoreApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            // 华为
            if (DeviceUtils.isHuaweiDevice() && "huawei".equals(DeviceUtils.getChannel(context))) {
                openMarketApp(context, packageName);
            }
            // oppo
            else if (DeviceUtils.isOppoDevice() && "oppo".equals(DeviceUtils.getChannel(context))) {
                openMarketApp(context, packageName);
            }
            // 小米
            else if (DeviceUtils.isXiaomiDevice() && "xiaomi".equals(DeviceUtils.getChannel(context))) {
                openMarketApp(context, packageName);
            }
            // 三星
            else if (DeviceUtils.isSamsungDevice() && "samsung".equals(DeviceUtils.getChannel(context))) {
                openMarketApp(context, packageName);
            }
            // android
            else if (DeviceUtils.isPackageInstalled(context, "com.android.vending")) {
                LogUtils.logDebugTag("IGameCenterJS", "google play 已安装");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                LogUtils.logDebugTag("IGameCenterJS", "调用google play 未安装 调用浏览器");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.logErrorTag("IGameCenterJS", "调用google play 错误: " + e.getMessage());
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.logDebugTag("IGameCenterJS", "parse url ： https://play.google.com/store/apps/details?id=" + packageName);
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                context.startActivity(intent);
            } catch (Exception browserError) {
                LogUtils.logErrorTag("IGameCenterJS", "调用浏览器错误: " + browserError.getMessage());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Passes the page's raw string to the global listener unparsed; without a listener the data is
     * only logged.
     */
    @JavascriptInterface
    public void authReceive(String data) {
        LogUtils.logDebugTag("IGameCenterJS", "authReceive," + data);
        if (GameLauncher.listener != null) {
            LogUtils.logDebugTag("IGameCenterJS", "authReceive,回调");
            GameLauncher.listener.onMessage(data);
        }
    }

    @JavascriptInterface
    public void closeWebview() {
        LogUtils.logDebugTag("IGameCenterJS", "closeWebview");
        if (callback != null) {
            callback.closeWebview(webView, null);
        }
    }

    /**
     * Overload for pages that pass a payload; the no-argument form forwards null in its place.
     */
    @JavascriptInterface
    public void closeWebview(String data) {
        LogUtils.logDebugTag("IGameCenterJS", "closeWebview: " + data);
        if (callback != null) {
            callback.closeWebview(webView, data);
        }
    }

    /**
     * The page's argument is used directly as the store package id; an empty one opens nothing.
     */
    @JavascriptInterface
    public void downloadApp(String packageInfo) {
        LogUtils.logDebugTag("IGameCenterJS", "downloadApp");
        openStoreApp(activity, packageInfo);
    }

    /**
     * Overwrites the model's event and data, then sends the whole model to GC.adCallback. Once
     * isTimeout is set, only a "timeout" event gets through; a later "close" for that model is
     * logged and dropped. A null model sends nothing.
     */
    public final void callJsEvent(JsModel model, String event, String data) {
        if (model != null) {
            if (model.isTimeout && !"timeout".equals(event)) {
                LogUtils.logDebugTag("IGameCenterJS", "callJSEvent [" + event + "] is timeout: " + model.adUnitId);
                return;
            }
            model.event = event;
            model.data = data;
            WebViewUtils.evaluateJs(webView, "GC.adCallback(" + gson.toJson(model) + ")");
        }
    }

    /**
     * Reply half of thirdOAuth: the host calls this with the sign-in outcome. The signature goes
     * in the "data" field, and nothing is sent once the WebView is detached.
     */
    public void sendOAuthCallback(String name, boolean success, String loginId, String loginToken, String sig) {
        if (webView != null && ViewCompat.isAttachedToWindow(webView)) {
            JsonObject params = new JsonObject();
            params.addProperty("name", name);
            params.addProperty("event", success ? "success" : "error");
            params.addProperty("id", loginId);
            params.addProperty("token", loginToken);
            params.addProperty("data", sig);
            WebViewUtils.evaluateJs(webView, "GC.thirdOAuthCallback(" + gson.toJson(params) + ")");
        }
    }

    /**
     * Sends the model as given; a null model becomes an empty JsPayParam whose data is "30040" and
     * whose event is left unset. Replies are dropped, not queued, while the WebView is detached.
     */
    public final void sendPayCallback(JsPayParam model) {
        if (webView != null && ViewCompat.isAttachedToWindow(webView)) {
            if (model == null) {
                model = new JsPayParam();
                model.data = String.valueOf(30040);
            }
            WebViewUtils.evaluateJs(webView, "GC.payCallback(" + gson.toJson(model) + ")");
        }
    }

    /**
     * Returned synchronously to the page as the string result of the call; the JSON is logged only
     * when AppDebug.enabled is set.
     */
    @JavascriptInterface
    public String getClientInfo() {
        ClientInfo clientInfo = new ClientInfo(
                activity,
                appId,
                isSandbox,
                isPortrait,
                interstitialAdId,
                rewardAdId,
                clientType,
                enableAds,
                showLoading,
                enableLog);
        String json = clientInfo.toJson();
        if (AppDebug.enabled) {
            LogUtils.logDebugTag("IGameCenterJS", "getClientInfo: " + json);
        }
        return json;
    }

    /**
     * The empty string is passed as the default for a missing key.
     */
    @JavascriptInterface
    public String getData(String key) {
        String value = GameLauncher.readCachedValue(activity, key, "");
        if (AppDebug.enabled) {
            LogUtils.logDebugTag("IGameCenterJS", "getData: " + key + ": " + value);
        }
        return value;
    }

    /**
     * Asks the page whether it may close; whatever GC.closeWebviewConfirm returns reaches the
     * listener through the evaluation callback.
     */
    public void confirmCloseWebview(WebViewUtils.ResultCallback listener) {
        LogUtils.logDebugTag("IGameCenterJS", "closeWebviewConfirm");
        WebViewUtils.evaluateJsWithCallback(webView, "GC.closeWebviewConfirm()", listener);
    }

    /**
     * Needs a non-null param with a product id; otherwise it returns without sending any reply to
     * the page.
     */
    public final void startPay(JsPayParam payParam) {
        if (payParam == null || TextUtils.isEmpty(payParam.productId)) {
            return;
        }
        long uid = payParam.userId;
        // The account string has seven comma-separated fields, with userId appearing twice (once
        // as uid). If gameId were null, the string would read "gc,v1,5,5,null,..." and be rejected
        // with data "30050".
        String userInfo = "gc,v1," + uid + "," + payParam.userId + "," + payParam.gameId + "," + payParam.gameUserId + "," + payParam.gameProductId;
        // The "null" test is a substring match, so any field whose text contains null is refused
        // too. A field containing a comma changes the part count, and an empty last field is
        // dropped by split, so both of these also fail.
        if (userInfo.split(",").length != 7 || userInfo.contains("null")) {
            payParam.event = "error";
            payParam.data = "30050";
            sendPayCallback(payParam);
            return;
        }
        //构建请求实体
        PayRequest payRequest = new PayRequest.PayRequestBuilder()
                .setCompany(PayCompany.GOOGLE) //支持的支付平台CP
                .setPayType("inapp")//支付类型
                .setSkuId(payParam.productId)//商品id
                .build();
        PayCall.PayCallBuilder payCallBuilder = new PayCall.PayCallBuilder();
        //请求参数
        payCallBuilder.setPayRequest(payRequest);
        payCallBuilder.setActivity(activity);
        //关联用户的数据
        payCallBuilder.setAccountId(userInfo);
        payCallBuilder.setUidBusiness(String.valueOf(uid));
        //支付结果监听
        payCallBuilder.setPayListener(new PayListener() {
            @Override
            public void onPurchase(PayRequest payRequest, Purchase purchase) {

            }

            @Override
            public void onPayResult(PayRequest payRequest, boolean isConfirmSuccess, PayCenterData data, GoogleAckModel googleAckResultModel) {
                LogUtil.logInfo("IGameCenterJS", "onIggPayCenterConfirmed调用");
                String event = isConfirmSuccess ? "success" : "error";
                int errorCode = 0;
                String orderId = data.getPcOrderId();
                switch (data.getCode()) {
                    case 20001:
                        errorCode = 30041;
                        break;
                    case 20002:
                        errorCode = 30042;
                        break;
                    case 20101:
                        errorCode = 30043;
                        break;
                    case 20109:
                        errorCode = 30044;
                        break;
                    case -123:
                        errorCode = 30049;
                        break;
                    default:
                        break;
                }
                payParam.orderId = orderId;
                payParam.event = event;
                payParam.data = String.valueOf(errorCode);
                sendPayCallback(payParam);
                LogUtil.logInfo("IGameCenterJS", "支付结果: " + gson.toJson(payRequest));
            }

            @Override
            public void onPayError(@Nullable PayRequest oldPayRequest, int code, int subCode, String msg) {
                int errorCode;
                if (code == -1) {
                    errorCode = 30045;
                } else if (code == -102) {
                    errorCode = 30048;
                } else if (subCode == 1) {
                    errorCode = 30046;
                } else if (subCode == 7) {
                    errorCode = 30047;
                } else {
                    errorCode = 30040;
                }
                payParam.event = "error";
                payParam.data = String.valueOf(errorCode);
                LogUtil.logInfo("IGameCenterJS", "回调JS,onPayFail,errorCode为:" + errorCode);
                sendPayCallback(payParam);
            }
        });
        PayCall payCall = payCallBuilder.build();
        payCall.pay();
    }

    /**
     * Fire-and-forget: the payload is serialized with underscore field names, and any value the
     * page returns is ignored.
     */
    public void reportData(Object bridgeParam) {
        WebViewUtils.evaluateJs(webView, "GC.report(" + JsonUtil.toJsonUnderscore(bridgeParam) + ")");
    }

    /**
     * Parses the page's JSON into JsAdParam and hands it to the global listener with false as the
     * second argument; nothing happens without a listener.
     */
    @JavascriptInterface
    public void loadAd(String param) {
        LogUtils.logDebugTag("IGameCenterJS", "loadAd");
        if (GameLauncher.listener != null) {
            GameLauncher.listener.onAdResult(gson.fromJson(param, JsAdParam.class), false);
        }
    }

    /**
     * Same script as reportData, but the page's return value is delivered to resultCallback.
     */
    public void reportDataWithCallback(Object bridgeParam, WebViewUtils.ResultCallback resultCallback) {
        WebViewUtils.evaluateJsWithCallback(webView, "GC.report(" + JsonUtil.toJsonUnderscore(bridgeParam) + ")", resultCallback);
    }

    public void clientPlayGame(Object bridgeParam, WebViewUtils.ResultCallback resultCallback) {
        WebViewUtils.evaluateJsWithCallback(webView, "GC.clientPlayGame(" + JsonUtil.toJsonUnderscore(bridgeParam) + ")", resultCallback);
    }

    /**
     * Pattern {0, time} means no initial delay, then vibration for time milliseconds; repeat index
     * -1 plays it once. vibrateShort passes 500 and vibrateLong passes 1000.
     */
    public final void vibrate3(int time) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        long[] pattern = {0, time}; // 停止 开启
        vibrator.vibrate(pattern, -1); //只振动一次
    }

    /**
     * A blank or unparseable options string leaves options null, and the page still opens. The
     * title goes in the callback's second parameter.
     */
    @JavascriptInterface
    public void openWebview(String url, String title, String params) {
        LogUtils.logDebugTag("IGameCenterJS", "openWebview,options为:" + params);
        if (callback != null) {
            WebViewOptions options = null;
            try {
                if (!TextUtils.isEmpty(params)) {
                    options = gson.fromJson(params, WebViewOptions.class);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            callback.openWebview(url, title, options);
        }
    }

    /**
     * Does not charge directly: it registers a repair listener on the Google pay client, and only
     * that listener starts the new purchase after pending purchases are handled. The page's JSON
     * is parsed again inside each callback.
     */
    @JavascriptInterface
    public void pay(String data) {
        LogUtils.logDebugTag("IGameCenterJS", "pay");
        PayClient payClient = PayCenter.instance.getClient(PayCompany.GOOGLE.getId());
        payClient.setPayEventListener(new RepairCallback() {
            @Override
            public void onRepairData(RepairData repairData) {
                List<RepairDataItem> repairDataItems = repairData.getRepairDataItems();
                LogUtil.logInfo("IGameCenterJS", "补单数量为:" + repairDataItems.size());
                // Each pending purchase is consumed before the new purchase starts; consumption
                // results are not reported to the page.
                for (RepairDataItem model : repairDataItems) {
                    payClient.pay(PayTypeDetail.INAPP_CONSUME, model.getGoogleAckModel(), null);
                }
                startPay(gson.fromJson(data, JsPayParam.class));
            }

            @Override
            public void onCode(int code) {
                // Only code 1 gets an answer, with error data "30045"; other codes send nothing to
                // the page.
                if (code == 1) {
                    JsPayParam payParam = gson.fromJson(data, JsPayParam.class);
                    payParam.event = "error";
                    payParam.data = String.valueOf(30045);
                    sendPayCallback(payParam);
                }
            }
        });
    }

    @JavascriptInterface
    public void setData(String key, String value) {
        LogUtils.logDebugTag("IGameCenterJS", "setData，key为" + key + ";value为:" + value);
        // Writes through SharedPrefsUtil, while getData reads through
        // GameLauncher.readCachedValue.
        SharedPrefsUtil.putString(activity, key, value);
    }

    @JavascriptInterface
    public void showAd(String param) {
        LogUtils.logDebugTag("IGameCenterJS", "showAd");
        if (GameLauncher.listener != null) {
            // Same parsing as loadAd, but the result is handed to onShowAd instead.
            GameLauncher.listener.onShowAd(gson.fromJson(param, JsAdParam.class));
        }
    }

    @JavascriptInterface
    public void thirdOAuth(String name) {
        LogUtils.logDebugTag("IGameCenterJS", "thirdOAuth");
        if (callback != null) {
            // Passes this bridge so the host can answer with sendOAuthCallback when sign-in ends.
            callback.thirdOAuth(name, this);
        }
    }

    @JavascriptInterface
    public String vibrateLong() {
        vibrate3(1000);
        // JsPayParam serves as a generic result envelope here: the page always gets event
        // "success" with empty data.
        JsPayParam payParam = new JsPayParam();
        payParam.event = "success";
        payParam.data = "";
        return gson.toJson(payParam);
    }

    @JavascriptInterface
    public String vibrateShort() {
        vibrate3(500);
        JsPayParam payParam = new JsPayParam();
        payParam.event = "success";
        payParam.data = "";
        return gson.toJson(payParam);
    }


}
