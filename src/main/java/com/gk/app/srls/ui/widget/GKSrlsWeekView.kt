/*
 * Renders each day cell of a week calendar row and limits interaction to dates in a rolling
 * seven-day window that starts at the current time. onDrawSelected paints a filled 11dp circle
 * with a small dot inside its lower edge for selected in-window days. onDrawScheme paints the same
 * circle in the first scheme's color, and onDrawText writes the day number, or 今 on the current
 * day, with a paint chosen from scheme type, selection, month and window. Each check parses the
 * year, month and day through DateUtil and compares the result with System.currentTimeMillis(), so
 * the window moves with the clock on every redraw. onClick forwards only in-window dates to the
 * base WeekView.
 */
package com.gk.app.srls.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.gk.app.srls.R
import com.gk.app.srls.utils.DateUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.dorvarex.lib.sdk.ktext.dp2px

@SuppressLint("ViewConstructor")
class GKSrlsWeekView : WeekView {
    private val mTextPaint = Paint()
    private val mSchemeBasicPaint = Paint()
    /**
     * Declared var but only reconfigured, never replaced; its style, color and flags are reset on
     * every in-window selected draw.
     */
    private var mSelectedUnderPaint = Paint()
    /**
     * Equals 86,400,000 ms; callers multiply it by 7L so the seven-day span of 604,800,000 ms is
     * added to the current time as a Long.
     */
    val DAY_MILLS = (24 * 60 * 60 * 1000)

    constructor(context: Context?) : super(context) {}

    protected override fun onDrawText(canvas: Canvas?, calendar: Calendar?, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx: Float = x + mItemWidth / 2.0f
        val top = 0f
        val base = top + 16.0f.dp2px()
        // Parsed once per cell; only the no-scheme branch below compares it with the window.
        val millsFromStr =
            DateUtil.getMillsFromStr("${calendar!!.year}-${calendar.month}-${calendar.day}", DateUtil.PATTERN_yyyyMMdd)
        if (hasScheme) {
            // A null scheme list returns before any text is drawn; only the first scheme decides
            // the styling.
            val scheme = (calendar.schemes ?: return)[0]
            // Mutates a base-class paint, so every later use of mCurMonthLunarTextPaint also draws
            // 7dp gray text.
            mCurMonthLunarTextPaint.textSize = 7.0f.dp2px()
            mCurMonthLunarTextPaint.color = resources.getColor(R.color.common_color_FF666666)
                // Scheme type 99 always uses mOtherMonthTextPaint and skips the second text line.
                if (scheme.type == 99) {
                    canvas?.drawText(
                        if (calendar.isCurrentDay)  "今" else calendar.day.toString(),
                        cx,
                        base,
                        mOtherMonthTextPaint,
                    )
                } else {
                    if (isSelected) {
                        canvas?.drawText(
                            if (calendar.isCurrentDay)  "今" else calendar.day.toString(),
                            cx,
                            base,
                            mSchemeTextPaint,
                        )
                    } else {
                        canvas?.drawText(
                            if (calendar.isCurrentDay)  "今" else calendar.day.toString(),
                            cx,
                            base,
                            if (calendar.isCurrentMonth) mCurDayTextPaint else mOtherMonthTextPaint,
                        )
                    }
                    // The scheme's other text sits at 32dp, below the 11dp circle centered at
                    // 12dp, which reaches down to 23dp; a null value prints nothing.
                    canvas?.drawText(scheme.other ?: "", cx, top + 32.0f.dp2px(), mCurMonthLunarTextPaint)
                }
        } else {
            // The selected case uses inclusive bounds, while the unselected case uses strict
            // bounds and also requires the current month, so a date parsed to exactly now plus
            // seven days gets mSelectTextPaint only when selected.
            if (isSelected) {
                canvas!!.drawText(
                    if (calendar.isCurrentDay) "今" else calendar.day.toString(),
                    cx, base,
                    if (millsFromStr >= System.currentTimeMillis() && millsFromStr <= System.currentTimeMillis() + 7L * DAY_MILLS) mSelectTextPaint else mOtherMonthTextPaint
                )
            } else {
                canvas!!.drawText(if (calendar.isCurrentDay) "今" else calendar.day.toString(), cx, base,
                    if (calendar.isCurrentMonth && millsFromStr > System.currentTimeMillis() && millsFromStr < System.currentTimeMillis() + 7L * DAY_MILLS) mCurMonthTextPaint else mOtherMonthTextPaint)
            }
        }
    }

    protected override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean {
        val type = calendar?.schemes?.get(0)?.type
        // A null scheme list gives a null type, which also passes this check; only type 99 skips
        // the highlight.
        if (type != 99) {
            val millsFromStr = DateUtil.getMillsFromStr("${calendar!!.year}-${calendar.month}-${calendar.day}", DateUtil.PATTERN_yyyyMMdd)
            // Selected dates outside the window get no circle, matching the window that onClick
            // enforces.
            if (millsFromStr >= System.currentTimeMillis() && millsFromStr <= System.currentTimeMillis() + 7L * DAY_MILLS) {
                mSelectedPaint.style = Paint.Style.FILL
                mSelectedPaint.color = context.resources.getColor(R.color.common_color_FF006BFF)
                mSelectedPaint.flags = Paint.ANTI_ALIAS_FLAG
                drawCircle(canvas, x, 0, mSelectedPaint)
                mSelectedUnderPaint.style = Paint.Style.FILL
                mSelectedUnderPaint.color = context.resources.getColor(R.color.common_color_FF22AC3A)
                mSelectedUnderPaint.flags = Paint.ANTI_ALIAS_FLAG
                // The 2dp dot centered at 20dp spans 18dp to 22dp, inside the bottom of the
                // circle, which spans 1dp to 23dp.
                selectedDrawCircle(canvas, x, 0, mSelectedUnderPaint)
            }
            return true
        }
        return true
    }

    /**
     * Both circle helpers center horizontally in the cell at x plus half of mItemWidth.
     */
    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        canvas!!.drawCircle(
            x + mItemWidth / 2.0f,
            (y + 12.0f.dp2px()).toFloat(),
            11.0f.dp2px(),
            paint
        )
    }

    private fun selectedDrawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        canvas!!.drawCircle(
            x + mItemWidth / 2.0f,
            (y + 20.0f.dp2px()).toFloat(),
            2.0f.dp2px(),
            paint
        )
    }

    protected override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int) {
        val mSchemes = calendar!!.schemes
        if (!mSchemes.isNullOrEmpty()) {
            // With no schemes the paint keeps the color set for an earlier cell, since
            // mSchemeBasicPaint is shared by all cells.
            val color = calendar.schemes[0].shcemeColor
            mSchemeBasicPaint.color = color
        }
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.flags = Paint.ANTI_ALIAS_FLAG
        drawCircle(canvas, x, 0, mSchemeBasicPaint)
    }

    override fun onClick(v: View?) {
        // Without a cell under the touch, the click is ignored.
        val index: Calendar = this.index ?: return
        val millsFromStr = DateUtil.getMillsFromStr("${index.year}-${index.month}-${index.day}", DateUtil.PATTERN_yyyyMMdd)
        // Taps outside the now-to-seven-days window are swallowed, so the base class never selects
        // those dates through a click.
        if (millsFromStr >= System.currentTimeMillis() && millsFromStr <= System.currentTimeMillis() + 7L * DAY_MILLS) {
            super.onClick(v)
        }
    }
}
