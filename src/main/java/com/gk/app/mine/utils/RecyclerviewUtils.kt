package com.gk.app.mine.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * RecyclerView helpers of the mine screens.
 */
object RecyclerviewUtils {
    /** Item changes redraw in place, without the fade that makes a refreshed row blink. */
    fun noAnim(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
