/*
 * Pins a home-screen shortcut that launches one game, and retries once when the permission to do
 * so was missing. loadGameIcon fetches the game icon through Glide, caches the bitmap in
 * iconBitmap and passes it to addShortcut, which checks launcher support and then the permission.
 * When the permission is missing, addShortcut records NO_PERMISSSION and shows a dialog whose
 * confirm button hands off to ShortcutHelper. A later onResume call, with pendingAdd set, runs
 * retryAddShortcut on the cached bitmap. The launcher's confirmation reaches LauncherIconReceiver,
 * which stores the game id in LaunchIconStore.
 */
package com.syvitia.android.gamecenter.shortcut;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.syvitia.android.gamecenter.utils.LauncherIconReceiver;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import app.game.GameConfig;
import app.game.GameLauncher;
import app.game.storage.LaunchIconStore;
import app.shortcut.ShortcutHelper;
import app.shortcut.ShortcutPermission;
import app.gamecenter.util2.LogUtil;
import app.gamecenter.sdk.resources.values.StringRes;
import ui.dialog.DialogUtils;

public final class AddShortCutHelper {
    /**
     * Used only by setAddSuccess; the other methods take their own Context argument.
     */
    public final Context context;

    /**
     * Bitmap from the last successful icon load; retryAddShortcut reuses it and does nothing while
     * it is still null.
     */
    public Bitmap iconBitmap;
    public final String logTag;
    /**
     * Set by loadGameIcon and cleared by onResume, so each icon load arms at most one retry.
     */
    public boolean pendingAdd;
    /**
     * Starts as ADD_FAIL; addShortcut sets NO_PERMISSSION, and onResume sets it back to ADD_FAIL
     * after any retry.
     */
    public AddShortCutResult result;

    public AddShortCutHelper(Context context) {
        this.context = context;
        this.logTag = AddShortCutHelper.class.getName();
        this.result = AddShortCutResult.ADD_FAIL;
    }

    /**
     * Cancel handler of the permission dialog: it only dismisses the dialog, so no shortcut is
     * created.
     */
    public static final void onPermissionCancel(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Confirm handler: dismisses the dialog first, then hands shortcut creation to a new
     * ShortcutHelper built on the dialog's context.
     */
    public static final void onPermissionConfirm(Context context, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        new ShortcutHelper(context).createShortcut();
    }

    public final void setIconBitmap(Bitmap bitmap) {
        this.iconBitmap = bitmap;
    }

    /**
     * Values held in result; retryAddShortcut acts only on NO_PERMISSSION.
     */
    public enum AddShortCutResult {
        ADD_SUCCESS,
        ADD_FAIL,
        NO_PERMISSSION
    }

    /**
     * Marks a pending add, then loads the icon URL as a bitmap; once it is ready, the bitmap is
     * cached and the shortcut is requested. A failed load reaches onLoadFailed, which does
     * nothing, so no shortcut and no message follow, while pendingAdd stays set.
     */
    public final void loadGameIcon(final Context context, final long gameId, final String gameName, String gameIconUrl) {
        this.pendingAdd = true;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(gameIconUrl);
        requestBuilder.into(new Target<Bitmap>() {

            @Override
            public void removeCallback(SizeReadyCallback callback) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The bitmap is cached before the add so that retryAddShortcut can reuse it
                // without reloading.
                AddShortCutHelper.this.setIconBitmap(bitmap);
                AddShortCutHelper.this.addShortcut(context, gameId, gameName, bitmap);
            }

            @Override
            public void setRequest(Request request) {
            }

            @Override
            public void onLoadStarted(Drawable drawable) {
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
            }

            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void getSize(SizeReadyCallback callback) {
                // The icon is always loaded at 192x192.
                callback.onSizeReady(192, 192);
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });
    }

    /**
     * Returns true only when the pin request was handed to the system. Returns false when pinning
     * is unsupported (after a failure toast) or when the permission is missing (after showing the
     * dialog). A true result does not mean the user accepted the shortcut.
     */
    @SuppressLint({"WrongConstant"})
    public final boolean addShortcut(Context context, long gameId, String gameName, Bitmap bitmap) {
        LogUtil.log(this.logTag, "addShortCutCompact\u8c03\u7528");
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            LogUtil.log(this.logTag, "\u7cfb\u7edf\u652f\u6301\u5feb\u6377\u65b9\u5f0f");
            if (!hasShortcutPermission(context)) {
                LogUtil.log(this.logTag, "\u5feb\u6377\u65b9\u5f0f\u6ca1\u6743\u9650");
                // Recorded so that a later onResume, through retryAddShortcut, tries again once
                // the permission may have been granted.
                this.result = AddShortCutResult.NO_PERMISSSION;
                showPermissionDialog(context);
            } else {
                LogUtil.log(this.logTag, "\u5feb\u6377\u65b9\u5f0f\u6709\u6743\u9650");
                GameLauncher.Builder builder = new GameLauncher.Builder();
                // SINGLE_TOP reuses a game activity that is already on top instead of stacking
                // another copy.
                builder.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                builder.withAppId(GameConfig.getInstance().getAppId());
                builder.withUserId(GameConfig.getInstance().getUserId());
                builder.withChannel(GameConfig.getInstance().getChannel());
                builder.withGameId(gameId);
                // Debug configurations point the launched game at the test environment; all others
                // point it at production.
                builder.withEnv(GameConfig.getInstance().isDebug() ? GameLauncher.ENV_TEST : GameLauncher.ENV_PROD);
                Intent intent = builder.build(context);
                // A pinned shortcut's intent must carry an action, so VIEW is set explicitly.
                intent.setAction("android.intent.action.VIEW");
                // The shortcut id depends only on gameId (game 42 gives gameCenter_gameId_42), so
                // repeated requests for one game refer to the same shortcut. The callback
                // PendingIntent uses request code 0 for every game with FLAG_UPDATE_CURRENT, so a
                // newer request replaces the game id extra of an older one still pending.
                // FLAG_IMMUTABLE is required from Android 12 on.
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, "gameCenter_gameId_" + gameId).setIcon(IconCompat.createWithBitmap(bitmap)).setShortLabel(gameName).setIntent(intent).build();
                // The receiver records the game once the launcher confirms the pinned shortcut.
                boolean requestPinShortcut = ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, PendingIntent.getBroadcast(context, 0, new Intent(context, LauncherIconReceiver.class).putExtra("LAUNCHERICON_GAME_ID", String.valueOf(gameId)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                LogUtil.log(this.logTag, "\u5feb\u6377\u65b9\u5f0f\u6dfb\u52a0\u7ed3\u679c\u4e3a" + requestPinShortcut);
                // The game is recorded only by the receiver, once the launcher confirms the shortcut.
                return requestPinShortcut;
            }
        } else {
            LogUtil.log(this.logTag, "\u7cfb\u7edf\u4e0d\u652f\u6301\u5feb\u6377\u65b9\u5f0f");
            // An unsupported launcher gets only a toast; result is left unchanged.
            ToastUtils.showShort(context.getString(StringRes.shortcutAddFailed));
        }
        return false;
    }

    /**
     * Below Android 10 the level comes from ShortcutPermission; GRANTED and ASK both count as
     * allowed, and any other level counts as missing.
     */
    public final boolean hasShortcutPermission(Context context) {
        // From Android 10 on the shortcut permission is not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        int level = ShortcutPermission.getPermissionLevel(context);
        return level == ShortcutPermission.PERMISSION_GRANTED || level == ShortcutPermission.PERMISSION_ASK;
    }

    /**
     * The retry runs only when a load was started. result and pendingAdd are always reset
     * afterwards, so a second resume does nothing until loadGameIcon runs again.
     */
    public final void onResume(Context context, long gameId, String gameName, String gameIconUrl) {
        if (this.pendingAdd) {
            retryAddShortcut(context, gameId, gameName, gameIconUrl);
        }
        // The reset comes after the retry, so a retry that again ends in NO_PERMISSSION is not
        // repeated on the next resume.
        this.result = AddShortCutResult.ADD_FAIL;
        this.pendingAdd = false;
    }

    public final void retryAddShortcut(Context context, long gameId, String gameName, String gameIconUrl) {
        // The retry only runs when result is NO_PERMISSSION, which addShortcut sets when the
        // permission is missing.
        if (this.result == AddShortCutResult.NO_PERMISSSION && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LogUtil.log(this.logTag, "\u7ee7\u7eed\u68c0\u67e5");
            // The permission is checked again here; with it granted the cached bitmap is used, and
            // with no cached bitmap nothing is shown at all.
            if (hasShortcutPermission(context)) {
                LogUtil.log(this.logTag, "\u7ee7\u7eed\u68c0\u67e5\uff0c\u6709\u6743\u9650");
                Bitmap bitmap = this.iconBitmap;
                if (bitmap != null) {
                    boolean added = addShortcut(context, gameId, gameName, bitmap);
                    if (!added) {
                        ToastUtils.showShort(context.getString(StringRes.shortcutAddFailed));
                    }
                    // The success toast appears only below Android 7.1, and only when addShortcut
                    // returned true.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && added) {
                        ToastUtils.showShort(context.getString(StringRes.shortcutAddSuccess));
                    }
                }
                return;
            }
            LogUtil.log(this.logTag, "\u7ee7\u7eed\u68c0\u67e5\uff0c\u6ca1\u6743\u9650");
            // Still no permission: only a toast is shown, and the dialog is not opened again.
            ToastUtils.showShort(context.getString(StringRes.shortcutNoPermission));
        }
    }

    /**
     * Records the game id in LaunchIconStore through the helper's own context; this is the same
     * store call LauncherIconReceiver makes.
     */
    public final void setAddSuccess(String gameId) {
        LogUtil.log(this.logTag, "setAddSuccess");
        LaunchIconStore.getInstance().addIcon(this.context, gameId);
    }

    /**
     * Builds the two-button permission dialog from string resources. Touches outside the dialog do
     * not close it, so the user must pick a button; that setting does not cover the back key.
     */
    public final void showPermissionDialog(Context context) {
        Dialog dialog = DialogUtils.createDialog(context, context.getResources().getString(StringRes.permissionDialogTitle), context.getResources().getString(StringRes.permissionDialogMessage), StringRes.permissionDialogConfirm, StringRes.permissionDialogCancel, (dialogInterface, which) -> onPermissionConfirm(context, dialogInterface, which), (dialogInterface, which) -> onPermissionCancel(dialogInterface, which));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
