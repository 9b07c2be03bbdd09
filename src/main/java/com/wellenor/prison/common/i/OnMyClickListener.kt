package com.wellenor.prison.common.i

import android.view.View

/**
 * Click listener that lets through at most one click per [interval] ms; singleClick handles the
 * clicks that count.
 */
abstract class OnMyClickListener(private val interval: Long) : View.OnClickListener {

    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Dropped clicks do not move lastClick. With interval 1000, clicks at 0.0 s and 0.5 s give
        // one call; a click at 1.2 s passes.
        if (now - lastClick >= interval) {
            lastClick = now
            singleClick(v)
        }
    }

    abstract fun singleClick(v: View)
}
