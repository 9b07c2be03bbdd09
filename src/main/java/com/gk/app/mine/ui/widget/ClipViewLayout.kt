/*
 * Lets the user cut a square out of a picture. One Matrix maps the bitmap into the view: fitImage
 * resets it, pinch and drag change it, and clip draws with it, so the cut matches the screen. The
 * frame is rebuilt on every size change. The picture is fitted to the frame there or when it
 * loads, whichever comes later.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * 图片裁剪: shows a picture under a square clip frame (centred, [FRAME_RATIO] of the width); the
 * picture can be dragged and pinched, and [clip] returns the part of it inside the frame.
 */
class ClipViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    /**
     * Maps bitmap pixels to view coordinates. Because clip draws with this same matrix, the
     * cut-out always matches what is on screen.
     */
    private val imageMatrix = Matrix()
    private val frame = RectF()
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private var bitmap: Bitmap? = null
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scaling about the focus point keeps the spot between the fingers fixed. Each factor
            // multiplies onto the current matrix, so the zoom builds up.
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageView.imageMatrix = imageMatrix
            return true
        }
    })

    init {
        setWillNotDraw(false)
        imageView.scaleType = ImageView.ScaleType.MATRIX
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Loads the picture of [uri] (null or unreadable leaves the frame empty). */
    fun setImageSrc(uri: Uri?) {
        bitmap = uri?.let {
            try {
                context.contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) }
            } catch (e: Exception) {
                null
            }
        }
        imageView.setImageBitmap(bitmap)
        // Before the first layout the frame is still empty; onSizeChanged fits the picture once
        // the size is known.
        if (width > 0) fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The side depends on the width alone: w=1000, h=1600 gives side 800 and frame (100, 400,
        // 900, 1200).
        val side = w * FRAME_RATIO
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        fitImage()
    }

    /** Scales the picture so it covers the frame and centres it on the frame. */
    private fun fitImage() {
        val bmp = bitmap ?: return
        if (frame.isEmpty) return
        // Taking the larger ratio makes the picture cover the frame. A 2000x1000 bitmap in an
        // 800x800 frame gets max(0.4, 0.8)=0.8, becomes 1600x800 and is shifted so its centre
        // meets the frame's. Any earlier pinch or drag is dropped.
        val scale = maxOf(frame.width() / bmp.width, frame.height() / bmp.height)
        imageMatrix.reset()
        imageMatrix.postScale(scale, scale)
        imageMatrix.postTranslate(frame.centerX() - bmp.width * scale / 2, frame.centerY() - bmp.height * scale / 2)
        imageView.imageMatrix = imageMatrix
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, the drag re-anchors on a pointer still down, so the next
                // move does not jump.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            // Dragging is skipped while pinching or with several fingers, so the two gestures
            // never both move the picture.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                imageView.imageMatrix = imageMatrix
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (frame.isEmpty) return
        val mask = Path().apply {
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            // The frame runs opposite to the outer rectangle. Under the default non-zero fill rule
            // it becomes a hole, so only the area around it is masked.
            addRect(frame, Path.Direction.CCW)
        }
        canvas.drawPath(mask, maskPaint)
        canvas.drawRect(frame, framePaint)
    }

    /** The part of the picture inside the frame, or null when no picture is shown. */
    fun clip(): Bitmap? {
        val bmp = bitmap ?: return null
        if (frame.isEmpty) return null
        val out = Bitmap.createBitmap(frame.width().toInt(), frame.height().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // Shifting by the frame origin maps its top left to (0, 0): with frame.left 100, view x
        // 100 lands on output x 0. Parts the picture does not cover stay transparent.
        canvas.translate(-frame.left, -frame.top)
        canvas.drawBitmap(bmp, imageMatrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    private companion object {
        const val FRAME_RATIO = 0.8f
    }
}
