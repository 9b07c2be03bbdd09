package com.gk.app.srls.utils

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Lets a multi-line EditText inside a scrolling page scroll its own text: while the finger is on
 * a field that can scroll, the parents are asked not to take the touch.
 */
class SolveEditTextScrollClash(private val editText: EditText) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only a field that can scroll in some direction keeps the touch; otherwise the page
        // scrolls as usual.
        if (view === editText && (editText.canScrollVertically(1) || editText.canScrollVertically(-1))) {
            view.parent?.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // Released at the end of the gesture, so the next one can scroll the page again.
                view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Not consumed, so the EditText still handles the touch itself (cursor, text scroll).
        return false
    }
}
