/*
 * Exposes the network_error string resource id as a Java constant.
 */
package app.sdk.gamecenter.res.values;

import com.cylerix.android.evtenor.R;

public final class StringRes {
    public static final int networkError = R.string.network_error;
}
