package com.gk.app.gkty.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that folds to [maxLinesClosed] lines with "...展开" when it is longer, and shows it all with
 * "收起" when opened (on a line of its own when setCloseInNewLine(true)). initWidth must be given the
 * width the text lays out in before setOriginalText, which decides mExpandable. A tap on an
 * expandable text flips it and tells the CollapsedInterface whether it is now closed.
 */
class GktyExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface CollapsedInterface {
        fun collapsed(b: Boolean)
    }

    var maxLinesClosed = 3
    var mExpandable = false
    /**
     * The view starts closed, so the first setOriginalText folds a long text.
     */
    var isClosed = true
    private var initWidth = 0
    private var closeInNewLine = false
    private var originalText: CharSequence = ""
    private var collapsedClick: CollapsedInterface? = null

    init {
        setOnClickListener {
            // A text that fits in maxLinesClosed lines ignores taps.
            if (!mExpandable) return@setOnClickListener
            isClosed = !isClosed
            if (isClosed) close() else open()
            collapsedClick?.collapsed(isClosed)
        }
    }

    fun initWidth(width: Int) {
        initWidth = width
    }

    fun setCloseInNewLine(closeInNewLine: Boolean) {
        this.closeInNewLine = closeInNewLine
    }

    fun setCollapsedClick(click: CollapsedInterface?) {
        collapsedClick = click
    }

    fun setOriginalText(text: CharSequence?) {
        originalText = text ?: ""
        // While initWidth is 0, nothing is expandable and the text shows whole. Set the width
        // before the text.
        mExpandable = initWidth > 0 && layoutOf(originalText).lineCount > maxLinesClosed
        if (mExpandable && isClosed) close() else if (mExpandable) open() else setText(originalText)
    }

    fun open() {
        val builder = SpannableStringBuilder(originalText)
        builder.append(if (closeInNewLine) "\n" else " ")
        appendAction(builder, CLOSE_TEXT)
        setText(builder)
    }

    fun close() {
        val layout = layoutOf(originalText)
        if (layout.lineCount <= maxLinesClosed) {
            setText(originalText)
            return
        }
        val suffix = ELLIPSIS + OPEN_TEXT
        // This is the index just past the last folded line. With maxLinesClosed 3, it is the end
        // of line index 2.
        var end = layout.getLineEnd(maxLinesClosed - 1)
        var shown = originalText.subSequence(0, end)
        // Shorten the last shown line until it and the suffix fit in the folded lines.
        while (end > 0 && layoutOf(SpannableStringBuilder(shown).append(suffix)).lineCount > maxLinesClosed) {
            end--
            shown = originalText.subSequence(0, end)
        }
        // Trailing line breaks would push "..." onto a line of its own.
        val builder = SpannableStringBuilder(shown.toString().trimEnd('\n'))
        builder.append(ELLIPSIS)
        appendAction(builder, OPEN_TEXT)
        setText(builder)
    }

    private fun appendAction(builder: SpannableStringBuilder, action: String) {
        val start = builder.length
        builder.append(action)
        // Only the action word is coloured. The EXCLUSIVE flags keep text appended later from
        // taking the colour.
        builder.setSpan(ForegroundColorSpan(ACTION_COLOR), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @Suppress("DEPRECATION")
    private fun layoutOf(text: CharSequence): Layout {
        // Padding is subtracted as the view does when it lays out. The minimum of 1 keeps
        // StaticLayout from receiving a zero or negative width.
        val width = (initWidth - paddingLeft - paddingRight).coerceAtLeast(1)
        // This uses the view's own paint, spacing and font padding, so the line counts match what
        // it draws.
        return StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding)
    }

    companion object {
        private const val ELLIPSIS = "..."
        private const val OPEN_TEXT = "展开"
        private const val CLOSE_TEXT = "收起"
        private val ACTION_COLOR = Color.parseColor("#FF4F77FA")
    }
}
