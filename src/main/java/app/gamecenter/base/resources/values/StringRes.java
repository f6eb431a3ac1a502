/*
 * Re-exports the network and decrypt error string ids from the app's R class as constants.
 */
package app.gamecenter.base.resources.values;

import com.cylerix.android.evtenor.R;

public final class StringRes {
    public static final int network_error = R.string.network_error;
    public static final int decrypt_error = R.string.decrypt_error;
}
