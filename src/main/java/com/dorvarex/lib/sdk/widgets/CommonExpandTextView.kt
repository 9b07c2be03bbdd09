package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 可展开/收起的文本：超过 [maxLinesClosed] 行时收起显示，末尾带"展开"；展开后末尾带收起后缀。
 * initWidth must be called with the text's width before originalText is set, so the fold point
 * can be measured.
 */
class CommonExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Turns the plain text into styled text (topics, mentions) before it is shown. */
    interface CharSequenceToSpannableHandler {
        fun charSequenceToSpannable(charSequence: CharSequence?): SpannableStringBuilder
    }

    var maxLinesClosed = 3
    var openSuffix: String = "展开"
    private var closeSuffix: String = "收起"
    private var initWidth = 0
    private var handler: CharSequenceToSpannableHandler? = null

    /** true while the whole text is shown */
    var isOpened = false
        private set

    var originalText: CharSequence = ""
        set(value) {
            field = value
            isOpened = false
            render()
        }

    init {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    fun initWidth(width: Int) {
        initWidth = width
    }

    fun setCloseSuffix(suffix: String?) {
        closeSuffix = suffix ?: ""
    }

    fun setCharSequenceToSpannableHandler(handler: CharSequenceToSpannableHandler?) {
        this.handler = handler
    }

    /** Opens a folded text or folds an opened one. */
    fun switchOpenClose() {
        isOpened = !isOpened
        render()
    }

    private fun styled(source: CharSequence): SpannableStringBuilder =
        handler?.charSequenceToSpannable(source) ?: SpannableStringBuilder(source)

    private fun render() {
        val full = styled(originalText)
        val width = if (initWidth > 0) initWidth else width - paddingLeft - paddingRight
        if (width <= 0) {
            text = full
            return
        }
        val layout = makeLayout(full, width)
        if (layout.lineCount <= maxLinesClosed) {
            text = full
            return
        }
        if (isOpened) {
            text = if (closeSuffix.isEmpty()) full else full.append(suffix(closeSuffix))
            return
        }
        // Cut at the end of the last shown line and make room for "… 展开".
        val tail = "… $openSuffix"
        var end = layout.getLineEnd(maxLinesClosed - 1)
        var shown: SpannableStringBuilder
        do {
            shown = SpannableStringBuilder(full, 0, end).append("…").append(suffix(openSuffix))
            end--
        } while (end > 0 && makeLayout(shown, width).lineCount > maxLinesClosed)
        text = if (end <= 0) SpannableStringBuilder(tail) else shown
    }

    private fun suffix(label: String): SpannableStringBuilder {
        val sb = SpannableStringBuilder(" $label")
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                switchOpenClose()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 1, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(Color.parseColor("#FF0675FF")), 1, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    private fun makeLayout(text: CharSequence, width: Int): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
}
