package com.wellenor.prison.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.RegisterDetail
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.load
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.presenter.RegisterUpdatePresenter
import com.wellenor.prison.utils.SystemUtils
import kotlinx.android.synthetic.main.activity_register_update.*
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

class RegisterUpdateActivity : BaseActivity(), RegisterView {

    @Inject
    lateinit var presenter: RegisterUpdatePresenter
    private var mDomicile: Int? = null
    private lateinit var domicileArr: List<NormalListItem>
    private var mAccountRoleType: Int = -1
    private var mRegisterDetail: RegisterDetail? = null

    private var mId: String? = null
    private var mRegId: String? = null
    private var mAgreement: Boolean = false

    private var jailId: Long = 0
    private var prisonerId: String = ""
    private var familyId: String = ""
    private var familyPid: String = ""
    private var gender: String? = null
    private var idFrontFile: File? = null
    private var idBackFile: File? = null
    private var relationEvidenceFile1: File? = null
    private var relationEvidenceFile2: File? = null
    private var relationEvidenceFile3: File? = null
    private var relationEvidenceFile4: File? = null
    private var relationEvidenceUrl1: String? = null
    private var relationEvidenceUrl2: String? = null
    private var relationEvidenceUrl3: String? = null
    private var relationEvidenceUrl4: String? = null
    private var uuid: String? = null
    private var name: String? = null
    private var avatarFile: File? = null
    private var avatarUrl: String? = null
    private var meetingNoticeFile: File? = null
    private var meetingNoticeUrl: String? = null
    private var meetingNotificationFile: File? = null
    private var meetingNotificationUrl: String? = null
    private var isMeetingNotificationDetail: Boolean = false
    private var idCardDetectSuc: Boolean = false
    private var originalUuid: String? = null
    private var idFrontUrl: String? = null
    private var mTakePhotoUri: Uri? = null
    private val photoDir: File by lazy { File(externalCacheDir, "photo") }
    private var idBackUrl: String? = null
    var mRelationList: MutableList<String> = mutableListOf()
    private val mQueryId: String by lazy {
        intent.extras?.getString("key_reg_id") ?: ""
    }// 注册查询id

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    fun setAgreement(agreement: Int) {
        mAgreement = agreement == 1
        ll_agreement.visibility = if (!mAgreement) View.GONE else View.VISIBLE
    }

    fun setIdFrontFile(file: File) {
        idFrontFile = file
        runOnUiThread {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            iv_id_card1.setImageBitmap(bitmap)
        }
    }

    override fun setListeners() {
        iv_info11_right.setOnClickListener(onClickListener)
        iv_info12_right.setOnClickListener(onClickListener)
        iv_info5_right.setOnClickListener(onClickListener)
        iv_info6_right.setOnClickListener(onClickListener)
        iv_info9_right.setOnClickListener(onClickListener)
        // 按钮注册查询
        bt_reg_query.setOnClickListener(onClickListener)
        // 按钮立即注册
        bt_reg.setOnClickListener(onClickListener)
        // 点击编辑
        bt_commit.setOnClickListener(onClickListener)
        // 获取验证码
        tv_info6_len.setOnClickListener(onClickListener)
        // 换绑
        tv_rebind.setOnClickListener(onClickListener)

        // 编辑服刑人员关系
        iv_info3_right.setOnClickListener {
            et_info_content3.setText("")
        }

        bt_query?.setOnClickListener(onClickListener)
        // 点击人脸认证
        tv_face.setOnClickListener( onClickListener)
        et_info_content3.addTextChangedListener(textWatcher3)
        initData()
    }

    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
        // 保存草稿
        R.id.bt_save_draft -> {
            if (!isEditing) {
                SystemUtils.showToast(this, getString(R.string.click_edit_firstly))
                return@OnClickListener
            }
            if(!mAgreement){
                SystemUtils.showToast(this@RegisterUpdateActivity,
                        getString(R.string.tip_read_agreement))
                return@OnClickListener
            }
            // While the verify-code countdown is running, saving is blocked and the remaining
            // seconds are shown, the same as on the other buttons.
            if (stayTime > 0) { // 限制获取验证码的倒计时
                SystemUtils.showToast(this@RegisterUpdateActivity,
                        "${getString(R.string.get_verify_code)}(${stayTime}S)")
                return@OnClickListener
            }

            // A value of 2 marks a failed face check. Both save and register stop here and show
            // the failure dialog instead.
            if (idCardFaceFaceSuccess == 2) {// 人脸识别失败
                faceErrorDialog()
                return@OnClickListener
            }
            var address = et_info_content7.text.toString()
           // When the address field is left empty, the address loaded from the server is sent
           // instead. mAddress is lateinit and is only assigned in setRegisterDetail, so saving
           // before the detail has loaded throws.
           if(TextUtils.isEmpty(address)){
               address = mAddress!!
           }
            var selectId:Long = -1
            domicileArr.forEach {
                // Returning from forEach only skips to the next item, so the loop always runs to
                // the end and a later checked item would win. The value can only differ when more
                // than one item is checked.
                if(it.check){
                // Domicile item ids start at 11000, so subtracting 11000 turns the checked item
                // into its list position: "户籍" (11000) gives 0 and "非户籍" (11001) gives 1. If
                // nothing is checked, -1 is sent.
                selectId =  it.id.toLong()-11000L
                    return@forEach
                }
            }
            presenter.upload(prisonerInfo.id, jailId, uuid,
                    selectId.toInt(),
                    et_prisoner_name.text.toString(),
                    et_prisoner.text.toString(),
                    et_info_content3.text.toString(),
                    et_info_content4.text.toString(),
                    et_info_content5.text.toString(),
                    et_info_content6.text.toString().toInt(),
                    address,
                    familyId, familyPid, prisonerId,
                    name,
                    originalUuid, idFrontFile, idBackFile, relationEvidenceFile1,
                    relationEvidenceFile2,
                    relationEvidenceFile3, relationEvidenceFile4,
                    meetingNoticeFile,
                    meetingNotificationFile, avatarFile,
                    TextUtils.isEmpty(idFrontUrl), TextUtils.isEmpty(idBackUrl))
        }
        R.id.ll_back -> finish()
        R.id.iv_info11_right -> {
            showDatePicker(R.id.tv_info_content11)
        }
        R.id.iv_info12_right -> {
            showDatePicker(R.id.tv_info_content12)
        }
        R.id.iv_info5_right -> {
            showDatePicker(R.id.et_info_content5)
        }
        R.id.iv_info6_right -> {
            showDatePicker(R.id.et_info_content6)
        }
        R.id.iv_info9_right -> { // 人脸识别
        }
        R.id.bt_reg_query -> doPTCRegisterQuery()
        R.id.bt_reg -> {
            // A registration that already succeeded skips every other check and goes straight to
            // the work-state screen.
            if (mRegisterDetail?.status == ExtraKeys.SUCCESS) { // 人脸识别成功
                val intent = Intent(this@RegisterUpdateActivity, WorkStateActivity::class.java)
                startActivity(intent)
                return@OnClickListener
            }
            if (idCardFaceFaceSuccess == 2) {// 人脸识别失败
                faceErrorDialog()
                return@OnClickListener
            }
            if (stayTime > 0) { // 限制获取验证码的倒计时
                SystemUtils.showToast(this@RegisterUpdateActivity,
                        "${getString(R.string.get_verify_code)}(${stayTime}S)")
                return@OnClickListener
            }
            if (!mAgreement) {
                SystemUtils.showToast(this@RegisterUpdateActivity,
                        getString(R.string.tip_read_agreement))
                return@OnClickListener
            }
            // All guards passed, so the final submit goes through a confirmation dialog rather
            // than being sent directly.
            showSubmitDialog(this@RegisterUpdateActivity, getString(R.string.hint_msg_reg))
        }
        R.id.bt_commit -> {
            enableEditView()
        }
        R.id.tv_info6_len -> {
            if (stayTime > 0) { // 限制获取验证码的倒计时
                SystemUtils.showToast(this@RegisterUpdateActivity,
                        "${getString(R.string.get_verify_code)}(${stayTime}S)")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(et_info_content6.text.toString())) {
                SystemUtils.showToast(this@RegisterUpdateActivity,
                        getString(R.string.input_phone))
                return@OnClickListener
            }
            if (!SystemUtils.checkPhone(et_info_content6.text.toString())) {
                SystemUtils.showToast(this@RegisterUpdateActivity,
                        getString(R.string.phone_num_illegal))
                return@OnClickListener
            }

            // 获取验证码
            if (isGettingVerifyCode) {
                presenter.getVerifyCode(et_info_content6.text.toString(), "REQ_REGISTER_")
            } else {// 换绑手机
                presenter.getVerifyCode(et_info_content6.text.toString(), "REQ_BINDING_")
            }
        }
        R.id.tv_rebind -> {
            tl_info6.hint = getString(R.string.rebind_patient_phone_num)
            btl_info6.hint = getString(R.string.phone_verify_code)
            line_6.visibility = View.VISIBLE
            rl_bottom.visibility = View.VISIBLE
            tv_rebind.visibility = View.GONE
            // Switching the flag here makes the next verify-code request use the rebinding prefix.
            isGettingVerifyCode = false
            // 人脸识别成功后 也可以换绑
            if (!TextUtils.isEmpty(uuid)) {
                tv_face_success.visibility = View.VISIBLE
            }
        }

        R.id.tv_face -> {
            // The face-capture screen only opens when there is no face data yet. Whitespace-only
            // text counts as empty.
            if(et_info_content9.text.isEmpty() || et_info_content9.text.isBlank()){
                startActivityForResult(Intent(this@RegisterUpdateActivity, IDCardCacheActivity::class.java), RQ_FACE)
            }else{
                showToast("人脸识别信息已存在")
            }
        }
        else -> {
        }
    }
}
    private lateinit var mAddress :String

    private fun initData() {
        tv_info_content5.text = SystemUtils.getStringWithNo()
        tv_info_content6.text = "+861"

        // Item ids are the list position plus 11000. The save handler relies on this to turn the
        // checked item back into an index.
        domicileArr = arrayListOf(NormalListItem("户籍", 11000, false),NormalListItem("非户籍", 11001, false))
        setSpinner(this, name = domicileBox, list = domicileArr, json = true){ _, _, position->
            et_info_content2.text = SpannableStringBuilder(domicileArr[position].text)
            setDomicileView(position)
        }

    }

    private val textWatcher3 = object : TextWatcher{
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // s is asserted non-null. The clear icon is only shown while the relation field has
            // text.
            if(s!!.isNotEmpty()){
                iv_info3_right.visibility = View.VISIBLE
            }else{
                iv_info3_right.visibility = View.GONE
            }
        }

    }

    /**
     * 0 is an ordinary family member and 1 is a valid family member. Any other value is treated as
     * a visitor with an appointment (2). For that role the domicile field also loses its key
     * listener, so it cannot be typed into.
     */
    private fun setAccountRole(type: Int) {
        when (type) {
            0 -> {
                mAccountRoleType = 0
                et_info_content11.text = SystemUtils.getStringDefault()
                et_info_content12.text = SystemUtils.getStringDefault()
                // 普通家属
                face_face.visibility = View.VISIBLE
                ll_info9_6.visibility = View.VISIBLE
                ll_info4.visibility = View.GONE
                ll_info5.visibility = View.GONE
                ll_info11.visibility = View.GONE
                ll_info12.visibility = View.GONE
                iv_meet.isEnabled = true
                tv_mee_name.visibility = View.GONE
                noty_name.visibility = View.GONE
            }
            1 -> {
                mAccountRoleType = 1
                et_info_content11.text = SystemUtils.getStringDefault()
                et_info_content12.text = SystemUtils.getStringDefault()
                // 有效家属
                face_face.visibility = View.GONE
                ll_info9_6.visibility = View.GONE
                ll_info4.visibility = View.VISIBLE
                ll_info5.visibility = View.VISIBLE
                ll_info11.visibility = View.GONE
                ll_info12.visibility = View.GONE
                iv_meet.isEnabled = false
                tv_mee_name.visibility = View.GONE
                noty_name.visibility = View.GONE
            }
            else -> {
                // 预约参见人员
                mAccountRoleType = 2
                face_face.visibility = View.GONE
                ll_info9_6.visibility = View.VISIBLE
                ll_info4.visibility = View.VISIBLE
                ll_info5.visibility = View.VISIBLE
                ll_info11.visibility = View.VISIBLE
                ll_info12.visibility = View.VISIBLE
                iv_meet.isEnabled = false
                tv_mee_name.visibility = View.VISIBLE
                noty_name.visibility = View.VISIBLE
                tl_reg_prisoner.visibility = View.GONE
                et_info_content2.keyListener = null
            }
        }
    }


    // 服务器返回的查询信息
    fun setRegisterDetail(registerDetail: RegisterDetail) {
        // Editing is only offered while the registration is still in "SUBMIT" status. For any
        // other status the button keeps its space but is hidden and cannot be clicked.
        if (registerDetail.status == "SUBMIT") {
            bt_commit.visibility = View.VISIBLE
            bt_commit.isClickable = true
        } else {
            bt_commit.visibility = View.INVISIBLE
            bt_commit.isClickable = false
        }
        mId = registerDetail.id
        mRegId = registerDetail.regId
        mRegisterDetail = registerDetail

        // 普通家属:0 有效家属:1  预约参见人员: 2
        setAccountRole(registerDetail.nationality?:0)

        // An unparsable or missing domicile falls back to 0. A number other than 0 or 1 would go
        // past the end of domicileArr and throw at the indexing below.
        val type = try {
            registerDetail.domicile?.toInt()
        } catch (e: Exception) {
            0
        }?:0

        et_info_content2.setText(domicileArr[type].text)
        setDomicileView(type)
        // Only the item matching the loaded domicile stays checked, so the save handler can
        // recover the index from it.
        domicileArr.forEach {
            it.check = it == domicileArr[type]
        }

        et_prisoner.setText(registerDetail.prisonerNumber)
        et_prisoner_name.setText(registerDetail.prisonerName)
        jailId = registerDetail.jailId?:0
        prisonerId = registerDetail.prisonerId?:""
        familyId = registerDetail.familyId?:""
        familyPid = registerDetail.familyPid?:""
        presenter.setJailName(registerDetail.jailName)
        presenter.getJailConfigurations(jailId)
        mAddress = registerDetail.homeAddress
        name = registerDetail.name
        gender = registerDetail.gender
        uuid = registerDetail.uuid
        // The loaded uuid is kept separately as originalUuid, so the upload receives both the
        // current value and the value first loaded.
        originalUuid = registerDetail.uuid

        idCardFaceFaceSuccess()
        // The front ID image is downloaded through the presenter, while the back image is loaded
        // straight into the view from its URL.
        presenter.downloadPic(this, registerDetail.idCardFront?:"")
        idBackUrl = registerDetail.idCardBack?:""
        iv_id_card2.load(this as Context, idBackUrl?:"", R.drawable.up_id, false)
        // mDomicile is never assigned in this class, so this check always takes the first branch.
        if(mDomicile == null || mDomicile != 2){
            fl_info11.visibility = View.VISIBLE
            line_11.visibility = View.VISIBLE
        }else{
            fl_info11.visibility = View.GONE
            line_11.visibility = View.GONE
        }

        // 身份证号
        if(mAccountRoleType == 0 && mDomicile == 0) {
            fl_info10.visibility = View.VISIBLE

            // 身份证号
            et_info_content10.setText(uuid)

            line_10.visibility = View.VISIBLE
        } else {
            // 姓名
            et_info_content8.setText(name)
            // 身份证号
            et_info_content10.setText(uuid)
            // 性别
            tv_info_content9.text = gender
        }

        // 身份证有效期
        registerDetail.validDate?.let {
            tv_info_content11.text = it
        }

        // 签证截止日期
        registerDetail.visaValidDate?.let {
            tv_info_content12.text = it
        }

        registerDetail.relationalProofUrl?.let {
            if (it.isNotEmpty()) {
                // Relation proofs arrive as one comma-separated string. Only the first four
                // entries are shown and kept; any extra entries are ignored. For example, "a,b"
                // fills slots 1 and 2.
                val urls = it.split(",")
                urls.forEachIndexed { index, url ->
                    when (index) {
                        0 -> {
                            iv_upload_relationship1.load(this as Context, url, R.drawable.up_id, false)
                            relationEvidenceUrl1 = url
                        }
                        1 -> {
                            iv_upload_relationship2.load(this as Context, url, R.drawable.up_id, false)
                            relationEvidenceUrl2 = url
                        }
                        2 -> {
                            iv_upload_relationship3.load(this as Context, url, R.drawable.up_id, false)
                            relationEvidenceUrl3 = url
                        }
                        3 -> {
                            iv_upload_relationship4.load(this as Context, url, R.drawable.up_id, false)
                            relationEvidenceUrl4 = url
                        }
                    }
                }
            }
        }

        // 会见通知书
        if (!registerDetail.meetNoticeUrl.isNullOrBlank()) {
            iv_meet.load(this as Context, registerDetail.meetNoticeUrl, R.drawable.up_id, false)
            meetingNoticeUrl = registerDetail.meetNoticeUrl
        }

        // 谈见通知信息
        if (!registerDetail.meetingNotificationUrl.isNullOrBlank()) {
            meetingNotificationUrl = registerDetail.meetingNotificationUrl
        }
        //人脸识别
        if (!registerDetail.avatarUrl.isNullOrBlank()) {
            avatarUrl = registerDetail.avatarUrl
            tv_face.text = "人脸识别数据采集成功"
            tv_face.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0)
        }
    }

    private fun showDatePicker(id: Int){
        val picker = DatePicker(this)
        picker.setOnDatePickListener(object : OnYearMonthDayPickListener(){
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                // The picked date is written as year-month-day into the view with the given id.
                setText(id, SpannableStringBuilder("$year-$month-$day"))
            }

        })
        picker.setLineSpaceMultiplier(2f)
        // The picker's height is one third of the screen width.
        picker.setHeight(mScreenWidth/3)
        picker.show()
    }

    // 服务器返回的注册查询信息
    fun updateRelationList(list: MutableList<String>) {
        mRelationList = list
        var selectPos = 0
        // If the stored relationship is not found in the list, the first entry stays selected. If
        // it appears more than once, the last match wins.
        list.forEachIndexed { index, s ->
            if (s == mRegisterDetail?.relationship) {
                selectPos = index
            }
        }
        et_info_content3.setText(mRegisterDetail?.relationship)
        // Free typing is only allowed when the selected relation is the last entry in the list.
        et_info_content3.isFocusable = selectPos == list.size-1
        et_info_content3.isFocusableInTouchMode = selectPos == list.size-1
        // An empty list makes mRelationList[0] throw here. Choosing the "other" entry clears the
        // field and opens the keyboard so the user can type their own relation.
        if (getString(R.string.prison_other) == mRelationList[selectPos]) {
            et_info_content3.setText("")
            et_info_content3.hint = "请填写与服刑人员关系"
            SystemUtils.showSoftInput(this, et_info_content3)
            et_info_content3.requestFocus()
        }
    }

    companion object {
        private const val ACCOUNT_ROLE_TYPE = "AccountRoleType"
        private const val ADDRESS = "address"
        private const val AVATAR_FILE = "avatarFile"
        private const val AVATAR_URL = "avatarUrl"
        private const val DOMICILE = "Domicile"
        private const val GENDER = "gender"
        private const val IDCARD_DETECT_SUC = "idCardDetectSuc"
        private const val ID_BACK_FILE = "idBackFile"
        private const val ID_BACK_URL = "idBackUrl"
        private const val ID_FRONT_FILE = "idFrontFile"
        private const val ID_FRONT_URL = "idFrontUrl"
        private const val JAIL_ID = "jailId"
        private const val MEETING_NOTICE_FILE = "meetingNoticeFile"
        private const val MEETING_NOTICE_URL = "meetingNoticeUrl"
        private const val MEETING_NOTIFICATION_FILE = "meetingNotificationFile"
        private const val MEETING_NOTIFICATION_URL = "meetingNotificationUrl"
        private const val NAME = "name"
        private const val RELATION_EVIDENCE_FILE1 = "relationEvidenceFile1"
        private const val RELATION_EVIDENCE_FILE2 = "relationEvidenceFile2"
        private const val RELATION_EVIDENCE_FILE3 = "relationEvidenceFile3"
        private const val RELATION_EVIDENCE_FILE4 = "relationEvidenceFile4"
        private const val RELATION_EVIDENCE_URL1 = "relationEvidenceUrl1"
        private const val RELATION_EVIDENCE_URL2 = "relationEvidenceUrl2"
        private const val RELATION_EVIDENCE_URL3 = "relationEvidenceUrl3"
        private const val RELATION_EVIDENCE_URL4 = "relationEvidenceUrl4"
        private const val REQUEST_CODE_CAMERA = 10
        private const val RQ_FACE = 4369
        private const val RQ_FACE_GUIDE = 4371
        private const val RQ_NOTIFICATION = 4370
        private const val TAKE_PHOTO_URI = "TakePhotoUri"
        private const val TV_INFO_CONTENT11 = "tv_info_content11"
        private const val TV_INFO_CONTENT12 = "tv_info_content12"
        private const val TV_INFO_CONTENT5 = "tv_info_content5"
        private const val TV_INFO_CONTENT6 = "tv_info_content6"
        private const val TV_INFO_CONTENT7 = "tv_info_content7"
        private const val TV_INFO_CONTENT9 = "tv_info_content9"

        // 点击显示注册协议，弱引用避免持有 Activity
        class MyClickableSpan(activity: RegisterUpdateActivity) : ClickableSpan() {
            private val mWeakReference = WeakReference(activity)

            override fun onClick(widget: View) {
                mWeakReference.get()?.showRegisterProtocolDialog()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Uses the link colour without an underline.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
    }

}
