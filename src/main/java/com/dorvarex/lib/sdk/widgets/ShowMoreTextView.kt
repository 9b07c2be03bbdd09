package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 简介文本：超过 [foldLines] 行时折叠，下方"展开/收起"切换全文。
 */
class ShowMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A new value takes effect on the next setContent or toggle.
     */
    var foldLines = 3

    private val contentView = TextView(context).apply {
        setTextColor(Color.parseColor("#FF333333"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
    private val moreView = TextView(context).apply {
        setTextColor(Color.parseColor("#FF0675FF"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        visibility = GONE
    }

    /** true while the whole text shows */
    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(moreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        moreView.setOnClickListener { setExpanded(!isExpanded) }
    }

    /** Shows [content] folded; null shows nothing. */
    fun setContent(content: String?) {
        contentView.text = content ?: ""
        isExpanded = false
        // Lines are unlimited before measuring, so lineCount counts the whole text.
        contentView.maxLines = Int.MAX_VALUE
        // Posted so that lineCount is read after layout. Before layout it is 0.
        contentView.post {
            val needsFold = contentView.lineCount > foldLines
            moreView.visibility = if (needsFold) VISIBLE else GONE
            // This always starts folded. Text within foldLines shows whole, with no toggle.
            setExpanded(false)
        }
    }

    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        contentView.maxLines = if (expanded) Int.MAX_VALUE else foldLines
        moreView.text = if (expanded) "收起" else "展开"
    }
}
