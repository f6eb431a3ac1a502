package app.ads.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 暂停计时器
 */

public abstract class IntervalTimer {
    /**
     * Total duration in millis after which the timer finishes.
     */
    public final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countDownInterval;

    public long lastRealtime;
    // The amount of time since start; will be 0 if not started
    public long elapsed = 0;
    public boolean paused = false;

    /**
     * Tick handling and pause/resume/start synchronize on the same timer, so elapsed and paused
     * never change halfway through a tick.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (IntervalTimer.this) {

                // A message that was already queued before pause() arrives here and is dropped
                // without adding time.
                if (paused) {
                    return;
                }

                long old = lastRealtime;
                lastRealtime = SystemClock.elapsedRealtime();
                // Elapsed time accumulates from real-time deltas, so sleep time is counted and a
                // late message does not lose time.
                elapsed += lastRealtime - old;

                if (millisInFuture <= elapsed) {
                    onFinish(elapsed);
                } else {
                    onTick(elapsed);

                    // remaining time until the timer finishes
                    long delay = millisInFuture - elapsed;

                    // more than one interval left: wait only until the next
                    // interval boundary
                    if (delay > countDownInterval) {
                        // This aligns the next tick to a multiple of the interval. For example,
                        // interval 1000, elapsed 2300 and 20 ms spent in onTick give a delay of
                        // 680.
                        delay = countDownInterval - (elapsed % countDownInterval) + lastRealtime - SystemClock.elapsedRealtime();
                    }

                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    public IntervalTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void pause() {
        // a pending tick means the timer is running: count the time since the last tick
        if (handler.hasMessages(1)) {
            long now = SystemClock.elapsedRealtime();
            elapsed += now - lastRealtime;
            lastRealtime = now;
        }
        paused = true;

        // stop timer update
        handler.removeMessages(1);
    }

    public abstract void onFinish(long time);

    public abstract void onTick(long time);

    /**
     * resume adds the time since the last tick and leaves paused set; a later start() is needed to
     * schedule ticks again.
     */
    public final synchronized IntervalTimer resume() {
        // stop timer update
        handler.removeMessages(1);

        long old = lastRealtime;
        lastRealtime = SystemClock.elapsedRealtime();
        long delta = lastRealtime - old;
        elapsed += delta;
        onTick(elapsed);
        return this;
    }

    public final synchronized IntervalTimer start() {

        paused = false;

        // Starting with elapsed already at or past the total finishes at once without scheduling a
        // message.
        if (millisInFuture <= elapsed) {
            onFinish(elapsed);
        } else {

            lastRealtime = SystemClock.elapsedRealtime();
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

}
