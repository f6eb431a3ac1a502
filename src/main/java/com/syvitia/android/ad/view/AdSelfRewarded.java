/*
 * Shows a self-served rewarded video ad inside a host container and grants the reward when a
 * countdown of the ad's duration finishes. show stores the slot and container, initViews inflates
 * the layout and binds the views, and getSelfAdData fills the text, loads the icon and builds an
 * HLS player for video ads. The first time the player reports ready, initTimer starts the
 * countdown, whose onFinish marks the reward, reveals the close button, may swap in an image
 * banner and notifies admobAd. setPlay pauses or resumes player and timer together for the exit
 * dialog and host lifecycle, and close tears everything down and reports the outcome.
 */
package com.syvitia.android.ad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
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
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import app.ad.server.AdConfigLoader;
import app.ad.server.AdManager;
import app.ads.util.AdContextUtils;
import app.ads.util.IntervalTimer;
import app.ads.util.VideoPlayerFactory;
import i.l.a.a.report.AdReporter;
import i.l.a.a.view.AdLifecycle;
import app.res.ids.AdResource;
import app.res.ids.LayoutRes2;
import app.res.ids.ResIdsDrawable;
import app.res.ids.ResIdsString;

import java.util.List;
import java.util.UUID;

public class AdSelfRewarded extends BaseView {
    public static String TAG = "AdRewarded";
    public TextView contentText, titleText, countdownText;
    public Banner bannerView;
    public ImageView soundButton, thumbnailView;
    public Button actionButton;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public ViewGroup adContainer, videoContainer;
    public ProgressBar progressBar;
    /**
     * Length of the ad in seconds, taken from adInfo; initTimer multiplies it by 1000 for the
     * countdown.
     */
    public int duration;
    public IntervalTimer countdownTimer;
    /**
     * Set only by the countdown's onFinish, so it reads true only after the full duration elapsed
     * or playback ended.
     */
    public boolean videoFinished = false;
    /**
     * Guards onFinish so the reward report and giveReward run at most once, even though both the
     * timer and the STATE_ENDED branch can call it; close also reads it to decide which report to
     * send.
     */
    public boolean rewardGiven = false;
    /**
     * True while the exit dialog is open after an early close attempt; onStart checks it so
     * returning to the app does not resume playback behind the dialog, and setPlay(true) clears
     * it.
     */
    public boolean closedEarly = false;

    public AdSelfRewarded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSelfRewarded(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdSelfRewarded(Activity activity, SelfAdInfo adData, UUID adUuid, IGoogleAdmob iGoogleAd) {
        super(activity, adData, adUuid, iGoogleAd);
    }

    /**
     * Player callbacks drive the countdown: readiness starts it and the end of playback finishes
     * it.
     */
    public Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i(TAG, "onLoadingChanged");
        }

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
                    // Active playback.
                    progressBar.setVisibility(GONE);
                    // initTimer builds the timer only while countdownTimer is null, so returning
                    // to READY after buffering does not restart the countdown.
                    initTimer();
                    break;
                case Player.STATE_ENDED:
                    // Playback ended!
                    Log.i(TAG, "Playback ended!");
                    if (countdownTimer != null) {
                        // Ending playback finishes the countdown at once with 0 ms left, so the
                        // reward is granted even if the timer has not run out yet.
                        countdownTimer.onFinish(0);
                    }
                    setPlay(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            Log.i(TAG, "onTracksChanged");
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

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Log.i(TAG, "onTimelineChanged");
        }

        public void onSeekProcessed() {
        }
    };
    /**
     * Volume captured just before muting, so the sound button can restore the exact level instead
     * of a fixed one.
     */
    public float savedVolume = 0;
    private void onAdHideClick(View view) {
        onAdClick(4);
    }

    private void onUnfinishedClose(View view) {
        // Closing before the countdown ends pauses playback and asks the user to confirm; admobAd
        // is told the rewarded ad closed without a reward (false).
        Log.e(TAG, "未看完广告，关闭，弹窗");
        closedEarly = true;
        setPlay(false);
        showExitDialog(getContext());
        admobAd.closeRewarded(AdSelfRewarded.this, false);
    }

    /**
     * Holds the current mute state: seeded from the app-wide mute setting, then flipped by the
     * sound button.
     */
    public boolean muteOnStart = false;
    private void onAdButtonClick(View view) {
        onAdClick(4);
    }


    private void getSelfAdData() {
        // Only sub_type 1 sets up the video, icon, text and player; for any other value just the
        // exposure is scheduled, so player and countdownTimer stay null.
        if (adInfo.getSub_type() == 1) {
            String videoUrl = adInfo.getVideoUrl();
            duration = adInfo.getDuration();
            videoContainer.setVisibility(VISIBLE);
            playerView.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);

            Context context = AdContextUtils.validContext(getContext());
            // Without a usable context, the view stops here before loading anything, and
            // scheduleExposure is not reached.
            if (context == null) return;

            String adJson = AdConfigLoader.getAdConfigJson(context);
            // Icon and video paths are both resolved against the ad config JSON before use.
            String icon = AdContextUtils.resolveUrl(adJson, adInfo.getIcon());
            Glide.with(context).load(icon).into(thumbnailView);

            titleText.setText(adInfo.getTitle());
            contentText.setText(adInfo.getContent());
            actionButton.setText(adInfo.getButton_content());

            videoUrl = AdContextUtils.resolveUrl(adJson, videoUrl);
            Uri videoUri = Uri.parse(videoUrl);
            player = VideoPlayerFactory.createHlsPlayer(context, playerView, videoUri, playerListener);
            muteOnStart = AdManager.getInstance().getAppMuted();
            // Muting on start saves the player's volume first so unmuting restores it.
            if (muteOnStart) {
                savedVolume = player.getVolume();
                player.setVolume(0.0f);
            }
            findViewById(AdResource.click_view).setOnClickListener(this::onAdHideClick);
        }
        scheduleExposure();
    }

    public void show(int position, ViewGroup adContainer) {
        this.adPosition = position;
        this.adContainer = adContainer;
        initViews();
    }

    public final void initViews() {
        if (adInfo == null) {
            this.adContainer.setVisibility(GONE);
            return;
        }
        // The layout is inflated into this view, which then replaces whatever the container held.
        inflate(getContext(), LayoutRes2.ad_self_rewarded, this);
        clickView = findViewById(AdResource.click_view);
        adContainer.removeAllViews();
        adContainer.addView(this);
        adContainer.setVisibility(VISIBLE);

        // All views must be bound before getSelfAdData runs, because it writes to them directly.
        thumbnailView = findViewById(AdResource.ad_icon);
        countdownText = findViewById(AdResource.countdown_text);
        playerView = findViewById(AdResource.player_view);
        progressBar = findViewById(AdResource.progress_bar);
        videoContainer = findViewById(AdResource.video_container);

        titleText = findViewById(AdResource.ad_title);
        contentText = findViewById(AdResource.ad_content);
        actionButton = findViewById(AdResource.ad_button);
        bannerView = findViewById(AdResource.banner);
        soundButton = findViewById(AdResource.sound_button);

        getSelfAdData();

        // Tapping the countdown label is the early-close path that opens the confirmation dialog.
        countdownText.setOnClickListener(this::onUnfinishedClose);
        findViewById(AdResource.ad_button).setOnClickListener(this::onAdButtonClick);
    }

    @Override
    public boolean close() {
        // Detaches this view from the container and hides it.
        adContainer.removeView(this);
        adContainer.setVisibility(GONE);
        if (player != null) {
            player.release();
        }
        reportDismiss();
        // close() stops the timer after the player has been released, so it can no longer finish.
        if (countdownTimer != null) {
            countdownTimer.pause();
            countdownTimer = null;
        }
        // A close before the countdown finished is reported with 0 and grants no reward: only
        // the timer's onFinish calls giveReward.
        if (!rewardGiven) {
            // A close before the countdown finished is reported with a last argument of 0, while
            // onFinish sends the same report with 1.
            AdReporter.reportExcitation(getContext(), adInfo, uuid, this.adPosition, AdReporter.VALUE_ZERO, null, 0);
        }
        // Sets closed to true and always returns true to the caller.
        closed = true;
        return true;
    }

    public boolean isVideoFinished() {
        return videoFinished;
    }

    public final void giveReward() {
        if (this.admobAd != null) {
            // Forwards the reward to admobAd with the stored slot position; nothing happens when
            // admobAd is null.
            this.admobAd.onUserEarnedReward(4, adPosition, 0);
        }
    }

    public final void showExitDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(LayoutRes2.dialog_rewarded_exit, null);

        TextView title = view.findViewById(AdResource.dialog_title);
        TextView content = view.findViewById(AdResource.dialog_content);
        Button btnConfirm = view.findViewById(AdResource.dialog_confirm);
        Button btnCancel = view.findViewById(AdResource.dialog_cancel);
        title.setText(ResIdsString.close_ad);
        content.setText(ResIdsString.close_ad_message);
        btnConfirm.setText(ResIdsString.close_ad);
        btnCancel.setText(ResIdsString.cancel);

        Dialog dialog = builder.create();
        // Without a dialog window or context, nothing is shown and no button listeners are
        // attached.
        if (dialog.getWindow() == null || context == null) {
            return;
        }

        btnConfirm.setOnClickListener(clicked -> onExitConfirm(dialog, clicked));
        btnCancel.setOnClickListener(clicked -> onExitCancel(dialog, clicked));

        try {
            // Neither back nor an outside touch can dismiss the dialog, so one of its two buttons
            // must be chosen.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The background and custom content view are applied after show, once the window
            // exists.
            dialog.getWindow().setBackgroundDrawableResource(ResIdsDrawable.dialog_background);
            dialog.getWindow().setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onExitCancel(Dialog dialog, View view) {
        dialog.dismiss();
        // Cancelling resumes playback and the countdown, which also clears closedEarly.
        setPlay(true);
    }

    private void onExitConfirm(Dialog dialog, View view) {
        dialog.dismiss();
        // Resuming first clears closedEarly, then close releases the player and sends the
        // no-reward report.
        setPlay(true);
        close();
        Log.e(TAG, "isVideoPlayFinish:" + isVideoFinished());
    }

    public final void initTimer() {
        if (countdownTimer == null) {
            // The sound button only appears once playback is ready; each tap toggles between
            // saving the volume and muting, and restoring the saved volume.
            soundButton.setVisibility(VISIBLE);
            soundButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (muteOnStart) {
                        muteOnStart = false;
                        player.setVolume(savedVolume);
                        soundButton.setImageDrawable(getResources().getDrawable(ResIdsDrawable.ic_sound_on));
                    } else {
                        muteOnStart = true;
                        savedVolume = player.getVolume();
                        player.setVolume(0.0f);
                        soundButton.setImageDrawable(getResources().getDrawable(ResIdsDrawable.ic_sound_off));
                    }
                }
            });
            // Duration in seconds becomes milliseconds with one-second ticks, e.g. a 15-second ad
            // gives 15000 ms and 1000 ms intervals.
            countdownTimer = new IntervalTimer(duration * 1000, 1000L) {
                @Override
                public void onFinish(long millisUntilFinished) {
                    if (rewardGiven) {
                        return;
                    }
                    rewardGiven = true;
                    AdReporter.reportExcitation(getContext(), adInfo, uuid, adPosition, AdReporter.VALUE_ZERO, null, 1);
                    soundButton.setVisibility(GONE);
                    countdownText.setVisibility(GONE);
                    videoFinished = true;
                    // After the reward the countdown label and sound button are hidden and a close
                    // button appears whose tap reports a rewarded close (true).
                    findViewById(AdResource.close_button).setVisibility(VISIBLE);
                    findViewById(AdResource.close_button).setOnClickListener(this::onCloseClick);
                    List<SelfAdImage> imgList = adInfo.getImageList();
                    // When the ad has images, the player is hidden and replaced by a carousel that
                    // turns every 2000 ms; taps on it count as ad clicks.
                    if (imgList != null && imgList.size() > 0) {
                        playerView.setVisibility(GONE);
                        bannerView.setVisibility(VISIBLE);
                        bannerView.setIndicator(new CircleIndicator(getContext()));
                        bannerView.setAdapter(new GlideImageLoader(imgList));
                        bannerView.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
                        bannerView.setLoopTime(2000);
                        bannerView.start();
                        bannerView.setOnBannerListener((image, i) -> onBannerClick(i));
                    }
                    giveReward();
                }

                private void onCloseClick(View view) {
                    admobAd.closeRewarded(AdSelfRewarded.this, true);
                    close();
                }

                private void onBannerClick(int i) {
                    onAdClick(4);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Subtracts whole seconds of millisUntilFinished from duration: with duration
                    // 30 and 25000 ms, 30 - 25 = 5, shown as "5s"; results of 0 or less leave the
                    // label unchanged.
                    int time = (int) (duration - millisUntilFinished / 1000L);
                    if (time > 0) {
                        String text = String.valueOf(time);
                        countdownText.setText(text + "s");
                    }
                }
            };
            countdownTimer.start();
        }
    }

    @Override
    public AdLifecycle getLifeListener() {
        return new AdLifecycle() {
            @Override
            public void onResume() {
                Log.d(TAG, "onResume");
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // Restarting the host only resumes playback when no exit dialog is waiting for an
                // answer.
                if (!closedEarly) {
                    setPlay(true);
                }
            }

            @Override
            public void onStop() {
                Log.d(TAG, "onStop");
                // Stopping the host pauses both the player and the countdown.
                setPlay(false);
            }

            @Override
            public void onDestroy() {
                Log.d(TAG, "onDestroy");
            }
        };
    }

    public void setPlay(boolean play) {
        // setPlayWhenReady is called only when the requested state differs from the current one.
        if (player != null && player.getPlayWhenReady() != play) {
            player.setPlayWhenReady(play);
        }
        if (countdownTimer != null) {
            if (play) {
                // Resuming always clears closedEarly, so any path that resumes also ends the
                // pending early close.
                closedEarly = false;
                countdownTimer.start();
            } else {
                countdownTimer.pause();
            }
        }
    }
}
