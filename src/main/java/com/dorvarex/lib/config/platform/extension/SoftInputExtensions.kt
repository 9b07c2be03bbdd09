package com.dorvarex.lib.config.platform.extension

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focuses this view and opens the soft keyboard on it.
 */
fun View.showSoftInputFromWindow() {
    // Without focusable in touch mode, requestFocus fails on a touch screen and the keyboard has
    // no view to attach to.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * From Java the extension and this function would both be the static
 * showSoftInputFromWindow(View); the JvmName keeps them apart.
 */
@JvmName("showSoftInputFromWindowOf")
fun showSoftInputFromWindow(view: View) = view.showSoftInputFromWindow()

/**
 * Closes the soft keyboard that is open on the window of [view].
 */
fun hideSoftInput(view: View?) {
    // With no view there is no window token, so nothing is closed.
    view ?: return
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The app's version name (e.g. "3.9.5"), or "" when the package is unknown.
 */
fun Context.getVersionNumber(): String = try {
    // versionName may be null in the package info; it is given as "".
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}

/**
 * The app's version code, or 0 when the package is unknown.
 */
fun getVersionCode(context: Context): Long = try {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    // versionCode is deprecated from Android P; longVersionCode carries the full value there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
} catch (e: PackageManager.NameNotFoundException) {
    0L
}
