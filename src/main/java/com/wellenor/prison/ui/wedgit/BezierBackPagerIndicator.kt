/*
 * Draws a tab indicator for the MagicIndicator common navigator: an outlined ring under every tab,
 * plus two filled circles joined by a bezier neck that stretch from the current tab toward the
 * next one as the pager scrolls. The navigator hands over tab bounds through
 * onPositionDataProvide. Each onPageScrolled call then recomputes the circles' centres, radii and
 * fill colour and invalidates the view. onDraw paints the rings, the circles and the neck from
 * that shared state, so it shows nothing moving until the first scroll callback.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.wellenor.prison.extension.dp2px
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Keeps its geometry in fields written by onPageScrolled and read by onDraw; both run on the UI
 * thread.
 */
class BezierBackPagerIndicator (context: Context) : View(context), IPagerIndicator {
    /**
     * Tab bounds from the navigator; while this is null or empty, onPageScrolled returns early and
     * drawBack draws no rings.
     */
    private  var mPositionDataList: List<PositionData>? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * The left circle follows the start interpolator, so it lags behind, and it shrinks from
     * maxCircleRadius to minCircleRadius over a scroll.
     */
    private var mLeftCircleX = 0f

    private var mLeftCircleRadius = 0f

    /**
     * The right circle follows the end interpolator, so it leads toward the next tab, and it grows
     * from minCircleRadius to maxCircleRadius.
     */
    private var mRightCircleX = 0f

    private  var mRightCircleRadius = 0f

    private val  mPath = Path()
    private val mBackPaint= Paint(Paint.ANTI_ALIAS_FLAG)

    private  var mColors: List<Int>? = null
    var backColor:Int? = null
    private var mStartInterpolator: Interpolator? = AccelerateInterpolator()
    private var mEndInterpolator: Interpolator? = DecelerateInterpolator()
    var maxCircleRadius = 0f
    var minCircleRadius = 0f
    var yOffset = 0f



    init {
        init(context)
    }

    private fun init(context: Context) {
        mPaint.style = Paint.Style.FILL
        mBackPaint.style = Paint.Style.STROKE
        mBackPaint.strokeWidth = dp2px(1f)
        // Default sizes in dp; maxCircleRadius also sets the baseline, so changing it moves every
        // circle vertically.
        maxCircleRadius = UIUtil.dip2px(context, 3.5)
        minCircleRadius = UIUtil.dip2px(context, 2.0)
        yOffset = UIUtil.dip2px(context, 1.5)

    }
    override fun onDraw(canvas: Canvas) {
        drawBack(canvas)
        canvas.drawCircle(
            mLeftCircleX,
            height - yOffset - maxCircleRadius,
            mLeftCircleRadius,
            mPaint
        )
         canvas.drawCircle(
            mRightCircleX,
            height - yOffset - maxCircleRadius,
            mRightCircleRadius, mPaint
        )
        drawBezierCurve(canvas)
    }

    private fun drawBack(canvas: Canvas) {
        mBackPaint.color = backColor?:0xFFFFFF
        // One ring per tab, centred on the tab's horizontal centre, on the same baseline as the
        // moving circles.
        mPositionDataList?.let { it ->
            it.forEach {
                canvas.drawCircle(
                    it.horizontalCenter().toFloat(),
                    height - yOffset - maxCircleRadius,
                    maxCircleRadius,
                    mBackPaint
                )
            }
        }
    }

    private fun drawBezierCurve(canvas: Canvas) {
        mPath.reset()
        // The baseline sits maxCircleRadius above the bottom inset by yOffset, so the largest
        // circle fits inside the view.
        val y = height - yOffset - maxCircleRadius

        // The outline starts at the right circle's top and curves through the midpoint between the
        // centres at baseline height to the left circle's top. It then drops to the left circle's
        // bottom and curves back, so the shared control point pinches the neck as the circles
        // separate.
        mPath.moveTo(mRightCircleX, y)
        mPath.lineTo(mRightCircleX, y - mRightCircleRadius)
        mPath.quadTo(
            mRightCircleX + (mLeftCircleX - mRightCircleX) / 2.0F,
            y,
            mLeftCircleX,
            y - mLeftCircleRadius
        )

        mPath.lineTo(mLeftCircleX, y + mLeftCircleRadius)
        mPath.quadTo(
            mRightCircleX + (mLeftCircleX - mRightCircleX) / 2.0F,
            y,
            mRightCircleX,
            y + mRightCircleRadius
        )
        mPath.close() // 闭合
        canvas.drawPath(mPath, mPaint)

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Without tab bounds there is nothing to interpolate between.
        if (mPositionDataList == null || mPositionDataList!!.isEmpty()) return
        if (mColors != null && mColors!!.isNotEmpty()) {
            // The colour cycles by page: with 2 colours and position 3, it blends from index 1
            // toward index 0 as positionOffset rises.
            val currentColor = mColors!![Math.abs(position) % mColors!!.size]
            val nextColor = mColors!![Math.abs(position + 1) % mColors!!.size]
            mPaint.color = ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor)
        }

        // 计算锚点位置
        val current =
            FragmentContainerHelper.getImitativePositionData(mPositionDataList, position)
        // Position + 1 is requested even on the last tab, so the target tab comes from the
        // navigator helper rather than from direct indexing.
        val next =
            FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1)
        val leftX = current.mLeft + (current.mRight - current.mLeft) / 2
        val rightX = next.mLeft + (next.mRight - next.mLeft) / 2
        // Example: leftX 100, rightX 200, offset 0.5. The default accelerate curve gives 0.25, so
        // the left circle is at 125. The default decelerate curve gives 0.75, so the right circle
        // is at 175.
        mLeftCircleX = leftX + (rightX - leftX) * mStartInterpolator!!.getInterpolation(positionOffset)
        mRightCircleX = leftX + (rightX - leftX) * mEndInterpolator!!.getInterpolation(positionOffset)

        // 计算心跳
        mLeftCircleRadius = maxCircleRadius - (maxCircleRadius - minCircleRadius) * mEndInterpolator!!.getInterpolation(positionOffset)
        // With 3.5dp and 2dp at offset 0.5, both radii come to 2.375dp; the left circle reaches
        // min and the right reaches max at offset 1.
        mRightCircleRadius = minCircleRadius + (maxCircleRadius - minCircleRadius) * mStartInterpolator!!.getInterpolation(positionOffset)
        invalidate()
    }


    /**
     * Selection needs no handling; all drawing state comes from onPageScrolled.
     */
    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The list is kept as given, not copied.
     */
    override fun onPositionDataProvide(dataList: MutableList<PositionData>) {
        mPositionDataList = dataList
    }

     /**
      * Replaces the whole palette, which onPageScrolled cycles through by page index.
      */
     fun setColors(vararg colors: Int) {
        mColors = colors.toList()
    }

     fun setStartInterpolator(startInterpolator: Interpolator) {
        mStartInterpolator = startInterpolator
        if (mStartInterpolator == null) {
            mStartInterpolator = AccelerateInterpolator()
        }
    }

     fun setEndInterpolator(endInterpolator: Interpolator) {
        mEndInterpolator = endInterpolator
        if (mEndInterpolator == null) {
            mEndInterpolator = DecelerateInterpolator()
        }
    }

    fun setBackColor(color:Int){
        backColor = color
    }

}
