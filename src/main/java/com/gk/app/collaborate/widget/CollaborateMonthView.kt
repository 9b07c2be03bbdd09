/*
 * Draws each day cell of a month grid for the CalendarView library: the day number, or "今" for
 * today, plus a stroked selection circle and a filled circle in the scheme's color. Each callback
 * rebuilds a "year-month-day" string from the Calendar and parses it with DateUtil. The result is
 * compared with the current time, so days before now are styled as active and days from now on get
 * mOtherMonthTextPaint. The text and both circles share one anchor in the cell, so their offsets
 * must change together.
 */
package com.gk.app.collaborate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.gk.app.collaborate.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.dorvarex.lib.config.platform.utils.DateUtil
import com.dorvarex.lib.sdk.ktext.dp2px

class CollaborateMonthView(context: Context) : MonthView(context) {

    /**
     * This paint is reused for every scheme cell, and its color is set only when schemes is
     * non-null, so a cell with null schemes keeps the color from the previous cell it drew.
     */
    private val mSchemeBasicPaint: Paint = Paint()

    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val cx = x + mItemWidth / 2f
        // The text baseline sits 16dp below the cell top, just under the circle centre that
        // drawCircle places 12dp down.
        val top: Float = y + 16f.dp2px()

        val time = "${calendar!!.year}-${calendar.month}-${calendar.day}"
        // The parsed time is checked only against System.currentTimeMillis(), so today counts as
        // past once the current time passes the parsed value.
        val mills = DateUtil.getMillsFromStr(time, DateUtil.PATTERN_yyyyMMdd)

        val text = if (calendar.isCurrentDay) "今" else calendar.day.toString()

        // A selected cell before now uses mSelectTextPaint. An unselected one uses
        // mCurMonthTextPaint. A cell at or after now always uses mOtherMonthTextPaint, whether or
        // not it is selected.
        if (isSelected) {
            //选中天数文字颜色
            if (mills < System.currentTimeMillis()) {
                canvas!!.drawText(
                    text,
                    cx,
                    top,
                    mSelectTextPaint
                )
            } else {
                canvas!!.drawText(
                    text,
                    cx,
                    top,
                    mOtherMonthTextPaint
                )
            }
        } else {
            //未选中天数文字颜色
            var paint = if (mills < System.currentTimeMillis()) {
                mCurMonthTextPaint
            } else {
                mOtherMonthTextPaint
            }
            canvas!!.drawText(
                text,
                cx,
                top,
                paint
            )
        }
    }

    override fun onDrawSelected(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        val time = "${calendar!!.year}-${calendar.month}-${calendar.day}"
        val mills = DateUtil.getMillsFromStr(time, DateUtil.PATTERN_yyyyMMdd)
        // Only days before now get the 1dp orange outline. Later days draw no outline but still
        // return true.
        if (mills < System.currentTimeMillis()) {
            mSelectedPaint.style = Paint.Style.STROKE
            mSelectedPaint.color = context.resources.getColor(R.color.common_color_FFFF8A07)
            mSelectedPaint.strokeWidth = 1f.dp2px()
            drawCircle(canvas, x, y, mSelectedPaint)
        }
        return true
    }

    /**
     * Both the selection ring and the scheme fill use this circle: radius 11dp, centred
     * horizontally in the cell and 12dp below its top.
     */
    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        val mRadius = 11f.dp2px()
        canvas!!.drawCircle(x + mItemWidth / 2f, y + 12f.dp2px(), mRadius, paint)
    }

    override fun onDrawScheme(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int
    ) {
        val schemes = calendar!!.schemes
        if (schemes != null) {
            // Only the first scheme's color is used, even when several schemes exist.
            val schemeColor: Int = schemes[0].shcemeColor
            mSchemeBasicPaint.color = schemeColor
        }
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.flags = Paint.ANTI_ALIAS_FLAG
        drawCircle(canvas, x, y, mSchemeBasicPaint)
    }
}
