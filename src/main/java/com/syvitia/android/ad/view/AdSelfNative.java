/*
 * Renders a self-served native ad into a caller-supplied parent layout and drives its video
 * playback from on-screen visibility. show or showDefault picks a layout and calls
 * showSelfNativeContent, which fills text, icon and the first media item from adInfo and then
 * schedules exposure. setParentLayout has to come before show, because showSelfNativeContent uses
 * parentLayout without a null check. Play and pause come from two sources that share the stopped
 * and exoPlayer state: the scroll listener added on attach, and the lifecycle listener's onStart
 * and onStop. close releases the player, reports the dismissal and detaches both listeners.
 */
package com.syvitia.android.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.PlayerView;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.SelfAdImage;
import com.syvitia.android.ad.model.SelfAdInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.ad.server.AdManager;
import app.ad.server.AdConfigLoader;
import app.ads.util.VideoPlayerFactory;
import app.ads.util.AdContextUtils;
import i.l.a.a.view.AdLifecycle;
import i.l.a.a.view.style.AdStyle;
import app.res.ids.AdResource;
import app.res.ids.LayoutRes2;
import app.ads.image.RoundedCornersTransform;

import java.util.List;
import java.util.UUID;

/**
 * 自渲染原生
 */
public class AdSelfNative extends BaseView {
    public static String TAG = "AdSelfNative";

    /**
     * Passed to showSelfNativeContent as showType: 1 selects the image-style layout, and any other
     * value selects the media-style layout with a player or still image.
     */
    public int adSize = 1;
    public ViewGroup parentLayout;
    public int colorPrimaryId;

    public SimpleExoPlayer exoPlayer;
    /**
     * Type of the first media item: 0 stops rendering, 2 means video, and setPlayPause ignores
     * every value other than 2.
     */
    public int mediaType;
    /**
     * Set by the lifecycle onStop and cleared by onStart; while true it overrides visibility, so
     * the video never plays.
     */
    public boolean stopped = false;
    public PlayerView playerView;
    public ImageView thumbImage;
    /**
     * Thumbnail URL for the current video, shown in place of the player when playback ends.
     */
    public String thumbUrl;

    public AdSelfNative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSelfNative(Context context, SelfAdInfo adInfo, UUID pid, IGoogleAdmob adViewListener) {
        super(context, adInfo, pid, adViewListener);
    }

    public void setTextColorPrimaryId(int colorPrimaryId) {

    }

    public void setNativeTemplateStyle(AdStyle adStyle) {

    }

    /**
     * Uses the default layout with corner radius 0, so the icon is drawn without rounding.
     */
    public void showDefault(int pos) {
        show(pos, LayoutRes2.selfNativeLayout, 0);
    }

    /**
     * The position is recorded even when adInfo is null, in which case nothing is rendered; an id
     * of 0 falls back to the default layout.
     */
    public void show(int pos, int id, int radius) {
        adPosition = pos;
        if (adInfo != null) {
            if (id == 0) {
                showSelfNativeContent(LayoutRes2.selfNativeLayout, adSize, radius);
            } else {
                showSelfNativeContent(id, adSize, radius);
            }
        }
    }

    /**
     * Hides the view, releases the player, reports the dismissal and marks the view closed. It can
     * be reached more than once, from the scroll listener and from setPlayPause, but only the first
     * call does the work.
     */
    @Override
    public boolean close() {
        // Guards against repeat calls, since close can be reached from the scroll listener and
        // from setPlayPause.
        if (closed) {
            return true;
        }
        setVisibility(GONE);
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        Log.i(TAG, "close mSimpleExoPlayer = " + exoPlayer);
        reportDismiss();
        closed = true;

        // Unbinding is only possible when the parent's context is an Activity; with any other
        // context the lifecycle listener stays bound.
        if (parentLayout != null) {
            if (parentLayout.getContext() instanceof Activity) {
                unbindLifeListener((Activity) parentLayout.getContext());
            }
        }
        removeScrollListener();
        return true;
    }

    private ViewTreeObserver scrollObserver;

    private void removeScrollListener() {
        // A ViewTreeObserver that is no longer alive throws on use, so removal is skipped once the
        // observer has died.
        if (scrollObserver != null && scrollObserver.isAlive()) {
            scrollObserver.removeOnScrollChangedListener(scrollListener);
        }
    }

    public int getAdSize() {
        return adSize;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public void setParentLayout(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
    }

    public int getColorPrimaryId() {
        return colorPrimaryId;
    }

    public void setColorPrimaryId(int colorPrimaryId) {
        this.colorPrimaryId = colorPrimaryId;
    }

    @Override
    public AdLifecycle getLifeListener() {
        // Each call builds a new listener that captures this view's stopped, exoPlayer and
        // visibility state.
        return new AdLifecycle() {
            @Override
            public void onResume() {
                Log.d(TAG, "onResume");
            }

            @Override
            public void onStart() {
                stopped = false;
                Log.d(TAG, "onStart");
                Rect rect = new Rect();
                // getGlobalVisibleRect is true when any part of the view is on screen, so a
                // returning activity resumes video only if the ad is still visible.
                setPlayPause(getGlobalVisibleRect(rect));

            }

            @Override
            public void onStop() {
                stopped = true;
                Log.d(TAG, "onStop");
                setPlayPause(false);
            }

            @Override
            public void onDestroy() {
                Log.d(TAG, "onDestroy");
            }
        };
    }

    /**
     * 检查显示自渲染广告
     *
     * @param layoutId     自渲染广告布局
     * @param showType     广告显示类型
     * @param cornerRadius 圆角半径
     */
    public final void showSelfNativeContent(int layoutId, int showType, int cornerRadius) {
        // Clears earlier content so a repeated show does not stack a second inflated layout.
        parentLayout.removeAllViews();

        Context context = AdContextUtils.validContext(getContext());
        if (context == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout and returns the root, so
        // selfNativeView is parentLayout itself rather than the inflated child.
        View selfNativeView = inflater.inflate(layoutId, parentLayout);

        List<SelfAdImage> imageList = adInfo.getMedia_list();
        // The value -1 marks a null list and is used only in the log line below.
        int imageListSize = imageList == null ? -1 : imageList.size();
        Log.i(TAG, "showSelfNativeContent  this = " + this + imageListSize);
        // An empty or missing media list ends rendering after inflation, leaving the layout
        // unfilled and no exposure scheduled.
        if (imageList == null || imageList.isEmpty()) {
            return;
        } else {
            // 目前只取前一个媒体文件
            SelfAdImage selfAdImage = imageList.get(0);
            mediaType = selfAdImage.getType();
            if (mediaType == 0) {
                return;
            }
            //显示广告图
            if (showType == 1) {
                selfNativeView.findViewById(AdResource.imageStyleLayout).setVisibility(VISIBLE);
                selfNativeView.findViewById(AdResource.mediaStyleLayout).setVisibility(GONE);
            } else {
                selfNativeView.findViewById(AdResource.imageStyleLayout).setVisibility(GONE);
                selfNativeView.findViewById(AdResource.mediaStyleLayout).setVisibility(VISIBLE);
            }
            // 获取广告布局
            clickView = selfNativeView.findViewById(showType == 1 ? AdResource.imageStyleLayout : AdResource.mediaStyleLayout);
            TextView adTitle = clickView.findViewById(AdResource.adTitle);
            TextView adContent = clickView.findViewById(AdResource.adContent);
            ImageView adIcon = clickView.findViewById(AdResource.adIcon);
            Button btnDetail = clickView.findViewById(AdResource.btnDetail);

            adTitle.setText(adInfo.getTitle());
            if (TextUtils.isEmpty(adInfo.getContent())) {
                adContent.setVisibility(GONE);
            } else {
                adContent.setText(adInfo.getContent());
                adContent.setVisibility(VISIBLE);
            }
            btnDetail.setText(adInfo.getButton_content());
            // The icon URL is resolved against the ad config, then corners are rounded by
            // cornerRadius before loading into adIcon.
            Glide.with(context).load(AdContextUtils.resolveUrl(AdConfigLoader.getAdConfigJson(context), adInfo.getIcon()))
                    .apply(new RequestOptions().transform(new RoundedCornersTransform(context, cornerRadius))).into(adIcon);
            LinearLayout btnArea;
            if (showType == 1) {
                btnArea = clickView.findViewById(AdResource.imageClickArea);
                btnArea.setOnClickListener(this::onClickImageArea);

            } else {
                // 视频
                FrameLayout adImageLayout = clickView.findViewById(AdResource.adImageLayout);
                btnArea = clickView.findViewById(AdResource.videoClickArea);
                btnArea.setOnClickListener(this::onClickVideoArea);
                playerView = clickView.findViewById(AdResource.playerView);
                thumbImage = adImageLayout.findViewById(AdResource.thumbImage);
                // 显示广告多媒体文件
                if (mediaType == 2) {
                    Uri mp4VideoUri = null;
                    String url = selfAdImage.getUrl();
                    playerView.setVisibility(View.VISIBLE);
                    thumbImage.setVisibility(View.GONE);

                    // Unlike the icon, the thumbnail and video addresses are built by plain
                    // concatenation of the config value and the relative path.
                    thumbUrl = AdConfigLoader.getAdConfigJson(context) + selfAdImage.getThumb();
                    mp4VideoUri = Uri.parse(AdConfigLoader.getAdConfigJson(context) + url);

                    // playerListener is wired in here, so the end-of-playback swap to the
                    // thumbnail depends on this call.
                    exoPlayer = VideoPlayerFactory.createHlsPlayer(context, playerView, mp4VideoUri, playerListener);
                    Log.i(TAG, "showSelfNativeContent mSimpleExoPlayer = " + exoPlayer + " this = " + this);
                    // 是否需要静音
                    if (AdManager.getInstance().getAppMuted()) {
                        exoPlayer.setVolume(0f);
                    }
                } else {
                    thumbImage.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                    Glide.with(context).load(AdContextUtils.resolveUrl(AdConfigLoader.getAdConfigJson(context), selfAdImage.getUrl())).into(thumbImage);
                }
            }

            // Reached only when a non-zero media type was bound, so exposure is never scheduled
            // for ads that had no media to show.
            scheduleExposure();
        }
    }

    /**
     * The image and video areas report the same click code, 3.
     */
    private void onClickImageArea(View view) {
        onAdClick(3);
    }

    /**
     * 点击视频部分
     */
    private void onClickVideoArea(View view) {
        onAdClick(3);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is kept so removal later targets the same instance the listener was added
        // to.
        scrollObserver = getViewTreeObserver();
        scrollObserver.addOnScrollChangedListener(scrollListener);
    }

    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            ViewParent parent = AdSelfNative.this.getParent();
            Log.i(TAG, "onDetachedFromWindow this = " + this + "  parent = " + parent);
            // A null parent means the view has left the hierarchy, which this listener treats as a
            // dismissal.
            if (parent == null) {
                close();
                removeScrollListener();
                return;
            }
            Rect rect = new Rect();
            // Plays while any part of the view is on screen and pauses when it is fully scrolled
            // away.
            boolean playing = AdSelfNative.this.getGlobalVisibleRect(rect);
            setPlayPause(playing);
        }
    };

    /**
     * Handles video ads only; image ads return at once.
     */
    private void setPlayPause(boolean should) {
        if (mediaType != 2) {
            return;
        }
        Log.i(TAG, "setPlayPause type = " + mediaType + " mSimpleExoPlayer = " + exoPlayer + " this = " + this);
        // A video ad without a player cannot be shown, so the ad is closed instead.
        if (exoPlayer == null) {
            // 播放器没初始化
            close();
            return;
        }
        // stopped wins over visibility: with stopped true and should true, play is false.
        boolean play = stopped ? false : should;
        Log.i(TAG, "setPlayPause play = " + play);
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(play);
        }
    }

    /**
     * 自渲染视频播放监听
     */
    public Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(PlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        public void onSeekProcessed() {

        }

        // Only STATE_ENDED acts: it stops visibility-driven replay through scrolling and, when a
        // thumbnail URL exists, swaps the player for the thumbnail.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    Log.i(getLogTag(), "Playback buffering!");
                    break;
                case Player.STATE_IDLE:
                    Log.i(getLogTag(), "ExoPlayer idle!");
                    break;
                case Player.STATE_ENDED:
                    Log.i(getLogTag(), "Playback ended!");
                    removeScrollListener();
                    // With no thumbnail URL the player view stays visible on its last frame.
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        if (thumbImage != null) {
                            thumbImage.setVisibility(View.VISIBLE);
                            // The context is checked again because playback can end after the host
                            // has gone away.
                            Context context = AdContextUtils.validContext(getContext());
                            if (context != null) {
                                Glide.with(context).load(thumbUrl).into(thumbImage);
                            }
                        }
                        if (playerView != null) {
                            playerView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }
    };

    /**
     * Static accessor used by the anonymous player listener for log tags.
     */
    public static String getLogTag() {
        return TAG;
    }
}
