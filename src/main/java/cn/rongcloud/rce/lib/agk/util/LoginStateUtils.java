/*
 * Stores login flags and reads the institution user name in the MMKV group "gkfwtc" through
 * MmkvUtil; both setters write the same boolean so the two flags stay in step.
 */
package cn.rongcloud.rce.lib.agk.util;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;

public class LoginStateUtils {
    public static void updateLoginState(boolean data) {
        MmkvUtil.putBoolean("gkfwtc", "isLogin", data);
        MmkvUtil.putBoolean("gkfwtc", "isRceLogin", data);
    }

    public static String getInstitutionUName() {
        return MmkvUtil.getString("gkfwtc", "user_ins_user_name", "");
    }
}
