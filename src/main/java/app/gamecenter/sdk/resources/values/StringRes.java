/*
 * Maps camelCase names to the snake_case shortcut result and permission dialog strings; the class
 * a caller imports decides which resources it gets.
 */
package app.gamecenter.sdk.resources.values;

import com.cylerix.android.evtenor.R;

public final class StringRes {
    public static final int shortcutAddFailed = R.string.shortcut_add_failed;
    public static final int shortcutAddSuccess = R.string.shortcut_add_success;
    public static final int shortcutNoPermission = R.string.shortcut_no_permission;
    public static final int permissionDialogTitle = R.string.permission_dialog_title;
    public static final int permissionDialogMessage = R.string.permission_dialog_message;
    public static final int permissionDialogConfirm = R.string.permission_dialog_confirm;
    public static final int permissionDialogCancel = R.string.permission_dialog_cancel;
}
