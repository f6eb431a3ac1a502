package com.syvitia.android.gamecenter.web;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.android.base.net.model.GameItem;
import com.syvitia.android.gamecenter.manager.DownloadSlientMgr;
import com.syvitia.android.gamecenter.manager.ZipMgr;
import com.syvitia.android.gamecenter.web.model.ReportItemBehavior;
import com.syvitia.android.gamecenter.web.model.WebViewOptions;

import i.d.a.a.v;

import app.game.codec.Base64Codec;
import app.game.storage.ActiveGameStore;
import app.gamecenter.util2.DecryptUtil;
import app.gamecenter.util2.DeviceUtils;
import app.gamecenter.util2.LogUtil;
import app.gamecenter.util2.SharedPrefsUtil;
import app.gamecenter.base.resources.values.StringRes;
import app.device.NetworkUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

/**
 * Opens a game in the popup web view, either from its online URL or from a downloaded offline
 * package.
 */
public class GameWebFragment$LoadRunnable implements Runnable {
    public final GameWebFragment fragment;
    public final WebViewOptions options;
    public final String url;
    public final String tag;

    public GameWebFragment$LoadRunnable(GameWebFragment fragment, WebViewOptions options, String url, String tag) {
        this.fragment = fragment;
        this.options = options;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public void run() {

        // The click is reported only for games that carry package data and a non-zero gid.
        if (!TextUtils.isEmpty(options.urlData) && options.gid != 0) {
            ReportItemBehavior reportItem = new ReportItemBehavior("click", options.gid + "");
            GameWebFragment.getWebPresenter(this.fragment).reportBehavior(reportItem);
        }

        if (!NetworkUtils2.isConnected(this.fragment.getContext())) {
            v.p(StringRes.network_error);
        } else {
            // Everything below needs the activity for orientation and popup; without it nothing
            // opens.
            if (this.fragment.getActivity() == null) {
                return;
            }

            GameWebFragment.setGameStartTime(this.fragment, System.currentTimeMillis());
            // Timers are reset before each launch so durations do not carry over from a previous
            // game.
            GameWebFragment.setInvalidTime(this.fragment, 0L);
            int orientation = options.orientation;
            if (orientation == WebViewOptions.ORIENTATION_LANDSCAPE) {
                this.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == WebViewOptions.ORIENTATION_PORTRAIT) {
                this.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            GameItem item = ActiveGameStore.getInstance().loadActiveGame(this.fragment.getContext());
            // The active game is cached by id; the chain steps later compare against the stored
            // active game again.
            GameWebFragment.getGameItemsMap(this.fragment).put(item.getGame_id().toString(), item);
            GameWebFragment.openPopupWindow(this.fragment, null, options);
            if (GameWebFragment.getPopupWebView(this.fragment) != null) {
                GameWebFragment.invokeLoadRecommend(this.fragment, item.getGame_id().toString());
                GameWebFragment.invokeStartPolling(this.fragment);
                String data = options.urlData;

                // No package data means an online game: the given URL is loaded directly.
                if (TextUtils.isEmpty(data)) {
                    LogUtil.logError(GameWebFragment.getTag2(), "1.离线包地址为空");
                    GameWebFragment.getPopupContainer(this.fragment).setVisibility(View.VISIBLE);
                    GameWebFragment.getPopupWebView(this.fragment).loadUrl(this.url);
                } else {
                    String uid = DeviceUtils.getDeviceId(this.fragment.getContext());
                    // Package data is decrypted with the device id; an empty result aborts the
                    // launch after a message.
                    String base64UrlData = DecryptUtil.decryptUrl(data, uid);
                    if (TextUtils.isEmpty(base64UrlData)) {
                        LogUtil.logError(GameWebFragment.getTag2(), "解密操作出问题");
                        v.o(StringRes.decrypt_error);
                        return;
                    }

                    GameWebFragment.getPopupContainer(this.fragment).setVisibility(View.VISIBLE);
                    LogUtil.logInfo(GameWebFragment.getTag2(), "1.离线包地址为:" + base64UrlData);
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
                    LogUtil.logInfo(GameWebFragment.getTag2(), "离线包解压地址为:" + unzipDirPath);
                    // Download again when the package is missing or its stored data no longer matches.
                    boolean hasDownLoaded = true;
                    boolean overwrite = false;
                    File file = new File(unzipDirPath);
                    if (file.exists()) {
                        LogUtil.logInfo(GameWebFragment.getTag2(), "2.离线包解压地址存在");
                        String existed = SharedPrefsUtil.getString(this.fragment.getContext(), Base64Codec.withBase64Prefix(item.getGame_id().toString()), "");
                        // The stored value is compared against the encrypted data, the same value
                        // SaveKeyConsumer writes after a successful unzip.
                        if (existed.equals(data)) {
                            LogUtil.logInfo(GameWebFragment.getTag2(), "2.1.base64一致");
                            hasDownLoaded = false;
                        } else {
                            LogUtil.logInfo(GameWebFragment.getTag2(), "11111,不一致,existed为:" + existed + ";base64UrlData为" + data);
                            LogUtil.logInfo(GameWebFragment.getTag2(), "2.2.base64不一致");
                            hasDownLoaded = true;
                            // A mismatch means a different package: it is downloaded again and the
                            // existing zip is overwritten.
                            overwrite = true;
                        }
                    } else {
                        LogUtil.logInfo(GameWebFragment.getTag2(), "2.离线包解压地址不存在");
                    }
                    String zip = unzipDirPath + ".zip";
                    if (hasDownLoaded) {
                        // Background downloads are paused so this package does not compete with
                        // them.
                        DownloadSlientMgr.INSTANCE.pauseAll();
                        GameWebFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
                        LogUtil.logError(GameWebFragment.getTag2(), "3.需要下载");
                        GameWebFragment.getLoadingContainer(this.fragment).setVisibility(View.VISIBLE);
                        // Download and unzip run off the main thread; the consistency check and
                        // page load run on the main thread after the switch.
                        Observable.m("").n(j.a.u.a.a())
                                .f(new GameWebFragment$LoadRunnable$DownloadConsumer(this, item, base64UrlData, zip, overwrite))
                                .h(new GameWebFragment$LoadRunnable$UnzipFunction(this, item, zip, unzipDirPath))
                                .f(new GameWebFragment$LoadRunnable$SaveKeyConsumer(this, item, data))
                                .n(AndroidSchedulers.mainThread())
                                .f(new GameWebFragment$LoadRunnable$ConsistencyConsumer(this, item))
                                .a(new GameWebFragment$LoadRunnable$LoadObserver(this));
                    } else {
                        ZipMgr zipMgr = ZipMgr.INSTANCE;
                        // A previous unzip may have been interrupted, so an incomplete one is
                        // redone before loading.
                        if (!zipMgr.isUnzipped(this.fragment.getContext(), zip)) {
                            LogUtil.logError(GameWebFragment.getTag2(), "解压不完全");
                            zipMgr.doUnZip(this.fragment.getContext(), item.getGame_id().toString(), zip, unzipDirPath, "", null);
                        }

                        GameWebFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
                        LogUtil.logInfo(GameWebFragment.getTag2(), "3.不需要下载");
                        String loadUrl = "https://res.webplay.example/" + item.getGame_id().toString() + "/index.html";
                        LogUtil.logInfo(GameWebFragment.getTag2(), "加载地址为:" + loadUrl);
                        GameWebFragment.getPopupWebView(this.fragment).loadUrl(loadUrl);
                        GameWebFragment.getWebPresenter(this.fragment).reportBehavior(new ReportItemBehavior("start", options.gid + ""));
                        GameWebFragment.setDurationStarted(this.fragment, true);
                    }
                }

                if (!TextUtils.isEmpty(this.tag)) {
                    // The web view is registered under the tag only when a tag is given; the same
                    // view is reused for each launch.
                    GameWebFragment.getWebViewMap(this.fragment).put(this.tag, GameWebFragment.getPopupWebView(this.fragment));
                }
            }
        }
    }
}
