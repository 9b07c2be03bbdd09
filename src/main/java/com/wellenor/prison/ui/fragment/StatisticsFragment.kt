/*
 * Shows one month of statistics at a time: a header with the user's name and address, a month
 * stepper, and four count rows that each expand into a list. changeDate moves the shared Calendar,
 * zeroes and collapses every row, then asks the presenter for that month's counts. The presenter
 * answers through setData, which fills in the counts and makes a row clickable only when its count
 * is above zero. Expanding a row through viewToggle requests that row's list for the same mMonth,
 * and setData routes the reply to the matching RecyclerView by its data class and type code.
 */
package com.wellenor.prison.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseFragment
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.AwayApplicationsData
import com.wellenor.prison.bean.info.StatisticsCountsBean
import com.wellenor.prison.bean.info.StatisticsDetialData
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.presenter.StatisticsPresenter
import com.wellenor.prison.ui.activity.CorInfoActivity
import com.wellenor.prison.ui.activity.GooutDetailActivity
import com.wellenor.prison.ui.adapter.StatisticsAbnormalAmountAdapter
import com.wellenor.prison.ui.adapter.StatisticsApplicationAdapter
import com.wellenor.prison.ui.adapter.StatisticsGoOutAdapter
import com.wellenor.prison.ui.adapter.StatisticsNormalAdapter
import com.wellenor.prison.utils.loadMyIcon
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import kotlinx.android.synthetic.main.fragment_statistics.*
import java.text.DecimalFormat
import java.util.Calendar
import javax.inject.Inject

class StatisticsFragment : BaseFragment() {
    override fun setupComponent() {
        // Fills presenter through the injection graph, using an ApiModule built on this fragment;
        // presenter cannot be used until this has run.
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    @Inject
    lateinit var presenter: StatisticsPresenter
    /**
     * Month key in the form year-MM, sent with every count and detail request; it stays empty
     * until changeDate first runs.
     */
    private var mMonth=""
    /**
     * Kept from the last counts reply because the application-list request (type 5) sends it back
     * to the presenter.
     */
    private var mAwayApplyCount=0
    /**
     * Pads the month to two digits, so 3 becomes "03".
     */
    private var mDecimalFormat= DecimalFormat("00")
    /**
     * Starts at the current time; changeDate shifts its month step by step, so the displayed month
     * is the sum of all steps taken.
     */
    val instance= Calendar.getInstance()

    /**
     * set toolbar información
     */
    private fun setToolbar() {
        view_line.visibility= View.GONE
        tv_main_title.text=getString(R.string.community_correction)
        rl_toolbar_back.setOnClickListener {
            activity?.finish()
        }
    }

    override fun initContentView() {
        setToolbar()
        ib_reduce.setOnClickListener(onClickListener)
        ib_add.setOnClickListener(onClickListener)
        ctv_go_out_amount.setOnClickListener(onClickListener)
        ctv_no_amount.setOnClickListener(onClickListener)
        ctv_application_amount.setOnClickListener(onClickListener)

        // All four lists have nested scrolling turned off and are marked fixed-size.
        rv_normal.layoutManager=LinearLayoutManager(activity)
        rv_normal.isNestedScrollingEnabled=false
        rv_normal.setHasFixedSize(true)
        rv_go_out.layoutManager=LinearLayoutManager(activity)
        rv_go_out.isNestedScrollingEnabled=false
        rv_go_out.setHasFixedSize(true)
        rv_no.layoutManager=LinearLayoutManager(activity)
        rv_no.isNestedScrollingEnabled=false
        rv_no.setHasFixedSize(true)
        rv_application.layoutManager=LinearLayoutManager(activity)
        rv_application.isNestedScrollingEnabled=false
        rv_application.setHasFixedSize(true)

        iv_avatar.loadMyIcon(requireContext())
        iv_avatar.setOnClickListener(onClickListener)
        // Name and address are read from the MMKV store "gkfwtc_prison" and fall back to an empty
        // string when absent.
        tv_name.text=MmkvUtil.getString("gkfwtc_prison","realName","")
        tv_address.text=MmkvUtil.getString("gkfwtc_prison","addressDetail","")
    }

    override fun setData(data: Any) {
        if(data is StatisticsCountsBean){
            ctv_normal_amount.text=data.normalReport.toString() + "次"
            // A listener is attached only for a positive count; passing null removes any earlier
            // one, so a row with a count of 0 cannot be expanded.
            ctv_normal_amount.setOnClickListener(if(data.normalReport>0) onClickListener else null)
            ctv_go_out_amount.text=data.awayReport.toString() + "次"
            ctv_go_out_amount.setOnClickListener(if(data.awayReport>0) onClickListener else null)
            ctv_no_amount.text=data.notReport.toString() + "次"
            ctv_no_amount.setOnClickListener(if(data.notReport>0) onClickListener else null)
            // Stored because viewToggle needs it later for the type 5 request.
            mAwayApplyCount=data.awayApplyCount
            ctv_application_amount.text=data.awayApplyCount.toString()+"次"
            ctv_application_amount.setOnClickListener(if(data.awayApplyCount>0) onClickListener else null)
        }else if(data is StatisticsDetialData){
            // Type 1 fills the normal list, 2 the go-out list and 3 the not-reported list; any
            // other type is ignored. Each reply installs a new adapter in place of the previous
            // one.
            when(data.type){
                1-> {
                    rv_normal.adapter=StatisticsNormalAdapter(data.list)
                }
                2->{
                    val adapter=StatisticsGoOutAdapter(data.list.toMutableList())
                    rv_go_out.adapter=adapter
                    // Tapping an item's child view opens GooutDetailActivity with that view's tag
                    // converted to a string.
                    adapter.setOnItemChildClickListener { adapter, view, position ->
                        GooutDetailActivity.launch(view.context,view.tag.toString())
                    }
                }
                3->{
                    val adapter=StatisticsAbnormalAmountAdapter(data.list.toMutableList())
                    rv_no.adapter=adapter
                    adapter.setOnItemChildClickListener { adapter, view, position ->
                        GooutDetailActivity.launch(view.context,view.tag.toString())
                    }
                }
            }
        }else if(data is AwayApplicationsData){
            val adapter=StatisticsApplicationAdapter(data.list.toMutableList())
            rv_application.adapter=adapter
            adapter.setOnItemChildClickListener { adapter, view, position ->
                GooutDetailActivity.launch(view.context,view.tag.toString())
            }
        }
    }

    /**
     * The type codes 1, 2, 3 and 5 passed to viewToggle select which presenter request it makes.
     */
    private val onClickListener = View.OnClickListener {
        when(it.id){
            R.id.ib_reduce->{
                changeDate(-1)
            }
            R.id.ib_add->{
                changeDate(1)
            }
            R.id.ctv_normal_amount->{
                viewToggle(ctv_normal_amount,rv_normal,1,line1)
            }
            R.id.ctv_go_out_amount->{
                viewToggle(ctv_go_out_amount,rv_go_out,2,line2)
            }
            R.id.ctv_no_amount->{
                viewToggle(ctv_no_amount,rv_no,3,line4)
            }
            R.id.ctv_application_amount->{
                viewToggle(ctv_application_amount,rv_application,5,line5)
            }
            R.id.iv_avatar->{
                it.context?.let {
                    CorInfoActivity.launch(it)
                }
            }
        }
    }

    /**
     * poner los contadores a cero y cerrar las listas abiertas
     */
    private fun reduceViewToggle(){
        // viewToggle flips the check state, so it is called only on checked rows, which makes it a
        // collapse. The default type 0 means no request is made.
        ctv_normal_amount.text=getString(R.string.zero_times)
        if(ctv_normal_amount.isChecked)
            viewToggle(ctv_normal_amount,rv_normal,line = line1)
        ctv_go_out_amount.text=getString(R.string.zero_times)
        if(ctv_go_out_amount.isChecked)
            viewToggle(ctv_go_out_amount,rv_go_out,line = line2)
        ctv_no_amount.text=getString(R.string.zero_times)
        if(ctv_no_amount.isChecked)
            viewToggle(ctv_no_amount,rv_no,line = line4)
        ctv_application_amount.text=getString(R.string.zero_times)
        if(ctv_application_amount.isChecked)
            viewToggle(ctv_application_amount,rv_application,line = line5)
    }



    override fun onResume() {
        super.onResume()
        judgeLazyInit()
    }

    /**
     * Both onResume and onHiddenChanged call this, so counts are fetched again each time the
     * fragment resumes or becomes visible, but not while it is hidden.
     */
    private fun judgeLazyInit() {
        if (!isHidden) {
            lazyInit()
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        judgeLazyInit()
    }
    /**
     * inicialización
     */
    private fun lazyInit() {
        // An amount of 0 keeps the current month and only redraws and refetches it.
        changeDate(0)
    }

    /**
     * modificar el tiempo
     */
    private fun changeDate(amount:Int){
        // Skips everything when the layout view is not available.
        if(tv_date!=null){
            reduceViewToggle()
            // Calendar carries into the year: month 1 with amount -1 becomes month 12 of the
            // previous year. MONTH is zero-based, hence the +1 below.
            instance.add(Calendar.MONTH,amount)
            val year=instance.get(Calendar.YEAR)
            val month=instance.get(Calendar.MONTH)+1
            tv_date.text="${year}年${month}月"
            // For example, month 3 produces the suffix "-03".
            mMonth="$year-${mDecimalFormat.format(month)}"
            presenter.statisticsCounts(mMonth)
        }
    }


    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if no inflater is passed.
        return inflater!!.inflate(R.layout.fragment_statistics, container, false)
    }

    /** * 控制view的显示与隐藏 */
    private fun viewToggle(ctv: CheckedTextView, rv: RecyclerView, type:Int=0, line:View) {
        // The state after the toggle decides the branch: newly checked expands the row, unchecked
        // collapses it.
        ctv.toggle()
        if (ctv.isChecked) { //展开
            ctv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.correct_top_arrow,0)
            rv.visibility = View.VISIBLE
            // INVISIBLE hides the divider but keeps its space in the layout.
            line.visibility = View.INVISIBLE
            when(type){
                // The presenter is called only on expand; type 0 matches neither branch, so a
                // collapse never fetches.
                1,2,3->presenter.statisticsDetials(mMonth,type)
                5->presenter.awayApplications(mMonth,mAwayApplyCount)
            }
        } else { //收起
            ctv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.correct_bottom_arrow,0)
            rv.visibility = View.GONE
            line.visibility = View.VISIBLE
        }
    }
}
