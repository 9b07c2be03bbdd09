/*
 * Fragment where a user composes a paid doctor consultation: region, case-area tag, doctor level,
 * problem text of up to 300 characters and at most one uploaded voice clip. initView asks the
 * presenter for any pending consult, plus the case areas for parent ids 23 and 41. The presenter
 * answers through the view callbacks below, and loadCaseAreaSuccess builds the department grid and
 * the doctor-level list from those answers. Submitting goes submit_tv, then getBalanceAndTime,
 * then the price sheet in getBalanceAndTimeSuccess, then either showPayDialog or submitPreCheck,
 * then geNewConsult, and finally newConsultSuccess. A pending order is tracked through uid and the
 * shared TimerUtils countdown, which calls back onTick and complete until closeDd succeeds.
 */
package com.gk.app.srys.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.utils.DateUtils

import com.blankj.utilcode.util.LogUtils
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysAddressResultBean
import com.gk.app.srys.bean.SrysAddressSelect
import com.gk.app.srys.bean.SrysBalanceResult
import com.gk.app.srys.bean.SrysCaseAreaBackBean
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysCreateNewOrderResult
import com.gk.app.srys.bean.SrysCustomerConsultResult
import com.gk.app.srys.constant.SrysResultCode
import com.gk.app.srys.mvp.contract.SrysUserMainContract
import com.gk.app.srys.mvp.presenter.SrysUserMainPresenter
import com.gk.app.srys.ui.activity.SrysHospitalSearchActivity
import com.gk.app.srys.ui.activity.SrysMainActivity
import com.gk.app.srys.ui.activity.SrysOrderGrabbingActivity
import com.gk.app.srys.ui.adapter.SrysAuditAdapter
import com.gk.app.srys.ui.adapter.SrysDoctorZZAdapter
import com.gk.app.srys.ui.widget.SrysDepartmentPop
import com.gk.app.srys.utils.TimerUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.gkfwtc.utils.initDoctorConsulting
import com.dorvarex.lib.config.gkfwtc.widget.RechargeDialog
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

import io.rong.imkit.utilities.PermissionCheckUtil

import kotlinx.android.synthetic.main.srys_fragment_user_main.*

class SrysUserFragment : BaseFragment<SrysUserMainContract.ISrysUserMainView, SrysUserMainPresenter>(), SrysUserMainContract.ISrysUserMainView,
    TimerUtils.ITimerBackListener {

    // Doctor-level grid adapter, filled by the parent-41 branch of loadCaseAreaSuccess; tapping an
    // item updates the price texts and doctorLevelId.
    private val lszzAdapter by lazy { SrysDoctorZZAdapter() }
    private var mAddressInfo: SrysAddressResultBean? = null
    private var mCityPop: BasePopupView? = null
    private var mDepartmentPop: BasePopupView? = null
    private var bottomDialog: Dialog? = null
    private var lszzdata: List<SrysCaseAreaResult>? = null
    // Id of the selected doctor level, sent as doctor_level_id; it is preset from the first loaded
    // item and replaced on each tap.
    private var doctorLevelId: Int = 0
    // Id of the pending order from getCustomerConsultSuccess; both cancel paths refuse to call
    // closeDd while it is blank.
    private var uid: String = ""
    // Department id kept in step with taps and popup picks, though submitPreCheck reads the
    // adapter's selected flags instead.
    private var departmentId: Int = 0
    private var srysDepartmentPop: SrysDepartmentPop? = null
    private var mInstance: TimerUtils? = null
    // Uploaded recording URL; blank means no recording, and its being non-blank is what blocks a
    // second recording.
    private var voicePath: String = ""
    // Duration reported by the recorder's upload callback, sent as media_time and zeroed whenever
    // the clip is removed.
    private var voiceDuring: Int = 0
    override fun getContentLayoutId() = R.layout.srys_fragment_user_main
    private var animation: AnimationDrawable? = null//定义帧动画
    // Hospital fields are written only by setHospital.
    private var hospitalId = ""
    private var hospitalName = ""

    //发请求提交
    fun refreshFragment() {
        // Re-queries the server for a pending consult, so the countdown panel is shown or hidden
        // again through getCustomerConsultSuccess.
        mPresenter.postCustomerConsult()
    }

    override fun initView(rootView: View?) {
        // mInstance is read by getCustomerConsultSuccess, closeOrderSuccess and onDestroy, so it
        // is fetched before any request goes out.
        mInstance = TimerUtils.getInstance()
        mPresenter.postCustomerConsult()
        setListeners()
        //获取默认选中的城市
        val cityName = MmkvUtil.getString("gkfwtc", "city_name", "") as String
        // The local-region button shows the cached city name, which is empty when none is stored;
        // submitPreCheck reads the matching city_code.
        val localBtn = requireView().findViewById(R.id.srys_regional_local) as RadioButton
        localBtn.text = cityName
        tv_more_regional_count.click {
            // A null mCityPop makes the button request city info instead of showing a popup.
            if (mCityPop == null) {
                mPresenter.getCityInfo()
            } else {
                mCityPop?.show()
            }
        }
        initDoctorConsulting(activity as Activity, input_doctor_text1_main)
        // The parent id chooses the branch in loadCaseAreaSuccess: 23 builds the department grid,
        // 41 fills the doctor-level list.
        mPresenter.getCaseAreaInfo(23)
        mPresenter.getCaseAreaInfo(41)
        // Choosing either region button resets the "more" label back to its default string.
        srys_regional_country.click {
            tv_more_regional_count.setText(resources.getText(R.string.srys_more))
        }
        srys_regional_local.click {
            tv_more_regional_count.setText(resources.getText(R.string.srys_more))
        }

        tv_cancellation_order.click {
            // Cancelling needs the uid of a pending order.
            if (uid.isBlank()) {
                showToastMsg("取消订单失败，数据异常")
                return@click
            }
            val content = getString(R.string.srys_cancle_order)
            // Type 1 marks a user-initiated cancel, so the dialog keeps its cancel button.
            showCancelAppDialog(content, 1)
        }
        submit_tv.click {
            // The agreement is checked here to avoid a useless balance request, and checked again
            // in submitPreCheck because the sheet's confirm runs later.
            if (!input_doctor_check_image_main.isChecked) {
                showToastMsg("请同意医生咨询服务协议！")
                return@click
            }
            mPresenter.getBalanceAndTime(doctorLevelId) // the price sheet; its confirm submits (submitPreCheck)
        }
        // The playback row and delete icon are shown only while a recording exists.
        if (voicePath.isBlank()) {
            ll_voice.visibility = View.GONE
            iv_voice_delete.visibility = View.GONE
        } else {
            ll_voice.visibility = View.VISIBLE
            iv_voice_delete.visibility = View.VISIBLE
        }
        iv_voice_anim.setBackgroundResource(R.drawable.srys_anim_list)
        // The cast relies on srys_anim_list being a frame-animation drawable; the same instance is
        // started and stopped by the play toggles.
        animation = iv_voice_anim.background as AnimationDrawable
        ll_voice.click {
            // The play icon's selected state and the animation flip together, and startPlaying
            // runs on every tap in either direction.
            if (iv_voice_start.isSelected) {
                iv_voice_start.isSelected = false
                animation?.stop()
            } else {
                iv_voice_start.isSelected = true
                animation?.start()
            }
            startPlaying()
        }
        iv_problem_voice.click {
            activity?.hideSoftInputFromWindow()
            // Only one recording may be kept, so a second one requires deleting the first.
            if (voicePath.isBlank()) {
                startVoice()
            } else {
                showToastMsg("最多只可以保存一条录音哦！")
            }

        }
        iv_voice_delete.click {
            // With no recording, the row is simply hidden; with one, the user must confirm, and
            // the clearing is done by showDeleteVoiceDialog.
            if (voicePath.isBlank()) {
                ll_voice.visibility = View.GONE
                iv_voice_delete.visibility = View.GONE
                voiceDuring = 0
                showToastMsg("已删除")
            } else {
                showDeleteVoiceDialog("确定删除本条录音吗？")
            }
        }
        con_hospital.click {
            // Opens hospital search with the DETAILED_HOSPITAL request code; setHospital writes
            // the chosen name into tv_regional_content.
            SrysHospitalSearchActivity.navigator(activity as SrysMainActivity, SrysResultCode.DETAILED_HOSPITAL)
        }

    }

    private fun startVoice() {
        // Without an attached context nothing happens.
        context?.let {
            val permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // All three permissions must already be granted; otherwise they are requested with
            // code 102 and nothing is recorded, so the user has to tap again after granting.
            if ((ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.RECORD_AUDIO
                )
                        == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                        == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                        == PackageManager.PERMISSION_GRANTED)
            ) {
                // The recorder is anchored to the mic view and reports upload progress; the
                // loading dialog stays up from onUploadStart until success or failure.
                GkAudioRecordManager.getInstance().startRecord(iv_problem_voice, object : GkAudioRecordManager.IGkAudioRecordListener {
                    override fun onUploadStart() {
                        showLoading()
                    }

                    override fun onUploadSuccess(url: String?, duration: Int) {
                        cancelLoadDialog()
                        showToastMsg("录音成功")
                        // Only a non-blank URL is stored, and storing it is what makes the clip
                        // playable and deletable.
                        if (!url.isNullOrBlank()) {
                            voicePath = url
                            voiceDuring = duration
                            // The raw duration is kept in voiceDuring for submission, and only the
                            // formatted text is displayed.
                            val durationTime = DateUtils.secondToMinutes(duration)
                            iv_voice_duration.text = durationTime
                            ll_voice.visibility = View.VISIBLE
                            iv_voice_delete.visibility = View.VISIBLE
                        } else {
                            showToastMsg("录音错误，请重试")
                        }
                    }

                    override fun onUploadFail(errorCode: RceErrorCode?) {
                        cancelLoadDialog()
                        showToastMsg(errorCode.toString())
                    }
                })
            } else {
                PermissionCheckUtil.requestPermissions(activity, permissions, 102)
            }
        }
    }

    private fun startPlaying() {
        // Without an attached context nothing happens.
        context?.let {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Playback needs only the two storage permissions; missing ones are requested with
            // code 102 and playback is skipped this time.
            if ((ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                        == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                        == PackageManager.PERMISSION_GRANTED)
            ) {
                if (voicePath.isNotBlank()) {
                    // Starts playback of the stored URL; the loading dialog covers the download
                    // and is closed when playback starts or stops.
                    GkAudioPlayManager.getInstance().startPlay(it, voicePath, object : GkAudioPlayManager.IGkAudioPlayListener {
                        override fun downLoading(url: String?) {
                            showLoading()
                        }

                        override fun onStart(url: String?) {
                            cancelLoadDialog()
                        }

                        override fun onStop(url: String?) {
                            cancelLoadDialog()
                        }

                        /**
                         * 播放完成
                         */
                        override fun onComplete(url: String?) {
                            // On completion the icon and animation are reset, so the next tap on
                            // ll_voice starts playback again.
                            iv_voice_start.isSelected = false
                            animation?.stop()
                        }
                    })
                } else {
                    // Nothing recorded yet: nothing to play.
                }
            } else {
                PermissionCheckUtil.requestPermissions(activity, permissions, 102)
            }
        }
    }

    private fun showPayDialog() {
        // Shown when the price exceeds the balance; its confirm opens the shared recharge dialog,
        // and the false flag keeps the cancel button.
        XPopup.Builder(context)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(
                "",
                "余额不足，请充值", "取消",
                "去充值", {
                    activity?.let { RechargeDialog.get().showRechargeDialog(it) }
                }, null, false
            )
            .show()
    }

    private fun showDeleteVoiceDialog(content: String) {
        XPopup.Builder(context)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(
                "",
                content, "取消",
                "确定", {
                    // The path is cleared before startPlaying runs, so that call takes its
                    // blank-path branch and plays nothing.
                    voicePath = ""
                    voiceDuring = 0
                    startPlaying()
                    ll_voice.visibility = View.GONE
                    iv_voice_delete.visibility = View.GONE
                    animation?.stop()
                    showToastMsg("已删除")
                }, null, false
            )
            .show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        //科室
        rv_case_area.layoutManager = GridLayoutManager(context, 4)
        rv_case_area.adapter = adapter
        adapter.setmListener(object : SrysAuditAdapter.OnItemClickListener {
            override fun onClickListener(view: View, bean: SrysCaseAreaBackBean) {
                // Id -1 is the "更多" cell added in loadCaseAreaSuccess; tapping it opens the full
                // department popup with the current department pre-selected instead of selecting
                // anything.
                if (bean.id == -1) {
                    srysDepartmentPop?.resetSelectId(departmentId)
                    mDepartmentPop?.toggle()
                    adapter.notifyDataSetChanged()
                } else {
                    // Single selection by item text: tapping "B" in a grid holding "A" (selected)
                    // and "B" turns A off and B on.
                    departmentId = bean.id
                    adapter.data.forEachIndexed { index, bean1 ->
                        bean1.selected = bean1.item == bean.item
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // A doctor-level tap copies that level's value1, value4 and value8 into the price and
        // description views and selects it alone, matching by item text.
        lszzAdapter.let {
            lszz_RecyclerView.layoutManager = GridLayoutManager(context, 4)
            lszz_RecyclerView.adapter = lszzAdapter
            it.setmListener(object : SrysDoctorZZAdapter.OnItemClickListener {
                override fun onClickListener(view: View, bean: SrysCaseAreaResult) {
                    doctorLevelId = bean.id
                    desc.text = bean.value4
                    tv_money_desc.text = bean.value8
                    tv_money_main.text = bean.value1
                    lszzAdapter.data?.forEachIndexed { index, bean1 ->
                        bean1.selected = bean1.item == bean.item
                    }
                    lszzAdapter.notifyDataSetChanged()
                }
            })
        }

    }


    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    //取消订单
    override fun closeOrderSuccess(msg: String?) {
        // The observer is removed before the timer is cancelled, so no further onTick or complete
        // reaches this fragment once the order is closed.
        showToastMsg(msg)
        //隐藏抢单弹窗
        receiving_orders.visibility = View.GONE
        //断开监听事件
        mInstance?.removeObserve(this)
        mInstance?.timerCancel()
    }

    //加载用户标签
    override fun loadCaseAreaSuccess(bean: List<SrysCaseAreaResult>, parentId: Int) {
        when (parentId) {
            // The doctor-level branch preselects the first level and shows its prices; the first
            // item's flag is set after setList, and the notify at the end of the branch redraws
            // it.
            41 -> {
                if (bean.size > 0) {
                    lszzdata = bean
                    lszzAdapter?.setList(lszzdata)
                    bean[0].selected = true
                    tv_money_desc.text = bean[0].value8
                    desc.text = bean[0].value4.toString()
                    doctorLevelId = bean[0].id
                    tv_money_main.text = bean[0].value1
                } else {
                    // An empty list leaves the previous doctorLevelId and price texts in place.
                    showToastMsg("数据异常，请重试")
                }
                lszzAdapter?.notifyDataSetChanged()
            }
            23 -> {
                // Up to seven departments go into the grid, every department goes into
                // allDepartmentData for the popup, and a "更多" cell is always appended last.
                val newDepartmentData = arrayListOf<SrysCaseAreaBackBean>()
                val size = bean.size
                for (i in 0 until size) {
                    val bean1 = SrysCaseAreaBackBean().apply {
                        item = bean[i].item
                        id = bean[i].id
                    }
                    if (i < 7) {
                        newDepartmentData.add(bean1)
                    }
                    allDepartmentData.add(bean1)
                }
                newDepartmentData.add(
                    SrysCaseAreaBackBean().apply {
                        id = -1
                        item = "更多"
                        selected = false
                    }
                )
                adapter.setList(newDepartmentData)
                // The first department starts selected; with an empty list the grid holds only the
                // "更多" cell and departmentId stays as it was.
                if (bean.size > 0) {
                    adapter.data[0].selected = true
                    departmentId = adapter.data[0].id
                }
                // The popup callback selects its pick in place when the grid already shows it;
                // otherwise it swaps the pick into the front of the grid.
                srysDepartmentPop = SrysDepartmentPop(activity as SrysMainActivity, allDepartmentData) {
                    departmentId = it.id
                    LogUtils.e("zyc", it.id)
                    val tempArray = arrayListOf<Int>()
                    adapter.data.forEach {
                        tempArray.add(it.id)
                    }
                    if (tempArray.contains(it.id)) {
                        adapter.data.forEachIndexed { i, bean ->
                            bean.selected = it.id == bean.id
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.data.forEachIndexed { i, bean ->
                            bean.selected = false
                        }
                        val newBean = SrysCaseAreaBackBean()
                        newBean.item = it.item
                        newBean.id = it.id
                        newBean.selected = true
                        // The lambda captures newDepartmentData, so every swap edits the same
                        // list. With [A..G, 更多] showing, picking X drops G (index 6) and gives [X,
                        // A..F, 更多], keeping "更多" last.
                        newDepartmentData.removeAt(6)
                        newDepartmentData.add(0, newBean)
                        adapter.setList(newDepartmentData)
                    }
                }
                // The XPopup wrapper is built once per load of parent 23 and opened or closed by
                // toggle from the "更多" cell.
                mDepartmentPop = XPopup.Builder(activity as SrysMainActivity).asCustom(srysDepartmentPop)
                adapter.notifyDataSetChanged()
            }
        }

    }


    // Department grid adapter; Kotlin initialises it at construction even though it is declared
    // below its first use, and its selected flags are what submitPreCheck sends.
    private val adapter by lazy { SrysAuditAdapter() }
    // Full department list handed to SrysDepartmentPop; the grid shows at most seven of these.
    private val allDepartmentData = arrayListOf<SrysCaseAreaBackBean>()

    override fun loadAddressSuccess(bean: SrysAddressSelect) {
    }

    //创建新订单
    override fun newConsultSuccess(bean: SrysCreateNewOrderResult) {
        // After a successful create the form is reset (country region, default label, no voice,
        // empty text), then the order-grabbing screen opens with the new order's uid.
        srys_regional_country.isChecked = true
        tv_more_regional_count.text = resources.getText(R.string.srys_more)
        voicePath = ""
        voiceDuring = 0
        ll_voice.visibility = View.GONE
        iv_voice_delete.visibility = View.GONE
        et_problem.setText("")
        voicePath = ""
        animation?.stop()
        // animation is left null here, so later play toggles stop and start nothing until initView
        // assigns it again.
        animation = null
        SrysOrderGrabbingActivity.launch(activity as SrysMainActivity, bean.uid.toString())
    }


    //获取用户的主播的余额
    override fun getBalanceAndTimeSuccess(bean: SrysBalanceResult) {
        // Inflates the price sheet: the title shows the price and the content shows bean.totalTime
        // as the longest video consult the balance allows.
        val bottomSheet =
            LayoutInflater.from(context).inflate(R.layout.srys_view_money_pop, null)
        bottomDialog = showBottomDialog(bottomSheet)
        val cancel = bottomSheet.findViewById<TextView>(R.id.tv_cancel)
        val title = bottomSheet.findViewById<TextView>(R.id.tv_title)
        val content = bottomSheet.findViewById<TextView>(R.id.tv_content)
        val confirm = bottomSheet.findViewById<TextView>(R.id.tv_confirm)
        title.text = bean.price.toString()
        val content_info = String.format("提示：您的余额支持最长视频咨询时长：%s分钟", bean.totalTime.toString())
        content.text = content_info

        confirm.setOnClickListener {
            //取消掉dialog
            bottomDialog?.dismiss()
            //处理消息
            val servicePrice = bean.price
            val usableAmount = bean.balance
            // Both price and balance must be present; otherwise the order is refused before any
            // comparison.
            if (servicePrice == null || usableAmount == null) {
                showToastMsg("订单异常")
                return@setOnClickListener
            }
            try {
                when {
                    // Price above the balance asks the user to recharge, while an equal or lower
                    // price submits: price 30 with balance 20 shows the recharge prompt, and price
                    // 30 with balance 30 submits.
                    servicePrice.toDouble() > usableAmount -> {
                        showPayDialog()
                    }
                    servicePrice.toDouble() <= usableAmount -> {
                        submitPreCheck()
                    }
                }
            } catch (e: Exception) {
                showToastMsg("订单异常")
            }
        }

        cancel.setOnClickListener {
            bottomDialog?.dismiss()
        }
    }

    override fun getCustomerConsultSuccess(bean: SrysCustomerConsultResult) {
        // A pending consult stores its uid for cancelling and reveals the order panel.
        uid = bean.uid
        receiving_orders.visibility = View.VISIBLE
        // An expiration already beyond max_expiration triggers the forced-cancel dialog (type 2,
        // no cancel button).
        if (bean.expiration > bean.max_expiration) {
            val content = getString(R.string.srys_passive_cancle_order)
            showCancelAppDialog(content, 2)
        }
        // The countdown runs for expiration × 1000 ms (90 gives 90000) and this fragment then
        // observes it; zero or less hides the panel instead.
        if (bean.expiration > 0) {
            mInstance?.cdtStart(bean.expiration * 1000L, bean.max_expiration)
            mInstance?.addObserve(this)
        } else {
            receiving_orders.visibility = View.GONE
        }
    }

    //设置输入框的监听事件
    private fun setListeners() {
        et_problem.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    // Input longer than 300 is cut to 300 with the cursor at the end: pasting 320
                    // characters truncates, and the setText re-fires this watcher at length 300,
                    // so the counter reads 300/300.
                    if (s?.length ?: 0 > 300) {
                        showToastMsg("最多只可以输入三百字哦")
                        activity?.hideSoftInputFromWindow()
                        et_problem.setText(s?.subSequence(0, 300))
                        et_problem.setSelection(300)
                    } else
                        tv_text_count.text = "${s?.length}/300"
                } else {
                    // Empty or cleared text resets the counter.
                    tv_text_count.text = "0/300"

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }

    //发起订单
    var region: Int = 10000

    private fun submitPreCheck() {
        if (!input_doctor_check_image_main.isChecked) {
            showToastMsg("请同意医生咨询服务协议！")
            return
        }
        val param = hashMapOf<String, Any>()
        param.clear()
        if (srys_regional_country.isChecked) {
            region = 100000
        } else if (srys_regional_local.isChecked) {
            // The local city code comes from MMKV as text and is parsed to Int, so an empty or
            // non-numeric code throws, and the try in getBalanceAndTimeSuccess catches it.
            region = (MmkvUtil.getString("gkfwtc", "city_code", "")).toString().toInt()
        }
        var caseAreaSelected = ""
        // Joins the ids of selected grid cells with commas: ids 3 and 9 give "3,9," and the trim
        // below gives "3,9"; the grid is single-select, so usually one id.
        adapter.data?.forEachIndexed { index, bean ->
            if (bean.selected){
                caseAreaSelected = "$caseAreaSelected${bean.id},"
            }
        }
        if (caseAreaSelected.isNotEmpty()) {
            caseAreaSelected = caseAreaSelected.substring(0, caseAreaSelected.length - 1)
        }
        // At least one selected case area is required, which an empty department list (only the
        // "更多" cell) cannot satisfy.
        if (caseAreaSelected.isEmpty()) {
            showToastMsg("案件类型不能为空")
            return
        }
        val describeMessage = et_problem.text.toString()
        param["describe_message"] = describeMessage
        param["media_url"] = voicePath
        LogUtils.e("okh", caseAreaSelected)
        LogUtils.e("okh", voicePath)
        param["region"] = region
        param["case_type_id"] = caseAreaSelected
        // The doctor level goes as a string, while media_time goes as the raw duration int.
        param["doctor_level_id"] = "${doctorLevelId}"
        param["media_time"] = voiceDuring
        mPresenter.geNewConsult(param)
    }

    override fun createPresenter() = SrysUserMainPresenter()

    override fun showCommonTitleLayout() = false
    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun getTitleId() = 0

    // Stops playback, releases the recorder and presenter subscriptions, dismisses any open price
    // sheet and detaches from the shared timer before the base teardown.
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        GkAudioRecordManager.getInstance().release()
        animation?.stop()
        animation = null
        mPresenter.releaseDispose()
        mCityPop = null
        if (bottomDialog?.isShowing == true) {
            bottomDialog?.dismiss()
        }
        bottomDialog = null
        mInstance?.removeObserve(this)//移除监听，以免发生内存泄漏
        mInstance?.release()//防止内存泄漏
        super.onDestroy()
    }

    override fun onTick(time: Long?) {
        // Each tick writes the remaining value into tv_timer.
        tv_timer.text = time.toString()
        tv_timer.setTextColor(resources.getColor(R.color.common_color_FF0675FF))
    }

    // When the countdown ends, the order must be cancelled through the forced dialog.
    override fun complete() {
        val content = getString(R.string.srys_passive_cancle_order)
        showCancelAppDialog(content, 2)
    }


    // The confirm button closes the pending order by uid through closeDd; type 1 keeps the cancel
    // button, and other types (2 on timeout) hide it, so the user can only confirm.
    private fun showCancelAppDialog(content: String, isBackOrCancelOrder: Int) {
        XPopup.Builder(context)
            .hasBlurBg(true)//是否有阴影
            .dismissOnTouchOutside(false)//是否外部可以点击取消
            .dismissOnBackPressed(false)//是否点击返回取消
            .popupAnimation(PopupAnimation.NoAnimation)//弹窗动画
            .hasNavigationBar(true)//是否有导航栏
            .asConfirm(
                "提示",
                content, "取消",
                "确定", {
                    if (uid.isNotBlank()) {
                        val map = hashMapOf<String, Any>()
                        map["_uid"] = uid
                        mPresenter.closeDd(map)
                    } else {
                        showToastMsg("数据异常，请重试")
                    }
                }, null, !(isBackOrCancelOrder == 1)
            )
            .show()
    }


    // Stores the picked hospital's id and name and shows the name in tv_regional_content.
    fun setHospital(hospitalId: String, hospitalName: String) {
        this.hospitalId = hospitalId
        this.hospitalName = hospitalName
        tv_regional_content.text = hospitalName
    }
}
