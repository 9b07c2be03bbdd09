package com.wellenor.prison.ui.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.wellenor.prison.R
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import java.io.File

/**
 * Screen for registering a family member. It acts as the view for FamilyRegisterPresenter and
 * keeps its form state in mViewModel, so the screen can be rebuilt after recreation.
 */
class FamilyRegisterActivity : BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(), FamilyRegisterContract.IFamilyRegisterView {

    /**
     * Must be assigned before any view callback or recoverData runs, or accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: FamilyRegisterViewModel

    /**
     * The file is stored right away on the calling thread. The bitmap is decoded and shown inside
     * runOnUiThread, so this may be called from a background thread.
     */
    override fun setIdFrontFile(file: File) {   // 设置证件头像面图片
        mViewModel.idFrontFile = file
        runOnUiThread {
            // decodeFile returns null if the file cannot be decoded, and setImageBitmap(null) then
            // clears the image.
            val bm = BitmapFactory.decodeFile(file.absolutePath)
            findViewById<ImageView>(R.id.iv_id_card1).setImageBitmap(bm)
        }
    }

    override fun setPrisonerNumberError(error: Boolean) {   // 编号错误时设置文字颜色
        // Red notice colour when the number is wrong, normal black otherwise. The text itself is
        // left as typed.
        val color = if (error) {
            ContextCompat.getColor(this, R.color.repeat_notice)
        }else {
            ContextCompat.getColor(this, R.color.text_black)
        }
        findViewById<AppCompatEditText>(R.id.et_prisoner_number).setTextColor(color)
    }

    override fun commitResult(isSuc: Boolean) {
        // A failed commit does nothing here, so the user stays on this screen.
        if (isSuc) {
            val bundle = Bundle()
            // Tells the status page that the phone check passed.
            bundle.putString("phone_status", "PASSED")
            SkipRouterUtil.skipGreen("/prison/family_status", bundle)
        }
    }

    /* 恢复注册页面数据 */
    private fun recoverData() {
        // Refills every field from mViewModel. Picture slots use the local file first, then the
        // URL, and fall back to the placeholder drawable.
        mViewModel.apply {
            setDomicileView(domicile)
            checkSetString(mPrisonerNumber, findViewById<AppCompatEditText>(R.id.et_prisoner_number))
            checkSetString(mPrisonerName, findViewById<AppCompatEditText>(R.id.et_prisoner_name))
            checkSetString(mProvince, findViewById<TextView>(R.id.tv_jail_province))
            checkSetString(mCity, findViewById<TextView>(R.id.tv_jail_city))
            checkSetString(mJailName, findViewById<TextView>(R.id.tv_jail_name))
            checkSetString(mRelation, findViewById<TextView>(R.id.tv_relation_ship))
            checkSetString(name, findViewById<ClearEditText>(R.id.et_name))
            checkSetString(uuid, findViewById<ClearEditText>(R.id.et_id_card_number))
            checkSetString(gender, findViewById<TextView>(R.id.tv_gender))
            checkSetString(idExpiryDate, findViewById<TextView>(R.id.tv_expiry_date))
            // The front card image is passed no URL, unlike the other image slots.
            checkSetFile(idFrontFile, findViewById<ImageView>(R.id.iv_id_card1), R.drawable.prison_id_front)
            checkSetFile(idBackFile, findViewById<ImageView>(R.id.iv_id_card2), R.drawable.prison_id_back, idBackUrl)
            checkSetFile(relationEvidenceFile1, findViewById<ImageView>(R.id.iv_relation1), R.drawable.prison_pic_upload, relationEvidenceUrl1)
            checkSetFile(relationEvidenceFile2, findViewById<ImageView>(R.id.iv_relation2), R.drawable.prison_pic_upload, relationEvidenceUrl2)
            checkSetFile(relationEvidenceFile3, findViewById<ImageView>(R.id.iv_relation3), R.drawable.prison_pic_upload, relationEvidenceUrl3)
            checkSetFile(relationEvidenceFile4, findViewById<ImageView>(R.id.iv_relation4), R.drawable.prison_pic_upload, relationEvidenceUrl4)
            checkSetFile(relationEvidenceFile5, findViewById<ImageView>(R.id.iv_relation5), R.drawable.prison_pic_upload, relationEvidenceUrl5)
            checkSetFile(relationEvidenceFile6, findViewById<ImageView>(R.id.iv_relation6), R.drawable.prison_pic_upload, relationEvidenceUrl6)
            checkSetFile(phoneEvidenceFile1, findViewById<ImageView>(R.id.iv_phone1), R.drawable.prison_pic_upload, phoneEvidenceUrl1)
            checkSetFile(phoneEvidenceFile2, findViewById<ImageView>(R.id.iv_phone2), R.drawable.prison_pic_upload, phoneEvidenceUrl2)
            checkSetFile(phoneEvidenceFile3, findViewById<ImageView>(R.id.iv_phone3), R.drawable.prison_pic_upload, phoneEvidenceUrl3)
            checkSetFile(phoneEvidenceFile4, findViewById<ImageView>(R.id.iv_phone4), R.drawable.prison_pic_upload, phoneEvidenceUrl4)
            checkSetFile(phoneEvidenceFile5, findViewById<ImageView>(R.id.iv_phone5), R.drawable.prison_pic_upload, phoneEvidenceUrl5)
            checkSetFile(phoneEvidenceFile6, findViewById<ImageView>(R.id.iv_phone6), R.drawable.prison_pic_upload, phoneEvidenceUrl6)
            checkSetFile(otherEvidenceFile1, findViewById<ImageView>(R.id.iv_other_certify1), R.drawable.prison_pic_upload, otherEvidenceUrl1)
            checkSetFile(otherEvidenceFile2, findViewById<ImageView>(R.id.iv_other_certify2), R.drawable.prison_pic_upload, otherEvidenceUrl2)
            // Face detection is treated as already done only when avatarUrl is non-empty.
            faceDetect(avatarUrl.isNullOrEmpty().not())
        }
    }

}
