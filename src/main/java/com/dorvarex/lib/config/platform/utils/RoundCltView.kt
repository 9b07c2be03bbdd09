/*
 * A ConstraintLayout that clips itself and its children to a rounded rectangle. onLayout sizes
 * roundRect to the view. draw paints the rounded shape into an offscreen layer, then draws the
 * view into a second layer whose SRC_IN paint keeps only the pixels inside that shape.
 */
package com.dorvarex.lib.config.platform.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class RoundCltView : ConstraintLayout {
    private val roundRect = RectF()
    /**
     * Corner radius in pixels; the 30 is treated as dp and scaled by density in init, e.g. 30 ×
     * 3.0 = 90 px.
     */
    private var rect_adius = 30f
    private val maskPaint = Paint()
    private val zonePaint = Paint()

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet) {
        init()
    }

    constructor(context: Context?) : super(context!!) {
        init()
    }

    private fun init() {
        maskPaint.isAntiAlias = true
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        zonePaint.isAntiAlias = true
        // -0x1 is 0xFFFFFFFF, opaque white; under SRC_IN only the shape's alpha decides which
        // pixels stay.
        zonePaint.color = -0x1
        val density = resources.displayMetrics.density
        rect_adius *= density
    }

    fun setRectAdius(adius: Float) {
        val density = resources.displayMetrics.density
        rect_adius = adius * density
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = this.width
        val height = this.height
        // Indexed assignment calls RectF.set(0, 0, width, height), so the rectangle tracks every
        // new layout size.
        roundRect[0f, 0f, width.toFloat()] = height.toFloat()
    }

    override fun draw(canvas: Canvas) {
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG)
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint)
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG)
        super.draw(canvas)
        canvas.restore()
    }
}
