package com.gk.app.ygjy.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels above every item of a list.
 */
class TopDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets the gap, the first included. Left, right and bottom stay 0.
        outRect.set(0, space, 0, 0)
    }
}
