/*
 * Builds the Intent that opens GameWebActivity and mirrors launch settings into GameConfig. A
 * helper also migrates preference values from one store to another. Builder calls put extras on
 * one Intent as they are made; withEnv supplies EXTRA_URL and build later appends the game route
 * to it, so withEnv belongs before build. build also sets the target class and, for a non-Activity
 * context, FLAG_ACTIVITY_NEW_TASK. The static listener and enabled flag are shared across the
 * process.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvitia.android.gamecenter.web.GameWebActivity;

import app.gamecenter.util2.AdPreferenceUtil;
import app.gamecenter.util2.SharedPrefsUtil;

public class GameLauncher {
	public static boolean enabled = true;
	public static int ENV_AUTO = -1;
	public static int ENV_TEST = 1;
	public static int ENV_PROD = 2;

	public static GameCallback listener;

	/**
	 * Reads the value from SharedPrefsUtil; if it is only in AdPreferenceUtil,
	 * moves it over. Returns the given default when neither has it.
	 */
	public static String readCachedValue(Context context, String key, String value) {
		String cachedValue = SharedPrefsUtil.getString(context, key, null);
		if (cachedValue == null) {
			cachedValue = AdPreferenceUtil.getString(context, key, null);
			if (cachedValue != null) {
				// Writing before removing means a later call finds the value in SharedPrefsUtil
				// and skips this branch.
				SharedPrefsUtil.putString(context, key, cachedValue);
				AdPreferenceUtil.remove(context, key);
			}
		}
		return cachedValue != null ? cachedValue : value;
	}

	public static class Builder {
		public final Intent intent;
		/**
		 * Zero means no game was chosen; build appends the playGame route only when this is
		 * non-zero.
		 */
		public Long gameId = 0L;

		public Builder() {
			int env = ENV_AUTO;
			this.intent = new Intent();
		}

		public Builder withAppId(String appId) {
			intent.putExtra("EXTRA_APP_ID", appId);
			GameConfig.getInstance().setAppId(appId);
			return this;
		}

		public Builder withLanguage(String language) {
			intent.putExtra("EXTRA_LANGUAGE", language);
			GameConfig.getInstance().setLanguage(language);
			return this;
		}

		public Intent build(Context context) {
			if (context != null) {
				if (!(context instanceof Activity)) {
					// Starting an Activity from a non-Activity context needs a new task, so
					// application or service contexts get this flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				if (gameId != 0) {
					String url = intent.getStringExtra("EXTRA_URL");
					// Example: EXTRA_URL "U" and gameId 42 give "U/#/?action=playGame&gameId=42".
					url = url + "/#/?action=playGame&gameId=" + gameId;
					intent.putExtra("EXTRA_URL", url);
				}
				// With a null context no class is set, and the Intent is returned with no target
				// component.
				intent.setClass(context, GameWebActivity.class);
			}
			return intent;
		}

		public Builder withChannel(String channel) {
			intent.putExtra("EXTRA_CHANNEL", channel);
			GameConfig.getInstance().setChannel(channel);
			return this;
		}

		/**
		 * Sets the page URL and debug mode; any value other than ENV_TEST or ENV_PROD leaves the URL null.
		 *
		 * @param env ENV_TEST, ENV_PROD;
		 */
		public Builder withEnv(int env) {
			String url = null;
			if (env == ENV_TEST) {
				url = "http://10.0.2.237/index.html?igg-debug=true";
				GameConfig.getInstance().setDebug(true);
			} else if (env == ENV_PROD) {
				url = "https://h5-game.example/index.html?igg-debug=true";
				GameConfig.getInstance().setDebug(false);
			}
			GameConfig.getInstance().setUrl(url);
			intent.putExtra("EXTRA_URL", url);
			return this;
		}

		public Builder withGameId(Long gameId) {
			// The id travels as a string extra, while the Long field is kept for build.
			intent.putExtra("EXTRA_GAMEID", "" + gameId);
			this.gameId = gameId;
			return this;
		}

		/**
		 * @param flags Intent.FLAGxxx
		 */
		public Builder withFlags(int flags) {
			intent.addFlags(flags);
			return this;
		}

		public Builder withUserId(String userId) {
			intent.putExtra("EXTRA_USERID", userId);
			GameConfig.getInstance().setUserId(userId);
			return this;
		}
	}

}
