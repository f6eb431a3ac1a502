package com.syvitia.android.gamecenter.web;

import com.syvitia.android.gamecenter.manager.DownloadMgr;

import app.gamecenter.util2.LogUtil;

import io.reactivex.ObservableEmitter;

/**
 * Forwards download progress to the loading view and completes the stream once the download
 * reports it is finished.
 */
public class GameWebFragment$LoadRunnable$DownloadConsumer$DownloadSubscribe$DownloadCallback implements DownloadMgr.DownloadListener {
   public final GameWebFragment$LoadRunnable$DownloadConsumer$DownloadSubscribe downloadSubscribe;
   public final ObservableEmitter emitter;

   public GameWebFragment$LoadRunnable$DownloadConsumer$DownloadSubscribe$DownloadCallback(GameWebFragment$LoadRunnable$DownloadConsumer$DownloadSubscribe downloadSubscribe, ObservableEmitter emitter) {
      this.downloadSubscribe = downloadSubscribe;
      this.emitter = emitter;
   }

   @Override
   public void onError(Exception e) {
   }

   @Override
   public void onMalformedUrl(String url) {
   }

   @Override
   public void onProgress(float progress, boolean finish) {
      // Progress is ignored once the host activity is gone or finishing; in that case the stream
      // is not completed here either.
      if (downloadSubscribe.downloadConsumer.loadRunnable.fragment.getActivity() != null
              && !downloadSubscribe.downloadConsumer.loadRunnable.fragment.getActivity().isFinishing()) {
         GameWebFragment.invokeShowGameLoading(downloadSubscribe.downloadConsumer.loadRunnable.fragment, progress);
         LogUtil.logInfo(GameWebFragment.getTag2(), "下载进度为" + progress + "是否完成:" + finish);
         // Completion is signalled only on the progress call that carries finish, so the waiting
         // step resumes exactly then.
         if (finish) {
            this.emitter.onNext("");
            this.emitter.onComplete();
         }
      } else {
         LogUtil.logInfo(GameWebFragment.getTag2(), "页面已经销毁，结束");
      }

   }
}
