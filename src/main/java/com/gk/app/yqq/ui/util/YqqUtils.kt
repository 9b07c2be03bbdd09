/*
 * Formatting helpers for SMS list rows: creation dates, video durations, prices, and red
 * highlighting of a search keyword in a TextView. Null inputs give an empty string or "00:00"
 * rather than throwing. The two JvmName functions at the end only forward to the same logic under
 * other call shapes.
 */
package com.gk.app.yqq.ui.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils

import java.text.DecimalFormat
import java.util.regex.Matcher
import java.util.regex.Pattern

fun showSmsCreateTime(millis: Long?): String {
    if (millis == null) return ""
    var day = ""
    try {
        // TimeUtils formats the epoch milliseconds as year.month.day. Any exception leaves the
        // result as the empty default.
        day = TimeUtils.millis2String(millis, "yyyy.MM.dd")
    } catch (e: Exception) {
    }
    return day
}

fun showVideoTime(millis: Long?): String {
    if (millis == null) return "00:00"
    // Milliseconds are truncated to whole seconds. For example, 3725000 gives 3725 s and
    // "01:02:05", 65000 gives "01:05", and 9000 gives "00:09".
    val mSecond = millis / 1000
    val numberFormat = DecimalFormat("00")
    val hours = numberFormat.format(mSecond / 3600)
    val minutes = numberFormat.format(mSecond % 3600 / 60)
    val seconds = numberFormat.format(mSecond % 3600 % 60)

    return when {
        mSecond < 60 -> "00:$seconds"
        mSecond < 3600 -> "$minutes:$seconds"
        else -> "$hours:$minutes:$seconds"
    }
}

fun TextView.setSearchContent(content: String, key: String) {
    // Each literal occurrence of key is coloured red. When there is no match, the plain content is
    // set.
    if (content.contains(key)) {
        try {
            // 按字面匹配关键字，避免其中的正则符号被解释
            val p: Pattern = Pattern.compile(Pattern.quote(key))
            val matcher: Matcher = p.matcher(content)
            val style = SpannableString(content)
            // find() scans from left to right over non-overlapping matches, and each match gets
            // its own span.
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()

                style.setSpan(
                    ForegroundColorSpan(Color.parseColor("#EF4D4D")),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            this.text = style
        } catch (e: Exception) {
            // Any failure while building the spans falls back to unstyled text.
            this.text = content
        }
    } else {
        this.text = content
    }

}

fun getPriceD2S(price: Double?): String {
    if (price == null) return ""
    // This checks for a whole number at three decimals. 12.0 gives 12000 == 12000, so it prints
    // "12". 12.5 gives 12000 != 12500, so it prints "12.50". 12.0004 also prints "12".
    return if (price.toInt() * 1000 == (price * 1000).toInt()) {
        price.toInt().toString()
    } else {
        // The pattern gives at least one integer digit and exactly two decimals, rounded with
        // DecimalFormat's default HALF_EVEN.
        DecimalFormat("######0.00").format(price)
    }

}

/** The same highlighting, called with the text view as the first argument. */
@JvmName("setSearchContentOn")
fun setSearchContent(view: TextView, content: String, key: String) = view.setSearchContent(content, key)

/** The same price text, called on the price. */
@JvmName("priceD2SOf")
fun Double?.getPriceD2S(): String = getPriceD2S(this)
