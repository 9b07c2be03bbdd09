/*
 * Drives a registration form in which a user fills in a name and address, picks sex and
 * jurisdiction, picks a report address, scans both sides of an ID card, and records face and voice
 * samples before submitting. Scanned photos go through the Baidu OCR SDK, and address picks go
 * through an AMap reverse geocode. Uploads and the final submit are handed to the injected
 * presenter. Every input change calls changeSubmitState, which enables the submit button only once
 * all steps are done. The fields idFrontFile, isFace, isVocal, address and attachmentFaceFile
 * carry progress between the separate activity-result callbacks.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Tip
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.gk.lib.face.extension.toast
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.CorrectionalRegistBean
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.mvp.presenter.CorRegisterOnlinePresenter
import com.wellenor.prison.ui.fragment.JurisdictionsFragment
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

import kotlinx.android.synthetic.main.layout_cor_regist.*

import java.io.File
import java.util.regex.Pattern

import javax.inject.Inject

class CorrectionRegisterActivity : BaseActivity(), GeocodeSearch.OnGeocodeSearchListener {
    
    /**
     * Set by setupComponent; initView and every upload path use it, so injection must happen
     * before initView runs.
     */
    @Inject
    lateinit var presenter: CorRegisterOnlinePresenter
    /**
     * Face attachment that setFaceImage fills with type 3 and an id. The same instance is appended
     * to the attachment list on each submit.
     */
    val attachmentFaceFile = CorrectionalRegistBean.AttachmentFile()
    private val correctionalRegistBean = CorrectionalRegistBean()
    /**
     * Report address being built. It is replaced with a fresh object when the user clears the
     * address, so callbacks write into whichever instance the field holds at that moment.
     */
    var address = CorrectionalRegistBean.Address()
    var idFrontBitmap: Bitmap? = null
    var idBackBitmap: Bitmap? = null
    /**
     * Compressed front photo, set only after a front scan whose name and ID number were read. The
     * face step refuses to start while it is null.
     */
    var idFrontFile: File? = null
    /**
     * Timestamp shared by openIdCardReg and onActivityResult. Both build the photo path from it,
     * so it must not change between launching the camera and handling its result.
     */
    var currentTimeMillis: Long = 0
    var isVocal: Boolean = false
    var isFace: Boolean = false
    /**
     * Cache subfolder where the camera writes ID photos. It is created in initView.
     */
    lateinit var photoDir: File

    companion object {
        /**
         * Request codes distinguish the four activity results handled in onActivityResult.
         */
        const val REQUEST_GET_ADDRESS = 0x65
        const val REQUEST_CODE_CAMERA = 0x0a

        //人脸识别结果
        const val RQ_FACE: Int = 0x1111
        //声音预判结果
        const val RQ_VOCAL: Int = 0x1110

        fun launch(context: Context){
            context.startActivity(Intent(context, CorrectionRegisterActivity::class.java))
        }
    }

    override fun setupComponent() {
        // Builds a subcomponent with an ApiModule bound to this activity and injects the presenter
        // field.
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }
    override fun getStatusBar(): View {
        return findViewById(R.id.status_bar) as View
    }


    override fun initView() {
        // Content must be set before setToolbar and setOnclick, because both reach the layout
        // views through synthetic accessors.
        setContentView(R.layout.layout_cor_regist)
        setToolbar()
        setOnclick()
        // Created before any click can launch the camera, which writes its output file here.
        photoDir = File(getExternalCacheDir(), "photo")
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        presenter.init()
        // Phone and username come from the stored login values. The username also forms the key
        // read for the voice result.
        correctionalRegistBean.phone = MmkvUtil.getString("gkfwtc","user_phone_number","")
        correctionalRegistBean.username= MmkvUtil.getString("gkfwtc","user_user_name","")

        // Caps the name at 10 characters and filters its input.
        limitEditType(et_cor_name, 10)
    }

    private fun setToolbar() {
        tv_main_title.text = getString(R.string.correction_register)
        rl_toolbar_back.setOnClickListener { close() }
    }

    private fun setOnclick() {
        ll_cor_sex.setOnClickListener { selectSex() }
        //选择辖区
        ll_cor_jurisdictions.setOnClickListener {
            //隐藏输入法
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Closes the keyboard so it does not cover the jurisdiction picker.
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            val fragment = JurisdictionsFragment()
            fragment.setItemClickListener(object : JurisdictionsFragment.onJailItemClickListener {
                override fun itemClick(id: String, code: String, name: String) {
                    // An empty id counts as no selection. The view keeps its old text and a prompt
                    // is shown.
                    if (id.isNotEmpty()) {
                        tv_jurisdiction.text = name
                        tv_jurisdiction.setTextColor(ContextCompat.getColor(this@CorrectionRegisterActivity,R.color.black))
                        // The code is kept in the tag and sent on submit, while the name is only
                        // displayed.
                        tv_jurisdiction.tag = code
                        changeSubmitState()
                    } else {
                        toast(this@CorrectionRegisterActivity,getString(R.string.please_select_jurisdiction))
                    }
                }
            })
            fragment.show(supportFragmentManager, "select_jur")
        }
        //地址解析
        ll_cor_report_address.setOnClickListener {
            CorReportAddressActivity.launchForResult(this, REQUEST_GET_ADDRESS)
        }
        //上传身份证正面
        iv_upload_font_id.setOnClickListener {
            // ID scans are started only when a network is available, and the permission helper
            // runs openIdCardReg only after storage and camera access are granted.
            if (isNetworkConnected(this)) {
                checkAndRequestPermission(this,{ openIdCardReg(true) }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

            } else toast(this,getString(R.string.net_broken))
        }
        //身份证背面
        iv_upload_back_id.setOnClickListener {
            if (isNetworkConnected(this)) {
                checkAndRequestPermission(this,{ openIdCardReg(false)}, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            } else toast(this,getString(R.string.net_broken))
        }

        //人脸识别
        ll_cor_face.setOnClickListener {
            if (!isFace) {
                // The face step compares against the front ID photo, so it waits until a front
                // scan has produced idFrontFile. Once isFace is true, further clicks do nothing.
                if (null == idFrontFile) {
                    toast(this, "请先上传证件照")
                } else {
                    val url = idFrontFile!!.absolutePath
                    FaceCollectActivity.launch(this@CorrectionRegisterActivity, url, RQ_FACE)
                }

            }
        }
        //声音预判
        ll_cor_vocal.setOnClickListener {
            // The voice step needs phone-state and audio permissions besides storage and camera.
            // It does not check the network.
            checkAndRequestPermission(this, {
                VocalVerifyActivity.launch(this, RQ_VOCAL)
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }

        //提交
        tv_submit.setOnClickListener {

            // Guards against clicks while the form is incomplete, since changeSubmitState drives
            // the enabled flag.
            if (!tv_submit.isEnabled) {
                return@setOnClickListener
            }

            correctionalRegistBean.realName = getCorrectionName()
            correctionalRegistBean.livingPlace = getCorrectionAddress()
            // Null when no jurisdiction has been picked, because the tag is only set by the
            // picker.
            correctionalRegistBean.jurisdiction = tv_jurisdiction.tag as String?
            correctionalRegistBean.sex = getCorrectionSex()
            // Both lists are cleared before refilling, so repeated submits do not pile up
            // duplicate entries.
            correctionalRegistBean.addressList.clear()
            correctionalRegistBean.addressList.add(address)
            correctionalRegistBean.attachmentFileList.clear()
            changeSubmitState()
            val frontImage = CorrectionalRegistBean.AttachmentFile()
            // Attachment types are 1 for the ID front, 2 for the back and 3 for the face, each
            // with the file id the presenter or setFaceImage recorded.
            frontImage.type = 1
            frontImage.fileUuid = presenter.idFrontFileID
            correctionalRegistBean.attachmentFileList.add(frontImage)
            val reverseImage = CorrectionalRegistBean.AttachmentFile()
            reverseImage.type = 2
            reverseImage.fileUuid = presenter.idBackFileId
            correctionalRegistBean.attachmentFileList.add(reverseImage)
            correctionalRegistBean.attachmentFileList.add(attachmentFaceFile)
            presenter.correctionalRegist(correctionalRegistBean)
        }
        //提示清空地址
        iv_cor_clean.setOnClickListener { showConfirmDialog() }
        tv_cor_clean.setOnClickListener { showConfirmDialog() }

        // Editing either text field re-evaluates the submit button.
        et_cor_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                changeSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et_cor_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                changeSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun showConfirmDialog() {
        // The confirm message quotes the address being cleared. Only confirming resets it, and
        // cancelling leaves everything as it was.
        showErrorMessage(getString(R.string.remind), getString(R.string.sure_to_empty, tv_report_address.text.toString().trim()),{
            // The visible text and the stored address are both reset, so the submit check fails
            // until a new address is chosen.
            tv_report_address.text = "报到地址"
            address = CorrectionalRegistBean.Address()
            showOrHintCleanAddress(false)
            changeSubmitState()
        },false, getString(R.string.confirm), getString(R.string.cancel))
    }

    /**
     * Each flag is ANDed with the one before it, so the first missing step settles the result. For
     * example, a filled name and address with sex still at its prompt makes isSex false, and every
     * later flag is false too. Both ID file ids must also be non-empty.
     */
    internal fun changeSubmitState() {
        val isNamed = !TextUtils.isEmpty(getCorrectionName())
        val isAdresses = !TextUtils.isEmpty(getCorrectionAddress()) && isNamed
        val isJurisdiction = !TextUtils.isEmpty(getJurisdictionName()) && isAdresses
        val isSex = !TextUtils.isEmpty(getCorrectionSex()) && isJurisdiction
        // The report address counts as set once addressDetail is non-empty. It is filled from the
        // address picker and cleared by showConfirmDialog.
        val isReportH = !TextUtils.isEmpty(getReportAddress().addressDetail) && isSex
        val isV = isVocal && isReportH
        val isF = isFace && isV
        val isComplete = !TextUtils.isEmpty(presenter.idFrontFileID) && !TextUtils.isEmpty(presenter.idBackFileId) && isF
        tv_submit.isEnabled = isComplete
    }

    /**
     * 选择性别
     */
    private fun selectSex() {

        // Inflated without a parent because the view is handed to showBottomDialog.
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_sex_dialog, null)
        val sure = view.findViewById<TextView>(R.id.tv_sex_dialog_ok)
        val cancel = view.findViewById<TextView>(R.id.tv_sex_dialog_cancel)
        val man = view.findViewById<TextView>(R.id.tv_sex_dialog_man)
        val woman = view.findViewById<TextView>(R.id.tv_sex_dialog_woman)
        //默认选中男
        man.isSelected = true

        man.setOnClickListener {
            man.setTextColor(resources.getColor(R.color.sex_blue))
            woman.setTextColor(resources.getColor(R.color.gray_light))
            man.isSelected = true
            woman.isSelected = false
        }

        woman.setOnClickListener {
            man.setTextColor(resources.getColor(R.color.gray_light))
            woman.setTextColor(resources.getColor(R.color.sex_blue))
            man.isSelected = false
            woman.isSelected = true
        }

        sure.setOnClickListener {
            // The choice is written to both the label and the bean. Submit later re-reads it from
            // the label through getCorrectionSex.
            tv_cor_sex.text = if (man.isSelected) getString(R.string.man) else getString(R.string.woman)
            tv_cor_sex.setTextColor(ContextCompat.getColor(this@CorrectionRegisterActivity,R.color.black))
            correctionalRegistBean.sex = tv_cor_sex.text.toString()
            dismissBottomDialog()
            changeSubmitState()
        }

        cancel.setOnClickListener {
            dismissBottomDialog()
        }

        showBottomDialog(view)
    }

    override fun setData(data: Any) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code, so the form keeps its
        // previous state.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CODE_CAMERA//身份证识别回调结果
                -> {
                    if (data != null) {//接收图片保存结果
                        // The camera activity returns the content type it was started with. That
                        // picks the side, and the path is rebuilt from the same timestamp
                        // openIdCardReg used.
                        val contentType = data.getStringExtra("contentType")
                        if (!TextUtils.isEmpty(contentType)) {
                            if ("IDCardFront" == contentType) {
                                //身份证识别
                                val filePath = File(photoDir, "idFront" + currentTimeMillis + ".jpg").absolutePath
                                recIDCard("front", filePath)
                            } else if ("IDCardBack" == contentType) {
                                val filePath = File(photoDir, "idBack" + currentTimeMillis + ".jpg").absolutePath
                                recIDCard("back", filePath)
                            }
                        }
                    }
                }
                REQUEST_GET_ADDRESS//解析地址回调
                -> {
                    val poiItem = data?.getParcelableExtra<Tip>("locationData")
                    // The display text joins district, address and POI name in that order. It also
                    // becomes addressDetail, which the submit check reads.
                    val sb = StringBuilder()
                    sb.append(poiItem?.district)
                    sb.append(poiItem?.address)
                    sb.append(poiItem?.name)
                    tv_report_address.text = sb.toString()
                    tv_report_address.setTextColor(ContextCompat.getColor(this,R.color.text_black))
                    showOrHintCleanAddress(true)
                    address.lat = poiItem?.point?.latitude.toString()
                    address.lng = poiItem?.point?.longitude.toString()
                    address.addressDetail = sb.toString()
                    address.addressSummary = poiItem?.name
                    // The reverse geocode runs asynchronously with a search radius of 20. City,
                    // city code and area arrive later in onRegeocodeSearched, and the submit check
                    // does not depend on them.
                    val geocodeSearch = GeocodeSearch(this)
                    geocodeSearch.setOnGeocodeSearchListener(this)
                    val query = RegeocodeQuery(poiItem?.point, 20f, GeocodeSearch.AMAP)
                    geocodeSearch.getFromLocationAsyn(query)
                    changeSubmitState()
                }
                RQ_VOCAL//声音质检
                -> {
                    // The voice activity reports through shared preferences rather than the
                    // intent. The key is "vocal_" plus the username, so a user named abc is read
                    // from vocal_abc, defaulting to false.
                    isVocal = presenter.appModel.userSp.getBoolean("vocal_${correctionalRegistBean.username}", false)
                    changeSubmitState()
                    if (isVocal) {
                        tv_cor_vocal.text = "声音识别数据采集成功"
                        iv_cor_vocal.setImageResource(R.drawable.pay_check)
                    } else{
                        tv_cor_vocal.text = null
                        iv_cor_vocal.setImageResource(R.drawable.ic_right_arrow)
                    }
                }
                RQ_FACE//人脸识别
                -> {
                    // The face activity returns the saved image path. Only a non-null path is
                    // uploaded through the presenter.
                    val path = data?.getStringExtra("saveFaceBitmapFile")
                    if(null == path){
                        toast(this,"人脸数据采集失败")
                    } else presenter.upFaceImage(path)

                }
            }
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {

    }


    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Writes into the current address instance. If the user cleared the address before this
        // callback, the fresh object receives these fields.
        address.city = result?.regeocodeAddress?.city
        address.cityCode = result?.regeocodeAddress?.cityCode
        address.area = result?.regeocodeAddress?.district
    }

    private fun showOrHintCleanAddress(isShow: Boolean) {
        // The clear controls and the trailing arrow icon are mutually exclusive. One is visible
        // exactly when the other is gone.
        val visibility = if (isShow) View.VISIBLE else View.GONE
        iv_cor_clean.visibility = visibility
        tv_cor_clean.visibility = visibility
        when (isShow) {
            false -> iv_address_end.visibility = View.VISIBLE
            true -> iv_address_end.visibility = View.GONE
        }
    }

    /**
     * 身份证识别
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        // The scan is made on the photo the camera saved, with direction detection on and quality
        // set to 20.
        val param = IDCardParams()
        param.imageFile = File(filePath)
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 设置方向检测
        param.isDetectDirection = true
        // 设置图像质量
        param.imageQuality = 20
        // The loading indicator is hidden in both onResult and onError.
        showLoading()
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                hideLoading()
                // A null result only hides the loading indicator and changes nothing else.
                result?.run {
                    if ("front" == idCardSide) {
                        //身份证，正面
                        val name = result.name?.toString()
                        val idNum = result.idNumber?.toString()
                        val birthday = result.birthday?.toString()
                        val address = result.address?.toString()
                        // The front side is accepted only when both name and ID number were read.
                        // Otherwise the user is asked to retry, and no file or bean field is
                        // touched.
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
                            showMessage(getString(R.string.please_retry_idcard))
                            return
                        }
                        correctionalRegistBean.birthday = birthday ?: ""
                        correctionalRegistBean.address = address ?: ""
                        correctionalRegistBean.uuid = idNum ?: ""
                        idFrontBitmap = BitmapFactory.decodeFile(filePath)
                        // The bitmap is compressed back into the same file with 1000 passed to
                        // compressImage, and the result becomes idFrontFile.
                        idFrontFile = if (null != idFrontBitmap) compressImage(idFrontBitmap!!, File(filePath), 1000) else null
                        presenter.initIDCardRegister(idFrontFile!!)
                    } else if ("back" == idCardSide) {
                        // The back side is accepted only when the SDK reports the image status as
                        // normal.
                        if ("normal" == result.imageStatus) {
                            idBackBitmap = BitmapFactory.decodeFile(filePath)
                            val file =  if (null != idBackBitmap) compressImage(idBackBitmap!!, File(filePath), 1000) else null
                            presenter.upIDImage(file!!,false)
                        }else {
                            showMessage(getString(R.string.please_retry_idcard))
                            return
                        }
                    }
                }
            }

            override fun onError(error: OCRError) {
                hideLoading()
                when (error.errorCode) {
                    // These four SDK error codes show the retry-tomorrow message, and any other
                    // code shows the generic failure.
                    17, 18, 19, 4 -> toast(this@CorrectionRegisterActivity, getString(R.string.register_limit_try_tomorrow))
                    else -> toast(this@CorrectionRegisterActivity, getString(R.string.id_card_reg_failure))
                }
            }
        })
    }

    /**
     * 设置证件照
     */
    fun setIDImage(isFront: Boolean) {
        // Removes the padding that idCardFaceFaceFail adds around the placeholder, so the photo
        // fills the view.
        if (isFront) {
            iv_upload_font_id.setPadding(0, 0, 0, 0)
            iv_upload_font_id.setImageBitmap(idFrontBitmap)
        } else {
            iv_upload_back_id.setPadding(0, 0, 0, 0)
            iv_upload_back_id.setImageBitmap(idBackBitmap)
        }
        changeSubmitState()
    }

    /**
     * 无头像
     */
    fun idCardFaceFaceFail() {
        // Runs on the UI thread, so it may be called from any thread. It restores the front
        // placeholder with 26dp padding.
        runOnUiThread {
            val padding = 26f.dp2px().toInt()
            iv_upload_font_id.setPadding(padding, padding, padding, padding)
            iv_upload_font_id.setImageResource(R.drawable.upload_avatar_img)
            showMessage(getString(R.string.your_id_have_no_face_please_reupload))
        }
    }

    fun idCardFaceFaceSuccess() {
        // Uploads the front photo with true as the flag, while the back scan passes false.
        presenter.upIDImage(idFrontFile!!, true)
    }

    fun setFaceImage(faceImageId: String) {
        // Records the face attachment for the next submit and marks the face step as done.
        attachmentFaceFile.type = 3
        attachmentFaceFile.fileUuid = faceImageId
        isFace = true
        tv_cor_face.text = "人脸识别数据采集成功"
        iv_cor_face.setImageResource(R.drawable.pay_check)
        changeSubmitState()
    }

    /**
     * 身份证识别
     */
    internal fun openIdCardReg(isFont: Boolean) {
        val intent = Intent(this, CameraActivity::class.java)
        // Refreshed on each launch. For example, a value of 1700000000000 makes the camera write
        // idFront1700000000000.jpg, and onActivityResult later looks for that exact name.
        currentTimeMillis = System.currentTimeMillis()
        intent.putExtra("outputFilePath", File(photoDir, (if (isFont) "idFront" else "idBack") + currentTimeMillis + ".jpg").absolutePath)
        // Both native flags and the content type go to the camera activity, and it echoes the
        // content type back in its result.
        intent.putExtra("nativeEnable", true)
        intent.putExtra("nativeEnableManual", true)
        intent.putExtra("contentType", if (isFont) "IDCardFront" else "IDCardBack")
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }


    /**
     * 限制输入
     */
    private fun limitEditType(editText: EditText, length: Int) {
        // Assigning the array replaces any filters already set on the field. The pattern filter
        // runs before the length limit.
        editText.filters = arrayOf<InputFilter>(object : InputFilter {
            var pattern: Pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]")

            // Returning null accepts the inserted text unchanged. Returning an empty string drops
            // the whole insertion when any character in it matches the pattern, and a message is
            // shown.
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                return when{
                    (pattern.matcher(source).find()) ->{
                        showMessage(getString(R.string.not_emoji))
                        ""
                    }
                    else -> null
                }
            }
        },
                InputFilter.LengthFilter(length))
    }


    private fun getCorrectionName() = et_cor_name.text.toString().trim()
    /**
     * The prompt text counts as no choice and maps to an empty string, and the jurisdiction getter
     * below works the same way.
     */
    private fun getCorrectionSex() = tv_cor_sex.text.toString().trim().let { if (it == getString(R.string.please_select_sex)) "" else it }
    private fun getJurisdictionName() = tv_jurisdiction.text.toString().trim().let { if (it == getString(R.string.please_select_jurisdiction)) "" else it }
    private fun getCorrectionAddress() = et_cor_address.text.toString().trim()
    private fun getReportAddress() = address

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base class finishes its own teardown.
        presenter.onDestroy()
    }
}
