/*
 * Collects the choices for a meeting booking and submits them as an order: a meeting center, a
 * primary date, up to two alternate dates and a time slot whose price is shown. The presenter's
 * results come back through the view callbacks. getSrlsTime fills the slot grid, and getSrlsDate
 * marks earlier picks on the date list before opening the date picker. onActivityResult takes the
 * picked center or date back from the picker screens. Picked dates are kept in the shared
 * StrategyUtils store, tagged 0, 1 or 2 for primary and alternates, so later date lists can mark
 * them. That store is cleared when data is initialised, on back and on destroy.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.gkyw.bean.SrlsOrderResult
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAppointmentTimePriceStrategy
import com.gk.app.srls.bean.SrlsDateResult
import com.gk.app.srls.bean.SrlsHjzxData
import com.gk.app.srls.bean.SrlsLsSubmitBean
import com.gk.app.srls.bean.SrlsTimeResult
import com.gk.app.srls.mvp.contract.SrlsAppointmentTimeContract
import com.gk.app.srls.mvp.presenter.SrlsAppointmentTimePresenter
import com.gk.app.srls.ui.adapter.SrlsTimeAdapter
import com.gk.app.srls.utils.StrategyUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.srls_activity_select_time.*

class SrlsSelectTimeActivity : BaseMvpActivity<SrlsAppointmentTimeContract.IAppointmentTimeView, SrlsAppointmentTimePresenter>(),
    SrlsAppointmentTimeContract.IAppointmentTimeView {

    // Grid adapter for the time slots; it must exist before setListener attaches the item listener
    // and before getSrlsTime fills it.
    private lateinit var adapter: SrlsTimeAdapter

    // Records which date field the next date list is for; getSrlsDate passes it on as the picker's
    // request code, so onActivityResult knows which field to fill.
    private var clickCode: Int = 0

    // Price of the currently chosen time slot, shown in tv_money_main.
    private var jg: Double = 0.0

    // Request codes matched in onActivityResult; each one must stay distinct so each picker's
    // result reaches its own branch.
    private var HJZXRESULTTAG: Int = 0x807
    private var ZXSJ_DATE: Int = 0x812 //会见主选时间
    private var BXSJ1_DATE: Int = 0x81D //会见备选时间１
    private var BXSJ2_DATE: Int = 0x828 //会见备选时间２

    // Replaced in getSrlsDate by the dates already picked and held in StrategyUtils.
    var dataList: ArrayList<SrlsDateResult> = ArrayList()
    var bean: SrlsLsSubmitBean? = SrlsLsSubmitBean()

    private var uid: String = ""
    private var prison_uid: String = ""
    private var hjzx_uid: String = ""
    private var hjzx_name: String = ""
    private var hjzxAddress: String = ""
    // Minute value of the chosen time slot, sent as bookingTime; it stays empty until a slot list
    // or a tap sets it.
    private var yysc: String = ""

    var hjzxData: SrlsHjzxData = SrlsHjzxData("", 0,"","")

    var jjclList = ArrayList<SrlsAppointmentTimePriceStrategy>()

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_select_time
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getBundleExtras(extras: Bundle?) {
        // Expects a "dataBean" extra holding a SrlsLsSubmitBean; the cast is unchecked, so any
        // other value makes this line throw.
        bean = extras?.getSerializable("dataBean") as SrlsLsSubmitBean
        uid = extras?.getString("uid") ?: ""
    }

    override fun createPresenter(): SrlsAppointmentTimePresenter {
        return SrlsAppointmentTimePresenter()
    }

    override fun initView() {
        // Starts loading time slots for the center carried in the bean; nothing is requested if
        // the bean or its centerUid is null.
        bean?.centerUid?.let { mPresenter.getSrlsTime(it) }

        rv_am_time_interval.setHasFixedSize(true)
        rv_am_time_interval.layoutManager = GridLayoutManager(mContext, 2)
        adapter = SrlsTimeAdapter(mContext)
        rv_am_time_interval.adapter = adapter

        setListener()
    }

    override fun initData() {
        // Resets the shared date store so picks from an earlier visit do not show as taken.
        StrategyUtils.clearData()
        prison_uid = bean?.prisonUid.toString()
        hjzx_uid = bean?.centerUid.toString()
        hjzx_name = bean?.centerName.toString()
        hjzxAddress = bean?.centerAddress.toString()
        center_tv.text = bean?.centerName
    }

    override fun onBackPressed() {
        // Clears shared picks before routing back to the make-meeting screen with IS_TAG 0.
        StrategyUtils.clearData()

        val bundle = Bundle()
        bundle.putInt("IS_TAG",0)
        SkipRouterUtil.skip("/srls/make_metting",bundle)
        finish()
    }

    // Alternate dates are joined with a comma when both are set, so "A" and "B" give "A,B"; if
    // only one is set it is sent alone, and if neither is set an empty string is sent. An empty
    // primary date shows a toast and sends nothing.
    fun submitCheck(){
        val zhuxuan_date = zxsj_tv.text.toString()
        val beixuan_date: String
        var beixuan_date1 = bxrq_tv.text.toString() + "," + bxrq1_tv.text.toString()
        if (!TextUtils.isEmpty(bxrq_tv.text) && !TextUtils.isEmpty(bxrq1_tv.text)){
            beixuan_date = beixuan_date1
        }else if (!TextUtils.isEmpty(bxrq_tv.text)){
            beixuan_date = bxrq_tv.text.toString()
        }else if (!TextUtils.isEmpty(bxrq1_tv.text)){
            beixuan_date = bxrq1_tv.text.toString()
        }else{
            beixuan_date = ""
        }
        val map = HashMap<String, String>()
        map["uid"] = uid
        if (TextUtils.isEmpty(zhuxuan_date)){
            ToastUtils.showShort("请选择会见日期！")
            return
        }else{
            map["meetingDate"] = zhuxuan_date
        }
        map["alternateDate"] = beixuan_date
        map["bookingTime"] = yysc
        map["centerUid"] = hjzx_uid
        mPresenter.putOrder(map)
    }

    private fun setListener() {
        iv_back.click { onBackPressed() }

        //会见中心选择
        center_tv.click {
            SrlsHjzxSearchActivity.navigator(this, HJZXRESULTTAG, hjzx_uid!!, hjzx_name!!, hjzxAddress!!)
        }

        //提交
        submit_tv.click {
            submitCheck()
        }

        //价格说明
        jgsm_img.click {
            mPresenter.getJgsm(hjzx_uid!!)
        }

        //选择主选时间
        select_cl_bx.click {
            clickCode = ZXSJ_DATE
            // A null bean also counts as not 0, so it requests type "2"; only a selectTag of 0
            // requests "1".
            if (bean?.selectTag != 0){
                mPresenter.getSrlsDate(prison_uid!!, hjzx_uid!!, "2")
            }else{
                mPresenter.getSrlsDate(prison_uid!!, hjzx_uid!!, "1")
            }
        }

        //选择备选时间1
        select_cl_bx1.click {
            clickCode = BXSJ1_DATE
            if (bean?.selectTag != 0){
                mPresenter.getSrlsDate(prison_uid!!, hjzx_uid!!, "2")
            }else{
                mPresenter.getSrlsDate(prison_uid!!, hjzx_uid!!, "1")
            }
        }

        //选择备选时间2
        select_cl_bx2.click {
            clickCode = BXSJ2_DATE
            if (bean?.selectTag != 0){
                mPresenter.getSrlsDate(prison_uid!!, hjzx_uid!!, "2")
            }else{
                mPresenter.getSrlsDate(prison_uid!!, hjzx_uid!!, "1")
            }
        }

        adapter.setmListener(object : SrlsTimeAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsTimeResult, position: Int) {
                // Only a slot whose isClickable is set reacts. The loop then sets the flag on the
                // tapped position alone, and the slot's price and minute become the current
                // choice.
                if (bean.isClickable) {
                    if (adapter.dataList.size > 0) {
                        val count = adapter.dataList.size
                        if (count > 0) {
                            for (i in 0 until count) {
                                adapter.dataList[i].isClickable = i == position
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    jg = bean.price.toDouble()
                    tv_money_main.text = jg.toString()
                    yysc = bean.minute
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other resultCode, such as a cancelled picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                HJZXRESULTTAG -> {
                    if (data == null) {
                        MyToastUtil.show("会见中心信息获取失败，请重试")
                        return
                    }
                    // Takes on the new center's uid, name and address, then reloads the slot list,
                    // because slots depend on the center.
                    hjzxData = data.getSerializableExtra("result") as SrlsHjzxData
                    center_tv.text = hjzxData.name
                    hjzx_uid = hjzxData.uid//会见中心uid
                    hjzx_name = hjzxData.name //会见中心name
                    hjzxAddress = hjzxData.address //会见中心地址

                    //会见中心选择完毕后选择会见时间列表
                    mPresenter.getSrlsTime(hjzx_uid)
                }
                ZXSJ_DATE -> {//选择主选会见时间回调信息
                    if (data == null) {
                        MyToastUtil.show("主选时间选择失败，请重试！")
                        return
                    }
                    val resultdata = data.getParcelableExtra<Parcelable>("result")
                    // A result that is not a SrlsDateResult is dropped without a message.
                    val resultDate = if (resultdata is SrlsDateResult) resultdata else null
                    if (resultDate != null) {
                        zxsj_tv.text = resultDate.date
                        // Type 0 marks this date as the primary pick in the shared store; the
                        // alternates below use 1 and 2.
                        resultDate.type = 0
                        StrategyUtils.setData(resultDate)
                    }
                }
                BXSJ1_DATE -> {//备选时间1选择信息回调
                    if (data == null) {
                        MyToastUtil.show("备选时间1选择失败，请重试！")
                        return
                    }
                    val resultdata = data.getParcelableExtra<Parcelable>("result")
                    val resultDate = if (resultdata is SrlsDateResult) resultdata else null
                    if (resultDate != null) {
                        bxrq_tv.text = resultDate.date
                        resultDate.type = 1
                        StrategyUtils.setData(resultDate)
                    }
                }
                BXSJ2_DATE -> {//备选时间2选择信息回调
                    if (data != null) {
                        val resultdata = data.getParcelableExtra<Parcelable>("result")
                        val resultDate = if (resultdata is SrlsDateResult) resultdata else null
                        if (resultDate != null) {
                            bxrq1_tv.text = resultDate.date
                            resultDate.type = 2
                            StrategyUtils.setData(resultDate)
                        }
                    } else {
                        MyToastUtil.show("备选时间2选择失败，请重试！")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        StrategyUtils.clearData()
        // Releases the presenter's pending work before the base class tears the activity down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun jgclList(list: ArrayList<SrlsAppointmentTimePriceStrategy>) {
        // Each callback replaces the whole price-strategy list rather than adding to it.
        if (jjclList!!.isNotEmpty()) {
            jjclList!!.clear()
        }
        jjclList!!.addAll(list)
    }

    override fun getJgsm(s: String) {
        val title = getString(R.string.srls_make_jgsm_title)
        showCancelAppDialog(title, s)
    }

    // After a successful order, opens the order detail with its uid as APPLY_FOR_ID and closes
    // this screen.
    override fun putOrder(t: SrlsOrderResult) {
        val bundle = Bundle()
        bundle.putString("APPLY_FOR_ID", t.uid)
        SkipRouterUtil.skip("/srls/meeting/with/detail", bundle)
        finish()
    }

    override fun getSrlsDate(bean: ArrayList<SrlsDateResult>) {
        // Every date is first labelled "未约满" with type 3. Each date that matches a stored pick
        // then gets state 3 and that pick's label and type. For example, if the stored primary
        // pick is D, the entry for D ends with state 3 and type 0.
        StrategyUtils.clearCalender()
        if (bean.isNotEmpty()) {
            dataList = StrategyUtils.getData()
            for (result in bean) {
                result.dateString = "未约满"
                result.type = 3
            }
            if (dataList.size > 0) {
                val count = dataList.size
                if (count > 0) {
                    for (i in 0 until count) {
                        val size = bean.size
                        if (size > 0) {
                            for (m in 0 until size) {
                                if (bean[m].date == dataList[i].date) {
                                    bean[m].state = 3
                                    bean[m].dateString = dataList[i].dateString
                                    bean[m].type = dataList[i].type
                                }
                            }
                        }
                    }
                }
            }
            // Only dates still at state 1 are registered as calendar entries, so dates taken over
            // from stored picks, now state 3, are left out.
            for (result in bean) {
                if (result.state == 1) {
                    StrategyUtils.setCalender(result.date)
                }
            }
            SrlsSelectDateActivity.navigator(this, clickCode, bean)
        }else{
            // With an empty date list the picker is not opened.
            MyToastUtil.show("暂无数据")
        }
    }

    override fun getSrlsTime(bean: ArrayList<SrlsTimeResult>) {
        if (adapter!!.dataList.size > 0) {
            adapter!!.clearList()
        }
        // The first slot is preselected, with its price and minute becoming current; a price of
        // 150 shows as "150.0". An empty list leaves the earlier price and minute in place.
        if (bean.size > 0 && bean.size >= 0) {
            bean[0].isClickable = true
            jg = bean[0].price.toDouble()
            tv_money_main.text = jg.toString()
            yysc = bean[0].minute
        }
        adapter!!.fillList(bean)
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    // Shows text in a confirm popup that ignores outside touches and the back key, so only its
    // button closes it; no listeners are attached.
    private fun showCancelAppDialog(title : String,content : String) {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(title, content, "取消","确定",null,null,true)
            .show()
    }
}
