package cn.rongcloud.rce.kit.ui.util.downtime;

/**
 * Ticks and end of a DownTimer.
 */
public interface DownTimerListener {
    /**
     * Time left, in milliseconds, when the tick fires.
     */
    void onTick(long millisUntilFinished);

    /**
     * Called once when the count ends, never after stopDown.
     */
    void onFinish();
}
