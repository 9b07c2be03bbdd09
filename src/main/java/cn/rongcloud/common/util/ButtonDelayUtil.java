package cn.rongcloud.common.util;

/**
 * Debounces clicks with one static timestamp shared by every caller, so a click on any button
 * counts against all others.
 */
public class ButtonDelayUtil {
    /**
     * 上次点击时间
     */
    private static long lastClickTime;
    /**
     * 点击间隔
     * 1000毫秒=1秒钟
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 判断两次点击的间隔，如果小于MIN_CLICK_DELAY_TIME，则认为是多次无效点击
     *
     * @return true表示两次点击间隔不小于1秒，可以有效点击
     * false表示两次点击间隔小于1秒，不可进行有效点击
     */
    public static boolean isNormalClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call sees the whole epoch time as the interval
        // and returns true.
        long timeInterval = currentClickTime - lastClickTime;
        // The timestamp updates even for rejected clicks, so rapid tapping keeps the window open:
        // clicks at 0, 600 and 1200 ms give true, false, false.
        lastClickTime = currentClickTime;
        if (timeInterval >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        return flag;
    }
}
