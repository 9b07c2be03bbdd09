package com.dorvarex.lib.sdk.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays [recyclerView] out as a grid of [spanCount] columns (the app's icon grids), with
 * [itemDecoration] around its cells.
 */
fun initNavigationRecyclerView(
    context: Context,
    recyclerView: RecyclerView,
    spanCount: Int,
    itemDecoration: RecyclerView.ItemDecoration?
) {
    recyclerView.layoutManager = GridLayoutManager(context, spanCount)
    if (itemDecoration != null) {
        recyclerView.addItemDecoration(itemDecoration)
    }
}

/**
 * Space of the given dp around every cell.
 */
fun createNavigationItemDecoration(left: Float, top: Float, right: Float, bottom: Float): RecyclerView.ItemDecoration {
    val density = Resources.getSystem().displayMetrics.density
    return object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set((left * density).toInt(), (top * density).toInt(), (right * density).toInt(), (bottom * density).toInt())
        }
    }
}

/**
 * Cells side by side with no space on the sides and 16dp under each row.
 */
fun getNavigationItemDecoration4NoPadding(): RecyclerView.ItemDecoration =
    createNavigationItemDecoration(0f, 0f, 0f, 16f)
