/*
 * Collects a diplomat's registration for a prison: embassy, position, name, gender, ID number and
 * expiry date, photos of both sides of an ID and of a meeting approval slip, and a face capture,
 * then hands a RegisterRequest to the injected presenter. One shared click listener routes most
 * taps. Photo buttons open the presenter's picker dialog, and the results come back through
 * onActivityResult, which stores each image in its File field. The presenter answers through the
 * RegisterView callbacks: an Int in setData shows or hides the agreement block, a String opens the
 * success page, and uploadAll sends the four stored files. The front ID photo must pass the
 * presenter's ID-card check before face capture can start, because capture takes that photo's
 * path.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.wellenor.prison.R
import com.wellenor.prison.api.ApiConfig
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.RegisterRequest
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.presenter.AddConfereeOnlinePresenter
import com.wellenor.prison.ui.fragment.SelectItemFragment
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.ui.wedgit.CustomLinkMovementMethod
import com.wellenor.prison.utils.DateUtil
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.TokenUtil
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import kotlinx.android.synthetic.main.activity_add_conferee.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 *  外交人员在线注册
 */
class AddConfereeActivity : BaseActivity(), RegisterView {

    /**
     * Filled in setupComponent; initView and every click path call it, so it must be injected
     * before them or lateinit access throws.
     */
    @Inject
    lateinit var presenter: AddConfereeOnlinePresenter
    /**
     * Only idCardFaceFaceSuccess sets this to true; the face button reads it to decide whether
     * capture may start.
     */
    private var idCardDetectSuc = false // 身份证照片检测是否成功
    /**
     * setData replaces this with the server's answer: 1 keeps it true, any other Int makes it
     * false and hides cl_protocol; when false, submit skips the agreement check.
     */
    var mAgreement = true // 是否需要同意协议
    /**
     * 是否同意远程会见注意事项
     */
    var isMeetingNotificationDetail = false

    /**
     * 身份证正面
     */
    var idFrontFile: File? = null
    /**
     * 身份证反面
     */
    var idBackFile: File? = null
    /**
     * 会见申请批准单
     */
    var meetingNoticeFile: File? = null

    /**
     * 姓名
     */
    var name: String? = null
    /**
     * 性别
     */
    var gender: String? = null
    /**
     * 证件/护照号码
     */
    var uuid: String? = null
    /**
     * 监狱名称
     */
    private var diplomatsJailName = ""
    /**
     * 监狱ID
     */
    private var diplomatsJailId: String? = null

    /**
     * Holds the file path returned by the face capture screen; faceFail sets it back to null, so
     * submit then asks for a new capture.
     */
    var avatarFile: File? = null     //人脸照片

    /**
     * Every tap first hides the soft keyboard and moves focus to the tapped view, so an edit text
     * loses focus before the action runs.
     */
    private val onClickListener = View.OnClickListener {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //隐藏键盘
        imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // Making the tapped view focusable and requesting focus is what pulls focus away from the
        // ClearEditText fields.
        it.isFocusable = true
        it.isFocusableInTouchMode = true
        it.requestFocus()
        when (it.id) {
            // Both the checkbox and its label toggle the same CheckedTextView, and the flag copies
            // its state after the toggle, so the two can't drift apart.
            R.id.ctv_protocol, R.id.tv_protocol -> {//协议
                findViewById<CheckedTextView>(R.id.ctv_protocol).toggle()
                isMeetingNotificationDetail = findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked
            }
            // Each photo target passes a camera code (1–3) and a gallery code (5–7), and
            // onActivityResult uses these codes to tell the target and the source apart.
            R.id.iv_official_id_card -> {//身份证正面
                presenter.showPhotoSelectDialog(this, TAKE_PHOTO_ID_CARD, CHOOSE_PHOTO_ID_CARD, false)
            }
            R.id.iv_official_id_card_back -> {//身份证背面
                presenter.showPhotoSelectDialog(this, TAKE_PHOTO_ID_CARD_BACK, CHOOSE_PHOTO_ID_CARD_BACK, false)
            }
            R.id.iv_meeting_approval -> { // 会见申请批准单
                presenter.showPhotoSelectDialog(this, TAKE_PHOTO_MEETING_APPROVAL, CHOOSE_PHOTO_MEETING_APPROVAL, false)
            }
            R.id.tv_face -> {//人脸识别
                // Both conditions are needed: a front photo that has been picked but not yet
                // confirmed by idCardFaceFaceSuccess still gets the toast.
                if (idFrontFile == null || !idCardDetectSuc) {
                    toast("请先上传证件照")
                    return@OnClickListener
                }
                // Capture starts only while no face file exists; once one is stored, tapping does
                // nothing until faceFail clears it.
                if (avatarFile == null) {
                    FaceCollectActivity.launch(this@AddConfereeActivity, idFrontFile!!.absolutePath, RQ_FACE)
                }
            }
            R.id.fl_info9 -> {//性别
                showSelectItemDialog(R.array.gender_array, findViewById(R.id.tv_info_content9), null)
            }
            R.id.fl_info11 -> {//证件有效期至
                showTimePickerDialog(findViewById(R.id.tv_info_content11))
            }
            R.id.tv_id_examples -> {//指定证件照示例
                val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_examples_id, null)
                val dialog = MaterialDialog(this).customView(viewRes = null, view = inflate, scrollable = false, noVerticalPadding = true)
                dialog.show()
                inflate.findViewById<View>(R.id.tv_confirm).setOnClickListener {
                    dialog.dismiss()
                }
            }
            // Checks run top to bottom and return at the first gap, so the user sees one toast at
            // a time, in field order.
            R.id.tv_commit -> {//提交
                //使馆名称
                if (TextUtils.isEmpty(et_mechanism.text)) {
                    toast(getString(R.string.diplomatic_name_hint))
                    return@OnClickListener
                }
                //外交职务
                if (TextUtils.isEmpty(et_position.text)) {
                    toast(getString(R.string.diplomatic_office_hint))
                    return@OnClickListener
                }

                name = findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
                if (TextUtils.isEmpty(name)) {
                    toast(getString(R.string.please_complete_info))
                    return@OnClickListener
                }
                gender = findViewById<TextView>(R.id.tv_info_content9).text.toString()
                if (TextUtils.isEmpty(gender)) {
                    toast(getString(R.string.gender2))
                    return@OnClickListener
                }
                uuid = findViewById<ClearEditText>(R.id.et_info_content10).text.toString()
                if (TextUtils.isEmpty(uuid)) {
                    toast(getString(R.string.id_number_hint3))
                    return@OnClickListener
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_info_content11).text)) {
                    toast(getString(R.string.valid_until_hint))
                    return@OnClickListener
                }
                if (idFrontFile == null || idBackFile == null) {
                    toast("请上传官员身份证")
                    return@OnClickListener
                }
                if (meetingNoticeFile == null) {
                    toast("请上传审批单")
                    return@OnClickListener
                }
                if (avatarFile == null) {
                    toast(getString(R.string.please_take_avatar))
                    return@OnClickListener
                }
                // The agreement checkbox is enforced only when the jail configuration asked for it
                // through setData.
                if (mAgreement && !isMeetingNotificationDetail) {
                    toast(getString(R.string.toast_notification_remote_interview))
                    return@OnClickListener
                }
                // The jail id comes only from the launch intent; without it no request is built.
                if (diplomatsJailId.isNullOrEmpty()) {
                    toast("参数异常")
                    return@OnClickListener
                }
                val phone = TokenUtil.getPhone()
                val diplomatsName = et_mechanism.text.toString()
                val position = et_position.text.toString()
                val idEndTime = tv_info_content11.text.toString()
                // The jail id is non-empty at this point. Fields set after construction mark the
                // request as a diplomat registration carrying the organisation and position text,
                // and registerClick passes it on.
                val request = RegisterRequest(
                        "", name!!, phone!!, gender!!, uuid!!, diplomatsJailId?.toLong()
                        ?: -1, "", validDate = idEndTime)
                request.isDiplomats = true
                request.orgName = diplomatsName
                request.positionName = position
                request.type = 1
                presenter.registerClick(request)
            }
            R.id.tv_help -> {
                showHelpDialog()
            }
        }
    }


    /**
     * BaseActivity uses this view as the status bar area.
     */
    override fun getStatusBar() = findViewById<View>(R.id.status_bar)

    /**
     * Builds a subcomponent with an ApiModule bound to this activity and injects the presenter
     * field.
     */
    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    /**
     * setContentView must come first, because the synthetic view references in setOnClick and
     * initGZS need the inflated layout; presenter.init runs before the jail configuration request.
     */
    override fun initView() {
        setContentView(R.layout.activity_add_conferee)
        setOnClick()
        initGZS() // 显示可点击的注意事项
        presenter.init()
        diplomatsJailName = intent.getStringExtra("diplomatsJailName") ?: ""
        // A missing extra stays null, so the let below skips the request; a given id must be
        // numeric.
        diplomatsJailId = intent.getStringExtra("diplomatsJailId")
        tv_title1.text = diplomatsJailName
        // With an id present, the jail configuration is requested by its numeric value.
        diplomatsJailId?.let { presenter.getJailConfigurations(it.toLong()) }
    }

    /**
     * 远程会见注意事项文字可点击
     */
    private fun initGZS() {
        // 拼接字符串==显示可点击文字
        val builder = SpannableStringBuilder()
        // 前面普通文字
        val string1 = getString(R.string.toast_notification_remote_interview)
        // 可点击文字
        val string2 = getString(R.string.notification_remote_interview)
        // The span range covers only string2, the part after string1. For example, if string1 has
        // 10 characters and string2 has 6, the span covers 10 to 16.
        builder.append(string1 + string2)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the notice page in a web view, with the jail name appended as a jailName
                // query parameter.
                WebViewActivity.launch(
                        this@AddConfereeActivity,
                        ApiConfig.getMeetingNotificationDetail() + "?jailName=" + diplomatsJailName,
                        getString(R.string.notification_remote_interview))
            }

            // The span draws in the paint's link colour without an underline; the
            // ForegroundColorSpan applied afterwards then sets the dark blue colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(clickableSpan, string1.length, string1.length + string2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_protocol).text = builder
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.dark_blue)), string1.length, string1.length + string2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The movement method is what lets the ClickableSpan receive taps. The label also has the
        // shared listener, so taps on it reach the toggle case.
        findViewById<TextView>(R.id.tv_protocol).movementMethod = CustomLinkMovementMethod
        findViewById<TextView>(R.id.tv_protocol).text = builder
        ctv_protocol.setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_protocol).setOnClickListener(onClickListener)
    }

    /**
     * The back arrow calls close() directly; all other tappable views go through the shared
     * listener.
     */
    private fun setOnClick() {
        iv_back.setOnClickListener { close() }
        iv_official_id_card.setOnClickListener(onClickListener)
        iv_official_id_card_back.setOnClickListener(onClickListener)
        iv_meeting_approval.setOnClickListener(onClickListener)
        tv_face.setOnClickListener(onClickListener)
        tv_commit.setOnClickListener(onClickListener)
        fl_info9.setOnClickListener(onClickListener)
        fl_info11.setOnClickListener(onClickListener)
        tv_id_examples.setOnClickListener(onClickListener)
        tv_help.setOnClickListener(onClickListener)
    }

    private fun showHelpDialog() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_certification_help, null)
        val dialog = MaterialDialog(this).customView(viewRes = null, view = inflate, scrollable = false, noVerticalPadding = true)
        dialog.show()
        inflate.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The presenter's reply type picks the branch: an Int is the agreement setting and a String
     * signals successful registration.
     */
    override fun setData(data: Any) {
        if (data is Int) {// 是否需要同意协议
            // 0不需要,1需要
            mAgreement = data == 1
            cl_protocol.visibility = if (mAgreement) View.VISIBLE else View.GONE
        } else if (data is String) {
            // finish() removes the form from the back stack, so Back on the success page does not
            // return to it.
            startActivity(Intent(this, AddPrisonSuccessActivity::class.java))
            finish()
        }
    }

    companion object {
        /**
         * 进入本界面
         */
        fun launch(context: Context, diplomatsJailName: String?, diplomatsJailId: String?) {
            val intent = Intent(context, AddConfereeActivity::class.java)
            intent.putExtra("diplomatsJailName", diplomatsJailName)
            intent.putExtra("diplomatsJailId", diplomatsJailId)
            context.startActivity(intent)
        }

        /**
         * Camera and gallery codes are kept distinct so onActivityResult can pick the right
         * handling; RQ_FACE is separate from both.
         */
        private const val TAKE_PHOTO_ID_CARD = 1  // 身份证正面
        private const val TAKE_PHOTO_ID_CARD_BACK = 2 // 身份证背面
        private const val TAKE_PHOTO_MEETING_APPROVAL = 3  // 会见申请批准单
        private const val CHOOSE_PHOTO_ID_CARD = 5 // 身份证正面
        private const val CHOOSE_PHOTO_ID_CARD_BACK = 6 // 身份证背面
        private const val CHOOSE_PHOTO_MEETING_APPROVAL = 7  // 会见申请批准单

        private const val RQ_FACE = 0x1111  //人脸识别
    }

    override fun setClickResult(responseCode: Int) {
    }

    /**
     * The chosen index is kept in view.tag, so reopening the dialog preselects it; with no tag
     * yet, -1 is passed. For example, picking the second gender stores tag 1, and the next open
     * passes 1.
     */
    private fun showSelectItemDialog(@ArrayRes resArray: Int, view: TextView, body: ((position: Int) -> Unit)?) {
        val selectItemFragment = SelectItemFragment.getInstance(resArray, view.tag?.toString()?.toInt()
                ?: -1)
        selectItemFragment.setItemClickListener(object : SelectItemFragment.SelectItemClickListener {
            override fun itemClick(position: Int, content: String) {
                view.text = content
                view.tag = position
                body?.invoke(position)
            }
        })
        selectItemFragment.show(supportFragmentManager, "SelectItem")
    }

    /**
     * Results other than RESULT_OK are dropped, so a cancelled pick leaves the previous file and
     * image in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            RQ_FACE -> {//人脸识别
                // The face screen returns the saved image's path under saveFaceBitmapFile; a
                // missing path counts as failure.
                val string = data?.getStringExtra("saveFaceBitmapFile")
                if (string == null) {
                    toast("人脸数据采集失败")
                } else {
                    findViewById<TextView>(R.id.tv_face).text = "人脸识别数据采集成功"
                    findViewById<TextView>(R.id.tv_face).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.drawable.pay_check, 0)
                    avatarFile = File(string)
                }
            }


            TAKE_PHOTO_ID_CARD -> {// 身份证照片
                // For camera results, getRequestFile delivers the file through the first lambda
                // and the preview bitmap through the second. Only the front photo is then sent for
                // the ID-card check.
                presenter.getRequestFile({
                    idFrontFile = it
                    // 身份证单独调用识别
                    presenter.initIDCardRegister(idFrontFile!!)
                }, {
                    iv_official_id_card.setImageBitmap(it)
                })
            }
            TAKE_PHOTO_ID_CARD_BACK -> {// 身份证反面
                presenter.getRequestFile({
                    idBackFile = it
                }, {
                    iv_official_id_card_back.setImageBitmap(it)
                })
            }
            TAKE_PHOTO_MEETING_APPROVAL -> {// 会见申请批准单
                presenter.getRequestFile({
                    meetingNoticeFile = it
                }, {
                    iv_meeting_approval.setImageBitmap(it)
                })
            }
            CHOOSE_PHOTO_ID_CARD -> {// 选择身份证照片
                // For gallery results, the URI is resolved to a file and decoded into a bitmap
                // bounded by 720×720. compressImage then writes it back into the same file before
                // it is shown and stored. If resolving fails, the method returns after a toast and
                // the field keeps its old value.
                val imageUri = data!!.data
                val file = FileUtils.getFileByUri(imageUri!!, this) ?: return toast("图片读取失败")
                val filePath = file!!.absolutePath
                val bitmap = ImageUtils.decodeSampledBitmapFromFilePath(filePath, 720, 720)
                bitmap.compressImage(file, 2000)!!
                iv_official_id_card.setImageBitmap(bitmap)

                idFrontFile = file

                // The check result comes back through idCardFaceFaceSuccess or idCardFaceFaceFail.
                presenter.initIDCardRegister(idFrontFile!!)
            }
            CHOOSE_PHOTO_ID_CARD_BACK -> {// 选择身份证照片
                val imageUri = data!!.data
                val file = FileUtils.getFileByUri(imageUri!!, this) ?: return toast("图片读取失败")
                val filePath = file!!.absolutePath
                val bitmap = ImageUtils.decodeSampledBitmapFromFilePath(filePath, 720, 720)
                bitmap.compressImage(file, 2000)!!
                iv_official_id_card_back.setImageBitmap(bitmap)
                idBackFile = file
            }
            CHOOSE_PHOTO_MEETING_APPROVAL -> {// 选择会见申请批准单照片
                val imageUri = data!!.data
                val file = FileUtils.getFileByUri(imageUri!!, this) ?: return toast("图片读取失败")
                val filePath = file!!.absolutePath
                val bitmap = ImageUtils.decodeSampledBitmapFromFilePath(filePath, 720, 720)
                bitmap.compressImage(file, 2000)!!
                iv_meeting_approval.setImageBitmap(bitmap)
                meetingNoticeFile = file
            }
        }
    }

    /**
     * 开始上传文件
     */
    override fun uploadAll() {
        // Submit has already ensured that all four files exist before registerClick. A jail id
        // that does not parse as a number falls back to 0 here.
        presenter.initFaceRegister(avatarFile!!, idFrontFile!!, idBackFile!!, meetingNoticeFile!!,
                diplomatsJailId?.toLongOrNull() ?: 0)
    }

    /**
     * 人脸识别上传失败
     */
    override fun faceFail() {
        // Clearing the file makes both the face button and submit require a new capture. The
        // message goes through runOnUiThread so the callback may come from a background thread.
        avatarFile = null
        runOnUiThread {
            showMessage(getString(R.string.your_avatar_have_no_face_please_reupload))
        }
    }

    override fun idCardFaceFaceSuccess() {
        // 身份证检测成功
        idCardDetectSuc = true
    }

    /**
     * 身份证照片识别失败
     */
    override fun idCardFaceFaceFail() {
        // Dropping the front file blocks face capture and submit until a new front photo is
        // uploaded, and the placeholder image is restored on the UI thread.
        idFrontFile = null
        // 清空UI
        runOnUiThread {
            findViewById<ImageView>(R.id.iv_official_id_card).setImageResource(R.drawable.up_id)
        }
    }

    /**
     * 人脸识别上传成功
     */
    override fun faceSuccess() {
    }

    override fun setButtonClickable(clickable: Boolean) {
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }


    /**
     * The picker shows only year, month and day, and the chosen date is written as text using
     * DateUtil's pattern in the default locale; submit only checks that this text is not empty.
     */
    private fun showTimePickerDialog(view: TextView) {
        val instance = TimePickerBuilder(this, { date, _ ->
            view.text = SimpleDateFormat(DateUtil.PATTERN_yyyyMMdd, Locale.getDefault()).format(date)
        })
                .setSubmitColor(R.color.common_color_FF264C90)
                .setCancelColor(R.color.common_color_FF666666)
                .setTextColorCenter(R.color.common_color_FF264C90)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
        instance.show()
    }

}
