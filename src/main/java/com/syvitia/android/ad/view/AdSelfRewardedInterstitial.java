/*
 * Shows a self-served rewarded interstitial, either an HLS video or a full-screen image, with an
 * end card shown once playback or the countdown ends. Player state changes and the IntervalTimer
 * both lead to showEndCard, which grants the reward and reveals the close button. The flags
 * rewardGranted, videoPlayFinish and dialogOpen are shared between the player listener, the timer,
 * the exit dialog and the lifecycle callbacks. Closing before the end card opens a confirm dialog;
 * closeAd then releases the player, drops the timer, reports, and finishes the host activity.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import app.res.ids.AdResource;
import app.res.ids.LayoutRes2;
import app.res.ids.ResIdsDrawable;
import app.res.ids.ResIdsString;
import app.ad.server.AdConfigLoader;
import app.ad.server.AdManager;
import app.ads.image.RoundedCornersTransform;
import i.l.a.a.report.AdReporter;
import app.ads.util.AdContextUtils;
import app.ads.util.IntervalTimer;
import app.ads.util.VideoPlayerFactory;
import i.l.a.a.view.AdLifecycle;
import app.device.DisplayUtils;

public class AdSelfRewardedInterstitial extends BaseView {
    public static String TAG = "AdSelfRewardedInterstitial";
    public SimpleExoPlayer player;
    public ImageView imageView;
    public ViewGroup parentView;
    public IntervalTimer countDownTimer;
    public TextView countdownText;
    public TextView contentText;
    public TextView titleText;
    public Button actionButton;
    public ImageView iconImage;
    public PlayerView playerView;
    public Activity activity;
    public ProgressBar progressBar;
    public boolean videoPlayFinish = false;
    public ImageView volumeView;
    public ViewGroup containerLayout;
    public ViewGroup mainLayout;
    public ViewGroup rewardView;
    public TextView endTitle;
    public Button endButton;
    public ImageView endImage;

    /**
     * Set only by showEndCard and used as its run-once guard; closeAd reads it to decide whether a
     * zero-result report is still owed.
     */
    public boolean rewardGranted = false;
    public int duration; //duration in seconds
    /**
     * True while the exit dialog is up, so onStart does not resume playback underneath it;
     * setPlay(true) clears it.
     */
    public boolean dialogOpen = false;
    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i(TAG, "onLoadingChanged");
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Log.i(TAG, "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            Log.i(TAG, "onTracksChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    Log.i(TAG, "Playback buffering!");
                    break;
                case Player.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    if (countDownTimer != null) {
                        // Calling onFinish directly shows the end card at once rather than waiting
                        // for the timer to run out.
                        countDownTimer.onFinish(0);
                    }
                    setPlay(false);
                    break;
                case Player.STATE_READY:
                    progressBar.setVisibility(View.GONE);
                    startCountdown();
                    break;
                case Player.STATE_IDLE:
                    progressBar.setVisibility(View.GONE);
                    showEndCard();
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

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

        public void onSeekProcessed() {

        }
    };
    /**
     * Holds the current mute state; savedVolume keeps the level to restore when the user unmutes.
     */
    public boolean muted = false;
    public float savedVolume = 0;

    public AdSelfRewardedInterstitial(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AdSelfRewardedInterstitial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Media type 2 builds a video player whose listener later starts the countdown, while type 1
     * loads an image and starts a fixed 5-second countdown at once. scheduleExposure runs for any
     * media type, including those that set up neither branch.
     */
    private void getSelfAdData() {
        Context activity = AdContextUtils.validContext(getContext());
        if (activity == null) {
            return;
        }
        String selfAdServer = AdConfigLoader.getAdConfigJson(activity);

        int mediaType = adInfo.getMediaType();
        if (mediaType == 2) { //得到广告的资源路径

            String adUrl = adInfo.getVideoUrl();
            duration = adInfo.getDuration();
            playerView.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            bindAdContent(activity, selfAdServer);
            Uri videoUri = Uri.parse(AdContextUtils.resolveUrl(selfAdServer, adUrl));
            player = VideoPlayerFactory.createHlsPlayer(activity, playerView, videoUri, playerListener);
            // The app-wide mute setting is applied before playback; the volume is saved first so
            // the toggle can restore it.
            muted = AdManager.getInstance().getAppMuted();
            if (muted) {
                savedVolume = player.getVolume();
                player.setVolume(0.0f);
            }
        } else if (mediaType == 1) {
            duration = 5;
            //Full-screen image ads to countdown
            playerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.VISIBLE);
            Glide.with(activity).load(adInfo.getImageUrl()).into(imageView);
            bindAdContent(activity, selfAdServer);
            startCountdown();
        }
        scheduleExposure();
    }
    /**
     * Returns false and only opens the exit dialog when the user cancels before the end card;
     * every other path tears down and returns true. Passing false skips the dialog, which
     * onCloseClick and onExitConfirm rely on.
     */
    public boolean closeAd(boolean userCancel) {
        if (userCancel && !videoPlayFinish) {
            showExitDialog(activity);
            return false;
        }

        if(player != null) {
            player.release();
        }
        if (countDownTimer != null) {
            countDownTimer.pause();
            countDownTimer = null;
        }
        if (parentView != null) {
            parentView.removeView(this);
            parentView.setVisibility(View.GONE);
        }
        // Reached when closing before showEndCard ran; the report uses final argument 0 where the
        // end card uses 1, and grantReward is still called.
        if (!rewardGranted) {
            AdReporter.reportExcitation(getContext(), adInfo, uuid, adPosition, AdReporter.VALUE_ZERO, null, 0);

            grantReward();
        }
        if (activity != null) {
            activity.finish();
        }

        closed = true;
        reportDismiss();
        return true;
    }

    public boolean isVideoPlayFinish() {
        return videoPlayFinish;
    }

    /**
     * Forwards the reward to the admob callback when one is attached; reached from showEndCard and
     * from closeAd when the end card never showed.
     */
    public final void grantReward() {
        if (admobAd != null) {
            admobAd.onUserEarnedReward(6, adPosition, 0);
        }
    }


    /**
     * Runs at most once because rewardGranted is set before anything else, so the timer finishing
     * and the player ending or going idle cannot report twice.
     */
    public final void showEndCard() {
        if (rewardGranted)
            return;

        rewardGranted = true;
        // 奖励广告-播放结束
        AdReporter.reportExcitation(getContext(), adInfo, uuid, adPosition, AdReporter.VALUE_ZERO, null, 1);
        volumeView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        videoPlayFinish = true;
        // The close button appears only here, so before the end card the only way out is close(),
        // which goes through the exit dialog.
        findViewById(AdResource.closeButton).setVisibility(View.VISIBLE);
        findViewById(AdResource.closeButton).setOnClickListener(this::onCloseClick);

        adInfo.getImageList();

        playerView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        rewardView.setVisibility(View.VISIBLE);
        grantReward();
    }

    /**
     * Notifies the admob callback first, then closes with userCancel false so no dialog appears
     * after the reward.
     */
    private void onCloseClick(View view) {
        if (admobAd != null) {
            admobAd.closeRewardedInterstitial(this, true);
        }
        closeAd(false);
    }

    ////---------------------Dialog--------------------------------
    public final void showExitDialog(Context context) {
        // Playback and the countdown are paused before the dialog is built so the ad does not
        // advance while the user decides.
        dialogOpen = true;
        setPlay(false);
        Dialog dialog = new AlertDialog.Builder(context).create();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        View content = LayoutInflater.from(context).inflate(LayoutRes2.exitDialog, null);


        TextView tvTitle = content.findViewById(AdResource.dialogTitle);
        TextView tvMessage = content.findViewById(AdResource.dialogMessage);
        Button btnledfc = content.findViewById(AdResource.dialogConfirm);
        Button btnledfc2 = content.findViewById(AdResource.dialogCancel);
        tvTitle.setText(ResIdsString.stringConfirm);
        tvMessage.setText(ResIdsString.stringMessage);
        btnledfc.setText(ResIdsString.stringConfirm);
        btnledfc2.setText(ResIdsString.stringTitle);
        btnledfc.setOnClickListener(view -> onExitConfirm(dialog, view));
        btnledfc2.setOnClickListener(view -> onExitCancel(dialog, view));

        try {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The content view is set on the window after show(); any failure here is caught and
            // printed, leaving playback paused.
            dialog.show();
            window.setBackgroundDrawableResource(ResIdsDrawable.drawableBackground);
            window.setContentView(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Resuming before closeAd clears dialogOpen; closeAd(false) then releases the player and
     * finishes without reopening the dialog.
     */
    private void onExitConfirm(Dialog dialog, View view) {
        dialog.dismiss();
        setPlay(true);
        closeAd(false);
        Log.e(TAG, "isVideoPlayFinish:" + isVideoPlayFinish());
    }

    private void onExitCancel(Dialog dialog, View view) {
        dialog.dismiss();
        setPlay(true);
    }

    /**
     * Does nothing if a timer already exists, so the volume listener and timer are set up once.
     * For video, a wide-screen layout moves the volume button: with player height 1000px and
     * subtitle view 600px, topMargin is (1000-600)/2 = 200px plus 14dp.
     */
    public final void startCountdown() {
        if (countDownTimer == null) {
            if (adInfo.getMediaType() == 2) {
                volumeView.setVisibility(View.VISIBLE);
                if (adInfo.isWideScreen() && playerView.getSubtitleView() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)volumeView.getLayoutParams();
                    layoutParams.topMargin = (playerView.getHeight() - playerView.getSubtitleView().getHeight()) / 2 + DisplayUtils.dpToPx(14.0F);
                }

                volumeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unmuting restores savedVolume; muting first saves the current volume,
                        // then sets it to 0 and swaps the icon.
                        if (muted) {
                            muted = false;
                            player.setVolume(savedVolume);
                            volumeView.setImageResource(ResIdsDrawable.drawableBanner);
                        } else {
                            muted = true;
                            savedVolume = player.getVolume();
                            player.setVolume(0.0f);
                            volumeView.setImageResource(ResIdsDrawable.drawableIcon);
                        }
                    }
                });
            }

            // Total time is duration seconds in milliseconds, with a tick each second; for an
            // image ad that is 5000ms.
            countDownTimer = new IntervalTimer(duration * 1000, 1000L) {

                @Override
                public void onTick(long remain) {
                    // Integer division of remain: with duration 5 and remain 3000, the text shows
                    // 2; values of 0 or below leave the last text in place.
                    int leftViewTime = (int)(duration - remain / 1000);
                    if (leftViewTime > 0) {
                        String t = String.valueOf(leftViewTime);
                        countdownText.setText(AdSelfRewardedInterstitial.this.getContext().getString(ResIdsString.stringCancel, t));
                    }
                }

                @Override
                public void onFinish(long remain) {
                    showEndCard();
                }

            };

            countDownTimer.start();
        }
    }

    /**
     * The icon URL is resolved against the server config and loaded with 16-unit rounded corners
     * into both the playing view and the end card, so both show the same title, button text and
     * icon.
     */
    public final void bindAdContent(Context context, String selfAdServer) {
        String iconUrl = AdContextUtils.resolveUrl(selfAdServer, adInfo.getIcon());
        Glide.with(context).load(iconUrl).transform(new RoundedCornersTransform(context, 16)).into(iconImage);

        titleText.setText(adInfo.getTitle());
        contentText.setText(adInfo.getContent());
        actionButton.setText(adInfo.getButton_content());

        endTitle.setText(adInfo.getTitle());
        endButton.setText(adInfo.getButton_content());
        Glide.with(context).load(iconUrl).transform(new RoundedCornersTransform(context, 16)).into(endImage);
    }


    @Override
    public boolean close() {
        return closeAd(true);
    }


    //////////////----------------Activity lifecycle callback------------------------
    @Override
    public AdLifecycle getLifeListener() {
        // A new listener is built on every call. onStop pauses video and timer together; onStart
        // resumes only if the exit dialog is not open.
        return new AdLifecycle() {
            @Override
            public void onDestroy() {
                Log.d(TAG, "onDestroy");
            }

            @Override
            public void onResume() {
                Log.d(TAG, "onResume");
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                if (!dialogOpen)
                    setPlay(true);
            }

            @Override
            public void onStop() {
                Log.d(TAG, "onStop");
                setPlay(false);
            }
        };
    }

    /**
     * playWhenReady is changed only when it differs. Resuming also clears dialogOpen and calls
     * start on the existing timer, so the dialog's confirm and cancel paths both rely on it.
     */
    public void setPlay(boolean play) {
        if (player != null && player.getPlayWhenReady() != play) {
            player.setPlayWhenReady(play);
        }
        if (countDownTimer != null) {
            if (play) {
                dialogOpen = false;
                countDownTimer.start();
            } else {
                countDownTimer.pause();
            }
        }
    }
}
