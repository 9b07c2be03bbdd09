// Stand-in for the IM SDK (io.rong.common.CountDownTimer), written from the app's calls.
package io.rong.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Counts down on the main thread: onTick every interval, onFinish at the end. */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;
    private boolean cancelled;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    public final synchronized CountDownTimer start() {
        cancelled = false;
        handler.removeCallbacksAndMessages(null);
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(this::step);
        return this;
    }

    private void step() {
        if (cancelled) return;
        long left = stopAt - SystemClock.elapsedRealtime();
        if (left <= 0) {
            onFinish();
        } else {
            onTick(left);
            handler.postDelayed(this::step, Math.min(left, countdownInterval));
        }
    }
}
