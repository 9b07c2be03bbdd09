/*
 * Draws each day cell of a single week row for the CalendarView library, with every cell anchored
 * at y 0. When a cell has schemes, the first one decides its look: type 99 draws only muted text
 * with no label and no outline. Any other type draws the day text plus scheme.other as a small
 * label 32dp down. Cells without schemes are highlighted only inside a window running from now to
 * 60 days ahead. onDrawSelected outlines selected cells in that window, and onDrawScheme fills a
 * circle in the first scheme's color.
 */
package com.gk.app.collaborate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.gk.app.collaborate.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.dorvarex.lib.config.platform.utils.DateUtil
import com.dorvarex.lib.sdk.ktext.dp2px

class CollaborateWeekView(context: Context) : WeekView(context) {

    private val mSchemeBasicPaint: Paint = Paint()
    /**
     * This is one day in milliseconds as an Int: 86,400,000. It is always multiplied by 60L, so
     * the 60-day span of 5,184,000,000 ms is computed as a Long, because that value exceeds the
     * Int range.
     */
    val DAY_MILLS = 24 * 60 * 60 * 1000

    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val cx = x + mItemWidth / 2f
        // A week row has no y parameter, so the baseline is a fixed 16dp from the row top.
        val top: Float = 0f + 16f.dp2px()

        val time = "${calendar!!.year}-${calendar.month}-${calendar.day}"
        val mills = DateUtil.getMillsFromStr(time, DateUtil.PATTERN_yyyyMMdd)

        val text = if (calendar.isCurrentDay) "今" else calendar.day.toString()

        if (hasScheme) {

            // If hasScheme is true but schemes is null, the method returns and the cell gets no
            // text at all.
            val schemes = calendar.schemes ?: return
            val scheme = schemes[0]
            //农历提示文字样式
            mCurMonthLunarTextPaint.textSize = 7f.dp2px()
            mCurMonthLunarTextPaint.color = resources.getColor(R.color.common_color_FFF9F8FE)
            val type = scheme.type
            // Type 99 draws the day in mOtherMonthTextPaint with no label, and onDrawSelected also
            // skips its outline.
            if (type == 99) {
                canvas?.drawText(
                    text,
                    cx,
                    top,
                    mOtherMonthTextPaint
                )
            } else {
                //点击选中
                if (isSelected) {
                    // Selected scheme cells use mSchemeTextPaint. Unselected ones use
                    // mCurDayTextPaint within the current month and mOtherMonthTextPaint outside
                    // it.
                    canvas?.drawText(
                        text,
                        cx,
                        top,
                        mSchemeTextPaint
                    )
                } else {
                    //日期正常显示
                    canvas?.drawText(
                        text,
                        cx,
                        top,
                        if (calendar.isCurrentMonth) mCurDayTextPaint else mOtherMonthTextPaint
                    )
                }
                //农历提示文字
                canvas?.drawText(
                    scheme.other ?: "",
                    cx,
                    0f + 32f.dp2px(),
                    mCurMonthLunarTextPaint
                )
            }
        } else {
            canvas!!.drawText(
                text,
                cx,
                top,
                if (isSelected) {
                    // For selected cells the window is inclusive at both ends. For unselected
                    // cells it is exclusive and also requires isCurrentMonth. For example, a day
                    // parsed to exactly now plus 5,184,000,000 ms gets mSelectTextPaint when
                    // selected but mOtherMonthTextPaint when not.
                    if (mills >= System.currentTimeMillis() && mills <= System.currentTimeMillis() + DAY_MILLS * 60L) {
                        mSelectTextPaint
                    } else {
                        mOtherMonthTextPaint
                    }
                } else {
                    //未选中天数文字颜色
                    if (calendar.isCurrentMonth && mills > System.currentTimeMillis() && mills < System.currentTimeMillis() + DAY_MILLS * 60L) {
                        mCurMonthTextPaint
                    } else {
                        mOtherMonthTextPaint
                    }
                }
            )
        }
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean {
        // The type comes from the first scheme, if there is one. A cell with no schemes falls
        // through to the date check.
        val type: Int? = calendar?.schemes?.get(0)?.type
        if (type != null && type == 99) {
            return true
        }
        val time = "${calendar!!.year}-${calendar.month}-${calendar.day}"
        val mills = DateUtil.getMillsFromStr(time, DateUtil.PATTERN_yyyyMMdd)
        // This is the same inclusive 60-day window as the selected-text check, so only future days
        // within it get the 1dp outline. The method returns true either way.
        if (mills >= System.currentTimeMillis() && mills <= System.currentTimeMillis() + DAY_MILLS * 60L) {
            mSelectedPaint.style = Paint.Style.STROKE
            mSelectedPaint.strokeWidth = 1f.dp2px()
            mSelectedPaint.color = context.resources.getColor(R.color.common_color_FFF9F8FE)
            drawCircle(canvas, x, 0, mSelectedPaint)
        }
        return true
    }

    /**
     * Radius 11dp, centred horizontally and 12dp below y. Callers in this class always pass y as
     * 0.
     */
    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        val mRadius = 11f.dp2px()
        canvas!!.drawCircle(x + mItemWidth / 2f, y + 12f.dp2px(), mRadius, paint)
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int) {
        // The first scheme is read without a null check, unlike onDrawText and onDrawSelected, and
        // its color drives the fill.
        val schemeColor = calendar!!.schemes[0].shcemeColor
        mSchemeBasicPaint.color = schemeColor
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.flags = Paint.ANTI_ALIAS_FLAG
        drawCircle(canvas, x, 0, mSchemeBasicPaint)
    }
}
