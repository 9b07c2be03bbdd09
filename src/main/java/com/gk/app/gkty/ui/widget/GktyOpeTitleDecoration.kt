package com.gk.app.gkty.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the operation area's horizontal title row: [space] pixels before every title but the first.
 */
class GktyOpeTitleDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only a left gap is set. Position 0 and a view with no adapter position (-1) get no gap.
        outRect.set(if (position > 0) space else 0, 0, 0, 0)
    }
}
