/*
 * Holds process-wide switches for tracking: an enabled flag, a running flag guarded by the class
 * lock, a readiness check based on identity ids and a block list, and the wait before a retry.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.text.TextUtils;

import com.xiaomi.onetrack.security.IdentityManager;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

public class OneTrackConfig {
    /**
     * volatile so a change made on one thread is seen by other threads without locking.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean running = false;
    private static String TAG = XorCipher.decrypt(new byte[]{},"");

    /**
     * Ready only when the first two ids are both non-empty and TAG is not blocked; any exception,
     * such as an ids array shorter than two, gives false.
     */
    public static boolean isReady() {
        try {
            String[] ids = IdentityManager.getInstance().getIds();
            boolean hasIds = !TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1]);
            boolean blocked = CommonUtil.isBlocked(TAG);
            return hasIds && !blocked;
        } catch (Exception e) {
            Logger.log(TAG, XorCipher.decrypt(new byte[]{},""), e);
        }
        return false;
    }

    public synchronized static boolean isRunning(){
        return running;
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void setEnabled(boolean z)
    {
        enabled = z;
    }


    /**
     * The interval argument is the current attempt's index and the configured list is read one
     * ahead, so interval 0 reads element 1. Debug mode always returns 0.
     */
    public static int getRetryInterval(int interval)
    {
        if (Logger.debugMode)
        {
            Logger.log(TAG, XorCipher.decrypt(new byte[]{},""));
            return 0;
        } else{
            // One minute unless an interval is configured for the next attempt
            int k = 60000;
            try{
                k = ((Integer)ConfigManager.getIntervals().get(interval + 1)).intValue();
            }catch (Exception e){
                // A failed lookup, such as a missing index or a null element, keeps the 60000 ms
                // default.
                ;
            }
            Logger.log(TAG, XorCipher.decrypt(new byte[]{},"") + k);
        return k;
            }
    }

    public synchronized static void setRunning(boolean running) {
        OneTrackConfig.running = running;
    }
}
