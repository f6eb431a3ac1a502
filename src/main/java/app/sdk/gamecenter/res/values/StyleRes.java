/*
 * Exposes the AdDialog style resource id as a Java constant.
 */
package app.sdk.gamecenter.res.values;

import com.cylerix.android.evtenor.R;

public final class StyleRes {
    public static final int adDialog = R.style.AdDialog;
}
