/*
 * Creates notification channels, and starts the LocalPushServer service for a game item either as
 * a foreground service or with a plain service start.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.cylerix.android.base.net.model.GameItem;
import com.game.center.service.LocalPushServer;

import app.AppContextHolder;
import app.gamecenter.util.ConfigHelper;

public class NotificationHelper {
    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(NotificationManager mNotificationManager, boolean vibrate, boolean ringTone, String id, String name, int importance) {
        // Lights are always enabled and vibration follows vibrate; when ringTone is false the
        // channel's sound is cleared. With a null manager the channel is built but never
        // registered.
        NotificationChannel newChannel = new NotificationChannel(id, name, importance);
        newChannel.enableVibration(vibrate);
        newChannel.enableLights(true);
        if (!ringTone) {
            newChannel.setSound(null, null);
        }
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(newChannel);
        }
    }


    public static void startLocalPushServer(GameItem item) {
        Log.d("NotificationHelper", "startLocalPushServer: start ...");
        Intent mIntent = new Intent(AppContextHolder.getInstance().getContext(), LocalPushServer.class);
        mIntent.putExtra("GAME",item);

        // The level is read before the null-context check.
        int mLevel = ConfigHelper.instance.getLocalPushLevel();

        Context mContext = AppContextHolder.getInstance().getContext();
        if (mContext == null) {
            return;
        }

        // A foreground start is used only on Android O or later and only when the configured level
        // is 0. Any other level, or an older platform, uses startService. Example: level 1 on
        // Android 13 goes through startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mLevel == 0) {
            Log.d("NotificationHelper", "startLocalPushServer: startForegroundService start...");
            // After a foreground start, the service is required to call startForeground shortly
            // after it starts.
            ContextCompat.startForegroundService(mContext,mIntent);
        } else {
            Log.d("NotificationHelper", "startLocalPushServer: startService start...");
            mContext.startService(mIntent);
        }
    }

}
