/*
 * Exposes the dialog_ad layout id as a single Java constant.
 */
package app.sdk.gamecenter.res.values;

import com.cylerix.android.evtenor.R;

public final class LayoutRes2 {
    public static final int dialogAd = R.layout.dialog_ad;
}
