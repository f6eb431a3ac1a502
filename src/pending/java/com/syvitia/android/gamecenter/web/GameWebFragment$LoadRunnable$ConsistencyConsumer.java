package com.syvitia.android.gamecenter.web;

import com.cylerix.android.base.net.model.GameItem;
import com.syvitia.android.gamecenter.web.model.ReportItemBehavior;

import app.game.storage.ActiveGameStore;
import app.gamecenter.util2.LogUtil;
import app.device.NetworkUtils2;

import io.reactivex.functions.Consumer;

/**
 * Last step, run on the main thread: dismisses loading and opens the unpacked game, but only if
 * the popup web view still exists.
 */
public class GameWebFragment$LoadRunnable$ConsistencyConsumer implements Consumer<String> {
   public final GameWebFragment$LoadRunnable loadRunnable;
   public final GameItem item;

   public GameWebFragment$LoadRunnable$ConsistencyConsumer(GameWebFragment$LoadRunnable loadRunnable, GameItem x) {
      this.loadRunnable = loadRunnable;
      this.item = x;
   }

   @Override
   public void accept(String value) {
      boolean netWork = NetworkUtils2.isConnected(this.loadRunnable.fragment.getContext());
      LogUtil.logInfo(GameWebFragment.getTag2(), "netWork\u4e3a:" + netWork);
      // Built from the game id alone, e.g. id 42 gives .../42/index.html; the value passed down
      // the chain is ignored.
      String loadUrl = "https://res.webplay.example/" + this.item.getGame_id().toString() + "/index.html";
      LogUtil.logInfo(GameWebFragment.getTag2(), "加载地址为:" + loadUrl);
      // Loading is dismissed even when the consistency check below fails, so the spinner never
      // stays up.
      GameWebFragment.invokeDismissLoading(loadRunnable.fragment);
      if (GameWebFragment.getPopupWebView(loadRunnable.fragment) != null) {
         // Only load when the active game is still the one this download was started for.
         if (ActiveGameStore.getInstance().loadActiveGame(this.loadRunnable.fragment.getContext()).getGame_id().toString().equals(this.item.getGame_id().toString())) {
            LogUtil.logInfo(GameWebFragment.getTag2(), "打开游戏一致性校验，成功");
            GameWebFragment.getPopupWebView(this.loadRunnable.fragment).loadUrl(loadUrl);
            // Duration tracking and the "start" report happen only once the page load has actually
            // been issued.
            GameWebFragment.setDurationStarted(this.loadRunnable.fragment, true);
            GameWebFragment.getWebPresenter(this.loadRunnable.fragment).reportBehavior(new ReportItemBehavior("start", this.loadRunnable.options.gid + ""));
         } else {
            LogUtil.logWarn(GameWebFragment.getTag2(), "打开游戏一致性校验，失败");
         }
      }

   }
}
