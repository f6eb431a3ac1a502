/*
 * Copies game fields between the GameItem model and three stored bean types for downloaded,
 * offline and recently played games. Each to-bean method builds a new bean from a GameItem and
 * stamps it with the current time in milliseconds. Each from-bean method builds a new GameItem
 * from a bean and leaves that time behind. The copied fields differ slightly by direction:
 * in_app_game and download_url do not travel every way.
 */
package app.gamecenter.util;

import com.cylerix.android.base.db.DownloadGameBean;
import com.cylerix.android.base.db.OfflineGameBean;
import com.cylerix.android.base.db.RecentGameBean;
import com.cylerix.android.base.net.model.GameItem;

import kotlin.jvm.internal.Intrinsics;

public final class GameItemConverter {
  public static final GameItemConverter instance = new GameItemConverter();

  /**
   * Builds a download record, and download_time holds the moment this conversion ran.
   */
  public final DownloadGameBean toDownloadBean(GameItem gameItem) {
    Intrinsics.checkNotNullParameter(gameItem, "gameItem");
    DownloadGameBean bean = new DownloadGameBean();
    bean.setApp_store_id(gameItem.getApp_store_id());
    bean.setGame_desc(gameItem.getGame_desc());
    Integer game_id = gameItem.getGame_id();
    // A null game_id is stored as 0, so a bean with id 0 cannot be told apart from one whose item
    // had no id.
    bean.setGame_id(game_id == null ? 0 : game_id.intValue());
    bean.setIcon_url(gameItem.getIcon_url());
    bean.setPlay_user_count(gameItem.getPlay_user_count());
    bean.setName(gameItem.getName());
    bean.setPack_name(gameItem.getPack_name());
    bean.setRelease_time(gameItem.getRelease_time());
    bean.setType(gameItem.getType());
    bean.setUrl(gameItem.getUrl());
    bean.setC(gameItem.getC());
    bean.setScreen_orientation(gameItem.getScreen_orientation());
    bean.setFull_offline(gameItem.getFull_offline());
    bean.setGrade(gameItem.getGrade());
    bean.setLevel(gameItem.getLevel());
    bean.setDownload_time(System.currentTimeMillis());
    bean.setZip_size(gameItem.getZip_size());
    return bean;
  }

  public final GameItem fromDownloadBean(DownloadGameBean bean) {
    Intrinsics.checkNotNullParameter(bean, "bean");
    GameItem gameItem = new GameItem();
    gameItem.setApp_store_id(bean.getApp_store_id());
    gameItem.setGame_desc(bean.getGame_desc());
    gameItem.setGame_id(bean.getGame_id());
    gameItem.setIcon_url(bean.getIcon_url());
    gameItem.setPlay_user_count(bean.getPlay_user_count());
    gameItem.setName(bean.getName());
    gameItem.setPack_name(bean.getPack_name());
    gameItem.setRelease_time(bean.getRelease_time());
    gameItem.setType(bean.getType());
    gameItem.setUrl(bean.getUrl());
    gameItem.setC(bean.getC());
    gameItem.setScreen_orientation(bean.getScreen_orientation());
    gameItem.setFull_offline(bean.getFull_offline());
    gameItem.setGrade(bean.getGrade());
    gameItem.setLevel(bean.getLevel());
    gameItem.setIn_app_game(bean.getIn_app_game());
    gameItem.setDownload_url(bean.getDownload_url());
    gameItem.setZip_size(bean.getZip_size());
    return gameItem;
  }

  /**
   * Mirrors toOfflineBean in reverse; neither insert_time nor in_app_game is copied.
   */
  public final GameItem fromOfflineBean(OfflineGameBean bean) {
    Intrinsics.checkNotNullParameter(bean, "bean");
    GameItem gameItem = new GameItem();
    gameItem.setApp_store_id(bean.getApp_store_id());
    gameItem.setGame_desc(bean.getGame_desc());
    gameItem.setGame_id(bean.getGame_id());
    gameItem.setIcon_url(bean.getIcon_url());
    gameItem.setPlay_user_count(bean.getPlay_user_count());
    gameItem.setName(bean.getName());
    gameItem.setPack_name(bean.getPack_name());
    gameItem.setRelease_time(bean.getRelease_time());
    gameItem.setType(bean.getType());
    gameItem.setUrl(bean.getUrl());
    gameItem.setC(bean.getC());
    gameItem.setScreen_orientation(bean.getScreen_orientation());
    gameItem.setFull_offline(bean.getFull_offline());
    gameItem.setGrade(bean.getGrade());
    gameItem.setLevel(bean.getLevel());
    gameItem.setZip_size(bean.getZip_size());
    return gameItem;
  }

  /**
   * Unlike the offline mapping, this one copies in_app_game back; add_time is dropped.
   */
  public final GameItem fromRecentBean(RecentGameBean bean) {
    Intrinsics.checkNotNullParameter(bean, "bean");
    GameItem gameItem = new GameItem();
    gameItem.setApp_store_id(bean.getApp_store_id());
    gameItem.setGame_desc(bean.getGame_desc());
    gameItem.setGame_id(bean.getGame_id());
    gameItem.setIcon_url(bean.getIcon_url());
    gameItem.setPlay_user_count(bean.getPlay_user_count());
    gameItem.setName(bean.getName());
    gameItem.setPack_name(bean.getPack_name());
    gameItem.setRelease_time(bean.getRelease_time());
    gameItem.setType(bean.getType());
    gameItem.setUrl(bean.getUrl());
    gameItem.setC(bean.getC());
    gameItem.setScreen_orientation(bean.getScreen_orientation());
    gameItem.setFull_offline(bean.getFull_offline());
    gameItem.setGrade(bean.getGrade());
    gameItem.setLevel(bean.getLevel());
    gameItem.setZip_size(bean.getZip_size());
    gameItem.setIn_app_game(bean.getIn_app_game());
    return gameItem;
  }

  public final OfflineGameBean toOfflineBean(GameItem gameItem) {
    Intrinsics.checkNotNullParameter(gameItem, "gameItem");
    OfflineGameBean bean = new OfflineGameBean();
    bean.setApp_store_id(gameItem.getApp_store_id());
    bean.setGame_desc(gameItem.getGame_desc());
    Integer game_id = gameItem.getGame_id();
    bean.setGame_id(game_id == null ? 0 : game_id.intValue());
    bean.setIcon_url(gameItem.getIcon_url());
    bean.setPlay_user_count(gameItem.getPlay_user_count());
    bean.setName(gameItem.getName());
    bean.setPack_name(gameItem.getPack_name());
    bean.setRelease_time(gameItem.getRelease_time());
    bean.setType(gameItem.getType());
    bean.setUrl(gameItem.getUrl());
    bean.setC(gameItem.getC());
    bean.setScreen_orientation(gameItem.getScreen_orientation());
    bean.setFull_offline(gameItem.getFull_offline());
    bean.setGrade(gameItem.getGrade());
    bean.setLevel(gameItem.getLevel());
    bean.setFull_offline(gameItem.getFull_offline());
    bean.setInsert_time(System.currentTimeMillis());
    bean.setZip_size(gameItem.getZip_size());
    return bean;
  }

  public final RecentGameBean toRecentBean(GameItem gameItem) {
    Intrinsics.checkNotNullParameter(gameItem, "gameItem");
    RecentGameBean bean = new RecentGameBean();
    bean.setApp_store_id(gameItem.getApp_store_id());
    bean.setGame_desc(gameItem.getGame_desc());
    // Passes game_id straight through with no null-to-0 step, unlike the download and offline
    // beans.
    bean.setGame_id(gameItem.getGame_id());
    bean.setIcon_url(gameItem.getIcon_url());
    bean.setPlay_user_count(gameItem.getPlay_user_count());
    bean.setName(gameItem.getName());
    bean.setPack_name(gameItem.getPack_name());
    bean.setRelease_time(gameItem.getRelease_time());
    bean.setType(gameItem.getType());
    bean.setUrl(gameItem.getUrl());
    bean.setC(gameItem.getC());
    bean.setScreen_orientation(gameItem.getScreen_orientation());
    bean.setFull_offline(gameItem.getFull_offline());
    bean.setGrade(gameItem.getGrade());
    bean.setLevel(gameItem.getLevel());
    // add_time records the conversion moment from System.currentTimeMillis().
    bean.setAdd_time(System.currentTimeMillis());
    bean.setZip_size(gameItem.getZip_size());
    bean.setIn_app_game(gameItem.getIn_app_game());
    return bean;
  }
}
