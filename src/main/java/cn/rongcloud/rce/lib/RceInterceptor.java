/*
 * Checks error codes and logs only the not-logged-in and unauthorized cases; any other code passes
 * without effect.
 */
package cn.rongcloud.rce.lib;

import cn.rongcloud.rce.lib.log.RceLog;

public class RceInterceptor {
    private static final String TAG = "RceInterceptor";
    private TaskDispatcher dispatcher;

    public void intercept(RceErrorCode errorCode) {
        // A null code throws NullPointerException here.
        switch (errorCode) {
            case USER_NO_LOGIN:
            case USER_UNAUTHORIZED:
                RceLog.i(TAG, "intercept : " + errorCode);
                break;
        }
    }

    void setDispatcher(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
