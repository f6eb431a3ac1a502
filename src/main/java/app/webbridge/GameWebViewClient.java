/*
 * Intercepts every navigation in a WebView. APK and download links go to WebViewUtils.downloadApk
 * at most once per URL, redirect URLs are reloaded with extra headers, and all other links are
 * swallowed. When a load fails while the device is offline, the page is replaced with a localized
 * network-error message.
 */
package app.webbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.device.LogUtils;
import app.device.NetworkUtils2;
import app.gamecenter.resources.StringRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameWebViewClient extends WebViewClient {

    /**
     * Created on the first download and never cleared, so a URL already handed over is ignored for
     * the rest of this client's lifetime.
     */
    public List<String> apkUrls;
    /**
     * Starts empty; these headers are sent only when a redirect URL is reloaded.
     */
    public Map<String, String> extraHeaders = new HashMap<>();

    @Override
    public void onLoadResource(WebView view, String url) {
        if (view == null) {
            return;
        }

        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }

        super.onPageFinished(view, url);

        WebSettings settings = view.getSettings();
        // Network images are unblocked once a page finishes, whatever the setting was during the
        // load.
        settings.setBlockNetworkImage(false);

        // 处理下载
        if (url.toLowerCase().endsWith(".apk") || WebViewUtils.isDownloadUrl(url)) {
            handleApkUrl(view.getContext(), url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view == null) {
            return;
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
        // Errors that occur while a connection exists keep the default error page.
        if (!NetworkUtils2.isNetworkConnected(view.getContext())) {
            view.loadDataWithBaseURL("", view.getContext().getString(StringRes.networkError), "text/html", "UTF-8", "");
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url) || view == null) {
            return true;
        }
        // Trimmed and lowercased before the suffix test, so " file.APK " counts as an APK link.
        url = url.trim();
        if (url.toLowerCase().endsWith(".apk")) {
            handleApkUrl(view.getContext(), url);
            return true;
        }

        if (WebViewUtils.isDownloadUrl(url)) {
            handleApkUrl(view.getContext(), url);
            return true;
        }

        if (WebViewUtils.isRedirectUrl(url)) {
            view.loadUrl(url, extraHeaders);
            LogUtils.logDebugTag("BrowserWebViewClient", "redect: " + url);
        }

        return true;
    }

    /**
     * Matches the exact string by linear scan, so URLs that differ only in case or query are
     * treated as new.
     */
    public final void handleApkUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // each url is handed to the downloader only once
        boolean isNew = true;
        if (apkUrls != null) {
            int count = apkUrls.size();
            for (int i = 0; i < count; i++) {
                if (apkUrls.get(i).equals(url)) {
                    isNew = false;
                    break;
                }
            }
        } else {
            apkUrls = new ArrayList<>();
        }
        if (isNew) {
            apkUrls.add(url);
            WebViewUtils.downloadApk(context, url);
        }
    }


}
