package com.dorvarex.lib.config.platform.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens a screen by its route path (ARouter), with optional extras. skip goes through the route
 * interceptors (the login check); skipGreen takes the green channel past them.
 */
object SkipRouterUtil {

    /**
     * Opens [path]; with a [navigationCallbackImpl] the caller hears whether it was found, opened
     * or stopped by an interceptor.
     */
    @JvmStatic
    @JvmOverloads
    fun skip(
        path: String?,
        bundle: Bundle? = null,
        context: Context? = null,
        navigationCallbackImpl: NavigationCallback? = null
    ) {
        // A null or empty path does nothing, and the callback is never called.
        build(path, bundle)?.navigation(context, navigationCallbackImpl)
    }

    /**
     * Opens [path] for a result, delivered with [requestCode] to onActivityResult of [context]
     * (when it is an activity).
     */
    @JvmStatic
    fun skip(path: String?, bundle: Bundle?, context: Context?, requestCode: Int) {
        val postcard = build(path, bundle) ?: return
        // Only an activity can get a result. Any other context opens the screen without the
        // requestCode, so no result comes back.
        if (context is Activity) {
            postcard.navigation(context, requestCode)
        } else {
            postcard.navigation(context)
        }
    }

    /** Opens [path] without extras for a result (see the four-argument form). */
    @JvmStatic
    fun skip(path: String?, context: Context?, requestCode: Int) {
        skip(path, null, context, requestCode)
    }

    @JvmStatic
    @JvmOverloads
    fun skipGreen(path: String?, bundle: Bundle? = null) {
        // The green channel skips every interceptor, the login check included.
        build(path, bundle)?.greenChannel()?.navigation()
    }

    private fun build(path: String?, bundle: Bundle?): Postcard? {
        // A null or empty path gives null, so every caller opens nothing.
        if (path.isNullOrEmpty()) return null
        val postcard = ARouter.getInstance().build(path)
        if (bundle != null) postcard.with(bundle)
        return postcard
    }
}
