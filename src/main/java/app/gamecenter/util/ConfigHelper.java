/*
 * Serves remote switches and numbers from one cached Config object. saveConfig stores that object
 * in memory and in MMKV, and every getter reads it. Each getter first calls loadConfigIfNeeded,
 * which restores the cache from MMKV when memory holds none. It then returns a field or a
 * fallback: false for switches, a fixed number for counts and cooldowns, or null. Switches count
 * as on only for the int 1 or the string "1". Some getters wrap their work in try and turn any
 * exception into the fallback, while the rest let exceptions reach the caller.
 */
package app.gamecenter.util;

import android.os.Parcelable;
import android.util.Log;

import app.util2.EventBusUtils;
import app.center.event.GameExitEvent;
import app.util.MmkvHelper;
import app.util2.LocaleUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.game.center.net.model.Config;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * 其他开关相关
 */
public final class ConfigHelper {
  /**
   * Shared by every getter and null until saveConfig runs or loadConfigIfNeeded finds a stored
   * Config; while it is null, each getter returns its fallback.
   */
  public static Config cachedConfig;
  public static final ConfigHelper instance = new ConfigHelper();

  public static final String TAG = "ConfigHelper";

  /**
   * Replaces the in-memory config first, then persists it under the same key that
   * loadConfigIfNeeded reads, and only then posts a GameExitEvent; a null argument fails the
   * Kotlin null check before anything changes.
   */
  public final void saveConfig(Config config) {
    Intrinsics.checkNotNullParameter(config, "config");
    cachedConfig = config;
    Log.d(TAG, Intrinsics.stringPlus("saveConfigModel: start ... config is ", config));
    MmkvHelper.getInstance().putParcelable("ConfigHelper_Key", config);
    EventBusUtils.post(new GameExitEvent());
  }

  /**
   * True only when the switch is exactly 1; a missing config, a null switch, any other value or an
   * exception while loading all give false.
   */
  public final boolean isAdGameStartEnabled() {
    boolean enabled;
    try {
      loadConfigIfNeeded();
      enabled = true;
      Config config = ConfigHelper.cachedConfig;
      if (config != null) {
        Integer ad_gamestart_switch = config.getAd_gamestart_switch();
        if (ad_gamestart_switch != null) {
          if (ad_gamestart_switch.intValue() != 1) {
            enabled = false;
          }
          return enabled;
        }
      }
    } catch (Exception e) {
    }
    enabled = false;
    return enabled;
  }

  public final int getAdinsThreshold() {
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    // With no config the threshold is 10; otherwise the config's own value is returned unchanged.
    return config == null ? 10 : config.getAdins_threshold();
  }

  public final List<String> getBanGameList() {
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      return null;
    }
    String ban_game = config.getBan_game();
    if (ban_game == null) {
      return null;
    }
    // Splits on ";" with no limit and keeps empty pieces: "12;34" gives [12, 34], "12;" gives [12,
    // ""], and an empty string gives one empty piece. A null config or field gives null, not an
    // empty list.
    return StringsKt.split(ban_game, new String[]{";"}, false, 0);
  }

  public final Integer getBanGameStart() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      if (config != null) {
        return config.getBan_game_start();
      }
    } catch (Exception e) {
    }
    return null;
  }

  public final Integer getDesktopIconDurationTime() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      if (config != null) {
        String desktopicon_durationtime = config.getDesktopicon_durationtime();
        // Non-numeric text throws NumberFormatException here, and the catch turns it into null,
        // the same result as a missing field.
        return desktopicon_durationtime == null ? null : Integer.parseInt(desktopicon_durationtime);
      }
    } catch (Exception e) {
    }
    return null;
  }

  public final boolean isExitPopForceSwitchOn() {
    boolean switchOn;
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      switchOn = false;
    } else {
      switchOn = config.getExitpop_forceswitch() == 1;
    }
    return switchOn;
  }

  public final boolean isGradeSwitchOn() {
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      return false;
    }
    // Compared as text, so only the exact string "1" counts as on; "01" or " 1" count as off.
    return Intrinsics.areEqual(config.getGrade_switch(), "1");
  }

  public final Integer getRateWaitingTime() {
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      return null;
    }
    String rate_waitingtime = config.getRate_waitingtime();
    // Unlike the other parsing getters, this one has no try, so non-numeric text lets
    // NumberFormatException reach the caller; a null field or config gives null.
    return rate_waitingtime == null ? null : Integer.valueOf(Integer.parseInt(rate_waitingtime));
  }

  public final boolean isIngameSmartBanner() {
    boolean switchOn;
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      switchOn = false;
    } else {
      switchOn = config.getIngame_smartbanner() == 1;
    }
    return switchOn;
  }

  public final int getIngameSmartBannerCd() {
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    // The 60 default applies only when there is no config at all.
    return config == null ? 60 : config.getIngame_smartbanner_cd();
  }

  public final boolean isIngameRecommendWallOn() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      // The switch is compared as the string "1", and any exception while loading reads as off.
      return config != null && Intrinsics.areEqual(config.getIngamerecommend_wall_switch(), "1");
    } catch (Exception e) {
      return false;
    }
  }

  public final float getLotteryRate() {
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      // No config gives a rate of 0.0f.
      return 0.0f;
    }
    return config.getLottery_rate();
  }

  public final boolean isLotteryOn() {
    boolean switchOn;
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      switchOn = false;
    } else {
      switchOn = config.getLottery_switch() == 1;
    }
    return switchOn;
  }

  /**
   * Shows the pop only when the switch is 1, the user has not chosen "not remind" and NetworkUtils
   * reports a connection that is not Wi-Fi; any failed check returns false.
   */
  public final boolean shouldShowNetworkPop() {
    boolean popSwitchOn;
    boolean onMobileData = false;
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      popSwitchOn = false;
    } else {
      popSwitchOn = config.getNetwork_popswitch() == 1;
    }
    if (popSwitchOn) {
      // The stored not-remind flag defaults to false, so the pop stays allowed until the flag is
      // saved as true.
      Boolean isNotRemind = MmkvHelper.getInstance().getBooleanValue("PLAY_GAME_SIZE_NOT_REMIND", Boolean.FALSE);
      Intrinsics.checkNotNullExpressionValue(isNotRemind, "isNotRemind");
      if (isNotRemind.booleanValue()) {
        return false;
      }
      if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
        onMobileData = true;
      }
      return onMobileData;
    }
    return onMobileData;
  }

  public final int getPopGameRate() {
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    // The 120 default is used only when there is no config.
    return config == null ? 120 : config.getPop_gamerate();
  }

  public final int getPushCdTime() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      if (config == null) {
        return 10;
      }
      // A null field also falls back to 10, the same as a missing config or an exception.
      return config.getPush_cd_time() == null ? 10 : config.getPush_cd_time();
    } catch (Exception e) {
      return 10;
    }
  }

  public final int getLocalPushLevel() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      if (config == null) {
        return -1;
      }
      // A null field, a missing config or an exception all give -1.
      return config.getLocalpush_level() == null ? -1 : config.getLocalpush_level();
    } catch (Exception e) {
      return -1;
    }
  }

  public final boolean isRankedGameEnabled() {
    // Off whenever the system language is "ar". The check runs before the config is loaded, so the
    // switch can never turn the feature on for that language.
    if (Intrinsics.areEqual(LocaleUtils.Companion.getSystemLanguage(), "ar")) {
      return false;
    }
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      return false;
    }
    return config.getRankedgame_switch() == 1;
  }

  public final Integer getRateStyle() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      return config == null ? null : config.getRate_style();
    } catch (Exception e) {
      return null;
    }
  }

  public final int getRecommendPopCd() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      // The 20 default covers both a missing config and an exception.
      return config == null ? 20 : config.getRecommend_pop_cd();
    } catch (Exception e) {
      return 20;
    }
  }

  public final int getPhoneLevel() {
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    // The default level is 1 when there is no config.
    return config == null ? 1 : config.getPhone_level();
  }

  public final boolean isShowLoadingPageAd() {
    boolean switchOn;
    loadConfigIfNeeded();
    Config config = ConfigHelper.cachedConfig;
    if (config == null) {
      switchOn = false;
    } else {
      switchOn = config.getShow_loading_page_ad_switch() == 1;
    }
    return switchOn;
  }

  public final Integer getTimeLenPlayTurntable() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      if (config == null) {
        return null;
      }
      String time_len_play_urntable = config.getTime_len_play_urntable();
      // Parsed the same way as getDesktopIconDurationTime: non-numeric text is caught and gives
      // null.
      return time_len_play_urntable == null ? null : Integer.parseInt(time_len_play_urntable);
    } catch (Exception e) {
      return null;
    }
  }

  public final Integer getBanGameAdCd() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      if (config != null) {
        return config.getBan_game_ad_cd();
      }
    } catch (Exception e) {
    }
    return null;
  }

  public final Integer getBanGameAfterSometime() {
    try {
      loadConfigIfNeeded();
      Config config = ConfigHelper.cachedConfig;
      if (config != null) {
        return config.getBan_game_after_sometime();
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Reads MMKV only while the cache is null. If nothing is stored, or the stored value is not a
   * Config, the cache stays null and the next getter reads MMKV again. Once a Config is cached it
   * is never reloaded here, so only saveConfig replaces it.
   */
  public final void loadConfigIfNeeded() {
    if (cachedConfig == null) {
      Parcelable parcelable = MmkvHelper.getInstance().getParcelable("ConfigHelper_Key", Config.class);
      ConfigHelper.cachedConfig = parcelable instanceof Config ? (Config) parcelable : null;
    }
  }
}
