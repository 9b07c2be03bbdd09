/*
 * Places every adapter item in rows that wrap at the right padding, then scrolls by shifting the
 * children already placed. onLayoutChildren records contentHeight and clamps scrollOffset.
 * scrollVerticallyBy keeps scrollOffset within 0 to contentHeight minus the view height.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * 流式布局：子项从左到右排列，一行放不下时换行；可竖直滚动。
 * horizontalSpace / verticalSpace are the gaps (px) between items and between rows.
 */
open class GkFlowLayoutManager @JvmOverloads constructor(
    private val horizontalSpace: Int = 0,
    private val verticalSpace: Int = 0
) : RecyclerView.LayoutManager() {

    private var scrollOffset = 0
    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // All children are scrapped and every item is attached again, so layout cost grows with
        // the item count.
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            contentHeight = 0
            scrollOffset = 0
            return
        }
        val maxRight = width - paddingRight
        var left = paddingLeft
        var top = paddingTop
        var rowHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val w = getDecoratedMeasuredWidth(child)
            val h = getDecoratedMeasuredHeight(child)
            // Wrap only when the row already holds an item, so an item wider than the row sits
            // alone without an empty row before it. With a 300 px row, 100 px items and a 10 px
            // gap, the third item's right edge would be 320, so it wraps.
            if (left > paddingLeft && left + w > maxRight) {
                left = paddingLeft
                top += rowHeight + verticalSpace
                rowHeight = 0
            }
            layoutDecoratedWithMargins(child, left, top - scrollOffset, left + w, top - scrollOffset + h)
            left += w + horizontalSpace
            rowHeight = maxOf(rowHeight, h)
        }
        // Clamping keeps a list that has shrunk from staying scrolled past its end.
        contentHeight = top + rowHeight + paddingBottom
        scrollOffset = scrollOffset.coerceIn(0, maxOf(0, contentHeight - height))
    }

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val maxOffset = maxOf(0, contentHeight - height)
        // At offset 50, a dy of -80 moves only -50; the returned amount tells RecyclerView how
        // much of dy was used.
        val target = (scrollOffset + dy).coerceIn(0, maxOffset)
        val consumed = target - scrollOffset
        scrollOffset = target
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
