/*
 * Holds the refresh_ view ids (loading, no-more-data, text, progress, tick, arrow, spinner) as
 * constants for findViewById in the common views; the class cannot be instantiated.
 */
package app.core.base;

import com.cylerix.android.evtenor.R;

/**
 * View ids of the common views' layouts, read from the app's R.
 */
public final class ViewIdRes {
    public static final int loadingViewId = R.id.refresh_loading;
    public static final int noMoreDataViewId = R.id.refresh_no_more_data;
    public static final int refreshViewId = R.id.refresh_text;
    public static final int progressViewId = R.id.refresh_progress;
    public static final int tickViewId = R.id.refresh_tick;
    public static final int arrowViewId = R.id.refresh_arrow;
    public static final int spinnerViewId = R.id.refresh_spinner;

    private ViewIdRes() {
    }
}
