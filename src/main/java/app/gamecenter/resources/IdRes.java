/*
 * Re-exports view ids from the app's R class as constants under the same names.
 */
package app.gamecenter.resources;

import com.cylerix.android.evtenor.R;

public final class IdRes {
    public static final int status_bar_view = R.id.status_bar_view;
    public static final int btnEnter = R.id.btnEnter;
    public static final int ivBanner = R.id.ivBanner;
    public static final int ivIcon = R.id.ivIcon;
    public static final int layoutCancel = R.id.layoutCancel;
    public static final int layoutDownload = R.id.layoutDownload;
    public static final int tvDesc = R.id.tvDesc;
    public static final int tvTitle = R.id.tvTitle;
    /**
     * The sdk IdRes uses these two names too, but there they point at the snake_case ids, which
     * are different resources.
     */
    public static final int windowGameIcon = R.id.windowGameIcon;
    public static final int windowProgress = R.id.windowProgress;
}
