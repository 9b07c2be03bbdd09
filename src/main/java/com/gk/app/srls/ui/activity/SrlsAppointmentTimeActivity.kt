/*
 * Lets the user pick a date on a calendar and then a time slot, and returns both to the caller.
 * Selecting a date sends the prison_uid and a zero-padded date string to the presenter. The
 * presenter answers through appointmentTime, which fills or clears the slot list. Clicking a slot
 * puts meeting_time and the selected date into the result and finishes the activity.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAppointmentTimeSetting
import com.gk.app.srls.mvp.contract.SrlsAppointmentTimeContract
import com.gk.app.srls.mvp.presenter.SrlsAppointmentTimePresenter
import com.gk.app.srls.ui.adapter.SrlsTimeIntervalAdapter
import com.haibin.calendarview.CalendarView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.utils.createNavigationItemDecoration
import com.dorvarex.lib.sdk.utils.initNavigationRecyclerView
import kotlinx.android.synthetic.main.srls_activity_appointment_time.*

import java.util.Calendar

class SrlsAppointmentTimeActivity : BaseMvpActivity<SrlsAppointmentTimeContract.IAppointmentTimeView, SrlsAppointmentTimePresenter>(), SrlsAppointmentTimeContract.IAppointmentTimeView {

    /**
     * Read from the "prison_uid" extra, or empty when the extra is missing. It is sent with every
     * date query.
     */
    private var prison_uid: String = ""
    private lateinit var mAdapter: SrlsTimeIntervalAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_appointment_time
    }

    override fun getTitleId(): Int {
        return R.string.srls_metting_appointment_time
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getBundleExtras(extras: Bundle?) {
        prison_uid = extras?.getString("prison_uid") ?: ""
    }

    override fun initView() {
        mAdapter = SrlsTimeIntervalAdapter(mContext)
        rv_time_interval.adapter = mAdapter
        initNavigationRecyclerView(this, rv_time_interval, 2, createNavigationItemDecoration(14f, 22f, 14f, 0f))
        setListener()
    }

    override fun initData() {
        val calendar = Calendar.getInstance()
        // curMonth is 1-based but Calendar.MONTH is 0-based, so it is reduced by 1 here and raised
        // by 1 again on the next call.
        calendar.set(calendarView.curYear, calendarView.curMonth - 1, calendarView.curDay)
        // move the calendar to the next day
        calendar.timeInMillis += (24 * 60 * 60 * 1000)
        // Adding one day in milliseconds rolls over month and year ends. For example, the 31st of
        // month 12 becomes the 1st of month 1 in the next year.
        calendarView.scrollToCalendar(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
        // Uses today's unpadded date and is only logged.
        val dataStr = "${calendarView!!.curYear}-${calendarView!!.curMonth}-${calendarView!!.curDay}"
        LogUtils.d("dateStr:$dataStr")

        // The date is read from the calendar's selection at click time, not when the list was
        // loaded. Month and day are zero-padded, so 3 and 5 become "03" and "05".
        mAdapter.setOnItemClickListener { item ->
            val date = "${calendarView!!.selectedCalendar.year}-${if (calendarView!!.selectedCalendar.month < 10) "0" + calendarView!!.selectedCalendar.month else calendarView!!.selectedCalendar.month}-${if (calendarView!!.selectedCalendar.day < 10) "0" + calendarView!!.selectedCalendar.day else calendarView!!.selectedCalendar.day}"
            LogUtils.d("timeInterval：${item.meeting_time}")
            LogUtils.d("dateStr：$date")
            Intent().apply {
                putExtra("meeting_time", item.meeting_time)
                putExtra("date", date)
            }.let {
                // The caller receives "meeting_time" and "date" only with RESULT_OK.
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }

    }

    override fun createPresenter(): SrlsAppointmentTimePresenter {
        return SrlsAppointmentTimePresenter()
    }


    /**
     * An empty answer clears the previous date's slots, so they can no longer be picked for the
     * new date.
     */
    override fun appointmentTime(settings: MutableList<SrlsAppointmentTimeSetting>) {
        if (settings.isEmpty()) {
            mAdapter.clearList()
            return
        }
        mAdapter.fillList(settings)
    }


    private fun setListener() {
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
            }

            // The calendar argument is assumed non-null. Every selection, clicked or not, updates
            // the year and month labels and starts a new presenter query.
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                tv_year.text = getString(R.string.srls_appointment_time_year, calendar!!.year.toString())
                tv_month.text = getString(R.string.srls_appointment_time_month, calendar.month.toString())
                val dataStr = "${calendar.year}-${if (calendar.month < 10) "0" + calendar.month else calendar.month}-${if (calendar.day < 10) "0" + calendar.day else calendar.day}"
                LogUtils.d("dateStr:$dataStr")
                mPresenter.getAppointmentTime(prison_uid, dataStr)
            }
        })

        // The month and year listeners only log.
        calendarView.setOnMonthChangeListener { year, month -> LogUtils.d("setOnMonthChangeListener=year:$year")
            LogUtils.d("setOnMonthChangeListener=year:$month") }

        calendarView.setOnYearChangeListener { year ->
            calendarView.isYearSelectLayoutVisible
            LogUtils.d("setOnYearChangeListener=year:$year")
        }
    }

    override fun onDestroy() {
        // The presenter's pending work is disposed before the base class runs its own teardown.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
