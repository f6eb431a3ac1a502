package com.game.center.sdk.shortcut;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import i.e.a.o.c;
import i.e.a.o.h.h_2;
import i.e.a.o.h.i_2;
import i.e.a.o.i.b;

/**
 * Load target that turns the loaded icon bitmap into a shortcut request; every other callback does
 * nothing.
 */
public final class IconLoadTarget implements i_2<Bitmap> {
    public final Context context;
    public final long gameId;
    public final String gameName;
    public final AddShortCutHelper helper;

    public IconLoadTarget(Context context, AddShortCutHelper helper, long gameId, String gameName) {
        this.context = context;
        this.helper = helper;
        this.gameId = gameId;
        this.gameName = gameName;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void c(c request) {
    }

    @Override
    public c f() {
        return null;
    }

    @Override
    public void d(Drawable drawable) {
    }

    @Override
    public void e(Drawable drawable) {
    }

    @Override
    public void g(Drawable drawable) {
    }

    /**
     * Requests the icon bitmap at 192x192.
     */
    @Override
    public void h(h_2 callback) {
        callback.e(192, 192);
    }

    @Override
    public void a(h_2 callback) {
    }

    /**
     * Only an Activity context that is neither finishing nor destroyed leads to addShortcut; any
     * other context drops the bitmap.
     */
    @Override
    public void b(Bitmap resource, b<? super Bitmap> transition) {
        Context context = this.context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // onIconReady receives the same bitmap before the shortcut is requested.
                this.helper.onIconReady(resource);
                helper.addShortcut(this.context, this.gameId, this.gameName, resource);
            }
        }
    }
}
