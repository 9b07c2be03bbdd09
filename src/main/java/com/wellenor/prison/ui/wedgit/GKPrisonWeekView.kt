/*
 * Draws each day cell of a week row for the haibin calendar library's week view. onDrawText picks
 * each day's label and paint, onDrawSelected outlines the selected day, and onDrawScheme fills a
 * circle behind days that carry a scheme. Text and selection both test whether the day's parsed
 * millis fall within the next 60 days from the current clock, so the same day can draw differently
 * as time passes. Both circles go through drawCircle, and mSchemeBasicPaint is one field reused
 * for every cell it paints.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.wellenor.prison.R
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.utils.DateUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView

class GKPrisonWeekView(context: Context) : WeekView(context) {
    private val mTextPaint = Paint()
    private val mSchemeBasicPaint = Paint()
    /**
     * Milliseconds in one day (86,400,000) as an Int; multiplied by the Long 60 below, the result
     * is a Long, so 60 days (5,184,000,000 ms) does not wrap past the Int range.
     */
    val DAY_MILLS = 1000 * 60 * 60 * 24
    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val cx = x + mItemWidth / 2f
        val top = dp2px(16f)
        // Joins year, month and day with dashes and no zero padding, and DateUtil parses that
        // string into millis for the window checks below.
        val date = "${calendar.year}-${calendar.month}-${calendar.day}"
        val dateMills = DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd)
        // number of days ahead that can still be selected
        val i = 60L
        if (hasScheme) {
            // A day flagged with a scheme but holding a null scheme list draws no text at all;
            // only the first scheme is ever read.
            val schemes = calendar.schemes ?: return
            val scheme = schemes[0]
            mCurMonthLunarTextPaint.textSize = dp2px(7f)
            mCurMonthLunarTextPaint.color = resources.getColor(R.color.text_gray)
            val day = if (calendar.isCurrentDay) {
                "今"
            } else {
                calendar.day.toString()
            }
            // A type 99 day draws only its label, in the other-month paint, with no subtitle.
            // Every other scheme day adds scheme.other as a 7dp gray line at 32dp, and a null
            // value there prints nothing.
            if (scheme.type == 99) {
                canvas?.drawText(day, cx, top,
                    mOtherMonthTextPaint)
            } else {
                if (isSelected) {
                    canvas?.drawText(day, cx, top, mSchemeTextPaint)
                } else {
                    canvas?.drawText(day, cx, top,
                        if (calendar.isCurrentMonth) mCurDayTextPaint else mOtherMonthTextPaint
                    )
                }
                canvas?.drawText(scheme.other ?: "", cx, dp2px(32f), mCurMonthLunarTextPaint)
            }
        }else {
            if (isSelected) {
                val day = if (calendar.isCurrentDay) {
                    "今"
                } else {
                    calendar.day.toString()
                }
                // A selected day without a scheme uses the selected paint only while its millis
                // lie between now and now plus 60 days, both ends included; otherwise it looks
                // like an other-month day.
                canvas!!.drawText(day, cx, top,
                    if (dateMills in System.currentTimeMillis()..(System.currentTimeMillis()+ DAY_MILLS*i) )  mSelectTextPaint else mOtherMonthTextPaint
                )
            } else {
                val day = if (calendar.isCurrentDay) {
                    "今"
                } else {
                    calendar.day.toString()
                }
                // An unselected day gets the normal paint only if it is in the current month and
                // strictly inside the same 60-day window.
                canvas!!.drawText(day, cx, top,
                    if (calendar.isCurrentMonth && (dateMills > System.currentTimeMillis() && dateMills < (System.currentTimeMillis()+ DAY_MILLS*i)) ) mCurMonthTextPaint
                    else mOtherMonthTextPaint
                )
            }
        }
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        val i = 60L
        // A day whose first scheme is type 99 gets no selection outline.
        if (calendar.schemes?.get(0)?.type == 99){
            return true
        }
        val date = "${calendar.year}-${calendar.month}-${calendar.day}"
        val dateMills = DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd)
        // Uses the same 60-day window as onDrawText; outside it nothing is drawn, but the method
        // still returns true.
        if (dateMills in  System.currentTimeMillis()..(System.currentTimeMillis()+ DAY_MILLS*i)) {
            mSelectedPaint.style = Paint.Style.STROKE
            mSelectedPaint.strokeWidth = dp2px(1f)
            mSelectedPaint.color = context.resources.getColor(R.color.common_color_FF127BF3)
            drawCircle(canvas, x, 0, mSelectedPaint)

        }
        return true
    }
    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        // Centres the circle in the cell at y + 12dp with an 11dp radius, so the selection outline
        // and the scheme fill line up.
        canvas!!.drawCircle(x + mItemWidth / 2f, (y + dp2px(12f)).toFloat(), dp2px(11f), paint)
    }
    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar, x: Int) {
        // With no schemes the colour stays whatever the previous cell set, because the paint is a
        // shared field.
        if (calendar.schemes != null && calendar.schemes.isNotEmpty()) {
            mSchemeBasicPaint.color = calendar.schemes[0].shcemeColor
        }
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.flags = Paint.ANTI_ALIAS_FLAG
        drawCircle(canvas, x, 0, mSchemeBasicPaint)
    }
}
