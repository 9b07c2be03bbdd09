/*
 * Shows a bottom popup around the gl_time picker and passes the picked date string and year, month
 * and day picker values to the date callback. With needJudge off the pick goes straight through;
 * with it on, initFlag and initMixValue, called before confirming, choose which checks run.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context

import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.gkty_pop_time.view.*

import java.util.Calendar

/**
for:日期弹窗选择
 */

class GktyTimePop(
    ctx: Context,
    private val isDate: Boolean = false,//是否是日期选择,true只要日期,false需要时间
    private val needJudge: Boolean = false,
    val date: (date: String, year: Int, month: Int, day: Int) -> Unit
) :
    BottomPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_time
    }

    /**
     * Read only when needJudge is true: true requires a start time from initMixValue, false checks
     * against today instead.
     */
    var isEndTime = false//是否是选择结束时间
    /**
     * Set only by initMixValue; while null, the start/end order check is skipped.
     */
    private var startTime: Calendar? = null
    override fun onCreate() {
        super.onCreate()
        gl_time.init()
        if (isDate)
            gl_time.hideDate()
        tv_cancel.setOnClickListener { dismiss() }
        tv_confirm.setOnClickListener {
            val date = gl_time.date
            // Without needJudge the selection is reported as-is and no check below runs.
            if (!needJudge) {
                date(
                    date,
                    gl_time.mYearPickerView.value,
                    gl_time.mMonthPickerView.value,
                    gl_time.mDayPickerView.value
                )
                dismiss()
                return@setOnClickListener
            }
            val calendars = Calendar.getInstance()
            val calendar = gl_time.calendarData.calendar
            calendars.set(
                gl_time.mYearPickerView.value,
                gl_time.mMonthPickerView.value,
                gl_time.mDayPickerView.value
            )
            // A failed check shows a toast and returns without dismissing, so the user can pick
            // again.
            if (isEndTime) {
                if (null == startTime) {
                    MyToastUtil.show("请先选择开始时间")
                    return@setOnClickListener
                }
            } else {
                if (!gl_time.beforeCurrentDate()) {
                    MyToastUtil.show("开始时间不小于今天")
                    return@setOnClickListener
                }
            }
            // Runs in both modes once initMixValue has been called.
            if (null != startTime && !gl_time.afterDate(startTime)) {
                MyToastUtil.show("结束时间不应早于开始时间")
                return@setOnClickListener
            }
            date(
                date, gl_time.mYearPickerView.value, gl_time.mMonthPickerView.value,
                gl_time.mDayPickerView.value
            )
            dismiss()
        }

    }

    fun initMixValue(year: Int, month: Int, day: Int) {
        startTime = Calendar.getInstance()
        // Calendar months are zero-based, so month 3 from the caller is stored as index 2.
        startTime!!.set(year, month - 1, day)
        //结束时间不应小于已经选择过的时间
    }

    //设置是否是选择结束时间
    fun initFlag(bEndTime:Boolean){
        isEndTime = bEndTime
    }

}
