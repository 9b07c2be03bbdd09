package cn.rongcloud.rce.kit.agk.util;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

/**
 * All main-screen routes target "/gkfwtc/main/rce". Login and splash go through
 * SkipRouterUtil.skipGreen.
 */
public class RouterUtils {

    /**
     * The main screen has to read the tab under the same "initialTabIndex" key.
     */
    public static void skipToMainWithIndex(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("initialTabIndex", index);
        SkipRouterUtil.skip("/gkfwtc/main/rce", bundle);
    }

    /**
     * flag is applied as Intent flags on the navigation.
     */
    public static void skipToMainWithFlag(int flag) {
        ARouter.getInstance().build("/gkfwtc/main/rce")
                .withFlags(flag)
                .navigation();
    }

    public static void skipToMainWithBundle(Bundle bundle) {
        SkipRouterUtil.skip("/gkfwtc/main/rce", bundle);
    }

    public static void skipToMain() {
        ARouter.getInstance().build("/gkfwtc/main/rce").navigation();
    }

    public static void skipToLoginWithBundle(Bundle bundle) {
        SkipRouterUtil.skipGreen("/gkfwtc/login", bundle);
    }

    @Deprecated
    public static void skipToLogin(Bundle bundle, int flag) {
        ARouter.getInstance().build("/gkfwtc/login")
                .with(bundle)
                .withFlags(flag)
                .navigation();
    }

    public static void skipToSplash() {
        SkipRouterUtil.skipGreen("/gkfwtc/splash");
    }
}
