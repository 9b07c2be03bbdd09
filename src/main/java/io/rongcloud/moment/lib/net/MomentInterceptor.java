/*
 * Logs a failed request's error code and, for MISSING_PARAM only, calls RongMomentClient's
 * getVendorToken with a null argument; other codes are only logged.
 */
package io.rongcloud.moment.lib.net;

import io.rong.common.RLog;
import io.rongcloud.moment.lib.RongMomentClient;

/**
 * 网络拦截
 */
public class MomentInterceptor {
    private static final String TAG = "MomentInterceptor";

    public void intercept(MomentErrorCode errorCode) {
        // 根据不同errorCode 执行重试操作，例如获取token

        RLog.e(TAG, "intercept " + errorCode);
        switch (errorCode) {
            case MISSING_PARAM:
                RongMomentClient.getInstance().getVendorToken(null);
            default:
                break;
        }
    }
}
