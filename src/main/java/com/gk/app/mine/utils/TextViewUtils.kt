/*
 * Helpers for comment text. They colour every "#name" mention from a list of names and group a
 * string into blocks of four characters.
 */
package com.gk.app.mine.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import java.util.regex.Pattern

/**
 * 用来处理留言@指定用户 以及相关辅助的工具
 */

fun TextView.showContentAt(content: String, commentRemindList: List<String>?) {
    text = handleAtContent(content, commentRemindList)
}

fun handleAtContent(content: String, commentRemindList: List<String>?): SpannableString {
    val spannableString = SpannableString(content)
    try {
        commentRemindList?.forEach {
            if (!TextUtils.isEmpty(it)) {

                // The name is used as a regular expression after '#'. An exception here ends the
                // loop over names silently, and spans already set are kept.
                val pattern = Pattern.compile("#$it")
                val matcher = pattern.matcher(spannableString)
                // Every occurrence of the mention gets its own colour span.
                while (matcher.find()) {
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#ff0675ff")),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    } catch (e: Exception) {
    }
    return spannableString
}

//每4个字符插入一个分隔符
var mBlank: Char = ' '
fun getBlankStr(str: String): String {
    val buffer = StringBuffer()
    buffer.append(str.trim())
    var i = 0
    var j = 0
    // j counts every slot, inserted blanks included, so each fifth slot becomes a blank.
    // "123456789" gives "1234 5678 9".
    while (i < buffer.length) {
        if (++j % 5 == 0) {
            buffer.insert(i, mBlank)
        }
        // After an insert, i lands on the new blank and skips over it, while the original
        // characters shift right.
        i++
    }
    val ch = CharArray(buffer.length)
    buffer.getChars(0, buffer.length, ch, 0)
    return buffer.toString()
}
