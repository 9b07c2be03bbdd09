/*
 * Handles a successful read of the ID card's front side. After dismissing the loading dialog, it
 * stores the address in the view model. If name, ID number and gender were all read, it opens a
 * confirmation popup showing them; otherwise it shows a retry toast. The popup's callback writes
 * the possibly edited values into the view model and the form fields. Then, if all three are
 * non-blank, it shows and compresses the photo and passes the compressed file to the presenter's
 * initIDCardRegister.
 */
package com.wellenor.prison.ui.activity

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import com.baidu.ocr.sdk.model.IDCardResult
import com.wellenor.prison.R
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.ui.wedgit.IDCardConfirmPop
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import java.io.File

/**
 * 身份证正面识别成功回调
 */

internal class IdCardRecognizeCallback(
        private val activity: FamilyRegisterActivity,
        private val filePath: String
): (IDCardResult) -> Unit{
    override fun invoke(it: IDCardResult) {
        activity.cancelLoadDialog()
        val name:String? = it.name?.toString()
        val uuid:String? = it.idNumber?.toString()
        val gender:String? = it.gender?.toString()
        with(activity){
            with(mViewModel){
                // The address is saved even when the other fields are missing and no popup opens.
                mAddress = it.address?.toString()
                if (!name.isNullOrEmpty() && !uuid.isNullOrEmpty() && ! gender.isNullOrEmpty()){
                    val popupWindow: IDCardConfirmPop = IDCardConfirmPop(activity, name!!, gender!!, uuid!!
                            , { nameConfirm, genderConfirm, uuidConfirm->
                        this.name = nameConfirm
                        findViewById<ClearEditText>(R.id.et_name).setText(nameConfirm)
                        this.uuid = uuidConfirm
                        findViewById<ClearEditText>(R.id.et_id_card_number).setText(uuidConfirm)
                        this.gender = genderConfirm
                        findViewById<TextView>(R.id.tv_gender).setText(genderConfirm)
                        // Checked again because the values from the popup may have been edited to
                        // blank.
                        if (!this.name.isNullOrBlank() && !this.uuid.isNullOrBlank() && !this.gender.isNullOrBlank()) {
                            findViewById<ImageView>(R.id.iv_id_card1).setPadding(0, 0, 0, 0)
                            val bitmap = BitmapFactory.decodeFile(filePath)
                            findViewById<ImageView>(R.id.iv_id_card1).setImageBitmap(bitmap)
                            this.idFrontFile = compressImage(bitmap!!, File(filePath), 1000)
                            // When compressImage returns null, the image is reset to the up_id
                            // drawable and the your_id_have_no_face message is shown.
                            if (this.idFrontFile == null) {
                                runOnUiThread {
                                    findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.up_id)
                                    MyToastUtil.show(getString(R.string.your_id_have_no_face))
                                }
                            } else {
                                (mPresenter as FamilyRegisterPresenter).initIDCardRegister(this.idFrontFile!!)
                            }
                        } else {
                            toast("请完善相关信息")
                        }
                    })
                    // Only the popup is shown here; everything after confirmation runs inside its
                    // callback.
                    CommonPopUtil.showCommonCenterPop(activity, popupWindow)
                }else{
                    MyToastUtil.show(getString(R.string.please_retry_idcard))
                }
            }
        }
    }
}
