/*
 * Shows a bottom popup around the gl_time picker and reports the chosen time or a "start now"
 * choice through callbacks. Cancel only dismisses, and tvNow calls now. Confirm passes gl_time's
 * date string plus the year, month, day, hour and minute picker values to date. When needJudge is
 * true, confirm is refused with a toast unless gl_time reports the picked time as after the
 * current time. initMixValue and initFlag store extra state on the instance.
 */
package com.gk.app.live.ui.widget

import android.content.Context

import com.gk.app.live.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.platform.utils.MyToastUtil

import kotlinx.android.synthetic.main.live_pop_set_time.view.*

import java.util.Calendar

/**
 * isDate chooses whether hideDate is applied to the picker. needJudge turns on the after-now
 * check. date receives the formatted string and five raw picker values. now is the immediate-start
 * action.
 */
class LiveSetTimePop(
    ctx: Context,
    private val isDate: Boolean = false,
    private val needJudge: Boolean = false,
    val date:(String, Int, Int, Int, Int, Int) -> Unit,
    val now: () -> Unit
) : BottomPopupView(ctx) {
    /**
     * Written by initFlag.
     */
    var isEndTime: Boolean = false
    /**
     * Stays null until initMixValue is called.
     */
    private var startTime: Calendar? = null

    override fun getImplLayoutId(): Int {
        return R.layout.live_pop_set_time
    }

    override fun onCreate() {
        super.onCreate()
        // The picker is initialised before hideDate is applied to it.
        gl_time.init()
        if (isDate) gl_time.hideDate()
        //取消
        tvCancel.setOnClickListener {
            dismiss()
        }
        //开始直播
        tvNow.setOnClickListener {
            now.invoke()
            dismiss()
        }
        //确认开始时间
        tvSure.setOnClickListener {
            val date = gl_time.getDate()
            // Without needJudge, any picked value is accepted, including a time that has already
            // passed, and the popup closes at once.
            if (!needJudge) {
                this@LiveSetTimePop.date.invoke(date, gl_time.getmYearPickerView().value,
                    gl_time.getmMonthPickerView().value,
                    gl_time.getmDayPickerView().value,
                    gl_time.getmHourPickerView().value,
                    gl_time.getmMinutePickerView().value
                )
                dismiss()
                return@setOnClickListener
            }
            val retTime = Calendar.getInstance()
            gl_time.getCalendarData().calendar
            retTime.set(
                gl_time.getmYearPickerView().value, gl_time.getmMonthPickerView().value,
                gl_time.getmDayPickerView().value, gl_time.getmHourPickerView().value,
                gl_time.getmMinutePickerView().value
            )
            // The check is delegated to gl_time. On failure a toast is shown and the popup stays
            // open so the user can pick again.
            if (!gl_time.afterCurrent()){
                MyToastUtil.show("开播时间应晚于当前时间")
                return@setOnClickListener
            }
            this@LiveSetTimePop.date.invoke(date, gl_time.getmYearPickerView().value,
                gl_time.getmMonthPickerView().value,
                gl_time.getmDayPickerView().value,
                gl_time.getmHourPickerView().value,
                gl_time.getmMinutePickerView().value
            )
            dismiss()
        }
    }

    /**
     * The month argument counts from 1 and is shifted to Calendar's 0-based index, so 3 becomes
     * index 2 (March). Calendar.set(y, m, d) leaves the hour and minute at the current clock
     * values.
     */
    fun initMixValue(year: Int, month: Int, day: Int) {
        startTime = Calendar.getInstance().apply {
            set(year, month - 1, day)
        }
    }

    fun initFlag(bEndTime: Boolean) {
        isEndTime = bEndTime
    }
}
