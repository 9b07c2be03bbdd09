package com.wellenor.prison.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ScrollView

/**
 * Picture helpers of the protocol screen.
 */
object LocationUtils {
    /** The whole content of [scrollView] (also the part scrolled out of sight) drawn on a white bitmap. */
    fun scrollToBitmap(scrollView: ScrollView): Bitmap {
        var height = 0
        for (i in 0 until scrollView.childCount) {
            // Sum of the children's heights: the whole content, not just the part in sight.
            height += scrollView.getChildAt(i).height
        }
        // At least 1 x 1, since createBitmap throws on a view not yet measured.
        val bitmap = Bitmap.createBitmap(scrollView.width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        scrollView.draw(canvas)
        return bitmap
    }
}
