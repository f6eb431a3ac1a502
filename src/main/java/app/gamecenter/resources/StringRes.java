/*
 * Exposes the ids of the lottery, network error, permission dialog and shortcut result strings as
 * constants read straight from the app's R class.
 */
package app.gamecenter.resources;

import com.cylerix.android.evtenor.R;

/**
 * Resource ids the files name through this class.
 */
public final class StringRes {
    public static final int gc_txt_lottery04 = R.string.gc_txt_lottery04;
    public static final int networkError = R.string.networkError;
    public static final int permissionDialogCancel = R.string.permissionDialogCancel;
    public static final int permissionDialogConfirm = R.string.permissionDialogConfirm;
    public static final int permissionDialogMessage = R.string.permissionDialogMessage;
    public static final int permissionDialogTitle = R.string.permissionDialogTitle;
    /**
     * The shortcut and permission names match the sdk StringRes, but that class points at
     * snake_case resources, so the same name yields a different id.
     */
    public static final int shortcutAddFailed = R.string.shortcutAddFailed;
    public static final int shortcutAddSuccess = R.string.shortcutAddSuccess;
    public static final int shortcutNoPermission = R.string.shortcutNoPermission;
}
