/*
 * Handles a back-side recognition result. After dismissing the loading dialog, it rejects images
 * whose status is not normal. Otherwise it shows the file at filePath in the back ImageView and
 * compresses it into the view model's back file. It then copies the expiry and sign dates into the
 * view model as dashed strings and uploads the compressed file with code 2.
 */
package com.wellenor.prison.ui.activity

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.baidu.ocr.sdk.model.IDCardResult
import com.wellenor.prison.R
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.mvp.presenter.ApplyMeetingPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import java.io.File

class IdCardBackImageAction(
    private val activity: ApplyMeetingActivity,
    private val filePath: String
) : (IDCardResult) -> Unit {
    override fun invoke(idcardResult: IDCardResult) {
        activity.cancelLoadDialog()
        // Any status other than "normal" only shows a retry toast, and the image and dates stay as
        // they were.
        if (idcardResult.imageStatus != "normal") {
            MyToastUtil.show(activity.getString(R.string.please_retry_idcard))
            return
        }
        activity.findViewById<ImageView>(R.id.iv_id_card_back).setPadding(0, 0, 0, 0)
        val bitmap = BitmapFactory.decodeFile(filePath)
        activity.findViewById<ImageView>(R.id.iv_id_card_back).setImageBitmap(bitmap)
        activity.mViewModel.idBackFile =
            bitmap.compressImage(File(filePath), 1000)
        // yyyyMMdd -> yyyy-MM-dd
        var signday = StringBuilder(idcardResult.expiryDate.words)
        // Inserting at 6 before 4 keeps the first index valid: 20301231 becomes 203012-31, then
        // 2030-12-31. Strings of six characters or fewer are stored unchanged.
        if (signday.length > 6) {
            signday = signday.insert(6, "-")
            signday = signday.insert(4, "-")
        }
        activity.mViewModel.visaValidDate = signday.toString()
        var validDay = StringBuilder(idcardResult.signDate.words)
        if (validDay.length > 6) {
            validDay = validDay.insert(6, "-")
            validDay = validDay.insert(4, "-")
        }
        activity.mViewModel.validDate = validDay.toString()
        val idBackFile = activity.mViewModel.idBackFile
        // A null result from compressImage gives an error toast instead of an upload, while the
        // decoded bitmap stays displayed.
        if (idBackFile != null) {
            (activity.mPresenter as ApplyMeetingPresenter).uploadFile(idBackFile, 2)
        } else {
            MyToastUtil.show("身份证图片获取失败，请重试")
        }
    }
}
