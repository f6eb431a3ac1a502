/*
 * Shows a WebView screen whose top-bar title comes from the launching intent and whose page is a
 * bundled local HTML asset. initData calls initSetting, which reads the "title" and "url" extras,
 * wires the back arrow, applies WebView settings, installs the URL and Chrome clients plus a
 * JavaScript bridge, and loads the page last. Link taps are loaded back into the same WebView by
 * WebViewUrlClient.
 */
package com.game.center.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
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

import kotlin.jvm.internal.Intrinsics;

public final class WebViewTestActivity extends BaseActivity<NullViewModel, WebViewBaseBinding> {
    /**
     * Filled on demand by _$_findCachedViewById and emptied by _$_clearFindViewByIdCache, keyed by
     * view id.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap();

    /**
     * Empty until initSetting copies the "title" extra into it.
     */
    public String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initStatusBar() {
        // The helper only collects settings and init() applies them, so init() must stay the last
        // call; dark font keeps status-bar icons readable on the white bar.
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarView(R.id.status_bar_view);
        statusBarHelper.statusBarColor(R.color.white);
        statusBarHelper.statusBarDarkFont(true);
        statusBarHelper.init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initSetting();
    }

    public final void initSetting() {
        String tv = getIntent().getStringExtra("title");
        // Both extras are required: if either is absent the Intrinsics check throws and the screen
        // fails during initData.
        Intrinsics.checkNotNull(tv);
        Intrinsics.checkNotNullExpressionValue(tv, "intent.getStringExtra(\"title\")!!");
        this.title = tv;
        String url = getIntent().getStringExtra("url");
        Intrinsics.checkNotNull(url);
        Intrinsics.checkNotNullExpressionValue(url, "intent.getStringExtra(\"url\")!!");
        getV().topBarBinding.tvTitle.setText(this.title);
        getV().topBarBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackClick(WebViewTestActivity.this, view);
            }
        });
        WebSettings webSetting = getV().webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSetting, "v.webView.getSettings()");
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Wide viewport plus overview mode zoom the page out to fit the screen width, while pinch
        // zoom stays available without on-screen zoom buttons.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // http resources load inside https pages.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        getV().webView.setLayerType(View.LAYER_TYPE_NONE, null);
        getV().webView.setWebViewClient(new WebViewUrlClient());
        getV().webView.setWebChromeClient(new WebViewChromeClient());
        // Page scripts reach JsBridge through a global object named register_js, and only its
        // methods marked @JavascriptInterface are callable.
        getV().webView.addJavascriptInterface(new JsBridge(), "register_js");
        // Loading comes after every setting, client and bridge above is in place, so the first
        // page already uses them.
        getV().webView.loadUrl("file:///android_asset/Test.html");
    }

    /**
     * Goes through onBackPressed rather than finish, so any back handling in the activity
     * hierarchy still runs.
     */
    public static final void onBackClick(WebViewTestActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    public static final class WebViewUrlClient extends WebViewClient {
        /**
         * Loads every requested URL into this same view and returns true to claim it, so links
         * never hand off to another app.
         */
        @Override
        // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            view.loadUrl(url);
            return true;
        }
    }

    public static final class WebViewChromeClient extends WebChromeClient {
    }

    /**
     * register is invoked from page JavaScript on a WebView background thread rather than the main
     * thread; a null argument fails the parameter check.
     */
    public static final class JsBridge {

        @SuppressLint({"JavascriptInterface"})
        @JavascriptInterface
        public final void register(String userInfo) {
            Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this.findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            // A missing view is not cached, so later calls retry findViewById.
            if (found == null) {
                return null;
            }
            map.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }
}
