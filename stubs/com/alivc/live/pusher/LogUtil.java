// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: the SDK's log helper.
package com.alivc.live.pusher;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "AlivcLivePusher";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
