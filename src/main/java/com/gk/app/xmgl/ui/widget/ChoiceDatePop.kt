/*
 * A bottom popup wrapping a GregorianLunarCalendarView; confirming runs three checks in order and
 * stops at the first one that fails. A selection rejected by beforeCurrentDate1 fails, as does an
 * end-time popup that has no start time yet, or a pick not after the start time. A selection that
 * passes is handed to the date callback as the view's date string plus the raw year, month and day
 * picker values, and the popup closes. initMixValue and initFlag set state that the confirm
 * handler reads, so they must be called before the user confirms.
 */
package com.gk.app.xmgl.ui.widget

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import com.gk.app.xmgl.R
import java.util.Calendar

/**
 * toast is the message shown when the pick falls before the start time set by initMixValue.
 */
class ChoiceDatePop(var ctx: Context,toast : String, val date: (time: String,year: Int, month: Int, day: Int) -> Unit) :
    BottomPopupView(ctx) {
    /**是否是结束时间 */
    var isEndTime: Boolean = false
    /** 开始时间 */
    private var startTime: Calendar? = null
    /**
     * Shown through MyToastUtil by the start-time check; it can be reassigned after construction.
     */
    var mToast :String = toast

    override fun getImplLayoutId(): Int {
        return R.layout.xmgl_pop_time
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).init()
        findViewById<GregorianLunarCalendarView>(R.id.gl_time).hideDate()
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val calendarView = findViewById<GregorianLunarCalendarView>(R.id.gl_time)
            val selectedDate = calendarView.date
            val selectTimes = Calendar.getInstance()
            val realTimes = calendarView.calendarData.calendar

            selectTimes.set(calendarView.getmYearPickerView().value, calendarView.getmMonthPickerView().value,
                calendarView.getmDayPickerView().value
            )
            // 不能选择今天之前
            if (!calendarView.beforeCurrentDate1()) {
                Toast.makeText(ctx,"选择时间不能早于当前时间",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 结束时间需先选择开始时间
            if(isEndTime && startTime == null){
                Toast.makeText(ctx,"请先选择开始时间",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Runs whenever a start time exists, whether or not isEndTime is set.
            if(startTime != null && !calendarView.afterDate(startTime!!)){
                // 选择时间不能早于开始时间
                MyToastUtil.show(mToast)
                return@setOnClickListener
            }
            // The month goes to the callback exactly as the picker reports it, with no adjustment.
            date.invoke(selectedDate, calendarView.getmYearPickerView().value,
                calendarView.getmMonthPickerView().value, calendarView.getmDayPickerView().value)
            dismiss()
        }
    }

    /**
     * 设置开始时间，所选日期不能早于该时间
     * @param year
     * @param month
     * @param day
     */
    public fun initMixValue(year: Int, month: Int, day: Int) {
        // The month is taken as 1-based and shifted to Calendar's 0-based index, so month 3 is
        // stored as index 2, March.
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        startTime = calendar
    }
    /**
     * Setting true makes confirm refuse any choice until initMixValue has supplied a start time.
     */
    public fun initFlag(bEndTime:Boolean){
        isEndTime = bEndTime
    }
}
