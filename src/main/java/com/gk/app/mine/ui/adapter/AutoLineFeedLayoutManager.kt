/*
 * Places RecyclerView items left to right in rows and starts a new row when the next item would
 * pass the RecyclerView's width. Each layout pass scraps the attached children, then measures and
 * places every adapter item again from position 0, with margins and decorations.
 */
package com.gk.app.mine.ui.adapter

import androidx.recyclerview.widget.RecyclerView

// 自动换行的LayoutManager
class AutoLineFeedLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        // 分离并回收现有的子视图
        detachAndScrapAttachedViews(recycler)

        var offsetX = 0 // 水平方向上的偏移量
        var offsetY = 0 // 垂直方向上的偏移量
        var lineHeight = 0 // 行高

        // 循环遍历子视图
        val count = itemCount
        for (i in 0 until count) {
            // 获取子视图
            val view = recycler.getViewForPosition(i)
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams

            // 添加子视图到RecyclerView中
            addView(view)

            // 测量子视图
            measureChildWithMargins(view, 0, 0)
            var childWidth = getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin
            val childHeight = getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin

            // 判断是否需要换行
            if (offsetX + childWidth > width) {
                offsetX = 0
                if (lineHeight == 0) {
                    lineHeight = childHeight
                }
                offsetY += lineHeight
                // 新的一行从当前子视图的高度开始
                lineHeight = childHeight
            }

            // 布局子视图
            layoutDecorated(
                view,
                offsetX + layoutParams.leftMargin,
                offsetY + layoutParams.topMargin,
                offsetX + childWidth - layoutParams.rightMargin,
                offsetY + childHeight - layoutParams.bottomMargin
            )

            offsetX += childWidth
            // Keeps the row height at its tallest item, so the next wrap moves below every item in
            // this row.
            lineHeight = Math.max(lineHeight, childHeight)
        }
    }

    /**
     * Lets RecyclerView size itself by running this layout, so a wrap_content height fits the
     * rows.
     */
    override fun isAutoMeasureEnabled() = true
}
