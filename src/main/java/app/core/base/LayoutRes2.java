/*
 * Holds the refresh header and footer layout ids under neutral names, so the common views can
 * inflate them through these constants.
 */
package app.core.base;

import com.cylerix.android.evtenor.R;

/**
 * Layouts of the common views, read from the app's R.
 */
public final class LayoutRes2 {
    public static final int footerLayout = R.layout.layout_refresh_footer;
    public static final int headerLayout = R.layout.layout_refresh_header;

    private LayoutRes2() {
    }
}
