package com.gk.app.yqq.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping between pages can be turned off (setScanScroll(false)); pages still
 * change through currentItem.
 */
class YqqAutoViewPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var scrollEnabled = true

    fun setScanScroll(enabled: Boolean) {
        scrollEnabled = enabled
    }

    /**
     * Returning false while swiping is off lets touches reach the page's own views. Changing
     * currentItem still switches pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        scrollEnabled && super.onInterceptTouchEvent(ev)

    /**
     * Both the intercept and the touch handler must be off, or a drag that has started could still
     * swipe.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        scrollEnabled && super.onTouchEvent(ev)
}
