/*
 * Shows a full-screen self-served interstitial inside a host activity's ad container, playing a
 * video through ExoPlayer or showing an image, then revealing a close button when a countdown
 * ends. The call order is attach, then initViews, then getSelfAdData, which picks video or image.
 * For video, the player listener starts the countdown once playback is ready and swaps in a
 * thumbnail when it ends. For an image, the countdown starts at once. Closing stops the timer and
 * the player, removes the view, notifies the admob object, finishes the activity and reports the
 * dismissal.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.syvitia.android.ad.model.SelfAdInfo;

import com.bumptech.glide.Glide;
import app.ad.server.AdConfigLoader;
import app.ad.server.AdManager;
import app.ads.util.AdContextUtils;
import app.ads.util.VideoCache;
import app.ads.util.VideoPlayerFactory;
import i.l.a.a.view.AdLifecycle;
import app.res.ids.AdResource;
import app.res.ids.LayoutRes2;

import java.util.UUID;

public class AdSelfInterstitial extends BaseView {
    public static String TAG = "AdInterstitial";

    /**
     * This is created only for video ads and stays null for image ads, which setPlayPause and
     * close check.
     */
    public SimpleExoPlayer player;
    /**
     * This is created at most once, because startCountdown does nothing while it is set.
     */
    public CountDownTimer countDownTimer;

    public ViewGroup container;
    public ImageView imageView;
    public TextView countdownText;
    public PlayerView playerView;
    public ProgressBar progressBar;

    /**
     * The ad's duration in seconds, kept for video ads so the countdown can start when the player
     * becomes ready.
     */
    public int duration;
    /**
     * The host activity is finished when the ad closes.
     */
    public Activity activity;

    public AdSelfInterstitial(Context context,SelfAdInfo adInfo,UUID adId,IGoogleAdmob admobAd) {

        super(context,adInfo,adId,admobAd);
    }

    public AdSelfInterstitial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSelfInterstitial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 绑定父容器
     */
    public void attach(int position,Activity activity) {
        // The stored position is passed to the admob object's close call.
        adPosition = position;
        this.activity = activity;
        // The container may be null if the activity has no such view; initViews checks for this
        // before each use.
        container = activity.findViewById(AdResource.adContainer);
        initViews();
    }

    public final void initViews() {
        // Without ad info, the container is hidden and nothing is inflated, so the child view
        // fields remain null.
        if (adInfo == null) {
            if (container != null) {
                container.setVisibility(GONE);
            }
            return;
        }
        // The layout must be inflated into this view before any findViewById call below can find
        // the children.
        inflate(getContext(), LayoutRes2.interstitialLayout, this);
        clickView = findViewById(AdResource.adContent);

        if (container != null) {
            container.removeAllViews();
            container.setVisibility(VISIBLE);
            container.addView(this);
        }
        imageView = findViewById(AdResource.adImage);
        countdownText = findViewById(AdResource.countdownText);
        playerView = findViewById(AdResource.playerView);
        progressBar = findViewById(AdResource.progressBar);

        getSelfAdData();
        // Tapping the countdown text closes the ad at any time, even before the countdown
        // finishes.
        countdownText.setOnClickListener(this::onCloseClick);
    }

    /**
     * 自投广告数据
     */
    private void getSelfAdData() {
        // With no valid context, the method returns before any media, click listener or exposure
        // is set up.
        Context context = AdContextUtils.validContext(getContext());
        if (context == null) {
            return;
        }
        // A video URL takes precedence over the image. If both are empty, nothing is shown and no
        // countdown starts, but the click listener and exposure are still set.
        String videoUrl = adInfo.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            duration = adInfo.getDuration();
            playerView.setVisibility(VISIBLE);
            // A relative path is prefixed with the configured base. For example, "v/a.m3u8"
            // becomes base + "v/a.m3u8". Any value starting with "http", including "https", is
            // kept as it is.
            String url = !videoUrl.startsWith("http") ? AdConfigLoader.getAdConfigJson(context) + videoUrl : videoUrl;
            Uri uri = Uri.parse(url);
            // The spinner stays visible until the listener sees STATE_READY.
            progressBar.setVisibility(VISIBLE);

            player = VideoPlayerFactory.createHlsPlayer(context,playerView,uri,playerListener);

            if (AdManager.getInstance().getAppMuted()) {
                player.setVolume(0f);
            }

            // The thumbnail is preloaded so it can be shown quickly when playback ends. It is
            // always prefixed with the base, with no http check.
            VideoCache.preloadImage(context, AdConfigLoader.getAdConfigJson(context) + adInfo.getThumb());
        } else {
            String imageUrl = adInfo.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(VISIBLE);
                Context validContext = AdContextUtils.validContext(context);
                if (validContext != null) {
                    String url = AdContextUtils.resolveUrl(AdConfigLoader.getAdConfigJson(validContext), imageUrl);
                    Glide.with(validContext).load(url).into(imageView);
                }
                // Image ads start their countdown at once, while video ads wait for the player to
                // be ready.
                startCountdown(adInfo.getDuration());
            }
        }
        findViewById(AdResource.adContent).setOnClickListener(this::onAdClick);

        // Exposure is scheduled for both video and image ads.
        super.scheduleExposure();
    }

    private void setPlayPause(boolean play) {
        if (player != null) {
            player.setPlayWhenReady(play);
        }
    }


    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
                case Player.STATE_BUFFERING:
                    Log.i(TAG, "Playback buffering!");
                    break;
                case Player.STATE_READY:
                    progressBar.setVisibility(GONE);
                    // READY can fire again after rebuffering, but the countdown is not restarted
                    // because the timer already exists.
                    startCountdown(duration);
                    break;
                case Player.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    setPlayPause(false);

                    // After playback ends, a thumbnail, if one exists, replaces the player view;
                    // otherwise the player view stays visible.
                    String thumb = adInfo.getThumb();
                    if (!TextUtils.isEmpty(thumb)) {
                        imageView.setVisibility(VISIBLE);
                        playerView.setVisibility(GONE);
                        Context context = AdContextUtils.validContext(getContext());
                        if (context != null) {
                            Glide.with(context).load(AdConfigLoader.getAdConfigJson(context) + thumb).into(imageView);
                        }
                    }

                    break;
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }

        @Override
        public void onTracksChanged(Tracks tracks) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }


        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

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

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        public void onSeekProcessed() {

        }
    };

    public final void startCountdown(int time) {
        if (countDownTimer == null) {
            // The duration is converted from seconds to milliseconds, with a tick every second.
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the remaining time; for example, 4300 ms shows
                    // "4s".
                    String text = String.valueOf((int) (millisUntilFinished / 1000));
                    countdownText.setText(text + "s");
                }

                @Override
                public void onFinish() {
                    // When time runs out, the countdown text is swapped for the close button.
                    countdownText.setVisibility(GONE);
                    View closeButton = findViewById(AdResource.closeButton);
                    closeButton.setVisibility(VISIBLE);
                    closeButton.setOnClickListener(this::closeFromView);
                }

                private void closeFromView(View v) {
                    // This calls the enclosing view's close.
                    close();
                }
            };
            countDownTimer.start();
        }

    }

    @Override
    public boolean close() {
        // The timer is cancelled first, so onFinish cannot show the close button after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (container != null) {
            container.removeView(this);
            container.setVisibility(GONE);
        }

        if (admobAd != null) {
            // The code 2 and the stored position identify this interstitial to the admob object.
            admobAd.close(2,adPosition);
        }

        if (player != null) {
            // Playback is paused, then stopped, before the player's resources are released.
            setPlayPause(false);
            player.stop();
            player.release();
        }
        if (activity != null) {
            activity.finish();
        }
        closed = true;
        super.reportDismiss();
        return true;
    }

    private void onCloseClick(View v) {
        close();
    }

    private void onAdClick(View v) {
        // The click code 2 marks an interstitial click; the banner passes 1.
        onAdClick(2);
    }

    @Override
    public AdLifecycle getLifeListener() {
        // A new listener is returned on each call. Only onStart and onStop affect playback, by
        // resuming or pausing the player; the other callbacks only log.
        return new AdLifecycle() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                setPlayPause(true);
            }

            @Override
            public void onResume() {
                Log.d(TAG, "onResume");
            }

            @Override
            public void onStop() {
                Log.d(TAG, "onStop");
                setPlayPause(false);

            }

            @Override
            public void onDestroy() {
                Log.d(TAG, "onDestroy");
            }
        };

    }


}
