/*
 * Hosts a game-center page in a root WebView and opens individual games in popup WebViews placed
 * above it. Each WebView gets its own GameCenterBridge, exposed to page script under the name
 * "AGC". A game loads either straight from its URL or from an offline package that LoadRunnable
 * downloads, unzips and records before loading it. The shared page client serves cached package
 * files by mapping request URLs onto the external cache directory. Back keys, close requests and
 * popup dismissals ask the page through confirmCloseWebview and then show a recommendation dialog,
 * show a shortcut dialog or close. Paused time is subtracted from the game-center and per-game
 * durations reported through the bridge, and a 300 ms poll timer shows queued download tasks in a
 * floating window while no game is open.
 */
package com.syvitia.android.gamecenter.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cylerix.android.base.net.model.GameItem;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.common.api.ApiException;
import com.syvitia.android.auth.fb.FacebookAuth;
import com.syvitia.android.gamecenter.configenum.AppType;
import com.syvitia.android.gamecenter.manager.DownloadMgr;
import com.syvitia.android.gamecenter.manager.DownloadSlientMgr;
import com.syvitia.android.gamecenter.manager.ZipMgr;
import com.syvitia.android.gamecenter.net.model.RecommendModel;
import com.syvitia.android.gamecenter.net.model.ResponseModel;
import com.syvitia.android.gamecenter.shortcut.AddShortCutHelper;
import com.syvitia.android.gamecenter.web.model.CloseRep;
import com.syvitia.android.gamecenter.web.model.ReportItemBehavior;
import com.syvitia.android.gamecenter.web.model.ReportItemClientBehavior;
import com.syvitia.android.gamecenter.web.model.ReportItemDuration;
import com.syvitia.android.gamecenter.web.model.ReportItemGameOperate;
import com.syvitia.android.gamecenter.web.model.ReportItemTime;
import com.syvitia.android.gamecenter.web.model.WebViewOptions;

import app.signin.SignInCallback;
import app.signin.google.GoogleSignInHelper;
import app.signin.model.SignInUser;
import app.game.GameConfig;
import app.game.codec.Base64Codec;
import app.net.api.RecommendRepository;
import app.game.storage.ActiveGameStore;
import app.game.storage.FloatWindowController;
import app.game.storage.LaunchIconStore;
import app.game.storage.TaskQueue;
import app.gamecenter.util2.DecryptUtil;
import app.gamecenter.util2.DeviceUtils;
import app.gamecenter.util2.JsonUtil;
import app.gamecenter.util2.LogUtil;
import app.gamecenter.util2.SharedPrefsUtil;
import app.gamecenter.util2.WindowUtil;
import ui.dialog.DialogUtils;
import ui.dialog.GameDetailDialog;
import ui.dialog.GameItemDialog;
import ui.dialog.ShortcutDialog;
import app.webbridge.AdDialog;
import app.webbridge.GameCenterBridge;
import app.webbridge.GameWebViewClient;
import app.webbridge.WebViewCallback;
import app.webbridge.WebViewUtils;
import app.game.center.res.R;
import app.device.AppDebug;
import app.device.LogUtils;
import app.device.NetworkUtils2;

import app.gamecenter.base.resources.values.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements WebViewCallback so that bridges built in createBridge can call back into openWebview,
 * closeWebview, thirdOAuth and initState. Most fields are public because the nested LoadRunnable
 * chain reaches the fragment only through a stored reference and reads and writes them directly.
 */
public class GameWebFragment extends Fragment implements WebViewCallback {

    public static final String TAG = GameWebFragment.class.getSimpleName();
    /**
     * View-tag key under which openPopupWebView stores a popup's WebViewOptions. handleBackPress
     * and both shortcut-dialog close handlers read it back to learn whether the popup is
     * fullscreen and whether back needs a second press.
     */
    public final int webViewTagKey = R.id.webview_options;
    /**
     * Created lazily by getGoogleAuth and set back to null in onActivityResult after it has
     * received a result, so each sign-in attempt gets a new helper bound to the presenter of that
     * attempt.
     */
    public GoogleSignInHelper googleAuth;
    public FacebookAuth facebookAuth;
    public String googleServerClientId;
    /**
     * Created once in initView and inserted into the web view container. Every page callback that
     * closeWebView builds is evaluated on it, so it has to stay alive until the popups are closed.
     * onDestroyView sets it to null after destroying it.
     */
    public WebView rootWebView;
    /**
     * Non-null while a game is open. handleBackPress, startPolling, the pause button and
     * dispatchResumeState check it to decide whether a game is in front.
     */
    public WebView popupWebView;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the fragment.
     * Loading-screen updates, queued game dialogs and OAuth starts all go through it.
     */
    public Handler handler;
    public String url;
    public boolean navBar;
    public boolean tabBar;
    public String appId;
    public int appType;
    /**
     * Bridge of the root page. Reports, clientPlayGame calls and duration reports all go through
     * it, even while a popup is open.
     */
    public GameCenterBridge webPresenter;
    /**
     * Bridge of the current popup, or null when no popup is open. getActiveBridge prefers it, and
     * handleKeyDown and showDownloadedGameDialog use its nullness as a sign that a game is open.
     */
    public GameCenterBridge popupPresenter;
    /**
     * Callback for the older single-URI file chooser. onActivityResult uses it only when
     * filePathCallback is null, and clears it after delivering a value so the page gets exactly
     * one answer per request.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Callback for the API 21 multi-URI file chooser. When it is set, onActivityResult passes the
     * result to handleFileChooserResult, which delivers the value and clears the field.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public WebChromeClient chromeClient;
    public GameWebViewClient pageClient;
    public ProgressBar webProgress;
    /**
     * Shown by initView and hidden once the root page's progress reaches 100. AuthCallback also
     * hides it when sign-in starts and shows it again when sign-in finishes.
     */
    public View loadingOverlay;
    public FrameLayout webFrame;
    public String interstitialAdId;
    public String rewardAdId;
    /**
     * Time of the last back press that did not count as a double press. isDoubleClick compares
     * each new press against it.
     */
    public long lastBackTime;
    public boolean blockAds;
    public boolean blockReward;
    public boolean blockInterstitial;
    public boolean debugWebView;
    public FrameLayout popupFrame;
    public String language;
    public String channel;
    public String userId;
    /**
     * Maps the tag passed to openWebview to the popup WebView it opened. closeWebview looks a view
     * up by tag, and closeWebView searches in reverse by identity to tell the page which window
     * closed.
     */
    public ConcurrentHashMap<String, WebView> webViewMap = new ConcurrentHashMap<>();
    public ViewGroup loadingContainer;
    public ProgressBar loadingProgress;
    public TextView loadingText;
    public ImageView loadingIcon;
    public ViewGroup loadingView;
    public ImageView backButton;
    public ImageView pauseButton;
    public ImageView shareButton;
    /**
     * Toggled by the pause button: true means the popup is running and the button shows the pause
     * icon, false means it is paused and shows the play icon.
     */
    public boolean playing = true;
    public ViewGroup popupContainer;
    /**
     * Set by onPageFinished of whichever WebView uses the shared page client. reloadFromIntent
     * reads it to choose between jumping and reloading.
     */
    public boolean pageLoaded;
    /**
     * Replaced by loadRecommend's callback on a background thread. showRecommendOrExit exits
     * directly while it is null and otherwise offers the first item.
     */
    public RecommendModel recommendModel;
    //游戏中心开始的时间(毫秒级)
    public long startTime;
    //游戏开始的时间(毫秒级)
    public long gameStartTime;
    //onPause的时间(毫秒级)
    public long pauseTime;
    //游戏中心的无效时间(毫秒级)
    public long gameInvalidTime;
    //游戏过程中出现的无效时间(毫秒级)
    public long invalidTime;
    /**
     * Set from the page's close response or from the share dialog. While it is non-null, onResume
     * passes it to shortCutHelper on every resume.
     */
    public CloseRep.ShortCutData shortCutData;
    public AddShortCutHelper shortCutHelper;
    /**
     * Set when a game is started from the floating-window click. loadGameIcon uses it in place of
     * the stored active game when their ids match.
     */
    public GameItem currentGame;
    /**
     * Subscription of the latest download, unzip and load chain, stored by
     * LoadObserver.onSubscribe. handleBackPress disposes it when the popup closes, which stops the
     * later chain steps from running.
     */
    public Disposable disposable;
    /**
     * Filled by LoadRunnable with the active game keyed by its id string. Opening the same game
     * again replaces the earlier entry.
     */
    public Map<String, GameItem> gameItemMap = new HashMap<>();
    //游戏弹窗队列
    public List<GameItemDialog> dialogQueue = new ArrayList<>();

    /**
     * Deep-link reports queued by handleDeepLink until the next onPageFinished. At that point each
     * one is sent through webPresenter and the list is emptied.
     */
    public volatile List<ReportItemClientBehavior> pendingBehaviors = new ArrayList<>();

    /**
     * Non-null exactly while polling runs. startPolling does nothing when it is already set, and
     * both a tick with no task and onDestroyView cancel it and set it to null.
     */
    public Timer pollTimer;
    /**
     * True from the moment a game page load is issued until reportAndFinish or reportAndClosePopup
     * sends the game duration. The flag keeps the duration from being reported twice or before a
     * game has started.
     */
    public boolean durationStarted = false;
    /**
     * URL from the EXTRA_URL_JUMP extra, used once: either 1600 ms after a page finishes loading,
     * or immediately in reloadFromIntent when the root page is already loaded.
     */
    public String jumpUrl;

    public GameWebFragment() {
        this.handler = new Handler();
    }

    /**
     * Order matters: closeWebView runs while popupWebView still points at the view, so its
     * webViewMap lookup and page callback use the right id. The empty reason means the page
     * callback is still evaluated. Portrait orientation is then restored and the references
     * dropped.
     */
    private void closePopup() {
        closeWebView(this.popupWebView, "");
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.popupContainer.setVisibility(View.GONE);
        this.popupPresenter = null;
        this.popupWebView = null;
    }

    /**
     * Same as closePopup, except the caller's reason goes to closeWebView. Passing "no_call_js"
     * destroys the popup without calling the page's close callback.
     */
    private void closePopupWithReason(String reason) {
        closeWebView(this.popupWebView, reason);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.popupContainer.setVisibility(View.GONE);
        this.popupPresenter = null;
        this.popupWebView = null;
    }

    // 配置WebView的基本设置和客户端
    public final void configureWebView(WebView webView, boolean isRoot) {
        // The chrome and page clients are created on the first call and shared by every WebView
        // configured afterwards. Their callbacks therefore fire for the root page and for popups
        // alike and have to check which view they were given.
        WebViewUtils.configure(webView, isRoot, this.debugWebView);
        webView.setFocusableInTouchMode(true);

        // Debug模式下启用缓存绘制
        if (AppDebug.debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setAlwaysDrawnWithCacheEnabled(true);
        }

        if (this.chromeClient == null) this.chromeClient = new BrowserWebChromeClient();
        if (this.pageClient == null) {
            this.pageClient = new GameWebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    long finishTime = System.currentTimeMillis();
                    // Deep-link reports are held until a page has finished loading and are then
                    // sent through the root bridge. The list is cleared right after, so each
                    // report goes out once even when later pages finish.
                    for (ReportItemClientBehavior behavior : pendingBehaviors) {
                        LogUtil.logInfo(TAG, "深度链接,缓存上报");
                        webPresenter.reportData(behavior);
                    }
                    pendingBehaviors.clear();
                    if (view != null) {
                        // With more than one child in webFrame, every WebView child except the
                        // last child and the view that just finished is closed. For example, with
                        // children A, B, C and C finishing, A and B are closed. With a single
                        // child nothing is closed.
                        int childCount = webFrame.getChildCount();
                        //如果游戏页面
                        if (childCount > 1) {
                            for (int i = 0; i < childCount - 1; i++) {
                                View child = webFrame.getChildAt(i);
                                // 检查子视图是否是 WebView
                                if (child instanceof WebView) {
                                    if (child != view) {
                                        WebView childWebView = (WebView) child;
                                        closeWebView(childWebView, "");
                                    }
                                }
                            }
                        }
                    }
                    pageLoaded = true;
                    // jumpUrl is read and cleared before the delayed post, so a second
                    // page-finished event cannot load it again. It always loads into the root
                    // WebView, even when a popup triggered the event.
                    String pendingUrl = jumpUrl;
                    jumpUrl = null;
                    if (!TextUtils.isEmpty(pendingUrl)) {
                        rootWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rootWebView.loadUrl(pendingUrl);
                            }
                        }, 1600);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtil.logError("TAG_WEB_INTERRUPT", "onReceivedError调用,failingUrl为" + failingUrl);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                    // On API 21 and later this overload does the interception, and the string
                    // overload below only handles older versions, so exactly one of the two
                    // inspects each request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // The URL is decoded before prefix matching. The active game from
                        // ActiveGameStore decides which package directory serves game resources,
                        // regardless of which game the page requested.
                        String requestUrl = URLDecoder.decode(request.getUrl().toString());
                        ActiveGameStore store = ActiveGameStore.getInstance();
                        GameItem gameItem = store.loadActiveGame(getContext());
                        LogUtil.logInfo("TAG_WEB_INTERRUPT", "shouldInterceptRequest:" + JsonUtil.toJson(request));

                        // Debug configuration switches which game-center host counts as offline
                        // content served from the local cache.
                        boolean isTest = GameConfig.getInstance().isDebug();
                        String h5TestAddress = "http://10.0.2.237";
                        String h5ReleaseAddress = "https://h5-game.apps.example";

                        try {
                            //判断是否是游戏资源前缀
                            String gameResAddress = "https://res.webplay.example/";
                            String h5Address = isTest ? h5TestAddress : h5ReleaseAddress;
                            // Example trace for a resource URL "<resource
                            // prefix>42/js/main.js?v=3": the query is removed, "<host>/42/" is
                            // stripped to leave "js/main.js", the suffix is "js", and the file is
                            // read from <external cache>/game/<game name>/js/main.js as
                            // application/javascript.
                            if (requestUrl.startsWith(gameResAddress)) {

                                URL url = new URL(requestUrl);
                                // The query string is removed so it does not become part of the
                                // cache file path.
                                requestUrl = url.toString().replace("?" + url.getQuery(), "");

                                String[] split = requestUrl.split("\\.");
                                // The game-id segment is stripped from the path, but the directory
                                // is named after the game name, matching the folder that
                                // LoadRunnable and preloadRecommendData unzip into.
                                String gameName = gameItem.getName();
                                String gameId = gameItem.getGame_id().toString();
                                String gameCacheRelativePath = requestUrl.replace(url.getProtocol() + "://" + url.getHost() + "/" + gameId + "/", "");

                                // The suffix is the text after the last dot anywhere in the URL,
                                // so the URL's host dots alone are enough to enter this branch.
                                // The suffix decides the MIME type.
                                if (split.length > 1) {
                                    String suffix = split[split.length - 1];
                                    String gameCacheDir = getContext().getExternalCacheDir().getAbsolutePath() + "/game/" + gameName;
                                    String gameCachePath = gameCacheDir + "/" + gameCacheRelativePath;
                                    LogUtil.logInfo("TAG_WEB_INTERRUPT", "gameCachePath为:" + gameCachePath);
                                    // openCachedFile throws when the file is missing or resolves
                                    // outside the directory. The catch below turns that into the
                                    // default network load.
                                    FileInputStream resStream = openCachedFile(gameCacheDir, gameCacheRelativePath);
                                    String mimeType = getMimeType(suffix);
                                    WebResourceResponse response = new WebResourceResponse(mimeType, "utf-8", resStream);
                                    LogUtil.logInfo("TAG_WEB_INTERRUPT", "2,suffix为:" + suffix + ";mimeType为" + mimeType);
                                    return response;
                                }
                                //判断是否是游戏中心前缀
                            } else if (requestUrl.startsWith(h5Address)) {

                                URL url = new URL(requestUrl);
                                requestUrl = url.toString().replace("?" + url.getQuery(), "");

                                String[] split = requestUrl.split("\\.");
                                String gameCacheRelativePath = requestUrl.replace(h5Address + "/", "");

                                if (split.length > 1) {
                                    String suffix = split[split.length - 1];
                                    String gcCacheDir = getContext().getExternalCacheDir().getAbsolutePath() + "/gccenter/offline";
                                    String gcCachePath = gcCacheDir + "/" + gameCacheRelativePath;
                                    LogUtil.logInfo("TAG_WEB_INTERRUPT", "gcCachePath为:" + gcCachePath);
                                    FileInputStream resStream = openCachedFile(gcCacheDir, gameCacheRelativePath);
                                    String mimeType = getMimeType(suffix);
                                    WebResourceResponse response = new WebResourceResponse(mimeType, "utf-8", resStream);
                                    LogUtil.logInfo("TAG_WEB_INTERRUPT", "3,suffix为:" + suffix + ";mimeType为" + mimeType);
                                    return response;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WebResourceResponse response = super.shouldInterceptRequest(view, request);
                        LogUtil.logError("TAG_WEB_INTERRUPT", "没拦截成:" + requestUrl);
                        return response;

                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                }

                // 支持API低于21的版本
                @Override
                @Nullable
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // On older versions the relative path is the text after the first "<game
                    // name>/" in the URL. A URL without the game name makes the index lookup
                    // throw, which the catch turns into default handling.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        LogUtil.logInfo("TAG_WEB_INTERRUPT", "shouldInterceptRequest:" + url);
                        ActiveGameStore store = ActiveGameStore.getInstance();
                        GameItem gameItem = store.loadActiveGame(getContext());
                        try {
                            String[] split = url.split("\\.");
                            String gameName = gameItem.getName();
                            String gameCacheRelativePath = url.split(gameName + "/")[1];

                            if (split.length > 1) {
                                String suffix = split[split.length - 1];
                                String gameCacheDir = getContext().getExternalCacheDir().getAbsolutePath() + "/game/" + gameName;
                                String gameCachePath = gameCacheDir + "/" + gameCacheRelativePath;
                                LogUtil.logInfo("TAG_WEB_INTERRUPT", "gameCachePath为:" + gameCachePath);
                                FileInputStream resStream = openCachedFile(gameCacheDir, gameCacheRelativePath);
                                String mimeType = getMimeType(suffix);
                                WebResourceResponse response = new WebResourceResponse(mimeType, "utf-8", resStream);
                                LogUtil.logInfo("TAG_WEB_INTERRUPT", "1,suffix为:" + suffix);
                                return response;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WebResourceResponse response = super.shouldInterceptRequest(view, url);
                        LogUtil.logError("TAG_WEB_INTERRUPT", "没拦截成:" + url);
                        return response;


                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                }
            };
        }
        // Both shared clients are installed on every view passed in, so a popup and the root page
        // report progress and page events through the same objects.
        webView.setWebChromeClient(this.chromeClient);
        webView.setWebViewClient(this.pageClient);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 10000 is the request code used by openImageChooser. A chooser result with no callback
        // waiting is dropped, and this branch returns without offering the result to the sign-in
        // helpers.
        if (requestCode == 10000) {
            if (this.fileCallback != null || this.filePathCallback != null) {
                // Null when the chooser was cancelled or returned no intent, which tells the page
                // that nothing was picked.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (this.filePathCallback != null) {
                    this.handleFileChooserResult(requestCode, resultCode, intent);
                } else {
                    this.fileCallback.onReceiveValue(result);
                    this.fileCallback = null;
                }
            }
            return;
        }

        // Other request codes go first to the Facebook callback manager, then to the Google
        // helper. getGoogleAuth(null) can create a helper with no presenter if none exists yet and
        // a server client id is set. The helper is then dropped.
        if (this.facebookAuth != null && this.facebookAuth.callbackManager != null) {
            this.facebookAuth.callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
        GoogleSignInHelper googleAuth = this.getGoogleAuth(null);
        if (googleAuth != null) {
            googleAuth.onActivityResult(requestCode, resultCode, intent);
            this.googleAuth = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must provide every id that initView looks up, including the web
        // frame, popup frame and loading views.
        return inflater.inflate(R.layout.fragment_game_web, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // All download, silent download and unzip work and the task queue are stopped first, so no
        // callback later touches this destroyed view.
        DownloadMgr.INSTANCE.cancelAll();
        ZipMgr.INSTANCE.clearTasks();
        DownloadSlientMgr.INSTANCE.cancelAll();
        TaskQueue.INSTANCE.clear();

        FloatWindowController.INSTANCE.dismiss(getContext());

        // Stopping the poll timer here keeps its ticks from recreating the floating window after
        // the view is gone.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        // The web views are destroyed only inside the callback of the game-center duration report,
        // because that report travels through the root bridge, which needs the root WebView alive.
        reportGameCenterDuration(new WebViewUtils.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (webFrame != null) {
                    int childCount = webFrame.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = webFrame.getChildAt(i);
                        if (child instanceof WebView) {
                            // Closing each child with an empty reason evaluates the close callback
                            // on the root WebView, which is still alive at this point and is
                            // destroyed last.
                            closeWebView((WebView) child, "");
                        }
                    }
                }

                closeWebView(rootWebView, "");
                rootWebView = null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logWarn(TAG, "report,onPause调用");
        // onResume later adds the gap since this moment to both invalid-time counters, so time in
        // the background is left out of the reported durations.
        this.pauseTime = System.currentTimeMillis();
        if (this.rootWebView != null) this.rootWebView.onPause();
        if (this.popupWebView != null) this.popupWebView.onPause();
        // Pauses the other WebViews in webFrame as well. The popup is paused directly on the line
        // above.
        this.dispatchResumeState(false);


    }

    @Override
    public void onResume() {
        super.onResume();

        //增加无效时间
        if (this.pauseTime != 0L) {
            // Example: paused at 50000 ms and resumed at 58000 ms adds 8000 to invalidTime and
            // gameInvalidTime. Nothing is added before the first pause, while pauseTime is still
            // 0.
            long pausedMillis = System.currentTimeMillis() - this.pauseTime;
            LogUtil.logWarn(TAG, "report,onResume调用,增加无效时间:" + pausedMillis);
            this.invalidTime += pausedMillis;
            this.gameInvalidTime += pausedMillis;
        }

        if (this.shortCutData != null) {
            //快捷方式
            shortCutHelper.onResume(this.getActivity(), Long.parseLong(this.shortCutData.getGameId()), this.shortCutData.getName(), this.shortCutData.getIcon());
        }

        if (rootWebView != null) this.rootWebView.onResume();
        if (popupWebView != null) this.popupWebView.onResume();
        this.dispatchResumeState(true);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView builds the root WebView and loads the url field, which only readIntentExtras or
        // reloadFromIntent set. preloadRecommendData runs last and doesn't depend on the views.
        initState();
        this.initView(view);
        preloadRecommendData();
    }

    public final void preloadRecommendData() {
        // Background preloading runs only on Wi-Fi and returns without fetching otherwise.
        boolean wifiConnected = NetworkUtils.isWifiConnected();
        if (!wifiConnected) {
            LogUtil.logError(TAG, "非Wifi网络，预加载停止");
            return;
        }
        //预加载前三条数据
        RecommendRepository.fetchRecommendGames("0", 1, "0")
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseModel<RecommendModel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseModel<RecommendModel> value) {
                        RecommendModel data = value.data;
                        if (data == null){
                            LogUtil.logError(TAG, "服务端返回有错");
                            return;
                        }
                        List<GameItem> gameItems = data.getGameItems();
                        for (int i = 0; i < gameItems.size(); i++) {
                            // At most the first three items are processed: index 3 breaks the
                            // loop. For example, five items means only indexes 0, 1 and 2 are
                            // preloaded.
                            if (i > 2) {
                                LogUtil.logError(TAG, "大于3个，直接退出");
                                break;
                            }
                            GameItem item = gameItems.get(i);

                            String c = item.getC();
                            // The package URL is decrypted with the device id. An empty result
                            // skips the download for that item but not for the remaining ones.
                            String url = DecryptUtil.decryptUrl(c, DeviceUtils.getDeviceId(getContext()));

                            // A detached fragment or a missing external cache directory stops the
                            // whole loop, not only this item.
                            if (getContext() == null || getContext().getExternalCacheDir() == null) {
                                break;
                            }
                            String folderPath = getContext().getExternalCacheDir().getAbsolutePath() + "/game/" + item.getName();
                            String zipFilePath = folderPath + ".zip";
                            //1、判断是否已解压(已下载)
                            boolean needDownload = true;
                            boolean isUpdateBase64 = false;
                            boolean localExist = new File(folderPath).exists();
                            LogUtil.logInfo(TAG, "preloadRecommendData:" + item.getName() + ";fileUrl为:" + url);
                            // A package counts as current when its folder exists and the value
                            // stored under the game-id key equals the item's encrypted "c". A
                            // mismatch downloads again with overwrite set. LoadRunnable uses the
                            // same convention.
                            if (localExist) {
                                LogUtil.logInfo(TAG, "preloadRecommendData:" + item.getName() + ";离线包解压地址存在");
                                String localBase64 = SharedPrefsUtil.getString(getContext(), Base64Codec.withBase64Prefix(item.getGame_id() + ""), "");
                                String serverBase64 = item.getC();
                                if (localBase64.equals(serverBase64)) {
                                    needDownload = false;
                                    LogUtil.logInfo(TAG, "preloadRecommendData:" + item.getName() + ";base64一致");
                                } else {
                                    isUpdateBase64 = true;
                                    LogUtil.logInfo(TAG, "preloadRecommendData:" + item.getName() + ";base64不一致");
                                }
                            } else {
                                LogUtil.logInfo(TAG, "preloadRecommendData:" + item.getName() + "离线包解压地址不存在");
                            }
                            if (needDownload && !TextUtils.isEmpty(url)) {
                                LogUtil.logWarn(TAG, "preloadRecommendData:开始下载" + item.getName());
                                // The unzip is queued only when the silent download reports it has
                                // finished. An unzip error records nothing, so the next comparison
                                // still mismatches and the package is downloaded again.
                                DownloadSlientMgr.INSTANCE.addDownloadTask(url, zipFilePath, isUpdateBase64, new DownloadSlientMgr.ProgressListener() {
                                    @Override
                                    public void onProgress(float progress, boolean isFinished) {
                                        if (isFinished) {
                                            LogUtil.logInfo(TAG, "preloadRecommendData:" + item.getName() + "开始解压");
                                            ZipMgr.INSTANCE.enqueueUnZip(getContext(), item.getGame_id()+"", zipFilePath, folderPath, item.getGame_id()+"", new ZipMgr.UnZipListener() {
                                                @Override
                                                public void onError(Exception e) {

                                                }

                                                @Override
                                                public void onSuccess() {
                                                    // Uses the same key format that the comparison above
                                                    // and SaveKeyConsumer use, storing the encrypted
                                                    // value rather than the decrypted URL.
                                                    String key = Base64Codec.withBase64Prefix(item.getGame_id()+"");
                                                    LogUtil.logInfo(TAG, "11111,解压结束,key为"+ key+";value为:" + item.getC());
                                                    SharedPrefsUtil.putString(getContext(), key, item.getC());
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void applyConfig() {
        // Copies the current intent values into the GameConfig singleton, where code outside this
        // class reads them.
        GameConfig.getInstance().setAppId(this.appId);
        GameConfig.getInstance().setUserId(this.userId);
        GameConfig.getInstance().setLanguage(this.language);
        GameConfig.getInstance().setChannel(this.channel);
    }

    public final WebView openPopupWebView(@Nullable Message resultMsg, @Nullable WebViewOptions webViewOptions) {
        // The popup gets its own bridge and the shared clients, and it is exposed as "AGC" just
        // like the root page, so its page script talks to its own bridge.
        WebView popupWebView = newWebView(0, false);
        this.popupPresenter = createBridge(popupWebView);
        configureWebView(popupWebView, false);
        WebViewUtils.attachBridge(popupWebView, this.popupPresenter, "AGC");

        if (resultMsg != null) {
            // For a page-initiated window, the transport hands the new view back to WebView, which
            // then loads the window.open target into it. The message has to be sent before
            // onCreateWindow returns true.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
        }
        // Options are null for page-initiated windows. In that case no tag is stored and the
        // window's fullscreen flag is left as it was.
        if (webViewOptions != null) {
            try {
                popupWebView.setTag(webViewTagKey, webViewOptions);
                if (webViewOptions.fullscreen) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.popupWebView = popupWebView;
        // The view is attached on a later main-loop pass, but the field is set right away, so
        // callers such as LoadRunnable can start loading a URL before the view is in the frame.
        webFrame.post(() -> addWebViewToFrame(popupWebView));
        return popupWebView;
    }

    public void reloadFromIntent(Intent intent) {
        // Example: with the same URL and a loaded page, a pending jumpUrl is loaded; without one,
        // a URL containing "playGame" is reloaded and any other URL is left alone. A different
        // URL, or a page not yet loaded, loads the new URL.
        String previousUrl =  this.url;
        this.readIntentExtras(intent);
        if (this.url != null && this.rootWebView != null) {
            if (this.url.equals(previousUrl) && this.pageLoaded) {
                if (!TextUtils.isEmpty(this.jumpUrl)) {
                    String url = this.jumpUrl;
                    this.jumpUrl = null;
                    this.rootWebView.loadUrl(url);
                } else if (this.url.contains("playGame")) {
                    this.rootWebView.loadUrl(this.url);
                }
            } else {
                this.rootWebView.loadUrl(this.url);
            }
        }
        // Deep-link handling runs in every case, even when the root WebView is missing and nothing
        // was loaded.
        this.handleDeepLink(intent);
    }

    public void readIntentExtras(Intent intent) {
        // Defaults when an extra is absent: navBar false, tabBar true, debug off, blocking flags
        // off, appType the BUSINESS_APP ordinal, and a null URL and ids.
        this.url = intent.getStringExtra("EXTRA_URL");
        LogUtil.logInfo(TAG, "mUrl的值为" + this.url);
        this.jumpUrl = intent.getStringExtra("EXTRA_URL_JUMP");
        this.navBar = intent.getBooleanExtra("EXTRA_NAVBAR", false);
        this.tabBar = intent.getBooleanExtra("EXTRA_TABBAR", true);
        this.debugWebView = intent.getBooleanExtra("EXTRA_DEBUG_WEBVIEW", false);
        this.appId = intent.getStringExtra("EXTRA_APP_ID");
        this.appType = intent.getIntExtra("EXTRA_APP_TYPE", AppType.BUSINESS_APP.ordinal());
        this.googleServerClientId = intent.getStringExtra("EXTRA_GOOGLE_SERVER_CLIENT_ID");
        this.interstitialAdId = intent.getStringExtra("EXTRA_AD_INTERSTITIAL_ID");
        this.rewardAdId = intent.getStringExtra("EXTRA_AD_REWARD_ID");
        this.blockAds = intent.getBooleanExtra("EXTRA_BLOCK", false);
        this.interstitialAdId = intent.getStringExtra("EXTRA_AD_INTERSTITIAL_ID");
        this.rewardAdId = intent.getStringExtra("EXTRA_AD_REWARD_ID");
        this.blockAds = intent.getBooleanExtra("EXTRA_BLOCK", false);
        this.blockReward = intent.getBooleanExtra("EXTRA_BLOCKREWARD", false);
        this.blockInterstitial = intent.getBooleanExtra("EXTRA_BLOCKINTERSTITIAL", false);
        this.language = intent.getStringExtra("EXTRA_LANGUAGE");
        this.channel = intent.getStringExtra("EXTRA_CHANNEL");
        this.userId = intent.getStringExtra("EXTRA_USERID");
        applyConfig();
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = "100001";
        }
        // Resetting startTime makes the game-center duration count from the latest intent.
        this.startTime = System.currentTimeMillis();
    }

    public final void handleDeepLink(Intent intent) {
        // Only the flag matters. The game id is logged, and the queued "invite_shareurl" report
        // waits for the next onPageFinished.
        boolean isDeepLink = intent.getBooleanExtra("EXTRA_DEEPLINK", false);
        String gameId = intent.getStringExtra("EXTRA_GAMEID");
        if (isDeepLink) {
            LogUtil.logWarn(GameWebFragment.TAG, "来自深度链接，gameId为" + gameId);
            pendingBehaviors.add(new ReportItemClientBehavior("invite_shareurl"));
        } else {
            LogUtil.logWarn(GameWebFragment.TAG, "非深度链接");
        }
    }

    private void addWebViewToFrame(WebView webView) {
        // Focus moves to the newly added view so key events and input go to it.
        this.webFrame.addView(webView);
        webView.requestFocus();
    }

    public final boolean isDoubleClick() {
        // Example: a first press at 5000 ms records the time and shows the toast; a second press
        // at 5600 ms is 600 ms later, under 1000, and returns true. A true result doesn't update
        // lastBackTime.
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastBackTime < 1000L) {
            return true;
        } else {
            this.lastBackTime = currentTime;
            Toast.makeText(getContext(), R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void loginWithProvider(String provider, GameCenterBridge presenter) {
        // Only "google" and "facebook" are recognised. Any other provider string does nothing and
        // sends no callback to the page.
        if ("google".equals(provider)) {
            this.googleLogin(presenter);
            return;
        }
        if ("facebook".equals(provider)) {
            this.facebookLogin(presenter);
        }
    }

    public final void googleLogin(GameCenterBridge presenter) {
        GoogleSignInHelper helper = this.getGoogleAuth(presenter);
        if (helper != null) {
            helper.signIn();
        }
    }

    public final GoogleSignInHelper getGoogleAuth(GameCenterBridge presenter) {
        // Returns null when no server client id was supplied. An existing helper is reused,
        // keeping the presenter it was created with.
        if (this.googleAuth == null && !TextUtils.isEmpty(this.googleServerClientId)) {
            this.googleAuth = new GoogleSignInHelper(this.getActivity(), this.googleServerClientId, new GameWebFragment.AuthCallback("google", presenter, this.loadingOverlay));
        }
        return this.googleAuth;
    }

    public final void facebookLogin(GameCenterBridge presenter) {
        // A new Facebook helper is built on every call, and its AuthCallback reports to the
        // presenter that asked.
        this.facebookAuth = new FacebookAuth(this.getContext(), 360, 360, new GameWebFragment.AuthCallback("facebook", presenter, this.loadingOverlay));
        this.facebookAuth.login();
    }

    public final void showRecommendOrExit() {
        // With no recommendation loaded, back goes straight to handleExit.
        if (recommendModel == null) {
            this.handleExit();
            return;
        }

        new GameDetailDialog(getContext(), recommendModel.getGameItems().get(0), GameDetailDialog.TYPE_TWO, new GameDetailDialog.GameDetailListener() {
            // The game id is captured once when the listener is built, so the reports refer to the
            // game that was shown.
            public String gameId = String.valueOf(recommendModel.getGameItems().get(0).getGame_id());

            @Override
            public void onSecondaryClick() {
                // ReportItemGameOperate receives 1 when the dialog shows and 2 when the secondary
                // button is pressed.
                ReportItemGameOperate behavior = new ReportItemGameOperate(2, gameId);
                if (webPresenter != null) {
                    webPresenter.reportData(behavior);
                }

                // The current popup is closed with reason "play", which the page receives through
                // its close callback, before the bridge is asked to play the recommended item.
                reportAndClosePopup("play");

                GameItem item = recommendModel.getGameItems().get(0);

                webPresenter.clientPlayGame(item, new WebViewUtils.ResultCallback() {
                    @Override
                    public void onResult(String data) {

                    }
                });
            }

            @Override
            public void onPrimaryClick() {
                // The primary button goes through the page's close confirmation, like a back
                // press.
                handleBackFromJs();
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onShow() {
                ReportItemGameOperate behavior = new ReportItemGameOperate(1, gameId);
                if (webPresenter != null) {
                    webPresenter.reportData(behavior);
                }
            }
        }).show();
    }

    public final void handleCloseAction() {
        // Asks the active bridge's page whether to close. The reply is parsed as CloseRep JSON.
        // Unparseable or empty replies call handleExit, and actions other than "recommend_game",
        // "shortcut" and "close" do nothing.
        GameCenterBridge bridge = this.getActiveBridge();
        bridge.confirmCloseWebview(new WebViewUtils.ResultCallback() {
            @Override
            public void onResult(String data) {
                LogUtil.logInfo(TAG, "后退,js返回data为:" + data);

                CloseRep rep = JsonUtil.fromJson(data, CloseRep.class);
                if (rep == null) {
                    handleExit();
                } else {
                    String action = rep.getAction();
                    switch (action) {
                        case "recommend_game":
                            showRecommendOrExit();
                            break;
                        case "shortcut": {
                            boolean isShowDialog;
                            // The preference defaults to true, so the dialog is offered until
                            // something stores false.
                            isShowDialog = SharedPrefsUtil.getBoolean(getContext(), "SHORTCUT_ICON_DIALOG_SHOW", true);
                            LogUtil.logInfo(TAG, "sp弹窗是否显示:" + isShowDialog);

                            CloseRep.ShortCutData data2 = rep.getData();
                            shortCutData = data2;

                            //如果桌面上已存在，就不再弹窗，并且退出游戏
                            if (LaunchIconStore.getInstance().hasIcon(getContext(), data2.getGameId())) {
                                LogUtil.logInfo(TAG, "icon已经存在了");
                                handleExit();
                            } else {
                                if (isShowDialog) {
                                    if (rep.getData().isConfirm()) {
                                        LogUtil.logInfo(TAG, "开始弹窗");
                                        ShortcutDialog shortcutDialog = new ShortcutDialog(getActivity(), new ShortcutDialog.ShortcutListener() {
                                            @Override
                                            public void onConfirm() {
                                                //点击勾选，之后icon图进行下载
                                                shortCutHelper.loadGameIcon(getActivity(), Long.parseLong(shortCutData.getGameId()), shortCutData.getName(), shortCutData.getIcon());
                                            }

                                            @Override
                                            public void onClose() {
                                                // With no popup open, closing the dialog does
                                                // nothing. Otherwise fullscreen is cleared if the
                                                // popup requested it, then the game duration is
                                                // reported and the popup closed.
                                                if (popupWebView == null) {
                                                    return;
                                                }
                                                Object tag = popupWebView.getTag(webViewTagKey);
                                                boolean fullscreen = false;
                                                if (tag instanceof WebViewOptions) {
                                                    WebViewOptions webViewOptions;
                                                    webViewOptions = (WebViewOptions) tag;
                                                    try {
                                                        fullscreen = webViewOptions.fullscreen;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (fullscreen) {
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                                }
                                                reportAndFinish();
                                            }
                                        });
                                        shortcutDialog.showShortCut(data2);
                                        shortcutDialog.show();
                                    }

                                } else {
                                    LogUtil.logInfo(TAG, "勾选不再显示，就不处理了");
                                    handleExit();
                                }
                            }
                            break;
                        }
                        case "close":
                            handleExit();
                            break;
                        default:
                            break;
                    }
                }

            }
        });

    }

    public final void reportAndFinish() {
        // Closes the popup, not the activity: the game duration is reported once if a game was
        // started, then the popup is closed on the UI thread with an empty reason.
        if (getActivity() == null) {
            return;
        }
        if (durationStarted) {
            reportGameDuration();
            durationStarted = false;
            LogUtil.logInfo(TAG, "reportGame上报");
        } else {
            LogUtil.logError(TAG, "reportGame游戏状态有误，不上报");
        }
        getActivity().runOnUiThread(() -> {
            closePopup();
        });
    }

    public final void reportAndClosePopup(String reason) {
        // Same as reportAndFinish, but the caller's reason reaches the page's close callback, and
        // "no_call_js" skips that callback.
        if (getActivity() == null) {
            return;
        }
        if (durationStarted) {
            reportGameDuration();
            durationStarted = false;
            LogUtil.logInfo(TAG, "reportGame上报");
        } else {
            LogUtil.logError(TAG, "reportGame游戏状态有误，不上报");
        }
        getActivity().runOnUiThread(() -> {
            closePopupWithReason(reason);
        });
    }

    public final void handleExit() {
        // Three cases in order: a visible download loading screen is dismissed and the popup
        // closed; an open popup is handled by handleBackPress; otherwise the root page goes back
        // or the activity finishes.
        if (getActivity() == null || getContext() == null) {
            return;
        }
        if (loadingContainer.getVisibility() == View.VISIBLE) {
            dismissLoading();
            reportAndFinish();
            return;
        }
        boolean popupWindow = handleBackPress();
        if (!popupWindow) {
            goBackOrFinish();
        }
    }

    public final void goBackOrFinish() {
        // History is used only when the network is available. Offline, back finishes the activity
        // even when the root page could go back.
        if (rootWebView.canGoBack() && NetworkUtils2.isNetworkAvailable(getContext())) {
            rootWebView.goBack();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public final boolean handleBackPress() {

        if (this.popupWebView != null) {
            Object tag = popupWebView.getTag(webViewTagKey);

            boolean fullscreen = false;
            boolean confirmBack = false;
            if (tag instanceof WebViewOptions) {
                WebViewOptions webViewOptions;
                webViewOptions = (WebViewOptions) tag;
                try {
                    fullscreen = webViewOptions.fullscreen;
                    confirmBack = webViewOptions.confirmBack;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!confirmBack || this.isDoubleClick()) {
                reportAndFinish();
                if (fullscreen) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                if (this.disposable != null) {
                    this.disposable.dispose();
                }
                // The loading screen is hidden 120 ms later on the handler, after the popup closes
                // and the chain's disposal has taken effect.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 120);
            }
            return true;
        }
        return false;
    }

    public final GameCenterBridge getActiveBridge() {
        // The popup's bridge wins while one exists, so close confirmation asks the game page
        // rather than the game-center page.
        return this.popupPresenter == null ? this.webPresenter : this.popupPresenter;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Example: a pick of three items through ClipData with no data string gives three URIs. A
        // single data string replaces the clip list, and a cancelled pick delivers null. The
        // callback is cleared so it receives exactly one value.
        if (requestCode == 10000 && this.filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); ++i) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            this.filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
        }
    }

    public final void dispatchResumeState(boolean forceResume) {
        // true resumes and false pauses every WebView child of webFrame except the popup. The
        // popup is handled separately by onPause, onResume and the pause button.
        if (webFrame != null) {
            int childCount = webFrame.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = webFrame.getChildAt(i);
                if (child instanceof WebView && child != popupWebView) {
                    WebView popupChild = (WebView) child;
                    if (forceResume) {
                        popupChild.onResume();
                    } else {
                        popupChild.onPause();
                    }
                }
            }
        }

    }

    public final void closeWindow(WebView webView) {
        // Closing the root WebView finishes the activity. Closing the popup also drops its
        // references. Any other view is only destroyed, and the popup container's visibility and
        // the orientation are left unchanged.
        LogUtils.logDebugTag(TAG, "onCloseWindow: " + webView);
        this.closeWebView(webView, "");

        if (webView != this.rootWebView) {
            if (this.popupWebView == webView) {
                this.popupWebView = null;
                this.popupPresenter = null;
            }
        } else {
            getActivity().finish();
        }
    }

    public final WebView newWebView(int topMargin, boolean setWebViewClient) {
        // The view fills its parent, sits at the top and is pushed down by topMargin pixels. If
        // the WebView constructor throws, the error is printed and null is returned.
        WebView webView = null;
        try {
            webView = new WebView(this.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.TOP;
            params.topMargin = topMargin;
            webView.setLayoutParams(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return webView;
    }

    public final GameCenterBridge createBridge(WebView webView) {
        // Field values are passed at creation, so later changes to ad ids, flags or appId are not
        // seen by bridges that already exist.
        return new GameCenterBridge(this.getActivity(), this.popupFrame, webView, this.appId, this.interstitialAdId, this.rewardAdId, this.navBar, this.tabBar, this.appType, this.blockAds, this.blockReward, this.blockInterstitial, this);
    }

    public final void closeWebView(WebView webView, String reason) {
        if (this.webProgress != null) {
            this.webProgress.setVisibility(View.GONE);
        }
        if (webView != null) {
            // Reverse lookup by identity. An unregistered view keeps the empty id, and if a view
            // sits under several ids the last one iterated is used and only that entry is removed.
            String callbackId = "";
            for (Map.Entry<String, WebView> entry : this.webViewMap.entrySet()) {
                if (entry.getValue() == webView) {
                    callbackId = entry.getKey();
                }
            }
            if (!TextUtils.isEmpty(callbackId)) {
                this.webViewMap.remove(callbackId);
            }

            if (!reason.equals("no_call_js")) {
                try {
                    // Example: id "g1" and reason "play" produce
                    // GC.closeWebviewCallback("g1","play"), evaluated on the root page. Errors are
                    // printed so the view is still destroyed below.
                    String callbackScript = String.format("GC.closeWebviewCallback(\"%s\",\"%s\")", callbackId, reason);
                    LogUtil.logInfo(TAG, "script为" + callbackScript);
                    WebViewUtils.evaluateJs(rootWebView, callbackScript);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            WebViewUtils.destroy(webView);
        }
    }

    public final String getMimeType(String suffix) {
        String mimeType;
        // "js" and "json" are mapped explicitly. Every other suffix goes through MimeTypeMap,
        // which returns null for an extension it doesn't know.
        switch (suffix) {
            case "js":
                mimeType = "application/javascript";
                break;
            case "json":
                mimeType = "application/json";
                break;
            default:
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
                break;
        }
        return mimeType;
    }

    private static FileInputStream openCachedFile(String baseDir, String relativePath) throws IOException {
        // Both paths are canonicalised, and the target must lie strictly under the base. For
        // example, base /c/game/X and "../Y/a.js" resolve to /c/game/Y/a.js, which doesn't start
        // with "/c/game/X/", so FileNotFoundException is thrown. The base directory itself is
        // rejected as well.
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, relativePath).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new FileNotFoundException(relativePath);
        }
        return new FileInputStream(target);
    }

    public void initView(View view) {
        this.loadingView = view.findViewById(R.id.loading_back);
        this.loadingContainer = view.findViewById(R.id.loading_container);
        this.loadingProgress = view.findViewById(R.id.loading_progress);
        this.loadingText = view.findViewById(R.id.loading_text);
        this.loadingIcon = view.findViewById(R.id.loading_icon);
        // dismissLoading posts to the handler, so the loading container is hidden after this
        // method returns rather than immediately.
        this.dismissLoading();

        this.backButton = view.findViewById(R.id.back_button);
        this.shareButton = view.findViewById(R.id.share_button);
        this.pauseButton = view.findViewById(R.id.pause_button);
        popupContainer = view.findViewById(R.id.popup_container);
        popupContainer.setVisibility(View.GONE);

        // Created before any click or resume can reach shortCutHelper.
        shortCutHelper = new AddShortCutHelper(getActivity());

        if (AppDebug.debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        this.webProgress = view.findViewById(R.id.web_progress);
        this.loadingOverlay = view.findViewById(R.id.loading_overlay);
        this.webFrame = view.findViewById(R.id.web_frame);
        this.popupFrame = view.findViewById(R.id.popup_frame);

        // The overlay stays visible until the root page's progress reaches 100 in
        // onProgressChanged.
        this.loadingOverlay.setVisibility(View.VISIBLE);
        ViewGroup webViewContainer = view.findViewById(R.id.web_view_container);
        this.rootWebView = this.newWebView(0, true);
        this.webPresenter = createBridge(rootWebView);
        this.configureWebView(this.rootWebView, true);
        WebViewUtils.attachBridge(this.rootWebView, this.webPresenter, "AGC");
        // Added at index 0, so the root page sits beneath any other children of that container.
        webViewContainer.addView(rootWebView, 0);
        rootWebView.loadUrl(url);

        loadingContainer.setOnClickListener(new View.OnClickListener() {
            // An empty listener makes the loading container consume taps, so they don't reach the
            // page underneath while a package loads.
            @Override
            public void onClick(View v) {
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecommendOrExit();
            }
        });

        loadingView.setOnClickListener(new View.OnClickListener() {
            // Tapping the loading back area reports the tap for the active game, hides loading,
            // and closes the popup without calling the page's close callback.
            @Override
            public void onClick(View v) {
                GameItem activeGame = ActiveGameStore.getInstance().loadActiveGame(getContext());
                ReportItemBehavior behavior2 = new ReportItemBehavior("loadingpage_backdown_click", activeGame.getGame_id().toString());
                webPresenter.reportData(behavior2);

                dismissLoading();
                reportAndClosePopup("no_call_js");

            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            // Only the popup is paused or resumed. Without an open game the button does nothing
            // and the flag stays as it is.
            @Override
            public void onClick(View v) {
                if (popupWebView != null) {
                    if (playing) {
                        pauseButton.setImageResource(R.drawable.ic_game_play);
                        popupWebView.onPause();
                    } else {
                        pauseButton.setImageResource(R.drawable.ic_game_pause);
                        popupWebView.onResume();
                    }
                    playing = !playing;
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog is built from the stored active game; its icon, name and
                // description fill the dialog.
                GameItem activeGame = ActiveGameStore.getInstance().loadActiveGame(getContext());
                String bgIconPath = activeGame.getIcon_url();
                String gameName = activeGame.getName();
                String desc = activeGame.getGame_desc();
                new AdDialog(getContext(), new AdDialog.AdDialogListener() {
                    @Override
                    public void onDownload() {
                        // Choosing download in the dialog builds shortcut data from the active
                        // game, stores it for onResume and starts the icon download.
                        GameWebFragment.this.shortCutData= new CloseRep.ShortCutData();
                        GameWebFragment.this.shortCutData.setGameId(activeGame.getGame_id().toString());
                        GameWebFragment.this.shortCutData.setName(activeGame.getName());
                        GameWebFragment.this.shortCutData.setIcon(activeGame.getIcon_url());

                        shortCutHelper.loadGameIcon(getActivity(), Long.parseLong(GameWebFragment.this.shortCutData.getGameId()), GameWebFragment.this.shortCutData.getName(), GameWebFragment.this.shortCutData.getIcon());
                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the dialog builds a Firebase Dynamic Link for the active
                        // game's id and shares it as plain text through the system chooser.
                        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                        builder.setLink(Uri.parse("https://game.apps.example/opengame/" + activeGame.getGame_id().toString()));
                        builder.setDomainUriPrefix("https://share.links.example");
                        DynamicLink.AndroidParameters.Builder androidParameters = new DynamicLink.AndroidParameters.Builder("com.example.evtenor");
                        androidParameters.setMinimumVersion(10000008);
                        builder.setAndroidParameters(androidParameters.build());
                        String uriString = builder.buildDynamicLink().getUri().toString();

                        // The built link is URL-decoded before sharing, so the text contains
                        // readable nested parameters.
                        String decodedString = URLDecoder.decode(uriString);
                        //分享
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, decodedString);
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    }
                }, bgIconPath, gameName, desc).show();

            }
        });

        // Deep-link handling also runs at view creation with the activity's launch intent, not
        // only in reloadFromIntent.
        this.handleDeepLink(getActivity().getIntent());

        // Resets the loading bar and text to 0 and loads the active game's icon, ahead of any
        // download.
        showGameLoading(0);


    }

    public boolean isWebViewVisible() {
        // True only when the root WebView exists and is VISIBLE; GONE or INVISIBLE give false.
        return rootWebView != null && rootWebView.getVisibility() == View.VISIBLE ? true : false;
    }

    public final void handleBackFromJs() {
        // Follows the same decision tree as handleCloseAction, but every closing path goes through
        // reportAndFinish, so it closes the popup and never backs out of the root page or finishes
        // the activity.
        GameCenterBridge bridge = this.getActiveBridge();
        bridge.confirmCloseWebview(new WebViewUtils.ResultCallback() {
            @Override
            public void onResult(String data) {
                LogUtil.logInfo(TAG, "后退,js返回data为:" + data);

                CloseRep rep = JsonUtil.fromJson(data, CloseRep.class);
                if (rep == null) {
                    reportAndFinish();

                } else {
                    String action = rep.getAction();
                    switch (action) {
                        case "recommend_game":
                            showRecommendOrExit();
                            break;
                        case "shortcut": {
                            boolean isShowDialog;
                            isShowDialog = SharedPrefsUtil.getBoolean(getContext(), "SHORTCUT_ICON_DIALOG_SHOW", true);
                            LogUtil.logInfo(TAG, "sp弹窗是否显示:" + isShowDialog);

                            CloseRep.ShortCutData data2 = rep.getData();
                            shortCutData = data2;

                            //如果桌面上已存在，就不再弹窗，并且退出游戏
                            if (LaunchIconStore.getInstance().hasIcon(getContext(), data2.getGameId())) {
                                LogUtil.logInfo(TAG, "icon已经存在了");
                                reportAndFinish();
                            } else {
                                if (isShowDialog) {
                                    if (rep.getData().isConfirm()) {
                                        LogUtil.logInfo(TAG, "开始弹窗");
                                        ShortcutDialog shortcutDialog = new ShortcutDialog(getActivity(), new ShortcutDialog.ShortcutListener() {
                                            @Override
                                            public void onConfirm() {
                                                //点击勾选，之后icon图进行下载
                                                shortCutHelper.loadGameIcon(getActivity(), Long.parseLong(shortCutData.getGameId()), shortCutData.getName(), shortCutData.getIcon());
                                            }

                                            @Override
                                            public void onClose() {
                                                if (popupWebView == null) {
                                                    return;
                                                }
                                                Object tag = popupWebView.getTag(webViewTagKey);
                                                boolean fullscreen = false;
                                                if (tag instanceof WebViewOptions) {
                                                    WebViewOptions webViewOptions;
                                                    webViewOptions = (WebViewOptions) tag;
                                                    try {
                                                        fullscreen = webViewOptions.fullscreen;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (fullscreen) {
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                                }
                                                reportAndFinish();
                                            }
                                        });
                                        shortcutDialog.showShortCut(data2);
                                        shortcutDialog.show();
                                    }

                                } else {
                                    LogUtil.logInfo(TAG, "勾选不再显示，就不处理了");
                                    reportAndFinish();
                                }
                            }
                            break;
                        }
                        case "close":
                            reportAndFinish();
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    public final void loadRecommend(String lastId) {
        // Sends the id of the current first recommendation, or 0 when none is loaded; for example,
        // a first item with id 7 sends "7". A response replaces the model even when its data is
        // null, and errors keep the old model.
        long recommendGameId = recommendModel != null && recommendModel.getGameItems().size() > 0 ? recommendModel.getGameItems().get(0).getGame_id().intValue() : 0L;
        RecommendRepository.fetchRecommendGames(lastId, 0, recommendGameId + "").
                subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseModel<RecommendModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseModel<RecommendModel> value) {
                        recommendModel = value.data;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void startPolling() {

        if (pollTimer != null) {
            return;
        }

        pollTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // Each tick moves to the UI thread and does nothing once the activity is gone or
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // While a game is open, only the floating window is removed and the
                            // timer keeps running.
                            if (popupWebView != null) {
                                LogUtil.logInfo(TAG, "FloatView不在前台显示");
                                FloatWindowController.INSTANCE.removeFloatView(getContext());
                                return;
                            }

                            TaskQueue.TaskEntry entry = TaskQueue.INSTANCE.getCurrentTask();
                            // With no queued task, silent downloads resume, the floating window
                            // goes away and polling stops. With a task, silent downloads pause and
                            // the window shows the task; tapping it starts the game and closes
                            // every queued game dialog.
                            if (entry == null) {
                                DownloadSlientMgr.INSTANCE.resumeAll();
                                FloatWindowController.INSTANCE.removeFloatView(getContext());

                                if (pollTimer != null) {
                                    pollTimer.cancel();
                                    pollTimer = null;
                                }
                            } else {
                                LogUtil.logInfo(TAG, "轮询,gameTask为" + entry.getTask());
                                DownloadSlientMgr.INSTANCE.pauseAll();
                                FloatWindowController.INSTANCE.show(getContext());
                                FloatWindowController.INSTANCE.bindTask(entry.getTask(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        currentGame = entry.getTask().getGameItem();
                                        webPresenter.clientPlayGame(entry.getTask().getGameItem(), new WebViewUtils.ResultCallback() {
                                            @Override
                                            public void onResult(String data) {
                                                for (GameItemDialog dialog : dialogQueue) {
                                                    dialog.dismiss();
                                                }
                                                dialogQueue.clear();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }


            }
        };

        // The first tick runs at once, then every 300 ms on the timer's own thread.
        pollTimer.schedule(task, 0, 300L);
    }

    public final void showDownloadedGameDialog(GameItem gameItem) {
        if (getContext() == null) {
            LogUtil.logError(TAG, "context为空");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Dialogs appear only while no game is open and no loading screen shows. Example:
                // three packages finish; the first dialog shows and the others wait. Confirm
                // removes the head and shows the next one, while cancel plays that game and clears
                // the queue.
                if (popupPresenter == null && loadingContainer.getVisibility() == View.GONE) {
                    GameItemDialog gameDialog = new GameItemDialog(getContext(), gameItem, new GameItemDialog.OperationListener() {
                        @Override
                        public void onConfirm() {
                            // Assumes the dialog being closed is the head of the queue, which
                            // holds while dialogs are shown one at a time from the front.
                            dialogQueue.remove(0);
                            if (dialogQueue.size() > 0) {
                                dialogQueue.get(0).show();
                            }
                        }

                        @Override
                        public void onCancel() {
                            dialogQueue.remove(0);
                            webPresenter.clientPlayGame(gameItem, new WebViewUtils.ResultCallback() {
                                @Override
                                public void onResult(String data) {
                                    for (GameItemDialog queued : dialogQueue) {
                                        queued.dismiss();
                                    }
                                    dialogQueue.clear();
                                }
                            });
                            ReportItemBehavior behavior = new ReportItemBehavior("pop_backdownover_play", gameItem.getGame_id().toString());
                            webPresenter.reportData(behavior);
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onShow() {
                            ReportItemBehavior behavior = new ReportItemBehavior("pop_backdownover_show", gameItem.getGame_id().toString());
                            webPresenter.reportData(behavior);
                        }
                    });
                    // Only an empty queue shows the dialog at once; later dialogs wait their turn.
                    if (dialogQueue.size() <= 0) {
                        gameDialog.show();
                    }
                    dialogQueue.add(gameDialog);
                }
            }
        });
    }

    public final void showGameLoading(double progress) {

        String s = String.format("showGameLoading调用,progress为%s", progress);
        LogUtil.logInfo(TAG, s);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActiveGameStore store = ActiveGameStore.getInstance();
                GameItem gameItem = store.loadActiveGame(getContext());
                int percent = (int) (progress * 100.0);
                loadingProgress.setProgress(percent);
                Context context = getContext();
                if (context == null) {
                    return;
                }
                String text = context.getString(R.string.loading_progress, "" + percent);
                loadingText.setText(text);
                ((RequestBuilder) Glide.with(context).load(gameItem.getIcon_url()).centerCrop()).into(loadingIcon);
            }
        });
    }

    public final void showUnzipLoading() {
        // Switches only the text to the unzip message and leaves the progress bar where it was.
        LogUtil.logInfo(TAG, "showUnzipLoading调用");
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingText.setText(R.string.unzipping);
            }
        });
    }

    public final void dismissLoading() {
        // Posted to the handler, so a VISIBLE set directly before this runnable executes is
        // overridden.
        LogUtil.logInfo(TAG, "dismissLoading调用");
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingProgress.clearAnimation();
                loadingContainer.setVisibility(View.GONE);
            }
        });

    }

    public final void reportGameCenterDuration(WebViewUtils.ResultCallback callback) {
        // Example: startTime 10000, now 70000 and gameInvalidTime 15000 report 45000 ms. The
        // callback runs once the bridge answers.
        LogUtil.logInfo(TAG, "report,游戏中心无效时间为" + gameInvalidTime);
        //游戏中心使用时长
        long duration = System.currentTimeMillis() - startTime - gameInvalidTime;
        ReportItemDuration behavior = new ReportItemDuration(duration);
        LogUtil.logInfo(TAG, "report,上报游戏中心使用时长," + duration);
        webPresenter.reportDataWithCallback(behavior, callback);
    }

    public final void reportGameDuration() {
        // A game that never started leaves gameStartTime at 0 and reports nothing. Example: start
        // 100000, now 160000 and invalidTime 20000 report 40000 ms for the active game.
        if (gameStartTime == 0L) {
            LogUtil.logError(TAG, "reportGameDuration异常情况，mStartTimeGame为0");
            return;
        }
        LogUtil.logInfo(TAG, "report,游戏无效时间为" + invalidTime);
        ActiveGameStore store = ActiveGameStore.getInstance();
        GameItem gameItem = store.loadActiveGame(getContext());

        long timeMillis = System.currentTimeMillis() - gameStartTime - invalidTime;
        ReportItemTime behavior2 = new ReportItemTime("game", gameItem.getGame_id().toString(), timeMillis);
        LogUtil.logInfo(TAG, "report,上报游戏使用时长," + timeMillis);
        webPresenter.reportData(behavior2);
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Acts on ACTION_DOWN only, and only while the root WebView exists.
        if (this.rootWebView != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                String url = rootWebView.getUrl();
                // With a game open and no loading screen, back offers the recommendation or exits.
                // Otherwise back asks the page through handleCloseAction. Either way the key is
                // consumed.
                if (loadingContainer.getVisibility() == View.GONE && popupPresenter != null) {
                    this.showRecommendOrExit();
                } else if (url.contains("turntable")) {
                    this.handleCloseAction();
                } else {
                    this.handleCloseAction();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                // The menu key calls the page's open_menu function on the root WebView.
                this.rootWebView.loadUrl("javascript:open_menu()");
                return true;
            }
        }

        // Returning false passes the key on to the caller.
        return false;
    }

    @Override
    public void openWebview(String url, String userData, WebViewOptions options) {
        // While the game is still downloading or unzipping, the loading screen and icon are shown
        // and the request ends there. It is not retried; the running chain opens the game later.
        if (DownloadMgr.INSTANCE.isGameInQueue(options.gid+"")){
            LogUtil.logWarn(TAG, "openWebview,还在下载任务队列中" + options.gid);
            loadingContainer.setVisibility(View.VISIBLE);
            loadGameIcon(options.gid+"");
            return;
        }

        if (ZipMgr.INSTANCE.hasTaskForGame(options.gid+"")){
            LogUtil.logWarn(TAG, "openWebview,还在解压任务队列中" + options.gid);
            loadingContainer.setVisibility(View.VISIBLE);
            loadGameIcon(options.gid+"");
            return;
        }

        // Posted to the handler so the launch runs as a separate main-loop message after the
        // bridge call returns.
        this.handler.post(new GameWebFragment.LoadRunnable(this, options, url, userData));
    }

    public final void loadGameIcon(String  gameId) {
        RequestManager builder;
        ActiveGameStore store = ActiveGameStore.getInstance();
        GameItem gameItem = store.loadActiveGame(getContext());
        // Prefers currentGame when its id matches, so a game started from the floating window
        // shows its own icon rather than the stored active game's.
        if (currentGame != null && gameId.equals(currentGame.getGame_id().toString())){
            builder = Glide.with(getContext());
            gameItem = currentGame;
        } else {
            builder = Glide.with(getContext());
        }
        ((RequestBuilder) builder.load(gameItem.getIcon_url()).centerCrop()).into(loadingIcon);

    }

    @Override
    public void thirdOAuth(String type, GameCenterBridge bridge) {
        // Posted to the handler so sign-in starts outside the bridge call that requested it.
        this.handler.post(() -> loginWithProvider(type, bridge));
    }

    @Override
    public void closeWebview(WebView sender, String callbackId) {
        WebView webView = sender;
        // An empty callback id closes the sending view. Otherwise the id selects a registered
        // popup, and unknown ids and null senders are ignored.
        if (TextUtils.isEmpty(callbackId)) {
            if (webView == null) return;
        } else {
            webView = this.webViewMap.get(callbackId);
            if (webView == null) return;
        }
        this.closeWindow(webView);
    }

    @Override
    public void initState() {

        int statusBarColor = Color.WHITE;
        // Sets the status bar to white through WindowUtil, passing 0 and 9216 as given.
        WindowUtil.setStatusBarColor(getContext(), getActivity().getWindow(), statusBarColor, 0,
                9216);
    }

    /**
     * Chrome client shared by every configured WebView: it routes file choosers to an image
     * picker, drives the top progress bar, shows alerts as dialogs and turns page-initiated
     * windows into popups.
     */
    public class BrowserWebChromeClient extends WebChromeClient {
        public BrowserWebChromeClient() {
        }

        @Override
        @Keep
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView that the app will deliver the chosen files later
            // through the stored callback.
            GameWebFragment.this.filePathCallback = filePathCallback;
            this.openImageChooser();
            return true;
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> fileCallback) {
            GameWebFragment.this.fileCallback = fileCallback;
            this.openImageChooser();
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> fileCallback, String acceptType) {
            GameWebFragment.this.fileCallback = fileCallback;
            this.openImageChooser();
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> fileCallback, String acceptType, String capture) {
            GameWebFragment.this.fileCallback = fileCallback;
            this.openImageChooser();
        }

        public final void openImageChooser() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Request code 10000 is what onActivityResult matches to deliver the picked images.
            GameWebFragment.this.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (GameWebFragment.this.webProgress == null) {
                return;
            }
            // Below 100 the progress bar shows the value. At 100 both the bar and the initial
            // overlay are hidden.
            if (newProgress < 100) {
                GameWebFragment.this.webProgress.setProgress(newProgress);
                GameWebFragment.this.webProgress.setVisibility(View.VISIBLE);
            } else {
                GameWebFragment.this.webProgress.setVisibility(View.GONE);
                GameWebFragment.this.loadingOverlay.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is non-cancelable and confirms the JsResult on OK, so the page's alert
            // call returns only after the user dismisses it.
            Dialog dialog = DialogUtils.show(view.getContext(), message, null, android.R.string.ok, (dialog1, which) -> {
                        dialog1.dismiss();
                        result.confirm();
                    }
            );
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Every page-initiated window becomes the popup. Returning true tells WebView that the
            // window was created and handed over through resultMsg.
            WebView webView2 = GameWebFragment.this.openPopupWebView(resultMsg, null);
            LogUtils.logDebugTag(TAG, "onCreateWindow: " + view + " - " + webView2);
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Script-initiated window closes take the same path as bridge closes, so closing the
            // root page finishes the activity.
            GameWebFragment.this.closeWindow(window);
        }
    }

    /**
     * Opens a game in the popup web view, either from its online URL or from a downloaded offline
     * package.
     */
    public static class LoadRunnable implements Runnable {
        /**
         * The fragment whose fields each chain step reads and updates; none of the steps hold
         * their own view references.
         */
        public final GameWebFragment fragment;
        /**
         * Carries gid, the encrypted package data "c", the orientation and the fullscreen flag
         * used throughout the launch.
         */
        public final WebViewOptions options;
        public final String url;
        /**
         * The tag under which the popup is registered in webViewMap; it is also the callback id
         * the page later receives.
         */
        public final String tag;

        public LoadRunnable(GameWebFragment fragment, WebViewOptions options, String url, String tag) {
            this.fragment = fragment;
            this.options = options;
            this.url = url;
            this.tag = tag;
        }

        @Override
        public void run() {

            // The click is reported only for games that carry package data and a non-zero gid.
            if (!TextUtils.isEmpty(options.c) && options.gid != 0) {
                ReportItemBehavior reportItem = new ReportItemBehavior("click", options.gid + "");
                this.fragment.webPresenter.reportData(reportItem);
            }

            // Offline, only a toast appears and nothing opens, although the click has already been
            // reported.
            if (!NetworkUtils2.isNetworkConnected(this.fragment.getContext())) {
                ToastUtils.showShort(StringRes.network_error);
            } else {
                // Everything below needs the activity for orientation and popup; without it nothing
                // opens.
                if (this.fragment.getActivity() == null) {
                    return;
                }

                // gameStartTime is what reportGameDuration later measures from.
                this.fragment.gameStartTime = System.currentTimeMillis();
                // Timers are reset before each launch so durations do not carry over from a previous
                // game.
                this.fragment.invalidTime = 0L;
                // Values other than landscape and portrait leave the current orientation
                // unchanged.
                int orientation = options.orientation;
                if (orientation == WebViewOptions.ORIENTATION_LANDSCAPE) {
                    this.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == WebViewOptions.ORIENTATION_PORTRAIT) {
                    this.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                // The item comes from the stored active game, not from options, so gid in the
                // reports and the item id used for paths can come from different sources.
                GameItem item = ActiveGameStore.getInstance().loadActiveGame(this.fragment.getContext());
                // The active game is cached by id; the chain steps later compare against the stored
                // active game again.
                this.fragment.gameItemMap.put(item.getGame_id().toString(), item);
                // Passing options stores them as the popup's tag and applies the fullscreen flag.
                this.fragment.openPopupWebView(null, options);
                if (this.fragment.popupWebView != null) {
                    // Recommendations and polling start only after a popup exists.
                    this.fragment.loadRecommend(item.getGame_id().toString());
                    this.fragment.startPolling();
                    String data = options.c;

                    // No package data means an online game: the given URL is loaded directly.
                    if (TextUtils.isEmpty(data)) {
                        LogUtil.logError(TAG, "1.离线包地址为空");
                        // The container is shown before the URL loads, so the game page appears as
                        // soon as it renders.
                        this.fragment.popupContainer.setVisibility(View.VISIBLE);
                        this.fragment.popupWebView.loadUrl(this.url);
                    } else {
                        String uid = DeviceUtils.getDeviceId(this.fragment.getContext());
                        // Package data is decrypted with the device id; an empty result aborts the
                        // launch after a message.
                        String base64UrlData = DecryptUtil.decryptUrl(data, uid);
                        if (TextUtils.isEmpty(base64UrlData)) {
                            LogUtil.logError(TAG, "解密操作出问题");
                            ToastUtils.showShort(StringRes.decrypt_error);
                            return;
                        }

                        this.fragment.popupContainer.setVisibility(View.VISIBLE);
                        LogUtil.logInfo(TAG, "1.离线包地址为:" + base64UrlData);
                        String gameName = item.getName();
                        // The package is stored under the external cache directory; without one the
                        // launch stops silently.
                        if (null == this.fragment.getContext().getExternalCacheDir()) {
                            return;
                        }

                        String rootPath = this.fragment.getContext().getExternalCacheDir().getAbsolutePath();
                        // Directory is named after the game name, and the zip sits beside it as the
                        // same path plus .zip.
                        String unzipDirPath = rootPath + "/game/" + gameName;
                        LogUtil.logInfo(TAG, "离线包解压地址为:" + unzipDirPath);
                        // Download again when the package is missing or its stored data no longer matches.
                        boolean hasDownLoaded = true;
                        boolean overwrite = false;
                        File file = new File(unzipDirPath);
                        if (file.exists()) {
                            LogUtil.logInfo(TAG, "2.离线包解压地址存在");
                            String existed = SharedPrefsUtil.getString(this.fragment.getContext(), Base64Codec.withBase64Prefix(item.getGame_id().toString()), "");
                            // The stored value is compared against the encrypted data, the same value
                            // SaveKeyConsumer writes after a successful unzip.
                            if (existed.equals(data)) {
                                LogUtil.logInfo(TAG, "2.1.base64一致");
                                hasDownLoaded = false;
                            } else {
                                LogUtil.logInfo(TAG, "11111,不一致,existed为:" + existed + ";base64UrlData为" + data);
                                LogUtil.logInfo(TAG, "2.2.base64不一致");
                                hasDownLoaded = true;
                                // A mismatch means a different package: it is downloaded again and the
                                // existing zip is overwritten.
                                overwrite = true;
                            }
                        } else {
                            LogUtil.logInfo(TAG, "2.离线包解压地址不存在");
                        }
                        // Example: folder <cache>/game/Foo gives the zip <cache>/game/Foo.zip next
                        // to it.
                        String zip = unzipDirPath + ".zip";
                        if (hasDownLoaded) {
                            // Background downloads are paused so this package does not compete with
                            // them.
                            DownloadSlientMgr.INSTANCE.pauseAll();
                            // Both the loading back area and the progress container become
                            // visible, so the player can leave during the download.
                            this.fragment.loadingView.setVisibility(View.VISIBLE);
                            LogUtil.logError(TAG, "3.需要下载");
                            this.fragment.loadingContainer.setVisibility(View.VISIBLE);
                            // Download and unzip run off the main thread; the consistency check and
                            // page load run on the main thread after the switch.
                            Observable.just("").observeOn(Schedulers.io())
                                    .doOnNext(new DownloadConsumer(this, item, base64UrlData, zip, overwrite))
                                    .flatMap(new UnzipFunction(this, item, zip, unzipDirPath))
                                    .doOnNext(new SaveKeyConsumer(this, item, data))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new ConsistencyConsumer(this, item))
                                    .subscribe(new LoadObserver(this));
                        } else {
                            ZipMgr zipMgr = ZipMgr.INSTANCE;
                            // A previous unzip may have been interrupted, so an incomplete one is
                            // redone before loading.
                            if (!zipMgr.isUnzipped(this.fragment.getContext(), zip)) {
                                LogUtil.logError(TAG, "解压不完全");
                                // The redo passes an empty gid and no listener, and the page load
                                // below follows right after.
                                zipMgr.doUnZip(this.fragment.getContext(), item.getGame_id().toString(), zip, unzipDirPath, "", null);
                            }

                            this.fragment.loadingView.setVisibility(View.GONE);
                            LogUtil.logInfo(TAG, "3.不需要下载");
                            // The offline page is addressed under the resource prefix with the
                            // game id, which shouldInterceptRequest maps onto the unpacked folder.
                            // For example, id 42 loads ".../42/index.html".
                            String loadUrl = "https://res.webplay.example/" + item.getGame_id().toString() + "/index.html";
                            LogUtil.logInfo(TAG, "加载地址为:" + loadUrl);
                            this.fragment.popupWebView.loadUrl(loadUrl);
                            // The start report and durationStarted are set here because this path
                            // loads at once, with no chain.
                            this.fragment.webPresenter.reportData(new ReportItemBehavior("start", options.gid + ""));
                            this.fragment.durationStarted = true;
                        }
                    }

                    if (!TextUtils.isEmpty(this.tag)) {
                        // The web view is registered under the tag only when a tag is given; the same
                        // view is reused for each launch.
                        this.fragment.webViewMap.put(this.tag, this.fragment.popupWebView);
                    }
                }
            }
        }

        /**
         * First step of the chain, on a background scheduler: reports the click-to-download, downloads the
         * package and reports its duration.
         */
        public static class DownloadConsumer implements Consumer<String> {
            public final LoadRunnable loadRunnable;
            public final GameItem item;
            public final String downloadUrl;
            public final String zipPath;
            public final boolean overwrite;

            /**
             * The URL passed in is the decrypted package address, not the encrypted options data.
             */
            public DownloadConsumer(LoadRunnable loadRunnable, GameItem x, String url, String zip, boolean overwriteBool) {
                this.loadRunnable = loadRunnable;
                this.item = x;
                this.downloadUrl = url;
                this.zipPath = zip;
                this.overwrite = overwriteBool;
            }

            @Override
            public void accept(String value) {
                // The "clickdown" report goes out before the download starts, on the io thread.
                ReportItemBehavior reportItemBehavior = new ReportItemBehavior("clickdown", this.loadRunnable.options.gid + "");
                this.loadRunnable.fragment.webPresenter.reportData(reportItemBehavior);
                // Wall-clock start; the elapsed milliseconds after the blocking call become the "down"
                // time report, e.g. 1500 to 4000 gives 2500.
                long downloadStart = System.currentTimeMillis();
                LogUtil.logInfo(TAG, "下载开始");
                // Blocks until the download callback signals completion; a failed download throws here and
                // ends the chain with its error.
                Observable.create(new DownloadSubscribe(this)).blockingFirst();
                ReportItemBehavior reportItemBehavior1 = new ReportItemBehavior("down", this.loadRunnable.options.gid + "");
                this.loadRunnable.fragment.webPresenter.reportData(reportItemBehavior1);
                LogUtil.logInfo(TAG, "下载结束,gameid为:" + this.loadRunnable.options.gid);
                long endTime = System.currentTimeMillis() - downloadStart;
                ReportItemTime reportItemTime = new ReportItemTime("down", this.loadRunnable.options.gid + "", endTime);
                LogUtil.logInfo(TAG, "下载结束上报");
                this.loadRunnable.fragment.webPresenter.reportData(reportItemTime);
                // Switches the loading view to the unzip state before the next step starts unpacking.
                this.loadRunnable.fragment.showUnzipLoading();
            }

            /**
             * Shows the loading view at 0 progress, then queues the download with the callback that will
             * complete this emitter.
             */
            public static class DownloadSubscribe implements ObservableOnSubscribe<Object> {
               public final DownloadConsumer downloadConsumer;

               public DownloadSubscribe(DownloadConsumer downloadConsumer) {
                  this.downloadConsumer = downloadConsumer;
               }

               @Override
               public void subscribe(ObservableEmitter<Object> emitter) {
                  downloadConsumer.loadRunnable.fragment.showGameLoading(0.0D);
                  // overwrite tells the download manager to replace an existing zip when the
                  // stored data mismatched.
                  DownloadMgr.INSTANCE.addDownloadTask(this.downloadConsumer.item, this.downloadConsumer.downloadUrl, this.downloadConsumer.zipPath, this.downloadConsumer.overwrite, new DownloadCallback(this, emitter));
               }

                /**
                 * Forwards download progress to the loading view and completes the stream once the download
                 * reports it is finished.
                 */
                public static class DownloadCallback implements DownloadMgr.DownloadListener {
                   public final DownloadSubscribe downloadSubscribe;
                   public final ObservableEmitter emitter;

                   public DownloadCallback(DownloadSubscribe downloadSubscribe, ObservableEmitter emitter) {
                      this.downloadSubscribe = downloadSubscribe;
                      this.emitter = emitter;
                   }

                   @Override
                   public void onError(Exception e) {
                      // tryOnError doesn't throw when the stream is already disposed, for example
                      // after the popup has been closed.
                      this.emitter.tryOnError(e);
                   }

                   @Override
                   public void onMalformedUrl(String url) {
                      // A bad package URL becomes a MalformedURLException error, so LoadObserver
                      // hides loading and shows the network-error toast.
                      this.emitter.tryOnError(new MalformedURLException(url));
                   }

                   @Override
                   public void onProgress(float progress, boolean finish) {
                      // Progress is ignored once the host activity is gone or finishing; in that case the stream
                      // is not completed here either.
                      if (downloadSubscribe.downloadConsumer.loadRunnable.fragment.getActivity() != null
                              && !downloadSubscribe.downloadConsumer.loadRunnable.fragment.getActivity().isFinishing()) {
                         downloadSubscribe.downloadConsumer.loadRunnable.fragment.showGameLoading(progress);
                         LogUtil.logInfo(TAG, "下载进度为" + progress + "是否完成:" + finish);
                         // Completion is signalled only on the progress call that carries finish, so the waiting
                         // step resumes exactly then.
                         if (finish) {
                            this.emitter.onNext("");
                            this.emitter.onComplete();
                         }
                      } else {
                         LogUtil.logInfo(TAG, "页面已经销毁，结束");
                      }

                   }
                }
            }
        }

        /**
         * flatMap step: ignores its input and switches to an observable that completes when unzipping
         * finishes.
         */
        public static class UnzipFunction implements Function<String, ObservableSource<String>> {
           public final LoadRunnable loadRunnable;
           public final GameItem item;
           public final String zipPath;
           public final String unzipDir;

           public UnzipFunction(LoadRunnable loadRunnable, GameItem x, String zip, String unzipDirPath) {
              this.loadRunnable = loadRunnable;
              this.item = x;
              this.zipPath = zip;
              this.unzipDir = unzipDirPath;
           }

           @Override
           public ObservableSource<String> apply(String value) {
              // Each call builds a new observable. Only one empty item flows through the chain, so
              // exactly one unzip runs per launch.
              return Observable.create(new UnzipSubscribe(this));
           }

            /**
             * Starts the unzip when subscribed; the emitter is completed from the listener callback, not here.
             */
            public static class UnzipSubscribe implements ObservableOnSubscribe<String> {
               public final UnzipFunction unzipFunction;

               public UnzipSubscribe(UnzipFunction unzipFunction) {
                  this.unzipFunction = unzipFunction;
               }

               @Override
               public void subscribe(ObservableEmitter<String> emitter) {
                  LogUtil.logInfo(TAG, "解压开始");
                  // Uses the game id and gid as strings; the zip path and target directory come from the
                  // function that created this.
                  ZipMgr.INSTANCE.enqueueUnZip(this.unzipFunction.loadRunnable.fragment.getContext(), this.unzipFunction.item.getGame_id().toString(), this.unzipFunction.zipPath, this.unzipFunction.unzipDir, this.unzipFunction.loadRunnable.options.gid + "", new UnzipCallback(this, emitter));
               }

                /**
                 * Bridges the unzip listener into the stream: success emits one empty item and completes, letting
                 * the next step run.
                 */
                public static class UnzipCallback implements ZipMgr.UnZipListener {
                   public final ObservableEmitter emitter;

                   public UnzipCallback(UnzipSubscribe unzipSubscribe, ObservableEmitter emitter) {
                      this.emitter = emitter;
                   }

                   @Override
                   public void onError(Exception e) {
                      // An unzip failure ends the chain before SaveKeyConsumer, so no key is
                      // stored and the next launch downloads again.
                      this.emitter.tryOnError(e);
                   }

                   @Override
                   public void onSuccess() {
                      LogUtil.logInfo(TAG, "解压回调结束");
                      this.emitter.onNext("");
                      this.emitter.onComplete();
                   }
                }
            }
        }

        /**
         * Records the package data that was installed, keyed by game id, so a later launch can skip the
         * download when it matches.
         */
        public static class SaveKeyConsumer implements Consumer<String> {
           public final LoadRunnable loadRunnable;
           public final GameItem item;
           public final String base64Data;

           public SaveKeyConsumer(LoadRunnable loadRunnable, GameItem x, String base64) {
              this.loadRunnable = loadRunnable;
              this.item = x;
              this.base64Data = base64;
           }

           @Override
           public void accept(String value) {
              // Same key format that the launch code reads back when deciding whether to download again.
              String key = Base64Codec.withBase64Prefix(this.item.getGame_id().toString());
              LogUtil.logInfo(TAG, "解压结束,key为" + key + ";value为:" + this.base64Data);
              // Stores the encrypted options data, which the launch comparison matches against
              // options.c.
              SharedPrefsUtil.putString(this.loadRunnable.fragment.getContext(), key, this.base64Data);
              // Shows the game dialog only when no popup presenter exists and the loading container is
              // already hidden.
              if (this.loadRunnable.fragment.popupPresenter == null && this.loadRunnable.fragment.loadingContainer.getVisibility() == View.GONE) {
                 // showDownloadedGameDialog posts its work to the handler.
                 this.loadRunnable.fragment.showDownloadedGameDialog(this.item);
              }

           }
        }

        /**
         * Last step, run on the main thread: dismisses loading and opens the unpacked game, but only if
         * the popup web view still exists.
         */
        public static class ConsistencyConsumer implements Consumer<String> {
           public final LoadRunnable loadRunnable;
           public final GameItem item;

           public ConsistencyConsumer(LoadRunnable loadRunnable, GameItem x) {
              this.loadRunnable = loadRunnable;
              this.item = x;
           }

           @Override
           public void accept(String value) {
              // Connectivity is only logged and doesn't decide whether the game loads.
              boolean netWork = NetworkUtils2.isNetworkConnected(this.loadRunnable.fragment.getContext());
              LogUtil.logInfo(TAG, "netWork\u4e3a:" + netWork);
              // Built from the game id alone, e.g. id 42 gives .../42/index.html; the value passed down
              // the chain is ignored.
              String loadUrl = "https://res.webplay.example/" + this.item.getGame_id().toString() + "/index.html";
              LogUtil.logInfo(TAG, "加载地址为:" + loadUrl);
              // Loading is dismissed even when the consistency check below fails, so the spinner never
              // stays up.
              loadRunnable.fragment.dismissLoading();
              if (loadRunnable.fragment.popupWebView != null) {
                 // Only load when the active game is still the one this download was started for.
                 if (ActiveGameStore.getInstance().loadActiveGame(this.loadRunnable.fragment.getContext()).getGame_id().toString().equals(this.item.getGame_id().toString())) {
                    LogUtil.logInfo(TAG, "打开游戏一致性校验，成功");
                    this.loadRunnable.fragment.popupWebView.loadUrl(loadUrl);
                    // Duration tracking and the "start" report happen only once the page load has actually
                    // been issued.
                    this.loadRunnable.fragment.durationStarted = true;
                    this.loadRunnable.fragment.webPresenter.reportData(new ReportItemBehavior("start", this.loadRunnable.options.gid + ""));
                 } else {
                    LogUtil.logWarn(TAG, "打开游戏一致性校验，失败");
                 }
              }

           }
        }

        /**
         * Terminal subscriber of the download, unzip and load chain; it logs completion, and on an error
         * also takes the loading screen down and tells the user, since results are acted on in the
         * earlier steps.
         */
        public static class LoadObserver implements Observer<String> {
           public final LoadRunnable loadRunnable;

           public LoadObserver(LoadRunnable loadRunnable) {
              this.loadRunnable = loadRunnable;
           }

           @Override
           public void onComplete() {
              // Completion is only logged; the steps before have already loaded the game.
              LogUtil.logError(TAG, "onComplete");
           }

           @Override
           public void onError(Throwable e) {
              LogUtil.logError(TAG, "onError:" + e.getMessage());
              e.printStackTrace();
              // Every failure type gets the same response, including decrypt-free unzip errors:
              // loading hidden and the network-error toast shown.
              loadRunnable.fragment.dismissLoading();
              ToastUtils.showShort(StringRes.network_error);
           }

           @Override
           public void onNext(String value) {
           }

           /**
            * Hands the subscription to the fragment so the chain can be disposed from there.
            */
           @Override
           public void onSubscribe(Disposable disposable) {
              loadRunnable.fragment.disposable = disposable;
           }
        }
    }

    /**
     * Sign-in listener shared by the Google and Facebook helpers. It turns their events into a
     * single sendOAuthCallback call on the presenter that asked, tagged with the provider name.
     */
    public static class AuthCallback implements SignInCallback {
        public final String provider;
        public final GameCenterBridge presenter;
        public final View loadingView;

        public AuthCallback(String provider, GameCenterBridge presenter, View loadingView) {
            this.provider = provider;
            this.presenter = presenter;
            this.loadingView = loadingView;
        }

        @Override
        public void onStart() {
            // The overlay is hidden while the sign-in flow runs its own UI and shown again in
            // onFinish.
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCancel() {
            // A cancel reports failure with the code 30032.
            this.notifyError(String.valueOf(30032));
        }

        @Override
        public void onError(Exception e) {
            // An ApiException reports "30030." plus its status code, so status 12501 gives
            // "30030.12501". Any other exception reports 30031.
            String message = e instanceof ApiException ? "30030." + ((ApiException) e).getStatusCode() : String.valueOf(30031);
            this.notifyError(message);
        }

        @Override
        public void onUserInfo(SignInUser user) {
            if (user != null) {
                // A non-null user reports success with email and display name and no reason. A
                // null user reports 30031.
                this.notifyResult(true, user.getEmail(), user.getDisplayName(), null);
            } else {
                this.notifyError(String.valueOf(30031));
            }
        }

        @Override
        public void onSuccess(Object response) {
            this.notifyError(String.valueOf(30031));
        }

        public final void notifyError(String reason) {
            this.notifyResult(false, null, null, reason);
        }

        public final void notifyResult(boolean success, String email, String name, String reason) {
            // Without a presenter the result is dropped, so the page never hears back.
            if (this.presenter != null) {
                this.presenter.sendOAuthCallback(this.provider, success, email, name, reason);
            }

        }
    }
}
