/*
 * Lays out text labels left to right, wrapping to a new row when the next one would pass the right
 * edge. `setData` rebuilds the children as styled `TextView`s. `onMeasure` and `onLayout` walk the
 * children with the same wrap rule, skipping `GONE` ones. Measuring sums the rows into a size, and
 * layout places each child. The two rules must stay identical, or children land outside the
 * measured height.
 */
package com.dorvarex.lib.config.platform.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

/**
 * 标签流式布局：setData 把每个文字做成一个标签，从左到右排，放不下就换行。
 */
class Flowlayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * These are pixel gaps between labels in a row and between rows.
     */
    private val hSpace = dp(8f)
    private val vSpace = dp(8f)

    /** One label per non-blank text, in order. */
    fun setData(labels: List<String>?) {
        // Each call replaces every earlier label. A null list leaves the layout empty.
        removeAllViews()
        labels?.filter { it.isNotBlank() }?.forEach { label ->
            addView(TextView(context).apply {
                text = label.trim()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(Color.parseColor("#FF0675FF"))
                setPadding(dp(8f), dp(3f), dp(8f), dp(3f))
                background = GradientDrawable().apply {
                    cornerRadius = dp(10f).toFloat()
                    setColor(Color.parseColor("#1A0675FF"))
                }
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).let {
            // An `UNSPECIFIED` width means no limit, so every label stays on one row.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else it
        } - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The `x > 0` check lets a label wider than the row sit alone rather than leave an
            // empty row. With maxWidth 300, hSpace 8 and labels 120 wide, x goes 0, 128, 256, and
            // the third label wraps since 256+120 > 300.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + vSpace
                rowHeight = 0
            }
            x += child.measuredWidth + hSpace
            // `x - hSpace` drops the gap after the last label in the row.
            widest = maxOf(widest, x - hSpace)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val width = resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec)
        // `y` is the top of the last row, so adding its height gives the content height.
        val height = resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // This mirrors the wrap test in `onMeasure`, but counts from `paddingLeft` instead of
            // 0.
            if (x > paddingLeft && x + child.measuredWidth > maxRight) {
                x = paddingLeft
                y += rowHeight + vSpace
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + hSpace
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }

    /**
     * `toInt` truncates, so fractional pixel values round down.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
