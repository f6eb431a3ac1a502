/*
 * Handles an incoming view link without showing any UI: it reads the intent's data string, routes
 * it, and finishes within onCreate. A link containing opengame yields a game id. The game opens at
 * once if the privacy agreement was accepted; otherwise the id is stored in PrivacyConfirmActivity
 * and resumed after confirmation. Any other link goes to AppHelper.openUrl.
 */
package com.game.center.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.game.center.manager.AppHelper;

import app.center.event.StorageKeys;
import app.gamecenter.util.PrefsHelper;
import app.util2.LogUtils;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.StringsKt;

public final class DeepLinkActivity extends AppCompatActivity {
    public final String logTag;

    public DeepLinkActivity() {
        new LinkedHashMap<>();
        logTag = "DeepLinkActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // PrivacyConfirmActivity's confirm button sets this flag to true.
        boolean confirmed = PrefsHelper.getInstance().getBoolean(StorageKeys.Companion.getAgreeConfirmedKey(), false);
        String dataString = getIntent().getDataString();
        if (dataString != null) {
            Log.e(logTag, "url:" + dataString);
            // Case-sensitive substring test over the whole link, query included.
            if (StringsKt.contains(dataString, "opengame", false)) {
                // the game id is the last path segment before the query string
                List pathParts = StringsKt.split((String) StringsKt.split(dataString, new String[]{"?"}, false, 0).get(0), new String[]{"/"}, false, 0);
                if (pathParts != null) {
                    // For a/opengame/123?src=x, the part before ? splits on / into a, opengame and
                    // 123, giving id 123. With a trailing slash the last part, and so the id, is
                    // empty.
                    String gameId = (String) pathParts.get(pathParts.size() - 1);
                    LogUtils.Companion.logInfo(this.logTag, "gameId为" + gameId + ",confirmed为" + confirmed);
                    if (confirmed) {
                        MainActivity.Companion.openGame(this, gameId);
                    } else {
                        PrivacyConfirmActivity.Companion companion = PrivacyConfirmActivity.Companion;
                        companion.setPendingGameId(gameId);
                        // Mask 2 makes start$default use HOME_PRIVATE, so confirming goes through
                        // navigateAfterConfirm to the stored game id.
                        PrivacyConfirmActivity.Companion.start$default(companion, this, null, 2, null);
                    }
                }
            } else {
                AppHelper.INSTANCE.openUrl(this, dataString);
            }
        }
        // Reached on every path, including a null data string, so this activity never stays on
        // screen.
        finish();
    }
}
