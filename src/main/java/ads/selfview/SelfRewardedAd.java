/*
 * Loads a Google rewarded ad and shows it with reward and full-screen callbacks, or falls back to
 * self ads when the load status is not 2. A self ad with sub_type 1 shows an in-app rewarded view;
 * any other sub_type opens its and_url with ACTION_VIEW and reports a click. rewardEarned and
 * rewardedClosed are reset on every show, and dismissal passes rewardEarned to closeRewarded and
 * then destroys. Load results go to the inherited retryLoadAd or onAdOpened, and destroy drops the
 * platform ad or the self ad info according to the load status.
 */
package ads.selfview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.view.AdSelfRewarded;

import app.res.ids.AdResource;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import i.l.a.a.report.AdReporter;

public class SelfRewardedAd extends ShowAdView {
    public RewardedAd rewardedAd;
    /**
     * Set by the reward listener and read on dismissal to tell the callback whether the user
     * earned the reward.
     */
    public boolean rewardEarned = false;
    /**
     * Becomes true on dismissal, which makes the predicate passed to scheduleReportsIf return
     * false.
     */
    public boolean rewardedClosed = false;

    public SelfRewardedAd(Context context, int posId, AdChannel channel, IGoogleAdmob adCallBack) {
        super(context, posId, channel, adCallBack, 4);
    }

    public void reloadAd() {
        loadAd();
    }

    public void showRewardedAd(final Activity activity, ViewGroup parent) {
        if (getLoadStatus() == 2) {
            if (rewardedAd != null) {
                // The inherited canShow gate can stop a show before any flags are reset or
                // callbacks attached.
                if (!canShow()) {
                    return;
                }
                // Reset per show, so results from an earlier show cannot leak into this one's
                // close report.
                rewardEarned = false;
                rewardedClosed = false;
                OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                        rewardEarned = true;
                        if (adCallback != null) {
                            adCallback.onUserEarnedReward(4, posId, rewardItem.getAmount());
                        }
                        // The reward also produces a click report and a reward report, both tied
                        // to the current requestId.
                        SelfAdInfo selfAdInfo = buildAdInfo();
                        AdReporter.reportClick(activity, posId, AdReporter.VALUE_ONE, selfAdInfo, requestId);
                        AdReporter.reportExcitation(activity, selfAdInfo, requestId, posId, AdReporter.VALUE_ONE, getUnitCode(),
                                1);
                    }
                };

                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Set before notifyClosed and closeRewarded so the report predicate
                        // already sees the ad as closed.
                        rewardedClosed = true;
                        notifyClosed();
                        if (adCallback != null) {
                            adCallback.closeRewarded(null, rewardEarned);
                        }
                        AdReporter.reportEmpty(activity, posId, AdReporter.VALUE_ONE, null);
                        // Dismissal ends this ad; with status 2, destroy clears rewardedAd, so a
                        // reload is needed before the next show.
                        destroy();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        notifyShown();
                        // The predicate reads rewardedClosed each time it is evaluated, not once.
                        scheduleReportsIf(activity, buildAdInfo(), () -> !rewardedClosed);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                rewardedAd.show(activity, onUserEarnedRewardListener);
            }
        } else {
            if (selfAdInfo != null) {
                Log.e("ShowAdViewReward", "RewardedAd showRewardedAd adself ");
                if (selfAdInfo.getSub_type() == 1) {
                    Log.e("ShowAdViewReward", "RewardedAd showRewardedAd adself video");
                    AdSelfRewarded adSelfRewarded = new AdSelfRewarded(activity, selfAdInfo, requestId, adCallback);
                    adSelfRewarded.show(posId, parent);
                    notifyShown();
                } else {
                    // The application context is used with FLAG_ACTIVITY_NEW_TASK because it is
                    // not an activity.
                    Context applicationContext = activity.getApplication();
                    String msgUrl = selfAdInfo.getAnd_url();
                    // An empty URL ends the method with nothing launched and no click reported.
                    if (TextUtils.isEmpty(msgUrl)) {
                        return;
                    }

                    Uri uri = Uri.parse(msgUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The click is reported only when some activity can handle the URL and it has
                    // been started.
                    if (intent.resolveActivity(applicationContext.getPackageManager()) != null) {
                        applicationContext.startActivity(intent);
                        onSelfAdClicked(selfAdInfo);
                        AdReporter.reportClick(applicationContext, posId, AdReporter.VALUE_ZERO, selfAdInfo, requestId);
                    }
                }
            }
        }

    }

    @Override
    public AdSelfRewarded createAdView(Activity activity) {
        if (selfAdInfo == null) {
            return null;
        }
        // Mirrors the self-ad branch of showRewardedAd, but mounts the rewarded view in the
        // activity's ad container.
        if (selfAdInfo.getSub_type() == 1) {
            AdSelfRewarded adSelfRewarded = new AdSelfRewarded(activity, selfAdInfo, requestId, adCallback);
            adSelfRewarded.show(posId, activity.findViewById(AdResource.adContainer));
            notifyShown();
            return adSelfRewarded;
        } else {
            String msgUrl = selfAdInfo.getAnd_url();
            if (TextUtils.isEmpty(msgUrl)) {
                return null;
            }
            Uri uri = Uri.parse(msgUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                onSelfAdClicked(selfAdInfo);
                AdReporter.reportClick(activity, posId, AdReporter.VALUE_ZERO, selfAdInfo, requestId);
            }
        }
        // The URL branch returns null even when an activity was launched, since no view was
        // created.
        return null;
    }

    @Override
    public void loadPlatformAd() {
        RewardedAd.load(context, getUnitCode(), ShowAdView.createAdRequestBuilder(context).build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("ShowAdViewReward", "RewardedAd onRewardedAdFailedToLoad errorCode = " + loadAdError.getCode());
                        retryLoadAd(loadAdError.getCode());
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        Log.e("ShowAdViewReward", "RewardedAd onRewardedAdLoaded ");
                        onAdOpened();
                        // The outer field is qualified because the callback parameter shadows it.
                        SelfRewardedAd.this.rewardedAd = rewardedAd;
                        // The paid listener reports each paid event with this ad's response info.
                        rewardedAd.setOnPaidEventListener(adValue -> reportPaidEvent(adValue, rewardedAd.getResponseInfo()));
                    }
                });
        reportLoadStart();
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            if (getLoadStatus() == 2) {
                if (rewardedAd != null) {
                    // The listener is detached before the reference is dropped, so this instance
                    // stops reporting paid events for the ad.
                    rewardedAd.setOnPaidEventListener(null);
                    rewardedAd = null;
                }
            } else {
                if (selfAdInfo != null) {
                    selfAdInfo = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
