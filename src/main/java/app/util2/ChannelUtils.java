/*
 * Reads the build's distribution channel from the application's manifest metadata, and maps the
 * current app language to a game id.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.AppContextHolder;
import i.h.a.account.GameAccount;
import app.center.event.GameConfig;

import java.util.List;

public class ChannelUtils {
    public static String getChannel(Context context) {
        // Default returned when the CHANNEL_KEY entry is missing or empty. Any exception,
        // including one from a missing metadata bundle, is printed and also yields this value.
        String channel = "ggps";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object object = info.metaData.get("CHANNEL_KEY");
            if (object != null && !TextUtils.isEmpty(object.toString())) {
                channel = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    // Any channel other than the default store build is a special one.
    public static boolean isSpecialChannel() {
        return !"ggps".equals(getChannel(AppContextHolder.getInstance().getContext()));
    }

    public static String getLanguageCode(){
        // Returns the game id of the first configured language whose iggLocal equals LocaleUtils'
        // app language, or the configured default key if none matches. Example: an app language of
        // es_la selects the entry whose iggLocal is es_la.
        List<GameAccount> games = GameConfig.Companion.getLanguages();
        String mlocal = LocaleUtils.Companion.getAppLanguage();
        String id = GameConfig.Companion.getDefaultKey();
        for (GameAccount item : games) {
            if (item.getIggLocal().equals(mlocal)) {
                id = item.getGameId();
                break;
            }
        }
        return id;
    }



}
