/*
 * Lets a doctor review and edit their profile. On start it asks the presenter for the department
 * list and the stored doctor record, fills the form from the record, and locks name, ID number,
 * licence number and gender. Child activities return the hospital, avatar, specialty text and
 * introduction through onActivityResult, and popups pick a department and a qualification.
 * submitPreCheck validates the form in a fixed order and tracks whether anything differs from the
 * loaded record; only then does it hand a parameter map to the presenter. The department grid
 * needs both the department list and the record, so handleCaseArea runs after each reply and does
 * its work once the list is present.
 */
package com.gk.app.srys.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.app.Dialog
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.widget.LoadingDialog

import com.blankj.utilcode.util.LogUtils
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCaseAreaBackBean
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysHospitalDetailBean
import com.gk.app.srys.bean.SrysUserMyLsResult
import com.gk.app.srys.constant.SrysResultCode
import com.gk.app.srys.mvp.contract.SrysEnterOneContract
import com.gk.app.srys.mvp.presenter.SrysEditDataPresenter
import com.gk.app.srys.ui.adapter.SrysAuditAdapter
import com.gk.app.srys.ui.widget.SrysDepartmentPop
import com.gk.app.srys.ui.widget.SrysEnterOneYSZZPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

import io.rong.imkit.widget.AsyncImageView

/**
 * 编辑资料
 */
class SrysEditDataActivity : BaseMvpActivity<SrysEnterOneContract.ISrysEditDataView, SrysEditDataPresenter>(), SrysEnterOneContract.ISrysEditDataView {

    private var bottomDialog: Dialog? = null
    /**
     * Starts at 0, which submitPreCheck treats as not chosen; only the qualification popup
     * callback sets it, and the loaded record never fills it.
     */
    private var doctorLevel: Int = 0 //医生资质
    /**
     * Wraps srysDepartmentPop; both are built in handleCaseArea, so they stay null until the
     * department list arrives, and tapping the "更多" tile before then does nothing.
     */
    private var mDepartmentPop: BasePopupView? = null
    private var srysDepartmentPop: SrysDepartmentPop? = null
    /**
     * Baseline record from getDoctorInformation; submitPreCheck compares hospital, avatar and
     * description against it, and while it is null every non-null value counts as changed.
     */
    private var srysUserMyLsResult: SrysUserMyLsResult? = null
    private var updateDialog: LoadingDialog? = null
    /**
     * Holds the options from the most recent reply for parent 41, which feed the qualification
     * popup.
     */
    private var arrayList: ArrayList<SrysCaseAreaResult> = ArrayList()

    companion object {

        // Starts the screen without extras.
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, SrysEditDataActivity::class.java))
        }
    }

    private var isOder: String? = "0"

    override fun getContentLayoutId(): Int = R.layout.srys_activity_edit_data

    //1.获取bundle中的参数
    override fun getBundleExtras(extras: Bundle?) {
        // With no bundle at all the safe call yields null, so isOder becomes null; the "0" default
        // applies only when a bundle lacks the key.
        isOder = extras?.getString("isOder", "0")
    }

    override fun showCommonTitleLayout(): Boolean = true
    override fun getTitleId(): Int {
        return R.string.srys_mine_information
    }


    override fun initView() {
        // The back arrow goes through onBackPressed, so it also sets RESULT_OK before finishing.
        titleLeftImage.click { onBackPressed() }
        this.findViewById<TextView>(R.id.srys_edit_data_next).click {
            //提交资料 参数
            hideSoftInputFromWindow()
            submitPreCheck()
        }
        findViewById<ConstraintLayout>(R.id.fl_info1_doctor_firm).setOnClickListener(onClickListener)
        findViewById<ConstraintLayout>(R.id.fl_info6).setOnClickListener(onClickListener)
        findViewById<ConstraintLayout>(R.id.fl_info7_yszz).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.fl_info8).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.fl_info9).setOnClickListener(onClickListener)
        // Four columns, so seven departments plus the "更多" tile fill exactly two rows.
        findViewById<RecyclerView>(R.id.rv_good).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_good).adapter = adapter
        // Id -1 marks the "更多" tile added in loadCaseAreaSuccess; tapping it syncs the popup to
        // the current pick before toggling it. Any other tile becomes the current department, and
        // the selection is matched by item text, so tiles sharing a text would all be selected.
        adapter.setmListener(object : SrysAuditAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrysCaseAreaBackBean) {
                if (bean.id == -1) {
                    srysDepartmentPop?.resetSelectId(currentDepartmentId)
                    mDepartmentPop?.toggle()
                    adapter.notifyDataSetChanged()
                } else {
                    currentDepartmentId = bean.id
                    adapter.data.forEachIndexed { index, speechBean ->
                        speechBean.isSelected = speechBean.item == bean.item
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Lazy, so initView and handleCaseArea share the same adapter instance.
     */
    private val adapter: SrysAuditAdapter by lazy { SrysAuditAdapter() }

    /**
     * Hospital id and name come from the loaded record and are replaced by the hospital search
     * result; both must be non-blank to submit.
     */
    private var hospitalId: String? = ""
    private var hospitalName: String? = ""
    private var photoUri: String? = ""

    /**
     * Front and back certificate photo URLs; they come only from the loaded record.
     */
    private var doctorZmImgUrl: String? = ""
    private var doctorFmImgUrl: String? = ""

    /**
     * Every department from the parent 23 reply; this is the list the department popup offers.
     */
    private var allDepartmentData: ArrayList<SrysCaseAreaBackBean> = arrayListOf()
    /**
     * Grid contents: at most the first seven departments, plus the "更多" tile last.
     */
    private var currentDepartmentData: ArrayList<SrysCaseAreaBackBean> = arrayListOf()

    /**
     * Both ids are set from the record's departId in handleCaseArea; a difference at submit time
     * counts as a change.
     */
    private var currentDepartmentId = 0


    private var oldDepartmentId = 0


    /**
     * Shared by the clickable rows. It first hides the keyboard and moves focus onto the tapped
     * row so no edit field keeps focus, then dispatches by view id.
     */
    private val onClickListener = View.OnClickListener {
        val inputMethodManager = (getSystemService(INPUT_METHOD_SERVICE)) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        it.isFocusable = true
        it.isFocusableInTouchMode = true
        it.requestFocus()

        when (it.id) {
            R.id.fl_info1_doctor_firm -> {
                //所在医院详细信息 选择
                SrysHospitalSearchActivity.navigator(this, SrysResultCode.DETAILED_HOSPITAL)
            }

            R.id.fl_info7_yszz -> {
                // The qualification popup is built lazily: the first tap requests the options, and
                // loadCaseAreaSuccess builds and shows it; later taps only toggle it. Tapping
                // again before the reply arrives sends another request.
                if (remindLSZZPopup == null) {
                    mPresenter!!.getCaseAreaInfo(41)
                } else {
                    remindLSZZPopup?.toggle()
                }
            }

            R.id.fl_info6 -> {
                //上传头像
                SrysUploadPhotoActivity.navigator(this, SrysResultCode.UPLOAD_PHOTO, photoUri.toString())
            }

            R.id.fl_info8 -> {
                // The current text is passed so the editor starts from it; the edited text comes
                // back under GOODCODE.
                val goodCode = findViewById<TextView>(R.id.edit_sc).text.toString()
                SrysTxtInputActivity.navigator(this@SrysEditDataActivity, "擅长", "请输入内容", 300, goodCode, SrysResultCode.GOODCODE)
            }

            //详细介绍信息
            R.id.fl_info9 -> {
                val introduction = findViewById<TextView>(R.id.edit_xxjs).text.toString()
                SrysTxtInputActivity.navigator(this@SrysEditDataActivity, "详细介绍", "请输入介绍内容", 500, introduction, SrysResultCode.DETAILED_INTRODUCTION)
            }
        }
    }

    /**
     * Stops at the first failed check with a toast naming the field, so the order of checks
     * decides which message the user sees. bEnable collects whether the hospital, department,
     * avatar or description differs from the loaded record. For example, changing only the
     * department from 5 to 9 makes currentDepartmentId differ from oldDepartmentId, which sets
     * bEnable and lets the request go out.
     */
    private fun submitPreCheck() {
        val postEnterOneParams = hashMapOf<String, Any>()
        postEnterOneParams.clear()
        if (hospitalId.isNullOrBlank() || hospitalName.isNullOrBlank()) {
            showToastMsg("所在医院" + getString(R.string.srys_cannot_be_empty))
            return
        }
        var bEnable = false

        // Starts the change flag from the hospital compare; later checks can only raise it, never
        // clear it.
        bEnable = hospitalId != srysUserMyLsResult?.hospitalUid
        postEnterOneParams["firm_uid"] = hospitalId.toString()
        //名字
        val nameStr = findViewById<EditText>(R.id.edit_name).text
        if (nameStr.isNullOrBlank()) {
            showToastMsg("名字" + getString(R.string.srys_cannot_be_empty))
            return
        }
        postEnterOneParams["name"] = nameStr.toString().trim()

        val seeStr = findViewById<EditText>(R.id.edit_sfzh).text
        if (seeStr.isNullOrBlank()) {
            showToastMsg("身份证号" + getString(R.string.srys_cannot_be_empty))
            return
        }

        // Only the length is checked: exactly 18 characters, with no check on digits.
        if (seeStr.length != 18) {
            showToastMsg("身份证号" + getString(R.string.srys_format_error))
            return
        }

        postEnterOneParams["id_card"] = seeStr.toString()

        val lsStr = findViewById<EditText>(R.id.edit_lszyh).text
        if (lsStr.isNullOrBlank()) {
            showToastMsg("医生执业证号" + getString(R.string.srys_cannot_be_empty))
            return
        }

        // The licence number must be exactly 17 characters.
        if (lsStr.length != 17) {
            showToastMsg("医生执业证号" + getString(R.string.srys_format_error))
            return
        }
        postEnterOneParams["certificate"] = lsStr.toString()
        //性别
        val sexRB = findViewById<RadioButton>(R.id.rb_boy)
        // Sends 1 when the boy button is checked, otherwise 2, so a record where neither button is
        // checked is sent as 2.
        postEnterOneParams["gender"] = if (sexRB.isChecked) 1 else 2
        if (currentDepartmentId != oldDepartmentId) {
            bEnable = true
        }
        postEnterOneParams["advantage"] = currentDepartmentId

        if (photoUri.isNullOrBlank()) {
            showToastMsg("上传头像" + getString(R.string.srys_cannot_be_empty))
            return
        }
        if (photoUri != srysUserMyLsResult?.portraitUrl) {
            bEnable = true
        }
        postEnterOneParams["portrait_url"] = photoUri.toString()

        val professional = findViewById<TextView>(R.id.edit_xxjs).text.toString()
        if (professional.isBlank()) {
            showToastMsg("详细介绍" + getString(R.string.srys_cannot_be_empty))
            return
        }
        if (professional != srysUserMyLsResult?.description) {
            bEnable = true
        }

        val introduce = findViewById<TextView>(R.id.edit_xxjs).text.toString()
        if (introduce.isBlank()) {
            showToastMsg("详细介绍" + getString(R.string.srys_cannot_be_empty))
            return
        }

        // The photos are never set on this screen, so a record missing either one blocks every
        // submit.
        if (doctorFmImgUrl.isNullOrBlank() || doctorZmImgUrl.isNullOrBlank()) {
            showToastMsg("医生资格证照片" + getString(R.string.srys_cannot_be_empty))
            return
        }

        // doctorLevel is only set by the popup, so each submit requires a qualification picked
        // during this visit.
        if (0 == doctorLevel) {
            showToastMsg("医生资质" + getString(R.string.srys_cannot_be_empty))
            return
        }

        postEnterOneParams["description"] = professional
        postEnterOneParams["advantage"] = introduce
        // levelId is the qualification id picked in the popup.
        postEnterOneParams["levelId"] = doctorLevel

        postEnterOneParams["doctor_order"] = 1

        // When no tracked field differs from the record, no request is sent.
        if (!bEnable) {
            showToastMsg("未做修改！")
            return
        }

        // The presenter reports success through upDataEnterSuccess, which only shows a toast; the
        // screen stays open.
        mPresenter!!.postUpdateDoctorEnter(postEnterOneParams)
    }

    override fun initData() {
        // This request and getDoctorInformation can be answered in either order; handleCaseArea
        // copes with both.
        mPresenter?.getCaseAreaInfo(23)

        mPresenter?.getDoctorInformation()
        // Name, ID number and licence number are shown but cannot be focused, so they stay as
        // loaded.
        findViewById<EditText>(R.id.edit_name).isFocusable = false
        findViewById<EditText>(R.id.edit_name).isFocusableInTouchMode = false
        findViewById<EditText>(R.id.edit_sfzh).isFocusable = false
        findViewById<EditText>(R.id.edit_sfzh).isFocusableInTouchMode = false
        findViewById<EditText>(R.id.edit_lszyh).isFocusable = false
        findViewById<EditText>(R.id.edit_lszyh).isFocusableInTouchMode = false
    }


    override fun createPresenter(): SrysEditDataPresenter? {
        return SrysEditDataPresenter()
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    //success
    override fun upDataEnterSuccess() {
        showToastMsg("编辑资料成功")
    }

    override fun getDoctorInformationSuccess(data: SrysUserMyLsResult) {
        // Kept as the baseline for the change checks in submitPreCheck.
        srysUserMyLsResult = data
        hospitalId = data.hospitalUid
        hospitalName = data.hospitalName
        findViewById<TextView>(R.id.tv_szls_desc).text = data.hospitalName
        findViewById<EditText>(R.id.edit_name).setText(data.name)
        findViewById<EditText>(R.id.edit_sfzh).setText(data.idCard)
        findViewById<EditText>(R.id.edit_lszyh).setText(data.certificate)
        findViewById<TextView>(R.id.edit_xxjs).text = data.description
        findViewById<TextView>(R.id.edit_sc).text = data.description
        // The qualification certificate photos on file count for the submit check.
        doctorZmImgUrl = data.qualificationFrontUrl
        doctorFmImgUrl = data.qualification_back_url
        // Gender arrives as the string "1" or "2"; any other value leaves both buttons unchecked.
        if (data.gender == "1") {
            findViewById<RadioButton>(R.id.rb_boy).isChecked = true
        } else if (data.gender == "2") {
            findViewById<RadioButton>(R.id.rb_girl).isChecked = true
        }
        // Gender is locked after loading, like the other identity fields.
        findViewById<RadioButton>(R.id.rb_boy).isEnabled = false
        findViewById<RadioButton>(R.id.rb_girl).isEnabled = false
        // Covers the case where the department list arrived first.
        handleCaseArea()
    }

    //department choose 科室去渲染
    override fun loadCaseAreaSuccess(bean: ArrayList<SrysCaseAreaResult>, parentId: Int) {
        // Each department becomes a tile bean; only indices 0 to 6 go to the grid, and every one
        // goes to the popup list. With 10 departments, the grid gets 7 tiles plus "更多", 8 in all,
        // and the popup lists 10. With fewer than seven departments, the grid shows all of them
        // plus "更多".
        if (parentId == 23) {
            currentDepartmentData = arrayListOf()
            bean.size.let {
                for (i in 0 until it) {
                    val item = SrysCaseAreaBackBean().apply { item = bean[i].item;id = bean[i].id }
                    if (i < 7) {
                        currentDepartmentData.add(item)
                    }
                    allDepartmentData.add(item)
                }
                currentDepartmentData.add(SrysCaseAreaBackBean().apply { id = -1;item = "更多";isSelected = false })
            }
            handleCaseArea()
        } else if (parentId == 41) {
            // A new popup is built on every reply; its callback stores the picked id as
            // doctorLevel and shows the name.
            arrayList = bean

            val datas = arrayList
            remindLSZZPopup = XPopup.Builder(this).asCustom(SrysEnterOneYSZZPop(this@SrysEditDataActivity, datas) { name, id ->
                doctorLevel = id
                findViewById<TextView>(R.id.edit_lszz).text = name
            })
            remindLSZZPopup?.toggle()
        }
    }

    //科室处理
    private var remindLSZZPopup: BasePopupView? = null
    /**
     * Does nothing until the department list (parent 23) has arrived. It is called from both the
     * doctor-info and the department-list callbacks, so either arrival order fills the grid.
     */
    fun handleCaseArea() {
        // The list is non-empty only after the parent 23 reply, because that branch always adds at
        // least the "更多" tile.
        if (currentDepartmentData.size > 0) {
            adapter.setList(currentDepartmentData)
            // If the department picked in the popup is already a tile, only the selection moves.
            // Otherwise every tile is deselected, index 6 is dropped, and the pick is inserted at
            // the front. With 7 departments plus "更多", index 6 is the seventh department, so the
            // pick becomes the first tile and "更多" stays last.
            srysDepartmentPop = SrysDepartmentPop(this@SrysEditDataActivity, allDepartmentData) {
                    currentDepartmentId = it.id
                    LogUtils.e("zyc", it.id)
                    val idList = arrayListOf<Int>()
                    adapter.data.forEachIndexed { index, speechBean ->
                        idList.add(speechBean.id)
                    }
                    if (idList.contains(it.id)) {
                        adapter.data.forEachIndexed { index, speechBean ->
                            speechBean.isSelected = it.id == speechBean.id
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.data.forEachIndexed { index, speechBean ->
                            speechBean.isSelected = false
                        }
                        val resultBean = SrysCaseAreaBackBean().apply {
                            item = it.item
                            id = it.id
                            isSelected = true
                        }

                        currentDepartmentData.removeAt(6) //移除第7项，把新选中的科室放到最前面
                        currentDepartmentData.add(0, resultBean)
                        adapter.setList(currentDepartmentData)
                    }
            }

            // The XPopup wrapper is what the "更多" tile toggles.
            mDepartmentPop = XPopup.Builder(this@SrysEditDataActivity).asCustom(srysDepartmentPop)

            //刷新adapter back
            adapter.notifyDataSetChanged()
            // Runs only once the record has loaded. Setting both ids to departId means an
            // untouched department is not counted as a change; the tile matching departId is
            // marked, and if that department is not among the tiles shown, none is marked.
            srysUserMyLsResult?.apply {
                srysUserMyLsResult?.departId?.let {
                    currentDepartmentId = it
                    oldDepartmentId = it
                }
                adapter.data.forEachIndexed { index, speechBean ->
                    if (srysUserMyLsResult?.departId == speechBean.id) {
                        speechBean.isSelected = true
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        // The presenter is released and the shown dialogs are dismissed before super.onDestroy.
        mPresenter?.releaseDispose()
        if (bottomDialog?.isShowing == true) {
            bottomDialog?.dismiss()
        }
        bottomDialog = null

        if (remindLSZZPopup?.isShow == true) {
            remindLSZZPopup?.dismiss()
        }
        remindLSZZPopup = null

        super.onDestroy()
    }


    /**
     * Each branch needs RESULT_OK and a matching request code; an OK result with any other code
     * gets a generic error toast, and cancelled results are ignored. Text results that are blank
     * leave the current text unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            resultCode == Activity.RESULT_OK && requestCode == SrysResultCode.DETAILED_INTRODUCTION -> {
                //详细介绍信息
                if (null != data) {
                    val value = data.getStringExtra("value")
                    if (!value.isNullOrBlank()) {
                        findViewById<TextView>(R.id.edit_xxjs).text = value
                    }
                } else {
                    showToastMsg("详细介绍信息获取失败，请重试")
                }
            }

            resultCode == Activity.RESULT_OK && requestCode == SrysResultCode.GOODCODE -> {
                //擅长
                if (null != data) {
                    val value = data.getStringExtra("value")
                    if (!value.isNullOrBlank()) {
                        findViewById<TextView>(R.id.edit_sc).text = value
                    }
                } else {
                    showToastMsg("擅长获取失败，请重试")
                }
            }

            resultCode == Activity.RESULT_OK && requestCode == SrysResultCode.DETAILED_HOSPITAL -> {
                //所在医院信息 detailed hospital
                if (null != data) {
                    val hospitalDetail: SrysHospitalDetailBean = data.getSerializableExtra("result") as SrysHospitalDetailBean
                    // The new id and name replace the values used by the non-empty check and the
                    // hospital compare in submitPreCheck.
                    hospitalId = hospitalDetail.uid
                    hospitalName = hospitalDetail.name
                    findViewById<TextView>(R.id.tv_szls_desc).text = hospitalName
                } else {
                    showToastMsg("医院信息获取失败，请重试")
                }
            }
            resultCode == Activity.RESULT_OK && requestCode == SrysResultCode.UPLOAD_PHOTO -> {
                //头像
                if (null != data) {
                    // The returned URI becomes the value for portrait_url and the compare against
                    // the record's portraitUrl.
                    photoUri = data.getStringExtra("photoUri")
                    findViewById<AsyncImageView>(R.id.iv_upload_photo).setAvatar(Uri.parse(photoUri))
                } else {
                    showToastMsg("头像信息设置失败，请重试")
                }
            }

            resultCode == Activity.RESULT_OK -> {
                showToastMsg("数据错误")
            }
        }
    }


    override fun onBackPressed() {
        // Always reports RESULT_OK with an empty intent, whether or not anything was saved.
        setResult(RESULT_OK, Intent())
        finish()
    }

}
