package com.gk.app.ygjy.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that sits in a row of an outer RecyclerView: it lays out all its items at their
 * full height (no scrolling of its own), so the outer list scrolls them.
 */
class RecyclerViewAtRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        // The outer list does all scrolling, so this one takes no part in nested scrolling.
        isNestedScrollingEnabled = false
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // AT_MOST with a huge bound lets the list grow to hold every item. shr 2 keeps the size
        // within the 30 size bits of a MeasureSpec.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, expandSpec)
    }
}
