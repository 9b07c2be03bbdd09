/*
 * Chooses the route to open after the splash screen and starts navigation there. handleSkip picks
 * the target from the package name, and skipTo wraps it in a skip bundle. That bundle then goes
 * either to a login-aware skip with LoginNavigationGkfwtcCallbackImpl or straight to skipGreen.
 */
package com.dorvarex.lib.config.gkfwtc.config

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.dorvarex.lib.config.platform.utils.BundleUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

class SplashGkfwtcConfig(private val context: Context) {

    internal fun handleSkip(
        needLogin: Boolean,
        sourcePath: String,
        bundle: Bundle
    ) {

        // Only the last dot-separated segment counts: a package ending in .gyxx goes to
        // /gyxx/main, and any other goes to /gkfwtc/main/rce.
        when (AppUtils.getAppPackageName().toString().split(".").last()) {
            "gyxx" -> {
                skipTo(needLogin, sourcePath, "/gyxx/main", bundle)
            }
            else -> {
                skipTo(needLogin, sourcePath, "/gkfwtc/main/rce", bundle)
            }
        }
    }

    private fun skipTo(needLogin: Boolean, sourcePath: String, targetPath: String, bundle: Bundle) {
        val skipBundle = BundleUtil.getSkipBundle(sourcePath, targetPath, bundle)
        if (needLogin)
            skipNeedLogin(context, skipBundle)
        else
            SkipRouterUtil.skipGreen(targetPath, skipBundle)
    }

    private fun skipNeedLogin(context: Context, skipBundle: Bundle?) {
        // If the bundle is null or has no targetPathKey entry, the path is empty or null, and no
        // navigation happens.
        val targetPath = skipBundle?.getString("targetPathKey", "")
        if (!TextUtils.isEmpty(targetPath))
            SkipRouterUtil.skip(
                targetPath,
                skipBundle,
                context = context,
                navigationCallbackImpl = LoginNavigationGkfwtcCallbackImpl()
            )
    }
}
