/*
 * Host hooks that the bridge calls to open or close a web view and to begin third-party sign-in.
 */
package app.webbridge;

import android.webkit.WebView;

import com.syvitia.android.gamecenter.web.model.WebViewOptions;

public interface WebViewCallback {

    void openWebview(String url, String options, WebViewOptions params);

    void closeWebview(WebView webView, String json);

    void thirdOAuth(String name, GameCenterBridge bridge);

    void initState();
}
