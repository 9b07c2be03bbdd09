package com.dorvarex.lib.config.gkfwtc.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of the report's picture grid: [horizontalSpace] px between columns (none at the outer
 * edges) and [verticalSpace] px above every row but the first.
 */
class ReportImgDecoration(private val horizontalSpace: Int, private val verticalSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Without a GridLayoutManager the grid counts as one column, so items get no horizontal
        // gap.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // With 3 columns and 30 px the offsets run 0/20, 10/10 and 20/0. Each item gives up 20 px,
        // so all columns end up the same width.
        val column = position % spanCount
        // Spread the gaps so every column keeps the same width.
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        outRect.top = if (position >= spanCount) verticalSpace else 0
    }
}
