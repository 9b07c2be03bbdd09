/*
 * Draws each month-grid day cell: the day number (or 今 for today), a scheme label, a scheme circle
 * and a selection ring, with type 99 schemes excluded from selection. The open window runs from
 * now to sixty days ahead, so today's midnight, already past, falls outside it and the first open
 * day is tomorrow. onDrawText picks paints from that window and the first scheme, onDrawSelected
 * draws the ring only inside it, and both place circles through drawCircle.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.wellenor.prison.R
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.utils.DateUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class GKPrisonMonthView constructor(context: Context) : MonthView(context) {
    private val mTextPaint: Paint = Paint()
    private val mSchemeBasicPaint: Paint = Paint()
    /**
     * One day in milliseconds, 86,400,000; multiplying by 60L keeps the sixty-day bound,
     * 5,184,000,000, in Long range.
     */
    val DAY_MILLS = 24 * 60 * 60 * 1000
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun onDrawText(
        canvas: Canvas?,
        calendar: com.haibin.calendarview.Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val cx: Float = x + mItemWidth / 2f
        //相对于item顶部的y 距离刻度尺顶部的距离
        val top = y
        val cy = top.toFloat()
        //中间的日期 刻度尺
        val baselineY: Float = cy + dp2px(16.0F)

        //日期、农历 已到达过日期变色、最多可申请天数变色
        var initDate = "${calendar!!.year}-${calendar.month}-${calendar.day}"
        // Midnight of the cell's date in milliseconds. Example: at 09:00, today's midnight is 9
        // hours before now and fails the initDateMill >= now test, so a selected today gets
        // mOtherMonthTextPaint, while tomorrow's midnight, 15 hours ahead, passes and gets
        // mSelectTextPaint.
        var initDateMill = DateUtil.getMillsFromStr(initDate, DateUtil.PATTERN_yyyyMMdd)

        //今
        val todayStr="今"

        // A marked day whose scheme list is null returns without drawing; otherwise only the first
        // scheme is used.
        if (hasScheme) {
            val schemes: List<com.haibin.calendarview.Calendar.Scheme> = calendar.schemes
                ?: return

            var schme = schemes.get(0)
            mCurMonthLunarTextPaint.textSize = dp2px(7.0f)
            // Changes the base class's shared lunar paint to 7dp text_gray for the scheme label.
            mCurMonthLunarTextPaint.color = getResources().getColor(R.color.text_gray)
            //被标记的日期
            if (schme.type == 99) {
                //不可选中日期
                canvas?.drawText(
                    if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                    cx,
                    baselineY,
                    mOtherMonthTextPaint
                )
            } else {
                //可选中的被标记日期
                if (isSelected) {
                    canvas?.drawText(
                        if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                        cx,
                        baselineY,
                        mSchemeTextPaint
                    )
                    // Relies on mSelectedPaint as onDrawSelected last set it, a 1dp stroke when
                    // that date was inside the window.
                    drawCircle(canvas, x, y, mSelectedPaint)
                } else {
                    canvas?.drawText(
                        if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                        cx,
                        baselineY,
                        if (calendar.isCurrentMonth()) mCurDayTextPaint else mOtherMonthTextPaint
                    )
                }
                // Scheme label at 32dp below the cell top, under the day number; a null label
                // draws as an empty string.
                canvas?.drawText(
                    schme.other ?: "",
                    cx,
                    dp2px(32f) + y,
                    mCurMonthLunarTextPaint
                )
            }
        } else {
            //没有被标记的日期
            if (isSelected) {
                //对日期大小的控制
                canvas!!.drawText(
                    if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                    cx,
                    baselineY,
                    if (initDateMill >= System.currentTimeMillis()
                        && initDateMill<= System.currentTimeMillis() + 60L * DAY_MILLS
                    ) mSelectTextPaint else mOtherMonthTextPaint
                )

            } else {
                when {
                    else -> {   //正常区域
                        // Shown-month days strictly inside the window use mCurMonthTextPaint;
                        // neighbouring-month days and today, whose midnight is not after now, use
                        // mOtherMonthTextPaint.
                        canvas!!.drawText(
                            if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                            cx,
                            baselineY,
                            if (!calendar.isCurrentMonth || initDateMill <= System.currentTimeMillis()
                                || initDateMill >= System.currentTimeMillis() + 60L * DAY_MILLS
                            ) mOtherMonthTextPaint else mCurMonthTextPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws a 1dp ring only for non-99 days inside the window; true is returned on every path
     * whatever the date.
     */
    override fun onDrawSelected(
        canvas: Canvas?, calendar: Calendar?, x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // A null schemes list gives a null type, which counts as not 99.
        var schemeType = calendar?.schemes?.get(0)?.type
        if(schemeType!=99){
            var initDate="${calendar!!.year}-${calendar.month}-${calendar.day}"
            // 是否超过最多可申请天数
            var initDateMill = DateUtil.getMillsFromStr(initDate, DateUtil.PATTERN_yyyyMMdd)
            if(initDateMill >= System.currentTimeMillis()
                && initDateMill<= System.currentTimeMillis() + 60L * DAY_MILLS){
                mSelectedPaint.style = Paint.Style.STROKE
                mSelectedPaint.color = context.resources.getColor(R.color.calendar_is_selected)
                mSelectedPaint.strokeWidth= dp2px(1f)
                drawCircle(canvas, x, y, mSelectedPaint)
            }
        }else{
            return true
        }
        return true
    }

    /**
     * Ring and scheme circle share this geometry: centred horizontally, 12dp below the cell top,
     * with an 11dp radius.
     */
    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        canvas!!.drawCircle(
            x + mItemWidth / 2f,
            (y + dp2px(12f)).toFloat(),
            dp2px(11f).toFloat(),
            paint
        )

    }

    /**
     * Fills the circle anti-aliased in the first scheme's colour; without schemes the previous
     * colour stays.
     */
    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {

        val schemes = calendar!!.schemes
        if (schemes != null) {
            val color = schemes.get(0).shcemeColor
            mSchemeBasicPaint.color = color
        }
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.flags = Paint.ANTI_ALIAS_FLAG
        drawCircle(canvas, x, y, mSchemeBasicPaint)

    }
}
