package com.syvitia.android.gamecenter.web;

import com.syvitia.android.gamecenter.manager.DownloadMgr;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Shows the loading view at 0 progress, then queues the download with the callback that will
 * complete this emitter.
 */
public class GameWebFragment$LoadRunnable$DownloadConsumer$DownloadSubscribe implements ObservableOnSubscribe<Object> {
   public final GameWebFragment$LoadRunnable$DownloadConsumer downloadConsumer;

   public GameWebFragment$LoadRunnable$DownloadConsumer$DownloadSubscribe(GameWebFragment$LoadRunnable$DownloadConsumer downloadConsumer) {
      this.downloadConsumer = downloadConsumer;
   }

   @Override
   public void subscribe(ObservableEmitter<Object> emitter) {
      GameWebFragment.invokeShowGameLoading(downloadConsumer.loadRunnable.fragment, 0.0D);
      DownloadMgr.INSTANCE.addDownloadTask(this.downloadConsumer.item, this.downloadConsumer.downloadUrl, this.downloadConsumer.zipPath, this.downloadConsumer.overwrite, new GameWebFragment$LoadRunnable$DownloadConsumer$DownloadSubscribe$DownloadCallback(this, emitter));
   }
}
