package com.gk.app.srls.ui.widget

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of a list nested in a card: a tap (no move) is handed to the card ([parent]) as
 * a click, so tapping the nested list opens the card; moves stay with the list.
 */
class ChildRVTouchListener(private val parent: View) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // The system touch slop in pixels. A finger that moved this far on either axis
                // counts as a move, not a tap.
                val slop = android.view.ViewConfiguration.get(v.context).scaledTouchSlop
                if (Math.abs(event.x - downX) < slop && Math.abs(event.y - downY) < slop) {
                    parent.performClick()
                    // Consumes the up, so the list does not also treat it as its own tap.
                    return true
                }
            }
        }
        // Down and move are not consumed, so the list still scrolls.
        return false
    }
}
