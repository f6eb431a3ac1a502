/*
 * Receives the broadcast attached to a pin request and records its game id in LaunchIconStore. The
 * id arrives as a string because addShortcut stores String.valueOf(gameId); a missing extra passes
 * null to the store.
 */
package com.syvitia.android.gamecenter.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.game.storage.LaunchIconStore;

public class LauncherIconReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("LAUNCHERICON_GAME_ID");
        Log.i("LauncherIconReceiver", "\u6dfb\u52a0\u6210\u529f,gameId\u4e3a:" + stringExtra);
        LaunchIconStore.getInstance().addIcon(context, stringExtra);
    }
}
