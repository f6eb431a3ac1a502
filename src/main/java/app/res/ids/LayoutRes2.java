/*
 * Exposes layout ids from the generated R.layout class as Java constants, some spelled like the
 * resource and some under a different name; each field holds the same int as its R.layout entry.
 */
package app.res.ids;

import com.cylerix.android.evtenor.R;

/**
 * Layouts of the self-ad views.
 */
public final class LayoutRes2 {
    public static final int activity_ad = R.layout.activity_ad;
    public static final int interstitialLayout = R.layout.ad_self_interstitial;
    public static final int ad_self_rewarded = R.layout.ad_self_rewarded;
    public static final int dialog_rewarded_exit = R.layout.dialog_rewarded_exit;
    /**
     * exitDialog and dialog_rewarded_exit are the same layout under two names.
     */
    public static final int exitDialog = R.layout.dialog_rewarded_exit;
    public static final int bannerLayout = R.layout.ad_self_banner;
    public static final int selfNativeLayout = R.layout.view_native_self_layout_default;
    public static final int splashLayout = R.layout.ad_self_splash;
    public static final int styled_native_layout = R.layout.ad_styled_native;
    public static final int activity_game_web = R.layout.activity_game_web;
    public static final int dialogAd = R.layout.dialog_ad;
    public static final int floatwindow = R.layout.floatwindow;
}
