package com.wellenor.prison.ui.wedgit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels below every item of a vertical list but the last.
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // E.g. 3 items get a gap below positions 0 and 1; a child without an adapter position (-1)
        // gets none.
        outRect.set(0, 0, 0, if (position in 0 until count - 1) space else 0)
    }
}
