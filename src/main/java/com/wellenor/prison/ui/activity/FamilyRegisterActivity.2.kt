package com.wellenor.prison.ui.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.FamilyRegisterDetail
import com.wellenor.prison.extension.load
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity

class FamilyRegisterActivity : BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(),FamilyRegisterContract.IFamilyRegisterView {

    /**
     * Must be assigned before showRegisterDetail runs, otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel : FamilyRegisterViewModel

    override fun showRegisterDetail(registerDetail: FamilyRegisterDetail) {
        // 根据状态判断是否显示提交按钮（只有 "提交" 状态的报备表才可以提交）
        if (registerDetail.status == "SUBMIT"){
            findViewById<Button>(R.id.bt_commit).visibility = View.VISIBLE
            findViewById<Button>(R.id.bt_commit).isClickable = true
        }else{
            findViewById<Button>(R.id.bt_commit).visibility = View.INVISIBLE
            findViewById<Button>(R.id.bt_commit).isClickable = false
        }


        // The record's identifiers are copied into the view model so later steps work on this same
        // record.
        mViewModel.mJailId = registerDetail.jailId
        mViewModel.id = registerDetail.id
        mViewModel.regId = registerDetail.regId
        mViewModel.familyId = registerDetail.familyId
        mViewModel.prisonerId = registerDetail.prisonerId

        // A null jailId is sent as an empty string, so the configuration request is still made.
        mPresenter.getJailConfigurations(registerDetail.jailId?:"")

        mViewModel.mPrisonerNumber = registerDetail.prisonerNumber
        findViewById<AppCompatEditText>(R.id.et_prisoner_number).setText(registerDetail.prisonerNumber)

        mViewModel.mPrisonerName = registerDetail.prisonerName
        findViewById<AppCompatEditText>(R.id.et_prisoner_name).setText(registerDetail.prisonerName)

        /**
         *     隐藏监狱选择相关布局
         */

        findViewById<View>(R.id.view_line3).visibility = View.GONE
        // The jail is fixed by the loaded record, so province, city and jail rows and their
        // divider lines are removed. GONE frees their layout space.
        findViewById<ConstraintLayout>(R.id.cl_jail_province).visibility = View.GONE
        findViewById<View>(R.id.view_line4).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_jail_city).visibility = View.GONE
        findViewById<View>(R.id.view_line5).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_jail_name).visibility = View.GONE

        /**
         *  服刑人员与报备人关系
         */
        mViewModel.mRelation = registerDetail.relationship
        // The relationship text is shown as received. Null clears the TextView.
        findViewById<TextView>(R.id.tv_relation_ship).text = registerDetail.relationship

        /**
         *    下载身份证正面照
         */
        mPresenter.downloadPic(this,registerDetail.idCardFront?:"")
        mViewModel.idFrontUrl = registerDetail.idCardFront

        /**
         *    身份证认证成功
         */
        mViewModel.idCardDetectSuc = true
        mViewModel.idBackUrl = registerDetail.idCardBack
        // A missing back image becomes "" for loading, with R.drawable.up_id as the placeholder.
        // idBackUrl keeps the raw, possibly null, value.
        findViewById<ImageView>(R.id.iv_id_card2).load(this, mViewModel.idBackUrl?: "", R.drawable.up_id, false)
        mViewModel.name = registerDetail.name
        findViewById<ClearEditText>(R.id.et_name).setText(registerDetail.name)
        mViewModel.uuid = registerDetail.uuid
        findViewById<ClearEditText>(R.id.et_id_card_number).setText(registerDetail.uuid)
        mViewModel.gender = registerDetail.gender
        findViewById<TextView>(R.id.tv_gender).text = registerDetail.gender

        mViewModel.mAddress = registerDetail.homeAddress

        setDomicileView(registerDetail.domicile)

        // A null validDate is stored and shown as "", so idExpiryDate is never null after this
        // call.
        mViewModel.idExpiryDate = registerDetail.validDate?:""
        findViewById<TextView>(R.id.tv_expiry_date).text = registerDetail.validDate?:""

        /**
         *    家属与服刑人员关系证明
         */
        if (!registerDetail.relationalProofUrl.isNullOrEmpty()){
            // The isNullOrEmpty check above guarantees the value is non-null here, so !! cannot
            // throw. Slots whose URL is null or empty are skipped entirely, so their view model
            // field and delete icon keep whatever state they had before.
            findViewById<ImageView>(R.id.iv_relation1).load(this, registerDetail.relationalProofUrl!!, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_relation1_delete).visibility = View.VISIBLE
            mViewModel.relationEvidenceUrl1 = registerDetail.relationalProofUrl
        }
        if (!registerDetail.relationalProofUrl2.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_relation2).load(this, registerDetail.relationalProofUrl2!!, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_relation2_delete).visibility = View.VISIBLE
            mViewModel.relationEvidenceUrl2 = registerDetail.relationalProofUrl2
        }
        if (!registerDetail.relationalProofUrl3.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_relation3).load(this, registerDetail.relationalProofUrl3!!, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_relation3_delete).visibility = View.VISIBLE
            mViewModel.relationEvidenceUrl3 = registerDetail.relationalProofUrl3
        }
        if (!registerDetail.relationalProofUrl4.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_relation4).load(this, registerDetail.relationalProofUrl4!!, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_relation4_delete).visibility = View.VISIBLE
            mViewModel.relationEvidenceUrl4 = registerDetail.relationalProofUrl4
        }
        if (!registerDetail.relationalProofUrl5.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_relation5).load(this, registerDetail.relationalProofUrl5!!, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_relation5_delete).visibility = View.VISIBLE
            mViewModel.relationEvidenceUrl5 = registerDetail.relationalProofUrl5
        }
        if (!registerDetail.relationalProofUrl6.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_relation6).load(this, registerDetail.relationalProofUrl6!!, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_relation6_delete).visibility = View.VISIBLE
            mViewModel.relationEvidenceUrl6 = registerDetail.relationalProofUrl6
        }



        /**
         *    家属与服刑人员电话证明
         */
        if (!registerDetail.phoneUrl.isNullOrEmpty()){
            // As with the relation proofs, an empty phone slot leaves its field and delete icon
            // untouched rather than clearing them.
            findViewById<ImageView>(R.id.iv_phone1).load(this, registerDetail.phoneUrl, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_phone1_delete).visibility = View.VISIBLE
            mViewModel.phoneEvidenceUrl1 = registerDetail.phoneUrl
        }
        if (!registerDetail.phoneUrl2.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_phone2).load(this, registerDetail.phoneUrl2, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_phone2_delete).visibility = View.VISIBLE
            mViewModel.phoneEvidenceUrl2 = registerDetail.phoneUrl2
        }

        if (!registerDetail.phoneUrl3.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_phone3).load(this, registerDetail.phoneUrl3, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_phone3_delete).visibility = View.VISIBLE
            mViewModel.phoneEvidenceUrl3 = registerDetail.phoneUrl3
        }
        if (!registerDetail.phoneUrl4.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_phone4).load(this, registerDetail.phoneUrl4, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_phone4_delete).visibility = View.VISIBLE
            mViewModel.phoneEvidenceUrl4 = registerDetail.phoneUrl4
        }

        if (!registerDetail.phoneUrl5.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_phone5).load(this, registerDetail.phoneUrl5, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_phone5_delete).visibility = View.VISIBLE
            mViewModel.phoneEvidenceUrl5 = registerDetail.phoneUrl5
        }
        if (!registerDetail.phoneUrl6.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_phone6).load(this, registerDetail.phoneUrl6, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_phone6_delete).visibility = View.VISIBLE
            mViewModel.phoneEvidenceUrl6 = registerDetail.phoneUrl6
        }



        /**
         *    其它证明文件
         */
        if (!registerDetail.otherUrl.isNullOrEmpty()){
            // Only two other-proof slots are read. Empty ones leave earlier values in place.
            findViewById<ImageView>(R.id.iv_other_certify1).load(this, registerDetail.otherUrl, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_other_certify1_delete).visibility = View.VISIBLE
            mViewModel.otherEvidenceUrl1 = registerDetail.otherUrl
        }
        if (!registerDetail.otherUrl2.isNullOrEmpty()){
            findViewById<ImageView>(R.id.iv_other_certify2).load(this, registerDetail.otherUrl2, R.drawable.up_id, false)
            findViewById<ImageView>(R.id.iv_other_certify2_delete).visibility = View.VISIBLE
            mViewModel.otherEvidenceUrl2 = registerDetail.otherUrl2
        }

        //头像
        if (!registerDetail.avatarUrl.isNullOrEmpty()){
            mViewModel.avatarUrl = registerDetail.avatarUrl
            faceDetect(true)
        }

    }


}
