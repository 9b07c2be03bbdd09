package cn.rongcloud.rce.kit.agk.util;

import android.net.Uri;
import android.os.Bundle;

import cn.rongcloud.rce.kit.RceApp;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;

public class GkMainHelper {
    /**
     * 记录和反馈appliedState 状态
     *
     * @param isOnForeground 是否再前台
     */
    public static void updateAppState(boolean isOnForeground) {
        RceApp.updateAppState(isOnForeground);
    }

    public static boolean getAppAliveState() {
        return RceApp.getAppAliveState();
    }

    public static void updateMainIndex(int curIndex) {
        RceApp.updateMainIndex(curIndex);
    }

    public static void updateMainIndexDefault() {
        RceApp.updateMainIndex(1);
    }

    /**
     * RceApp reports -1 when no tab index is stored; map it to tab 1, the same index
     * updateMainIndexDefault writes.
     */
    public static int getMainTabIndex() {
        int mainTabIndex = RceApp.getMainTabIndex();
        return mainTabIndex == -1 ? 1 : mainTabIndex;
    }


    public static void setChainLinkUri(Uri uri) {
        RceApp.setChainLinkUri(uri);
    }


    public static void setChainLinkBundle(Bundle bundle) {
        RceApp.setChainLinkBundle(bundle);
    }


    public static Uri getChainLinkUri() {
        return RceApp.getChainLinkUri();
    }


    public static Bundle getChainLinkBundle() {
        return RceApp.getChainLinkBundle();
    }

    /**
     * Always false while GkLoginUtils.getSFZWOpenState() is true. Otherwise it is true for stored
     * user source 1 (an unset value reads as 0), else the inverse of getChatTabShow.
     */
    public static boolean getJailsHide() {
        if (GkLoginUtils.getSFZWOpenState()) {
            return false;
        } else {
            int source = MmkvUtil.getInt("gkfwtc", "user_user_source", 0);
            if (source == 1) {
                return true;
            }
            // getChatTabShow always returns true, so this currently returns false.
            return !getChatTabShow();
        }
    }

    public static boolean getChatTabShow() {
        return true;
    }
}
