package com.wellenor.prison.ui.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.FamilyRegisterRequest
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.ui.wedgit.CensusRegisterSelectPop
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.ui.wedgit.IdFrontPop
import com.wellenor.prison.ui.wedgit.PhonePop
import com.wellenor.prison.ui.wedgit.RelationShipPop
import com.wellenor.prison.utils.DialogUtil
import com.wellenor.prison.utils.TokenUtil
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

/**
 * Registration form for a family member: it collects the prisoner and jail details, ID card
 * photos, relation and phone proof photos and face data, then submits them through the presenter.
 */
class FamilyRegisterActivity : BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(), FamilyRegisterContract.IFamilyRegisterView{

    companion object

    private lateinit var mFaceGuide: ActivityResultLauncher<Intent>

    private lateinit var domicileArr: List<NormalListItem>
    private var censusPop: CensusRegisterSelectPop? = null

    private lateinit var mViewModel: FamilyRegisterViewModel

    override fun initData() {
        // The photo directory must exist before any capture writes into it. mkdirs also creates
        // any missing parent directories.
        if (!getPhotoDir().exists()) getPhotoDir().mkdirs()

        // Each entry of the domicile string array becomes one list item that starts unselected.
        // Its position in the list is the value stored in mViewModel.domicile, so reordering the
        // array changes what each stored index means.
        domicileArr = resources.getStringArray(R.array.domicileFamilyRegister).mapTo(mutableListOf()){NormalListItem(it, false, null, null)}

        // The form state is kept in a ViewModel so entered values and uploaded URLs outlive this
        // activity instance.
        mViewModel = ViewModelProvider(this).get(FamilyRegisterViewModel::class.java)

        // Saved state is restored before any click handler can read the view model.
        recoverData()

        // The access token is set up once when the screen loads, before the user can trigger any
        // upload or recognition step.
        mPresenter.initAccessTokenWithAkSk(this)

        // 身份证示例
        findViewById<TextView>(R.id.tv_examples_id_card).click {
            // These example pops only show a sample and change no form state.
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

        // The province, city and name rows all open the same jail picker, so the three values are
        // always chosen together.
        findViewById<ConstraintLayout>(R.id.cl_jail_province).click {
            showSelectJail()
        }
        findViewById<ConstraintLayout>(R.id.cl_jail_city).click {
            showSelectJail()
        }
        findViewById<ConstraintLayout>(R.id.cl_jail_name).click {
            showSelectJail()
        }

        findViewById<ConstraintLayout>(R.id.cl_id_card_type).click {
            // A new pop is built on every click. The callback receives the chosen index into
            // domicileArr.
            censusPop = CensusRegisterSelectPop(this@FamilyRegisterActivity) { index, _ ->
                //发生变化
                if (mViewModel.domicile != index) {
                    // 照片删除操作
                    reUpLoadIdPhoto()
                }
                mViewModel.domicile = index
                domicileArr[index].isSelect = true
                findViewById<TextView>(R.id.tv_id_card_type).text = domicileArr[index].res
            }
            // The pop gets the same list instance, so the isSelect flag set in the callback shows
            // up the next time the pop opens.
            censusPop?.setData(domicileArr)
            XPopup.Builder(this).asCustom(censusPop).show()
        }

        findViewById<ConstraintLayout>(R.id.cl_family_relation_ship).click {
            // The relation list is filled only once a jail has been chosen. Until then it is null
            // or empty and the picker does not open.
            if (mViewModel.mRelationList.isNullOrEmpty()) {MyToastUtil.show("请先选择监狱");return@click}
            showSelectItemDialog(mViewModel.mRelationList, findViewById(R.id.tv_relation_ship), {
                // The dialog index points into mRelationList, so the list must not change between
                // showing the dialog and this callback.
                mViewModel.mRelation = mViewModel.mRelationList!![it]
            })
        }
        findViewById<ImageView>(R.id.iv_id_card1).click {
            // The certificate type decides how the photo is obtained, so a type must be picked
            // before any ID photo is taken.
            if (mViewModel.domicile == null) {
                MyToastUtil.show("请先选择证件类型")
                return@click
            }
            // Type 0 takes the camera path, which needs camera and storage permissions. Every
            // other type picks a photo through the generic selection dialog.
            if (mViewModel.domicile != null && mViewModel.domicile == 0) {
                checkAndRequestPermission(this, {
                    // Both PhotoUtil.mIdx and mPhotoIndex are set to 0 so the captured image lands
                    // in the front slot of mIdImageFiles. The back image handler uses 1.
                    PhotoUtil.mIdx = 0
                    mPhotoIndex = 0
                    startSelectPhotoActivity(mIdImageFiles[mPhotoIndex])
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

            } else {
                DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        updatePhotoInfo2(findViewById<ImageView>(R.id.iv_id_card1), result)
                    }

                    override fun onCancel() {}
                })
            }
        }

        findViewById<ImageView>(R.id.iv_id_card1_delete).click {
            showMessageDialog(
                "是否删除该图片", "删除", "取消",
                {
                    // Deleting the front image also clears the name, ID number and gender
                    // recognised from it, and empties idFrontUrl. The commit checks then fail
                    // until a new front image is provided.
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
                    // Index 1 is the back slot of mIdImageFiles and matches the slot used by the
                    // front handler's counterpart.
                    PhotoUtil.mIdx = 1
                    mPhotoIndex = 1
                    startSelectPhotoActivity(mIdImageFiles[mPhotoIndex])
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        updatePhotoInfo2(findViewById<ImageView>(R.id.iv_id_card2), result)
                    }

                    override fun onCancel() {}
                })
            }
        }

        findViewById<ImageView>(R.id.iv_id_card2_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    // Deleting the back image clears the expiry date read from it, so the validity
                    // check at commit fails until it is replaced.
                    findViewById<ImageView>(R.id.iv_id_card2).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_id_card2_delete).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_expiry_date).text = ""
                    mViewModel.idBackUrl = ""
                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_relation1).click {
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_relation1), result)
                }

                override fun onCancel() {}
            })
        }

        findViewById<ImageView>(R.id.iv_relation1_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_relation1).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_relation1_delete).visibility = View.GONE
                    // Setting the URL to null leaves it out of both the proof count and the
                    // request built at commit.
                    mViewModel.relationEvidenceUrl1 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_relation2).click {
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_relation2), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_relation3), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_relation4), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_relation5), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_relation6), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_phone1), result)
                }

                override fun onCancel() {}
            })
        }

        findViewById<ImageView>(R.id.iv_phone1_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_phone1).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_phone1_delete).visibility = View.GONE
                    // A cleared phone proof no longer counts toward the required minimum of one.
                    mViewModel.phoneEvidenceUrl1 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_phone2).click {
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_phone2), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_phone3), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_phone4), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_phone5), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_phone6), result)
                }

                override fun onCancel() {}
            })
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
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_other_certify1), result)
                }

                override fun onCancel() {}
            })
        }

        findViewById<ImageView>(R.id.iv_other_certify1_delete).click {
            showMessageDialog(
                "删除图片", "删除", "取消",
                {
                    findViewById<ImageView>(R.id.iv_other_certify1).setImageResource(R.drawable.shape_photo_border)
                    findViewById<ImageView>(R.id.iv_other_certify1_delete).visibility = View.GONE
                    // Other proofs are optional. A null value is simply not copied into the
                    // request.
                    mViewModel.otherEvidenceUrl1 = null

                }, {

                })
        }

        findViewById<ImageView>(R.id.iv_other_certify2).click {
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    updatePhotoInfo3(findViewById<ImageView>(R.id.iv_other_certify2), result)
                }

                override fun onCancel() {}
            })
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
            // Text fields are trimmed, so input made only of spaces counts as blank.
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

            // Each check shows a single toast and stops. Only the first failing check is reported,
            // in the order these checks appear.
            if (mViewModel.mJailId.isNullOrBlank()) {
                MyToastUtil.show("请选择监狱")
                return@click
            }

            if (mViewModel.mRelation.isNullOrBlank()) {
                MyToastUtil.show("请选择家属关系")
                return@click
            }

            // These three values are filled by recognising the front image, so a blank one means
            // recognition failed rather than that the user skipped a field.
            val nameFamily = findViewById<ClearEditText>(R.id.et_name).text.toString().trim()
            val IdCardNumber = findViewById<ClearEditText>(R.id.et_id_card_number).text.toString().trim()
            val gender = findViewById<TextView>(R.id.tv_gender).text.toString()
            if (nameFamily.isBlank() || IdCardNumber.isBlank() || gender.isBlank()) {
                MyToastUtil.show("身份证正面识别有误，请重试")
                return@click
            }

            // The front image is checked before the back image, so the back is only requested once
            // a front URL exists.
            if (!mViewModel.idFrontUrl.isNullOrBlank()) {
                if (mViewModel.idBackUrl.isNullOrBlank()) {
                    MyToastUtil.show("请上传身份证背面")
                    return@click
                }
            } else {
                MyToastUtil.show("请上传身份证正面")
                return@click
            }

            // Type 3 sends an empty validity date and skips the expiry check. Every other type
            // needs a recognised expiry date that passes checkExpired.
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

            // At least one relation proof must be present. Its URL is set only after an upload
            // succeeds, so a selected but failed photo does not count.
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
            // At least one of the six phone proof slots must hold a URL.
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

            // avatarUrl is set by the face capture flow. Without it the registration cannot be
            // sent.
            if (mViewModel.avatarUrl == null) {
                MyToastUtil.show("请录入人脸识别数据")
                return@click
            }

            // 登记申请

            val fromFamilyRegisterRequest = FamilyRegisterRequest().apply {
                // The prisoner fields are written back into the view model so they match what is
                // sent and survive a recreated activity.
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
                // The phone number comes from the logged-in token, not from the form.
                phone = TokenUtil.getPhone()
                // A null URL leaves the matching request field at its default instead of
                // overwriting it.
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
                // These ids are non-null only when an existing registration was loaded. A new
                // registration sends whatever defaults the view model holds.
                this.regId = mViewModel.regId
                this.familyId = mViewModel.familyId
                this.prisonerId = mViewModel.prisonerId
                this.id = mViewModel.id
                // An unset type is sent as 0.
                this.domicile = mViewModel.domicile ?: 0
            }

            // An empty mQueryId means a new registration, which is committed. A non-empty one
            // means the screen was opened to edit an existing record, which is updated.
            val queryId = mQueryId
            if (queryId.isEmpty()) {
                mPresenter.commit(fromFamilyRegisterRequest)
            } else { // 点查询打开这里,传参`queryId`
                mPresenter.update(fromFamilyRegisterRequest)
            }
        }

        findViewById<TextView>(R.id.tv_face).click {
            // Face capture needs the front image file and a successful ID detection, since the
            // face is compared against the card data.
            if (mViewModel.idFrontFile == null || !mViewModel.idCardDetectSuc) {
                toast("请先上传身份证照片")
                return@click
            }
            // The result comes back through mFaceGuide, which sets the face data checked at
            // commit.
            mFaceGuide.launch(Intent(this, FaceGuideActivity::class.java))

        }
        // When opened with a query id, the existing registration is fetched so the form can be
        // filled for editing.
        if (mQueryId.isNotEmpty()) {
            mPresenter.getRegInfo(mQueryId)
        }
    }
}
