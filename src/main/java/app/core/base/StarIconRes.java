/*
 * Holds the drawable ids for the check and clear icons; checkIcon and checkIconLegacy both point
 * at the same ic_check drawable.
 */
package app.core.base;

import com.cylerix.android.evtenor.R;

/**
 * Icon resources of the common views, read from the app's R.
 */
public final class StarIconRes {
    public static final int checkIcon = R.drawable.ic_check;
    public static final int checkIconLegacy = R.drawable.ic_check;
    public static final int clearIconRes = R.drawable.ic_close;

    private StarIconRes() {
    }
}
