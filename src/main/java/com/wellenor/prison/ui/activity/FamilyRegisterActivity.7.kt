package com.wellenor.prison.ui.activity

import android.view.View
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_family_register.*

class FamilyRegisterActivity : BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(),
        FamilyRegisterContract.IFamilyRegisterView {

    // Must be assigned before any upload callback arrives; otherwise the first access throws
    // UninitializedPropertyAccessException.
    lateinit var mViewModel: FamilyRegisterViewModel

    // Handles the result of each image upload: stores the returned URL on success,
    // or clears the matching image slot on failure.
    override fun uploadResult(isSuc: Boolean, url: String, index: Int) {
        // Index encodes the slot: 1 and 2 are the ID card sides, tens digit 1 is relation proof, 2
        // is phone proof and 3 is other proof, with the units digit as the slot number. 33 is the
        // face photo, not a third other proof. An index not listed here is silently ignored.
        when(index){
            1 -> {// 身份证正面
                if (isSuc) {
                    mViewModel.idFrontUrl = url
                    // The delete icon is shown only after the server returns a URL, so the user
                    // cannot remove a slot while its upload is still in flight.
                    iv_id_card1_delete.visibility = View.VISIBLE
                } else {// 身份证上传失败也清空记录
                    // A failed front-side upload also wipes the name, ID number, gender and
                    // address, both in the model and in the visible fields, so no details stay on
                    // screen without the image that backs them.
                    mViewModel.mAddress = null
                    mViewModel.name = null
                    et_name.setText("")
                    mViewModel.uuid = null
                    et_id_card_number.setText("")
                    mViewModel.gender = null
                    tv_gender.text = ""
                    // Only the local file is dropped; idFrontUrl is left as is, so a URL from an
                    // earlier successful upload remains.
                    mViewModel.idFrontFile = null
                }
            }
            2 -> {// 身份证反面
                if (isSuc){
                    mViewModel.idBackUrl = url
                    iv_id_card2_delete.visibility = View.VISIBLE
                }else{// 身份证上传失败也清空记录
                    // The expiry date belongs to the back side, so it is cleared along with the
                    // file when that upload fails.
                    mViewModel.idBackFile = null
                    mViewModel.idExpiryDate = null
                    tv_expiry_date.text = ""
                }
            }
            33 -> {// 人脸照片
                if (isSuc){
                    // faceDetect runs on success and on failure alike, so its flag must mirror
                    // whether avatarUrl now holds a value.
                    mViewModel.avatarUrl = url
                    faceDetect(true)
                }
                else{
                    // Unlike the other slots, the face URL is reset to null on failure, so no
                    // earlier photo outlives a failed retry.
                    mViewModel.avatarUrl = null
                    faceDetect(false)
                }
            }
            11 -> {// 关系证明1
                if (isSuc){
                    mViewModel.relationEvidenceUrl1 = url
                    iv_relation1_delete.visibility = View.VISIBLE
                }
                else{// 上传失败也清空记录
                    // Clearing is left to the presenter, which needs the slot number plus that
                    // slot's image and delete views to reset the model field and the UI together.
                    mPresenter.clearRelation(1, mViewModel, iv_relation1, iv_relation1_delete)
                }
            }
            12 -> {// 关系证明2
                if (isSuc){
                    mViewModel.relationEvidenceUrl2 = url
                    iv_relation2_delete.visibility = View.VISIBLE
                }
                else{// 上传失败也清空记录
                    mPresenter.clearRelation(2, mViewModel, iv_relation2, iv_relation2_delete)
                }
            }
            13 -> {// 关系证明3
                if (isSuc){
                    mViewModel.relationEvidenceUrl3 = url
                    iv_relation3_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearRelation(3, mViewModel, iv_relation3, iv_relation3_delete)
                }
            }
            14 -> {// 关系证明4
                if (isSuc){
                    mViewModel.relationEvidenceUrl4 = url
                    iv_relation4_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearRelation(4, mViewModel, iv_relation4, iv_relation4_delete)
                }
            }
            15 -> {// 关系证明5
                if (isSuc){
                    mViewModel.relationEvidenceUrl5 = url
                    iv_relation5_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearRelation(5, mViewModel, iv_relation5, iv_relation5_delete)
                }
            }
            16 -> {// 关系证明6
                if (isSuc){
                    mViewModel.relationEvidenceUrl6 = url
                    iv_relation6_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearRelation(6, mViewModel, iv_relation6, iv_relation6_delete)
                }
            }
            21 -> {// 电话证明1
                if (isSuc){
                    mViewModel.phoneEvidenceUrl1 = url
                    iv_phone1_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(1, mViewModel, iv_phone1, iv_phone1_delete)
                }
            }
            22 -> {// 电话证明2
                if (isSuc){
                    mViewModel.phoneEvidenceUrl2 = url
                    iv_phone2_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(2, mViewModel, iv_phone2, iv_phone2_delete)
                }
            }
            23 -> {// 电话证明3
                if (isSuc){
                    mViewModel.phoneEvidenceUrl3 = url
                    iv_phone3_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(3, mViewModel, iv_phone3, iv_phone3_delete)
                }
            }
            24 -> {// 电话证明4
                if (isSuc){
                    mViewModel.phoneEvidenceUrl4 = url
                    iv_phone4_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(4, mViewModel, iv_phone4, iv_phone4_delete)
                }
            }
            25 -> {// 电话证明5
                if (isSuc){
                    mViewModel.phoneEvidenceUrl5 = url
                    iv_phone5_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(5, mViewModel, iv_phone5, iv_phone5_delete)
                }
            }
            26 -> {// 电话证明6
                if (isSuc){
                    mViewModel.phoneEvidenceUrl6 = url
                    iv_phone6_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(5, mViewModel, iv_phone6, iv_phone6_delete)
                }
            }
            31 -> {// 其他证明1
                if (isSuc){
                    mViewModel.otherEvidenceUrl1 = url
                    iv_other_certify1_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearOtherCertify(1, mViewModel, iv_other_certify1, iv_other_certify1_delete)
                }
            }
            32 -> {// 其他证明2
                if (isSuc){
                    mViewModel.otherEvidenceUrl2 = url
                    iv_other_certify2_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearOtherCertify(2, mViewModel, iv_other_certify2, iv_other_certify2_delete)
                }
            }
        }
    }

}
