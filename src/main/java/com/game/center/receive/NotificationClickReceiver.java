/*
 * Handles a click on a local game notification. It reads the GameItem extra, opens the main screen
 * with that game, reports a "localpush_click" event when the game has an id, and then shows a
 * notification for the next recommended game, if there is one. A DelayedShowTask, posted on this
 * receiver's handler, checks the pending-recommendation flag of GameRecommendUtil every 500 ms and
 * posts a click event for the game once the flag is set.
 */
package com.game.center.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import app.center.event.GameItemClickEvent;
import app.util2.EventBusUtils;
import com.cylerix.android.base.net.model.GameItem;
import com.blankj.utilcode.util.NetworkUtils;
import com.game.center.statistics.event.GameModuleBehaviorEvent;
import com.game.center.ui.MainActivity;
import com.game.center.utils.GameRecommendUtil;

public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the receiver. The
     * first post and every re-post from DelayedShowTask go through this one handler, so
     * removeCallbacks in run acts on the same queue.
     */
    public Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ClickReceiver", "onReceive start");
        // If the extra is missing, nothing happens after the start log.
        GameItem game = (GameItem) intent.getSerializableExtra("GAME");
        if (game != null) {
            GameRecommendUtil gameRecommendUtil = GameRecommendUtil.INSTANCE;
            Log.d("ClickReceiver", "onReceive: GameRecommendUtil.INSTANCE.getMainActivityIsDestroy() is" + gameRecommendUtil.getRecommendShown());
            MainActivity.Companion.startWithGame(context, game);
            // The first check runs 500 ms after the main screen is asked to start.
            handler.postDelayed(new DelayedShowTask(game), 500L);
            if (game.getGame_id() != null) {
                GameModuleBehaviorEvent.reportWithGameId(game.getGame_id(), "localpush_click");
            }

            // The clicked game is removed before getRecommendGame is asked for the next one. A
            // null answer means no follow-up notification is shown.
            gameRecommendUtil.removeRecommendGame(game);
            GameItem game2 = gameRecommendUtil.getRecommendGame();
            if (game2 != null) {
                Log.d("ClickReceiver", "onReceive: game is" + game2.toString());
                gameRecommendUtil.showRecommendNotification(game2, true);
            }

        }
    }

    /**
     * Polls until the main screen is resumed, then posts the click event for the game.
     */
    public class DelayedShowTask implements Runnable {
        public GameItem item;
        public DelayedShowTask(GameItem card) {
            this.item = card;
        }
        @Override
        public void run() {
            boolean isonResume = GameRecommendUtil.INSTANCE.getRecommendPending();
            Log.d("ClickReceiver", "run: isonResume is " + isonResume);
            if (isonResume) {
                // Without a connection no event is posted, but polling still ends in this branch.
                if (NetworkUtils.isConnected()) {
                    EventBusUtils.post(new GameItemClickEvent(8, item, null, true));
                }
                // This branch does not re-post, so polling stops here, and any other queued copy
                // of this task is dropped.
                handler.removeCallbacks(this);
            } else {
                // The task queues itself again for 500 ms later, and keeps doing so for as long as
                // the flag stays false.
                handler.postDelayed(this, 500L);
            }
        }
    }
}
