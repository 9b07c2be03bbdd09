package com.wellenor.prison.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.RegisterDetail
import com.wellenor.prison.bean.info.RegisterFileBean
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.extension.load
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.presenter.RegisterUpdatePresenter
import com.wellenor.prison.ui.fragment.SelectItemFragment
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.ui.wedgit.CustomLinkMovementMethod
import com.wellenor.prison.utils.DateUtil
import com.wellenor.prison.utils.DialogUtil
import com.wellenor.prison.utils.SystemUtils
import com.wellenor.prison.utils.TokenUtil
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_register_update.*
import org.jetbrains.anko.startActivity

// This excerpt shows part of the class RegisterUpdateActivity: its state fields, the
// protocol link span, and the creation flow that restores saved state and sets up the views.
// Members used here but declared elsewhere in the class:
//   fun getPresenter(): RegisterUpdatePresenter
//   private fun getPhotoDir(): File
//   private fun getMQueryId(): String
//   private fun showRegisterProtocolDialog()
//   private fun setOnClick()
//   private fun setDomicileView(domicile: Int)
//   private fun setAccountRole(type: Int)
//   private fun setEditModel(editText: EditText, edit: Boolean)
class RegisterUpdateActivity : BaseActivity(), RegisterView {
    /**
     * Filled by setupComponent's injection. It is lateinit, so onCreate's presenter.init,
     * setRegisterDetail, showRegisterProtocolDialog and uploadAll would throw
     * UninitializedPropertyAccessException if they ran before injection.
     */
    @Inject
    lateinit var presenter: RegisterUpdatePresenter

    // 户籍所在地（0 为国内户籍）
    var mDomicile :Int?= null

    /**
     * Indexed directly by the domicile code in setRegisterDetail, which marks the entry at that
     * index checked and writes its text into et_info_content2. onCreate fills it from
     * R.array.domicile; initData replaces it with a two-entry list.
     */
    private lateinit var domicileArr: MutableList<NormalListItem>

    /**
     * -1 means no role has been applied, so the first setAccountRole call always passes its change
     * guard. The values 0, 1 and 2 choose the field layout, the ID examples dialog and the
     * validation branch in handleSetOnClick.
     */
    var mAccountRoleType = -1

    /**
     * The last detail passed to setRegisterDetail; updateRelationList reads its relationship to
     * pick the preselected entry, and that read tolerates null before any detail has arrived.
     */
    private var mRegisterDetail: RegisterDetail? = null

    var mId: String? = null

    var mRegId: String? = null

    /**
     * Set only by setAgreement. While true, handleSetOnClick refuses to go further until
     * isMeetingNotificationDetail is also true.
     */
    private var mAgreement: Boolean = false

    /**
     * 0 means no jail: handleSetOnClick stops every role at that check, and onSaveInstanceState
     * skips the value, so restore falls back to 0.
     */
    var jailId: Long = 0L

    var prisonerId: String = ""

    var familyId: String = ""

    var familyPid: String = ""

    // 性别
    var gender : String? = null

    // 身份证正面
    @set:JvmName("setIdFrontFileValue")
    var idFrontFile: File? = null

    /**
     * Back-side image chosen on the device, either from a photo picker in setOnClick or as the
     * compressed OCR photo in recIDCard. Submission accepts it or idBackUrl as the back image.
     */
    var idBackFile: File? = null

    // 关系证明
    var relationEvidenceFile1: File? = null

    /**
     * Slots 2 to 4 work like slot 1: each holds a newly picked relationship proof image, pairs
     * with the URL field of the same number, and is reset to null by relationshipView.
     */
    var relationEvidenceFile2: File? = null

    var relationEvidenceFile3: File? = null

    var relationEvidenceFile4: File? = null

    /**
     * Server URL of proof slot 1, taken from the first item of the comma-separated
     * relationalProofUrl. A slot counts as filled for validation when either its file or its URL
     * is non-null, and uploadAll sends both.
     */
    private var relationEvidenceUrl1: String? = null

    private var relationEvidenceUrl2: String? = null

    private var relationEvidenceUrl3: String? = null

    private var relationEvidenceUrl4: String? = null

  /**
   * Identity number shown in the confirmation dialog. It comes from the OCR confirm dialog, the
   * server detail or saved state, and handleSetOnClick overwrites it from et_info_content10 in
   * every validation branch before the dialog shows it.
   */
  var uuid: String? = null

    // 登录名称
    var  name : String?= null

    /**
     * Face image from FaceCollectActivity, set in the RQ_FACE result branch. faceFail sets it back
     * to null, and submission needs it or avatarUrl.
     */
    private var avatarFile: File? = null

    /**
     * Server copy of the face image. setRegisterDetail stores it and marks tv_face as collected,
     * so an unchanged face passes the avatar check without a new capture.
     */
    private var avatarUrl: String? = null

    /**
     * Notice or approval image picked through iv_meet. Roles 1 and 2 must have it or
     * meetingNoticeUrl before the confirmation dialog; role 0 does not check it.
     */
    var meetingNoticeFile: File? = null

    private var meetingNoticeUrl: String? = null

    /**
     * File whose path RegisterProtocolWebActivity returns under RQ_NOTIFICATION. It has no preview
     * in this screen and is sent to the presenter by uploadAll together with
     * meetingNotificationUrl.
     */
    private var meetingNotificationFile: File? = null

    private var meetingNotificationUrl: String? = null

    /**
     * Becomes true only in the RQ_NOTIFICATION result, once ctv_protocol is checked. Together with
     * mAgreement it gates submission in handleSetOnClick.
     */
    private var isMeetingNotificationDetail: Boolean = false

    // 身份证识别是否成功
    private var idCardDetectSuc = false

    var originalUuid: String? = null

    private var idFrontUrl: String? = null

    private var mTakePhotoUri: Uri? = null

    /**
     * Lazily resolved under externalCacheDir, so it is only read once the activity exists.
     * onCreate creates the directory; openIdCardReg and the REQUEST_CODE_CAMERA branch build the
     * same idFront.jpg and idBack.jpg paths inside it, so those names must stay in step.
     */
    private val photoDir: File by lazy { File(externalCacheDir, "photo") }

    /**
     * Server URL of the back image, stored by setRegisterDetail and restored from saved state when
     * no local back file was saved.
     */
    private var idBackUrl: String? = null

    /**
     * Relation choices delivered by updateRelationList. fl_info3 refuses to open the picker while
     * it is empty, and the picker's chosen position refers to this list.
     */
    var mRelationList: MutableList<String> = mutableListOf()

    /**
     * Lazy so the intent is read on first use in onCreate rather than while the activity object is
     * being constructed and has no intent yet. A missing extra yields an empty id.
     */
    private val mQueryId: String by lazy {
        intent.extras?.getString("key_reg_id") ?: ""
    }// 注册查询id

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    /**
     * Only the value 1 turns the agreement on; 0, 2 or anything else turns it off and hides
     * ll_agreement.
     */
    fun setAgreement(agreement: Int) {
        mAgreement = agreement == 1
        ll_agreement.visibility = if (!mAgreement) View.GONE else View.VISIBLE
    }

    /**
     * Shares its JVM signature with the default setter of idFrontFile, which is why that
     * property's setter is renamed. Unlike a plain assignment it also decodes the file and shows
     * it in iv_id_card1; the decode and display run inside runOnUiThread, so it may be called from
     * a background thread.
     */
    fun setIdFrontFile(file: File) {
        idFrontFile = file
        runOnUiThread {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            iv_id_card1.setImageBitmap(bitmap)
        }
    }

    /**
     * Points the remaining buttons at the shared onClickListener, adds the relation text watcher
     * and finally runs initData. bt_commit also gets its own listener in setOnClick, and whichever
     * of the two calls runs last decides what that button does.
     */
    fun setListeners() {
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
            // Clearing the text makes textWatcher3 hide this icon again.
            et_info_content3.setText("")
        }

        // Safe call: the synthetic lookup yields null when the layout has no such view, and then
        // nothing is wired.
        bt_query?.setOnClickListener(onClickListener)
        // 点击人脸认证
        tv_face.setOnClickListener( onClickListener)
        // Paired with removeTextChangedListener in cleanTagFromSetAccountRole; role 2 adds the
        // same watcher again, so a second add without a removal in between would register it
        // twice.
        et_info_content3.addTextChangedListener(textWatcher3)
        // Runs last, so the texts and the domicile list it writes replace anything set before this
        // call.
        initData()
    }

    /**
     * Shared click handler. Before dispatching on the view id it hides the soft keyboard and moves
     * focus to the clicked view; ids with no branch below get only that keyboard and focus
     * handling.
     */
    private val onClickListener = View.OnClickListener { view ->
        // 隐藏软键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // Making the tapped view focusable and requesting focus draws focus away from whichever
        // EditText held it, so that field stops editing before a dialog or picker opens.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        when(view.id){
            // 账户角色
            R.id.fl_info1 -> {
                com.dorvarex.lib.config.platform.utils.MyToastUtil.show("账户角色不支持修改")
            }
            //户籍所在地
            R.id.fl_info2 -> com.dorvarex.lib.config.platform.utils.MyToastUtil.show("户籍所在地不支持修改")
            // 服刑人员所在监狱
            R.id.fl_info3 -> {// 选择服刑人员
                // The list stays empty until updateRelationList supplies entries, so the picker
                // cannot open before then.
                if(mRelationList.isEmpty()){
                    com.dorvarex.lib.config.platform.utils.MyToastUtil.show("请选择服刑人员所在监狱名称")
                    return@OnClickListener
                }
                // The preselected entry comes from et_info_content3.tag. Picking any entry calls
                // relationshipView, which drops all four proof images, so changing the relation
                // always means uploading proof again.
                showSelectItemDialog(mRelationList,et_info_content3) { relationshipView() }
            }
            // 人脸识别按钮
            R.id.tv_face -> {
                // Face capture needs a front image and a successful ID detection; if either is
                // missing a role-specific toast appears, and a role outside 0 to 2 shows nothing.
                if (idFrontFile == null || !idCardDetectSuc){
                    when(mAccountRoleType){
                        0 -> toast("请先上传身份证照片")
                        1 -> toast("请先上传护照照片")
                        2 -> toast("请先上传官员身份证照片")
                    }
                }else{
                    // An OK result comes back as RQ_FACE_GUIDE, where onActivityResult starts
                    // FaceCollectActivity with the front image path.
                    FaceGuideActivity.launch(this,RQ_FACE_GUIDE)
                }

            }
            // 查看详情
            R.id.tv_interview, R.id.ctv_protocol -> showRegisterProtocolDialog()
            // 关系示例
            R.id.tv_relationship_examples -> com.wellenor.prison.utils.DialogUtil.showRelationshipExamples(this)
            //证件照示例
            R.id.tv_id_examples -> {
                // Role 1 gets the passport examples layout; every other role, including -1, gets
                // the ID examples layout.
                val resource : Int = if (mAccountRoleType == 1) R.layout.dialog_examples_passport else R.layout.dialog_examples_id
                val examplesView = LayoutInflater.from(this).inflate(resource, null)
                // The inflated layout supplies its own tv_confirm button, which dismisses this
                // dialog.
                val dialogExamples = MaterialDialog(this)
                    .customView(null, examplesView, false)
                dialogExamples.show()
                //对话框中的'返回'按钮进行设置
                examplesView.findViewById<View>(R.id.tv_confirm).setOnClickListener{
                    dialogExamples.dismiss()
                }
            }
        }
    }

    /**
     * Home address, taken from the OCR front result, from the server detail or from saved state
     * under the key address.
     */
    var mAddress: String? = null

    private fun initData() {
        // Both values are overwritten whenever initData runs; onCreate restores them from saved
        // state only when they were non-empty at save time.
        tv_info_content5.text = SystemUtils.getStringWithNo()
        tv_info_content6.text = "+861"

        // Item ids are the list position plus 11000. The save handler relies on this to turn the
        // checked item back into an index.
        // The domicile is not editable here (fl_info2 says so), so the list is only shown, not picked from.
        domicileArr = arrayListOf(NormalListItem("户籍", false, null, 11000), NormalListItem("非户籍", false, null, 11001))

    }

    /**
     * Drives the clear icon for the relation field. It is added in setListeners and for role 2,
     * and removed on every role change.
     */
    private val textWatcher3 = object : TextWatcher{
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any text shows iv_info3_right; clearing the field, for example with that icon, hides
            // it again.
            if(s!!.isNotEmpty()){
                iv_info3_right.visibility = View.VISIBLE
            }else{
                iv_info3_right.visibility = View.GONE
            }
        }

    }

    /**
     * 设置账号类型
     *
     * @param type 账号类型
     */
    private fun setAccountRole(type: Int) {
        // The guard makes a repeated call with the current role a no-op, so fields are not wiped.
        // On a real change it clears domicile state and shared fields, hides every credential row,
        // drops all proof images and then shows the rows for the new role.
        if (mAccountRoleType != type) {
            mAccountRoleType = type
            // Resets mDomicile to null, so any caller that knows the domicile must call
            // setDomicileView after this, as onCreate's restore and setRegisterDetail do.
            cleanTagFromSetAccountRole()
            goneCredentialsView()
            relationshipView()//与服刑人员关系号码控件处理
            when (type) {
                // Role 0 keeps the domicile row visible but read-only, and its click only explains
                // that domicile cannot change. The credential rows stay hidden here;
                // setDomicileView decides which of them to show.
                0 -> {//中国籍
                    tv_id_title.text = getString(R.string.id_card)
                    tv_id_card1.text = getString(R.string.family_upload_id_card_china)
                    tv_id_card2.text = getString(R.string.family_upload_id_card_back_china)
                    fl_info2.visibility = View.VISIBLE
                    tv_info_title2.text = getString(R.string.domicile)
                    et_info_content2.hint = getString(R.string.domicile_hint)
                    setEditModel(et_info_content2, false)
                    fl_info2.setOnClickListener(onClickListener)

                    tv_title2.text = "服刑人员信息"

                    tv_info_title3.text = getString(R.string.family_relationship)
                    et_info_content3.hint = getString(R.string.family_relationship_hint)
                    setEditModel(et_info_content3, false)
                    // The relation row opens the picker built from mRelationList instead of
                    // accepting typed text.
                    fl_info3.setOnClickListener(onClickListener)
                    iv_info3_right.setImageResource(R.drawable.thick_right_arrow)

                    fl_info4.visibility = View.VISIBLE
                    // The prisoner fields are cleared here, so after a role change they have to be
                    // filled again, as setRegisterDetail does right after calling this.
                    et_prisoner.setText(null)
                    line_4.visibility = View.VISIBLE

                    fl_info13.visibility = View.VISIBLE
                    et_prisoner_name.setText(null)
                    line_13.visibility = View.VISIBLE
                    cl_relationship.visibility = View.VISIBLE
                    line_relationship.visibility = View.VISIBLE
                    tv_meet_title.text = getString(R.string.meeting_notice)
                    tv_meet_title2.text = getString(R.string.meeting_notice_hint)
                    tv_up_meet_title.text = getString(R.string.up_notice)
                }
                // Role 1 hides the domicile row and shows name, gender, passport number, passport
                // date and visa date rows, with each date row opening the year, month and day
                // picker.
                1 -> {//港澳籍
                    tv_id_title.text = getString(R.string.passport_and_visa)
                    tv_id_card1.text = getString(R.string.up_passport)
                    tv_id_card2.text = getString(R.string.up_visa)
                    fl_info2.visibility = View.GONE

                    tv_title2.text = "服刑人员信息"

                    tv_info_title3.text = getString(R.string.family_relationship)
                    et_info_content3.hint = getString(R.string.family_relationship_hint)
                    setEditModel(et_info_content3, false)
                    fl_info3.setOnClickListener(onClickListener)
                    iv_info3_right.setImageResource(R.drawable.thick_right_arrow)

                    fl_info4.visibility = View.VISIBLE
                    et_prisoner.setText(null)
                    line_4.visibility = View.VISIBLE

                    fl_info13.visibility = View.VISIBLE
                    et_prisoner_name.setText(null)
                    line_13.visibility = View.VISIBLE


                    tv_info_title8.text = getString(R.string.name)
                    et_info_content8.hint = getString(R.string.name_hint2)
                    fl_info8.visibility = View.VISIBLE
                    line_8.visibility = View.VISIBLE

                    tv_info_title9.text = getString(R.string.gender)
                    tv_info_content9.text = null
                    tv_info_content9.hint = getString(R.string.gender2)


                    fl_info9.visibility = View.VISIBLE
                    line_9.visibility = View.VISIBLE
                    // The gender picker stores the chosen index in tv_info_content9.tag, which the
                    // next opening uses as its preselection.
                    fl_info9.setOnClickListener({
                        val view = tv_info_content9
                        showSelectItemDialog(R.array.gender_array, view, null)
                    })

                    tv_info_title10.text = getString(R.string.passport_number)
                    et_info_content10.hint = getString(R.string.passport_number_hint)
                    fl_info10.visibility = View.VISIBLE
                    line_10.visibility = View.VISIBLE
                    tv_info_title11.text = getString(R.string.passport_date)
                    tv_info_content11.hint = getString(R.string.passport_date_hint)
                    if (mDomicile != null && mDomicile == 2) {
                        fl_info11.visibility = View.GONE
                        line_11.visibility = View.GONE
                    } else {
                        fl_info11.visibility = View.VISIBLE
                        line_11.visibility = View.VISIBLE
                        fl_info11.setOnClickListener {
                            //弹出时间选择对话框
                            showTimePickerDialog(tv_info_content11)
                        }
                    }

                    fl_info12.visibility = View.VISIBLE
                    line_12.visibility = View.VISIBLE
                    fl_info12.setOnClickListener {
                        //弹出时间选择对话框
                        showTimePickerDialog(tv_info_content12)
                    }
                    cl_relationship.visibility = View.VISIBLE
                    line_relationship.visibility = View.VISIBLE
                    tv_meet_title.text = getString(R.string.meeting_notice)
                    tv_meet_title2.text = getString(R.string.meeting_notice_hint)
                    tv_up_meet_title.text = getString(R.string.up_notice)
                }
                // Role 2 reuses the domicile row for a diplomatic name and turns the relation row
                // into free text with a clear icon, hides the prisoner rows and the relationship
                // proof section, and relabels the notice image as an approval.
                2 -> {//外籍
                    tv_id_title.text = getString(R.string.official_id)
                    tv_id_card1.text = getString(R.string.up_official_id1)
                    tv_id_card2.text = getString(R.string.up_official_id2)
                    tv_title2.text = "监狱信息"
                    fl_info2.visibility = View.VISIBLE
                    tv_info_title2.text = getString(R.string.diplomatic_name)
                    et_info_content2.hint = getString(R.string.diplomatic_name_hint)
                    setEditModel(et_info_content2, false)
                    tv_info_title3.text = getString(R.string.diplomatic_office)
                    et_info_content3.hint = getString(R.string.diplomatic_office_hint)
                    // Editable text needs the watcher again because cleanTagFromSetAccountRole
                    // removed it; the icon stays hidden until something is typed.
                    setEditModel(et_info_content3, true)
                    et_info_content3.addTextChangedListener(textWatcher3)
                    iv_info3_right.setImageResource(R.drawable.icon_clean)
                    iv_info3_right.visibility = View.GONE
                    iv_info3_right.setOnClickListener {

                        et_info_content3.setText(null)
                    }
                    // The prisoner rows are hidden for this role, and the role 2 branch of
                    // handleSetOnClick does not ask for a prisoner number or name.
                    fl_info4.visibility = View.GONE
                    et_prisoner.setText(null)
                    line_4.visibility = View.GONE
                    fl_info13.visibility = View.GONE
                    et_prisoner_name.setText(null)
                    line_13.visibility = View.GONE
                    tv_info_title8.text = getString(R.string.name)
                    et_info_content8.hint = getString(R.string.name_hint2)
                    fl_info8.visibility = View.VISIBLE
                    line_8.visibility = View.VISIBLE

                    tv_info_title9.text = getString(R.string.gender)
                    tv_info_content9.text = null
                    tv_info_content9.hint = getString(R.string.gender2)


                    fl_info9.visibility = View.VISIBLE
                    line_9.visibility = View.VISIBLE
                    fl_info9.setOnClickListener({
                        val view = tv_info_content9
                        showSelectItemDialog(R.array.gender_array, view, null)
                    })


                    tv_info_title10.text = getString(R.string.id_number3)
                    et_info_content10.hint = getString(R.string.id_number_hint3)
                    fl_info10.visibility = View.VISIBLE
                    line_10.visibility = View.VISIBLE
                    tv_info_title11.text = getString(R.string.valid_until)
                    tv_info_content11.hint = getString(R.string.valid_until_hint)
                    if (mDomicile != null && mDomicile == 2) {
                        fl_info11.visibility = View.GONE
                        line_11.visibility = View.GONE
                    } else {
                        fl_info11.visibility = View.VISIBLE
                        line_11.visibility = View.VISIBLE
                        fl_info11.setOnClickListener {
                            //弹出时间选择对话框
                            showTimePickerDialog(tv_info_content11)
                        }
                    }
                    cl_relationship.visibility = View.GONE
                    line_relationship.visibility = View.GONE
                    tv_meet_title.text = getString(R.string.meet_approval)
                    tv_meet_title2.text = getString(R.string.meet_approval_hint)
                    tv_up_meet_title.text = getString(R.string.up_approval)
                }
            }
        }
    }

    // 服务器返回的查询信息
    fun setRegisterDetail(registerDetail: RegisterDetail) {
        // Only status SUBMIT leaves the commit button visible and clickable; any other status,
        // including null, makes it invisible and unclickable.
        if (registerDetail.status == "SUBMIT") {
            bt_commit.visibility = View.VISIBLE
            bt_commit.isClickable = true
        } else {
            bt_commit.visibility = View.INVISIBLE
            bt_commit.isClickable = false
        }
        // The detail is kept so that updateRelationList, which may run later, can preselect its
        // relationship.
        mId = registerDetail.id
        mRegId = registerDetail.regId
        mRegisterDetail = registerDetail

        // 普通家属:0 有效家属:1  预约参见人员: 2
        setAccountRole(registerDetail.nationality?:0)

        // The domicile arrives as text: null and text that fails toInt both become 0, so for
        // example "1" gives 1 while null or a non-numeric value gives 0.
        val type = try {
            registerDetail.domicile?.toInt()
        } catch (e: Exception) {
            0
        }?:0

        // The parsed code is used directly as an index into domicileArr. setDomicileView must come
        // after setAccountRole because that call has just reset mDomicile to null.
        et_info_content2.setText(domicileArr[type].text)
        setDomicileView(type)
        // Marks the entry at the parsed index as checked and unchecks the others.
        domicileArr.forEach {
            it.isCheck = it == domicileArr[type]
        }

        et_prisoner.setText(registerDetail.prisonerNumber)
        et_prisoner_name.setText(registerDetail.prisonerName)
        // Missing ids fall back to 0 and empty strings; a 0 jailId later stops handleSetOnClick at
        // the jail check.
        jailId = registerDetail.jailId?:0
        prisonerId = registerDetail.prisonerId?:""
        familyId = registerDetail.familyId?:""
        familyPid = registerDetail.familyPid?:""
        // The jail name is stored on the presenter before the configuration request, and
        // showRegisterProtocolDialog later reads it back from there.
        presenter.jailName = registerDetail.jailName
        presenter.getJailConfigurations(jailId)
        mAddress = registerDetail.homeAddress
        name = registerDetail.name
        gender = registerDetail.gender
        uuid = registerDetail.uuid
        originalUuid = registerDetail.uuid

        // Marks ID detection as done for data that came from the server, so the face button does
        // not demand a new scan; idFrontFile still has to be set before that button will start
        // face capture.
        idCardFaceFaceSuccess()
        // The front image is requested through the presenter, with an empty string when the detail
        // has none, while the back image below is only loaded for display and kept as a URL.
        presenter.downloadPic(this, registerDetail.idCardFront?:"")
        idBackUrl = registerDetail.idCardBack?:""
        iv_id_card2.load(this as Context, idBackUrl?:"", R.drawable.up_id, false)
        // The validity row shows for every domicile except 2, the same rule used in
        // setDomicileView, onCreate and recIDCard.
        if(mDomicile == null || mDomicile != 2){
            fl_info11.visibility = View.VISIBLE
            line_11.visibility = View.VISIBLE
        }else{
            fl_info11.visibility = View.GONE
            line_11.visibility = View.GONE
        }

        // 身份证号
        if(mAccountRoleType == 0 && mDomicile == 0) {
            // Role 0 with domicile 0 fills only the number row, since that domicile hides the name
            // and gender rows; every other combination fills name, number and gender from the
            // detail in the else branch.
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
            // The dates are copied as sent; handleSetOnClick passes them to checkExpired, which
            // expects hyphen-separated numbers or the long-term text.
            tv_info_content11.text = it
        }

        // 签证截止日期
        registerDetail.visaValidDate?.let {
            tv_info_content12.text = it
        }

        // The proof URLs are comma-separated and mapped in order to the four slots; an empty value
        // skips the block, and any item past the fourth is ignored. For a value with two items,
        // slots 1 and 2 are filled and slots 3 and 4 stay null from relationshipView.
        registerDetail.relationalProofUrl?.let {
            if (it.isNotEmpty()) {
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
            // Blank URLs are skipped so placeholders and null fields stay in place; the notice
            // gets a preview, while the notification below keeps only its URL.
            iv_meet.load(this as Context, registerDetail.meetNoticeUrl, R.drawable.up_id, false)
            meetingNoticeUrl = registerDetail.meetNoticeUrl
        }

        // 谈见通知信息
        if (!registerDetail.meetingNotificationUrl.isNullOrBlank()) {
            meetingNotificationUrl = registerDetail.meetingNotificationUrl
        }
        //人脸识别
        if (!registerDetail.avatarUrl.isNullOrBlank()) {
            // A server face image counts as collected: the label and check icon are set here just
            // as after a fresh capture in onActivityResult.
            avatarUrl = registerDetail.avatarUrl
            tv_face.text = "人脸识别数据采集成功"
            tv_face.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0)
        }
    }

    /**
     * Writes the picked year, month and day joined by hyphens into the TextView with the given id;
     * the picker's height is a third of the screen width.
     */
    private fun showDatePicker(id: Int){
        val picker = DatePicker(this)
        picker.setOnDatePickListener(object : OnYearMonthDayPickListener(){
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                findViewById<TextView>(id).text = SpannableStringBuilder("$year-$month-$day")
            }

        })
        picker.setLineSpaceMultiplier(2f)
        picker.setHeight(resources.displayMetrics.widthPixels/3)
        picker.show()
    }

    // 服务器返回的注册查询信息
    fun updateRelationList(list: MutableList<String>) {
        // Preselects the last entry equal to the detail's relationship, or index 0 when none
        // matches. The field becomes focusable, and so typeable, only when that index is the last
        // one: with three entries and a match at index 2 it is editable, with a match at index 1
        // it is not.
        mRelationList = list
        var selectPos = 0
        list.forEachIndexed { index, s ->
            if (s == mRegisterDetail?.relationship) {
                selectPos = index
            }
        }
        et_info_content3.setText(mRegisterDetail?.relationship)
        et_info_content3.isFocusable = selectPos == list.size-1
        et_info_content3.isFocusableInTouchMode = selectPos == list.size-1
        // An empty list matches nothing here. Choosing the "other" entry clears the
        // field and opens the keyboard so the user can type their own relation.
        if (getString(R.string.prison_other) == mRelationList.getOrNull(selectPos)) {
            et_info_content3.setText("")
            et_info_content3.hint = "请填写与服刑人员关系"
            SystemUtils.showSoftInput(this, et_info_content3)
            et_info_content3.requestFocus()
        }
    }

    /************ 1.相关属性定义 ***************/
    companion object {
        /**
         * Each key's text matches the literal written in onSaveInstanceState and read in onCreate,
         * which use the literals directly; a key renamed on one side must be renamed on the other.
         */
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

        /**
         * Request codes for launched screens. onActivityResult branches on them, so each must stay
         * distinct: REQUEST_CODE_CAMERA for the ID camera, RQ_FACE_GUIDE for the guide opened by
         * tv_face, RQ_FACE for FaceCollectActivity and RQ_NOTIFICATION for the protocol screen.
         */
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

        /**
         * 可视电话告知书
         */
        class MyClickableSpan(activity: RegisterUpdateActivity) : ClickableSpan() {
            //使用弱引用持有对象,防止内存泄露问题
            private val mWeakReference: WeakReference<RegisterUpdateActivity>

            /**
             * Only a weak reference is held, so the span does not keep a finished activity
             * reachable through tv_interview's text.
             */
            init {
                mWeakReference = WeakReference<RegisterUpdateActivity>(activity)
            }

            /**
             * If the activity has already been collected, the click does nothing.
             */
            override fun onClick(widget: View) {
                val activity = mWeakReference.get()
                activity?.showRegisterProtocolDialog()
            }

            /**
             * Uses the paint's link colour and removes the underline a ClickableSpan draws by
             * default.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor//字体颜色
                ds.isUnderlineText = false//去除默认的下划线
            }
        }
    }

    /**
     * The synthetic view references used in onCreate need this layout to be set as the content
     * view first.
     */
    override fun initView()=setContentView(R.layout.activity_register_update)

    /**
     * Builds domicileArr and starts the presenter before any view state is restored, so
     * setRegisterDetail finds the list filled. Then it wires clicks, prepares the photo directory
     * and the protocol link, restores saved state or applies role 0, and locks the prisoner and
     * domicile fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val domicileStringArray = resources.getStringArray(R.array.domicile)
        // Entries get null ids here; the domicile code from the server is used as the list index.
        domicileArr = domicileStringArray.map { NormalListItem(it, false, null, null) }.toMutableList()
        // The registration query id from the intent, possibly empty, is handed to the presenter.
        presenter.init(mQueryId)
        setOnClick()
        // The camera activity writes into this directory, so it must exist before openIdCardReg is
        // used.
        if(!photoDir.exists()) photoDir.mkdirs()
        val ssb = SpannableStringBuilder()
        val msg = getString(R.string.toast_notification_remote_interview)
        ssb.append(msg)
        ssb.append(getString(R.string.notification_remote_interview))
        // Colour and click cover only the appended link text: both spans run from the end of the
        // prompt to the end of the builder, so with a 10-character prompt and an 8-character link
        // they cover positions 10 to 18.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#127BF3")),
                msg.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(MyClickableSpan(this), msg.length, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_interview.text = ssb
        // CustomLinkMovementMethod is what lets the ClickableSpan receive taps; the view's own
        // click listener also opens the protocol dialog through onClickListener.
        tv_interview.movementMethod = CustomLinkMovementMethod
        tv_interview.setOnClickListener(onClickListener)
        ctv_protocol.setOnClickListener(onClickListener)
        LogUtils.d("onSaveInstanceState", "onCreate")
        // Restore order matters: setAccountRole first, since it clears fields and nulls mDomicile,
        // then setDomicileView only when a domicile was saved, and after that the saved texts,
        // files and URLs, so the role change does not wipe them.
        if (savedInstanceState != null) {
            val accountRoleType = savedInstanceState.getInt("AccountRoleType")
            setAccountRole(accountRoleType)
            val domicile = savedInstanceState.getInt("Domicile", -1)
            if (domicile != -1) {
                setDomicileView(domicile)
            }
            tv_info_content1.tag = accountRoleType
            // The role index selects the label from R.array.account_role; a missing role key reads
            // as 0.
            tv_info_content1.text = resources.getStringArray(R.array.account_role)[accountRoleType]
            val content5 = savedInstanceState.getString("tv_info_content5", null)
            if (content5 != null) {
                tv_info_content5.text = content5
            }
            val content6 = savedInstanceState.getString("tv_info_content6", null)
            if (content6 != null) {
                tv_info_content6.text = content6
            }
            val content7 = savedInstanceState.getString("tv_info_content7", null)
            if (content7 != null) {
                tv_info_content7.text = content7
            }
            // Missing values fall back to 0, empty text or false, matching onSaveInstanceState,
            // which skips zero, empty and false values.
            jailId = savedInstanceState.getLong("jailId", 0)
            savedInstanceState.getString("name")?.let {
                name = it
            }
            savedInstanceState.getString("gender")?.let {
                gender = it
            }
            savedInstanceState.getString("address")?.let {
                mAddress = it
            }
            val content9 = savedInstanceState.getString("tv_info_content9", null)
            if (content9 != null) {
                tv_info_content9.text = content9
            }
            val content11 = savedInstanceState.getString("tv_info_content11", null)
            if(content11 != null) {
                tv_info_content11.text = content11
            }
            val content12 = savedInstanceState.getString("tv_info_content12", null)
            if(content12 != null) {
                tv_info_content12.text = content12
            }
            // For each image slot a saved local path wins, and only when there is none is the
            // saved server URL used. A restored path is shown in the image view and reassigned to
            // the File field.
            val idFrontFilePath = savedInstanceState.getString("idFrontFile", null)
            if (idFrontFilePath != null){
                idFrontFile = File(idFrontFilePath)
                iv_id_card1.load(this, idFrontFilePath, R.drawable.up_id, false)
                // The number row is shown whenever a front image exists, matching the OCR confirm
                // path.
                fl_info10.visibility = View.VISIBLE
                line_10.visibility = View.VISIBLE
            } else {
                savedInstanceState.getString("idFrontUrl", null)?.let {
                    iv_id_card1.load(this, it, R.drawable.up_id , false)
                    fl_info10.visibility = View.VISIBLE
                    line_10.visibility = View.VISIBLE
                }
            }
            val idBackFilePath = savedInstanceState.getString("idBackFile", null)
            if (idBackFilePath != null){
                idBackFile = File(idBackFilePath)
                iv_id_card2.load(this, idBackFilePath, R.drawable.up_id, false)
                // Same validity-row rule as elsewhere: shown unless domicile is 2.
                if (mDomicile==null||mDomicile != 2) {
                    fl_info11.visibility = View.VISIBLE
                    line_11.visibility = View.VISIBLE
                } else {
                    fl_info11.visibility = View.GONE
                    line_11.visibility = View.GONE
                }
            } else {
                savedInstanceState.getString("idBackUrl", null)?.let {
                    idBackUrl = it
                    iv_id_card2.load(this, it, R.drawable.up_id , false)
                    if (mDomicile==null||mDomicile != 2) {
                        fl_info11.visibility = View.VISIBLE
                        line_11.visibility = View.VISIBLE
                    } else {
                        fl_info11.visibility = View.GONE
                        line_11.visibility = View.GONE
                    }
                }
            }

            val relationEvidenceFilePath1 = savedInstanceState.getString("relationEvidenceFile1", null)
            if (relationEvidenceFilePath1 != null){
                relationEvidenceFile1 = File(relationEvidenceFilePath1)
                iv_upload_relationship1.load(this, relationEvidenceFilePath1, R.drawable.up_id, false)
            } else {
                savedInstanceState.getString("relationEvidenceUrl1", null)?.let {
                    relationEvidenceUrl1 = it
                    iv_upload_relationship1.load(this, it, R.drawable.up_id, false)
                }
            }

            val relationEvidenceFilePath2 = savedInstanceState.getString("relationEvidenceFile2", null)
            if (relationEvidenceFilePath2 != null){
                relationEvidenceFile2 = File(relationEvidenceFilePath2)
                iv_upload_relationship2.load(this, relationEvidenceFilePath2, R.drawable.up_id, false)

            } else {
                savedInstanceState.getString("relationEvidenceUrl2", null)?.let {
                    relationEvidenceUrl2 = it
                    iv_upload_relationship2.load(this, it, R.drawable.up_id, false)
                }
            }

            val relationEvidenceFilePath3 = savedInstanceState.getString("relationEvidenceFile3", null)
            if (relationEvidenceFilePath3 != null){
                relationEvidenceFile3 = File(relationEvidenceFilePath3)
                iv_upload_relationship3.load(this, relationEvidenceFilePath3, R.drawable.up_id, false)

            } else {
                savedInstanceState.getString("relationEvidenceUrl3", null)?.let {
                    relationEvidenceUrl3 = it
                    iv_upload_relationship3.load(this, it, R.drawable.up_id, false)
                }
            }

            val relationEvidenceFilePath4 = savedInstanceState.getString("relationEvidenceFile4", null)
            if (relationEvidenceFilePath4 != null){
                relationEvidenceFile4 = File(relationEvidenceFilePath4)
                iv_upload_relationship4.load(this, relationEvidenceFilePath4, R.drawable.up_id, false)

            } else {
                savedInstanceState.getString("relationEvidenceUrl4", null)?.let {
                    relationEvidenceUrl4 = it
                    iv_upload_relationship4.load(this, it, R.drawable.up_id, false)
                }
            }

            val meetingNoticePath = savedInstanceState.getString("meetingNoticeFile", null)
            if(meetingNoticePath != null){
                meetingNoticeFile = File(meetingNoticePath)
                iv_meet.load(this, meetingNoticePath, R.drawable.up_id, false)
            } else {
                savedInstanceState.getString("meetingNoticeUrl", null)?.let {
                    meetingNoticeUrl = it
                    iv_meet.load(this, it, R.drawable.up_id , false)
                }
            }

            // The notification and face images have no preview here; only their File or URL field
            // is restored.
            val meetingNotificationPath = savedInstanceState.getString("meetingNotificationFile", null)
            if(meetingNotificationPath != null){
                meetingNotificationFile = File(meetingNotificationPath)
            } else {
                savedInstanceState.getString("meetingNotificationUrl", null)?.let {
                    meetingNotificationUrl = it
                }
            }

            val avatarPath = savedInstanceState.getString("avatarFile", null)
            if (avatarPath != null){
                avatarFile = File(avatarPath)
            } else {
                savedInstanceState.getString("avatarUrl", null)?.let {
                    this.avatarUrl = it
                }
            }

            // Both fall back to their defaults when the key is absent, since onSaveInstanceState
            // skips null and false.
            mTakePhotoUri = savedInstanceState.getParcelable("TakePhotoUri")
            idCardDetectSuc = savedInstanceState.getBoolean("idCardDetectSuc", false)
        } else {
            // A fresh start applies role 0 with no domicile, so the ID image clicks in setOnClick
            // first ask for a domicile.
            setAccountRole(0)
            tv_info_content1.tag = 0
        }
        // These locals shadow the synthetic properties and cast to ClearEditText. The prisoner
        // number and name and the domicile field are made non-focusable, and their rows only
        // answer with a toast.
        val et_prisoner = findViewById<View>(R.id.et_prisoner) as ClearEditText
        setEditModel(et_prisoner, false)
        val et_prisoner_name = findViewById<View>(R.id.et_prisoner_name) as ClearEditText
        setEditModel(et_prisoner_name, false)
        setEditModel(et_info_content2,false)

        fl_info4.setOnClickListener { MyToastUtil.show("服刑人编号不支持修改") }
        fl_info13.setOnClickListener { MyToastUtil.show("服刑人员姓名不支持修改") }
    }

    /************ 2.内部操作 ***************/
    /**
     * 显示协议弹窗
     */
    private fun showRegisterProtocolDialog() {
        // The lambda opens RegisterProtocolWebActivity for RQ_NOTIFICATION with the presenter's
        // jail name, or an empty name when unset; its path result is handled in onActivityResult.
        showDoubleButtonMessage(null, "是否阅读《可视电话告知书》", {
            RegisterProtocolWebActivity.launchForResult(this@RegisterUpdateActivity, RQ_NOTIFICATION, presenter.jailName ?: "")
        }, null, false, "是", "否")
    }

    /**
     * Empty text, null fields, a zero jailId and a false detection flag are not written, so
     * onCreate's defaults take their place. mDomicile is stored as -1 when null and files as
     * absolute paths; a slot may carry both a file and a URL, and restore then prefers the file.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.d("onSaveInstanceState", "onSaveInstanceState")
        outState.putInt("AccountRoleType", mAccountRoleType)
        outState.putInt("Domicile", mDomicile ?: -1)
        if (!TextUtils.isEmpty(tv_info_content5.text))
            outState.putString("tv_info_content5", tv_info_content5.text.toString())
        if (!TextUtils.isEmpty(tv_info_content6.text))
            outState.putString("tv_info_content6", tv_info_content6.text.toString())
        if (!TextUtils.isEmpty(tv_info_content7.text))
            outState.putString("tv_info_content7", tv_info_content7.text.toString())
        if (jailId != 0L) {
            outState.putLong("jailId", jailId)
        }
        if (!TextUtils.isEmpty(name)) {
            outState.putString("name", name)
        }
        if (!TextUtils.isEmpty(gender)) {
            outState.putString("gender", gender)
        }
        if (!TextUtils.isEmpty(mAddress)) {
            outState.putString("address", mAddress)
        }
        if (!TextUtils.isEmpty(tv_info_content9.text))
            outState.putString("tv_info_content9", tv_info_content9.text.toString())
        if (!TextUtils.isEmpty(tv_info_content11.text))
            outState.putString("tv_info_content11", tv_info_content11.text.toString())
        if (!TextUtils.isEmpty(tv_info_content12.text))
            outState.putString("tv_info_content12", tv_info_content12.text.toString())
        if (null != idFrontFile) {
            outState.putString("idFrontFile", idFrontFile!!.absolutePath)
        }
        if (!idFrontUrl.isNullOrEmpty()) {
            outState.putString("idFrontUrl", idFrontUrl);
        }
        if (null != idBackFile) {
            outState.putString("idBackFile", idBackFile!!.absolutePath)
        }
        if (!idBackUrl.isNullOrEmpty()) {
            outState.putString("idBackUrl", idBackUrl);
        }
        if (null != relationEvidenceFile1) {
            outState.putString("relationEvidenceFile1", relationEvidenceFile1!!.absolutePath)
        }
        if (!relationEvidenceUrl1.isNullOrEmpty()) {
            outState.putString("relationEvidenceUrl1", relationEvidenceUrl1);
        }
        if (null != relationEvidenceFile2) {
            outState.putString("relationEvidenceFile2", relationEvidenceFile2!!.absolutePath)
        }
        if (!relationEvidenceUrl2.isNullOrEmpty()) {
            outState.putString("relationEvidenceUrl2", relationEvidenceUrl2);
        }
        if (null != relationEvidenceFile3) {
            outState.putString("relationEvidenceFile3", relationEvidenceFile3!!.absolutePath)
        }
        if (!relationEvidenceUrl3.isNullOrEmpty()) {
            outState.putString("relationEvidenceUrl3", relationEvidenceUrl3);
        }
        if (null != relationEvidenceFile4) {
            outState.putString("relationEvidenceFile4", relationEvidenceFile4!!.absolutePath)
        }
        if (!relationEvidenceUrl4.isNullOrEmpty()) {
            outState.putString("relationEvidenceUrl4", relationEvidenceUrl4);
        }
        if (null != meetingNoticeFile) {
            outState.putString("meetingNoticeFile", meetingNoticeFile!!.absolutePath)
        }
        if (!meetingNoticeUrl.isNullOrEmpty()) {
            outState.putString("meetingNoticeUrl", meetingNoticeUrl);
        }
        if (null != meetingNotificationFile) {
            outState.putString("meetingNotificationFile", meetingNotificationFile!!.absolutePath)
        }
        if (!meetingNotificationUrl.isNullOrEmpty()) {
            outState.putString("meetingNotificationUrl", meetingNotificationUrl);
        }
        if (null != avatarFile) {
            outState.putString("avatarFile", avatarFile!!.absolutePath)
        }
        if (!avatarUrl.isNullOrEmpty()) {
            outState.putString("avatarUrl", avatarUrl);
        }
        if (idCardDetectSuc) {
            outState.putBoolean("idCardDetectSuc", idCardDetectSuc);
        }
        if (mTakePhotoUri != null) {
            outState.putParcelable("TakePhotoUri", mTakePhotoUri)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires the image slots and buttons. Every picker callback only stores the first returned
     * item's realPath in the matching File field; the image view is not refreshed, and a cancel
     * keeps the previous file.
     */
    private fun setOnClick() {
        iv_toolbar_back.setOnClickListener { finish() }
        iv_id_card1.click(2000) {
            // Role 0 needs a domicile first, because the capture route depends on it.
            if (mAccountRoleType == 0 && mDomicile == null) {
                toast("请先选择户籍所在地")
                return@click
            }

            // Domicile 0 under role 0 allows the camera only, needs a network connection and asks
            // for camera and storage permissions through checkAndRequestPermission before opening
            // it. Other roles and domiciles go through DialogUtil.showPhotoSelectDialog.
            if (mAccountRoleType == 0 && mDomicile != null && mDomicile == 0) {
                if (isNetworkConnected()) {
                    checkAndRequestPermission({
                        PictureSelector.create(this@RegisterUpdateActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: MutableList<LocalMedia>?) {
                                        // Assigns idFrontFile directly, so setIdFrontFile's
                                        // preview and the idCardDetectSuc flag are not touched.
                                        result?.firstOrNull()?.realPath?.let { idFrontFile = File(it) }
                                    }

                                    override fun onCancel() {
                                    }
                                })
                    }, Manifest.permission.CAMERA, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE, Manifest
                            .permission.READ_EXTERNAL_STORAGE)
                } else {
                    toast(getString(R.string.net_broken))
                }
            } else {
                DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        result?.firstOrNull()?.realPath?.let { idFrontFile = File(it) }
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
        // Same rules as the front image, writing idBackFile instead.
        iv_id_card2.click(2000) {
            if (mAccountRoleType == 0 && mDomicile == null) {
                toast("请先选择户籍所在地")
                return@click
            }

            if (mAccountRoleType == 0 && mDomicile != null && mDomicile == 0) {
                if (isNetworkConnected()) {
                    checkAndRequestPermission({
                        PictureSelector.create(this@RegisterUpdateActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: MutableList<LocalMedia>?) {
                                        result?.firstOrNull()?.realPath?.let { idBackFile = File(it) }
                                    }

                                    override fun onCancel() {
                                    }
                                })
                    }, Manifest
                            .permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                            .permission.READ_EXTERNAL_STORAGE)
                } else {
                    toast(getString(R.string.net_broken))
                }
            } else {
                DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        result?.firstOrNull()?.realPath?.let { idBackFile = File(it) }
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
        // Each proof slot writes only its own File field; its server URL is kept, and uploadAll
        // sends both.
        iv_upload_relationship1.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { relationEvidenceFile1 = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        iv_upload_relationship2.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { relationEvidenceFile2 = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        iv_upload_relationship3.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { relationEvidenceFile3 = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        iv_upload_relationship4.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { relationEvidenceFile4 = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        // The notice or approval image, required for roles 1 and 2.
        iv_meet.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterUpdateActivity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.firstOrNull()?.realPath?.let { meetingNoticeFile = File(it) }
                }

                override fun onCancel() {
                }
            })
        }
        tv_face.setOnClickListener(onClickListener)
        fl_info1.setOnClickListener(onClickListener)
        tv_relationship_examples.setOnClickListener(onClickListener)
        tv_id_examples.setOnClickListener(onClickListener)
        // The commit button runs the validation chain in handleSetOnClick instead of the shared
        // onClickListener.
        bt_commit.setOnClickListener {
            handleSetOnClick(this, it)
        }
    }

  /**
   * Checks run in a fixed order, and the first failure shows a toast or message dialog and
   * returns, so only one problem is reported per tap. Role-specific checks come first, then the
   * jail and face checks common to every role; only when all pass is the confirmation dialog
   * shown.
   */
  private fun handleSetOnClick(activity: RegisterUpdateActivity, v: View) {
    // While an agreement is required, nothing else is checked until the protocol result has set
    // isMeetingNotificationDetail.
    if (mAgreement && !isMeetingNotificationDetail) {
      toast(activity, getString(R.string.toast_notification_remote_interview) + "\u53ef\u89c6\u7535\u8bdd\u544a\u77e5\u4e66")
      return
    }
    // Computed once for all roles: true only when neither a local back image nor a server URL is
    // held; the test is for null only.
    var isIdBackFileOrPicNull = activity.idBackFile == null && activity.idBackUrl == null
    when (activity.mAccountRoleType) { // 账户类型
      // Role 0 checks domicile, relation and both ID images, then the fields that depend on the
      // domicile, then at least one proof image and the prisoner number, and the prisoner name
      // only while its row is visible.
      0 -> {
        // 合法性检验
        if (activity.mDomicile == null) {
          toast(activity, getString(R.string.domicile_hint))
          return
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(
                R.id.et_info_content3).text)) {
          toast(activity, getString(R.string.family_relationship_hint))
          return
        } else if (activity.idFrontFile == null || isIdBackFileOrPicNull) {
          toast(activity, getString(R.string.please_choose_id_img))
          return
        }
        // 根据不同户籍验证信息
        when (activity.mDomicile) {
          // Domicile 0 needs a validity date that checkExpired accepts and an ID number of at
          // least 18 characters; a 17-character number is refused and longer ones pass. Name and
          // gender are not read from the form here, so they keep the values from the OCR dialog or
          // the detail.
          0 -> {
            var expiredDateStr = activity.findViewById<TextView>(R.id.tv_info_content11).text
            if (TextUtils.isEmpty(expiredDateStr)) {
              toast(activity, "\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u6709\u6548\u671f")
              return
            } else if (!checkExpired(expiredDateStr.toString())) {
              showMessageDialog(getString(R.string.valid_until_hint3), getString(R.string.confirm), {})
              return
            }
            activity.uuid = activity.findViewById<ClearEditText>(
                R.id.et_info_content10).text.toString()
            if (TextUtils.isEmpty(activity.uuid)) {
              toast(activity, getString(R.string.id_number_hint))
              return
            } else if (activity.uuid!!.length < 18) {
              showMessageDialog("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801", getString(R.string.confirm), {})
              return
            }
          }
          // Domicile 1 reads the validity date, name, number and gender from the form and requires
          // each.
          1 -> {
            // 身份证有效期
            var expiredDateStr = activity.findViewById<TextView>(R.id.tv_info_content11).text
            if (TextUtils.isEmpty(expiredDateStr)) {
              toast(activity, getString(R.string.valid_until_hint))
              return
            } else if (!checkExpired(expiredDateStr.toString())) {
              showMessageDialog(getString(R.string.valid_until_hint2), getString(R.string.confirm), {})
              return
            }
            activity.name = activity.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
            if (TextUtils.isEmpty(activity.name)) {
              toast(activity, getString(R.string.please_complete_info))
              return
            }
            activity.uuid = activity.findViewById<ClearEditText>(
                R.id.et_info_content10).text.toString()
            if (TextUtils.isEmpty(activity.uuid)) {
              toast(activity, getString(R.string.id_number_hint2))
              return
            }
            activity.gender = activity.findViewById<TextView>(
                R.id.tv_info_content9).text.toString()
            if (TextUtils.isEmpty(activity.gender)) {
              toast(activity, getString(R.string.gender2))
              return
            }
          }
          // Domicile 2 has no validity check, matching the hidden validity row for that domicile.
          2 -> {
            activity.name = activity.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
            if (TextUtils.isEmpty(activity.name)) {
              toast(activity, getString(R.string.please_complete_info))
              return
            }
            activity.uuid = activity.findViewById<ClearEditText>(
                R.id.et_info_content10).text.toString()
            if (TextUtils.isEmpty(activity.uuid)) {
              toast(activity, getString(R.string.id_number_hint2))
              return
            }
            activity.gender = activity.findViewById<TextView>(
                R.id.tv_info_content9).text.toString()
            if (TextUtils.isEmpty(activity.gender)) {
              toast(activity, getString(R.string.gender2))
              return
            }
          }
        }
        // Any one of the eight proof fields being non-null is enough.
        if (activity.relationEvidenceFile1 == null && activity.relationEvidenceFile2 == null
            && activity.relationEvidenceFile3 == null && activity.relationEvidenceFile4 == null
            && activity.relationEvidenceUrl1 == null && activity.relationEvidenceUrl2 == null
            && activity.relationEvidenceUrl3 == null && activity.relationEvidenceUrl4 == null) {
          toast(activity, "\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u5173\u7cfb\u8bc1\u660e")
          return
        } else {
          if (TextUtils.isEmpty(activity.findViewById<ClearEditText>(R.id.et_prisoner).text) ) {
            toast(activity,getString(R.string.please_enter_prisoner_number))
            return
          }else if((activity.findViewById<FrameLayout>(R.id.fl_info13).visibility == View.VISIBLE) && TextUtils.isEmpty(activity.findViewById<ClearEditText>(R.id.et_prisoner_name).text)) {
            toast(activity,getString(R.string.please_enter_prisoner_name))
            return
          }
        }
      }
      // Role 1 order: relation, proof images, name, passport number, passport date, visa date,
      // both passport images, notice image, prisoner number and name, then gender. Dates go
      // through checkExpired, and an expired one shows a dialog rather than a toast.
      1 -> {
        // 合法性检验
        if (TextUtils.isEmpty(activity.findViewById<EditText>(
                R.id.et_info_content3).text)) {
          toast(activity, getString(R.string.family_relationship_hint))
          return
        }
        // 判断是否有关系证明照片
        var isNull: Boolean = (activity.relationEvidenceFile1 == null &&
            activity.relationEvidenceFile2 == null && activity.relationEvidenceFile3 == null &&
            activity.relationEvidenceFile4 == null)

        var isUrlNull: Boolean = activity.relationEvidenceUrl1 == null
            && activity.relationEvidenceUrl2 == null && activity.relationEvidenceUrl3 == null
            && activity.relationEvidenceUrl4 == null

        if (isNull && isUrlNull) {
          toast(activity, "\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u5173\u7cfb\u8bc1\u660e")
          return
        }
        activity.name = activity.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
        if (TextUtils.isEmpty(activity.name)) {
          toast(activity, getString(R.string.name_hint2))
          return
        }
        activity.uuid = activity.findViewById<ClearEditText>(
            R.id.et_info_content10).text.toString()
        if (TextUtils.isEmpty(activity.uuid)) {
          toast(activity, getString(R.string.passport_number_hint))
          return
        }
        // 护照有效期
        var expiredDateStr = activity.findViewById<TextView>(R.id.tv_info_content11).text
        if (TextUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_info_content11).text)) {
          toast(activity, getString(R.string.passport_date_hint))
          return
        } else if (!checkExpired(expiredDateStr.toString())) {
          showMessageDialog(getString(R.string.passport_date_hint2), getString(R.string.confirm), {})
          return
        }
        // 签证有效期
        var expiredDateStr2 = activity.findViewById<TextView>(R.id.tv_info_content12).text
        if (TextUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_info_content12).text)) {
          toast(activity, getString(R.string.visa_valid_period_hint))
          return
        } else if (!checkExpired(expiredDateStr2.toString())) {
          showMessageDialog(getString(R.string.visa_valid_period_hint2), getString(R.string.confirm), {})
          return
        }
        if (activity.idFrontFile == null || isIdBackFileOrPicNull) { // 上传护照
          toast(activity, "\u8bf7\u4e0a\u4f20\u62a4\u7167\u548c\u7b7e\u8bc1\u56fe\u7247")
          return
        }
        if (activity.meetingNoticeFile == null && activity.meetingNoticeUrl == null) {// 上传通知单
          toast(activity, "\u8bf7\u4e0a\u4f20\u901a\u77e5\u5355")
          return
        }
        if (TextUtils.isEmpty(activity.findViewById<ClearEditText>(R.id.et_prisoner).text)) {
          toast(activity,getString(R.string.please_enter_prisoner_number))
          return
        }
        if((activity.findViewById<FrameLayout>(R.id.fl_info13).visibility == View.VISIBLE) && TextUtils.isEmpty(activity.findViewById<ClearEditText>(R.id.et_prisoner_name).text)) {
          toast(activity,getString(R.string.please_enter_prisoner_name))
          return
        }
        activity.gender = activity.findViewById<TextView>(
            R.id.tv_info_content9).text.toString()
        if (TextUtils.isEmpty(activity.gender)) {
          toast(activity, getString(R.string.gender2))
          return
        }
      }
      // Role 2 checks the diplomatic name and office, name, number, validity date, both ID images,
      // approval image and gender; there is no proof or prisoner check, and an expired date shows
      // a toast instead of a dialog.
      2 -> {
        // 合法性检验
        // 外交人员
        if (TextUtils.isEmpty(activity.findViewById<EditText>(
                R.id.et_info_content2).text)) {
          toast(activity, getString(R.string.diplomatic_name_hint))
          return
        }
        if (TextUtils.isEmpty(activity.findViewById<EditText>(
                R.id.et_info_content3).text)) {
          toast(activity, getString(R.string.diplomatic_office_hint))
          return
        }
        activity.name = activity.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
        if (TextUtils.isEmpty(activity.name)) {
          toast(activity, getString(R.string.please_complete_info))
          return
        }
        activity.uuid = activity.findViewById<ClearEditText>(
            R.id.et_info_content10).text.toString()
        if (TextUtils.isEmpty(activity.uuid)) {
          toast(activity, getString(R.string.id_number_hint3))
          return
        }
        // 身份证有效期
        var expiredDateStr2 = activity.findViewById<TextView>(R.id.tv_info_content11).text
        if (TextUtils.isEmpty(expiredDateStr2)) {
          toast(activity, getString(R.string.valid_until_hint))
          return
        } else if (!checkExpired(expiredDateStr2.toString())) {
          toast(activity, getString(R.string.valid_until_hint2))
          return
        }
        if (activity.idFrontFile == null || isIdBackFileOrPicNull) {
          toast(activity, "\u8bf7\u4e0a\u4f20\u5b98\u5458\u8eab\u4efd\u8bc1")
          return
        }
        if (activity.meetingNoticeFile == null && activity.meetingNoticeUrl == null) {// 上传审批单
          toast(activity, "\u8bf7\u4e0a\u4f20\u5ba1\u6279\u5355")
          return
        }
        activity.gender = activity.findViewById<TextView>(
            R.id.tv_info_content9).text.toString()
        if (TextUtils.isEmpty(activity.gender)) {
          toast(activity, getString(R.string.gender2))
          return
        }
      }
    }
    // Applies to every role; jailId comes from the server detail or saved state.
    if (activity.jailId == 0L) {
      toast(activity, getString(R.string.please_select_jail))
      return
    }
    // A face image is required, either captured in this session or kept from the server.
    if (activity.avatarFile == null && activity.avatarUrl == null) {
      toast(activity, getString(R.string.please_take_avatar))
      return
    }

    // The stored phone number is shown in the summary and handed to RegisterUpdateConfirmAction.
    val phoneNumber = TokenUtil.getPhone()
    // Shows name, phone and ID number for the user to confirm. Submission happens only through the
    // positive button's RegisterUpdateConfirmAction; the negative button just closes the dialog so the
    // user can edit.
    val dialog = MaterialDialog(activity)
        .title(R.string.please_rec_your_info)
        .listItems(items = arrayListOf(
            getString(R.string.name) + " : " + activity.name,
            getString(R.string.phone_number) + " : " + phoneNumber,
            getString(R.string.id_number) + " : " + activity.uuid
        ))
        .positiveButton(R.string.regist_right_now,
            null, RegisterUpdateConfirmAction(activity, phoneNumber))
        .negativeButton(R.string.re_check)
    dialog.show()
  }

    /**
     * 选择项弹窗(int资源)
     */
    private fun showSelectItemDialog(resArray: Int, view: TextView,body:((Int)->Unit)?){
        // The view's tag must be null or an integer; it becomes the preselected index, -1 when
        // null. On a pick the text and tag are both updated before the optional callback receives
        // the position, so the next opening preselects the same item.
        val selectItemFragment = SelectItemFragment.getInstance(resArray,view.tag?.toString()?.toInt()?: -1)
        selectItemFragment.setItemClickListener(object : SelectItemFragment.SelectItemClickListener {
            override fun itemClick(position: Int, text: String) {
                view.text = text
                view.tag = position
                body?.invoke(position)
            }
        })
        selectItemFragment.show(supportFragmentManager,"SelectItem")
    }

    /**
     * 选择项弹窗(list资源)
     */
    private fun showSelectItemDialog(resList: List<String>, view: TextView,body:((Int)->Unit)?){
        // Same contract as the resource-based overload, with the items taken from a list such as
        // mRelationList.
        val selectItemFragment = SelectItemFragment.getInstance(resList,view.tag?.toString()?.toInt()?: -1)
        selectItemFragment.setItemClickListener(object : SelectItemFragment.SelectItemClickListener {
            override fun itemClick(position: Int, text: String) {
                view.text = text
                view.tag = position
                body?.invoke(position)
            }
        })
        selectItemFragment.show(supportFragmentManager,"SelectItem")
    }

    /**
     * 时间选择器
     */
    private fun showTimePickerDialog(view: TextView){
        // Only year, month and day columns are shown. checkExpired splits the result on hyphens,
        // so DateUtil.PATTERN_yyyyMMdd has to produce hyphen-separated year, month and day for the
        // submit checks to work.
        TimePickerBuilder(this) { date: Date, _: View? ->
            val formatter = SimpleDateFormat(DateUtil.PATTERN_yyyyMMdd, Locale.getDefault())
            view.text = formatter.format(date)
        }
                .setSubmitColor(R.color.common_color_FF264C90)
                .setCancelColor(R.color.common_color_FF666666)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.common_color_FF264C90))
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
                .show()
    }

    /**
     * 清除普通账户专属Tag
     */
    private fun cleanTagFromSetAccountRole() {
        // 清除tag
        et_info_content2.tag = null
        // Clearing the tags resets the pickers' preselection. Text, row click listeners and the
        // text watcher are removed so the next role starts from scratch, the clear icon is made
        // visible again, and mDomicile goes to null so the next setDomicileView call passes its
        // guard.
        et_info_content3.tag = null
        // 清除text
        et_info_content2.setText(null)
        et_info_content3.setText(null)
        // 清除点击事件
        fl_info2.setOnClickListener(null)
        fl_info3.setOnClickListener(null)
        iv_info3_right.setOnClickListener(null)
        iv_info3_right.visibility = View.VISIBLE
        // 清除监听
        et_info_content3.removeTextChangedListener(textWatcher3)
        mDomicile = null
    }

    /**
     * Does nothing when the domicile equals the current one. Otherwise it stores the new value,
     * hides and empties every credential row, and shows rows by domicile: 0 only relabels the ID
     * images and number, leaving the number row hidden until the OCR dialog or the detail shows
     * it; 1 and 2 show name, gender and number rows with different number labels. The validity
     * title, hint and picker are set for every domicile.
     */
    private fun setDomicileView(domicile : Int ){
        if (mDomicile == null || mDomicile != domicile){
            mDomicile = domicile
            // 清除被隐藏View中的信息
            goneCredentialsView()
            if (domicile == 0){//国内户籍
                tv_id_card1.text = getString(R.string.family_upload_id_card_china)
                tv_id_card2.text = getString(R.string.family_upload_id_card_back_china)
                tv_info_title10.text = getString(R.string.id_number)
                et_info_content10.hint = getString(R.string.id_number_hint)
            }else if (domicile == 1 || domicile == 2){// 非国内户籍：显示姓名，性别，注册号码
                tv_id_card1.text = getString(R.string.family_upload_id_card)
                tv_id_card2.text = getString(R.string.family_upload_id_card_back)
                // 姓名
                tv_info_title8.text = getString(R.string.name)
                et_info_content8.hint = getString(R.string.name_hint2)
                fl_info8.visibility = View.VISIBLE
                line_8.visibility = View.VISIBLE
                // 性别
                tv_info_title9.text = getString(R.string.gender)
                tv_info_content9.text = null
                tv_info_content9.hint = getString(R.string.gender2)
                fl_info9.setOnClickListener { showSelectItemDialog(R.array.gender_array,tv_info_content9,null) }
                fl_info9.visibility = View.VISIBLE
                line_9.visibility = View.VISIBLE
                // 注册号码
                if (domicile == 1){
                    tv_info_title10.text = getString(R.string.id_number2)
                    et_info_content10.hint = getString(R.string.id_number_hint2)
                }else{
                    tv_info_title10.text = getString(R.string.id_number4)
                    et_info_content10.hint = getString(R.string.id_number_hint4)
                }
                fl_info10.visibility = View.VISIBLE
                line_10.visibility = View.VISIBLE
                // 有效期至
                if (mDomicile == null || mDomicile != 2){
                    fl_info11.visibility = View.VISIBLE
                    line_11.visibility = View.VISIBLE
                }else{
                    fl_info11.visibility = View.GONE
                    line_11.visibility = View.GONE
                }
            }
            // 有效期至
            tv_info_title11.text = getString(R.string.valid_until)
            tv_info_content11.hint = getString(R.string.valid_until_hint)
            fl_info11.setOnClickListener {showTimePickerDialog(tv_info_content11) }
        }
    }

    /**
     * Returns true for the long-term text, otherwise compares hyphen-separated year, month and day
     * with today. A date on today itself counts as expired: if today is the 10th of the current
     * month, day 10 returns false and day 11 true. Parts that are not numbers, or fewer than three
     * parts, make toInt or the index throw.
     */
    private fun checkExpired(date: String): Boolean{
        return if (TextUtils.equals(date,"长期")){// 长期
            true
        }else{
            val array = date.split("-")
            val year = Calendar.getInstance().get(Calendar.YEAR)
            when{
                array[0].toInt() < year -> false // 不在有效期
                array[0].toInt() == year -> {
                    val month = Calendar.getInstance().get(Calendar.MONTH) + 1
                    when{
                        array[1].toInt() < month -> false // 不在有效期
                        array[1].toInt() == month -> {
                            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                            array[2].toInt() > day  // 在有效期内
                        }
                        else -> true // 在有效期内
                    }
                }
                else -> true // 在有效期内
            }
        }
    }

    /**
     * 隐藏证件View
     */
    private fun goneCredentialsView() {
        // 姓名
        fl_info8.visibility = View.GONE
        // Hides rows 8 to 12, empties their values and the gender tag, and removes the click
        // listeners of the picker rows so hidden rows cannot open dialogs. Callers show again
        // whichever rows they need afterwards.
        et_info_content8.setText(null)
        line_8.visibility = View.GONE
        // 性别
        fl_info9.visibility = View.GONE
        tv_info_content9.text = null
        tv_info_content9.tag = null
        line_9.visibility = View.GONE
        fl_info9.setOnClickListener(null)
        // 注册号码
        fl_info10.visibility = View.GONE
        et_info_content10.setText(null)
        line_10.visibility = View.GONE
        // 有效期至
        fl_info11.visibility = View.GONE
        tv_info_content11.text = null
        line_11.visibility = View.GONE
        fl_info11.setOnClickListener(null)
        // 签发机关
        fl_info12.visibility = View.GONE
        tv_info_content12.text = null
        line_12.visibility = View.GONE
        fl_info12.setOnClickListener(null)
    }

    /**
     * Drops every relationship proof, local and server, and shows the placeholder in all four
     * slots. Role changes and each relation pick call it, so proofs always belong to the current
     * relation.
     */
    private fun relationshipView(){
        relationEvidenceFile1 = null
        relationEvidenceFile2 = null
        relationEvidenceFile3 = null
        relationEvidenceFile4 = null
        relationEvidenceUrl1 = null
        relationEvidenceUrl2 = null
        relationEvidenceUrl3 = null
        relationEvidenceUrl4 = null
        iv_upload_relationship1.setImageResource(R.drawable.up_id)
        iv_upload_relationship2.setImageResource(R.drawable.up_id)
        iv_upload_relationship3.setImageResource(R.drawable.up_id)
        iv_upload_relationship4.setImageResource(R.drawable.up_id)
    }

    /**
     * false stops the field from taking focus, so the keyboard cannot edit it, while clicks on the
     * surrounding row still reach their listeners.
     */
    private fun setEditModel(editText: EditText, edit: Boolean) {
        editText.isFocusable = edit
        editText.isFocusableInTouchMode = edit
    }

    /**
     * Only RESULT_OK results are handled; cancelled or failed results from any launched screen are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RQ_FACE -> {//人脸数据采集

                    // The collector returns the saved face image path; without it the capture
                    // counts as failed and avatarFile is left as it was.
                    val saveFaceBitmapFile = data?.getStringExtra("saveFaceBitmapFile")

                    if (saveFaceBitmapFile == null) {
                        toast(this, "人脸数据采集失败")
                    } else {
                        findViewById<TextView>(R.id.tv_face).text = "人脸识别数据采集成功"
                        findViewById<TextView>(R.id.tv_face).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0)
                        avatarFile = File(saveFaceBitmapFile)


                    }
                }
                RQ_NOTIFICATION -> {//审批书
                    // The returned path becomes the notification file. The checkbox is toggled
                    // only when unchecked, so repeated results never uncheck it, and the flag then
                    // reads true and unlocks handleSetOnClick's agreement check.
                    val meetingNotification = data!!.getStringExtra("path")
                    meetingNotificationFile = File(meetingNotification)//审批书文件

                    if (!findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked) {
                        findViewById<CheckedTextView>(R.id.ctv_protocol).toggle()
                    }
                    isMeetingNotificationDetail = findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked

                }
                RQ_FACE_GUIDE -> {//用身份证正照采集人脸
                    // Face capture uses the front image as its reference; without one the user is
                    // told to scan the ID card again.
                    idFrontFile?.let {
                        FaceCollectActivity.launch(this, it.absolutePath, RQ_FACE)
                    } ?: MyToastUtil.show("身份证照片获取失败，请重新扫描身份证")
                }
                REQUEST_CODE_CAMERA -> {

                    if (data != null) {
                        // The contentType extra picks the side, and the file path is rebuilt from
                        // photoDir with the names openIdCardReg gave the camera. A failure in
                        // recIDCard hides the loading view, reports to Apm and offers retry or
                        // exit through showInitFail.
                        val contentType = data.getStringExtra("contentType")
                        if (!TextUtils.isEmpty(contentType)) {
                            if ("IDCardFront" == contentType) {
                                val absolutePath = File(photoDir, "idFront.jpg").absolutePath
                                try{
                                    recIDCard("front", absolutePath)
                                }catch (e:Exception){
                                    hideLoading()
                                    e.printStackTrace()
                                    Apm.remitError("OCREvent---"+e.localizedMessage,"OCREvent")
                                    showInitFail(e.localizedMessage?:"")
                                }

                            } else if ("IDCardBack" == contentType) {
                                val absolutePath = File(photoDir, "idBack.jpg").absolutePath
                                try{
                                    recIDCard("back", absolutePath)
                                }catch (e:Exception){
                                    hideLoading()
                                    e.printStackTrace()
                                    Apm.remitError("OCREvent---"+e.localizedMessage,"OCREvent")
                                    showInitFail(e.localizedMessage?:"")
                                }

                            }
                        }
                    } else {
                        toast(this, "身份信息获取失败，请重试")
                    }
                }
            }
        }
    }

    /**
     * Sends the saved photo for OCR with direction detection on and quality 20, showing the
     * loading view until a callback hides it. A front result must contain name, number and gender
     * before the confirm dialog opens, and the address is stored even when that check fails. A
     * back result is accepted only with image status normal.
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        val param = IDCardParams()
        param.imageFile = File(filePath)
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 是否检测图像朝向
        param.isDetectDirection = true
        // 图片质量
        param.imageQuality = 20
        showLoading()
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {

                hideLoading()
                if (result == null) {
                    return
                }
                if (idCardSide == "front") {
                    val name = result.name?.toString()
                    val num = result.idNumber?.toString()
                    val gender = result.gender?.toString()
                    mAddress = result.address?.toString()
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num) || TextUtils.isEmpty(gender)) {
                        showMessage(getString(R.string.please_retry_idcard))
                        return

                    }

                    showIDCardConfirmDialog(name.orEmpty(), num.orEmpty(), gender.orEmpty(), filePath)

                } else if (idCardSide == "back") {
                    if (result.imageStatus == "normal") {
                        findViewById<ImageView>(R.id.iv_id_card2).setPadding(0, 0, 0, 0)
                        val bitmap = BitmapFactory.decodeFile(filePath)
                        findViewById<ImageView>(R.id.iv_id_card2).setImageBitmap(bitmap)
                        // The compressed copy replaces idBackFile; the preview uses the
                        // uncompressed bitmap.
                        idBackFile = compressImage(bitmap, File(filePath), 1000)

                        if (mDomicile != null && mDomicile!! == 2) {
                            findViewById<FrameLayout>(R.id.fl_info11).visibility = View.GONE
                            findViewById<View>(R.id.line_11).visibility = View.GONE
                        } else {
                            findViewById<FrameLayout>(R.id.fl_info11).visibility = View.VISIBLE
                            findViewById<View>(R.id.line_11).visibility = View.VISIBLE
                        }
                        // Adds hyphens to the OCR expiry text: an eight-digit YYYYMMDD becomes
                        // YYYY-MM-DD. The insert at 6 comes first so that the insert at 4 does not
                        // shift it, and text of six characters or fewer is shown unchanged.
                        val builder = StringBuilder(result.expiryDate.words)
                        if (builder.length > 6) {
                            builder.insert(6, "-")
                            builder.insert(4, "-")
                        }
                        findViewById<TextView>(R.id.tv_info_content11).text = builder
                    } else {
                        showMessage(getString(R.string.please_retry_idcard))
                    }
                }
            }

            override fun onError(error: OCRError) {
                hideLoading()
                runOnUiThread {
                    when(error.errorCode){
                        // These four codes share one toast; every other code gets the generic
                        // recognition failure toast.
                        17,18,19,4 ->{//用户流量限额
                            toast(this@RegisterUpdateActivity, getString(R.string.register_limit_try_tomorrow))
                        }
                        else -> {
                            toast(this@RegisterUpdateActivity, getString(R.string.id_card_reg_failure))
                        }
                    }

                }
            }
        })
    }

    /**
     * show identity card confirm dialog
     */
    private fun showIDCardConfirmDialog(nameStr: String, uuidStr: String, genderStr: String, filePath: String) {
        // Pre-fills name, gender and number from OCR for the user to correct, each with a clear
        // icon. Cancel closes the dialog without touching any state.
        val dialog = MaterialDialog(this)
        val inflate = LayoutInflater.from(this).inflate(R.layout.prison_dialog_idcard_confirm, null)
        dialog.customView(view = inflate, scrollable = false, noVerticalPadding = true)
        dialog.show()

        inflate.findViewById<AppCompatEditText>(R.id.etName).setText(nameStr)
        inflate.findViewById<AppCompatEditText>(R.id.etGender).setText(genderStr)
        inflate.findViewById<AppCompatEditText>(R.id.etNum).setText(uuidStr)

        inflate.findViewById<ImageView>(R.id.ivClearName).setOnClickListener {
            inflate.findViewById<AppCompatEditText>(R.id.etName).setText("")
        }
        inflate.findViewById<ImageView>(R.id.ivClearGender).setOnClickListener {
            inflate.findViewById<AppCompatEditText>(R.id.etGender).setText("")
        }
        inflate.findViewById<ImageView>(R.id.ivClearNum).setOnClickListener {
            inflate.findViewById<AppCompatEditText>(R.id.etNum).setText("")
        }

        inflate.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            //收缩键盘
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            dialog.dismiss()
        }

        inflate.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // The trimmed values are stored before they are checked, so a refused attempt still
            // replaces name, uuid and gender.
            name = inflate.findViewById<AppCompatEditText>(R.id.etName).text?.trim().toString()
            uuid = inflate.findViewById<AppCompatEditText>(R.id.etNum).text?.trim().toString()
            gender = inflate.findViewById<AppCompatEditText>(R.id.etGender).text?.trim().toString()
            if (name.isNullOrBlank() || uuid.isNullOrBlank() || gender.isNullOrBlank()) {
                toast(this@RegisterUpdateActivity, "请完善相关信息")
                return@setOnClickListener
            }

            findViewById<ImageView>(R.id.iv_id_card1).setPadding(0, 0, 0, 0)
            val bitmap = BitmapFactory.decodeFile(filePath)
            findViewById<ImageView>(R.id.iv_id_card1).setImageBitmap(bitmap)
            // The compressed copy becomes idFrontFile. A null result restores the placeholder and
            // reports that no face was found; otherwise presenter.initIDCardRegister receives it.
            idFrontFile = compressImage(bitmap, File(filePath), 1000)

            //人脸识别
            if (idFrontFile == null) {
                runOnUiThread {
                    findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.up_id)
                    showMessage(getString(R.string.your_id_have_no_face))
                }
            } else {
                //初始化身份识别人脸数据
                presenter.initIDCardRegister(idFrontFile!!)
            }
            // The number row is shown and filled whether or not the compressed image was produced.
            findViewById<FrameLayout>(R.id.fl_info10).visibility = View.VISIBLE
            findViewById<ClearEditText>(R.id.et_info_content10).setText(uuid)
            findViewById<View>(R.id.line_10).visibility = View.VISIBLE

            //收缩键盘
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dialog.dismiss()
        }
    }

    /**
     * Starts the camera activity with the output path in photoDir and a contentType that
     * onActivityResult expects back to tell the sides apart; both native flags are switched on.
     */
    internal fun openIdCardReg(isFront: Boolean) {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("outputFilePath",
                File(photoDir, if (isFront) "idFront.jpg" else "idBack.jpg").absolutePath)
        intent.putExtra("nativeEnable", true)
        intent.putExtra("nativeEnableManual", true)
        intent.putExtra("contentType",
                if (isFront) "IDCardFront" else "IDCardBack")
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    /**
     * Enables or disables bt_commit by id, independent of the visibility set in setRegisterDetail.
     */
    override fun setButtonClickable(clickable: Boolean) {
        findViewById<Button>(R.id.bt_commit).isEnabled = clickable
    }

    /**
     * Passes the code straight to setResult for whichever screen started this one.
     */
    override fun setClickResult(responseCode: Int) {
        setResult(responseCode)
    }

    /**
     * 上传已有数据
     */
    override fun uploadAll() {
        // Builds the upload request from both halves of every image slot. A proof slot is included
        // when it has a file or a non-empty URL, so gaps close up: with slots 1 and 3 filled the
        // list has two entries in that order. The single-image beans are always passed, even when
        // both halves are null.
        val files = arrayListOf<RegisterFileBean>()
        if(relationEvidenceFile1 != null || !relationEvidenceUrl1.isNullOrEmpty()){
            files.add(RegisterFileBean(relationEvidenceFile1?.absolutePath, relationEvidenceUrl1))
        }
        if(relationEvidenceFile2 != null || !relationEvidenceUrl2.isNullOrEmpty()){
            files.add(RegisterFileBean(relationEvidenceFile2?.absolutePath, relationEvidenceUrl2))
        }
        if(relationEvidenceFile3 != null || !relationEvidenceUrl3.isNullOrEmpty()){
            files.add(RegisterFileBean(relationEvidenceFile3?.absolutePath, relationEvidenceUrl3))
        }
        if(relationEvidenceFile4 != null || !relationEvidenceUrl4.isNullOrEmpty()){
            files.add(RegisterFileBean(relationEvidenceFile4?.absolutePath, relationEvidenceUrl4))
        }

        presenter.initFaceRegister(
                RegisterFileBean(avatarFile?.absolutePath, avatarUrl),
                RegisterFileBean(idFrontFile?.absolutePath, idFrontUrl),
                RegisterFileBean(idBackFile?.absolutePath, idBackUrl),
                RegisterFileBean(meetingNoticeFile?.absolutePath, meetingNoticeUrl),
                RegisterFileBean(meetingNotificationFile?.absolutePath, meetingNotificationUrl),
                files
        )
    }

    /**
     * Drops the front image and shows the placeholder; idCardDetectSuc is not changed here.
     */
    override fun idCardFaceFaceFail() {
        idFrontFile = null
        runOnUiThread { findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.up_id) }
    }

    /**
     * Sets the flag that the face button checks; setRegisterDetail also calls it for server data.
     */
    override fun idCardFaceFaceSuccess() {
        idCardDetectSuc = true
    }

    /**
     * Clears the face image so submission asks for a new one, and shows the no-face message on the
     * UI thread.
     */
    override fun faceFail() {
        avatarFile = null
        runOnUiThread {
            getString(R.string.your_avatar_have_no_face_please_reupload).showMessageDialog(null, null)
        }
    }

    override fun faceSuccess() {
    }

    /**
     * 初始化失败
     */
    fun showInitFail(msg: String) {
        // Skipped once the activity is finishing; otherwise retry recreates the activity and exit
        // finishes it.
        if(isFinishing) return
        runOnUiThread {
            showMessageDialog("", "数据初始化失败,$msg", "重试" ,"退出",
                    { recreate() }, { finish() })
        }
    }

    /**
     * Extension on the message text itself, as faceFail uses it. A dialog is shown and kept in
     * errorMessageDialog only when no earlier one is still showing, so at most one such message is
     * visible at a time; the button label falls back to the confirm text.
     */
    private fun String.showMessageDialog(positiveText: String? = null, positiveCallback: (MaterialDialog.() -> Unit)? = null) {
        val dialog = MaterialDialog(this@RegisterUpdateActivity).message(text = this)
                .positiveButton(text = positiveText ?: "确认", click = positiveCallback)
        if(errorMessageDialog?.isShowing != true){
            dialog.show()
            errorMessageDialog = dialog
        }
    }

    /**
     * The presenter's cleanup runs after the superclass has handled destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun getStatusBar(): View? {
        return null
    }

    override fun setData(data: Any) {

    }
}
