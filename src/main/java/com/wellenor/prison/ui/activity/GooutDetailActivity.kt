/*
 * Shows the details of one outing application in one of two modes, chosen by which intent extra is
 * present. With an application id, the injected presenter is asked to load the detail, and setData
 * accepts the resulting ApplicationDetailData. Otherwise a CorrApplyforBean that was serialised to
 * JSON by the second launch overload is decoded and rendered at once, with a "done" button in
 * place of the back arrow. Both setData branches fill the status views, show one trip include
 * (single section) or two (round-trip section), and decide whether the report list is visible.
 * setupComponent must fill the presenter before initView calls it.
 */
package com.wellenor.prison.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.ApplicationDetailData
import com.wellenor.prison.bean.info.CorrApplyforBean
import com.wellenor.prison.bean.info.Trip
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.presenter.StatisticsPresenter
import com.wellenor.prison.ui.adapter.ReportItemAdapter
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_goout_detail.*

import javax.inject.Inject

class GooutDetailActivity : BaseActivity() {
    @Inject lateinit var presenter: StatisticsPresenter
    companion object {
        /**
         * Starts the fetch mode: initView sees a non-empty "applicationId" and asks the presenter
         * for the detail.
         */
        fun launch(activity: Context, applicationId: String) = activity.startActivity(
                Intent(activity, GooutDetailActivity::class.java)
                        .putExtra("applicationId", applicationId)
        )
        //未提交点击结果跳转到详情
        fun launch(activity: Context, corrApplyforBean : CorrApplyforBean) {
            // The bean travels as a JSON string extra, and initView decodes it with Gson into the
            // same CorrApplyforBean class, so both sides must keep that type.
            val gson = Gson()
            val listString = gson.toJson(corrApplyforBean)
            activity.startActivity(
                    Intent(activity, GooutDetailActivity::class.java)
                        .putExtra("corrApplyforBean",listString)
            )
        }
    }


    /**
     * Builds the injection graph from the application's base component plus an ApiModule bound to
     * this activity, which assigns the lateinit presenter.
     */
    override fun setupComponent() {
        PrisonReleaseApplication.instance
                .baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun getStatusBar(): View {
        return findViewById(R.id.status_bar)
    }

    override fun initView() {
        // The layout must be set before any synthetic view reference below. Nested scrolling is
        // turned off so the report list scrolls with its parent instead of by itself.
        setContentView(R.layout.activity_goout_detail)
        rv_reports.layoutManager = LinearLayoutManager(this)
        rv_reports.isNestedScrollingEnabled = false
        val awayApplicationId = intent.getStringExtra("applicationId")
        if (!TextUtils.isEmpty(awayApplicationId)){ //申请通过或者申请未通过或者申请取消或者申请提交成功 以上四个状态点击到本页面获取本页面数据走这个
            setToolbar()
            // The elvis fallback only satisfies the nullable type, because the isEmpty check has
            // already ruled out null.
            presenter.awayApplicationDetail(awayApplicationId ?: "")

        }else{ //申请未提交点击结果跳转到详情
            //本页完成按钮退出
            val corrApplyforBeanString = intent.getStringExtra("corrApplyforBean")
            val gson = Gson()
            val corrApplyforListBean = gson.fromJson(corrApplyforBeanString, CorrApplyforBean::class.java)
            tv_main_title.text = "外出申请"
            // With the back arrow hidden, the right-hand "done" text, which calls finish, is the
            // toolbar's way out of this mode.
            rl_toolbar_back.visibility = View.INVISIBLE
            ll_right_menu.visibility=View.VISIBLE
            iv_sub_img.visibility=View.INVISIBLE
            tv_sub_title.visibility=View.VISIBLE
            tv_sub_title.setTextColor(resources.getColor(R.color.dark_blue))
            tv_sub_title.text = "完成"
            tv_sub_title.setOnClickListener { finish() }
            setData(corrApplyforListBean)
        }

    }

    private fun setToolbar() {
        tv_main_title.text = getString(R.string.check_out_application_detail)
        rl_toolbar_back.setOnClickListener { finish() }
    }

    /**
     * Dispatches on the runtime type of data, and any other type is ignored. The detail type comes
     * from the presenter, and the bean type comes from initView.
     */
    override fun setData(data: Any) {
        if (data is ApplicationDetailData){  //申请通过或者申请未通过或者申请取消或者申请提交成功 以上四个状态点击到本页面获取本页面数据走这个
            val commonData =  data
            tv_away_reasons.text = commonData.awayReasons
            // A status outside 0–3 leaves the status text, icon and description at their layout
            // defaults.
            when(commonData.status){
                0->{     // 0-审核中（待审核）; 1-已通过（待外出）; 2-未通过;  3-已取消
                    tv_status.text = resources.getString(R.string.pending)
                    iv_status.setImageResource(R.drawable.corr_reviewing)
                    tv_status_description.text = "外出申请提交成功，请耐心等待审核~"
                }
                1 ->{
                    tv_status.text = resources.getString(R.string.waiting_for_meeting)
                    iv_status.setImageResource(R.drawable.corr_passing)
                    tv_status_description.text = "${commonData.auditTime}，审核通过"
                }
                2 -> {
                    tv_status.text = resources.getString(R.string.refused)
                    iv_status.setImageResource(R.drawable.corr_cancel)
                    tv_status_description.text = "${commonData.auditTime.toString()}，${commonData.refusalReasons}"
                }
                3 -> {
                    tv_status.text = resources.getString(R.string.have_canceled)
                    iv_status.setImageResource(R.drawable.corr_cancel)
                    tv_status_description.text = "${commonData.auditTime}，审核已取消"
                }
            }

            val tripList = commonData.tripList
            // One trip fills the single-trip section (il_return2) and hides the round-trip
            // section. Two or more trips fill il_go and il_return from items 0 and 1, so with
            // three trips the third is not shown. An empty list leaves both sections as laid out.
            if (!tripList.isEmpty()){
                if (tripList.size == 1){ //外出类型 单程
                    ll_round_trip2.visibility = View.GONE
                    val trip = tripList[0]
                    val include:View = findViewById(R.id.il_return2)
                    setTripData(trip,include)
                    tv_duration1.text = "外出总时长（${commonData.duration}天）"
                }else{
                    ll_round_trip1.visibility = View.GONE
                    val trip = tripList[0]
                    val include:View = findViewById(R.id.il_go)
                    setTripData(trip,include)
                    val tripAfter = tripList[1]
                    val includeAfter:View = findViewById(R.id.il_return)
                    setTripData(tripAfter,includeAfter)
                    tv_duration2.text = "外出总时长（${commonData.duration}天）"
                }
            }
            if (!commonData.reportList.isEmpty()){
                // The adapter receives a mutable copy, so later changes inside the adapter do not
                // touch commonData.reportList.
                rv_reports.adapter = ReportItemAdapter(commonData.reportList.toMutableList())
            }else{ //隐藏有关于报备的区域
                ll_report.visibility = View.GONE
            }
        }else if (data is CorrApplyforBean){ //申请未提交点击结果跳转到详情
            val gooutListData = data
            tv_away_reasons.text = gooutListData.awayReasons
            // A bean that has not been submitted is always shown with the submitted/reviewing
            // state, whatever its contents.
            tv_status.text = "提交成功"
            iv_status.setImageResource(R.drawable.corr_reviewing)
            tv_status_description.text = "外出申请提交成功，请耐心等待审核~"
            val tripList = gooutListData.tripList
            if (!tripList.isEmpty()) {
                if (tripList.size == 1) { //外出类型 单程
                    ll_round_trip2.visibility = View.GONE
                    val trip = tripList[0]
                    val include: View = findViewById(R.id.il_return2)
                    // The bean's trip elements are nullable, so a null element at index 0 or 1
                    // throws here instead of being skipped.
                    setTripData(trip!!, include)
                    tv_duration1.text = "外出总时长（${gooutListData.duration}天）"
                } else {
                    ll_round_trip1.visibility = View.GONE
                    val trip = tripList[0]
                    val include: View = findViewById(R.id.il_go)
                    setTripData(trip!!, include)
                    val tripAfter = tripList[1]
                    val includeAfter: View = findViewById(R.id.il_return)
                    setTripData(tripAfter!!, includeAfter)
                    tv_duration2.text = "外出总时长（${gooutListData.duration}天）"
                }
            }
            // Reports belong only to fetched applications, so this mode always hides the report
            // area.
            ll_report.visibility = View.GONE

        }
    }
    /**
     * Fills one trip include for a fetched trip. Any roundtripType other than 0 is labelled as a
     * return trip. The address is appended to the view's existing text rather than replacing it.
     * Start and end times are split on spaces: part 0 goes to the date view and part 1 to the time
     * view, and part 1 is read without a size check.
     */
    private fun setTripData(trip:Trip,view: View){
        if (trip.roundtripType == 0) { // 0-去程; 1-返程
            view.findViewById<TextView>(R.id.tv_round_type).text = "去程"
            view.findViewById<TextView>(R.id.tv_address).append(trip.detailedAddress)
        } else {
            view.findViewById<TextView>(R.id.tv_round_type).text   ="返程"
            view.findViewById<TextView>(R.id.tv_address).append(trip.detailedAddress)
        }
        val startTime = trip.startTime.split(" ")
        view.findViewById<TextView>(R.id.tv_start_date1).text = startTime[0]
        view.findViewById<TextView>(R.id.tv_start_time1).text = startTime[1]
        val endTime = trip.endTime.split(" ")
        view.findViewById<TextView>(R.id.tv_end_date1).text = endTime[0]
        view.findViewById<TextView>(R.id.tv_end_time1).text = endTime[1]
        view.findViewById<TextView>(R.id.tv_shift).text = trip.vehicleNum
        val vehicleType = trip.vehicleType //0-飞机; 1-火车; 2-汽车; 3-公交
        val iv_transportation = view.findViewById<ImageView>(R.id.iv_transportation)
        setIVVehicleType(vehicleType,iv_transportation)
        view.findViewById<TextView>(R.id.tv_start_city1).text = trip.fromcityName
        view.findViewById<TextView>(R.id.tv_end_city1).text = trip.tocityName
    }
    /**
     * The overload for the nullable bean trip. A null time, or one with no space, leaves the date
     * and time views unchanged instead of indexing past the split result. A null vehicleType is
     * drawn as type 0.
     */
    private fun setTripData(trip:CorrApplyforBean.Trip,view: View){
        if (  trip.roundtripType == 0) { // 0-去程; 1-返程
            view.findViewById<TextView>(R.id.tv_round_type).text = "去程"
            view.findViewById<TextView>(R.id.tv_address).append(trip.detailedAddress)
        } else {
            view.findViewById<TextView>(R.id.tv_round_type).text   ="返程"
            view.findViewById<TextView>(R.id.tv_address).append(trip.detailedAddress)
        }
        val startTime = trip.startTime?.split(" ")
        if (startTime != null && startTime.size >1) {
            view.findViewById<TextView>(R.id.tv_start_date1).text = startTime[0]
            view.findViewById<TextView>(R.id.tv_start_time1).text = startTime[1]
        }
        val endTime = trip.endTime?.split(" ")
        if (endTime != null && endTime.size >1){
            view.findViewById<TextView>(R.id.tv_end_date1).text = endTime[0]
            view.findViewById<TextView>(R.id.tv_end_time1).text = endTime[1]
        }
      view.findViewById<TextView>(R.id.tv_shift).text = trip.vehicleNum
        val vehicleType = trip.vehicleType ?: 0 //0-飞机; 1-火车; 2-汽车; 3-公交
        val iv_transportation = view.findViewById<ImageView>(R.id.iv_transportation)
        setIVVehicleType(vehicleType,iv_transportation)
        view.findViewById<TextView>(R.id.tv_start_city1).text = trip.fromcityName
        view.findViewById<TextView>(R.id.tv_end_city1).text = trip.tocityName
    }

    /**
     * A vehicle type outside 0–3 leaves the include's transport icon as it was.
     */
    private fun setIVVehicleType(vehicleType:Int,iv_transportation:ImageView){ ////0-飞机; 1-火车; 2-汽车; 3-公交
        when(vehicleType){
            0->{
                iv_transportation.setImageResource(R.drawable.corr_aircraft)
            }
            1->{
                iv_transportation.setImageResource(R.drawable.corr_train)
            }
            2->{
                iv_transportation.setImageResource(R.drawable.corr_car)
            }
            3->{
                iv_transportation.setImageResource(R.drawable.corr_bus)
            }
        }
    }


}
