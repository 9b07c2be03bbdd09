/*
 * Draws each day cell of a month grid for the calendar library's MonthView. onDrawSelected paints
 * a filled circle behind selectable days, onDrawScheme adds a small dot at the text baseline, and
 * onDrawText writes the day number, or 今 for today. Both onDrawText and onDrawSelected rebuild a
 * year-month-day string and turn it into milliseconds through DateUtil. They then compare it with
 * a window running from now to sixty days ahead. mSelectedPaint is shared: onDrawSelected sets its
 * fill and color, and onDrawText's scheme-selected branch reuses the paint as it was left.
 */
package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.gk.app.gkhw.R
import com.gk.app.gkhw.utils.DateUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.dorvarex.lib.sdk.ktext.dp2px

class GKHwMonthView(context: Context) : MonthView(context) {
    /**
     * Reused for every scheme dot. Its color comes from the first scheme, and when a day's schemes
     * list is null it keeps the color from the previous dot.
     */
    private val mSchemeBasicPaint = Paint()
    /**
     * One day in milliseconds, 86,400,000, fits in Int. Callers multiply it by 60L, so the
     * sixty-day span of 5,184,000,000 is computed as a Long and does not overflow Int.
     */
    val DAY_MILLS = 24 * 60 * 60 * 1000

    //记录的日子上面绘制一个点
    private fun drawDot(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        // Centers a 2dp-radius dot horizontally in the cell, at the cell's text baseline offset.
        canvas!!.drawCircle(x + mItemWidth / 2f, y + mTextBaseLine, 2f.dp2px(), paint)
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {
        calendar!!.schemes?.run {
            val sch = this[0]
            mSchemeBasicPaint.color = sch.shcemeColor
        }
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.flags = Paint.ANTI_ALIAS_FLAG
        drawDot(canvas, x, y, mSchemeBasicPaint);
    }

    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val cx = x + mItemWidth / 2f
        val cy = y + 16f.dp2px()

        val date = calendar!!.year.toString() + "-" + calendar.month + "-" + calendar.day
        val mills = DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd)

        if (hasScheme) {
            calendar.schemes?.run {
                // A first scheme of type 99 takes precedence over selection and is always drawn in
                // the other-month paint. onDrawSelected likewise draws no circle for this type.
                if (this[0].type == 99) {//标注日期
                    canvas?.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, mOtherMonthTextPaint)
                } else if (isSelected) {//选中
                    var circlePaint = mSelectedPaint
                    // This circle uses mSelectedPaint as onDrawSelected last left it, and no
                    // date-window check is applied.
                    drawCircle(canvas, x, y, circlePaint)
                    canvas?.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, mSelectTextPaint)
                } else {//其他正常展示日期
                    // The current-month paint needs the day to be in this month and strictly
                    // between now and sixty days ahead. For example, a day 61 days out falls back
                    // to the other-month paint.
                    canvas?.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, if (calendar.isCurrentMonth && mills > System.currentTimeMillis() && mills < (System.currentTimeMillis() + DAY_MILLS * 60L)) mCurMonthTextPaint else mOtherMonthTextPaint)
                }
            }
        } else if (isSelected) {//选中
            // A selected day without a scheme uses bounds that are inclusive at both ends, unlike
            // the strict bounds used for unselected days.
            canvas!!.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, if (mills >= System.currentTimeMillis() && mills <= (System.currentTimeMillis() + DAY_MILLS * 60L)) mSelectTextPaint else mOtherMonthTextPaint)
        } else {
            canvas!!.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, cy, if (calendar.isCurrentMonth && mills > System.currentTimeMillis() && mills < (System.currentTimeMillis() + DAY_MILLS * 60L)) mCurMonthTextPaint else mOtherMonthTextPaint)
        }
    }

    override fun onDrawSelected(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // The ?. chain yields null when calendar or its schemes are null, so such days fall
        // through to the window check.
        val type = calendar?.schemes?.get(0)?.type
        if (type != null && type == 99) {
            //标注日期不需要选中
            return true
        }
        val date = calendar!!.year.toString() + "-" + calendar.month + "-" + calendar.day
        val mills = DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd)
        // Days outside now through now plus sixty days get no circle, but the method still returns
        // true.
        if (mills >= System.currentTimeMillis() && mills <= (System.currentTimeMillis() + DAY_MILLS * 60L)) {
            val selectedPaint: Paint = mSelectedPaint
            selectedPaint.style = Paint.Style.FILL
            selectedPaint.color = ContextCompat.getColor(context, R.color.common_color_FF127BF3)
            drawCircle(canvas, x, y, selectedPaint)
        }
        return true
    }

    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        // The circle's center is 12dp below the cell top with an 11dp radius, sitting behind text
        // whose baseline is 16dp down.
        canvas!!.drawCircle(x + mItemWidth / 2f, y + 12f.dp2px(), 11f.dp2px(), paint)
    }
}
