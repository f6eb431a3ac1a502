package com.syvitia.android.gamecenter.web;

import com.syvitia.android.gamecenter.manager.ZipMgr;

import app.gamecenter.util2.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Starts the unzip when subscribed; the emitter is completed from the listener callback, not here.
 */
public class GameWebFragment$LoadRunnable$UnzipFunction$UnzipSubscribe implements ObservableOnSubscribe<String> {
   public final GameWebFragment$LoadRunnable$UnzipFunction unzipFunction;

   public GameWebFragment$LoadRunnable$UnzipFunction$UnzipSubscribe(GameWebFragment$LoadRunnable$UnzipFunction unzipFunction) {
      this.unzipFunction = unzipFunction;
   }

   @Override
   public void subscribe(ObservableEmitter<String> emitter) {
      LogUtil.logInfo(GameWebFragment.getTag2(), "解压开始");
      // Uses the game id and gid as strings; the zip path and target directory come from the
      // function that created this.
      ZipMgr.INSTANCE.enqueueUnZip(this.unzipFunction.loadRunnable.fragment.getContext(), this.unzipFunction.item.getGame_id().toString(), this.unzipFunction.zipPath, this.unzipFunction.unzipDir, this.unzipFunction.loadRunnable.options.gid + "", new GameWebFragment$LoadRunnable$UnzipFunction$UnzipSubscribe$UnzipCallback(this, emitter));
   }
}
