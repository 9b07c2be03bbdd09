package com.gk.app.gkdx.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the message-centre list: [space] pixels above every notice.
 */
class SmsMsgDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row gets the gap, the first one too, so the list also starts with space pixels
        // above it.
        outRect.set(0, space, 0, 0)
    }
}
