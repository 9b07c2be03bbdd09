package com.dorvarex.lib.config.gkfwtc.ui.helper

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Tells a single tap from a double tap: a second tap within 300 ms makes a double tap
 * (onDoubleClick); a tap with no second one in that time is a single tap (onSingleClick).
 */
abstract class BaseClickListener : View.OnClickListener {

    private val handler = Handler(Looper.getMainLooper())
    private var pendingSingle: Runnable? = null

    override fun onClick(v: View) {
        // A pending single tap means this is the second tap within 300 ms.
        val single = pendingSingle
        if (single != null) {
            handler.removeCallbacks(single)
            pendingSingle = null
            onDoubleClick(v)
        } else {
            val runnable = Runnable {
                // The pending tap is cleared before the callback, so a tap during onSingleClick
                // starts a new pair.
                pendingSingle = null
                onSingleClick(v)
            }
            pendingSingle = runnable
            // A single tap is always reported 300 ms late, because the listener has to wait to
            // rule out a second tap.
            handler.postDelayed(runnable, DOUBLE_TAP_MS)
        }
    }

    abstract fun onSingleClick(v: View)

    abstract fun onDoubleClick(v: View)

    companion object {
        private const val DOUBLE_TAP_MS = 300L
    }
}
