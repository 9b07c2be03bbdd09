/*
 * Collects every finger stroke into one Path, which onDraw paints on screen and save paints again
 * onto a white bitmap for the PNG. A touch down starts a new subpath and sets the written flag,
 * moves add smoothed curves and up or cancel ends the stroke at the finger. clear empties the path
 * and resets the flag, so the view is reused for a fresh signature.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * 手写签名板：手指写下的笔迹画成黑色线条，[sigstatus] 表示写过没有，[save] 把签名存成 PNG（白底）。
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val mPath = Path()
    private var mLastX = 0f
    private var mLastY = 0f

    /** True once something has been written since the last [clear]. */
    var sigstatus = false
        private set

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // While a stroke runs the parent may not take over the touch, so a stroke drawn
                // inside a scrolling container does not scroll it; up or cancel hands touches
                // back.
                parent?.requestDisallowInterceptTouchEvent(true)
                mPath.moveTo(x, y)
                sigstatus = true
            }
            // Each move curves from the path's end toward the midpoint of the last and current
            // points, with the last point as control; last (10,10) and now (20,30) end the curve
            // at (15,20).
            MotionEvent.ACTION_MOVE -> mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mPath.lineTo(x, y)
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Stored after every action, so the next move curves from where the finger just was.
        mLastX = x
        mLastY = y
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(mPath, mPaint)
    }

    /** Wipes the writing. */
    fun clear() {
        mPath.reset()
        sigstatus = false
        invalidate()
    }

    /** Writes the signature on white as a PNG to [path]; false when the file can't be written. */
    fun save(path: String): Boolean {
        // An unmeasured view has width or height 0, which createBitmap rejects, so the bitmap is
        // at least 1 by 1.
        val bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawPath(mPath, mPaint)
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            // The result of compress is returned; an exception opening or writing the file gives
            // false, and the bitmap is recycled either way.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        } finally {
            bitmap.recycle()
        }
    }
}
