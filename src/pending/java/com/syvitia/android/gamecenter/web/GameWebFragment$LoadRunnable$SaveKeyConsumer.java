package com.syvitia.android.gamecenter.web;

import android.view.View;

import com.cylerix.android.base.net.model.GameItem;

import app.game.codec.Base64Codec;
import app.gamecenter.util2.LogUtil;
import app.gamecenter.util2.SharedPrefsUtil;

import io.reactivex.functions.Consumer;

/**
 * Records the package data that was installed, keyed by game id, so a later launch can skip the
 * download when it matches.
 */
public class GameWebFragment$LoadRunnable$SaveKeyConsumer implements Consumer<String> {
   public final GameWebFragment$LoadRunnable loadRunnable;
   public final GameItem item;
   public final String base64Data;

   public GameWebFragment$LoadRunnable$SaveKeyConsumer(GameWebFragment$LoadRunnable loadRunnable, GameItem x, String base64) {
      this.loadRunnable = loadRunnable;
      this.item = x;
      this.base64Data = base64;
   }

   @Override
   public void accept(String value) {
      // Same key format that the launch code reads back when deciding whether to download again.
      String key = Base64Codec.withBase64Prefix(this.item.getGame_id().toString());
      LogUtil.logInfo(GameWebFragment.getTag2(), "解压结束,key为" + key + ";value为:" + this.base64Data);
      SharedPrefsUtil.putString(this.loadRunnable.fragment.getContext(), key, this.base64Data);
      // Shows the game dialog only when no popup presenter exists and the loading container is
      // already hidden.
      if (GameWebFragment.getPopupPresenter(this.loadRunnable.fragment) == null && GameWebFragment.getLoadingContainer(this.loadRunnable.fragment).getVisibility() == View.GONE) {
         GameWebFragment.invokeShowGameDialog(this.loadRunnable.fragment, this.item);
      }

   }
}
