package com.dorvarex.lib.config.gkfwtc.config

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

/**
 * Follows a navigation that needs login: when the login interceptor stops it, the login screen is
 * opened with the same extras (source path, target path and params, see BundleUtil), so that a
 * successful login goes on to the target.
 */
class LoginNavigationGkfwtcCallbackImpl : NavigationCallback {

    override fun onFound(postcard: Postcard?) {
    }

    /**
     * A path with no route is only logged; nothing is opened and the user gets no message.
     */
    override fun onLost(postcard: Postcard?) {
        LogUtils.w("LoginNavigation", "no route for ${postcard?.path}")
    }

    override fun onArrival(postcard: Postcard?) {
    }

    /**
     * Runs when an interceptor stops the navigation. With no postcard the login screen gets null
     * extras and so has no target to go on to.
     */
    override fun onInterrupt(postcard: Postcard?) {
        SkipRouterUtil.skipGreen("/gkfwtc/login", postcard?.extras)
    }
}
