/*
 * Rejects a whole insertion if any character is not a letter, digit, underscore or hyphen, so
 * pasting "ab c" drops all four characters, while deletions pass unchanged.
 */
package com.dorvarex.lib.sdk.widgets

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入限制
 *
 */
class BlanksFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var i = start
        while (i < end) {
            if (!Character.isLetterOrDigit(source[i]) && source[i].toString() != "_" && source[i].toString() != "-") {
                return ""
            }
            i++
        }
        return null
    }
}
