package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Shows a text folded to a number of lines with a "全文" (more) mark, or unfolded with a "收起"
 * (less) mark, after an optional coloured prefix.
 */
class MyMoreText {

    /**
     * Fills [textView] with [prefix] (in [prefixColor]) and [content]. Folded ([isOpen] false),
     * the text is cut to [maxLines] lines ending in "...全文" in [moreColor]; unfolded, it is
     * shown whole, ending in " 收起" in [lessColor] when it would not fit. The line width is the
     * screen width less [horizontalPaddingDp].
     */
    fun getLastIndexForLimit2(
        context: Context,
        textView: TextView,
        maxLines: Int,
        horizontalPaddingDp: Int,
        prefix: String?,
        prefixColor: String?,
        content: String?,
        moreColor: String?,
        lessColor: String?,
        isOpen: Boolean
    ) {
        val head = prefix ?: ""
        val body = content ?: ""
        val full = head + body
        val metrics = context.resources.displayMetrics
        // Example: a 1080px screen with 30dp padding at density 3 gives 1080 - 90 = 990. It is
        // kept at 1 or more so the layout always gets a positive width.
        val width = (metrics.widthPixels - horizontalPaddingDp * metrics.density).toInt().coerceAtLeast(1)
        // Lines are broken with the TextView's own paint, so the cut matches what the view will
        // draw.
        val layout = StaticLayout(full, textView.paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        val builder = SpannableStringBuilder()
        // A maxLines of 0 or less means no folding. Text that already fits gets no mark.
        if (layout.lineCount <= maxLines || maxLines <= 0) {
            builder.append(full)
        } else if (isOpen) {
            builder.append(full)
            appendColored(builder, " 收起", lessColor)
        } else {
            val more = "...全文"
            // This is the end of the last kept line. Characters are dropped from it until that
            // line plus "...全文" fits the width.
            var end = layout.getLineEnd(maxLines - 1)
            val room = textView.paint.measureText(more)
            // The loop never cuts below the prefix length.
            while (end > head.length &&
                textView.paint.measureText(full, layout.getLineStart(maxLines - 1), end) + room > width) {
                end--
            }
            // Trailing newlines are removed so the mark stays on the last kept line instead of
            // starting a new one.
            builder.append(full.substring(0, end).trimEnd('\n'))
            appendColored(builder, more, moreColor)
        }
        // In every branch the prefix occupies the first head.length characters.
        if (head.isNotEmpty()) {
            builder.setSpan(ForegroundColorSpan(parse(prefixColor)), 0, head.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = builder
    }

    /**
     * The same folding as [getLastIndexForLimit2], measured on the width of [textView] (the
     * screen width before it is laid out): [prefix] in [prefixColor], then [content] ("" when
     * null) cut to [maxLines] lines with "...全文" in [moreColor], or whole with " 收起" in
     * [lessColor] when [isOpen].
     */
    fun getLastIndexForLimit(
        prefixColor: String?,
        prefix: String?,
        context: Context,
        textView: TextView,
        maxLines: Int,
        content: String?,
        moreColor: String?,
        lessColor: String?,
        isOpen: Boolean
    ) {
        val metrics = context.resources.displayMetrics
        // The padding is derived in dp so that the line width equals the view's content width.
        // Example: a 1080px screen, a 1000px view with 20px padding on each side, at density 3,
        // gives (1080 - 1000 + 40) / 3 = 40dp. The line width is then 1080 - 120 = 960. Before
        // layout the width is 0 and the whole screen width is used.
        val paddingDp = if (textView.width > 0) {
            ((metrics.widthPixels - textView.width + textView.paddingLeft + textView.paddingRight) / metrics.density).toInt()
        } else 0
        getLastIndexForLimit2(context, textView, maxLines, paddingDp, prefix, prefixColor, content, moreColor, lessColor, isOpen)
    }

    private fun appendColored(builder: SpannableStringBuilder, text: String, color: String?) {
        val start = builder.length
        builder.append(text)
        builder.setSpan(ForegroundColorSpan(parse(color)), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * A null or malformed colour falls back to gray instead of throwing.
     */
    private fun parse(color: String?): Int = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.GRAY
    }
}
