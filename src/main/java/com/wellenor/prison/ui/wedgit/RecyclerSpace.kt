/*
 * Reserves a gap of space pixels under list items and paints it: getItemOffsets leaves the gap
 * below each adapter position but the last, and onDraw fills a band of that height under attached
 * children with the paint, spanning the list's width inside its padding.
 */
package com.wellenor.prison.ui.wedgit

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider of a vertical list: a [space] pixels high line in [color] below every item but the last.
 */
class RecyclerSpace(private val space: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 5 items, positions 0 to 3 get space below and 4 gets 0; a view with no adapter
        // position (-1) also gets 0, and with no adapter the range is empty.
        outRect.set(0, 0, 0, if (position in 0 until count - 1) space else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // The band starts at the child's bottom edge, so it lies in the gap reserved below it.
            val top = child.bottom.toFloat()
            c.drawRect(left, top, right, top + space, paint)
        }
    }
}
