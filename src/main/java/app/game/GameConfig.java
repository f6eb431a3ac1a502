/*
 * Process-wide settings holder reached through the single INSTANCE. GameLauncher.Builder's with*
 * methods write appId, language, channel, debug and userId here, and they also put the same values
 * on the launch Intent.
 */
package app.game;

import android.annotation.SuppressLint;
import android.content.Context;

public class GameConfig {
	public static final GameConfig INSTANCE = new GameConfig();
	public String appId;
	public String language;
	public String channel;
	public boolean debug;
	public String userId;

	/**
	 * The annotation only silences lint's warning about a Context held in a static-reachable
	 * object; the field is public and has no setter, so callers assign it directly.
	 */
	@SuppressLint("StaticFieldLeak")
	public Context context;

	public static GameConfig getInstance() {
		return INSTANCE;
	}

	public String getAppId() {
		return appId;
	}

	public String getLanguage() {
		return language;
	}

	public String getChannel() {
		return channel;
	}

	public Context getContext() {
		return context;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	// The URL is not stored.
	public void setUrl(String url) {
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
