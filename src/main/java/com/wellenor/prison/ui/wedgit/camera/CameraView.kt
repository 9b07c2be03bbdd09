/*
 * Draws a camera framing guide. Four corner bitmaps mark an inner rectangle inset by fixed dp
 * margins, a thin translucent stroke runs just inside it, and the area outside it is dimmed. init
 * decodes the bitmaps and converts the dp sizes to pixels once. onDraw recomputes the rectangle
 * from the view's current size on each pass.
 */
package com.wellenor.prison.ui.wedgit.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Region
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.wellenor.prison.R
import com.dorvarex.lib.sdk.widgets.gallery.ScreenUtil

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val mPaint = Paint()
    private var mWidth = 0
    private var mHeight = 0
    // 获取图片的宽，高
    private var mBitmapWidth = 0
    private var mBitmapHeight = 0
    private var mBorderPadding = 0
    private var mStrokeWidth = 0
    private var mXMargin = 0
    private var mYTopMargin = 0
    private var mYBottomMargin = 0

    //图片的 上左的x y  上右的x y 下左 下右
    private var leftX = 0f
    private var topY = 0f
    private var rightX = 0f
    private var bottomY = 0f

    /**
     * All four are assigned in init during construction, so they are set before any onDraw call
     * reads them.
     */
    private lateinit var bitmapBottomLeft: Bitmap
    private lateinit var bitmapBottomRight: Bitmap
    private lateinit var bitmapTopRight: Bitmap
    private lateinit var bitmapTopLeft: Bitmap

    init {
        init(context)
    }

    private fun init(context: Context) {
        setWillNotDraw(false) //重写 onDraw() 需要setWillNotDraw(false)
        bitmapBottomLeft = BitmapFactory.decodeResource(resources, R.drawable.prison_rect_bottom_left)
        bitmapBottomRight = BitmapFactory.decodeResource(resources, R.drawable.prison_rect_bottom_right)
        bitmapTopRight = BitmapFactory.decodeResource(resources, R.drawable.prison_rect_top_right)
        bitmapTopLeft = BitmapFactory.decodeResource(resources, R.drawable.prison_rect_top_left)
        mBitmapWidth = bitmapBottomLeft.width
        // Only the bottom-left image's size is read, and all four corners are offset by it, so the
        // corner images should share one size.
        mBitmapHeight = bitmapBottomLeft.height
        mBorderPadding = ScreenUtil.dip2px(context, 15f)
        mStrokeWidth = ScreenUtil.dip2px(context, 2f)
        mXMargin = ScreenUtil.dip2px(context, 30f)
        mYTopMargin = ScreenUtil.dip2px(context, 50f)
        mYBottomMargin = ScreenUtil.dip2px(context, 75f)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //=============以下是画图片============
        mWidth = width
        mHeight = height

        leftX = mXMargin.toFloat()
        topY = mYTopMargin.toFloat()
        // Example: on a 1080×1920 view with margins of 90, 150 and 225 px, the rectangle is x
        // 90–990 and y 150–1695. If the view is shorter than the top and bottom margins combined,
        // bottomY falls above topY and the corners cross.
        rightX = (mWidth - mXMargin).toFloat()
        bottomY = (mHeight - mYBottomMargin).toFloat()
        // The paint is reused across draws, and setting the stroke colour below also lowers its
        // alpha, so opacity is restored here before the bitmaps are drawn again.
        mPaint.alpha = 255
        canvas?.drawBitmap(bitmapTopLeft, leftX, topY, mPaint) //上左
        // The right-hand corners are shifted left by the bitmap width so that their right edge
        // lands on rightX. The bottom ones are shifted up by the bitmap height in the same way.
        canvas?.drawBitmap(bitmapTopRight, rightX - mBitmapWidth, topY, mPaint) //上右
        canvas?.drawBitmap(bitmapBottomLeft, leftX, bottomY - mBitmapHeight, mPaint) //下左
        canvas?.drawBitmap(bitmapBottomRight, rightX - mBitmapWidth, bottomY - mBitmapHeight, mPaint) //下右
        //==============以下是画描边===========
        mPaint.color = ContextCompat.getColor(context, R.color.common_color_33FFFFFF) //设置 画笔颜色
        mPaint.style = Paint.Style.STROKE // 设置为 描边效果
        mPaint.strokeWidth = mStrokeWidth.toFloat() //设置边框宽度
        // The stroke sits mBorderPadding inside the corner marks on every side, so it is drawn
        // within the bracketed area.
        canvas?.drawRect(leftX + mBorderPadding, topY + mBorderPadding, rightX - mBorderPadding, bottomY - mBorderPadding, mPaint)

        //=============================
        // 先将裁剪区域设为整个视图
        canvas?.clipRect(0, 0, mWidth, mHeight)
        //设置裁剪区域（参数分别为 Rect left,top,right,bottom 四个参数）
        canvas?.clipRect(mXMargin.toFloat(), mYTopMargin.toFloat(), (mWidth - mXMargin).toFloat(), (mHeight - mYBottomMargin).toFloat(), Region.Op.DIFFERENCE) //Region.Op.DIFFERENCE 代表取差集，即从当前裁剪区域中去掉该矩形
        // drawColor fills the whole current clip, which after the DIFFERENCE step is the view
        // minus the inner rectangle.
        canvas?.drawColor(ContextCompat.getColor(context, R.color.common_color_33000000)) //设置背景为灰色——在刚赋值的rect较大的区域为 灰色，中间小的 rect区域为透明
    }
}
