/*
 * Runs the family registration form, where the user picks a prison and a relation, captures both
 * sides of an ID card, adds evidence photos and a face photo, then submits one
 * FamilyRegisterRequest. For ID type 0 the card is captured with the camera and read by OCR; other
 * ID types use a photo-select dialog. Upload outcomes arrive in uploadResult tagged with a slot
 * index from the companion constants, and each returned URL is stored on FamilyRegisterViewModel.
 * That ViewModel is the state shared by click handlers, callbacks, the submit checks and
 * recoverData, which redraws the form after recreation. A key_reg_id extra switches the screen to
 * editing a saved record, which is submitted with update instead of commit.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.baidu.ocr.sdk.OCR
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.githang.statusbar.StatusBarCompat
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.FamilyRegisterDetail
import com.wellenor.prison.bean.info.FamilyRegisterRequest
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.extension.load
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.ui.fragment.SelectItemFragment
import com.wellenor.prison.ui.fragment.SelectJailFragment
import com.wellenor.prison.ui.wedgit.CensusRegisterSelectPop
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.ui.wedgit.IdFrontPop
import com.wellenor.prison.ui.wedgit.PhonePop
import com.wellenor.prison.ui.wedgit.RelationShipPop
import com.wellenor.prison.utils.DateUtil
import com.wellenor.prison.utils.DialogUtil
import com.wellenor.prison.utils.IDCardExt
import com.wellenor.prison.utils.TokenUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_family_register.*

class FamilyRegisterActivity :
    BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(),
    FamilyRegisterContract.IFamilyRegisterView {
    // Slot indices that tag an upload and are matched in uploadResult: 1 and 2 are the ID card
    // sides, 11 to 16 the relation proofs, 21 to 26 the phone proofs, 31 and 32 the other proofs,
    // and 33 the face photo. For example, uploadResult(true, url, 23) stores url in
    // phoneEvidenceUrl3 and shows the third phone delete icon. The values must stay distinct,
    // because the when in uploadResult takes the first branch that matches.
    companion object {
        /**
         * Unlike the other slot indices this one is not private, so code outside this class can
         * use it to tag a face-photo upload.
         */
        const val FACE_EVIDENCE = 33

        private const val ID_BACK = 2

        /**
         * idCardFaceFaceSuccess passes this to uploadFile, so the result of a front-side upload
         * lands in the ID_FROND branch of uploadResult.
         */
        private const val ID_FROND = 1

        private const val OTHER_EVIDENCE1 = 31

        private const val OTHER_EVIDENCE2 = 32

        private const val PHONE_EVIDENCE1 = 21

        private const val PHONE_EVIDENCE2 = 22

        private const val PHONE_EVIDENCE3 = 23

        private const val PHONE_EVIDENCE4 = 24

        private const val PHONE_EVIDENCE5 = 25

        private const val PHONE_EVIDENCE6 = 26

        private const val RELATION_EVIDENCE1 = 11

        private const val RELATION_EVIDENCE2 = 12

        private const val RELATION_EVIDENCE3 = 13

        private const val RELATION_EVIDENCE4 = 14

        private const val RELATION_EVIDENCE5 = 15

        private const val RELATION_EVIDENCE6 = 16
    }

    // Read once from the key_reg_id extra, and empty when the extra is absent. A non-empty value
    // means edit mode: the title changes, the commit button stays hidden until showRegisterDetail
    // allows it, the record is fetched at the end of initData, and submit calls update instead of
    // commit.
    private val mQueryId: String by lazy {
        intent.extras?.getString("key_reg_id") ?: ""
    }

    // Directory under the external cache where the OCR camera flow writes idFront.jpg and
    // idBack.jpg. initData creates it when it is missing, so it exists before any capture starts.
    internal val photoDir: File by lazy {
        File(externalCacheDir, "photo")
    }

    // The launchers are field initialisers because androidx requires registerForActivityResult to
    // be called before the activity reaches the started state. This one returns from
    // FaceGuideActivity, and on RESULT_OK onFaceGuideResult moves on to face collection.
    private val mFaceGuide =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFaceGuideResult(it) }

    // Receives the face collection result. onFaceLivingResult then uploads the saved face photo.
    private val mFaceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFaceLivingResult(it)
        }

    // Both ID card sides share this launcher in the camera flow. The contentType extra in the
    // result tells onIdCardResult which side was captured. It is internal, so other code in the
    // same module can reach it.
    internal val mIDCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onIdCardResult(it) }

    // A new popup is assigned on each click of the ID type row. Because the field is lateinit,
    // reading it before the first click throws.
    internal lateinit var censusPop: CensusRegisterSelectPop

    // Built from the domicileFamilyRegister string array in initData. A domicile value is an index
    // into this list, so setDomicileView must not run before the list is filled.
    internal lateinit var domicileArr: List<NormalListItem>

    // Holds every form value, upload URL and local file. initData assigns it before recoverData
    // runs, and any access before that throws.
    lateinit var mViewModel : FamilyRegisterViewModel

    override fun getContentLayoutId(): Int = R.layout.activity_family_register

    override fun getTitleId(): Int = R.string.registration

    // A bottom banner observer is added only when the bottom-bar ad flag is on. The vendor code
    // picks one of two observer types, and any other code adds no observer. Each observer follows
    // this activity's lifecycle.
    override fun initView() {
        if(AdConstants.KEY_AD_BOTTOM_BAR_KSDH){
            if(AdConstants.APP_AD_VENDOR=="1002"){
                lifecycle.addObserver(
                    AdBannerObserver(
                        this, "YOUR_BANNER_AD_UNIT_ID", findViewById<FrameLayout>(R.id.qqdh_layout_ad_bottom)))
            }else if(AdConstants.APP_AD_VENDOR=="1003"){
                lifecycle.addObserver(
                    FusionAdBannerObserver(
                        this, "YOUR_FUSION_BANNER_AD_UNIT_ID", findViewById<FrameLayout>(R.id.qqdh_layout_ad_bottom)))
            }
        }

        // The status bar and the title bar are given the same colour resource.
        StatusBarCompat.setStatusBarColor(this,
            ContextCompat.getColor(this, R.color.common_color_FFFFFFFF));
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF));
        // In edit mode the commit button starts hidden, and showRegisterDetail shows it again only
        // for records in the SUBMIT status.
        if (mQueryId.isNotEmpty()) {
            hideCommit()
            titleCenterTextView.text = getString(R.string.registration_update)
        }
        // Clear the prisoner number error as soon as the user edits it
        findViewById<AppCompatEditText>(R.id.et_prisoner_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                setPrisonerNumberError(false)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    // INVISIBLE keeps the button's space in the layout, so the form below it does not shift. The
    // button's clickable flag is cleared as well.
    override fun hideCommit() {
       findViewById<Button>(R.id.bt_commit).visibility = View.INVISIBLE
        findViewById<Button>(R.id.bt_commit).isClickable = false
    }

    // Fills the form from a saved registration. Each value is written both to the ViewModel, which
    // the submit checks read, and to its view. Loaded data counts as already verified:
    // idCardDetectSuc is set true and every non-empty proof URL is copied into its slot, so a
    // resubmit passes the same checks without new uploads.
    override fun showRegisterDetail(registerDetail: FamilyRegisterDetail) {
        // 根据状态判断是否显示提交按钮（只有 "提交" 状态的报备表才可以提交）
        if (registerDetail.status == "SUBMIT"){
            findViewById<Button>(R.id.bt_commit).visibility = View.VISIBLE
            findViewById<Button>(R.id.bt_commit).isClickable = true
        }else{
            findViewById<Button>(R.id.bt_commit).visibility = View.INVISIBLE
            findViewById<Button>(R.id.bt_commit).isClickable = false
        }


        // These ids have no views. On submit they are copied back unchanged into the request.
        mViewModel.mJailId = registerDetail.jailId
        mViewModel.id = registerDetail.id
        mViewModel.regId = registerDetail.regId
        mViewModel.familyId = registerDetail.familyId
        mViewModel.prisonerId = registerDetail.prisonerId

        // Requests the configuration of the saved prison, as picking a prison in showSelectJail
        // does. A null jailId is sent as an empty string.
        mPresenter.getJailConfigurations(registerDetail.jailId?:"")

        mViewModel.mPrisonerNumber = registerDetail.prisonerNumber
        findViewById<AppCompatEditText>(R.id.et_prisoner_number).setText(registerDetail.prisonerNumber)

        mViewModel.mPrisonerName = registerDetail.prisonerName
        findViewById<AppCompatEditText>(R.id.et_prisoner_name).setText(registerDetail.prisonerName)

        /**
         *     隐藏监狱选择相关布局
         */

        findViewById<View>(R.id.view_line3).visibility = View.GONE
        // The prison is fixed by the saved record and mJailId already holds its id, so the
        // province, city and prison rows and their divider lines are removed.
        findViewById<ConstraintLayout>(R.id.cl_jail_province).visibility = View.GONE
        findViewById<View>(R.id.view_line4).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_jail_city).visibility = View.GONE
        findViewById<View>(R.id.view_line5).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_jail_name).visibility = View.GONE

        /**
         *  服刑人员与报备人关系
         */
        mViewModel.mRelation = registerDetail.relationship
        findViewById<TextView>(R.id.tv_relation_ship).text = registerDetail.relationship

        /**
         *    下载身份证正面照
         */
        mPresenter.downloadPic(this,registerDetail.idCardFront?:"")
        // Only the URL is stored here. The image itself is requested through downloadPic just
        // above, and setIdFrontFile is the view method that takes a local front file.
        mViewModel.idFrontUrl = registerDetail.idCardFront

        /**
         *    身份证认证成功
         */
        mViewModel.idCardDetectSuc = true
        // With detection marked as done, the face button works as soon as idFrontFile is also set.
        // The back image loads straight from its URL, with up_id as the placeholder.
        mViewModel.idBackUrl = registerDetail.idCardBack
        findViewById<ImageView>(R.id.iv_id_card2).load(this, mViewModel.idBackUrl?: "", R.drawable.up_id, false)
        mViewModel.name = registerDetail.name
        findViewById<ClearEditText>(R.id.et_name).setText(registerDetail.name)
        mViewModel.uuid = registerDetail.uuid
        findViewById<ClearEditText>(R.id.et_id_card_number).setText(registerDetail.uuid)
        mViewModel.gender = registerDetail.gender
        findViewById<TextView>(R.id.tv_gender).text = registerDetail.gender

        // The home address has no view. It is kept only so it can be sent back in the request.
        mViewModel.mAddress = registerDetail.homeAddress

        // Switches the ID section to the saved ID type. Nothing changes when the type is null or
        // already current.
        setDomicileView(registerDetail.domicile)

        // A null validDate becomes an empty string, both in the ViewModel and on screen.
        mViewModel.idExpiryDate = registerDetail.validDate?:""
        findViewById<TextView>(R.id.tv_expiry_date).text = registerDetail.validDate?:""

        /**
         *    家属与服刑人员关系证明
         */
        if (!registerDetail.relationalProofUrl.isNullOrEmpty()){
            // Each proof slot is filled on its own. A record with only the first and third
            // relation proofs leaves slot 2 showing its placeholder, with its URL still null.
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
            // The six phone slots follow the same pattern, and a slot is filled only when its URL
            // is non-empty.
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
            // A saved face photo URL counts as a completed face capture, so the submit check on
            // avatarUrl passes without a new capture.
            mViewModel.avatarUrl = registerDetail.avatarUrl
            faceDetect(true)
        }

    }

    // The file is stored at once. Decoding and display happen inside runOnUiThread, so this can be
    // called from a background thread, but the decode itself runs on the main thread. The stored
    // file is what the face flow later uses as the comparison image.
    override fun setIdFrontFile(file: File) {   // 设置证件头像面图片
        mViewModel.idFrontFile = file
        runOnUiThread {
            val bm = BitmapFactory.decodeFile(file.absolutePath)
            findViewById<ImageView>(R.id.iv_id_card1).setImageBitmap(bm)
        }
    }

    // The watcher added in initView calls this with false on every edit, so the error colour
    // disappears as soon as the number changes.
    override fun setPrisonerNumberError(error: Boolean) {   // 编号错误时设置文字颜色
        val color = if (error) {
            ContextCompat.getColor(this, R.color.repeat_notice)
        }else {
            ContextCompat.getColor(this, R.color.text_black)
        }
        findViewById<AppCompatEditText>(R.id.et_prisoner_number).setTextColor(color)
    }

    // On success, routes to the family status page with phone_status set to PASSED. On failure
    // nothing happens here, and the user stays on the form.
    override fun commitResult(isSuc: Boolean) {
        if (isSuc) {
            val bundle = Bundle()
            bundle.putString("phone_status", "PASSED")
            SkipRouterUtil.skipGreen("/prison/family_status", bundle)
        }
    }

    /* 恢复注册页面数据 */
    private fun recoverData() {
        // Redraws the form from the ViewModel when the activity is recreated, for example on
        // rotation, since the ViewModel outlives the activity. Blank strings and null files are
        // skipped, so the layout keeps its hints and default images.
        mViewModel.apply {
            // setDomicileView returns early when its argument equals mViewModel.domicile, so the
            // field is cleared first. Otherwise a saved type 2 would match itself and the ID
            // section would keep its default labels.
            val savedDomicile = domicile
            domicile = null
            setDomicileView(savedDomicile)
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
            // No URL is passed for the front side, so after recreation only a local front file is
            // shown there. The other slots fall back to their uploaded URL.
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
            // The face label is recomputed from avatarUrl, where a non-empty value means the face
            // was captured.
            faceDetect(avatarUrl.isNullOrEmpty().not())
        }
    }

    // Leaves the view untouched for null, empty or whitespace-only input, so restoring never wipes
    // typed text or hides a hint.
    private fun checkSetString(str: String?, textView: TextView){
        if(!str.isNullOrBlank()){
            textView.text = str
        }
    }

    // Kotlin picks this overload for EditText arguments because it is more specific, so editable
    // fields get setText and plain labels get the text property.
    private fun checkSetString(str: String?, editText: EditText){
        if(!str.isNullOrBlank()){
            editText.setText(str)
        }
    }

    // A local file takes priority over a URL. With neither, nothing is loaded and the view keeps
    // its current image. For example, if relationEvidenceFile1 is null and relationEvidenceUrl1 is
    // set, the URL is loaded with prison_pic_upload as the placeholder.
    private fun checkSetFile(file: File?, imageView: ImageView, defaultPlaceHolder: Int = R.drawable.prison_pic_upload, url: String? = null){
        if(file == null){
            url?.let {
                imageView.load(this, it, defaultPlaceHolder, false)
            }
        }else{
            imageView.load(this, file, defaultPlaceHolder, false)
        }
    }

    // Copies the typed texts into the ViewModel so recoverData can put them back. The values are
    // trimmed, so leading and trailing spaces are not restored.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mViewModel.mPrisonerNumber = findViewById<AppCompatEditText>(R.id.et_prisoner_number).text.toString().trim()
        mViewModel.mPrisonerName = findViewById<AppCompatEditText>(R.id.et_prisoner_name).text.toString().trim()
        mViewModel.name = findViewById<ClearEditText>(R.id.et_name).text.toString().trim()
        mViewModel.uuid = findViewById<ClearEditText>(R.id.et_id_card_number).text.toString().trim()
        mViewModel.gender = findViewById<TextView>(R.id.tv_gender).text.toString().trim()
        mViewModel.idExpiryDate = findViewById<TextView>(R.id.tv_expiry_date).text.toString().trim()
    }

    // Shows or hides the name, gender, ID number and expiry rows together with their divider
    // lines. Type 0 hides them and types 1 to 3 show them.
    private fun idCardInfoVisible(visible: Boolean){
        findViewById<ConstraintLayout>(R.id.cl_name).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_line_id_card2).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.cl_gender).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_line_id_card3).visibility = if(visible) View.VISIBLE else View.GONE
        //证件号码
        findViewById<ConstraintLayout>(R.id.cl_id_card_number).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_line_id_card4).visibility = if(visible) View.VISIBLE else View.GONE
        //到期日期
        findViewById<ConstraintLayout>(R.id.cl_expiry_date).visibility = if(visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_line_expiry_date).visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置所属地的布局
     * @param domicile 所属地
     */
    fun setDomicileView(domicile: Int?){
        // domicile is an index into domicileArr and must be in range. The second guard makes a
        // repeated call with the current type do nothing, so texts and click listeners are not set
        // again.
        if(domicile == null) return
        if(mViewModel.domicile == domicile) return
        mViewModel.domicile = domicile
        findViewById<TextView>(R.id.tv_id_card).text = Editable.Factory.getInstance().newEditable(domicileArr[domicile].text)
        // Types 1 and 2 get identical labels and show the expiry row. Type 3 uses the id_number4
        // texts and hides the expiry row. Any other value only updates the type text and the
        // expiry label.
        when(domicile){
            // Type 0 hides the manual fields because its card images go through the camera OCR
            // flow in the ID card click handlers.
            0 -> {//中国
                idCardInfoVisible(false)
                findViewById<TextView>(R.id.tv_id_card_front_desc).text = getString(R.string.family_upload_id_card_china)
                findViewById<TextView>(R.id.tv_id_card_back_desc).text = getString(R.string.family_upload_id_card_back_china)
                findViewById<TextView>(R.id.tv_id_card_number_select).text = getString(R.string.id_number)
                findViewById<ClearEditText>(R.id.et_id_card_number).hint = getString(R.string.id_number_hint)
            }
            1 -> {
                idCardInfoVisible(true)
                findViewById<TextView>(R.id.tv_id_card_front_desc).text = getString(R.string.family_upload_id_card)
                findViewById<TextView>(R.id.tv_id_card_back_desc).text = getString(R.string.family_upload_id_card_back)
                findViewById<TextView>(R.id.tv_name_select).text = getString(R.string.name)
                findViewById<ClearEditText>(R.id.et_name).hint = getString(R.string.name_hint2)
                findViewById<TextView>(R.id.tv_gender_select).text = getString(R.string.gender)
                findViewById<TextView>(R.id.tv_gender).hint = getString(R.string.gender2)
                // Gender is chosen from gender_array. The empty body means only the text view and
                // its tag change, and onSaveInstanceState later reads the gender back from the
                // view.
                findViewById<ConstraintLayout>(R.id.cl_gender).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById<TextView>(R.id.tv_gender), {})
                }
                findViewById<TextView>(R.id.tv_id_card_number_select).text = getString(R.string.id_number2)
                findViewById<ClearEditText>(R.id.et_id_card_number).hint = getString(R.string.id_number_hint2)
                findViewById<ConstraintLayout>(R.id.cl_expiry_date).visibility = View.VISIBLE
                findViewById<View>(R.id.view_line_expiry_date).visibility = View.VISIBLE
            }
            2 -> {
                idCardInfoVisible(true)
                findViewById<TextView>(R.id.tv_id_card_front_desc).text = getString(R.string.family_upload_id_card)
                findViewById<TextView>(R.id.tv_id_card_back_desc).text = getString(R.string.family_upload_id_card_back)
                findViewById<TextView>(R.id.tv_name_select).text = getString(R.string.name)
                findViewById<ClearEditText>(R.id.et_name).hint = getString(R.string.name_hint2)
                findViewById<TextView>(R.id.tv_gender_select).text = getString(R.string.gender)
                findViewById<TextView>(R.id.tv_gender).hint = getString(R.string.gender2)
                findViewById<ConstraintLayout>(R.id.cl_gender).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById<TextView>(R.id.tv_gender), {})
                }
                findViewById<TextView>(R.id.tv_id_card_number_select).text = getString(R.string.id_number2)
                findViewById<ClearEditText>(R.id.et_id_card_number).hint = getString(R.string.id_number_hint2)
                findViewById<ConstraintLayout>(R.id.cl_expiry_date).visibility = View.VISIBLE
                findViewById<View>(R.id.view_line_expiry_date).visibility = View.VISIBLE
            }
            3 -> {
                idCardInfoVisible(true)
                findViewById<TextView>(R.id.tv_id_card_front_desc).text = getString(R.string.family_upload_id_card)
                findViewById<TextView>(R.id.tv_id_card_back_desc).text = getString(R.string.family_upload_id_card_back)
                findViewById<TextView>(R.id.tv_name_select).text = getString(R.string.name)
                findViewById<ClearEditText>(R.id.et_name).hint = getString(R.string.name_hint2)
                findViewById<TextView>(R.id.tv_gender_select).text = getString(R.string.gender)
                findViewById<TextView>(R.id.tv_gender).hint = getString(R.string.gender2)
                findViewById<ConstraintLayout>(R.id.cl_gender).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById<TextView>(R.id.tv_gender), {})
                }
                findViewById<TextView>(R.id.tv_id_card_number_select).text = getString(R.string.id_number4)
                findViewById<ClearEditText>(R.id.et_id_card_number).hint = getString(R.string.id_number_hint4)
                // 此类证件没有到期日期
                findViewById<ConstraintLayout>(R.id.cl_expiry_date).visibility = View.GONE
                findViewById<View>(R.id.view_line_expiry_date).visibility = View.GONE

            }
        }
        // These lines run for every type, so the expiry row is clickable even where it is hidden.
        findViewById<TextView>(R.id.tv_expiry_date_select).text = getString(R.string.valid_until)
        findViewById<TextView>(R.id.tv_expiry_date).hint = getString(R.string.valid_until_hint)
        findViewById<ConstraintLayout>(R.id.cl_expiry_date).setOnClickListener {
            showTimePickerDialog(findViewById<TextView>(R.id.tv_expiry_date))
        }

    }

    // Writes the picked date into the given view in the DateUtil.PATTERN_yyyyMMdd format, using
    // the device locale. The picker shows only year, month and day, because the last three type
    // flags are false.
    private fun showTimePickerDialog(view: TextView){
            TimePickerBuilder(this){ date: Date, _: View ->
                val sdf = SimpleDateFormat(DateUtil.PATTERN_yyyyMMdd, Locale.getDefault())
                val today = sdf.format(date)
                view.text = today
            }
            .setSubmitColor(R.color.common_color_FF264C90)
            .setCancelColor(R.color.common_color_FF666666)
            .setTextColorCenter(ContextCompat.getColor(this, R.color.common_color_FF264C90))
            .setType(booleanArrayOf(true, true, true, false, false, false)).build().show()
    }

    // The order of steps matters. The photo directory and domicileArr must exist before
    // recoverData, which can call setDomicileView, and mViewModel must be assigned before any
    // handler reads it. The fetch of a saved record comes last, after every click handler is in
    // place.
    override fun initData() {
        if (!photoDir.exists()) photoDir.mkdirs()

        // Each name becomes an unselected NormalListItem, and its position is the domicile code
        // used everywhere else.
        domicileArr = resources.getStringArray(R.array.domicileFamilyRegister).mapTo(mutableListOf()){NormalListItem(it, false, null, null)}

        mViewModel = ViewModelProvider(this).get(FamilyRegisterViewModel::class.java)

        recoverData()

        // Asks the presenter to set up OCR access, using this activity as the context.
        mPresenter.initAccessTokenWithAkSk(this)

        // 身份证示例
        findViewById<TextView>(R.id.tv_examples_id_card).click {
            val pop = IdFrontPop(this)
            CommonPopUtil.showCommonCenterPop(this, pop)
        }

        // 手机号码示例
        findViewById<TextView>(R.id.tv_phone_examples).click {
            val pop = PhonePop(this)
            CommonPopUtil.showCommonCenterPop(this, pop)
        }

        // 关系证明示例
        findViewById<TextView>(R.id.tv_relation_ship_examples).click {
            val pop = RelationShipPop(this)
            CommonPopUtil.showCommonCenterPop(this, pop)
        }

        findViewById<ConstraintLayout>(R.id.cl_jail_province).click {
            showSelectJail()
        }
        findViewById<ConstraintLayout>(R.id.cl_jail_city).click {
            showSelectJail()
        }
        findViewById<ConstraintLayout>(R.id.cl_jail_name).click {
            showSelectJail()
        }

        // A fresh popup is built and filled with domicileArr on each click. The user's choice is
        // handed to DomicileSelectAction.
        findViewById<ConstraintLayout>(R.id.cl_id_card_type).click {
            censusPop = CensusRegisterSelectPop(this@FamilyRegisterActivity, DomicileSelectAction(this@FamilyRegisterActivity))
            censusPop?.setData(domicileArr)
            XPopup.Builder(this).asCustom(censusPop).show()
        }

        findViewById<ConstraintLayout>(R.id.cl_family_relation_ship).click {
            // mRelationList is set only in setRelationList, so while it is null or empty the user
            // is told to pick a prison first.
            if (mViewModel.mRelationList.isNullOrEmpty()) {MyToastUtil.show("请先选择监狱");return@click}
            // The chosen index is mapped back to its list entry. The view tag keeps the index, so
            // the dialog reopens at that item.
            showSelectItemDialog(mViewModel.mRelationList, findViewById(R.id.tv_relation_ship), {
                mViewModel.mRelation = mViewModel.mRelationList!![it]
            })
        }
        findViewById<ImageView>(R.id.iv_id_card1).click {
            // The ID type decides which capture flow runs, so both card sides require a type to be
            // chosen first.
            if (mViewModel.domicile == null) {
                MyToastUtil.show("请先选择证件类型")
                return@click
            }
            // Type 0 uses the camera flow once camera and storage permissions are granted. Other
            // types pick a photo through a dialog, and the listener given to it handles the image.
            if (mViewModel.domicile != null && mViewModel.domicile == 0) {
                checkAndRequestPermission(this, {
                    // The ID card is photographed and read by OCR; the result comes back through mIDCardLauncher.
                    IDCardExt.openIdCardReg(this, true, photoDir, mIDCardLauncher)
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

            } else {
                DialogUtil.showPhotoSelectDialog(this, FamilyRegisterFrontIdCardResultListener(this))
            }
        }

        findViewById<ImageView>(R.id.iv_id_card1_delete).click {
            // Setting idFrontUrl to an empty string makes the submit check ask for the front
            // again, because blank counts as missing. The name, ID number and gender fields are
            // cleared with it.
            showMessageDialog(
                "是否删除该图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_id_card1_delete).visibility = View.GONE
                    findViewById<ClearEditText>(R.id.et_name).setText("")
                    findViewById<ClearEditText>(R.id.et_id_card_number).setText("")
                    findViewById<TextView>(R.id.tv_gender).text = ""
                    mViewModel.idFrontUrl = ""
                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_id_card2).click {
            if (mViewModel.domicile == null) {
                MyToastUtil.show("请先选择证件类型")
                return@click
            }
            if (mViewModel.domicile != null && mViewModel.domicile == 0) {
                checkAndRequestPermission(this, {
                    IDCardExt.openIdCardReg(this, false, photoDir, mIDCardLauncher)
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                DialogUtil.showPhotoSelectDialog(this, FamilyRegisterBackIdCardResultListener(this))
            }
        }

        findViewById<ImageView>(R.id.iv_id_card2_delete).click {
            // Removing the back side also clears the expiry text, which the submit check requires
            // for every type except 3.
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_id_card2).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_id_card2_delete).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_expiry_date).text = ""
                    mViewModel.idBackUrl = ""
                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_relation1).click {
            // Each evidence slot has its own listener class. The matching delete handler sets the
            // slot's URL to null, so the slot is left out of both the checks and the request.
            DialogUtil.showPhotoSelectDialog(this, Relation1ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_relation1_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_relation1).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_relation1_delete).visibility = View.GONE
                    mViewModel.relationEvidenceUrl1 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_relation2).click {
            DialogUtil.showPhotoSelectDialog(this, Relation2ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_relation2_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_relation2).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_relation2_delete).visibility = View.GONE
                    mViewModel.relationEvidenceUrl2 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_relation3).click {
            DialogUtil.showPhotoSelectDialog(this, RelationEvidence3Callback(this))
        }

        findViewById<ImageView>(R.id.iv_relation3_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_relation3).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_relation3_delete).visibility = View.GONE
                    mViewModel.relationEvidenceUrl3 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_relation4).click {
            DialogUtil.showPhotoSelectDialog(this, RelationEvidence4Callback(this))
        }

        findViewById<ImageView>(R.id.iv_relation4_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_relation4).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_relation4_delete).visibility = View.GONE
                    mViewModel.relationEvidenceUrl4 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_relation5).click {
            DialogUtil.showPhotoSelectDialog(this, RelationEvidence5Callback(this))
        }

        findViewById<ImageView>(R.id.iv_relation5_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_relation5).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_relation5_delete).visibility = View.GONE
                    mViewModel.relationEvidenceUrl5 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_relation6).click {
            DialogUtil.showPhotoSelectDialog(this, RelationEvidence6Callback(this))
        }

        findViewById<ImageView>(R.id.iv_relation6_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_relation6).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_relation6_delete).visibility = View.GONE
                    mViewModel.relationEvidenceUrl6 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_phone1).click {
            DialogUtil.showPhotoSelectDialog(this, PhoneEvidence1Callback(this))
        }

        findViewById<ImageView>(R.id.iv_phone1_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_phone1).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_phone1_delete).visibility = View.GONE
                    mViewModel.phoneEvidenceUrl1 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_phone2).click {
            DialogUtil.showPhotoSelectDialog(this, Phone2ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_phone2_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_phone2).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_phone2_delete).visibility = View.GONE
                    mViewModel.phoneEvidenceUrl2 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_phone3).click {
            DialogUtil.showPhotoSelectDialog(this, Phone3ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_phone3_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_phone3).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_phone3_delete).visibility = View.GONE
                    mViewModel.phoneEvidenceUrl3 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_phone4).click {
            DialogUtil.showPhotoSelectDialog(this, Phone4ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_phone4_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_phone4).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_phone4_delete).visibility = View.GONE
                    mViewModel.phoneEvidenceUrl4 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_phone5).click {
            DialogUtil.showPhotoSelectDialog(this, Phone5ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_phone5_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_phone5).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_phone5_delete).visibility = View.GONE
                    mViewModel.phoneEvidenceUrl5 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_phone6).click {
            DialogUtil.showPhotoSelectDialog(this, PhoneEvidence6ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_phone6_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_phone6).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_phone6_delete).visibility = View.GONE
                    mViewModel.phoneEvidenceUrl6 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_other_certify1).click {
            DialogUtil.showPhotoSelectDialog(this, OtherEvidence1ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_other_certify1_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_other_certify1).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_other_certify1_delete).visibility = View.GONE
                    mViewModel.otherEvidenceUrl1 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_other_certify2).click {
            DialogUtil.showPhotoSelectDialog(this, OtherEvidence2ResultListener(this))
        }

        findViewById<ImageView>(R.id.iv_other_certify2_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_other_certify2).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_other_certify2_delete).visibility = View.GONE
                    mViewModel.otherEvidenceUrl2 = null

                }, {

                })
        }

        findViewById<Button>(R.id.bt_commit).click {
            // The checks run in a fixed order and stop at the first failure with a toast: prisoner
            // number, prisoner name, prison, relation, the three front-side fields, front URL,
            // back URL, expiry date, relation proofs, phone proofs and face photo. The first value
            // read comes from the prisoner-number field and the second from the prisoner-name
            // field.
            val name = findViewById<AppCompatEditText>(R.id.et_prisoner_number).text.toString().trim()
            if (name.isBlank()) {
                MyToastUtil.show("请输入服刑人编号")
                return@click
            }

            val number = findViewById<AppCompatEditText>(R.id.et_prisoner_name).text.toString().trim()
            if (number.isBlank()) {
                MyToastUtil.show("请输入服刑人员姓名")
                return@click
            }

            if (mViewModel.mJailId.isNullOrBlank()) {
                MyToastUtil.show("请选择监狱")
                return@click
            }

            if (mViewModel.mRelation.isNullOrBlank()) {
                MyToastUtil.show("请选择家属关系")
                return@click
            }

            val nameFamily = findViewById<ClearEditText>(R.id.et_name).text.toString().trim()
            val IdCardNumber = findViewById<ClearEditText>(R.id.et_id_card_number).text.toString().trim()
            val gender = findViewById<TextView>(R.id.tv_gender).text.toString()
            // Name, ID number and gender are all required. For type 0 these rows are hidden and
            // cannot be typed in, so the message points at front-side recognition.
            if (nameFamily.isBlank() || IdCardNumber.isBlank() || gender.isBlank()) {
                MyToastUtil.show("身份证正面识别有误，请重试")
                return@click
            }

            // The front is checked before the back, so with both missing the user is asked for the
            // front first.
            if (!mViewModel.idFrontUrl.isNullOrBlank()) {
                if (mViewModel.idBackUrl.isNullOrBlank()) {
                    MyToastUtil.show("请上传身份证背面")
                    return@click
                }
            } else {
                MyToastUtil.show("请上传身份证正面")
                return@click
            }

            // Type 3 IDs have no expiry, so an empty date is sent for them. Every other type needs
            // a non-blank date that checkExpired accepts. For example, domicile 1 with an empty
            // tv_expiry_date stops here with the back-side message.
            val validUntil = if (mViewModel.domicile == 3) {
                ""
            } else {
                // 当证件识别失败时，直接弹toast提示，不向下执行
                val tvValidUntil = findViewById<TextView>(R.id.tv_expiry_date)
                val text = tvValidUntil.text.toString()
                if (text.isNotBlank()) {
                    if (!mPresenter.checkExpired(text)) {
                        MyToastUtil.show(getString(R.string.valid_until_hint2))
                        return@click
                    }
                } else {
                    MyToastUtil.show("身份证背面识别有误，请重试")
                    return@click
                }
                text
            }

            // 关系证明
            val relation = arrayListOf<String>()

            // The relation check needs at least one of slots 1 to 4 to hold a URL. This list is
            // used only for the check and is not sent.
            mViewModel.relationEvidenceUrl1?.let { relation.add(it) }
            mViewModel.relationEvidenceUrl2?.let { relation.add(it) }
            mViewModel.relationEvidenceUrl3?.let { relation.add(it) }
            mViewModel.relationEvidenceUrl4?.let { relation.add(it) }
            if (relation.isEmpty()) {
                MyToastUtil.show("至少上传一张关系证明")
                return@click
            }

            // 手机号码证明
            val mobile = arrayListOf<String>()
            // At least one of the six phone slots must hold a URL. Like the relation list, this
            // list only serves the check.
            mViewModel.phoneEvidenceUrl1?.let { mobile.add(it) }
            mViewModel.phoneEvidenceUrl2?.let { mobile.add(it) }
            mViewModel.phoneEvidenceUrl3?.let { mobile.add(it) }
            mViewModel.phoneEvidenceUrl4?.let { mobile.add(it) }
            mViewModel.phoneEvidenceUrl5?.let { mobile.add(it) }
            mViewModel.phoneEvidenceUrl6?.let { mobile.add(it) }

            if (mobile.isEmpty()) {
                MyToastUtil.show("至少上传一张手机号码材料证明")
                return@click
            }

            // Only a successful face upload or a loaded record sets avatarUrl to a non-null value.
            if (mViewModel.avatarUrl == null) {
                MyToastUtil.show("请录入人脸识别数据")
                return@click
            }

            // 登记申请

            val fromFamilyRegisterRequest = FamilyRegisterRequest().apply {
                // The prisoner fields are read again so the ViewModel matches what is sent. Proof
                // slots that are not set are skipped, which leaves the request's own defaults in
                // place.
                mViewModel.mPrisonerNumber = findViewById<AppCompatEditText>(R.id.et_prisoner_number).text.toString().trim()
                mViewModel.mPrisonerName = findViewById<AppCompatEditText>(R.id.et_prisoner_name).text.toString().trim()
                prisonerNumber = mViewModel.mPrisonerNumber
                prisonerName = mViewModel.mPrisonerName
                relationship = mViewModel.mRelation
                jailId = mViewModel.mJailId

                this.name = nameFamily
                this.gender = gender
                uuid = IdCardNumber
                homeAddress = mViewModel.mAddress
                idCardFront = mViewModel.idFrontUrl
                idCardBack = mViewModel.idBackUrl
                this.validDate = validUntil
                phone = TokenUtil.getPhone()
                mViewModel.relationEvidenceUrl1?.let { relationalProofUrl = it }
                mViewModel.relationEvidenceUrl2?.let { relationalProofUrl2 = it }
                mViewModel.relationEvidenceUrl3?.let { relationalProofUrl3 = it }
                mViewModel.relationEvidenceUrl4?.let { relationalProofUrl4 = it }
                mViewModel.relationEvidenceUrl5?.let { relationalProofUrl5 = it }
                mViewModel.relationEvidenceUrl6?.let { relationalProofUrl6 = it }

                mViewModel.phoneEvidenceUrl1?.let { phoneUrl = it }
                mViewModel.phoneEvidenceUrl2?.let { phoneUrl2 = it }
                mViewModel.phoneEvidenceUrl3?.let { phoneUrl3 = it }
                mViewModel.phoneEvidenceUrl4?.let { phoneUrl4 = it }
                mViewModel.phoneEvidenceUrl5?.let { phoneUrl5 = it }
                mViewModel.phoneEvidenceUrl6?.let { phoneUrl6 = it }
                mViewModel.otherEvidenceUrl1?.let { otherUrl = it }
                mViewModel.otherEvidenceUrl2?.let { otherUrl2 = it }
                this.avatarUrl = mViewModel.avatarUrl
                this.regId = mViewModel.regId
                this.familyId = mViewModel.familyId
                this.prisonerId = mViewModel.prisonerId
                this.id = mViewModel.id
                // A null domicile is sent as 0.
                this.domicile = mViewModel.domicile ?: 0
            }

            val queryId = mQueryId
            // An empty query id means a new registration. A non-empty one means an edit of the
            // record loaded at startup.
            if (queryId.isEmpty()) {
                mPresenter.commit(fromFamilyRegisterRequest)
            } else { // 点查询打开这里,传参`queryId`
                mPresenter.update(fromFamilyRegisterRequest)
            }
        }

        findViewById<TextView>(R.id.tv_face).click {
            // The face capture uses the ID front as its comparison image, so both a local front
            // file and a successful detection are required.
            if (mViewModel.idFrontFile == null || !mViewModel.idCardDetectSuc) {
                toast("请先上传身份证照片")
                return@click
            }
            mFaceGuide.launch(Intent(this, FaceGuideActivity::class.java))

        }
        // Only edit mode loads a saved record, and it is requested after all handlers are set up.
        if (mQueryId.isNotEmpty()) {
            mPresenter.getRegInfo(mQueryId)
        }
    }

    // Switches the face row between two fixed labels, with a check icon when the capture is done
    // and an arrow otherwise. It does not change avatarUrl.
    override fun faceDetect(isSuc: Boolean) {
        if(isSuc){
            findViewById<TextView>(R.id.tv_face).text = "\u4eba\u8138\u8bc6\u522b\u6570\u636e\u91c7\u96c6\u6210\u529f"
            findViewById<TextView>(R.id.tv_face).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.pay_check, 0)
        }else{
            findViewById<TextView>(R.id.tv_face).text = "\u8bf7\u5f55\u5165\u4eba\u8138\u8bc6\u522b\u6570\u636e"
            findViewById<TextView>(R.id.tv_face).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.common_arrow_right, 0)
        }
    }

    /**
     * 显示选择项目tv的dialog
     */
    private fun showSelectItemDialog(resArray: Int, view: TextView, body: (position: Int) -> Unit){
        // The view tag holds the last picked index, or -1 when there is none, so the list opens
        // with that item preselected. itemClick stores the new index in the tag before calling
        // body.
        val pos = view.tag?.toString()?.toInt() ?: -1
        SelectItemFragment.getInstance(resArray, pos).apply {
            setItemClickListener(object: SelectItemFragment.SelectItemClickListener{
                override fun itemClick(p: Int, item: String) {
                    view.tag = p
                    view.text = item
                    body(p)
                }
            })
            show(supportFragmentManager, "SelectItem")
        }
    }

    /**
     * 显示选择项目tv的dialog
     */
    private fun showSelectItemDialog(resList: List<String>, view: TextView, body: (position: Int) -> Unit){
        // Same as the array version, but takes a list built at runtime, such as a prison's
        // relation list.
        val pos = view.tag?.toString()?.toInt() ?: -1
        SelectItemFragment.getInstance(resList, pos).apply {
            setItemClickListener(object: SelectItemFragment.SelectItemClickListener{
                override fun itemClick(p: Int, item: String) {
                    view.tag = p
                    view.text = item
                    body(p)
                }
            })
            show(supportFragmentManager, "SelectItem")
        }
    }

    // Picking a province or a city only updates its label and the ViewModel. Picking a prison with
    // id 0 is rejected with a toast. For example, picking prison 57 stores "57" as mJailId and
    // requests that prison's configuration.
    private fun showSelectJail() {
        val fragment = SelectJailFragment()
        fragment.setItemClickListener(object : SelectJailFragment.onJailItemClickListener {
            override fun itemProvinceClick(l: Long, name: String) {
                findViewById<TextView>(R.id.tv_jail_province).text = name
                mViewModel.mProvince = name
            }

            override fun itemCityClick(l: Long, name: String) {
                findViewById<TextView>(R.id.tv_jail_city).text = name
                mViewModel.mCity = name
            }

            override fun itemClick(l: Long, name: String) {
                if (l != 0L) {
                    mViewModel.mJailId = "$l"
                    mViewModel.mJailName = name
                    findViewById<TextView>(R.id.tv_jail_name).text = name
                    // 清空关系
                    mViewModel.mRelation = null
                    // 获取监狱配置信息
                    mPresenter.getJailConfigurations(mViewModel.mJailId!!)
                } else {
                    toast(getString(R.string.please_select_jail))
                }
            }
        })
        fragment.show(supportFragmentManager, "select_jail")
    }

    override fun createPresenter(): FamilyRegisterPresenter = FamilyRegisterPresenter()

    // Stored as a mutable copy. The relation row click reads it and maps the picked index into it.
    override fun setRelationList(relationList: List<String>) {
        mViewModel.mRelationList = relationList.toMutableList()
    }

    // Any value other than "1" shows a dialog whose confirm button closes the screen, so
    // registration cannot go on for that prison.
    override fun setSwitch(familyPhoneSwitch: String) {
        if (familyPhoneSwitch != "1") {
            showMessageDialog("\u76d1\u72f1\u672a\u5f00\u901a\u4eb2\u60c5\u7535\u8bdd\u8ba4\u8bc1\u529f\u80fd\uff0c\u8bf7\u8054\u7cfb\u76d1\u72f1\u5f00\u901a\u3002", "\u597d\u7684") { finish() }
        }
    }

    // Undoes the front-side state, so the face button refuses to start. The image reset goes
    // through runOnUiThread, so this can be called from another thread.
    override fun idCardFaceFaceFail() {
        mViewModel.idFrontFile = null
        mViewModel.idCardDetectSuc = false
        faceDetect(false)
        runOnUiThread { findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.up_id) }
    }

    // Starts the front upload under ID_FROND and marks detection as done. The face row goes back
    // to its not-captured label.
    override fun idCardFaceFaceSuccess(file: File) {
        mPresenter.uploadFile(file, ID_FROND)
        mViewModel.idCardDetectSuc = true
        faceDetect(false)
    }

    // Handles the result of each image upload: stores the returned URL on success,
    // or clears the matching image slot on failure.
    override fun uploadResult(isSuc: Boolean, url: String, index: Int) {
        // Slot indices not listed here are ignored.
        when(index){
            ID_FROND -> {// 身份证正面
                if (isSuc) {
                    mViewModel.idFrontUrl = url
                    iv_id_card1_delete.visibility = View.VISIBLE
                } else {// 身份证上传失败也清空记录
                    // A failed front upload clears the values taken from the front and the local
                    // file. This also blocks the face button until a new front image is taken.
                    mViewModel.mAddress = null
                    mViewModel.name = null
                    et_name.setText("")
                    mViewModel.uuid = null
                    et_id_card_number.setText("")
                    mViewModel.gender = null
                    tv_gender.text = ""
                    mViewModel.idFrontFile = null
                }
            }
            ID_BACK -> {// 身份证反面
                if (isSuc){
                    mViewModel.idBackUrl = url
                    iv_id_card2_delete.visibility = View.VISIBLE
                }else{// 身份证上传失败也清空记录
                    // A failed back upload clears the file and the expiry date, so the expiry
                    // check fails until a new back image is taken.
                    mViewModel.idBackFile = null
                    mViewModel.idExpiryDate = null
                    tv_expiry_date.text = ""
                }
            }
            FACE_EVIDENCE -> {// 人脸照片
                if (isSuc){
                    mViewModel.avatarUrl = url
                    faceDetect(true)
                }
                else{
                    // A failed face upload sets avatarUrl to null, which the submit check treats
                    // as missing face data.
                    mViewModel.avatarUrl = null
                    faceDetect(false)
                }
            }
            RELATION_EVIDENCE1 -> {// 关系证明1
                if (isSuc){
                    mViewModel.relationEvidenceUrl1 = url
                    iv_relation1_delete.visibility = View.VISIBLE
                }
                else{// 上传失败也清空记录
                    // Resetting a failed slot is left to the presenter, which gets the slot
                    // number, the ViewModel, the image view and the delete icon.
                    mPresenter.clearRelation(1, mViewModel, iv_relation1, iv_relation1_delete)
                }
            }
            RELATION_EVIDENCE2 -> {// 关系证明2
                if (isSuc){
                    mViewModel.relationEvidenceUrl2 = url
                    iv_relation2_delete.visibility = View.VISIBLE
                }
                else{// 上传失败也清空记录
                    mPresenter.clearRelation(2, mViewModel, iv_relation2, iv_relation2_delete)
                }
            }
            RELATION_EVIDENCE3 -> {// 关系证明3
                if (isSuc){
                    mViewModel.relationEvidenceUrl3 = url
                    iv_relation3_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearRelation(3, mViewModel, iv_relation3, iv_relation3_delete)
                }
            }
            RELATION_EVIDENCE4 -> {// 关系证明4
                if (isSuc){
                    mViewModel.relationEvidenceUrl4 = url
                    iv_relation4_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearRelation(4, mViewModel, iv_relation4, iv_relation4_delete)
                }
            }
            RELATION_EVIDENCE5 -> {// 关系证明5
                if (isSuc){
                    mViewModel.relationEvidenceUrl5 = url
                    iv_relation5_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearRelation(5, mViewModel, iv_relation5, iv_relation5_delete)
                }
            }
            RELATION_EVIDENCE6 -> {// 关系证明6
                if (isSuc){
                    mViewModel.relationEvidenceUrl6 = url
                    iv_relation6_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearRelation(6, mViewModel, iv_relation6, iv_relation6_delete)
                }
            }
            PHONE_EVIDENCE1 -> {// 电话证明1
                if (isSuc){
                    mViewModel.phoneEvidenceUrl1 = url
                    iv_phone1_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(1, mViewModel, iv_phone1, iv_phone1_delete)
                }
            }
            PHONE_EVIDENCE2 -> {// 电话证明2
                if (isSuc){
                    mViewModel.phoneEvidenceUrl2 = url
                    iv_phone2_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(2, mViewModel, iv_phone2, iv_phone2_delete)
                }
            }
            PHONE_EVIDENCE3 -> {// 电话证明3
                if (isSuc){
                    mViewModel.phoneEvidenceUrl3 = url
                    iv_phone3_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(3, mViewModel, iv_phone3, iv_phone3_delete)
                }
            }
            PHONE_EVIDENCE4 -> {// 电话证明4
                if (isSuc){
                    mViewModel.phoneEvidenceUrl4 = url
                    iv_phone4_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(4, mViewModel, iv_phone4, iv_phone4_delete)
                }
            }
            PHONE_EVIDENCE5 -> {// 电话证明5
                if (isSuc){
                    mViewModel.phoneEvidenceUrl5 = url
                    iv_phone5_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(5, mViewModel, iv_phone5, iv_phone5_delete)
                }
            }
            PHONE_EVIDENCE6 -> {// 电话证明6
                if (isSuc){
                    mViewModel.phoneEvidenceUrl6 = url
                    iv_phone6_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearPhone(5, mViewModel, iv_phone6, iv_phone6_delete)
                }
            }
            OTHER_EVIDENCE1 -> {// 其他证明1
                if (isSuc){
                    mViewModel.otherEvidenceUrl1 = url
                    iv_other_certify1_delete.visibility = View.VISIBLE
                }
                else{
                    mPresenter.clearOtherCertify(1, mViewModel, iv_other_certify1, iv_other_certify1_delete)
                }
            }
            OTHER_EVIDENCE2 -> {// 其他证明2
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

    override fun showCommonTitleLayout() = true

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun showInitFail(msg: String) {
        // Nothing is shown while the activity is finishing, so no dialog appears on a closing
        // screen. The dialog is built inside runOnUiThread, so this can be called from another
        // thread.
        if (isFinishing) {
            return
        }
        runOnUiThread {
            showMessageDialog(
                "", "数据初始化失败,$msg", "重试", "退出", {
                    MyToastUtil.show("系统开始尝试重新初始化数据")
                    // Retry is handed to FamilyRegisterInitRetryAction, and exit closes the
                    // screen.
                    FamilyRegisterInitRetryAction(this).invoke()
                }, {
                    this@FamilyRegisterActivity.finish()
                }
            )
        }
    }

    override fun showInitCameraFail(msg: String) {
        // Same guard and threading as showInitFail. Retry is handed to
        // FamilyRegisterInitCameraRetryAction instead.
        if (isFinishing) {
            return
        }
        runOnUiThread {
            showMessageDialog(
                "", "相机初始化失败,$msg", "重试", "退出", {
                    MyToastUtil.show("系统开始尝试重新初始化相机")
                    FamilyRegisterInitCameraRetryAction(this).invoke()
                }, {
                    this@FamilyRegisterActivity.finish()
                }
            )
        }
    }

    // Continues only on RESULT_OK. The ID front file path is passed as file_path, along with the
    // compare and face_server_type extras. Without a front file, the user is asked to scan the
    // card again.
    private fun onFaceGuideResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            //人脸采集
            val file = mViewModel.idFrontFile
            if (file != null) {
                val intent = Intent(this, FaceCollectActivity::class.java)
                intent.putExtra("file_path", file.absolutePath)
                intent.putExtra("compare", true)
                intent.putExtra("face_server_type", 1)
                mFaceLauncher.launch(intent)
            } else {
                MyToastUtil.show("身份证照片获取失败，请重新扫描身份证")
            }
        }
    }

    // Reads the face photo path from the saveFaceBitmapFile extra and shows a toast when it is
    // missing. A result without RESULT_OK, or with null data, is ignored.
    private fun onFaceLivingResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            //跳转活体检测成功
            val intent = result.data
            if (intent != null) {
                val photoPath = intent.getStringExtra("saveFaceBitmapFile")
                if (photoPath == null) {
                    toast("人脸数据采集失败")
                } else {
                    mPresenter.uploadFaceLiving(File(photoPath))
                }
            }
        }
    }

    // contentType names the captured side, and the image is then read from a fixed file name in
    // photoDir. Recognition runs behind a loading dialog. If starting it throws, the dialog is
    // closed, the error is sent to Apm and the init-failure dialog is shown. Other contentType
    // values are ignored, and an empty one shows a toast.
    private fun onIdCardResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                val mode = intent.getStringExtra("contentType")
                if (!TextUtils.isEmpty(mode)) {
                    if ("IDCardFront" == mode) {
                        // 识别成功回调，身份证正面
                        val path = File(photoDir, "idFront.jpg").absolutePath
                        try {
                            showLoading()
                            // The recognised card goes to IdCardRecognizeCallback, a failure to IdCardErrorCallback.
                            IDCardExt.recIDCard(this, "front", path, IdCardRecognizeCallback(this, path), IdCardErrorCallback(this))
                        } catch (e: Exception) {
                            cancelLoadDialog()
                            e.printStackTrace()
                            Apm.remitError(
                                "OCREvent---${e.localizedMessage}", "OCREvent"
                            )
                            showInitFail(e.localizedMessage ?: "")
                        }
                    } else if ("IDCardBack" == mode) {
                        // 识别成功回调，身份证反面
                        val path = File(photoDir, "idBack.jpg").absolutePath
                        try {
                            showLoading()
                            // The back side uses IdCardBackCallback but shares its error callback
                            // with the front side.
                            IDCardExt.recIDCard(this, "back", path, IdCardBackCallback(this, path), IdCardErrorCallback(this))
                        } catch (e: Exception) {
                            cancelLoadDialog()
                            e.printStackTrace()
                            Apm.remitError(
                                "OCREvent---${e.localizedMessage}", "OCREvent"
                            )
                            showInitFail(e.localizedMessage ?: "")
                        }
                    }
                } else {
                    toast("身份信息获取失败，请重试")
                }
            }
        }
    }

    // Releases the camera helper and the OCR instance. Any exception is only printed, so
    // super.onDestroy always runs.
    override fun onDestroy() {
        try {
            CameraNativeHelper.release()
            OCR.getInstance(this).release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
