/*
 * Draws each day of a one-row week view from the haibin calendarview library: the day number (or
 * "今" for today), an optional note, and a filled circle with a dot for selected or scheme days.
 * The cell's top is always 0, so every vertical offset is measured from the view's own top. Paint
 * choice and clicks depend on whether the date lies between now and seven days ahead.
 * onDrawSelected reconfigures the inherited mSelectedPaint, and onDrawScheme reuses its own
 * mSchemeBasicPaint across cells.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.gk.app.srls.R
import com.gk.app.srls.utils.DateUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.dorvarex.lib.sdk.ktext.dp2px

class GKSrlsWeekSelectView
    (context: Context?) : WeekView(context) {
    private val mTextPaint = Paint()
    private val mSchemeBasicPaint = Paint()
    private var mSelectedUnderPaint = Paint()
    // 86,400,000 ms fits in Int; times 7L it becomes the 604,800,000 ms window used by drawing and
    // by onClick.
    val DAY_MILLS = (60 * 60 * 24 * 1000 //一天的毫秒数
            ).toInt()

    override fun onDrawText(canvas: Canvas?, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx = x + mItemWidth / 2.0f
        // A week row has no y offset, so the baseline is a fixed 16dp from the top.
        val top: Float = 0.0f + 16f.dp2px()
        // Built without zero padding, for example "<year>-3-5", and the same form is used in
        // onClick.
        val texts =
            calendar.getYear().toString() + "-" + calendar.getMonth() + "-" + calendar.getDay()
        val millisT = DateUtil.getMillsFromStr(texts, DateUtil.PATTERN_yyyyMMdd)
        if (hasScheme) {
            val schemes: MutableList<Calendar.Scheme>? = calendar.getSchemes()
            // A scheme flag with no scheme list returns before anything is drawn for the cell.
            if (schemes == null) {
                return
            }
            val scheme: Calendar.Scheme? = schemes[0]
            // The note paint is reset to 7dp grey on every call.
            mCurMonthLunarTextPaint.setTextSize(7f.dp2px().toFloat())
            mCurMonthLunarTextPaint.setColor(resources.getColor(R.color.common_color_FF666666))
            // Only the first scheme is read. Type 99 is drawn dimmed and gets no note.
            if (scheme!!.getType() == 99) { //无效日期
                canvas?.drawText(
                    if (!calendar.isCurrentDay) calendar.day.toString() else "今",
                    cx, top, mOtherMonthTextPaint
                )
            } else {
                if (isSelected) { //选中状态
                    // In this view a selected scheme day only changes the text paint; it draws no
                    // circle of its own.
                    canvas?.drawText(
                        if (!calendar.isCurrentDay) calendar.day.toString() else "今",
                        cx, top, mSchemeTextPaint
                    )
                } else { //预定的
                    canvas?.drawText(
                        if (!calendar.isCurrentDay) calendar.day.toString() else "今",
                        cx, top,
                        if (calendar.isCurrentMonth) mCurDayTextPaint else mOtherMonthTextPaint
                    )
                }
                //日期下面注释
                canvas?.drawText(
                    scheme.other ?: "",
                    cx, 0f + 32f.dp2px(), mCurMonthLunarTextPaint
                )
            }
        } else {
            if (isSelected) { //没有被预定 点击了可以预定
                canvas!!.drawText(
                    if (!calendar.isCurrentDay) calendar.day.toString() else "今",
                    cx, top,
                    if ((millisT >= System.currentTimeMillis()) && (millisT <= System.currentTimeMillis() + (DAY_MILLS * 7L)))
                        mSelectTextPaint else mOtherMonthTextPaint
                )
            } else { //没有被预定 没有被点击 可以预定
                canvas!!.drawText(
                    if (!calendar.isCurrentDay) calendar.day.toString() else "今",
                    cx, top,
                    if (calendar.isCurrentMonth && millisT > System.currentTimeMillis() && millisT < System.currentTimeMillis() + (DAY_MILLS * 7L))
                        mCurMonthTextPaint else mOtherMonthTextPaint
                )
            }
        }
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean {
        // A null calendar or scheme list leaves type null, which passes the check below like any
        // non-99 type.
        val schemeList = if (calendar == null) null else calendar.getSchemes()
        val schemeType = if (schemeList == null) null else schemeList!![0]
        val type = if (schemeType == null) null else schemeType.getType()
        if (type == null || type != 99) {
            val date = calendar!!.year.toString() + "-" + calendar.month + "-" + calendar.day
            val millisT = DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd)
            // Drawing happens only inside the seven-day window; the method returns true either
            // way.
            if (millisT >= System.currentTimeMillis() && millisT <= System.currentTimeMillis() + (DAY_MILLS * 7L)) {
                mSelectedPaint.setStyle(Paint.Style.FILL)
                // Colour, style and flags are set on every call. setFlags leaves anti-alias as the
                // only flag.
                mSelectedPaint.setColor(context.resources.getColor(R.color.common_color_FF006BFF))
                mSelectedPaint.setFlags(Paint.ANTI_ALIAS_FLAG)
                drawCircle(canvas, x, 0, mSelectedPaint)

                mSelectedUnderPaint.setStyle(Paint.Style.FILL)
                mSelectedUnderPaint.setColor(context.resources.getColor(R.color.common_color_FF22AC3A))
                mSelectedUnderPaint.setFlags(Paint.ANTI_ALIAS_FLAG)
                // The 2dp dot at 20dp falls inside the 11dp circle centred at 12dp.
                selectedDrawCircle(canvas, x, 0, mSelectedUnderPaint)
            }
        }
        return true
    }

    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        // Radius is 11dp here, versus 12dp in the month view, so the circle spans 1dp to 23dp.
        canvas!!.drawCircle(
            x + mItemWidth / 2.0f, y + 12f.dp2px().toFloat(),
            11f.dp2px().toFloat(), paint
        )
    }

    private fun selectedDrawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        canvas!!.drawCircle(
            x + mItemWidth / 2.0f,
            y + 20f.dp2px().toDouble().toFloat(), 2f.dp2px().toFloat(), paint
        )
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar, x: Int) {
        val schemeList: Collection<Calendar.Scheme>? = calendar.getSchemes()
        //绘制圆点
        if (schemeList != null && schemeList.isNotEmpty()) {
            val item = calendar.getSchemes()!![0]
            mSchemeBasicPaint.setColor(item.getShcemeColor())
        }
        mSchemeBasicPaint.setStyle(Paint.Style.FILL)
        mSchemeBasicPaint.setFlags(Paint.ANTI_ALIAS_FLAG)

        // The y argument is 0 because week cells are drawn from the row's top.
        drawCircle(canvas, x, 0, mSchemeBasicPaint)
    }

    override fun onClick(v: View?) {
        val calendar = getIndex()
        if (calendar == null) {
            return
        }
        val textCalender = calendar.year.toString() + "-" + calendar.month + "-" + calendar.day
        val millisT = DateUtil.getMillsFromStr(textCalender, DateUtil.PATTERN_yyyyMMdd)
        // Clicks pass to the base class only inside the inclusive window from now to seven days
        // ahead; any other date is ignored.
        if ((millisT >= System.currentTimeMillis()) && (millisT <= System.currentTimeMillis() + (DAY_MILLS * 7L))) super.onClick(v)
    }
}
