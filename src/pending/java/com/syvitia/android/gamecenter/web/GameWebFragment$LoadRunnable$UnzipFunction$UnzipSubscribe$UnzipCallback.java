package com.syvitia.android.gamecenter.web;

import com.syvitia.android.gamecenter.manager.ZipMgr;

import app.gamecenter.util2.LogUtil;

import io.reactivex.ObservableEmitter;

/**
 * Bridges the unzip listener into the stream: success emits one empty item and completes, letting
 * the next step run.
 */
public class GameWebFragment$LoadRunnable$UnzipFunction$UnzipSubscribe$UnzipCallback implements ZipMgr.UnZipListener {
   public final ObservableEmitter emitter;

   public GameWebFragment$LoadRunnable$UnzipFunction$UnzipSubscribe$UnzipCallback(GameWebFragment$LoadRunnable$UnzipFunction$UnzipSubscribe unzipSubscribe, ObservableEmitter emitter) {
      this.emitter = emitter;
   }

   @Override
   public void onError(Exception e) {
   }

   @Override
   public void onSuccess() {
      LogUtil.logInfo(GameWebFragment.getTag2(), "解压回调结束");
      this.emitter.onNext("");
      this.emitter.onComplete();
   }
}
