package com.dorvarex.lib.sdk.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be switched off (setScanScroll(false)); pages can still be changed
 * with currentItem.
 */
open class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /** false stops swiping; pages still change through currentItem. */
    var isScanScroll: Boolean = true
        @JvmName("changeScanScroll") set

    fun setScanScroll(scanScroll: Boolean) {
        isScanScroll = scanScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        isScanScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        isScanScroll && super.onTouchEvent(ev)
}
