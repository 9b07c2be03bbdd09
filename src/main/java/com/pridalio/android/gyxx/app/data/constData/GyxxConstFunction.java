/*
 * Shared constants: three integer user types (1, 2 and 3) and a set of string keys that all start
 * with function_. The keys are compared as plain values, and FUNCTION_SCB, FUNCTION_CTK and
 * FUNCTION_TZGG keep uppercase after the prefix, so wherever they are matched the exact casing has
 * to be kept.
 */
package com.pridalio.android.gyxx.app.data.constData;

public interface GyxxConstFunction {

    /**
     * 普通用户
     */
    int USER_TYPE_STUDENT = 1;
    /**
     * 管理员
     */
    int USER_TYPE_MANAGER = 2;
    /**
     * Third user type value, following 1 and 2 above.
     */
    int USER_TYPE_SAM = 3;

    String FUNCTION_KCXX = "function_kcxx";

    String FUNCTION_SYZN = "function_syzn";

    String FUNCTION_MRBX = "function_mrbx";

    String FUNCTION_MRDT = "function_mrdt";
    String FUNCTION_WDXX = "function_wdxx";
    String FUNCTION_ZZCS = "function_zzcs";
    String FUNCTION_XYKQ = "function_xykq";
    String FUNCTION_TYKS = "function_tyks";
    /**
     * 学院管理
     */
    String FUNCTION_XYGL = "function_xygl";

    String FUNCTION_QWXX = "function_qwxx";

    String FUNCTION_ZZXX = "function_zzxx";
    String FUNCTION_DJTW = "function_djtw";

    /**
     * 我的积分
     */
    String FUNCTION_WDJF = "function_wdjf";

    String FUNCTION_ZCJJ = "function_zcjj";

    String FUNCTION_SCB = "function_SCB";
    String FUNCTION_CTK = "function_CTK";

    /**
     * 通知公告
     */
    String FUNCTION_TZGG = "function_TZGG";

    String FUNCTION_BD = "function_bd";
}
