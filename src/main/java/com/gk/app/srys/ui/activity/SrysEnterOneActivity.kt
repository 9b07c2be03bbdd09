/*
 * Collects the first step of a doctor's enrollment form and submits it through the presenter.
 * Hospital, portrait and the two long text fields are filled by opening other screens for a result
 * and reading their extras in onActivityResult. Departments and qualifications come from
 * getCaseAreaInfo with parent ids 23 and 41, and the user picks them from a tag grid and XPopup
 * popups. The choices are kept in fields such as departmentId, doctorLevelId, hospitalId and
 * photoUri, which submitPreCheck checks one by one before calling putDoctorEnterData;
 * putEnterSuccess then opens step two.
 */
package com.gk.app.srys.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCaseAreaBackBean
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysHospitalDetailBean
import com.gk.app.srys.constant.SrysResultCode
import com.gk.app.srys.mvp.contract.SrysEnterOneContract
import com.gk.app.srys.mvp.presenter.SrysEnterOnePresenter
import com.gk.app.srys.ui.adapter.SrysAuditAdapter
import com.gk.app.srys.ui.widget.SrysDepartmentPop
import com.gk.app.srys.ui.widget.SrysEnterOneYSZZPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import io.rong.imkit.widget.AsyncImageView

/**
 * 第一步 录入基本信息
 */
class SrysEnterOneActivity : BaseMvpActivity<SrysEnterOneContract.ISrysEnterOneView, SrysEnterOnePresenter>(),
    SrysEnterOneContract.ISrysEnterOneView
{
    // Currently chosen department id. 0 means nothing is chosen and -1 is the id of the "更多" tile,
    // and submitPreCheck rejects both values.
    private var departmentId = 0
    // Qualification id set only by the qualification popup callback; 0 means not chosen yet and
    // blocks submission.
    private var doctorLevelId = 0
    // XPopup wrapper around srysDepartmentPop, toggled by the "更多" tile; both are built once
    // department data arrives.
    private var mDepartmentPop: BasePopupView? = null
    // Qualification popup. It stays null until the first tap on its row triggers a load with
    // parent id 41; after that, taps only toggle it.
    private var remindLSZZPopup: BasePopupView? = null
    private var srysDepartmentPop: SrysDepartmentPop? = null
    private val adapter: SrysAuditAdapter by lazy {
        SrysAuditAdapter()
    }
    // Every department returned for parent id 23, offered in the full popup, while the grid shows
    // at most seven of them.
    private var allDepartmentData: ArrayList<SrysCaseAreaBackBean> = ArrayList()
    private var arrayList: ArrayList<SrysCaseAreaResult> = ArrayList()
    // Filled together with hospitalName from the hospital search result; both must be non-blank to
    // submit.
    private var hospitalId: String? = ""
    private var hospitalName: String? = ""
    // Portrait URI string returned by the upload screen. It is used for the preview, sent as
    // portraitUrl and passed back to the upload screen when that screen is reopened.
    private var photoUri: String? = ""
    override fun getContentLayoutId(): Int = R.layout.srys_activity_enter_one
    override fun getTitleId(): Int = R.string.srys_enter
    override fun showCommonTitleLayout(): Boolean = true
    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView() {
        // Hides the keyboard, then validates and submits; validation stops at the first empty or
        // malformed field.
        findViewById<TextView>(R.id.srys_enter_one_next).click {
            hideSoftInputFromWindow()
            submitPreCheck()
        }
        findViewById<ConstraintLayout>(R.id.fl_info1).setOnClickListener(onClickListener)
        findViewById<ConstraintLayout>(R.id.fl_info4_yszz).setOnClickListener(onClickListener)
        findViewById<ConstraintLayout>(R.id.fl_info11).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.fl_info12).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.fl_info13).setOnClickListener(onClickListener)
        // Department tiles are laid out four per row, so seven tags plus the "更多" tile fill two
        // rows.
        findViewById<RecyclerView>(R.id.rv_good).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_good).adapter = adapter
        adapter.setmListener(object : SrysAuditAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrysCaseAreaBackBean) {
                // The "更多" tile has id -1, so tapping it opens the full list with the current
                // department preselected instead of making it the selection.
                if (bean?.id == -1) {
                    srysDepartmentPop?.resetSelectId(departmentId)
                    mDepartmentPop?.toggle()
                    adapter.notifyDataSetChanged()
                } else {
                    departmentId = bean?.id!!
                    val list = adapter.data
                    // Selection is single: each tile whose text matches the tapped one is marked
                    // and all others are cleared.
                    for (item in list) {
                        item?.isSelected = item.item == bean.item
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun initData() {
        // Parent id 23 loads the department tags; the reply arrives in loadCaseAreaSuccess.
        mPresenter.getCaseAreaInfo(23)
    }

    override fun createPresenter(): SrysEnterOnePresenter = SrysEnterOnePresenter()
    // Called by the presenter when the user already exists; it only shows a notice, and the form
    // stays open.
    override fun provideExistence(msg: String?) {
        showCancelAppDialog()
    }

    // Called after a successful submit; finishing here means going back from step two does not
    // return to this form.
    override fun putEnterSuccess() {
        SrysEnterTwoActivity.launch(this)
        finish()
    }

    private val onClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // Each row tap first hides the keyboard and moves focus to the tapped row, which takes
            // focus off any edit field that had it.
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
            when (view.id) {
                R.id.fl_info1 -> {
                    // 选择所在医院
                    SrysHospitalSearchActivity.navigator(
                        this@SrysEnterOneActivity,
                        SrysResultCode.DETAILED_HOSPITAL
                    )
                }
                R.id.fl_info4_yszz -> {
                    if (remindLSZZPopup == null) {
                        // The popup is built and shown in loadCaseAreaSuccess once the
                        // qualification list arrives.
                        mPresenter.getCaseAreaInfo(41)
                    } else {
                        remindLSZZPopup?.toggle()
                    }
                }
                R.id.fl_info11 -> {
                    //上传头像
                    SrysUploadPhotoActivity.navigator(
                        this@SrysEnterOneActivity,
                        SrysResultCode.UPLOAD_PHOTO,
                        photoUri.toString()
                    )
                }
                R.id.fl_info12 -> {
                    val edit_sc = findViewById<TextView>(R.id.edit_sc)
                    // The existing text is passed so it can be edited rather than retyped; the
                    // result returns under GOODCODE and is written back to edit_sc.
                    val txt = edit_sc.text.toString()
                    // 输入擅长的文字
                    SrysTxtInputActivity.navigator(
                        this@SrysEnterOneActivity,
                        "擅长",
                        "请输入内容",
                        300,
                        txt,
                        SrysResultCode.GOODCODE
                    )
                }
                R.id.fl_info13 -> {
                    val edit_xxjs = findViewById<TextView>(R.id.edit_xxjs)
                    // Same flow as the advantage row, but the result returns under
                    // DETAILED_INTRODUCTION into edit_xxjs.
                    val txt = edit_xxjs.text.toString()
                    // 输入详细介绍的文字
                    SrysTxtInputActivity.navigator(
                        this@SrysEnterOneActivity,
                        "详细介绍",
                        "请输入介绍内容",
                        500,
                        txt,
                        SrysResultCode.DETAILED_INTRODUCTION
                    )
                }
            }
        }
    }

    /**
     * 提交
     */
    private fun submitPreCheck() {
        // Checks run in screen order, and each failure shows one toast and returns, so the user
        // sees only the first problem. params fills up as checks pass and is sent only when all of
        // them pass.
        val params = HashMap<String, Any>()
        params.clear()
        // 医院
        if (hospitalName.isNullOrBlank()) {
            showToastMsg("所在医院${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        // The name and the uid arrive together from the search result, and both are required.
        if (hospitalId.isNullOrBlank()) {
            showToastMsg("所在医院${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        params["hospitalUid"] = hospitalId.toString()
        // 姓名
        val text = findViewById<EditText>(R.id.edit_name).text
        if (text.isNullOrBlank()) {
            showToastMsg("名字${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        params["name"] = text.toString().trim()
        // 身份证号
        val text_sfzsh = findViewById<EditText>(R.id.edit_sfzh).text
        if (text_sfzsh.isNullOrBlank()) {
            showToastMsg("身份证号${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        // Length is counted on the raw text, so any spaces count toward the 18 characters; the
        // value is sent untrimmed.
        if (text_sfzsh.length != 18) {
            showToastMsg("身份证号${getString(R.string.srys_format_error)}")
            return
        }
        params["idCard"] = text_sfzsh.toString()
        // 医生执业证号
        val text_lszyh = findViewById<EditText>(R.id.edit_lszyh).text
        if (text_lszyh.isNullOrBlank()) {
            showToastMsg("医生执业证号${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        // Same raw-length rule as the ID card, here exactly 17 characters.
        if (text_lszyh.length != 17) {
            showToastMsg("医生执业证号${getString(R.string.srys_format_error)}")
            return
        }
        params["certificate"] = text_lszyh.toString()
        // 性别
        params["gender"] =
            if (findViewById<RadioButton>(R.id.rb_boy).isChecked) 1 else 2
        // 所在科室
        if (departmentId == 0 || departmentId == -1) {
            showToastMsg("医生执业证号${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        // Reached only when departmentId is neither 0 (nothing loaded or chosen) nor -1 (the "更多"
        // tile).
        params["departId"] = departmentId
        // 头像
        if (photoUri.isNullOrBlank()) {
            showToastMsg("上传头像${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        params["portraitUrl"] = photoUri.toString()
        // 详细介绍
        val xxjs = findViewById<TextView>(R.id.edit_xxjs).text.toString()
        if (xxjs.isBlank()) {
            showToastMsg("详细介绍${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        params["description"] = xxjs
        // 擅长
        val sc = findViewById<TextView>(R.id.edit_sc).text.toString()
        if (sc.isBlank()) {
            showToastMsg("擅长${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        params["advantage"] = sc
        // 医生资质
        if (doctorLevelId == 0) {
            showToastMsg("医生资质${getString(R.string.srys_cannot_be_empty)}")
            return
        }
        // doctorLevelId is set only by the qualification popup callback.
        params["levelId"] = doctorLevelId
        // 入驻顺序
        params["doctorOrder"] = 1
        // doctorOrder is always 1 for this step. The outcome comes back through view callbacks
        // such as putEnterSuccess.
        mPresenter.putDoctorEnterData(params)
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    // Dispatches on the parent id passed to getCaseAreaInfo. 23 builds the department tiles and
    // popup, 41 builds and shows the qualification popup, and any other id is ignored.
    override fun loadCaseAreaSuccess(bean: ArrayList<SrysCaseAreaResult>, parentId: Int) {
        if (parentId == 23) { // 科室标签
            // Example: with 10 departments, the grid gets the first seven plus the "更多" tile (8
            // tiles), while allDepartmentData gets all 10.
            val newDepartmentData = ArrayList<SrysCaseAreaBackBean>()
            for (i in 0 until bean.size) {
                val srysCaseAreaBackBean = SrysCaseAreaBackBean()
                srysCaseAreaBackBean.item = bean[i].item
                srysCaseAreaBackBean.id = bean[i].id
                if (i < 7) {
                    newDepartmentData.add(srysCaseAreaBackBean)
                }
                allDepartmentData.add(srysCaseAreaBackBean)
            }
            val more = SrysCaseAreaBackBean()
            more.id = -1
            more.item = "更多"
            more.isSelected = false// 初始化都没有选中
            newDepartmentData.add(more)
            adapter.setList(newDepartmentData)
            // 默认选中第一个标签
            if (bean.size > 0) {
                adapter.data[0].isSelected = true
                departmentId = adapter.data[0].id
            }

            val departmentPop =
                SrysDepartmentPop(
                    this@SrysEnterOneActivity,
                    allDepartmentData
                ) { bean: SrysCaseAreaBackBean ->
                    departmentId = bean.id
                    // 处理是否选中
                    LogUtils.e("dev", bean.id)
                    // Collects the ids of the tiles now shown, to decide whether the popup choice
                    // is already visible in the grid.
                    val ids: ArrayList<Int> = ArrayList()
                    for (caseArea in adapter.data) {
                        ids.add(caseArea.id)
                    }
                    if (ids.contains(bean.id)) {
                        // The choice is already a tile, so only the selection marks move to it.
                        val data =
                            adapter.data
                        for (srysCaseAreaBackBean in data) {
                            srysCaseAreaBackBean?.isSelected = bean?.id == srysCaseAreaBackBean?.id
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        val data = adapter.data
                        for (srysCaseAreaBackBean in data) {
                            srysCaseAreaBackBean?.isSelected = false
                        }
                        val srysCaseAreaBackBean = SrysCaseAreaBackBean()
                        srysCaseAreaBackBean.item = bean.item
                        srysCaseAreaBackBean.id = bean.id
                        srysCaseAreaBackBean.isSelected = true
                        // The choice is not shown, so the seventh tile (index 6) is dropped and
                        // the choice is inserted first, keeping "更多" last. Tiles d0 to d6 plus 更多,
                        // after choosing d9, become d9, d0 to d5, 更多.
                        newDepartmentData.removeAt(6)
                        newDepartmentData.add(0, srysCaseAreaBackBean)
                        adapter.setList(newDepartmentData)
                    }
                }
            srysDepartmentPop = departmentPop
            // The popup is only built here, not shown; the "更多" tile toggles it.
            mDepartmentPop = XPopup.Builder(this@SrysEnterOneActivity)
                .asCustom(departmentPop)
            adapter.notifyDataSetChanged()
        } else if (parentId == 41) {
            // The popup is created on the first load and toggled at once, answering the row tap
            // that started the load.
            arrayList = bean
            remindLSZZPopup =
                XPopup.Builder(this)
                    .asCustom(SrysEnterOneYSZZPop(
                        this,
                        arrayList!!
                    ) { remind, levelId ->
                        doctorLevelId = levelId
                        // The callback stores the level id for submission and shows the chosen
                        // label text in the qualification row.
                        val edit_lszz = findViewById<TextView>(R.id.edit_lszz)
                        edit_lszz.text = remind
                    }
                    )
            remindLSZZPopup?.toggle()
        }
    }

    override fun onDestroy() {
        // Presenter work is released first. Then each popup still on screen is dismissed and its
        // reference cleared before the superclass teardown.
        mPresenter.releaseDispose()
        if (remindLSZZPopup != null && remindLSZZPopup!!.isShow) {
            remindLSZZPopup!!.dismiss()
        }
        remindLSZZPopup = null
        if (mDepartmentPop != null && mDepartmentPop!!.isShow) {
            mDepartmentPop!!.dismiss()
        }
        mDepartmentPop = null
        if (srysDepartmentPop != null && srysDepartmentPop!!.isShow) {
            srysDepartmentPop!!.dismiss()
        }
        srysDepartmentPop = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled screen leaves the form unchanged. Each request
        // code matches the screen launched with it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SrysResultCode.DETAILED_INTRODUCTION) {
                if (data != null){
                    val value = data.getStringExtra("value")
                    // A blank returned value keeps the text already shown.
                    if (!value.isNullOrBlank()){
                        findViewById<TextView>(R.id.edit_xxjs).text = value
                    }
                }else{
                    showToastMsg("详细介绍信息获取失败，请重试")
                }
            } else if (requestCode == SrysResultCode.GOODCODE) {
                if (data != null){
                    val value = data.getStringExtra("value")
                    if (!value.isNullOrBlank()){
                        findViewById<TextView>(R.id.edit_sc).text = value
                    }
                }else{
                    showToastMsg("擅长获取失败，请重试")
                }

            } else if (requestCode == SrysResultCode.DETAILED_HOSPITAL) {
                if (data != null){
                    // The search screen returns a serializable SrysHospitalDetailBean under
                    // "result"; its uid and name become hospitalId and hospitalName.
                    val hospitalDetail = data.getSerializableExtra("result") as SrysHospitalDetailBean
                    hospitalId = hospitalDetail.uid
                    hospitalName = hospitalDetail.name
                    findViewById<TextView>(R.id.tv_szls_desc).text = hospitalName
                }else {
                    showToastMsg("医院信息获取失败，请重试")
                }
            } else if (requestCode == SrysResultCode.UPLOAD_PHOTO) {
                if (data != null) {
                    // The returned string is previewed now and sent later as portraitUrl.
                    photoUri = data.getStringExtra("photoUri")
                    findViewById<AsyncImageView>(R.id.iv_upload_photo).setAvatar(Uri.parse(photoUri))
                } else {
                    showToastMsg("头像信息设置失败，请重试")
                }
            } else {
                // An OK result with any other request code shows a generic error.
                showToastMsg("数据错误")
            }
        }
    }

    companion object {
        fun launch(activity: Context) {
            // Entry point used by other screens to open this form.
            activity.startActivity(Intent(activity, SrysEnterOneActivity::class.java))
        }
    }

    private fun showAppDialog(content: String, type: Int) {
        // Confirm dialog that only its button can close, because outside taps and back are
        // disabled. For type 1, confirming routes to /srys/main with authState true; any other
        // type only closes the dialog.
        val overCheckPop = XPopup.Builder(this)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("", content, "", "确定",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        if (type == 1) {
                            val bundle = Bundle()
                            bundle.putBoolean("authState", true)
                            SkipRouterUtil.skip("/srys/main", bundle)
                        }
                    }
                }, null, true
            )
        overCheckPop.show()
    }

    // 已存在该用户提示
    private fun showCancelAppDialog() {
        // Same locked dialog style with a cancel button added. Confirm has no action, so either
        // button only closes the dialog and the user stays on the form.
        val overCheckPop = XPopup.Builder(this)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("提示", getString(R.string.srys_enter_one_pop_existence), "取消", "确定",
                object : OnConfirmListener {
                    override fun onConfirm() {
                    }
                }, null, true
            )
        overCheckPop.show()
    }
}
