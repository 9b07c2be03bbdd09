/*
 * Draws the picture clipped to the largest circle centred in the view, then strokes an optional
 * ring over its edge. `onDraw` clips the canvas before the parent draws and restores it before the
 * ring, so only the picture is cut. Both setters invalidate, so a change redraws at once.
 */
package com.dorvarex.lib.config.platform.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view drawn as a circle (its picture clipped to the largest centred circle), with an
 * optional ring of [borderWidth] pixels in [borderColor] (none by default).
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var borderWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var borderColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    init {
        // `CENTER_CROP` fills the whole bounds, so the circle has no empty edges.
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(width, height) / 2f
        // A zero width or height draws nothing, not even the picture.
        if (radius <= 0f) return
        clipPath.reset()
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth.toFloat()
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // ring inside. For a 100 px view with border 4, the radius is 48 and the ring covers
            // 46 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint)
        }
    }
}
