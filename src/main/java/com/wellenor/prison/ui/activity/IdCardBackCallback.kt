/*
 * Handles a successful read of the ID card's back side. It first dismisses the loading dialog.
 * When the result's image status is "normal", it shows the photo, stores a compressed copy and the
 * formatted expiry date in the activity's view model, and passes the compressed file to the
 * presenter for upload. Any other status only shows a retry toast.
 */
package com.wellenor.prison.ui.activity

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import com.baidu.ocr.sdk.model.IDCardResult
import com.wellenor.prison.R
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import java.io.File

/**
 * 身份证反面识别成功回调
 */

internal class IdCardBackCallback(
        private val activity: FamilyRegisterActivity,
        private val filePath: String
): (IDCardResult) -> Unit{
    override fun invoke(idcardResult: IDCardResult) {
        activity.cancelLoadDialog()
        if (idcardResult.imageStatus == "normal") {
            // Padding is cleared so the photo fills the placeholder view.
            activity.findViewById<ImageView>(R.id.iv_id_card2).setPadding(0, 0, 0, 0)
            val bitmap = BitmapFactory.decodeFile(filePath)
            activity.findViewById<ImageView>(R.id.iv_id_card2).setImageBitmap(bitmap)
            with(activity.mViewModel){
                idBackFile = compressImage(bitmap!!, File(filePath), 1000)
                val builder = StringBuilder(idcardResult.expiryDate.words)
                // yyyyMMdd -> yyyy-MM-dd
                if (builder.length > 6) {
                    // The dash at 6 is inserted before the one at 4 so index 6 still points into
                    // the original digits: "20301231" becomes "203012-31", then "2030-12-31".
                    builder.insert(6, "-")
                    builder.insert(4, "-")
                }
                val date = builder.toString()
                idExpiryDate = date
                activity.findViewById<TextView>(R.id.tv_expiry_date).setText(date)
                // Copied to a local val so the null check smart-casts it for uploadFile; a null
                // result from compressImage leads to the failure toast instead.
                val file = idBackFile
                if (file!=null){
                    (activity.mPresenter as FamilyRegisterPresenter).uploadFile(file, 2)
                }else{
                    MyToastUtil.show("身份证图片获取失败，请重试")
                }
            }
        } else {
            MyToastUtil.show(activity.getString(R.string.please_retry_idcard))
        }
    }
}
