/*
 * Image view that clips its own drawing to a rounded rectangle over its full bounds. onDraw
 * rebuilds the clip path from the current size and radius on every draw, and setting radius
 * invalidates the view so it redraws with the new value.
 */
package com.dorvarex.lib.config.platform.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose picture is clipped to a rectangle with rounded corners of [radius] pixels
 * (8dp unless set).
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val rect = RectF()

    /**
     * Defaults to 8dp converted with the display density, e.g. 16 px at density 2.
     */
    var radius: Float = 8f * context.resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // A view with no size yet draws nothing, not even the image.
        if (width <= 0 || height <= 0) return
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // Saving before clipping and restoring afterwards keeps the clip from reaching anything
        // drawn later on the same canvas.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
