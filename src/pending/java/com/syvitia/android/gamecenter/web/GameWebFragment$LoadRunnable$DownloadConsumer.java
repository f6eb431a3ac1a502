package com.syvitia.android.gamecenter.web;

import com.cylerix.android.base.net.model.GameItem;
import com.syvitia.android.gamecenter.web.model.ReportItemBehavior;
import com.syvitia.android.gamecenter.web.model.ReportItemTime;

import app.gamecenter.util2.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * First step of the chain, on a background scheduler: reports the click-to-download, downloads the
 * package and reports its duration.
 */
public class GameWebFragment$LoadRunnable$DownloadConsumer implements Consumer<String> {
    public final GameWebFragment$LoadRunnable loadRunnable;
    public final GameItem item;
    public final String downloadUrl;
    public final String zipPath;
    public final boolean overwrite;

    public GameWebFragment$LoadRunnable$DownloadConsumer(GameWebFragment$LoadRunnable loadRunnable, GameItem x, String url, String zip, boolean overwriteBool) {
        this.loadRunnable = loadRunnable;
        this.item = x;
        this.downloadUrl = url;
        this.zipPath = zip;
        this.overwrite = overwriteBool;
    }

    @Override
    public void accept(String value) {
        ReportItemBehavior reportItemBehavior = new ReportItemBehavior("clickdown", this.loadRunnable.options.gid + "");
        GameWebFragment.getWebPresenter(this.loadRunnable.fragment).reportBehavior(reportItemBehavior);
        // Wall-clock start; the elapsed milliseconds after the blocking call become the "down"
        // time report, e.g. 1500 to 4000 gives 2500.
        long downloadStart = System.currentTimeMillis();
        LogUtil.logInfo(GameWebFragment.getTag2(), "下载开始");
        // Blocks until the download callback signals completion.
        Observable.create(new GameWebFragment$LoadRunnable$DownloadConsumer$DownloadSubscribe(this)).b();
        ReportItemBehavior reportItemBehavior1 = new ReportItemBehavior("down", this.loadRunnable.options.gid + "");
        GameWebFragment.getWebPresenter(this.loadRunnable.fragment).reportBehavior(reportItemBehavior1);
        LogUtil.logInfo(GameWebFragment.getTag2(), "下载结束,gameid为:" + this.loadRunnable.options.gid);
        long endTime = System.currentTimeMillis() - downloadStart;
        ReportItemTime reportItemTime = new ReportItemTime("down", this.loadRunnable.options.gid + "", endTime);
        LogUtil.logInfo(GameWebFragment.getTag2(), "下载结束上报");
        GameWebFragment.getWebPresenter(this.loadRunnable.fragment).reportTime(reportItemTime);
        // Switches the loading view to the unzip state before the next step starts unpacking.
        GameWebFragment.invokeShowUnzipLoading(this.loadRunnable.fragment);
    }
}
