/*
 * Handles Baidu OCR results for an ID card photo taken during registration. For the front side, it
 * reads the name, ID number and gender and asks the activity to confirm them, and it always stores
 * the address on the activity. For the back side, when the image status is normal, it shows the
 * photo, keeps a compressed copy and fills in the expiry date. The loading indicator is hidden
 * first on both paths, and each error maps to one of two toasts on the UI thread.
 */
package com.wellenor.prison.ui.activity

import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult
import com.wellenor.prison.R
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.toast
import java.io.File

/**
 * 拍摄身份证照片后，开始进行识别的结果处理
 */
class IdCardRecognitionListener(
        private val activity: RegisterActivity,
        val idCardSide: String,
        private val filePath: String) : OnResultListener<IDCardResult> {

    override fun onResult(result: IDCardResult?) {
        activity.hideLoading()
        // A null result changes nothing on screen except hiding the loading indicator.
        result ?: return
        // idCardSide is compared to exact strings; any other value leaves the screen as it is.
        if (idCardSide == "front") {
            val mName = result.name?.toString()
            val mIDCard = result.idNumber?.toString()
            val mGender = result.gender?.toString()
            activity.mAddress = result.address?.toString()
            // If any one of the three fields is missing, the user is asked to retake the photo;
            // the address is stored even when it is empty.
            if (mName.isNullOrEmpty() || mIDCard.isNullOrEmpty() || mGender.isNullOrEmpty()) {
                activity.showMessage(activity.getString(R.string.please_retry_idcard))
            } else {
                // 弹框确认识别出的姓名、身份证号、性别
                activity.showIDCardConfirmDialog(mName, mIDCard, mGender, filePath)
            }
        } else if (idCardSide == "back") {
            if (result.imageStatus == "normal") {
                // 识别成功, 展示图片
                activity.findViewById<ImageView>(R.id.iv_id_card2).setPadding(0, 0, 0, 0)
                val bitmap = BitmapFactory.decodeFile(filePath)
                activity.findViewById<ImageView>(R.id.iv_id_card2).setImageBitmap(bitmap)
                // 压缩
                activity.idBackFile = bitmap.compressImage(File(filePath), 1000)

                // The validity row and its divider are shown unless mDomicile is exactly 2; a null
                // domicile counts as shown.
                activity.findViewById<FrameLayout>(R.id.fl_info11).visibility =
                        if (activity.mDomicile == null || activity.mDomicile != 2) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                activity.findViewById<View>(R.id.line_11).visibility =
                        if (activity.mDomicile == null || activity.mDomicile != 2) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                val expiryDate = StringBuilder(result.expiryDate.words) // 获取有效期
                // For example, 20301231 becomes 203012-31 and then 2030-12-31. Inserting at 6
                // first keeps index 4 correct for the second insert. Words of six characters or
                // fewer are shown unchanged.
                if (expiryDate.length > 6) {
                    expiryDate.insert(6, "-")
                    expiryDate.insert(4, "-")
                }
                activity.findViewById<TextView>(R.id.tv_info_content11).text = expiryDate
            } else {
                activity.showMessage(activity.getString(R.string.please_retry_idcard))
            }
        }
    }

    override fun onError(error: OCRError) {
        activity.hideLoading()
        activity.runOnUiThread {
            when (error.errorCode) {
                // Error codes 4, 17, 18 and 19 show the try-tomorrow limit message; every other
                // code shows the generic recognition failure.
                4, 17, 18, 19 -> {
                    activity.toast(activity.getString(R.string.register_limit_try_tomorrow))
                }
                else -> {
                    activity.toast(activity.getString(R.string.id_card_reg_failure))
                }
            }
        }
    }
}
