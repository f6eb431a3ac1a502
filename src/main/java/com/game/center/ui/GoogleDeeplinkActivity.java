/*
 * Resolves a Firebase Dynamic Link from the launch intent and opens the game it names. onCreate
 * starts the asynchronous lookup. The success listener reads the gameId query parameter, opens
 * that game through MainActivity, and finishes itself two seconds later. If there is no link or no
 * id, it finishes at once. Both listeners are registered with this activity, so they are scoped to
 * its lifecycle.
 */
package com.game.center.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import app.gamecenter.util2.LogUtil;

public class GoogleDeeplinkActivity extends AppCompatActivity {
    public final String tag = getClass().getSimpleName();

    public static String getTag(GoogleDeeplinkActivity googleDeeplinkActivity) {
        return googleDeeplinkActivity.tag;
    }

    public final void handleDeepLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData data) {
                Uri link;
                // A null result is handled the same way as a result without a link.
                if (data != null) {
                    link = data.getLink();
                } else {
                    link = null;
                }
                LogUtil.logWarn(GoogleDeeplinkActivity.getTag(GoogleDeeplinkActivity.this), "deeplink为：" + link);
                if (link == null) {
                    GoogleDeeplinkActivity.this.finish();
                    return;
                }
                // Only the gameId query parameter is read. A link ending in ?gameId=77 opens game
                // 77, and a link without the parameter just closes the activity.
                String gameId = link.getQueryParameter("gameId");
                if (gameId == null) {
                    GoogleDeeplinkActivity.this.finish();
                    return;
                }
                MainActivity.Companion.openGame(GoogleDeeplinkActivity.this, gameId);
                // The activity stays open for 2000 ms after openGame is called, then finishes
                // itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoogleDeeplinkActivity.this.finish();
                    }
                }, 2000L);
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failure is only logged; every finish call is in the success listener.
                LogUtil.logWarn(GoogleDeeplinkActivity.getTag(GoogleDeeplinkActivity.this), "handleDeeplink:onFailure" + e.getMessage());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleDeepLink();
    }
}
