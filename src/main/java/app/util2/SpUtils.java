/*
 * Stores string and boolean preferences in one of two backends. The backend is chosen per call by
 * AppHelper.INSTANCE.isFirstVersionAboveThreshold(): MmkvHelper when it returns true, otherwise
 * the private gamecenter_save_data SharedPreferences file. A read and the write it depends on must
 * get the same answer from that check, since the other backend is never consulted.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.MmkvHelper;
import com.game.center.manager.AppHelper;

public class SpUtils {


    public static void putString(Context context, String key, String value) {

        // The context is ignored on the MmkvHelper path, so a null context still stores the value
        // there.
        if(AppHelper.INSTANCE.isFirstVersionAboveThreshold()){
            MmkvHelper.getInstance().putFlag(key,value);
        }else {
            SharedPreferences preferences = getPreferences(context);
            if (preferences == null) {
                return;
            }

            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.putString(key, value);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, without reporting failure.
                editor.apply();
            }
        }
    }


    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if(AppHelper.INSTANCE.isFirstVersionAboveThreshold()){
            return MmkvHelper.getInstance().getBooleanValue(key,defaultValue);
        }

        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        } else {
            // A null context yields defaultValue.
            return defaultValue;
        }
    }


    public static void putBoolean(Context context, String key, boolean value) {

        if(AppHelper.INSTANCE.isFirstVersionAboveThreshold()){
            MmkvHelper.getInstance().put(key,value);
        }else {
            SharedPreferences preferences = getPreferences(context);
            if (preferences == null) {
                return;
            }

            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.putBoolean(key, value);
                editor.apply();
            }
        }
    }


    /**
     * Returns null for a null context; every caller here then skips the read or write.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("gamecenter_save_data", Context.MODE_PRIVATE);
    }
}
