/*
 * Logs whether a module takes part in random support and returns 1 or 0 for it, under the tag
 * "RANDOM_SUPPORT". A static firstUserApp flag, set from outside, forces 0 even for modules that
 * support it.
 */
package app.gamecenter.util;

import android.util.Log;

import com.game.center.net.model.ModuleConfig;

public final class ModuleReporter {
  public static final ModuleReporter instance = new ModuleReporter();
  public static final String TAG = "RANDOM_SUPPORT";
  public static boolean firstUserApp;

  public final String getTag() {
    return TAG;
  }

  public final boolean isFirstUserApp() {
    return firstUserApp;
  }

  public final void setFirstUserApp(boolean firstUserApp) {
    ModuleReporter.firstUserApp = firstUserApp;
  }

  /**
   * Returns 1 only when random_support is 1 and firstUserApp is false; a null config returns 0
   * without logging. Example: module 5 named Foo with support 1 logs "5:Foo:1" and returns 1, or
   * logs "firstUserApp,5:Foo:0" and returns 0 when the flag is set.
   */
  public final int logModuleInfo(ModuleConfig config) {
    if (config == null) {
      return 0;
    }
    Integer random_support = config.getRandom_support();
    if (random_support != null && random_support == 1) {
      if (!instance.isFirstUserApp()) {
        Log.i(instance.getTag(), "" + config.getModule_id() + ':' + config.getName() + ":1");
        return 1;
      }
      String tag = instance.getTag();
      StringBuilder sb = new StringBuilder();
      sb.append("firstUserApp,");
      sb.append(config.getModule_id());
      sb.append(':');
      sb.append(config.getName());
      sb.append(":0");
      Log.i(tag, sb.toString());
      return 0;
    }
    String tag = instance.getTag();
    StringBuilder sb = new StringBuilder();
    sb.append(config.getModule_id());
    sb.append(':');
    sb.append(config.getName());
    sb.append(":0");
    Log.i(tag, sb.toString());
    return 0;
  }
}
