package com.dorvarex.lib.config.gkfwtc.widget.verification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * 滑块拼图验证视图：背景图上叠放拼图块，拖动下方滑条移动拼图块，松手时把拼图块的横向位置
 * （按原图像素计）交给 [DragListenner]。
 */
class DragImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface DragListenner {
        /**
         * endPos is in pixels of the background bitmap, not of the view.
         */
        fun onDrag(endPos: Double)
    }

    private val imageFrame = FrameLayout(context)
    private val bgImage = ImageView(context)
    private val blockImage = ImageView(context)
    private val seekBar = SeekBar(context)
    private val tipText = TextView(context)

    private var bgBitmap: Bitmap? = null
    private var dragListenner: DragListenner? = null

    init {
        orientation = VERTICAL
        bgImage.scaleType = ImageView.ScaleType.FIT_XY
        bgImage.adjustViewBounds = true
        imageFrame.addView(bgImage, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        blockImage.scaleType = ImageView.ScaleType.FIT_XY
        blockImage.adjustViewBounds = true
        imageFrame.addView(blockImage, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        tipText.gravity = Gravity.CENTER
        tipText.visibility = GONE
        imageFrame.addView(tipText, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(imageFrame, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // 1000 steps give the drag its resolution. Progress p moves the block p/1000 of the way
        // along its travel.
        seekBar.max = SEEK_MAX
        addView(seekBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                blockImage.translationX = blockOffsetPx(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                tipText.visibility = GONE
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                // The position is only reported on release, not while dragging.
                dragListenner?.onDrag(imagePosition(bar.progress))
            }
        })
    }

    /** 设置背景图和拼图块，并把滑块放回起点 */
    fun setUp(background: Bitmap, block: Bitmap) {
        bgBitmap = background
        bgImage.setImageBitmap(background)
        // The bar's enabled state is left as it is, so after ok() the bar stays locked until
        // setSBUnMove(true).
        blockImage.setImageBitmap(block)
        reset()
    }

    /** true 可拖动，false 锁定滑条 */
    fun setSBUnMove(canMove: Boolean) {
        seekBar.isEnabled = canMove
    }

    fun setDragListenner(listener: DragListenner?) {
        dragListenner = listener
    }

    /** 验证通过：锁定滑条并提示 */
    fun ok() {
        showTip("验证通过", Color.parseColor("#FF0675FF"))
        seekBar.isEnabled = false
    }

    /** 验证失败：提示后滑块回到起点 */
    fun fail() {
        showTip("验证失败，请重试", Color.RED)
        // The tip stays visible until the next drag starts.
        reset()
    }

    /** 滑块回到起点 */
    fun reset() {
        seekBar.progress = 0
        blockImage.translationX = 0f
    }

    private fun showTip(text: String, color: Int) {
        tipText.text = text
        tipText.setTextColor(color)
        tipText.visibility = VISIBLE
    }

    /** 滑条进度对应的拼图块在视图中的位移 */
    private fun blockOffsetPx(progress: Int): Float {
        // The block stops with its right edge at the frame's edge. Before layout, or with a block
        // wider than the frame, the travel is 0. Example: a 1000 px frame, a 200 px block and
        // progress 500 give 400 px.
        val travel = (imageFrame.width - blockImage.width).coerceAtLeast(0)
        return travel * progress / SEEK_MAX.toFloat()
    }

    /** 滑条进度对应的拼图块在原图中的横坐标（像素） */
    private fun imagePosition(progress: Int): Double {
        val bg = bgBitmap ?: return 0.0
        val shownWidth = imageFrame.width
        if (shownWidth <= 0) return 0.0
        // This assumes the background is stretched to the frame's width. A 400 px offset on a 1000
        // px frame with a 500 px bitmap gives 200.0.
        return blockOffsetPx(progress).toDouble() * bg.width / shownWidth
    }

    companion object {
        private const val SEEK_MAX = 1000
    }
}
