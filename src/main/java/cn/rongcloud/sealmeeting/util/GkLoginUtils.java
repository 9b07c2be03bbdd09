/*
 * Reports whether the user's stored identity flag equals 1. If not, and autoAuth is true, it first
 * navigates to the authentication screen and then returns false.
 */
package cn.rongcloud.sealmeeting.util;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

public class GkLoginUtils {

    /**
     * The flag defaults to 0 when unset, so a missing value counts as not authenticated.
     */
    public static boolean getIdentityState(boolean autoAuth) {
        if (MmkvUtil.getInt("gkfwtc", "user_user_identity", 0) == 1) {
            //身份状态为1时视为已认证
            return true;
        }
        if (autoAuth == true) {
            SkipRouterUtil.skipGreen("/mine/authMain");
        }
        return false;

    }
}
