/*
 * Holds direct references to the views of one inflated game player layout, so callers reach a view
 * through a field instead of looking it up by id. A subclass finds the views and hands them all to
 * the single constructor. That constructor passes the binding component, root and local field
 * count up to ViewDataBinding and then stores each reference. Every field is final and set exactly
 * once during construction, so the set of views never changes for the life of a binding.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base class holding the views of the game player layout.
 */
public abstract class RewardBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout bannerRl;
    @NonNull
    public final android.widget.ProgressBar browserLoadingBar;
    @NonNull
    public final android.widget.FrameLayout flAb;
    @NonNull
    public final android.widget.RelativeLayout flBottom;
    @NonNull
    public final android.widget.FrameLayout flRipple;
    @NonNull
    public final android.widget.ImageView ivClose;
    /**
     * ivDel is typed as the AppCompat image view, unlike the plain ImageView fields, so code using
     * it can reach AppCompat-only methods directly.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDel;
    @NonNull
    public final android.widget.ImageView ivMore;
    @NonNull
    public final android.widget.ImageView ivSound;
    @NonNull
    public final android.widget.LinearLayout llBottom;
    @NonNull
    public final android.widget.LinearLayout llRetry;
    @NonNull
    public final android.widget.LinearLayout noAdLl;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    @NonNull
    public final android.widget.ProgressBar progressView;
    /**
     * Unlike the other fields this is a nested binding rather than a single view, so the views of
     * the included layout are reached through it, one level down.
     */
    @NonNull
    public final ProgressRewardBinding rewardLayout;
    @NonNull
    public final android.view.View statusBarView;
    @NonNull
    public final android.widget.TextView tvErrorTip1;
    @NonNull
    public final android.widget.TextView tvLoading;
    @NonNull
    public final android.widget.TextView tvLoadingTip;
    @NonNull
    public final android.widget.ProgressBar gameTimeProgress;
    @NonNull
    public final android.widget.LinearLayout vgBgDownload;
    @NonNull
    public final android.widget.LinearLayout vgControl;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loadingLayout;
    @NonNull
    public final com.game.center.widget.WaveView loadingWaveView;
    @NonNull
    public final android.webkit.WebView webView;

    public RewardBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout bannerRl
        , android.widget.ProgressBar browserLoadingBar
        , android.widget.FrameLayout flAb
        , android.widget.RelativeLayout flBottom
        , android.widget.FrameLayout flRipple
        , android.widget.ImageView ivClose
        , androidx.appcompat.widget.AppCompatImageView ivDel
        , android.widget.ImageView ivMore
        , android.widget.ImageView ivSound
        , android.widget.LinearLayout llBottom
        , android.widget.LinearLayout llRetry
        , android.widget.LinearLayout noAdLl
        , android.widget.ProgressBar pbLoading
        , android.widget.ProgressBar progressView
        , ProgressRewardBinding rewardLayout
        , android.view.View statusBarView
        , android.widget.TextView tvErrorTip1
        , android.widget.TextView tvLoading
        , android.widget.TextView tvLoadingTip
        , android.widget.ProgressBar gameTimeProgress
        , android.widget.LinearLayout vgBgDownload
        , android.widget.LinearLayout vgControl
        , androidx.constraintlayout.widget.ConstraintLayout loadingLayout
        , com.game.center.widget.WaveView loadingWaveView
        , android.webkit.WebView webView
    ) {
        // Java requires the super call first; it gives the base class its root view and the count
        // of observable fields it must track before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.bannerRl = bannerRl;
        this.browserLoadingBar = browserLoadingBar;
        this.flAb = flAb;
        this.flBottom = flBottom;
        this.flRipple = flRipple;
        this.ivClose = ivClose;
        this.ivDel = ivDel;
        this.ivMore = ivMore;
        this.ivSound = ivSound;
        this.llBottom = llBottom;
        this.llRetry = llRetry;
        this.noAdLl = noAdLl;
        this.pbLoading = pbLoading;
        this.progressView = progressView;
        this.rewardLayout = rewardLayout;
        this.statusBarView = statusBarView;
        this.tvErrorTip1 = tvErrorTip1;
        this.tvLoading = tvLoading;
        this.tvLoadingTip = tvLoadingTip;
        this.gameTimeProgress = gameTimeProgress;
        this.vgBgDownload = vgBgDownload;
        this.vgControl = vgControl;
        this.loadingLayout = loadingLayout;
        this.loadingWaveView = loadingWaveView;
        this.webView = webView;
    }
}
