package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * Swipe-switchable ViewPager (see CustomViewPager) whose height follows its tallest page when the
 * layout gives it wrap_content.
 */
class GkAutoViewPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CustomViewPager(context, attrs) {

    /**
     * When the height is not fixed by the parent, every page is measured at its natural height and
     * the tallest one becomes an exact height for the pager.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec = heightMeasureSpec
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = maxOf(height, child.measuredHeight)
            }
            // With no pages, or only zero-height pages, the parent's spec is passed on unchanged.
            if (height > 0) spec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, spec)
    }
}
