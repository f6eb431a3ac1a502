package app.webbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * What the game pages' WebViews share: their settings, the JavaScript bridge, calls into the page,
 * and links that leave the page (app downloads).
 */
public final class WebViewUtils {

    public interface ResultCallback {
        void onResult(String result);
    }

    public static String getTag() {
        return "GameWebView";
    }

    // A root page may open pop-up windows; debug lets the page be inspected.
    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebView webView, boolean isRoot, boolean debug) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(isRoot);
        settings.setSupportMultipleWindows(isRoot);
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    @SuppressLint("JavascriptInterface")
    public static void attachBridge(WebView webView, Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    public static void evaluateJs(WebView webView, String script) {
        evaluateJsWithCallback(webView, script, null);
    }

    public static void evaluateJsWithCallback(WebView webView, String script, ResultCallback callback) {
        if (webView == null) {
            return;
        }
        webView.post(() -> webView.evaluateJavascript(script, callback == null ? null : callback::onResult));
    }

    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    // Links to an app store page download an app rather than show a page.
    public static boolean isDownloadUrl(String url) {
        return url.startsWith("market://") || url.contains("play.google.com/store/apps");
    }

    public static boolean isRedirectUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static void downloadApk(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
