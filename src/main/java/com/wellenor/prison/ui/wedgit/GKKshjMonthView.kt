/*
 * Draws each day cell of a month grid for the haibin calendar: the day number (or 今 for today), an
 * optional scheme label, a scheme circle and a selection ring. A day is open when its midnight,
 * parsed through DateUtil, lies between one day before now and sixty days after now. onDrawText
 * picks text paints from that window and the day's first scheme, and onDrawSelected draws the ring
 * only inside it. Schemes of type 99 get mOtherMonthTextPaint and no ring, and all circles go
 * through drawCircle so they share one position.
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
import com.market.sdk.utils.Log

class GKKshjMonthView constructor(context: Context) : MonthView(context) {
    private val TAG = "GKKshjMonthView"
    private val mTextPaint: Paint = Paint()
    private val mSchemeBasicPaint: Paint = Paint()
    /**
     * One day in milliseconds, 86,400,000, which fits in Int; the 60L factor below makes the
     * sixty-day bound a Long, 5,184,000,000, which would not fit in Int.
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
        // Horizontal centre of the cell; day text, label and circles are all centred on it.
        val cx: Float = x + mItemWidth / 2f
        //相对于item顶部的y 距离刻度尺顶部的距离
        val top = y
        val cy = top.toFloat()
        //中间的日期 刻度尺
        val baselineY: Float = cy + dp2px(16.0F)

        //日期、农历 已到达过日期变色、最多可申请天数变色
        var initDate = "${calendar!!.year}-${calendar.month}-${calendar.day}"
        // Midnight of this cell's date in milliseconds, compared with the current time to choose
        // paints. Example: at 15:00, today's midnight is 15 hours back, above now minus 24 hours,
        // so today is inside the window, while yesterday's midnight is 39 hours back and falls
        // outside.
        var initDateMill = DateUtil.getMillsFromStr(initDate, DateUtil.PATTERN_yyyyMMdd)

        //今
        val todayStr = "今"

        // A marked day whose scheme list is null returns early and draws no text at all.
        if (hasScheme) {
            val schemes: List<com.haibin.calendarview.Calendar.Scheme> = calendar.schemes
                ?: return

            // Only the first scheme decides how a marked day is drawn.
            var schme = schemes.get(0)
            // Changes the base class's shared lunar paint, so the scheme label below is drawn at
            // 7dp in text_gray.
            mCurMonthLunarTextPaint.textSize = dp2px(7.0f)
            mCurMonthLunarTextPaint.color = getResources().getColor(R.color.text_gray)
            //被标记的日期
            if (schme.type == 99) {
                //不可选中日期
                Log.v(TAG, "hasScheme.type == 99 --- ${calendar.month}月 - ${calendar.day}日")
                // Type 99 days get mOtherMonthTextPaint and no label, and onDrawSelected also
                // skips their ring.
                canvas?.drawText(
                    if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                    cx,
                    baselineY,
                    mOtherMonthTextPaint
                )
            } else {
                Log.v(TAG, "hasScheme else --- ${calendar.month}月 - ${calendar.day}日")
                //可选中的被标记日期
                if (isSelected) {
                    canvas?.drawText(
                        if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                        cx,
                        baselineY,
                        mSchemeTextPaint
                    )
                    // Uses mSelectedPaint in whatever style onDrawSelected last gave it, a 1dp
                    // stroke when that date was inside the window.
                    drawCircle(canvas, x, y, mSelectedPaint)
                } else {
                    canvas?.drawText(
                        if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                        cx,
                        baselineY,
                        if (calendar.isCurrentMonth()) mCurDayTextPaint else mOtherMonthTextPaint
                    )
                }
                // The scheme's other text is drawn as a label at 32dp below the cell top, under
                // the day number's 16dp baseline; a null label draws an empty string.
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
                // A selected unmarked day uses mSelectTextPaint only inside the window, both ends
                // inclusive, and mOtherMonthTextPaint otherwise.
                Log.v(TAG, "isSelected --- ${calendar.month}月 - ${calendar.day}日")
                //对日期大小的控制
                canvas!!.drawText(
                    if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                    cx,
                    baselineY,
                    if (initDateMill >= System.currentTimeMillis() - DAY_MILLS
                        && initDateMill <= System.currentTimeMillis() + 60L * DAY_MILLS
                    ) mSelectTextPaint else mOtherMonthTextPaint
                )

            } else {
                when {
                    else -> {   //正常区域
                        Log.v(TAG, "else  ${calendar.month}月 - ${calendar.day}日")
                        // Unselected unmarked days use mCurMonthTextPaint only when they belong to
                        // the shown month and lie strictly inside the window; days of neighbouring
                        // months use mOtherMonthTextPaint whatever their date.
                        canvas!!.drawText(
                            if (calendar.isCurrentDay()) todayStr else calendar.day.toString(),
                            cx,
                            baselineY,
                            if (!calendar.isCurrentMonth || initDateMill <= System.currentTimeMillis() - DAY_MILLS
                                || initDateMill >= System.currentTimeMillis() + 60L * DAY_MILLS
                            ) mOtherMonthTextPaint else mCurMonthTextPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws the selection ring for a selected day. Every path returns true, which in this library
     * lets onDrawScheme still draw the scheme circle of a selected marked day.
     */
    override fun onDrawSelected(
        canvas: Canvas?, calendar: Calendar?, x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // A null schemes list gives a null type, which is not 99, so unmarked days take the ring
        // path.
        var schemeType = calendar?.schemes?.get(0)?.type
        if(schemeType!=99){
            var initDate="${calendar!!.year}-${calendar.month}-${calendar.day}"
            // 是否超过最多可申请天数
            var initDateMill = DateUtil.getMillsFromStr(initDate, DateUtil.PATTERN_yyyyMMdd)
            if(initDateMill >= System.currentTimeMillis() - DAY_MILLS
                && initDateMill<= System.currentTimeMillis() + 60L * DAY_MILLS){
                // mSelectedPaint is set up here just before drawing; onDrawText reuses it for
                // selected marked days.
                mSelectedPaint.style = Paint.Style.STROKE
                mSelectedPaint.color = context.resources.getColor(R.color.calendar_is_selected)
                mSelectedPaint.strokeWidth= dp2px(1f)
                drawCircle(canvas, x, y, mSelectedPaint)
            }else{
                Log.v(TAG, "onDrawSelected millsFromStr --- ${calendar.month}月 - ${calendar.day}日")
            }
        }else{
            //不可选中日期
            Log.v(TAG, "onDrawSelected 不可选中日期 --- ${calendar!!.month}月 - ${calendar.day}日")
            return true
        }
        return true
    }

    /**
     * Circle centred on the cell's horizontal middle, 12dp below the cell top, with an 11dp
     * radius, around the day number drawn at a 16dp baseline.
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
     * Fills the same circle as the selection ring in the first scheme's colour; with no scheme
     * list the paint keeps its previous colour.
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
