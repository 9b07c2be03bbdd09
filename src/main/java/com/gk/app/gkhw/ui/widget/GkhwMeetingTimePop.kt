package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.gkhw.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.view.GregorianLunarCalendarView
import java.util.Calendar

/**
 * Bottom sheet for a meeting time (start, end, application deadline). With [showTime] the hour and
 * minute wheels are shown as well as the date; with [needJudge] the picked time must be later
 * than now. As end picker ([setEndTime]) the picked day must not be before the start day given
 * through [initMixValue]. On confirm [date] gets the picked text and its year, month (1-12) and day.
 */
class GkhwMeetingTimePop(
    ctx: Context,
    private val needJudge: Boolean = false,
    private val showTime: Boolean = false,
    val date: (String, Int, Int, Int) -> Unit
) : BottomPopupView(ctx) {

    /**
     * isEndTime turns on the check against startTime, the lower bound set by initMixValue.
     */
    private var isEndTime = false
    private var startTime: Calendar? = null

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_meeting_time
    }

    override fun onCreate() {
        super.onCreate()
        val glTime = findViewById<GregorianLunarCalendarView>(R.id.gl_time)
        glTime.init()
        if (!showTime) glTime.hideDate()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // beforeCurrentDate1 is true when the pick is later than now, as the toast says.
            if (needJudge && !glTime.beforeCurrentDate1()) {
                MyToastUtil.show("会议时间应晚于当前时间")
                return@setOnClickListener
            }
            // The pick is compared with startTime, the start day from initMixValue.
            if (isEndTime && !glTime.afterDate(startTime)) {
                MyToastUtil.show("结束时间不应早于开始时间")
                return@setOnClickListener
            }
            date.invoke(
                glTime.date,
                glTime.mYearPickerView.value,
                glTime.mMonthPickerView.value,
                glTime.mDayPickerView.value
            )
            dismiss()
        }
    }

    /**
     * Keeps any bound set earlier, unlike initFlag.
     */
    fun setEndTime(isEnd: Boolean) {
        isEndTime = isEnd
    }

    /**
     * Sets the picker mode and forgets an earlier lower bound; [initMixValue] sets a new one.
     */
    fun initFlag(bEndTime: Boolean) {
        isEndTime = bEndTime
        startTime = null
    }

    /** The start day (month 1-12) that an end time may not precede. */
    fun initMixValue(year: Int, month: Int, day: Int) {
        // clear() zeroes the time fields, so the bound is midnight of the start day. month - 1
        // because Calendar months count from 0, e.g. 3 becomes 2.
        startTime = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }
    }
}
