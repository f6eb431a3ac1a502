package com.game.center.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import i.i.b.g.m.d;
import i.i.b.g.m.e_2;
import i.i.d.m.b;
import i.i.d.m.c;
import app.gamecenter.util2.LogUtil;

public class GoogleDeeplinkActivity extends AppCompatActivity {
    public final String tag = getClass().getSimpleName();

    public static String getTag(GoogleDeeplinkActivity googleDeeplinkActivity) {
        return googleDeeplinkActivity.tag;
    }

    public final void handleDeepLink() {
        b.c().b(getIntent()).f(this, new e_2<c>() {
            @Override
            public void a(c data) {
                Uri link;
                if (data != null) {
                    link = data.a();
                } else {
                    link = null;
                }
                LogUtil.logWarn(GoogleDeeplinkActivity.getTag(GoogleDeeplinkActivity.this), "deeplink为：" + link);
                if (link == null) {
                    GoogleDeeplinkActivity.this.finish();
                    return;
                }
                String gameId = link.toString().split("gameId=")[1];
                MainActivity.Companion.openGame(GoogleDeeplinkActivity.this, gameId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoogleDeeplinkActivity.this.finish();
                    }
                }, 2000L);
            }
        }).d(this, new d() {
            @Override
            public void b(@NonNull Exception exc) {
                LogUtil.logWarn(GoogleDeeplinkActivity.getTag(GoogleDeeplinkActivity.this), "handleDeeplink:onFailure" + exc.getMessage());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        handleDeepLink();
    }
}
