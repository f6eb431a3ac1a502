/*
 * Wraps the app's default SharedPreferences in one shared instance whose prefs and editor are
 * created once, either by init or lazily by ensureInitialized from the stored context. Every write
 * commits synchronously through the single shared editor, and the synchronized methods take turns
 * on the instance.
 */
package app.gamecenter.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * 「Shared Preferences 辅助类」 注: 使用前需调用 init() 进行初始化
 */
public class PrefsHelper {
  public static final PrefsHelper instance = new PrefsHelper();
  public static Context appContext = null;
  public SharedPreferences prefs;
  public SharedPreferences.Editor editor;

  public static PrefsHelper getInstance() {
    return instance;
  }

  public void init(Context context) {
    appContext = context;
    initPrefs(context);
  }

  /**
   * Creates prefs from appContext only when they do not exist yet, so appContext must already be
   * set by init.
   */
  public void ensureInitialized() {
    if (prefs == null) {
      prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
      editor = prefs.edit();
      prefs.getAll().size();
    }
  }

  public final void initPrefs(Context context) {
    if (prefs == null) {
      prefs = PreferenceManager.getDefaultSharedPreferences(context);
      Log.d("1", "sp第一次初始化:" + prefs.getAll());
      editor = prefs.edit();
      prefs.getAll().size();
    }
  }

  @TargetApi(11)
  public PrefsHelper putStringSet(String key, Set<String> value) {
    editor.putStringSet(key, value);
    editor.commit();
    return this;
  }

  public synchronized void putBoolean(String key, boolean val) {
    this.ensureInitialized();
    editor.putBoolean(key, val);
    editor.commit();
  }

  public synchronized void putString(String key, String val) {
    this.ensureInitialized();
    editor.putString(key, val);
    editor.commit();
  }

  public synchronized boolean getBoolean(String key, boolean defaultValue) {
    this.ensureInitialized();
    // A read of a missing key writes the default, so the first default sticks: getBoolean("k",
    // true) followed by getBoolean("k", false) returns true.
    if (!prefs.contains(key)) putBoolean(key, defaultValue);
    return prefs.getBoolean(key, defaultValue);
  }

  public synchronized String getString(String key, String defaultValue) {
    this.ensureInitialized();
    return prefs.getString(key, defaultValue);
  }

  synchronized public Set<String> getStringSet(String key) {
    this.ensureInitialized();
    // A missing key yields a new empty set rather than null.
    return prefs.getStringSet(key, new HashSet<String>());
  }
}
