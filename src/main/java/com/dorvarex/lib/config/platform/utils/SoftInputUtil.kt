package com.dorvarex.lib.config.platform.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Closes the soft keyboard of this activity's focused view (or its window).
 */
fun Activity.hideSoftInputFromWindow() {
    // When nothing has focus, the decor view's token still points at this window's keyboard.
    val view = currentFocus ?: window?.decorView ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Named apart from the extension, which compiles to the same static signature.
 */
@JvmName("hideSoftInputFromWindowOf")
fun hideSoftInputFromWindow(activity: Activity) = activity.hideSoftInputFromWindow()
