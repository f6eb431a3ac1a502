package com.syvitia.android.gamecenter.web;

import app.gamecenter.util2.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Terminal subscriber of the download, unzip and load chain; it only logs completion and errors,
 * since results are acted on in the earlier steps.
 */
public class GameWebFragment$LoadRunnable$LoadObserver implements Observer<String> {
   public final GameWebFragment$LoadRunnable loadRunnable;

   public GameWebFragment$LoadRunnable$LoadObserver(GameWebFragment$LoadRunnable loadRunnable) {
      this.loadRunnable = loadRunnable;
   }

   @Override
   public void onComplete() {
      LogUtil.logError(GameWebFragment.getTag2(), "onComplete");
   }

   @Override
   public void onError(Throwable th) {
      LogUtil.logError(GameWebFragment.getTag2(), "onError:" + th.getMessage());
      th.printStackTrace();
   }

   @Override
   public void onNext(String value) {
   }

   /**
    * Hands the subscription to the fragment so the chain can be disposed from there.
    */
   @Override
   public void onSubscribe(Disposable disposable) {
      GameWebFragment.setDisposable(loadRunnable.fragment, disposable);
   }
}
