/*
 * Two status bar set-ups for an activity. StatusBarUtils.with(activity).init() makes the bar
 * transparent and lays content under it, while initStatusBaseBar paints it white with dark icons.
 * Both return early when the activity has no window, and change nothing below their API level
 * check.
 */
package com.dorvarex.lib.config.platform.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Makes the status bar of an activity transparent and lets the content draw under it:
 * `StatusBarUtils.with(activity).init()`.
 */
class StatusBarUtils private constructor(private val activity: Activity) {

    fun init(): StatusBarUtils {
        val window = activity.window ?: return this
        // Translucent status is cleared and system bar backgrounds are drawn so statusBarColor
        // takes effect; the layout flags are ORed in, keeping other visibility bits, and let
        // content extend behind the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        return this
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): StatusBarUtils = StatusBarUtils(activity)
    }
}

/**
 * The common status bar of the app's screens: white with dark icons.
 */
fun Activity.initStatusBaseBar() {
    val w = window ?: return
    // The light status bar flag exists from API 23 (M), so older devices keep their bar as it was.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.statusBarColor = Color.WHITE
        w.decorView.systemUiVisibility =
            w.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}


/**
 * Java callers use initStatusBaseBarOf(activity) in place of the extension.
 */
@JvmName("initStatusBaseBarOf")
fun initStatusBaseBar(activity: Activity) = activity.initStatusBaseBar()
