package com.wellenor.prison.ui.wedgit

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Movement method that lets a ClickableSpan in the text receive its taps while a tap anywhere
 * else is left to the TextView itself (so its own click listener still runs).
 */
object CustomLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // The touch point is moved into layout coordinates by taking off the padding and
            // adding the scroll.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            // Without a layout yet, the touch is left to the TextView.
            val layout = widget.layout ?: return false
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    // Only the first span at the offset is used.
                    links[0].onClick(widget)
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]))
                }
                return true
            }
            // Outside any link the selection is cleared and false is returned, so the TextView
            // handles the tap.
            Selection.removeSelection(buffer)
        }
        // MOVE, CANCEL and other actions are never handled here.
        return false
    }
}
