/*
 * Shows a bottom popup around a GregorianLunarCalendarView and hands the picked value back through
 * the date callback. onCreate initialises the picker, and the confirm button passes the picker's
 * date string plus its year, month and day picker values, then dismisses. With needJudge set, a
 * date for which beforeCurrentDate() is true shows a toast and keeps the popup open. initMixValue
 * and initFlag only store startTime and isEndTime on the instance.
 */
package com.dorvarex.lib.sdk.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.R
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import java.util.Calendar

/**
 * ViewConstructor is suppressed because the popup takes extra constructor arguments and is built
 * in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CommonTimePop(
    ctx: Context,
    private val isDate: Boolean = false,
    private val needJudge: Boolean = false,
    val date: (String, Int, Int, Int) -> Unit
) : BottomPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.common_pop_time
    }

    var isEndTime = false

    override fun onCreate() {
        super.onCreate()
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).init()
        if (isDate)
        // When isDate is true, the picker's hideDate() is applied right after init(), before any
        // user input.
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).hideDate()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // This local shadows the date callback property, so the callback is reached through
            // this.date below.
            val date =
                findViewById<GregorianLunarCalendarView>(R.id.gl_time).date
            if (!needJudge) {
                this.date.invoke(
                    date,
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mYearPickerView.value,
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMonthPickerView.value,
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mDayPickerView.value
                )
                dismiss()
            } else {
                // Returning from the click lambda skips both the callback and dismiss, so the user
                // can pick again.
                if (findViewById<GregorianLunarCalendarView>(R.id.gl_time).beforeCurrentDate()){
                    MyToastUtil.show("请选择小于今天的时间")
                    return@setOnClickListener
                }
                val calendar = Calendar.getInstance()
                val calendar1 =
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).calendarData.getCalendar()
                calendar.set(
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mYearPickerView.value,
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMonthPickerView.value ,
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mDayPickerView.value
                )
                this.date.invoke(
                    date,
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mYearPickerView.value,
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mMonthPickerView.value,
                    findViewById<GregorianLunarCalendarView>(R.id.gl_time).mDayPickerView.value
                )
                dismiss()
            }

        }
    }

    private var startTime :Calendar?=null

    fun initMixValue(year:Int,month:Int,day:Int){
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so month is taken as 1-based: passing 3 stores Calendar
        // month 2.
        calendar.set(year,month-1,day)
        this.startTime = calendar
    }

    fun initFlag(bEndTime:Boolean){
        this.isEndTime  = bEndTime
    }
}
