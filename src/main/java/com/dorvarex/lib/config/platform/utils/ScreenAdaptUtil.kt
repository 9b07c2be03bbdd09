@file:JvmName("ScreenAdaptUtilKt")

package com.dorvarex.lib.config.platform.utils

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Default screen set-up of a screen: portrait, unless the manifest gave it another orientation.
 */
fun Activity.setScreenAdaptDefault() {
    // Only an unspecified orientation is replaced, so a screen the manifest fixed to landscape
    // keeps it.
    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/**
 * The extension compiles to the same static signature, so this Java-facing form needs its own JVM
 * name.
 */
@JvmName("setScreenAdaptDefaultOf")
fun setScreenAdaptDefault(activity: Activity) = activity.setScreenAdaptDefault()

/**
 * Undoes [setScreenAdaptDefault] when the screen goes away.
 */
fun Activity.resetScreenAdaptOrientation() {
    // Nothing is kept outside the activity, so there is nothing to restore.
}

/**
 * Named apart from the extension for the same reason as setScreenAdaptDefaultOf.
 */
@JvmName("resetScreenAdaptOrientationOf")
fun resetScreenAdaptOrientation(activity: Activity) = activity.resetScreenAdaptOrientation()
