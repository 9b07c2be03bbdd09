package cn.rongcloud.rce.kit.agk.util;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;

/**
 * Each flag is a boolean under its own key in the "gkfwtc" MMKV store. Every getter defaults to
 * false, so an unset flag reads as not yet marked. Keys must stay unchanged or stored choices are
 * lost.
 */
public class GkPermissionUtils {
    public static boolean getNotificationPerDeniedTag() {
        return MmkvUtil.getBoolean("gkfwtc", "gk_perdenied_tag_notify", false);
    }

    public static void setNotificationPerDeniedTag(boolean tag) {
        MmkvUtil.putBoolean("gkfwtc", "gk_perdenied_tag_notify", tag);
    }

    /**
     * 隐私协议不再显示的标记
     */
    public static boolean getPrivacyPerTag() {
        return MmkvUtil.getBoolean("gkfwtc", "gk_per_tag_privacy", false);
    }

    /**
     * 设置不再显示隐私协议的标记
     */
    public static void setPrivacyPerTag(boolean tag) {
        MmkvUtil.putBoolean("gkfwtc", "gk_per_tag_privacy", tag);
    }

    /**
     * 悬浮窗不再显示的标记
     */
    public static boolean getOverlayPerTag() {
        return MmkvUtil.getBoolean("gkfwtc", "gk_per_tag_overlay", false);
    }

    /**
     * 设置悬浮窗不再显示
     */
    public static void setOverlayPerTag(boolean tag) {
        MmkvUtil.putBoolean("gkfwtc", "gk_per_tag_overlay", tag);
    }

    /**
     * 内部通知权限询问框的标记
     */
    public static boolean getPermissionInformTag() {
        return MmkvUtil.getBoolean("gkfwtc", "gk_per_tag_inform", false);
    }

    /**
     * 持久化存储内部的通知权限询问框
     */
    public static void setPermissionInformTag(boolean tag) {
        MmkvUtil.putBoolean("gkfwtc", "gk_per_tag_inform", tag);
    }
}
