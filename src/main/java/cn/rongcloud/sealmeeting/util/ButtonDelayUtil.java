/*
 * Gates repeated actions by time: each method returns true only if enough milliseconds have passed
 * since the last accepted call, then records the current time as that call.
 */
package cn.rongcloud.sealmeeting.util;

public class ButtonDelayUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    /**
     * Shared by both methods, so a call accepted by isAllow also delays isNormalClick, and the
     * reverse. It starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    public static boolean isNormalClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // Example: an accepted click at 1000 ms, then one at 2000 ms gives 1000 < 1500, so it is
        // rejected and the timestamp stays. One at 2600 ms passes and becomes the new reference.
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = currentTime;
        }
        return flag;
    }

    public static boolean isAllow(int time) {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= time) {
            flag = true;
            lastClickTime = currentTime;
        }
        return flag;
    }
}
