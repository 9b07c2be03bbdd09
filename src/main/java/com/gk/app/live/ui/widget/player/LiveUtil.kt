/*
 * Each call acts only on an Activity context and returns quietly on any other. It sets the
 * window's fullscreen flag and the decor view's system UI flags as a pair, so one call undoes the
 * other.
 */
package com.gk.app.live.ui.widget.player

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Shows or hides the system bars around the live picture (full screen while watching landscape).
 */
object LiveUtil {

    fun showActionBar(context: Context) {
        val activity = context as? Activity ?: return
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun hideActionBar(context: Context) {
        val activity = context as? Activity ?: return
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Immersive sticky lets an edge swipe show the bars for a moment before they hide again.
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
