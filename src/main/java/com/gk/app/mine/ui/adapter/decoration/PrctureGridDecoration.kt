package com.gk.app.mine.ui.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a picture grid of [spanCount] columns: [horizontalSpace] pixels between columns and
 * [verticalSpace] pixels between rows, none at the outer edges.
 */
class PrctureGridDecoration(
    private val spanCount: Int,
    private val horizontalSpace: Int,
    private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position (-1) and gets no offset.
        if (position < 0) return
        val column = position % spanCount
        // Every column gives up the same total width. With 3 columns and 30 px, left/right are
        // 0/20, 10/10 and 20/0, and neighbours add up to 30 px.
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        // Only the first row has no top gap.
        outRect.top = if (position >= spanCount) verticalSpace else 0
    }
}
