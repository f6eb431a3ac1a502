/*
 * Pins a desktop shortcut for a game. loadIconAndAddShortcut loads the icon through Glide into an
 * IconLoadTarget, which calls back onIconReady and then addShortcut once the bitmap arrives.
 * addShortcut checks launcher support and, on older Android versions, the shortcut permission
 * level. If both pass, it builds a shortcut that opens SplashActivity with the game id and asks
 * the launcher to pin it, with a broadcast to LauncherIconReceiver as the confirmation callback.
 * Without permission it shows a settings dialog, and without launcher support a toast.
 * recordAddSuccess stores a confirmed game id in LaunchIconStore.
 */
package com.game.center.sdk.shortcut;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.shortcut.ShortcutHelper;
import app.shortcut.ShortcutPermission;
import app.game.storage.LaunchIconStore;
import app.gamecenter.util2.LogUtil;
import com.cylerix.android.evtenor.R;
import com.game.center.ui.SplashActivity;
import com.syvitia.android.gamecenter.utils.LauncherIconReceiver;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

public final class AddShortCutHelper {
    /**
     * Only recordAddSuccess uses this context; the other methods use the context passed to them.
     */
    public final Context context;

    public final String tag;

    public enum AddShortCutResult {
        ADD_SUCCESS, ADD_FAIL, NO_PERMISSSION;
    }

    public AddShortCutHelper(Context context) {
        this.context = context;
        tag = AddShortCutHelper.class.getName();
    }

    /**
     * The Glide request is tied to the given context; the 192x192 size is set by IconLoadTarget.
     */
    public final void loadIconAndAddShortcut(Context context, long gameId, String gameName, String gameIconUrl) {
        Glide.with(context).asBitmap().load(gameIconUrl).into(new IconLoadTarget(context, this, gameId, gameName));
    }

    public final void onIconReady(Bitmap gameIconBitmap) {
    }


    @SuppressLint("WrongConstant")
    public final boolean addShortcut(Context context, long gameId, String gameName, Bitmap gameIconBitmap) {
        LogUtil.logInfo(tag, "addShortCutCompact调用");
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            LogUtil.logInfo(tag, "系统支持快捷方式");
            if (hasShortcutPermission(context)) {
                LogUtil.logInfo(tag, "快捷方式有权限");
                Intent addDesktopShortcut = new Intent();
                addDesktopShortcut.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                addDesktopShortcut.putExtra(SplashActivity.Companion.getShortGameIdKey(), String.valueOf(gameId));
                addDesktopShortcut.setClass(context, SplashActivity.class);
                // Shortcut intents must carry an action, which is why VIEW is set. The game id
                // travels as a string extra under the key from SplashActivity.
                addDesktopShortcut.setAction("android.intent.action.VIEW");
                // The id depends only on the game, so a game with id 42 always maps to
                // "gameCenter_gameId_42". A repeat request for the same game refers to the same
                // shortcut.
                String shortCutId = "gameCenter_gameId_" + gameId;
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, shortCutId)
                        .setIcon(IconCompat.createWithBitmap(gameIconBitmap))
                        .setShortLabel(gameName)
                        .setIntent(addDesktopShortcut)
                        .build();
                Intent addIconBroadcastIntent = new Intent(context, LauncherIconReceiver.class);
                addIconBroadcastIntent.putExtra("LAUNCHERICON_GAME_ID", "" + gameId);
                // Request code 0 together with FLAG_UPDATE_CURRENT means every call shares one
                // PendingIntent, and each new call replaces its extras with the latest game id,
                // for example "42".
                boolean success = ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, PendingIntent.getBroadcast(context, 0, addIconBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                LogUtil.logInfo(tag, "快捷方式添加结果为" + success);
                // The game is recorded only by the receiver, once the launcher confirms the shortcut.
                return success;
            } else {
                LogUtil.logInfo(tag, "快捷方式没权限");
                showPermissionDialog(context);
            }
        } else {
            LogUtil.logInfo(tag, "系统不支持快捷方式");
            ToastUtils.showShort(context.getString(R.string.shortcut_fail_title_txt));
        }
        return false;
    }

    /**
     * Before Android 10 the permission level is queried; only levels 0 and 2 allow pinning.
     */
    public final boolean hasShortcutPermission(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int level = ShortcutPermission.getPermissionLevel(context);
            hasPermission = level == ShortcutPermission.PERMISSION_GRANTED || level == ShortcutPermission.PERMISSION_ASK;
        }
        return hasPermission;
    }

    public final void recordAddSuccess(String gameId) {
        LogUtil.logInfo(tag, "setAddSuccess");
        // The id is stored as the string the receiver passes in.
        LaunchIconStore.getInstance().addIcon(context, gameId);
    }

    /**
     * An outside touch cannot dismiss the dialog; only the buttons or the back key can. The
     * positive button closes the dialog and hands over to ShortcutHelper.createShortcut, while the
     * negative button only closes it.
     */
    public final void showPermissionDialog(final Context context) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.text_tip))
                .setMessage(context.getResources().getString(R.string.shortcut_fail_content_txt))
                .setPositiveButton(R.string.shortcut_fail_gosetting_btn, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    new ShortcutHelper(context).createShortcut();
                })
                .setNegativeButton(R.string.text_cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
