/*
 * Input filter that accepts an insertion only when every inserted character is a letter, a digit,
 * an underscore or a hyphen.
 */
package com.gk.app.gkhw.ui.widget

import android.text.InputFilter
import android.text.Spanned

class MeetingBlanksFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        // A single disallowed character rejects the whole insertion by returning an empty
        // replacement. For example, pasting "a b" inserts nothing. Deletions, where start equals
        // end, always pass with null.
        if (start < end) {
            for (i in start until end) {
                val char = source[i]
                val isEnable =
                    Character.isLetterOrDigit(char) || char.toString() == "_" || char.toString() == "-"

                if (!isEnable) {
                    return ""
                }
            }

            return null
        }

        return null
    }
}
