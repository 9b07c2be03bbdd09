/*
 * Collects a family member's identity for registration. The ID card front and back are
 * photographed and read with the Baidu OCR SDK, a face photo is captured, and reading a notice can
 * be made a precondition before the data goes to the presenter. Each upload is held as a pair of a
 * local File and a remote URL. The two Bind extras in the intent seed the URLs and text fields,
 * and onSaveInstanceState and onCreate carry them across recreation. Control moves through
 * startActivityForResult round trips that onActivityResult routes by request code, while
 * RegisterView callbacks set idCardDetectSuc or clear files. commitClick checks the fields in a
 * fixed order, and then a confirmation dialog builds a RegisterFamilyAuthRequest.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.blankj.utilcode.util.LogUtils
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.Bind
import com.wellenor.prison.bean.info.RegisterFileBean
import com.wellenor.prison.bean.info.RegisterFamilyAuthRequest
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.extension.load
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.presenter.RegisterFamilyAuthPresenter
import com.wellenor.prison.ui.wedgit.CustomLinkMovementMethod
import com.wellenor.prison.utils.DialogUtil
import com.wellenor.prison.utils.TokenUtil
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.activity_register_family_auth.*
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject

/**
 * 家属信息填写
 */
class RegisterFamilyAuthActivity : BaseActivity(), RegisterView {


    /**
     * Filled by the inject call in setupComponent; reading this lateinit property before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: RegisterFamilyAuthPresenter

    private var prisonerName: String? = ""
    private var gender: String? = ""
    private var avatarUrl: String? = ""
    private var validDate: String? = ""
    private var uuid: String? = ""
    /**
     * Snapshot of the ID number from the intent Bind, taken once in setInfo; null or empty turns
     * off the changed-number check in the commit dialog.
     */
    private var originalUuid: String? = null
    private var homeAddress: String? = ""
    private var nationality: String? = ""
    private var prisonerNumber: String? = ""
    private var phone: String? = ""
    private var name: String? = ""
    /**
     * Snapshot of the name used the same way, and also named in the re-upload toast in
     * commitClick.
     */
    private var originalName: String? = ""
    private var jailName: String? = ""
    private var prisonerId: String? = ""
    /**
     * 0 means no jail is chosen: commitClick rejects it and onSaveInstanceState does not store it.
     */
    private var jailId: Long? = 0
    private var relationship: String? = ""
    /**
     * Each upload (front, back, avatar, notice) is a remote URL plus a local File; uploadAll
     * passes both halves, and the restore in onCreate prefers the file when both were saved.
     */
    private var idFrontUrl: String? = null
    private var idBackUrl: String? = null
    /**
     * Becomes true only through idCardFaceFaceSuccess or restored state; together with idFrontFile
     * it gates the face-capture button.
     */
    private var idCardDetectSuc: Boolean = false
    private var meetingNotificationUrl: String? = null
    private var avatarFile: File? = null//人脸
    private var idFrontFile: File? = null//身份证正面
    private var idBackFile: File? = null//身份证反面
    private var meetingNotificationFile: File? = null//可视电话通知书
    /**
     * Set by setAgreement; when true, commitClick refuses to go on until the notice has been read.
     */
    private var mAgreement: Boolean = false
    /**
     * Becomes true once the notice screen returns OK under RQ_NOTIFICATION and the checkbox is
     * checked.
     */
    private var isMeetingNotificationDetail: Boolean = false


    /**
     * Shared handler: it hides the soft keyboard and moves focus onto the tapped view, so any edit
     * text loses focus before the view id is dispatched.
     */
    private val onClickListener = View.OnClickListener { v ->
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.requestFocus()
        when (v.id) {
            R.id.iv_face -> {
                // Face capture is refused until there is a local front ID image and
                // idCardDetectSuc is set; an OK result from the guide screen then leads to
                // FaceCollectActivity.
                if (idFrontFile == null || !idCardDetectSuc) {
                    toast(this, "请先上传身份证照片")
                    return@OnClickListener
                }
                FaceGuideActivity.launch(this, RQ_FACE_GUIDE)
            }
            // The notice link and the checkbox both open the same confirmation dialog that
            // MyClickableSpan opens.
            R.id.tv_interview, R.id.ctv_protocol -> {
                showRegisterProtocolDialog()
            }
            R.id.tv_relationship_examples -> {
                DialogUtil.showRelationshipExamples(this)
            }
            R.id.tv_id_examples -> {
                val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_examples_id, null)
                val idDialog = MaterialDialog(this).customView(view = dialogView)
                idDialog.show()
                dialogView.findViewById<View>(R.id.tv_confirm).setOnClickListener{
                    idDialog.dismiss()
                }
            }
        }
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }


    override fun getStatusBar(): View? {
        return null
    }


    /**
     * A value of 1 shows the agreement row and makes reading the notice a commit precondition; any
     * other value hides the row and removes that requirement.
     */
    fun setAgreement(agreement: Int) {
        mAgreement = agreement == 1
        ll_agreement.visibility = if (!mAgreement) View.GONE else View.VISIBLE
    }


    /**
     * Lives under the external cache dir and is created in onCreate; both ID captures write fixed
     * file names into it, so a new capture of a side overwrites the previous one.
     */
    private val photoDir: File by lazy {
        File(externalCacheDir, "photo")
    }

    /**
     * The file is stored at once, while decoding and display are posted with runOnUiThread, so
     * this public setter may be called from a non-UI thread.
     */
    fun setIdFrontFile(file: File) {
        idFrontFile = file
        runOnUiThread {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            iv_id_card1.setImageBitmap(bitmap)
        }
    }

    /**
     * Read once from the intent; as? yields null when the extra is missing or not a Bind, and
     * every use below is null-safe.
     */
    private val mSelectBind : Bind? by lazy {
        intent.getSerializableExtra(KEY_SELECT_BIND) as? Bind
    }

    private val mBind : Bind? by lazy {
        intent.getSerializableExtra(KEY_BIND) as? Bind
    }

    /**
     * Seeds the form from the two Binds. Prisoner, jail and relationship come from mSelectBind,
     * identity fields come from mBind, and the name falls back from mBind to mSelectBind. It also
     * requests the jail configuration (0 when there is no jail id) and starts loading the existing
     * images.
     */
    private fun setInfo() {
        prisonerName = mSelectBind?.prisonerName
        gender = mBind?.gender
        avatarUrl = mBind?.avatarUrl
        validDate = mBind?.validDate
        uuid = mBind?.uuid
        // Taken before any OCR edit, so the commit dialog can tell whether the user changed the ID
        // number.
        originalUuid = uuid
        idFrontUrl = mBind?.idCardFront
        homeAddress = mBind?.home_address
        nationality = mBind?.nationality
        prisonerNumber = mSelectBind?.prisonerNumber
        phone = mBind?.phone
        name = mBind?.name ?: mSelectBind?.name
        originalName = mBind?.name ?:mSelectBind?.name
        jailName = mSelectBind?.jailName
        prisonerId = mSelectBind?.prisonerId?.toString()
        jailId = mSelectBind?.jailId
        relationship = mSelectBind?.relationship
        idBackUrl = mBind?.idCardBack
        presenter.getJailConfigurations(jailId ?: 0)
        // An existing avatar URL counts as an already checked ID front, so the face button opens
        // once a front file also exists.
        if (!TextUtils.isEmpty(avatarUrl)) {
            idCardFaceFaceSuccess()
        }

        // The front image goes through presenter.downloadPic instead of load, unlike the back and
        // avatar images below.
        if (!TextUtils.isEmpty(idFrontUrl)) {
            presenter.downloadPic(this, idFrontUrl!!);
        }
        if (!TextUtils.isEmpty(idBackUrl)) {
            load(iv_id_card2, this, idBackUrl ?: "", R.drawable.up_id, false)
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            load(iv_face, this, avatarUrl ?: "", R.drawable.up_id, false)
        }
    }


    /**
     * Only sets the layout; every synthetic view reference in this class needs it to have run
     * first.
     */
    override fun initView() {
        setContentView(R.layout.activity_register_family_auth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must already be injected at this point.
        presenter.init()
        setOnClick()
        // Created here so the camera screen and the OCR step can write their fixed file names into
        // it.
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        // The prompt text is followed by link text; both spans run from str.length to the end, so
        // only the appended link is coloured and clickable.
        val sp = SpannableStringBuilder()
        val str = getString(R.string.toast_notification_remote_interview)
        sp.append(str)
        sp.append(getString(R.string.notification_remote_interview))
        sp.setSpan(
            ForegroundColorSpan(Color.parseColor("#127BF3")),
            str.length,
            sp.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            MyClickableSpan(this),
            str.length,
            sp.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv_interview.text = sp
        // 设置点击事件
        tv_interview.movementMethod = CustomLinkMovementMethod
        tv_interview.setOnClickListener(onClickListener)
        ctv_protocol.setOnClickListener(onClickListener)
        // Intent values are applied first, so any restored saved state below takes priority.
        setInfo();
        LogUtils.d("onSaveInstanceState", "onCreate")
        if (savedInstanceState != null) {//获取保存的数据

            // Each string is restored only when its key exists; because onSaveInstanceState leaves
            // out empty values, those fields keep what setInfo read from the intent.
            savedInstanceState.getString(PRISONER_NAME)?.let {
                prisonerName = it
            }
            savedInstanceState.getString(GENDER)?.let {
                gender = it
            }
            savedInstanceState.getString(VALIDDATE)?.let {
                validDate = it
            }
            savedInstanceState.getString(UUID)?.let {
                uuid = it
            }
            savedInstanceState.getString(ADDRESS)?.let {
                homeAddress = it
            }

            savedInstanceState.getString(NATIONALITY)?.let {
                nationality = it
            }

            savedInstanceState.getString(PRISONER_NUMBER)?.let {
                prisonerNumber = it
            }

            savedInstanceState.getString(PHONE)?.let {
                phone = it
            }

            savedInstanceState.getString(NAME)?.let {
                name = it
            }

            savedInstanceState.getString(JAIL_NAME)?.let {
                jailName = it
            }

            savedInstanceState.getString(PRISONER_ID)?.let {
                prisonerId = it
            }

            // Unlike the strings, jailId is always replaced, and a missing key gives 0; setInfo
            // has already requested configurations with the intent's jail id.
            jailId = savedInstanceState.getLong(JAIL_ID, 0)

            savedInstanceState.getString(RELATIONSHIP)?.let {
                relationship = it
            }

            // For each image a saved local path wins over a saved URL; the path goes back into the
            // File field and is displayed.
            val idFrontFile = savedInstanceState.getString(ID_FRONT_FILE)
            if (idFrontFile == null) {
                val idFrontUrl = savedInstanceState.getString(ID_FRONT_URL)
                idFrontUrl?.let {
                    load(iv_id_card1, this, it, R.drawable.up_id, false)
                }
            } else {
                this.idFrontFile = File(idFrontFile)
                load(iv_id_card1, this, idFrontFile, R.drawable.up_id, false)
            }

            val idBackFile = savedInstanceState.getString(ID_BACK_FILE)
            if (idBackFile == null) {
                val idBackUrl = savedInstanceState.getString(ID_BACK_URL)
                idBackUrl?.let {
                    this.idBackUrl = it
                    load(iv_id_card2, this, it, R.drawable.up_id, false)
                }
            } else {
                this.idBackFile = File(idBackFile)
                load(iv_id_card2, this, idBackFile, R.drawable.up_id, false)
            }

            // The notice is only kept, not displayed, so nothing is loaded for it.
            val meetingNotificationFile = savedInstanceState.getString(MEETING_NOTIFICATION_FILE)
            if (meetingNotificationFile == null) {
                val meetingNotificationUrl = savedInstanceState.getString(MEETING_NOTIFICATION_URL)
                meetingNotificationUrl?.let {
                    this.meetingNotificationUrl = it
                }
            } else {
                this.meetingNotificationFile = File(meetingNotificationFile)
            }

            // The avatar is not redrawn here; it keeps whatever setInfo loaded from the intent
            // URL.
            val avatarFile = savedInstanceState.getString(AVATAR_FILE)
            if(avatarFile != null){
                this.avatarFile = File(avatarFile)
            } else {
                val avatarUrl = savedInstanceState.getString(AVATAR_URL)
                if (avatarUrl != null) {
                    this.avatarUrl = avatarUrl
                }
            }
            // A missing key gives false, matching onSaveInstanceState, which writes the flag only
            // when it is true.
            idCardDetectSuc = savedInstanceState.getBoolean(IDCARD_DETECT_SUC)
        }
    }


    /**
     * Asks first; only the positive answer opens the notice screen, under RQ_NOTIFICATION and with
     * the jail name (empty when null).
     */
    private fun showRegisterProtocolDialog() {
        showDoubleButtonMessage(
            title = null,
            content = "是否阅读《可视电话告知书》",
            confirmListener = {
                RegisterProtocolWebActivity.launchForResult(this, RQ_NOTIFICATION, jailName ?: "")
            },
            cancelListener = null,
            canDismiss = false,
            positiveText = "是",
            negativeText = "否"


        )
    }

    /**
     * Stores only non-empty values and non-null files, as absolute paths. A file and its URL may
     * both be saved, and onCreate chooses between them. super is called after the puts.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.d("onSaveInstanceState", "onSaveInstanceState")
        if (!TextUtils.isEmpty(prisonerName))
            outState.putString(PRISONER_NAME, prisonerName)
        if (!TextUtils.isEmpty(prisonerName))
            outState.putString(GENDER, gender)
        if (!TextUtils.isEmpty(validDate))
            outState.putString(VALIDDATE, validDate)
        if (!TextUtils.isEmpty(uuid))
            outState.putString(UUID, uuid)
        if (!TextUtils.isEmpty(homeAddress))
            outState.putString(ADDRESS, homeAddress)

        if (!TextUtils.isEmpty(nationality))
            outState.putString(NATIONALITY, nationality)

        if (!TextUtils.isEmpty(prisonerNumber))
            outState.putString(PRISONER_NUMBER, prisonerNumber)

        if (!TextUtils.isEmpty(phone))
            outState.putString(PHONE, phone)

        if (!TextUtils.isEmpty(name))
            outState.putString(NAME, name)

        if (!TextUtils.isEmpty(jailName))
            outState.putString(JAIL_NAME, jailName)

        // 0 is the no-jail value, so it is skipped.
        if (jailId != 0L)
            outState.putLong(JAIL_ID, jailId ?: 0)

        if (!TextUtils.isEmpty(relationship))
            outState.putString(RELATIONSHIP, relationship)

        if (idFrontFile != null)
            outState.putString(ID_FRONT_FILE, idFrontFile!!.absolutePath)

        if (!TextUtils.isEmpty(idFrontUrl)) {
            outState.putString(ID_FRONT_URL, idFrontUrl)
        }

        if (idBackFile != null)
            outState.putString(ID_BACK_FILE, idBackFile!!.absolutePath)

        if (!TextUtils.isEmpty(idBackUrl)) {
            outState.putString(ID_BACK_URL, idBackUrl)
        }

        if (meetingNotificationFile != null)
            outState.putString(MEETING_NOTIFICATION_FILE, meetingNotificationFile!!.absolutePath)

        if (!TextUtils.isEmpty(meetingNotificationUrl)) {
            outState.putString(MEETING_NOTIFICATION_URL, meetingNotificationUrl)
        }

        if (avatarFile != null)
            outState.putString(AVATAR_FILE, avatarFile!!.absolutePath)

        if (!TextUtils.isEmpty(avatarUrl)) {
            outState.putString(AVATAR_URL, avatarUrl)
        }
        if (idCardDetectSuc)
            outState.putBoolean(IDCARD_DETECT_SUC, idCardDetectSuc)
        super.onSaveInstanceState(outState)
    }

    /**
     * Each ID image checks connectivity first and then asks for camera and storage permissions;
     * openIdCardReg runs only from the permission callback.
     */
    private fun setOnClick() {
        iv_toolbar_back.setOnClickListener {
            finish()
        }
        iv_id_card1.click(2000) {
            if (isNetworkConnected(this)) {
                checkAndRequestPermission(
                    this,
                    {
                        openIdCardReg(true)
                    }, Manifest.permission.CAMERA
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } else {
                toast(this, getString(R.string.net_broken))
            }
        }

        iv_id_card2.click(2000) {
            if (isNetworkConnected(this)) {
                checkAndRequestPermission(
                    this,
                    {
                        openIdCardReg(false)
                    }, Manifest.permission.CAMERA
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } else {
                toast(this, getString(R.string.net_broken))
            }
        }

        tv_id_examples.setOnClickListener(onClickListener)
        iv_face.setOnClickListener(onClickListener)
        bt_commit.setOnClickListener {
            commitClick()
        }
    }

    /**
     * Checks run in this order and stop at the first failure: notice read (when required), front
     * file plus back file or URL, expiry date, ID number present and at least 18 characters, jail
     * chosen, avatar file or URL. Only after all of them pass is the confirmation dialog shown.
     */
    private fun commitClick() {
        if (mAgreement && !isMeetingNotificationDetail) {
            toast(
                this,
                getString(R.string.toast_notification_remote_interview) + "可视电话告知书"
            )
            return
        }

        // 身份证反面是否缺失
        val isBackMissing = (idBackFile == null && idBackUrl==null)
        // The front side must be a local File; an idFrontUrl alone ends in the else branch with
        // the choose-image toast.
        if (idFrontFile != null && !isBackMissing) {
            // An empty date is rejected before checkExpired is called; a false result means the
            // date is today or earlier.
            if (validDate.isNullOrEmpty() || !checkExpired(validDate ?: "")) {
                showMessageDialog(getString(R.string.valid_until_hint3), null, null)
                return
            }

            if (uuid.isNullOrEmpty()) {
                toast(this, getString(R.string.please_choose_id_img))
                return
            }
            // Evaluated as (length or 0) < 18, so a 17-character number is rejected and 18 or more
            // passes.
            if (uuid?.length ?: 0 < 18) {
                showMessageDialog("请输入正确的身份证号码", null, null)
                return
            }
            if (jailId == 0L) {
                toast(this, getString(R.string.please_select_jail))
                return
            }
            if (avatarFile == null && avatarUrl == null) {
                toast(this, getString(R.string.please_take_avatar))
                return
            }
            // The phone shown and sent comes from TokenUtil and shadows the phone field taken from
            // the Bind.
            val phone = TokenUtil.getPhone()
            val list = ArrayList<String>().apply {
                add("${getString(R.string.name)} : $name")
                add("${getString(R.string.phone_number)} : $phone")
                add("${getString(R.string.id_number)} : $uuid")
            }
            // Registration starts only from the positive button; the negative button has no action
            // of its own.
            MaterialDialog(this)
                .title(R.string.please_rec_your_info)
                .listItems(items = list)
                .positiveButton(R.string.regist_right_now
                ){
                    // 身份证号或姓名与原绑定信息不一致时需重新上传身份证
                    if (!originalUuid.isNullOrEmpty() && uuid != originalUuid) {
                        // When the number differs from the one in the intent Bind, the front image
                        // is cleared, so commitClick fails its front check until a new front is
                        // captured, and nothing is sent.
                        idFrontUrl = null
                        idFrontFile = null
                        iv_id_card1.setImageResource(R.drawable.up_id)
                        MyToastUtil.show("请上传${originalName}的身份证")
                        return@positiveButton
                    }
                    if (!originalName.isNullOrEmpty() && name != originalName) {
                        idFrontUrl = null
                        idFrontFile = null
                        iv_id_card1.setImageResource(R.drawable.up_id)
                        MyToastUtil.show("请上传${originalName}的身份证")
                        return@positiveButton
                    }
                    // Disabled before the request so it cannot be sent twice; it stays disabled
                    // until setButtonClickable(true) is called.
                    setButtonClickable(false)
                    // The request carries only URLs, and local files reach the presenter only
                    // through uploadAll. The !! assertions require name, the token phone, gender
                    // and uuid to be non-null here. A non-numeric nationality such as "abc" is
                    // sent as 0.
                    presenter.registerClick(
                        RegisterFamilyAuthRequest(
                            homeAddress = homeAddress,
                            name = this.name!!,
                            phone = phone!!,
                            gender = gender!!,
                            uuid = uuid!!,
                            jailId = jailId ?: 0,
                            prisonerNumber = this.prisonerNumber ?: "",
                            relationship = relationship,
                            nationality = nationality?.toIntOrNull() ?: 0,
                            validDate = validDate ?: "",
                            avatarUrl = avatarUrl,
                            idCardFront = idFrontUrl,
                            idCardBack = idBackUrl,
                            meetingNotificationUrl = meetingNotificationUrl,
                            prisonerName = this.prisonerName,
                            familyRegType = "1"
                        )
                    )
                }.negativeButton(R.string.re_check)
                .show()
        } else {
            toast(this, getString(R.string.please_choose_id_img))
        }
    }

    /**
     * Returns true while the date is still valid: either the literal "长期" or a date after today.
     * It expects at least three dash-separated numeric parts (year, month, day) and compares year,
     * then month, then day. With the same year and month, a day part equal to today's returns
     * false and one higher returns true.
     */
    private fun checkExpired(expiryDate: String): Boolean {
        if (TextUtils.equals(expiryDate, "长期")) return true
        val s = expiryDate.split("-")
        val y = Calendar.getInstance().get(Calendar.YEAR)
        if (s[0].toInt() < y) return false
        else if (s[0].toInt() == y) {
            // Calendar.MONTH is zero-based, hence the +1 to compare it with the 1-based month in
            // the string.
            val m = Calendar.getInstance().get(Calendar.MONTH) + 1
            if (s[1].toInt() < m) return false
            else if (s[1].toInt() == m) {
                val d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                if (s[2].toInt() <= d) return false
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from any request are ignored without a message.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The side comes back as contentType in the result data. The path is rebuilt from
                // photoDir with the same file name openIdCardReg passed as outputFilePath, so the
                // names in both places must match.
                REQUEST_CODE_CAMERA -> {
                    if (data != null) {
                        val contentType = data.getStringExtra("contentType")
                        if (!TextUtils.isEmpty(contentType)) {
                            if (contentType == "IDCardFront") {
                                val filePath =
                                    File(photoDir, "idFront.jpg").absolutePath
                                // Catches exceptions thrown while starting recognition. The
                                // loading shown by recIDCard is hidden, the error goes to Apm, and
                                // showInitFail offers a retry or exit.
                                try {
                                    recIDCard("front", filePath)
                                } catch (e: Exception) {
                                    hideLoading()
                                    e.printStackTrace()
                                    Apm.remitError("OCREvent---"+e.localizedMessage, "OCREvent")
                                    showInitFail(e.getLocalizedMessage() ?:"")
                                }

                            } else if (contentType == "IDCardBack") {
                                val filePath = File(
                                    photoDir,
                                    "idBack.jpg"
                                ).absolutePath
                                try {
                                    recIDCard("back", filePath)
                                } catch (e: Exception) {
                                    hideLoading()
                                    e.printStackTrace()
                                    Apm.remitError("OCREvent---"+e.localizedMessage, "OCREvent")
                                    showInitFail(e.getLocalizedMessage() ?:"")
                                }
                            }
                        }
                    } else {
                        toast(this@RegisterFamilyAuthActivity, "身份信息获取失败，请重试")
                    }
                }
                // The face screen returns the path of its saved bitmap; a missing extra keeps the
                // previous avatarFile.
                RQ_FACE -> {
                    val bitmapPath = data?.getStringExtra("saveFaceBitmapFile")
                    if (bitmapPath == null) {
                        toast(this@RegisterFamilyAuthActivity, "人脸数据采集失败")
                    } else {
                        avatarFile = File(bitmapPath)
                        iv_face.setImageBitmap(BitmapFactory.decodeFile(bitmapPath))
                    }
                }

                RQ_NOTIFICATION -> {
                    // An OK result must carry a "path" extra or the !! throws. The checkbox is
                    // toggled only when unchecked, so reading the notice again does not clear it.
                    meetingNotificationFile = File(data!!.getStringExtra("path")!!)
                    if (!ctv_protocol.isChecked) {
                        ctv_protocol.toggle()
                    }
                    isMeetingNotificationDetail = ctv_protocol.isChecked
                }
                // Second step of face capture: after the guide, FaceCollectActivity receives the
                // front ID image path and replies under RQ_FACE.
                RQ_FACE_GUIDE -> {
                    if (idFrontFile != null) {
                        FaceCollectActivity.launch(this,idFrontFile!!.absolutePath, RQ_FACE)
                    }else{
                        MyToastUtil.show("身份证照片获取失败，请重新扫描身份证")
                    }

                }
            }
        }
    }


    /**
     * Sends the photo to OCR with direction detection and image quality 20. showLoading runs
     * first, so both callbacks and the caller's catch call hideLoading.
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        // 身份证识别参数
        val param = IDCardParams()
        param.setImageFile(File(filePath))
        param.setIdCardSide(idCardSide)
        param.setDetectDirection(true)
        param.setImageQuality(20)
        showLoading()
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                hideLoading()
                if (result != null) {
                    if (idCardSide == "front") {
                        val recName = result.name?.toString()
                        val recNum = result.idNumber?.toString()
                        val recGender = result.gender?.toString()
                        // The address is stored even when the other fields are missing and the
                        // retry message is shown.
                        homeAddress = result.address?.toString()
                        // Name, number and gender must all be read; otherwise the user is asked to
                        // retry, and only homeAddress has changed.
                        if (recName.isNullOrEmpty() || recNum.isNullOrEmpty() || recGender.isNullOrEmpty()) {
                            showMessage(getString(R.string.please_retry_idcard))
                        } else {
                            showIDCardConfirmDialog(
                                resultName = recName ?: "",
                                resultUuid = recNum ?: "",
                                resultGender = recGender ?: "",
                                filePath = filePath
                            )
                        }
                    } else if (idCardSide == "back") {
                        // Only an image status of "normal" is accepted for the back; anything else
                        // shows the retry message and keeps the previous back image.
                        if (result.imageStatus == "normal") {
                            iv_id_card2.setPadding(0, 0, 0, 0)
                            val bitmap = BitmapFactory.decodeFile(filePath)
                            iv_id_card2.setImageBitmap(bitmap)
                            // The bitmap is compressed back into the same file, and the return
                            // value becomes idBackFile.
                            idBackFile = compressImage(bitmap, File(filePath), 1000)
                            // Inserting at 6 before 4 keeps the first index valid: "abcdefgh"
                            // becomes "abcdef-gh" and then "abcd-ef-gh". Values of 6 characters or
                            // fewer, such as the literal that checkExpired accepts, pass
                            // unchanged.
                            val value = result.expiryDate.words
                            val builder = StringBuilder(value)
                            if (builder.length > 6) {
                                builder.insert(6, '-')
                                builder.insert(4, "-")
                            }
                            validDate = builder.toString()
                        } else {
                            showMessage(getString(R.string.please_retry_idcard))
                        }
                    }
                }
            }

            // The toasts are posted with runOnUiThread; codes 17, 18, 19 and 4 show
            // register_limit_try_tomorrow, and any other code shows id_card_reg_failure.
            override fun onError(error: OCRError) {
                hideLoading()
                runOnUiThread {
                    when (error.errorCode) {
                        17, 18, 19, 4 -> {
                            toast(
                                this@RegisterFamilyAuthActivity,
                                getString(R.string.register_limit_try_tomorrow)
                            )
                        }
                        else -> {
                            toast(
                                this@RegisterFamilyAuthActivity,
                                getString(R.string.id_card_reg_failure)
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Shows the OCR values in editable fields with clear buttons; cancelling keeps the previous
     * name, number, gender and front image.
     */
    private fun showIDCardConfirmDialog(
        resultName: String,
        resultUuid: String,
        resultGender: String,
        filePath: String
    ) {
        val dialogView = LayoutInflater.from(
            this@RegisterFamilyAuthActivity
        ).inflate(R.layout.prison_dialog_idcard_confirm, null)
        val dialog = MaterialDialog(this@RegisterFamilyAuthActivity).customView(
            view = dialogView,
            scrollable = false,
            noVerticalPadding = true
        )
        dialog.show()
        dialogView.findViewById<AppCompatEditText>(R.id.etName).setText(resultName)
        dialogView.findViewById<AppCompatEditText>(R.id.etGender).setText(resultGender)
        dialogView.findViewById<AppCompatEditText>(R.id.etNum).setText(resultUuid)
        dialogView.findViewById<ImageView>(R.id.ivClearName).setOnClickListener {
            dialogView.findViewById<AppCompatEditText>(R.id.etName).setText("")
        }
        dialogView.findViewById<ImageView>(R.id.ivClearGender).setOnClickListener {
            dialogView.findViewById<AppCompatEditText>(R.id.etGender).setText("")
        }
        dialogView.findViewById<ImageView>(R.id.ivClearNum).setOnClickListener {
            dialogView.findViewById<AppCompatEditText>(R.id.etNum).setText("")
        }
        dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // The three fields are assigned before the blank check, so even a rejected
            // confirmation overwrites name, uuid and gender.
            name = dialogView.findViewById<AppCompatEditText>(R.id.etName).text?.trim().toString()
            uuid = dialogView.findViewById<AppCompatEditText>(R.id.etNum).text?.trim().toString()
            gender =
                dialogView.findViewById<AppCompatEditText>(R.id.etGender).text?.trim().toString()
            if (name.isNullOrBlank() || uuid.isNullOrBlank() || gender.isNullOrBlank()
            ) {
                toast(this@RegisterFamilyAuthActivity, "请完善相关信息")
            } else {
                iv_id_card1.setPadding(0, 0, 0, 0)
                val bitmap = BitmapFactory.decodeFile(filePath)
                iv_id_card1.setImageBitmap(bitmap)
                // The compressed file replaces idFrontFile. A null result restores the placeholder
                // and shows your_id_have_no_face; otherwise the file is handed to
                // presenter.initIDCardRegister.
                idFrontFile = compressImage(bitmap, File(filePath), 1000)
                if (idFrontFile == null) {
                    runOnUiThread {
                        iv_id_card1.setImageResource((R.drawable.up_id))
                        showMessage(getString(R.string.your_id_have_no_face))
                    }
                } else {
                    presenter.initIDCardRegister(idFrontFile!!)
                }
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                dialog.dismiss()
            }
        }
    }

    /**
     * 打开相机识别身份证
     * @param isFront true : 正面
     * false : 反面
     */
    private fun openIdCardReg(isFront: Boolean) {
        // Opens the OCR camera; the output path and contentType select the side, and
        // onActivityResult relies on both when the result returns under REQUEST_CODE_CAMERA.
        val intent = Intent(this@RegisterFamilyAuthActivity, CameraActivity::class.java)
        intent.putExtra(
            "outputFilePath",
            File(photoDir, if (isFront) "idFront.jpg" else "idBack.jpg").absolutePath
        )
        intent.putExtra("nativeEnable", true)
        intent.putExtra("nativeEnableManual", true)
        intent.putExtra(
            "contentType",
            if (isFront) "IDCardFront" else "IDCardBack"
        )
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    /**
     * RegisterView callback that enables or disables the commit button after commitClick has
     * disabled it.
     */
    override fun setButtonClickable(clickable: Boolean) {
        bt_commit.isEnabled = clickable
    }

    /**
     * Passes the presenter's result code on as this activity's result.
     */
    override fun setClickResult(resultCode: Int) {
        setResult(resultCode)
    }

    /**
     * Gives the presenter each upload as a local path plus URL pair, where either half may be
     * null, followed by an empty list.
     */
    override fun uploadAll() {
        presenter.initFaceRegister(
            RegisterFileBean(avatarFile?.absolutePath, avatarUrl),
            RegisterFileBean(idFrontFile?.absolutePath, idFrontUrl),
            RegisterFileBean(idBackFile?.absolutePath, idBackUrl),
            RegisterFileBean(meetingNotificationFile?.absolutePath, meetingNotificationUrl),
            ArrayList()
        )
    }

    /**
     * Drops the front file and shows the placeholder; with idFrontFile null, both commitClick and
     * the face button refuse until a new front is captured.
     */
    override fun idCardFaceFaceFail() {
        idFrontFile = null
        runOnUiThread {
            iv_id_card1.setImageResource((R.drawable.up_id))
        }
    }

    /**
     * The only method here that sets the flag to true; doing so unlocks the face button.
     */
    override fun idCardFaceFaceSuccess() {
        idCardDetectSuc = true
    }


    override fun faceSuccess() {
    }

    /**
     * Drops the captured avatar, so commitClick passes only on an avatarUrl until a new face is
     * captured.
     */
    override fun faceFail() {
        avatarFile = null
        runOnUiThread {
            showMessageDialog(getString(R.string.your_avatar_have_no_face_please_reupload), null, null)
        }
    }

    /**
     * Shows at most one message dialog at a time: while errorMessageDialog is showing, the new
     * dialog is built but never shown. A null positiveText uses the default label.
     */
    private fun showMessageDialog(
        content: String,
        positiveText: String?,
        listener: ((MaterialDialog) -> Unit)?
    ) {
        val dialog = MaterialDialog(this).message(text = content).positiveButton(
            text = positiveText ?: "确认",
            click = listener
        )
        if (errorMessageDialog == null || !errorMessageDialog!!.isShowing) {
            dialog.show()

            errorMessageDialog = dialog
        }
    }

    /**
     * 显示身份证识别初始化失败对话框
     */
    fun showInitFail(msg:String) {
        // Skips the dialog when the activity is finishing; retry asks the presenter for a new
        // access token, and exit closes the screen.
        if (isFinishing) return
        runOnUiThread {
            showMessageDialog("", "数据初始化失败,$msg", "重试", "退出", {
                presenter.initAccessTokenWithAkSk()
            }, {
                finish()
            })
        }
    }

    override fun setData(data: Any) {
    }


    /**
     * The presenter is released after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    companion object {
        // 启动 RegisterFamilyAuthActivity 的 key 值
        private const val KEY_BIND = "key_bind"
        /**
         * Read back lazily by mSelectBind.
         */
        private const val KEY_SELECT_BIND = "key_select_bind"


        /**
         * Bundle keys shared by onSaveInstanceState and onCreate; each must be the same on both
         * sides and different from the others.
         */
        private const val PRISONER_NAME = "prisoner_name"
        private const val ID_FRONT_FILE = "idFrontFile"
        private const val ID_FRONT_URL = "idFrontUrl"
        private const val ID_BACK_FILE = "idBackFile"
        private const val ID_BACK_URL = "idBackUrl"
        private const val MEETING_NOTIFICATION_FILE = "meetingNotificationFile"
        private const val MEETING_NOTIFICATION_URL = "meetingNotificationUrl"
        private const val AVATAR_FILE = "avatarFile"
        private const val AVATAR_URL = "avatarUrl"

        private const val PRISONER_NUMBER = "prisonerNumber"
        private const val PHONE = "phone"
        private const val PRISONER_ID = "prisonerId"
        private const val JAIL_NAME = "jailName"
        private const val JAIL_ID = "jailId"
        private const val RELATIONSHIP = "relationship"
        private const val NAME = "name"

        /**
         * Request codes must differ so onActivityResult can route each result: the OCR camera
         * here, and the face, notice and face-guide screens below.
         */
        private const val REQUEST_CODE_CAMERA = 0x0a

        private const val GENDER = "gender"
        private const val VALIDDATE = "validDate"
        private const val UUID = "uuid"
        private const val ADDRESS = "address"
        private const val NATIONALITY = "nationality"
        private const val RQ_FACE = 0x1111
        private const val RQ_NOTIFICATION = 0x1112
        private const val RQ_FACE_GUIDE = 0x1113

        private const val IDCARD_DETECT_SUC = "idCardDetectSuc"

        /**
         * Starts the screen without asking for a result. Both Binds go in as Serializable extras
         * that mBind and mSelectBind read back, and either may be null.
         */
        fun launch(activity: Activity, bind: Bind?, selectBind: Bind?) {
            activity.startActivity(
                Intent(activity, RegisterFamilyAuthActivity::class.java)
                    .putExtra(KEY_BIND, bind)
                    .putExtra(KEY_SELECT_BIND, selectBind)
            )
        }

        /**
         * The span lives in tv_interview's text and holds the activity only weakly; a tap after
         * the activity has been collected does nothing.
         */
        class MyClickableSpan internal constructor(activity: RegisterFamilyAuthActivity) :
            ClickableSpan() {
            private val mWeakReference: WeakReference<RegisterFamilyAuthActivity> = WeakReference(activity)

            override fun onClick(widget: View) {
                val activity = mWeakReference.get()
                if (activity != null) {
                    activity.showRegisterProtocolDialog()
                }
            }

            /**
             * Uses the paint's link colour and removes the underline.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
    }
}
