package com.gk.app.yqq.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal tab row: [space] pixels before every tab but the first.
 */
class YqqTabDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed reports NO_POSITION (-1). Like the first tab, it gets no space.
        val position = parent.getChildAdapterPosition(view)
        outRect.set(if (position > 0) space else 0, 0, 0, 0)
    }
}
