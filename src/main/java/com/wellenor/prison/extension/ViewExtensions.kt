package com.wellenor.prison.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard that this view (e.g. an edit field) brought up.
 */
fun View.hideSoftInput() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses this view (e.g. an edit field) and brings up the soft keyboard for it.
 */
fun View.showSoftInputFromWindow() {
    // Focusability is forced on first, because requestFocus fails on a view that cannot take
    // focus.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
