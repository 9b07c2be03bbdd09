/*
 * Timer callbacks with empty default bodies, so subclasses override only the events they need.
 */
package cn.rongcloud.sealmeeting.util;

public abstract class CountDownAdapter {
    public void onStart(String timerTagName) {
    }

    public void onTick(String timerTagName, long millisUntilFinished) {
    }

    public void onFinish(String timerTagName) {
    }
}
