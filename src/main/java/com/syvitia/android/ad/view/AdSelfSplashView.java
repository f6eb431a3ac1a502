/*
 * Shows a full-screen splash ad built from the ad's own data. attach records the position and host
 * activity, then calls setupViews, which inflates the layout into this view, puts the view into
 * the activity's container, applies the splash theme and hands off to getSelfAdData. That method
 * either plays the video through an ExoPlayer, whose playerListener starts the skip countdown once
 * playback is ready or fails, or shows the image and starts the countdown at once. When the
 * countdown finishes, the skip view appears and the close button is wired to close, which stops
 * the timer and player and reports the dismissal. The lifecycle listener pauses and resumes
 * playback with the activity's stop and start.
 */
package com.syvitia.android.ad.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.PlayerView;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.model.SplashTheme;

import app.ad.server.AdConfigLoader;
import app.ad.server.AdManager;
import app.ads.util.AdContextUtils;
import app.ads.util.VideoPlayerFactory;
import i.l.a.a.view.AdLifecycle;
import app.res.ids.AdResource;
import app.res.ids.LayoutRes2;
import app.res.ids.ResIdsDrawable;
import app.res.ids.ResIdsMisc;

import java.util.UUID;

public class AdSelfSplashView extends BaseView {

    public ImageView soundIcon;
    public ProgressBar loadingProgress;
    public ImageView imageView;
    public ImageView skipView;
    public ProgressBar adProgress;

    /**
     * Created only when the ad has a video URL and stays null for image ads, which is why
     * setPlayPause and close check it.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public CountDownTimer countDownTimer;
    /**
     * Countdown length in seconds, taken from the ad and raised to at least 3 before any timer
     * starts.
     */
    public int countDown;
    public Activity activity;
    public ViewGroup container;
    /**
     * True while the player volume is forced to 0; previousVolume holds the volume to restore on
     * unmute.
     */
    public boolean muted = false;
    public float previousVolume = 0;

    public AdSelfSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSelfSplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public AdSelfSplashView(Context context, SelfAdInfo adInfo, UUID uuid, IGoogleAdmob admobAd) {
        super(context, adInfo, uuid, admobAd);
    }

    /**
     * Video wins over image: a non-empty video URL defers the countdown to the player callbacks,
     * otherwise the image is loaded and the countdown starts here. Needs setupViews to have
     * assigned the child view fields first.
     */
    private void getSelfAdData() {
        String videoUrl = this.adInfo.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            this.countDown = this.adInfo.getCount_down();
            this.playerView.setVisibility(View.VISIBLE);
            // URLs starting with "http" are used as they are; any other value is appended to the
            // value from AdConfigLoader, so "v/a.m3u8" becomes that value followed by "v/a.m3u8".
            Uri uri = Uri.parse(videoUrl.startsWith("http") ? videoUrl : AdConfigLoader.getAdConfigJson(getContext()) + videoUrl);
            this.loadingProgress.setVisibility(View.VISIBLE);
            // The player reports state changes to playerListener, which starts the countdown when
            // playback is ready or when it errors.
            this.player = VideoPlayerFactory.createHlsPlayer(this.getContext(), this.playerView, uri, this.playerListener);
            this.soundIcon.setVisibility(VISIBLE);
            this.soundIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSound();
                }
            });
            // Starts muted when the app-wide setting says so, saving the player's current volume
            // so toggleSound can restore it.
            this.muted = AdManager.getInstance().getAppMuted();
            if (this.muted) {
                this.previousVolume = this.player.getVolume();
                this.player.setVolume(0f);
                this.soundIcon.setImageDrawable(getResources().getDrawable(ResIdsDrawable.drawableIcon));
            } else {
                this.soundIcon.setImageDrawable(getResources().getDrawable(ResIdsDrawable.drawableBanner));
            }
        } else {
            String imageUrl = this.adInfo.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                if (this.imageView != null) {
                    this.imageView.setVisibility(VISIBLE);
                    Context context = AdContextUtils.validContext(getContext());
                    if (context != null) {
                        Glide.with(context).load(
                            AdContextUtils.resolveUrl(AdConfigLoader.getAdConfigJson(context), imageUrl)).into(this.imageView);
                    }
                }
                // Only an image ad reads the countdown here. With neither video nor image, the
                // field keeps its current value, 0 for a fresh view, and is raised to 3 below.
                this.countDown = this.adInfo.getCount_down();
            }
            // Enforces a minimum of 3 seconds: a count of 0 or 2 becomes 3, so the skip view
            // appears after 3000 ms.
            if (this.countDown < 3) {
                this.countDown = 3;
            }
            startCountDown(this.countDown);
        }
        // The click target is wired in both branches; clicks go to onAdClick(5), which opens the
        // ad link.
        findViewById(AdResource.clickView).setOnClickListener(view -> onAdClick(view));
        // Exposure reporting starts as soon as the content is requested, not when the video
        // becomes ready.
        scheduleExposure();
    }

    /**
     * Only the first call creates and starts a timer. Later calls, such as a second ready state
     * after rebuffering, are ignored, so the countdown never restarts. The length is countDown
     * seconds in 1000 ms ticks; for example, 5 gives 5000 ms.
     */
    public final void startCountDown(int countDown) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                // Making skipView visible is what lets close succeed, and only at this point is
                // the close button wired.
                public void onFinish() {
                    adProgress.setVisibility(GONE);
                    skipView.setVisibility(VISIBLE);
                    skipView.setImageResource(ResIdsDrawable.drawableLogo);
                    SplashTheme splashTheme = adInfo.splashTheme;
                    // Theme content text replaces the text view's text; a color of 0 keeps the
                    // layout's color.
                    if (splashTheme != null) {
                        TextView tv = findViewById(AdResource.contentText);
                        tv.setText(splashTheme.content);
                        if (splashTheme.contentColor != 0) {
                            tv.setTextColor(splashTheme.contentColor);
                        }
                    }
                    findViewById(AdResource.closeButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
                }
            };
            countDownTimer.start();
        }
    }

    private void setPlayPause(boolean play) {
        if (player != null) {
            player.setPlayWhenReady(play);
        }
    }

    /**
     * Relies on player being set. This holds because the sound icon gets this click handler only
     * in the video branch, after the player is created. Unmuting restores the volume saved when
     * muting.
     */
    public final void toggleSound() {
        if (this.muted) {
            this.muted = false;
            player.setVolume(previousVolume);
            this.soundIcon.setImageDrawable(getResources().getDrawable(ResIdsDrawable.drawableBanner));
        } else {
            this.muted = true;
            previousVolume = player.getVolume();
            player.setVolume(0f);
            this.soundIcon.setImageDrawable(getResources().getDrawable(ResIdsDrawable.drawableIcon));
        }
    }

    /**
     * Forwards the click with action code 5 to BaseView.onAdClick, which opens the link and
     * reports the click.
     */
    private void onAdClick(View view) {
        onAdClick(5);
    }

    @Override
    public boolean close() {
        if (skipView.getVisibility() == GONE) {
            return false;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (admobAd != null) {
            admobAd.close(5, adPosition);
        }
        if (player != null) {
            setPlayPause(false);
            player.stop();
            player.release();
        }
        onAdShown();
        closed = true;
        reportDismiss();
        return true;
    }

    /**
     * Empty hook, called by close before the view is marked closed.
     */
    public void onAdShown() {
    }

    @Override
    public AdLifecycle getLifeListener() {
        return new AdLifecycle() {
            @Override
            public void onStart() {
                Log.d("AdSelfSplash", "onStart");
                setPlayPause(true);
            }

            @Override
            public void onStop() {
                Log.d("AdSelfSplash", "onStop");
                setPlayPause(false);
            }

            @Override
            public void onResume() {
                Log.d("AdSelfSplash", "onResume");
            }

            @Override
            public void onDestroy() {
                Log.d("AdSelfSplash", "onDestroy");
            }
        };
    }

    @Override
    public boolean openLink(String url) {
        try {
            if (adInfo != null && adInfo.splashTheme != null && adInfo.splashTheme.customAdClick != null) {
                if (adInfo.splashTheme.customAdClick.adLinkFilter(url, adInfo)) {
                    return adInfo.splashTheme.customAdClick.onAdClick(
                        AdSelfSplashView.this, url, adInfo);
                }
            }
        } catch (Throwable e) {
            //ignore.
        }
        return super.openLink(url);
    }

    /**
     * 适用于splash activity展示
     */
    public void attach(int adPosition, Activity activity) {
        // adPosition is set before setupViews because the exposure reporting started from
        // getSelfAdData uses it.
        this.adPosition = adPosition;
        this.activity = activity;
        // May be null when the activity has no such view; setupViews then skips adding this view
        // to a container.
        this.container = activity.findViewById(AdResource.container);
        setupViews();
    }

    //适用于splash activity
    public final void setupViews() {
        // Without ad data nothing is inflated and the container is hidden, so the splash shows no
        // ad.
        if (this.adInfo == null) {
            if (this.container != null) {
                this.container.setVisibility(GONE);
            }
            return;
        }

        // Inflates the splash layout into this view; every findViewById lookup below depends on
        // this.
        RelativeLayout.inflate(getContext(), LayoutRes2.splashLayout, this);
        this.clickView = findViewById(AdResource.clickView);

        if (this.container != null) {
            // Clears the container first so that this view is its only child.
            this.container.removeAllViews();
            this.container.setVisibility(View.VISIBLE);
            this.container.setBackgroundColor(getResources().getColor(ResIdsMisc.dimenPadding));
            this.container.addView(this);
        }
        this.imageView = findViewById(AdResource.imageView);
        this.playerView = findViewById(AdResource.playerView);
        this.loadingProgress = findViewById(AdResource.loadingProgress);
        this.soundIcon = findViewById(AdResource.soundIcon);
        this.skipView = findViewById(AdResource.skipView);
        this.adProgress = findViewById(AdResource.adProgress);
        // Must run after the child view fields above are assigned, since it uses them directly.
        getSelfAdData();
        ImageView iconView = this.findViewById(AdResource.iconView);
        TextView titleView = this.findViewById(AdResource.titleView);
        TextView loadingView = this.findViewById(AdResource.contentText);
        ViewGroup rootLayout = this.findViewById(AdResource.rootLayout);
        SplashTheme splashTheme = this.adInfo.splashTheme;
        if (splashTheme != null) {
            if (splashTheme.background != null) {
                ViewCompat.setBackground(rootLayout, splashTheme.background);
            }

            FrameLayout iconBar = this.findViewById(AdResource.iconBar);

            // The icon bar is either hidden entirely, given a custom view that replaces its
            // children, or filled from the theme's icon, title and loading text. A color of 0
            // leaves the layout's color.
            if (splashTheme.hideIconBar) {
                iconBar.setVisibility(GONE);
            } else {
                if (splashTheme.appLayoutBackground != null) {
                    ViewCompat.setBackground(iconBar, splashTheme.appLayoutBackground);
                }
                if (splashTheme.customIconView != null) {
                    iconBar.removeAllViews();
                    iconBar.addView(splashTheme.customIconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    Context context = AdContextUtils.validContext(getContext());
                    if (context != null) {
                        Glide.with(context).load(splashTheme.icon).into(iconView);
                    }
                    titleView.setText(splashTheme.title);
                    loadingView.setText(splashTheme.loading);
                    if (splashTheme.titleColor != 0) {
                        titleView.setTextColor(splashTheme.titleColor);
                    }
                    if (splashTheme.loadingColor != 0) {
                        loadingView.setTextColor(splashTheme.loadingColor);
                    }
                }
            }
        }

        // Requires activity to be set, as attach does; the window switches to full screen only
        // after the ad is laid out.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Only state changes and errors are handled; the other callbacks are empty.
     */
    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }

        @Override
        public void onTracksChanged(Tracks tracks) {

        }

        public void onSeekProcessed() {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.i("AdSelfSplash", "ExoPlayer idle!");
                    break;
                case Player.STATE_BUFFERING:
                    Log.i("AdSelfSplash", "Playback buffering!");
                    break;
                // Ready hides the spinner and starts the countdown with the same 3-second minimum;
                // repeated ready states leave a running timer alone.
                case Player.STATE_READY:
                    loadingProgress.setVisibility(View.GONE);
                    if (countDown < 3) {
                        countDown = 3;
                    }
                    startCountDown(countDown);
                    break;
                // At the end, playback is paused. When the ad has a thumb, the player view is
                // swapped for the thumb image, loaded from the config value followed by the thumb
                // path.
                case Player.STATE_ENDED:
                    Log.i("AdSelfSplash", "Playback ended!");
                    setPlayPause(false);
                    String videoThumb = adInfo.getThumb();
                    if (!TextUtils.isEmpty(videoThumb)) {
                        imageView.setVisibility(VISIBLE);
                        playerView.setVisibility(GONE);
                        Context context = AdContextUtils.validContext(getContext());
                        if (context != null) {
                            Glide.with(context).load(
                                AdConfigLoader.getAdConfigJson(context) + videoThumb).into(imageView);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // A failed video still gets a countdown of at least 3 seconds, so the skip view and
            // close button still appear.
            loadingProgress.setVisibility(View.GONE);
            startCountDown(countDown < 3 ? 3 : countDown);
        }
    };
}
