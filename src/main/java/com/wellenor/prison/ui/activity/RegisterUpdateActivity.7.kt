package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.presenter.RegisterUpdatePresenter
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil

import java.io.File

import javax.inject.Inject

class RegisterUpdateActivity : BaseActivity(), RegisterView {
    var mDomicile: Int? = null//籍贯
    var gender: String? = null//性别
    internal var mAddress: String? = null//身份证地址

    internal var idFrontFile: File? = null//身份证正照
    internal var idBackFile: File? = null//身份证反照

    internal var name: String? = null
    internal var uuid: String? = null
    private var meetingNotificationFile: File? = null//审批书file
    private var isMeetingNotificationDetail: Boolean = false//是否会见通知详情图片
    private var avatarFile: File? = null//头像

    @Inject lateinit var presenter: RegisterUpdatePresenter//更新的presenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4369 -> {//人脸数据采集

                    // A missing path is treated as a failed capture; avatarFile keeps any earlier
                    // value.
                    val saveFaceBitmapFile = data?.getStringExtra("saveFaceBitmapFile")

                    if (saveFaceBitmapFile == null) {
                        toast(this, "人脸数据采集失败")
                    } else {
                        findViewById<TextView>(R.id.tv_face).text = "人脸识别数据采集成功"
                        findViewById<TextView>(R.id.tv_face).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0)
                        avatarFile = File(saveFaceBitmapFile)


                    }
                }
                // The protocol box is only ever switched on here, never off, so the flag read
                // afterwards is always true once an approval file has come back.
                4370 -> {//审批书
                    // Assumes the result intent is present; a null intent throws here, since this
                    // branch has no null check unlike request 10.
                    val meetingNotification = data!!.getStringExtra("path")
                    meetingNotificationFile = File(meetingNotification)//审批书文件

                    if (!findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked) {
                        findViewById<CheckedTextView>(R.id.ctv_protocol).toggle()
                    }
                    isMeetingNotificationDetail = findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked

                }
                // Face collection starts from the compressed front photo; without a confirmed
                // front side there is nothing to compare, so the user is sent back to scan the
                // card.
                4371 -> {//用身份证正照采集人脸
                    idFrontFile?.let {
                        // 4369 is chosen so the collected face returns to the first branch above.
                        FaceCollectActivity.launch(this, it.absolutePath, 4369)
                    } ?: MyToastUtil.show("身份证照片获取失败，请重新扫描身份证")
                }
                // Request 10 is the card camera started by openIdCardReg; contentType tells which
                // side was shot, and the path is rebuilt from the same file names used there, so
                // the two must stay in step.
                10 -> {

                    if (data != null) {
                        val contentType = data.getStringExtra("contentType")
                        if (!TextUtils.isEmpty(contentType)) {
                            if ("IDCardFront" == contentType) {
                                val absolutePath = File(photoDir, "idFront.jpg").absolutePath
                                // A failure that escapes the OCR call itself is caught so the
                                // loading state opened in recIDCard is closed before the error is
                                // reported.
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


    private fun recIDCard(idCardSide: String, filePath: String) {
        val param = IDCardParams()
        param.imageFile = File(filePath)
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 是否检测图像朝向
        param.detectDirection = true
        // 图片质量
        param.imageQuality = 20
        showLoading()
        // Results are delivered through the listener; onError moves its toasts onto the main
        // thread, while onResult touches views directly.
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {

                // Loading is hidden before any early return, so a null result leaves no spinner
                // behind.
                hideLoading()
                // A null result ends silently without a message.
                if (result == null) {
                    return
                }
                if (idCardSide == "front") {
                    val name = result.name?.toString()
                    val num = result.idNumber?.toString()
                    val gender = result.gender?.toString()
                    mAddress = result.address?.toString()
                    // All three front fields must be present before the confirm dialog opens; the
                    // address is stored even when this check fails.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num) || TextUtils.isEmpty(gender)) {
                        showMessage(getString(R.string.please_retry_idcard))
                        return

                    }

                    showIDCardConfirmDialog(name.orEmpty(), num.orEmpty(), gender.orEmpty(), filePath)

                } else if (idCardSide == "back") {
                    // Any status other than "normal" counts as a bad scan and asks for a retry.
                    if (result.imageStatus == "normal") {
                        findViewById<ImageView>(R.id.iv_id_card2).setPadding(0, 0, 0, 0)
                        val bitmap = BitmapFactory.decodeFile(filePath)
                        findViewById<ImageView>(R.id.iv_id_card2).setImageBitmap(bitmap)
                        // The compressed copy replaces the raw capture as the back file; 1000 is
                        // passed as the size limit to compressImage.
                        idBackFile = compressImage(bitmap, File(filePath), 1000)

                        // Domicile value 2 hides the extra info row; any other value, including
                        // null, shows it.
                        if (mDomicile != null && mDomicile!! == 2) {
                            findViewById<FrameLayout>(R.id.fl_info11).visibility = View.GONE
                            findViewById<View>(R.id.line_11).visibility = View.GONE
                        } else {
                            findViewById<FrameLayout>(R.id.fl_info11).visibility = View.VISIBLE
                            findViewById<View>(R.id.line_11).visibility = View.VISIBLE
                        }
                        // The back-side expiry arrives as bare digits; dashes go in at 6 first,
                        // then 4, so the earlier insert does not shift the later index, e.g.
                        // 20301231 becomes 2030-12-31. Strings of six or fewer characters are
                        // shown unchanged.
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
                        // These codes are treated as the daily recognition quota being used up and
                        // get a try-tomorrow message; every other code gets the generic failure.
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
            // Blank entries are rejected before any field is used, but name, uuid and gender have
            // already been overwritten by then.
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
            // A null result from compression is read as the card photo holding no usable face, so
            // the placeholder comes back and registration is not started.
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
            // The confirmed number is copied into the form row even when compression failed.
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
     * Output path and contentType are paired so onActivityResult can find the same file again.
     */
    internal fun openIdCardReg(isFront: Boolean) {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("outputFilePath",
                File(photoDir, if (isFront) "idFront.jpg" else "idBack.jpg").absolutePath)
        intent.putExtra("nativeEnable", true)
        intent.putExtra("nativeEnableManual", true)
        intent.putExtra("contentType",
                if (isFront) "IDCardFront" else "IDCardBack")
        startActivityForResult(intent, 10)
    }

    override fun setButtonClickable(clickable: Boolean) {
        findViewById<Button>(R.id.bt_commit).isEnabled = clickable
    }


    /**
     * The presenter's response code is passed on as this activity's result for the caller.
     */
    override fun setClickResult(responseCode: Int) {
        setResult(responseCode)
    }
}
