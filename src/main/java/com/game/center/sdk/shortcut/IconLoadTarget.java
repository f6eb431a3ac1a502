/*
 * The context, game id and name are captured when the target is built and passed unchanged to the
 * helper. The bitmap Glide delivers goes first to onIconReady and then to addShortcut.
 */
package com.game.center.sdk.shortcut;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Load target that turns the loaded icon bitmap, requested at 192x192, into a shortcut request;
 * every other callback does nothing.
 */
public final class IconLoadTarget extends CustomTarget<Bitmap> {
    public final Context context;
    public final long gameId;
    public final String gameName;
    public final AddShortCutHelper helper;

    public IconLoadTarget(Context context, AddShortCutHelper helper, long gameId, String gameName) {
        // Fixes the requested size, so Glide decodes the icon to 192x192 whatever the source size.
        super(192, 192);
        this.context = context;
        this.helper = helper;
        this.gameId = gameId;
        this.gameName = gameName;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Context context = this.context;
        // The shortcut is requested only for an Activity that is neither finishing nor destroyed.
        // With an application or service context, the loaded bitmap is dropped silently.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                this.helper.onIconReady(resource);
                helper.addShortcut(this.context, this.gameId, this.gameName, resource);
            }
        }
    }

    /**
     * The target keeps no reference to the bitmap, so there is nothing to release when Glide
     * clears it.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
