/*
 * Base class for the self-served ad views. It holds the ad data, position, impression UUID and
 * optional admob callback, opens the ad link on click, and reports shows, clicks and dismissals.
 * scheduleExposure sends an immediate show report, then repeats it after each delay from the
 * stored rules, stopping once the view is closed or detached. While attached to an activity
 * window, it ties a subclass's AdLifecycle to that activity through a LifeListenerFragment found
 * or added under tag.
 */
package com.syvitia.android.ad.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.SelfAdInfo;

import app.ad.server.AdServerApi;
import i.l.a.a.report.AdReporter;
import app.ads.util.AdConfigStore;
import i.l.a.a.view.AdLifecycle;
import app.device.ContextHelper;

import java.util.List;
import java.util.UUID;

/**
 * 具有交互跳转，上报展示，点击事件，页面销毁事件
 */
public abstract class BaseView extends RelativeLayout {

    public UUID uuid;
    public boolean closed = false;
    public int adPosition;
    public IGoogleAdmob admobAd;
    public SelfAdInfo adInfo;
    public View clickView;
    /**
     * Fragment tag. The ad constructor replaces it with the subclass's simple name, so views of
     * one class look up the same lifecycle fragment in an activity.
     */
    public String tag = "BaseView";
    /**
     * Created lazily on the main looper by scheduleExposure and holds only delayed exposure
     * reports, so clearing all its messages cancels them.
     */
    public Handler handler;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseView(Context context, SelfAdInfo adInfo, UUID uuid, IGoogleAdmob admobAd) {
        super(context);
        this.adInfo = adInfo;
        // A null UUID is replaced with a random one, so reports always carry an id.
        this.uuid = uuid != null ? uuid : UUID.randomUUID();
        this.admobAd = admobAd;
        this.tag = getClass().getSimpleName();
    }

    /**
     * Runs from a delayed post and reports the show with the given delay only while the view is
     * open and attached; otherwise it drops every remaining delayed report.
     */
    private void reportExposure(Context context, int delay) {
        if (closed || !ViewCompat.isAttachedToWindow(this)) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            AdReporter.reportShow(context, adPosition, AdReporter.VALUE_ZERO, delay, adInfo, uuid);
        }
    }

    abstract public AdLifecycle getLifeListener();

    /**
     * getLifeListener is called twice here; in AdSelfSplashView each call builds a new listener,
     * and the second one is the one stored.
     */
    public final void bindLifeListener(Activity activity) {
        if (getLifeListener() != null) {
            getLifeFragment(activity)
                    .setListener(getLifeListener());
        }
    }

    /**
     * Without a link nothing happens, not even the admob callback. The click is reported only when
     * openLink returns true, while admobAd hears about every click that had a link.
     */
    public void onAdClick(int action) {
        String url = this.adInfo.getAnd_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean openSuccess = openLink(url);
        if (openSuccess) {
            reportClick();
        }
        if (admobAd != null) {
            admobAd.onClickedAd(action, adPosition);
        }
    }

    /**
     * return true if close sucessfully
     */
    abstract public boolean close();

    public void reportClick() {
        if (adInfo != null) {
            Context context = getContext();
            AdReporter.reportClick(context, adPosition, AdReporter.VALUE_ZERO, adInfo, uuid);
            AdServerApi.reportClick(context, adInfo, adPosition);
        }
    }

    public void reportDismiss() {
        if (adInfo != null) {
            AdReporter.reportEmpty(getContext(), adPosition, AdReporter.VALUE_ZERO, adInfo);
        }
    }

    public void unbindLifeListener(Activity activity) {
        if (getLifeListener() != null) {
            getLifeFragment(activity).clearListener();
        }
    }

    /**
     * Reuses the fragment already registered under tag, or else adds a new headless one;
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state.
     * The cast assumes anything under this tag is a LifeListenerFragment.
     */
    public final LifeListenerFragment findOrAddFragment(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new LifeListenerFragment();
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }

        return (LifeListenerFragment) fragment;
    }

    public final LifeListenerFragment getLifeFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        return findOrAddFragment(fm);
    }

    /**
     * Only a context that is itself an Activity counts; any other context gives null, and then no
     * lifecycle listener is bound.
     */
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent, where NEW_TASK allows starting it from a
     * non-activity context. Returns false when no app can handle the URL, so no click is reported.
     */
    public boolean openLink(String url) {
        Context context = getContext();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    public void scheduleExposure() {
        if (adInfo != null) {
            Context context = ContextHelper.getAppContext(getContext());
            AdServerApi.reportShow(context, adInfo, adPosition, 0L);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            AdReporter.reportShow(context, adPosition, AdReporter.VALUE_ZERO, 0L, adInfo, uuid);
            // report the exposure again after each configured delay while the view is still shown
            List<Integer> reportShowAdRules = AdConfigStore.getReportShowAdRules(context);
            if (reportShowAdRules.size() > 0) {
                for (int millisDelay : reportShowAdRules) {
                    // For example, rules of 1000 and 3000 post reports at 1 s and 3 s, each
                    // passing its own delay to the reporter.
                    handler.postDelayed(() -> reportExposure(context, millisDelay), millisDelay);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = getActivity();
        if (activity != null) {
            bindLifeListener(activity);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels any exposure reports still pending.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
