/*
 * Shows a month calendar alongside a list of the meetings on the selected day, and opens detail,
 * create and scan screens from it. initView fills mYear, mMonth and mDay with zero-padded values
 * and wires the calendar listeners. initData then uses those fields to make the first presenter
 * requests. The presenter answers through updateCalendar, which marks days, and updateMeetingList,
 * which replaces the list. A month change reloads only the marks, a day selection reloads only the
 * list, and a successful return from the create screen reloads both.
 */
package com.gk.app.gkhw.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwListBean
import com.gk.app.gkhw.mvp.contract.GkhwMainContract
import com.gk.app.gkhw.mvp.presenter.GkhwMainPresenter
import com.gk.app.gkhw.ui.adapter.GkhwMainAdapter
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.widgets.BaseListPop
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

class GkhwMainActivity : BaseMvpActivity<GkhwMainContract.IGkhwMainView, GkhwMainPresenter>(),
    GkhwMainContract.IGkhwMainView {
    /**
     * Marked days build up across every updateCalendar call and are never cleared, so marks from
     * earlier months stay in place.
     */
    private val mCalendars:MutableList<com.haibin.calendarview.Calendar> = mutableListOf()
    private lateinit var mAdapter: GkhwMainAdapter
    private lateinit var mPopListData: MutableList<BasePopEntity>
    /**
     * These hold the selected date as strings, with month and day padded to two digits. initView
     * must set them before initData or onActivityResult reads them.
     */
    private lateinit var mYear: String
    private lateinit var mMonth: String
    private lateinit var mDay: String
    /**
     * This request code ties the create-screen launch in the popup to the refresh in
     * onActivityResult.
     */
    val REQUEST_CREATE = 1001

    override fun createPresenter(): GkhwMainPresenter = GkhwMainPresenter()

    override fun initData() {
        val activity = this
        // The popup entries are matched by index in onPopClick below, so their order here decides
        // what each entry does.
        mPopListData = mPresenter.getPopList().toMutableList()
        mAdapter = GkhwMainAdapter(mutableListOf())
        mAdapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.gkhw_layout_list_empty,null))
        findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity)
        // Builds a date such as "2024-03-07" from the fields that initView has already set.
        val date:String = "$mYear-$mMonth-$mDay"
        mPresenter.getMeetingData(date)
        mPresenter.getMeetingListInfo(date)
        mAdapter.setOnItemClickListener{ adapter,view,position ->
            val bundle:Bundle = Bundle()
            // Passes the tapped meeting's id under "targetId" to the detail route.
            bundle.putString("targetId",(mAdapter.data[position] as GkhwListBean).id)
            SkipRouterUtil.skipGreen("/gkhw/meeting_detail",bundle)
        }
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            CommonPopUtil.showListPop(activity,findViewById<ImageView>(R.id.iv_add),mPopListData,object : BaseListPop.IPopClickListener{
                override fun onPopClick(position: Int) {
                    when(position){
                        0->{
                            // The create screen opens only when this identity check returns true;
                            // otherwise the tap does nothing.
                            if(GkLoginUtils.getIdentityState(true)){
                                SkipRouterUtil.skip("/gkhw/create_meeting",activity,REQUEST_CREATE)
                            }
                        }
                        // Index 1 only shows a toast, and any other index falls through the when
                        // with no action.
                        1->{
                            MyToastUtil.show("操作指南")
                        }
                    }
                }

            })
        }
        findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            startActivity(Intent(activity, CaptureActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the create screen triggers a refresh. It reloads both the
        // month marks and the day list for the currently selected date.
        if(requestCode == REQUEST_CREATE && resultCode == Activity.RESULT_OK){
            val date:String = "$mYear-$mMonth-$mDay"
            mPresenter.getMeetingData(date)
            mPresenter.getMeetingListInfo(date)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.gkhw_activity_main

    override fun initView() {
        val activity = this
        findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener{
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // Padding makes month 3 and day 7 become "2024-03-07", the same form the other
            // requests use, and the fields are saved so a later refresh reuses this day.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                findViewById<TextView>(R.id.tv_year).text = getString(R.string.gkhw_year,calendar!!.year.toString())
                findViewById<TextView>(R.id.tv_month).text = getString(R.string.gkhw_month,calendar.month.toString())
                val month = if (calendar.month < 10) "0" + calendar.month else calendar.month.toString()
                val day = if (calendar.day < 10) "0" + calendar.day else calendar.day.toString()
                val date:String = "${calendar.year}-$month-$day"
                mYear = calendar.year.toString()
                mMonth = month
                mDay = day

                mPresenter.getMeetingListInfo(date)

            }
        })
        // The month's marks are requested using the first day of that month, for example year 2024
        // and month 3 give "2024-03-01".
        findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener { year, month ->
            val month = if (month < 10) "0" + month else month.toString()
            val date:String = "$year-$month-01"
            mPresenter.getMeetingData(date)
        }
        //获取当前日历对象
        val calendar:java.util.Calendar = java.util.Calendar.getInstance()
        mYear = findViewById<CalendarView>(R.id.calendarView).curYear.toString()
        mMonth = if (findViewById<CalendarView>(R.id.calendarView).curMonth < 10) "0" + findViewById<CalendarView>(R.id.calendarView).curMonth else findViewById<CalendarView>(R.id.calendarView).curMonth.toString()
        mDay =  if (findViewById<CalendarView>(R.id.calendarView).curDay < 10) "0" + findViewById<CalendarView>(R.id.calendarView).curDay else findViewById<CalendarView>(R.id.calendarView).curDay.toString()
        // The date is set one day early and then advanced 24 hours, so the calendar still lands on
        // the current day. For example, a current day of 2024-03-01 is set to day 0, which the
        // lenient calendar turns into Feb 29, and adding a day returns it to Mar 1.
        calendar.set(findViewById<CalendarView>(R.id.calendarView).curYear,findViewById<CalendarView>(R.id.calendarView).curMonth - 1,findViewById<CalendarView>(R.id.calendarView).curDay - 1)
        calendar.timeInMillis = calendar.timeInMillis + (24 * 60 * 60 * 1000)
        findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(calendar.get(java.util.Calendar.YEAR),calendar.get(java.util.Calendar.MONTH)+1,calendar.get(java.util.Calendar.DAY_OF_MONTH))
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity.finish()
        }
    }

    /**
     * Replaces the whole list with the new data, so an empty result shows the empty view.
     */
    override fun updateMeetingList(meetingList: List<GkhwListBean>) {
        mAdapter.setNewInstance(meetingList.toMutableList())
    }

    override fun updateCalendar(list: MutableList<String>?) {
        // A null or empty result returns early and leaves the existing marks as they are.
        if(list.isNullOrEmpty()){
            return;
        }
        list.forEach {
            val calendar:com.haibin.calendarview.Calendar = com.haibin.calendarview.Calendar()
            // Each entry must begin with "yyyy-MM-dd". A string shorter than 10 characters makes
            // substring throw, and fewer than three parts leaves the calendar's default fields
            // unset.
            val date:String = it.substring(0,10)
            val dateList = date.split("-")
            if(dateList.size > 2){
                calendar.year = dateList[0].toInt()
                calendar.month = dateList[1].toInt()
                calendar.day = dateList[2].toInt()
            }
            // The mark text is the day number, drawn in the fixed green color.
            calendar.addScheme(ContextCompat.getColor(this,R.color.common_color_FF5ABD6B),calendar.day.toString())
            mCalendars.add(calendar)
            // The marks are pushed to the view after every entry rather than once at the end.
            updateCalendarSchemes()
        }

    }
    private fun updateCalendarSchemes(){
        val map = mutableMapOf<String, com.haibin.calendarview.Calendar>()
        mCalendars.forEach {
            // Keying by toString() collapses a date that appears more than once into a single
            // mark.
            map[it.toString()] = it
        }
        findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)
        findViewById<CalendarView>(R.id.calendarView).update()
    }

    override fun getTitleId(): Int = 0

    /**
     * Returning false hides the base class's shared title bar, and the close icon set in initView
     * takes its place.
     */
    override fun showCommonTitleLayout(): Boolean = false

    override fun getBundleExtras(extras: Bundle?) {

    }
}
