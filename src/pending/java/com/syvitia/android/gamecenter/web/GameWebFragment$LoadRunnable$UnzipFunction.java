package com.syvitia.android.gamecenter.web;

import com.cylerix.android.base.net.model.GameItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * flatMap step: ignores its input and switches to an observable that completes when unzipping
 * finishes.
 */
public class GameWebFragment$LoadRunnable$UnzipFunction implements Function<String, ObservableSource<String>> {
   public final GameWebFragment$LoadRunnable loadRunnable;
   public final GameItem item;
   public final String zipPath;
   public final String unzipDir;

   public GameWebFragment$LoadRunnable$UnzipFunction(GameWebFragment$LoadRunnable loadRunnable, GameItem x, String zip, String unzipDirPath) {
      this.loadRunnable = loadRunnable;
      this.item = x;
      this.zipPath = zip;
      this.unzipDir = unzipDirPath;
   }

   @Override
   public ObservableSource<String> apply(String value) {
      return Observable.create(new GameWebFragment$LoadRunnable$UnzipFunction$UnzipSubscribe(this));
   }
}
