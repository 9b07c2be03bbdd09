/*
 * Draws one row of day cells for the calendar library's WeekView, with the same rules as the month
 * grid: a fixed-color circle behind selectable days, a scheme-colored dot, and the day number or
 * 今. A week row has no vertical cell offset, so every draw call here passes 0 where the month view
 * passes the cell's y. Each day is turned into milliseconds through DateUtil and compared with now
 * through sixty days ahead; this decides the circle and the current-month paint. mSelectedPaint
 * carries the color set in onDrawSelected into onDrawText's scheme-selected circle.
 */
package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.gk.app.gkhw.R
import com.gk.app.gkhw.utils.DateUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.dorvarex.lib.sdk.ktext.dp2px

class GKhwWeekView(context: Context) : WeekView(context) {

    /**
     * Shared across cells. When a day's schemes list is null, the color from the last drawn scheme
     * remains.
     */
    private val mSchemeBasicPaint = Paint()
    /**
     * Int milliseconds per day. It is multiplied by 60L below so that the sixty-day window uses
     * Long arithmetic.
     */
    val DAY_MILLS = 24 * 60 * 60 * 1000

    //记录的日子上面绘制一个点
    private fun drawDot(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        canvas!!.drawCircle(x + mItemWidth / 2f, y + mTextBaseLine, 2f.dp2px(), paint)
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int) {
        calendar!!.schemes?.run {
            val sch = this[0]
            mSchemeBasicPaint.color = sch.shcemeColor
        }
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.flags = Paint.ANTI_ALIAS_FLAG
        // y is 0 because every cell in the row starts at the top of the view.
        drawDot(canvas, x, 0, mSchemeBasicPaint);
    }

    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val cx = x + mItemWidth / 2f
        // The text baseline sits 16dp from the row top, 4dp below the selection circle's center.
        val cy = 0 + 16f.dp2px()

        val date = calendar!!.year.toString() + "-" + calendar.month + "-" + calendar.day
        val mills = DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd)

        if (hasScheme) {//计算后的标注日期
            calendar.schemes?.run {
                // Type 99 wins over selection and always uses the other-month paint.
                if (this[0].type == 99) {//标注日期
                    canvas?.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, mOtherMonthTextPaint)
                } else if (isSelected) {//选中
                    var circlePaint = mSelectedPaint
                    // There is no date-window check here, unlike the selected branch without a
                    // scheme below.
                    drawCircle(canvas, x, 0, circlePaint)
                    canvas?.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, mSelectTextPaint)
                } else {//其他正常展示日期
                    canvas?.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, if (calendar.isCurrentMonth && mills > System.currentTimeMillis() && mills < (System.currentTimeMillis() + DAY_MILLS * 60L)) mCurMonthTextPaint else mOtherMonthTextPaint)
                }
            }
        } else if (isSelected) {//选中
            // The bounds are inclusive: a selected day exactly at now, or at now plus sixty days,
            // still gets the selected text paint.
            canvas!!.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, if (mills >= System.currentTimeMillis() && mills <= (System.currentTimeMillis() + DAY_MILLS * 60L)) mSelectTextPaint else mOtherMonthTextPaint)
        } else {
            // A day outside the current month, or outside the strict window, is drawn in the
            // other-month paint.
            canvas!!.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, if (calendar.isCurrentMonth && mills > System.currentTimeMillis() && mills < (System.currentTimeMillis() + DAY_MILLS * 60L)) mCurMonthTextPaint else mOtherMonthTextPaint)
        }
    }

    override fun onDrawSelected(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        hasScheme: Boolean
    ): Boolean {
        val type = calendar?.schemes?.get(0)?.type
        if (type != null && type == 99) {
            //标注日期不需要选中
            return true
        }
        val date = calendar!!.year.toString() + "-" + calendar.month + "-" + calendar.day
        val mills = DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd)
        // Style and color are set on the shared mSelectedPaint before each draw, and onDrawText's
        // scheme-selected branch then inherits them.
        if (mills >= System.currentTimeMillis() && mills <= (System.currentTimeMillis() + DAY_MILLS * 60L)) {//选中
            val selectedPaint: Paint = mSelectedPaint
            selectedPaint.style = Paint.Style.FILL
            selectedPaint.color = ContextCompat.getColor(context, R.color.common_color_FF127BF3)
            drawCircle(canvas, x, 0, selectedPaint)
        }
        return true
    }

    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        canvas!!.drawCircle(x + mItemWidth / 2f, y + 12f.dp2px(), 11f.dp2px(), paint)
    }
}
