/*
 * Displays one web page under an optional title bar. The page is launched through
 * Companion.launch, which passes title and url extras. initData calls initSetting, which reads the
 * extras, shows the top bar only for a non-empty title, configures the WebView and loads the url.
 * PageClient keeps every followed link inside the same WebView. initStatusBar gives the screen a
 * white status bar with dark icons.
 */
package com.game.center.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylerix.android.evtenor.R;
import com.game.center.ui.base.BaseActivity;
import com.game.center.ui.base.NullViewModel;

import app.evtenor.databinding.WebViewBaseBinding;
import com.gyf.immersionbar.ImmersionBar;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebViewActivity extends BaseActivity<NullViewModel, WebViewBaseBinding> {
    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Both default to empty and are replaced from the intent extras in initSetting; a missing
     * extra leaves the empty string.
     */
    public String title = "";
    public String url = "";

    public static final class Companion {
        public Companion() {
        }

        public final void launch(Context context, String title, String url) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Adds no overrides, so the WebView gets WebChromeClient's default behaviour.
     */
    public static final class ChromeClient extends WebChromeClient {
    }

    public static final class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    }

    /**
     * The top bar's back arrow delegates to onBackPressed, so it does whatever the back key does
     * on this screen.
     */
    public static final void onBackClick(WebViewActivity webViewActivity, View view) {
        webViewActivity.onBackPressed();
    }

    public final void initSetting() {
        String titleExtra = getIntent().getStringExtra("title");
        String url = "";
        if (titleExtra == null) {
            titleExtra = "";
        }
        this.title = titleExtra;
        String urlExtra = getIntent().getStringExtra("url");
        if (urlExtra != null) {
            url = urlExtra;
        }
        this.url = url;
        getV().topBarBinding.tvTitle.setText(this.title);
        getV().topBarBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebViewActivity.onBackClick(WebViewActivity.this, view);
            }
        });
        // An empty title, including a missing extra, hides the whole top bar along with its back
        // arrow.
        if (TextUtils.isEmpty(this.title)) {
            getV().topBarBinding.getRoot().setVisibility(View.GONE);
        } else {
            getV().topBarBinding.getRoot().setVisibility(View.VISIBLE);
        }
        WebSettings settings = getV().webView.getSettings();
        // JavaScript and DOM storage are on for the loaded pages. File access is off, and mixed
        // content is never allowed, so http subresources on an https page are blocked.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Overview mode with a wide viewport fits wide pages to the screen. Pinch zoom works while
        // the on-screen zoom buttons stay hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        getV().webView.setLayerType(View.LAYER_TYPE_NONE, null);
        getV().webView.setWebViewClient(new PageClient());
        getV().webView.setWebChromeClient(new ChromeClient());
        // A missing url extra still results in loadUrl being called with an empty string.
        getV().webView.loadUrl(this.url);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view != null || (findViewById = findViewById(viewId)) == null) {
            return view;
        }
        map.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(Bundle bundle) {
        initSetting();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        // ImmersionBar sizes the status_bar_view placeholder to the status bar height. None of
        // these settings take effect until init is called.
        statusBar.statusBarView(R.id.status_bar_view);
        statusBar.statusBarColor(R.color.white);
        statusBar.statusBarDarkFont(true);
        statusBar.init();
    }
}
