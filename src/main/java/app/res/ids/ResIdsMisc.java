package app.res.ids;

import com.cylerix.android.evtenor.R;

/**
 * Colours of the self-ad views.
 */
public final class ResIdsMisc {
    public static final int dimenPadding = R.color.ad_splash_background;
}
