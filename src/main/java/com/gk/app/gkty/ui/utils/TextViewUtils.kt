/*
 * Extension helpers that set a TextView's text. They can cut the text to a line limit and add a
 * colored "...全文" tail, color @nickname mentions, or do both. The truncating functions measure the
 * content with a StaticLayout built from the view's own paint at the given width. Both
 * mention-aware entry points pass text through handleAtContent, which builds the SpannableString
 * they then color further. Any failure during truncation falls back to showing the untruncated
 * content.
 */
package com.gk.app.gkty.ui.utils

import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.gk.app.gkty.bean.GktyOpeItemRemindBean
import java.util.regex.Pattern

/**
 * 内容超过 maxLine 行时截断，末尾追加“...全文”并设置其颜色
 */
fun TextView.showLimitContent(maxLine: Int, allowance: Int, content: String, moreTextColor: String) {
    val textPaint = paint
    // The layout is measured at allowance pixels wide with no extra line spacing, so lineCount
    // reflects wrapping at that width, not at the view's current width.
    val staticLayout = StaticLayout(
        content, textPaint, allowance, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false
    )
    if (staticLayout.lineCount > maxLine) {
        try {
            // getLineStart(maxLine) is the offset where the first hidden line begins, and five
            // characters before it are dropped; an offset of 60 keeps content[0, 55). An offset
            // below 5 gives a negative end, substring throws, and the catch shows the full
            // content.
            val showText = content.substring(
                0,
                staticLayout.getLineStart(maxLine) - 1 - 4
            )

            val tError = "$showText...全文"
            val errSpan = SpannableString(tError)
            // Only the last four characters of the combined string get moreTextColor. An
            // unparseable color string throws and is handled by the same fallback.
            errSpan.setSpan(
                ForegroundColorSpan(Color.parseColor(moreTextColor)), tError.length - 4, tError.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = errSpan

        } catch (e: Exception) {
            text = content
        }
    } else {
        text = content
    }
}

/**
 * 内容超过 maxLine 行时截断，末尾追加“...全文”并设置其颜色，同时给列表里匹配的@昵称设置颜色
 */
fun TextView.showLimitContentAt(maxLine: Int, allowance: Int, content: String, moreTextColor: String, commentRemindList: List<GktyOpeItemRemindBean>?) {
    val textPaint = paint
    val staticLayout = StaticLayout(
        content, textPaint, allowance, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false
    )
    if (staticLayout.lineCount > maxLine) {
        try {
            val showText = content.substring(
                0,
                staticLayout.getLineStart(maxLine) - 1 - 4
            )

            val tError = "$showText...全文"
            // Mentions are colored on the truncated string first, so a nickname cut off by
            // truncation no longer matches.
            val errSpan = handleAtContent(tError, commentRemindList)
            errSpan.setSpan(
                ForegroundColorSpan(Color.parseColor(moreTextColor)), tError.length - 4, tError.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = errSpan

        } catch (e: Exception) {
            text = handleAtContent(content, commentRemindList)
        }
    } else {
        text = handleAtContent(content, commentRemindList)
    }
}

/**
 * 显示内容，并给列表里匹配的@昵称设置颜色
 */
fun TextView.showContentAt(content: String, commentRemindList: List<GktyOpeItemRemindBean>?) {
    text = handleAtContent(content, commentRemindList)
}

/**
 * 识别字符串里的at，使其改变颜色，并判断其是否和列表里的昵称匹配, 然后返回处理颜色后的SpannableString
 */
fun handleAtContent(content: String, commentRemindList: List<GktyOpeItemRemindBean>?): SpannableString {
    val errSpan = SpannableString(content)

    // An exception stops further coloring but keeps spans already set, and the partly colored
    // string is still returned; a null list returns plain text.
    try {
        commentRemindList?.let {
            for (commentRemind in commentRemindList) {
                if (!commentRemind.userNickname.isNullOrEmpty()) {
                    // Pattern.quote makes regex characters in the nickname literal. Each nickname
                    // is searched independently, so overlapping names can stack spans.
                    val patternNick = Pattern.compile("@${Pattern.quote(commentRemind.userNickname.orEmpty())}")
                    val matcherNick = patternNick.matcher(errSpan)
                    while (matcherNick.find()) {
                        errSpan.setSpan(
                            ForegroundColorSpan(Color.parseColor("#ff0675ff")), matcherNick.start(), matcherNick.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
    } catch (_: Exception) { }
    return errSpan
}
