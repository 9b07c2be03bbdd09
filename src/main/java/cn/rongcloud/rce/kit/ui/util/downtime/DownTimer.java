/*
 * Wraps a platform CountDownTimer so a screen can start, restart and stop one countdown and get
 * its ticks and end through a DownTimerListener. Only one timer is held at a time.
 */
package cn.rongcloud.rce.kit.ui.util.downtime;

import android.os.CountDownTimer;

/**
 * A count-down that tells its listener every interval (default: each second) and at the end.
 * Starting it again cancels the running count.
 */
public class DownTimer {
    private static final long DEFAULT_INTERVAL = 1000;
    private DownTimerListener listener;
    private CountDownTimer timer;

    public void setListener(DownTimerListener listener) {
        this.listener = listener;
    }

    public void startDown(long millisInFuture) {
        startDown(millisInFuture, DEFAULT_INTERVAL);
    }

    public void startDown(long millisInFuture, long countDownInterval) {
        // Cancels the previous countdown, so a restart never leaves two timers sending to the
        // listener.
        stopDown();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The field is read at each tick, so a listener set during a countdown gets the
                // rest of it.
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void stopDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
