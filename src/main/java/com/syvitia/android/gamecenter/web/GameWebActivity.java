/*
 * Redirects each launch to a splash screen activity, which it names by class, and then closes
 * itself. On create it forwards the "EXTRA_GAMEID" extra as "SHORT_GAME_ID" when that extra is
 * non-empty. The key, back, new-intent and activity-result callbacks defer to the public fragment
 * field when it is non-null. This class never assigns that field, so those paths act only if other
 * code sets it.
 */
package com.syvitia.android.gamecenter.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.gamecenter.base.resources.values.LayoutRes2;

import java.util.Locale;

public class GameWebActivity extends AppCompatActivity {

    public GameWebFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(LayoutRes2.activity_game_web);
            String gameId = getIntent().getStringExtra("EXTRA_GAMEID");
            // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty one
            // both take the branch without a game id.
            if (!TextUtils.isEmpty(gameId)) {
                Intent mainIntent = new Intent();
                mainIntent.setClassName(this, "com.game.center.ui.SplashActivity");
                // With SINGLE_TOP, a splash activity already on top of the task gets onNewIntent
                // instead of a second instance.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mainIntent.putExtra("SHORT_GAME_ID", gameId);
                startActivity(mainIntent);
            } else {
                Intent mainIntent = new Intent();
                mainIntent.setClassName(this, "com.game.center.ui.SplashActivity");
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainIntent);
            }
            // Finishing keeps this activity out of the back stack once the splash screen starts.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, including a failed startActivity, the activity still closes rather
            // than showing its empty layout.
            finish();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null) {
            fragment.reloadFromIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Locale local = newConfig.locale;
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the fragment reports as handled is consumed; otherwise default handling applies.
        if (fragment != null && fragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while the fragment reports its web view as visible.
        if (fragment != null && fragment.isWebViewVisible()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
