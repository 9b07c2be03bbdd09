package com.wellenor.prison.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

/**
 * Small helpers of the prison register screens.
 */
object SystemUtils {

    /** Text shown in a field that has no value (无). */
    fun getStringWithNo(): String = "无"

    /** Short toast of [msg]. */
    fun showToast(context: Context, msg: String?) {
        // A null message shows an empty toast rather than failing.
        Toast.makeText(context, msg ?: "", Toast.LENGTH_SHORT).show()
    }

    /** Whether [phone] is an 11-digit mainland mobile number (1 followed by 3-9 and nine digits). */
    fun checkPhone(phone: String?): Boolean {
        // Null is false, and the whole string must match: a second digit of 0 to 2 fails, as do 10
        // or 12 digits.
        return phone != null && Regex("^1[3-9]\\d{9}$").matches(phone)
    }

    /** Focuses [view] and brings up the soft keyboard for it. */
    fun showSoftInput(context: Context, view: EditText) {
        // Focusable in touch mode too, since requestFocus has no effect in touch mode otherwise
        // and no keyboard comes up.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
