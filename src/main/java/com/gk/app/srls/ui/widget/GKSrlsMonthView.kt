/*
 * Draws each day cell of a month view from the haibin calendarview library: the day number (or "今"
 * for today), a small note under booked dates, and a filled circle with a dot for selected or
 * scheme days. Paint colour depends on whether the date falls between now and seven days ahead.
 * onDrawSelected reconfigures the inherited mSelectedPaint, which onDrawText reuses for selected
 * scheme days. Clicks reach the base selection logic only for dates in srlsDate, which is loaded
 * once from StrategyUtils when the view is built.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.gk.app.srls.R
import com.gk.app.srls.utils.DateUtil
import com.gk.app.srls.utils.StrategyUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.dorvarex.lib.sdk.ktext.dp2px

class GKSrlsMonthView
    (context: Context?) : MonthView(context) {
    private val mTextPaint = Paint()
    private val mSchemeBasicPaint = Paint()
    private var srlsDate = ArrayList<String>()
    private var mSelectedUnderPaint = Paint()
    // 60*60*24*1000 = 86,400,000, which fits in Int; each window check multiplies it by 7L, giving
    // a Long of 604,800,000 ms.
    val DAY_MILLS = (60 * 60 * 24 * 1000 //一天的毫秒数
            ).toInt()

    init {
        // Read once at construction; onClick compares clicked dates against this list.
        srlsDate = StrategyUtils.getCalender()
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun onDrawText(
        canvas: Canvas?, calendar: Calendar, x: Int, y: Int,
        hasScheme: Boolean, isSelected: Boolean
    ) {
        // cx is the horizontal centre of the cell; top is the text baseline, 16dp below the cell's
        // top edge.
        val cx = x + mItemWidth / 2.0f
        val top = y + 16f.dp2px().toFloat()
        // Not zero-padded: month 3, day 5 gives "<year>-3-5", unlike the padded string built in
        // onClick.
        val texts =
            calendar.year.toString() + "-" + calendar.month + "-" + calendar.day
        val millisT = DateUtil.getMillsFromStr(texts, DateUtil.PATTERN_yyyyMMdd)
        if (hasScheme) {
            val schemes = calendar.schemes
            // A cell flagged with a scheme but with no scheme list draws nothing, not even its day
            // number.
            if (schemes == null) {
                return
            }
            val scheme = schemes[0]
            // The shared note paint is reset to 7dp grey on every call before the note is drawn.
            mCurMonthLunarTextPaint.setTextSize(7f.dp2px().toFloat())
            mCurMonthLunarTextPaint.setColor(resources.getColor(R.color.common_color_FF666666))
            // Only the first scheme is read. Type 99 draws the number in the dimmed paint and
            // skips the note.
            if (scheme.type == 99) { //无效日期
                canvas?.drawText(
                    if (!calendar.isCurrentDay) calendar.day.toString() else "今",
                    cx, top, mOtherMonthTextPaint
                )
            } else {
                if (isSelected) { //选中状态
                    mSchemeTextPaint.setColor(context.resources.getColor(R.color.common_color_FFEFEFEF))
                    // mSelectedPaint keeps whatever style and colour onDrawSelected last gave it.
                    drawCircle(canvas, x, y, mSelectedPaint)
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
                    cx, y + 32f.dp2px().toFloat(), mCurMonthLunarTextPaint
                )
            }
        } else {
            if (isSelected) { //没有被预定 点击了可以预定
                // Both ends are inclusive: any date from now up to now + 604,800,000 ms uses the
                // selected paint.
                canvas!!.drawText(
                    if (!calendar.isCurrentDay) calendar.day.toString() else "今",
                    cx, top,
                    if ((millisT >= System.currentTimeMillis()) && (millisT <= System.currentTimeMillis() + (DAY_MILLS * 7L)))
                        mSelectTextPaint else mOtherMonthTextPaint
                )
            } else { //没有被预定 没有被点击 可以预定
                // Both ends are exclusive here, and the day must be in the current month. A date
                // exactly equal to now is dimmed here but highlighted when selected.
                canvas!!.drawText(
                    if (!calendar.isCurrentDay) calendar.day.toString() else "今",
                    cx, top,
                    if (calendar.isCurrentMonth && millisT > System.currentTimeMillis() && millisT < System.currentTimeMillis() + (DAY_MILLS * 7L))
                        mCurMonthTextPaint else mOtherMonthTextPaint
                )
            }
        }
    }

    override fun onDrawSelected(
        canvas: Canvas?, calendar: Calendar?, x: Int, y: Int,
        hasScheme: Boolean
    ): Boolean {
        // A null calendar or a missing scheme list leaves type null, which is treated like any
        // non-99 type.
        val schemeList = if (calendar == null) null else calendar!!.getSchemes()
        val schemeType = if (schemeList == null) null else schemeList!![0]
        val type = if (schemeType == null) null else schemeType!!.type
        if (type == null || type != 99) {
            val date = calendar!!.year.toString() + "-" + calendar.month + "-" + calendar.day
            val millisT = DateUtil.getMillsFromStr(date, DateUtil.PATTERN_yyyyMMdd)
            // Outside the seven-day window nothing is drawn, but the method still returns true.
            if (millisT >= System.currentTimeMillis() && millisT <= System.currentTimeMillis() + (DAY_MILLS * 7L)) {
                // These paints are reconfigured on every call. setFlags replaces all existing
                // flags with anti-alias alone.
                mSelectedPaint.setStyle(Paint.Style.FILL)
                mSelectedPaint.setColor(context.resources.getColor(R.color.common_color_FF0675FF))
                mSelectedPaint.setFlags(Paint.ANTI_ALIAS_FLAG)
                drawCircle(canvas, x, y, mSelectedPaint)

                mSelectedUnderPaint.setStyle(Paint.Style.FILL)
                mSelectedUnderPaint.setColor(context.resources.getColor(R.color.common_color_FF22AC3A))
                mSelectedUnderPaint.setFlags(Paint.ANTI_ALIAS_FLAG)
                // The 2dp dot sits at y+20dp, inside the main circle, which spans y to y+24dp.
                selectedDrawCircle(canvas, x, y, mSelectedUnderPaint)
            }
        }
        return true
    }

    // Centre is (x + mItemWidth/2, y + 12dp) with radius 12dp, so the circle's top touches the
    // cell's top edge.
    private fun drawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        canvas!!.drawCircle(
            x + mItemWidth / 2.0f, y + 12f.dp2px().toDouble().toFloat(),
            12f.dp2px().toFloat(), paint
        )
    }

    private fun selectedDrawCircle(canvas: Canvas?, x: Int, y: Int, paint: Paint) {
        canvas!!.drawCircle(
            x + mItemWidth / 2.0f,
            y + 20f.dp2px().toDouble().toFloat(), 2f.dp2px().toFloat(), paint
        )
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar, x: Int, y: Int) {
        //绘制圆点
        val schemeList = calendar.schemes
        if (schemeList != null) {
            val item = schemeList!![0]
            // When the scheme list is null, the colour left by the previous call stays, because
            // this paint field is shared by all cells.
            val shcemeColor = item.shcemeColor
            mSchemeBasicPaint.setColor(shcemeColor)
        }
        mSchemeBasicPaint.setStyle(Paint.Style.FILL)
        mSchemeBasicPaint.setFlags(Paint.ANTI_ALIAS_FLAG)
        drawCircle(canvas, x, y, mSchemeBasicPaint)
    }

    override fun onClick(v: View?) {
        val calendar = getIndex()
        if (calendar == null) {
            return
        }
        var bCanSrls = false
        // Month and day are zero-padded, so month 3, day 5 gives "<year>-03-05".
        val textCalender = (calendar.year.toString() + "-" +
                (if (calendar.month < 10) "0" + calendar.month.toString() else calendar.month) +
                "-") + if (calendar.day < 10) "0" + calendar.day.toString() else calendar.day
        DateUtil.getMillsFromStr(textCalender, DateUtil.PATTERN_yyyyMMdd)
        // Matching needs exact string equality. An empty list blocks every click, and duplicate
        // entries do no harm.
        if (srlsDate.isNotEmpty()) {
            for (item in srlsDate) {
                if (item == textCalender) {
                    bCanSrls = true
                }
            }
        }
        if (bCanSrls) {
            // Only matched dates reach the base class's click handling.
            super.onClick(v)
        }
    }
}
