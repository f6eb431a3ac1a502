/*
 * Holds the colorControlNormal attribute id; its colour depends on the theme that resolves it.
 */
package app.core.base;

import com.cylerix.android.evtenor.R;

/**
 * Theme attributes the common views resolve their colours from, read from the app's R.
 */
public final class AttrRes {
    public static final int iconTintAttr = R.attr.colorControlNormal;

    private AttrRes() {
    }
}
