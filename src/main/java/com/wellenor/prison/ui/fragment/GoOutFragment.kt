/*
 * Builds an outing application from form fields and passes it to GoOutPresenter. initContentView
 * links the round-trip checkbox to the return section and the commit button to commit. commit
 * checks the two required fields, then fills a CorrApplyforBean with an outbound trip and, when
 * the box is ticked, a return trip. setData opens the detail screen when it receives a String.
 */
package com.wellenor.prison.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseFragment
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.CorrApplyforBean
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.presenter.GoOutPresenter
import com.wellenor.prison.ui.activity.GooutDetailActivity
import javax.inject.Inject

/**
 * 外出申请 tab of community correction: the reason, the number of days and the journey (the way
 * there and, for a round trip, the way back) are filled in and sent; the new application's detail
 * opens once the server has taken it.
 */
class GoOutFragment : BaseFragment() {

    @Inject
    lateinit var presenter: GoOutPresenter

    /**
     * The presenter is injected through the application's base component plus an ApiModule built
     * on this fragment; presenter can be used only after this runs.
     */
    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the container only supplies layout params and the inflated
        // view is returned unattached.
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_go_out, container, false)
    }

    override fun initContentView() {
        val root = requireView()
        val returnGroup = root.findViewById<View>(R.id.ll_go_out_return)
        val roundTrip = root.findViewById<CheckBox>(R.id.cb_go_out_round_trip)
        // The starting visibility comes from the checkbox's current state, because the listener
        // below reacts only to later changes.
        returnGroup.visibility = if (roundTrip.isChecked) View.VISIBLE else View.GONE
        roundTrip.setOnCheckedChangeListener { _, checked ->
            returnGroup.visibility = if (checked) View.VISIBLE else View.GONE
        }
        root.findViewById<View>(R.id.bt_go_out_commit).setOnClickListener { commit() }
    }

    /**
     * Reads an EditText by id and trims it, so a field holding only spaces counts as empty in
     * commit's checks.
     */
    private fun text(id: Int): String = requireView().findViewById<EditText>(id).text.toString().trim()

    /** The vehicle picked in [groupId]: 0 plane, 1 train, 2 car, 3 bus (plane when none is picked). */
    private fun vehicleType(groupId: Int): Int {
        // The go and return groups map to the same numbers, e.g. rb_go_vehicle_bus and
        // rb_return_vehicle_bus both give 3; with nothing checked the id is -1 and falls to 0.
        return when (requireView().findViewById<RadioGroup>(groupId).checkedRadioButtonId) {
            R.id.rb_go_vehicle_train, R.id.rb_return_vehicle_train -> 1
            R.id.rb_go_vehicle_car, R.id.rb_return_vehicle_car -> 2
            R.id.rb_go_vehicle_bus, R.id.rb_return_vehicle_bus -> 3
            else -> 0
        }
    }

    private fun commit() {
        val reasons = text(R.id.et_go_out_reasons)
        val duration = text(R.id.et_go_out_duration)
        // Only reasons and duration are checked; cities, address, times and vehicle number may be
        // sent empty, and duration stays the trimmed text, not a parsed number.
        if (reasons.isEmpty()) {
            showMessage("请填写外出事由")
            return
        }
        if (duration.isEmpty()) {
            showMessage("请填写外出天数")
            return
        }
        val bean = CorrApplyforBean()
        bean.awayReasons = reasons
        bean.duration = duration
        // The outbound trip is roundtripType 0 and runs from the from-city field to the to-city
        // field.
        bean.tripList.add(CorrApplyforBean.Trip().apply {
            roundtripType = 0
            fromcityName = text(R.id.et_go_from_city)
            tocityName = text(R.id.et_go_to_city)
            detailedAddress = text(R.id.et_go_address)
            startTime = text(R.id.et_go_start_time)
            endTime = text(R.id.et_go_end_time)
            vehicleType = vehicleType(R.id.rg_go_vehicle)
            vehicleNum = text(R.id.et_go_vehicle_num)
        })
        // The checkbox is read again at commit time. The return trip takes the outbound cities
        // swapped (out A to B, back B to A), so the return section has no city fields of its own.
        if (requireView().findViewById<CheckBox>(R.id.cb_go_out_round_trip).isChecked) {
            bean.tripList.add(CorrApplyforBean.Trip().apply {
                roundtripType = 1
                fromcityName = text(R.id.et_go_to_city)
                tocityName = text(R.id.et_go_from_city)
                detailedAddress = text(R.id.et_return_address)
                startTime = text(R.id.et_return_start_time)
                endTime = text(R.id.et_return_end_time)
                vehicleType = vehicleType(R.id.rg_return_vehicle)
                vehicleNum = text(R.id.et_return_vehicle_num)
            })
        }
        presenter.corrApplyfor(bean)
    }

    /** The server took the application: [data] is its id, whose detail opens. */
    override fun setData(data: Any) {
        // Data of any other type is ignored, so no screen opens.
        if (data is String) {
            GooutDetailActivity.launch(requireContext(), data)
        }
    }
}
