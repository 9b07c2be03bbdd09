/*
 * Runs the doctor registration screen: the user picks a jail, captures the ID card front and back
 * through a camera OCR flow, adds four credential photos, takes a face capture and then submits.
 * Data moves from the click handlers to the camera, picker or face activities, and then through
 * onActivityResult to recIDCard and the confirm dialog before it reaches RegisterDoctorPresenter.
 * The presenter reports back through the RegisterDoctorView callbacks, which set idCardDetectSuc,
 * clear rejected files or fill the upload URLs in registerRequest. Order matters: the front of the
 * ID card must be recognised and accepted by the presenter before face capture is allowed. All
 * images are written under photoDir with fixed names, so each new capture of a slot overwrites the
 * previous file.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.Prisoners
import com.wellenor.prison.bean.info.RegisterDoctorRequest
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.isNetworkConnected
import com.wellenor.prison.extension.load
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterDoctorView
import com.wellenor.prison.mvp.presenter.RegisterDoctorPresenter
import com.wellenor.prison.ui.fragment.SelectJailFragment
import com.wellenor.prison.utils.DialogUtil
import com.wellenor.prison.utils.TokenUtil
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_register_doctor.*

import java.io.File
import java.util.Calendar

import javax.inject.Inject

/**
 * View half of the registration flow: it holds the chosen files and jail, and
 * RegisterDoctorPresenter drives the network work and reports back through the RegisterDoctorView
 * overrides below.
 */
class RegisterDoctorActivity : BaseActivity(), RegisterDoctorView {
    /**
     * Injected in setupComponent, so it has to be ready before setData or isStatusPendingShow
     * calls into it.
     */
    @Inject
    lateinit var presenter: RegisterDoctorPresenter
    /**
     * 0 means no jail has been chosen; bt_commit refuses to submit while it is 0, and
     * onSaveInstanceState only stores non-zero values.
     */
    var jailId: Long = 0
    private var name: String? = null
    private var uuid: String? = null
    private var gender: String? = null
    private var mAddress: String? = null
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Compressed copies of the ID card sides inside photoDir; uploadAll force-unwraps both, so
     * both must be set before the presenter calls it.
     */
    var idFrontFile: File? = null
    var idBackFile: File? = null
    private var avatarFile: File? = null
    /**
     * Credential slots 1 to 4 upload as types 1 to 4, which upLoadFileSuccess maps to zhiyeurl1,
     * zhiyeurl2, zigeurl1 and zigeurl2; submit checks them in the pairs 1–2 and 3–4.
     */
    var relationEvidenceFile1: File? = null
    var relationEvidenceFile2: File? = null
    var relationEvidenceFile3: File? = null
    var relationEvidenceFile4: File? = null

    private var mAgreement: Boolean = false
    private var mTakePhotoUri: Uri? = null
    private var mSelectPhoto: Int = 0
    private var isMeetingNotificationDetail: Boolean = false
    //身份证识别
    private val mIDCardNeedOCR: Boolean = true
    /**
     * Set only by idCardFaceFaceSuccess; the tv_face branch of onClickListener refuses to start
     * face capture until it is true.
     */
    private var idCardDetectSuc: Boolean = false
    /**
     * Lazily resolved under the external cache dir and created in onCreate before any capture can
     * write into it; the fixed names used inside it (idFront.jpg, idBack.jpg,
     * relationEvidenceN.jpg) make every capture replace the previous one.
     */
    private val photoDir by lazy { File(externalCacheDir, "photo") }
    var mRelationList: List<String> = ArrayList()
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Collects the remote URLs of the uploaded images; upLoadFileSuccess fills a field as each
     * upload finishes and upLoadFileFail resets it.
     */
    val registerRequest = RegisterDoctorRequest(name = "", jailId = 0L, uuidAes = "")


    /**
     * Builds a subcomponent with an ApiModule bound to this activity and injects the presenter
     * field.
     */
    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun getStatusBar(): View {
        return findViewById(R.id.status_bar)
    }

    /**
     * Dispatches on the runtime type of data. An Int hides the agreement row, a Prisoners value
     * selects its jail and loads that jail's configuration, a String switches between the pending
     * and form layouts, and only Boolean false shows the not-open message; true is ignored.
     */
    override fun setData(data: Any) {
        if (data is Int) {
            mAgreement = data == 1
            ll_agreement.visibility = View.GONE
        } else if (data is Prisoners) {
            // A null jailId becomes 0L, which submit then treats as no jail selected.
            jailId = (data.jailId ?: 0).toLong()

            // jailName is set on the presenter before getJailConfigurations, the same order used
            // by the jail picker in onClickListener.
            presenter.jailName = data.jailName
            presenter.getJailConfigurations(jailId)
        } else if (data is String) {
            isStatusPendingShow(data == "pending")
        } else if (data is Boolean && !data) {
            showMessageDialog(getString(R.string.jail_not_open_doctor), null, null)
        }
    }

    /**
     * The pending branch only swaps visibility. Only the form branch calls presenter.init and
     * wires the click listeners, so each call with false re-runs init and re-registers every
     * listener.
     */
    private fun isStatusPendingShow(data: Boolean) {
        if (data) {
            doctor_register_container.visibility = View.GONE
            bt_commit.visibility = View.GONE
            doctor_main_register_state_layout.visibility = View.VISIBLE
        } else {
            doctor_register_container.visibility = View.VISIBLE
            bt_commit.visibility = View.VISIBLE
            doctor_main_register_state_layout.visibility = View.GONE
            presenter.init()
            setOnClick()
        }
    }

    /**
     * The synthetic view properties that onCreate touches resolve against this layout, so it must
     * be set before they are read.
     */
    override fun initView() {
        setContentView(R.layout.activity_register_doctor)
        ksdh_layout_ad_bottom.visibility = View.GONE
    }

    /**
     * The pending state comes from the launch extra; launch passes an empty string by default,
     * which shows the form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.text = "医生认证"
        iv_toolbar_back.setOnClickListener { finish() }
        isStatusPendingShow(intent.getStringExtra("isStatusPending") == "pending")
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        // Restores the keys written by onSaveInstanceState. A missing key leaves the field at its
        // default, and each restored file path is reloaded into its image view with the matching
        // placeholder drawable.
        if (savedInstanceState != null) {
            savedInstanceState.getString("tv_info_content5", null)?.let {
                tv_info_content5.text = it
            }
            savedInstanceState.getString("tv_info_content6", null)?.let {
                tv_info_content6.text = it
            }
            savedInstanceState.getString("tv_info_content7", null)?.let {
                tv_info_content7.text = it
            }
            // Defaults to 0 because jailId is saved only when it is non-zero.
            jailId = savedInstanceState.getLong("jailId", 0L)
            savedInstanceState.getString("name", null)?.let {
                name = it
            }
            savedInstanceState.getString("address", null)?.let {
                mAddress = it
            }
            savedInstanceState.getString("idFrontFile", null)?.let {
                idFrontFile = File(it)
                iv_id_card1.load(this, it, R.drawable.icon_doctor_idcard1, false)
            }
            savedInstanceState.getString("idBackFile", null)?.let {
                idBackFile = File(it)
                iv_id_card2.load(this, it, R.drawable.icon_doctor_idcard2, false)
            }
            savedInstanceState.getString("relationEvidenceFile1", null)?.let {
                relationEvidenceFile1 = File(it)
                iv_id_card12.load(this, it, R.drawable.icon_doctor_idcard3, false)
            }
            savedInstanceState.getString("relationEvidenceFile2", null)?.let {
                relationEvidenceFile2 = File(it)
                iv_id_card22.load(this, it, R.drawable.icon_doctor_idcard4, false)
            }
            savedInstanceState.getString("relationEvidenceFile3", null)?.let {
                relationEvidenceFile3 = File(it)
                iv_id_card13.load(this, it, R.drawable.icon_doctor_idcard5, false)
            }
            savedInstanceState.getString("relationEvidenceFile4", null)?.let {
                relationEvidenceFile4 = File(it)
                iv_id_card23.load(this, it, R.drawable.icon_doctor_idcard6, false)
            }
            savedInstanceState.getString("avatarFile", null)?.let {
                avatarFile = File(it)
                iv_face.load(this, it, R.drawable.up_id, false)
            }
            mTakePhotoUri = savedInstanceState.getParcelable("mTakePhotoUri")
            // Restored so that a face capture started after re-creation is not blocked on an
            // already accepted ID front.
            idCardDetectSuc = savedInstanceState.getBoolean("idCardDetectSuc", false)
        }
    }

    /**
     * Only non-empty text, non-null files and a true idCardDetectSuc are written. Files are kept
     * as absolute paths, since the images themselves stay in photoDir across re-creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (!TextUtils.isEmpty(tv_info_content5.text)) {
            outState.putString("tv_info_content5", tv_info_content5.text.toString())
        }
        if (!TextUtils.isEmpty(tv_info_content6.text)) {
            outState.putString("tv_info_content6", tv_info_content6.text.toString())
        }
        if (!TextUtils.isEmpty(tv_info_content7.text)) {
            outState.putString("tv_info_content7", tv_info_content7.text.toString())
        }
        if (jailId != 0L) {
            outState.putLong("jailId", jailId)
        }
        if (!TextUtils.isEmpty(name)) {
            outState.putString("name", name)
        }
        if (!TextUtils.isEmpty(mAddress)) {
            outState.putString("address", mAddress)
        }
        idFrontFile?.let {
            outState.putString("idFrontFile", it.absolutePath)
        }
        idBackFile?.let {
            outState.putString("idBackFile", it.absolutePath)
        }
        relationEvidenceFile1?.let {
            outState.putString("relationEvidenceFile1", it.absolutePath)
        }
        relationEvidenceFile2?.let {
            outState.putString("relationEvidenceFile2", it.absolutePath)
        }
        relationEvidenceFile3?.let {
            outState.putString("relationEvidenceFile3", it.absolutePath)
        }
        relationEvidenceFile4?.let {
            outState.putString("relationEvidenceFile4", it.absolutePath)
        }
        avatarFile?.let {
            outState.putString("avatarFile", it.absolutePath)
        }
        if (idCardDetectSuc) {
            outState.putBoolean("idCardDetectSuc", idCardDetectSuc)
        }
        mTakePhotoUri?.let {
            outState.putParcelable("mTakePhotoUri", it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires every form control. It is called only from the non-pending branch of
     * isStatusPendingShow.
     */
    private fun setOnClick() {
        fl_info5.setOnClickListener(onClickListener)
        fl_info6.setOnClickListener(onClickListener)
        fl_info7.setOnClickListener(onClickListener)
        // ID front: with OCR enabled, it needs a network connection first and then camera and
        // storage permissions before opening the capture activity; without a connection it only
        // shows a toast.
        iv_id_card1.click(2000) {
            if (mIDCardNeedOCR) {
                if (isNetworkConnected()) {
                    checkAndRequestPermission({
                        openIdCardReg(true)
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    toast(getString(R.string.net_broken))
                }
            } else {
                // Gallery fallback: it takes the first selected item's realPath and returns
                // silently if there is nothing to decode. The bitmap is then compressed into a
                // fixed file, and only the front side is sent to initIDCardRegister.
                DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        val path = result?.firstOrNull()?.realPath ?: return
                        val bitmap = BitmapFactory.decodeFile(path) ?: return
                        iv_id_card1.setPadding(0, 0, 0, 0)
                        iv_id_card1.setImageBitmap(bitmap)
                        idFrontFile = bitmap.compressImage(File(photoDir, "idFront.jpg"), 1000)
                        idFrontFile?.let { presenter.initIDCardRegister(it) }
                    }

                    override fun onCancel() {}
                })
            }
        }
        iv_id_card2.click(2000) {
            if (mIDCardNeedOCR) {
                if (isNetworkConnected()) {
                    checkAndRequestPermission({
                        openIdCardReg(false)
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    toast(getString(R.string.net_broken))
                }
            } else {
                DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        val path = result?.firstOrNull()?.realPath ?: return
                        val bitmap = BitmapFactory.decodeFile(path) ?: return
                        iv_id_card2.setPadding(0, 0, 0, 0)
                        iv_id_card2.setImageBitmap(bitmap)
                        // Unlike the front, the back image is only stored here; it is sent later,
                        // together with the front, through uploadAll.
                        idBackFile = bitmap.compressImage(File(photoDir, "idBack.jpg"), 1000)
                    }

                    override fun onCancel() {}
                })
            }
        }
        // Each credential slot uploads as soon as it is chosen, passing its slot number as the
        // type, so the URL lands in the matching registerRequest field.
        iv_id_card12.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    val path = result?.firstOrNull()?.realPath ?: return
                    val bitmap = BitmapFactory.decodeFile(path) ?: return
                    iv_id_card12.setImageBitmap(bitmap)
                    relationEvidenceFile1 = bitmap.compressImage(File(photoDir, "relationEvidence1.jpg"), 1000)
                    relationEvidenceFile1?.let { presenter.singleUpload(it, 1) }
                }

                override fun onCancel() {}
            })
        }
        iv_id_card22.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    val path = result?.firstOrNull()?.realPath ?: return
                    val bitmap = BitmapFactory.decodeFile(path) ?: return
                    iv_id_card22.setImageBitmap(bitmap)
                    relationEvidenceFile2 = bitmap.compressImage(File(photoDir, "relationEvidence2.jpg"), 1000)
                    relationEvidenceFile2?.let { presenter.singleUpload(it, 2) }
                }

                override fun onCancel() {}
            })
        }
        iv_id_card13.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    val path = result?.firstOrNull()?.realPath ?: return
                    val bitmap = BitmapFactory.decodeFile(path) ?: return
                    iv_id_card13.setImageBitmap(bitmap)
                    relationEvidenceFile3 = bitmap.compressImage(File(photoDir, "relationEvidence3.jpg"), 1000)
                    relationEvidenceFile3?.let { presenter.singleUpload(it, 3) }
                }

                override fun onCancel() {}
            })
        }
        iv_id_card23.setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    val path = result?.firstOrNull()?.realPath ?: return
                    val bitmap = BitmapFactory.decodeFile(path) ?: return
                    iv_id_card23.setImageBitmap(bitmap)
                    relationEvidenceFile4 = bitmap.compressImage(File(photoDir, "relationEvidence4.jpg"), 1000)
                    relationEvidenceFile4?.let { presenter.singleUpload(it, 4) }
                }

                override fun onCancel() {}
            })
        }
        tv_face.setOnClickListener(onClickListener)
        tv_id_examples.setOnClickListener(onClickListener)
        // Validates in a fixed order and stops at the first failure with a toast or dialog: jail,
        // doctor switch, name, ID number, both ID images, credential pair 1–2, pair 3–4, avatar.
        // For example, a 17-character ID number fails the length test and shows the dialog without
        // checking any images.
        bt_commit.click {
            if (jailId == 0L) {
                toast(getString(R.string.please_select_jail))
                return@click
            }
            // The switch is read from MMKV storage, and any value other than "1", including a
            // missing key, blocks submission.
            if (MmkvUtil.getString("gkfwtc_prison", "doctor_meet_switch", "") != "1") {
                toast(getString(R.string.jail_not_open_doctor))
                return@click
            }
            val idName = et_info_content8.text.toString()
            if (TextUtils.isEmpty(idName)) {
                toast("请输入真实姓名")
                return@click
            }
            val idNumber = et_info_content10.text.toString()
            if (TextUtils.isEmpty(idNumber)) {
                toast(getString(R.string.id_number_hint))
                return@click
            } else if (idNumber.length != 18 || !RegexUtils.isIDCard18Exact(idNumber)) {
                showMessageDialog("请输入正确的身份证号码", null, null)
                return@click
            }
            if ((idFrontFile == null || idBackFile == null)) {
                toast(getString(R.string.please_choose_id_img))
                return@click
            }
            if (relationEvidenceFile1 == null || relationEvidenceFile2 == null) {
                toast("请上传医生执业证")
                return@click
            }
            if (relationEvidenceFile3 == null || relationEvidenceFile4 == null) {
                toast("请上传医生资格证")
                return@click
            }
            if (avatarFile == null) {
                toast(getString(R.string.please_take_avatar))
                return@click
            }

            // Builds a read-back list of name, phone from TokenUtil and ID number. Only the
            // positive button goes on to RegisterClickAction with the typed name and number, and
            // re_check just closes the dialog so the fields can be edited.
            val phone = TokenUtil.getPhone()
            val nameStr = getString(R.string.name) + " : " + idName
            val phoneStr = getString(R.string.phone_number) + " : " + phone
            val idNumStr = getString(R.string.id_number) + " : " + idNumber
            var list = arrayListOf<String>(nameStr, phoneStr, idNumStr)

            MaterialDialog(this)
                    .title(R.string.please_rec_your_info)
                    .listItems(items = list)
                    .positiveButton(R.string.regist_right_now) {
                        //请求注册接口
                        RegisterClickAction(this, idName, idNumber).invoke(it)
                    }
                    .negativeButton(R.string.re_check)
                    .show()
        }
    }

    private fun checkExpired(date: String): Boolean {
        if (TextUtils.equals(date, "长期")) return true
        val split = date.split("-")
        val year = Calendar.getInstance().get(Calendar.YEAR)
        if (split[0].toInt() < year) return false
        else if (split[0].toInt() == year) {
            val month = Calendar.getInstance().get(Calendar.MONTH) + 1
            if (split[1].toInt() < month) return false
            else if (split[1].toInt() == month) {
                val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                if (split[2].toInt() <= day) return false
            }
        }
        return true
    }


    /**
     * Shared by the jail rows, tv_face and tv_id_examples. It first hides the soft keyboard and
     * moves focus onto the clicked view so any edit text loses focus.
     */
    private val onClickListener = View.OnClickListener { v ->
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.requestFocus()
        when (v.id) {
            R.id.fl_info5, R.id.fl_info6, R.id.fl_info7 -> {
                // Picking a jail updates jailId, the label, presenter.jailName and then requests
                // that jail's configuration, the same sequence setData uses for a Prisoners value.
                val fragment = SelectJailFragment()
                fragment.setItemClickListener(object : SelectJailFragment.onJailItemClickListener {
                    override fun itemClick(jailId: Long, jailName: String) {
                        this@RegisterDoctorActivity.jailId = jailId
                        tv_info_content5.text = jailName
                        presenter.jailName = jailName
                        presenter.getJailConfigurations(jailId)
                    }
                })
                fragment.show(supportFragmentManager, "select_jail")
            }
            // Face capture needs an accepted ID front (idFrontFile set and idCardDetectSuc true).
            // When avatarFile already exists, nothing happens; after faceFail clears it, a new
            // capture can start.
            R.id.tv_face -> {
                if (idFrontFile == null || !idCardDetectSuc) {
                    toast("请先上传身份证照片")
                    return@OnClickListener
                }
                if (avatarFile == null) {
                    // First step of the chain: guide screen, then RQ_FACE_GUIDE in
                    // onActivityResult launches FaceCollectActivity, then RQ_FACE uploads the
                    // result.
                    FaceGuideActivity.launch(this, RQ_FACE_GUIDE)
                }
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, guide or face screen leaves all state
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CODE_CAMERA -> {
                    if (data != null) {
                        // The side comes from the returned contentType extra, but the image is
                        // read from the fixed photoDir path that openIdCardReg passed as
                        // outputFilePath, so both places must use the same names.
                        val contentType = data.getStringExtra("contentType")
                        if (!TextUtils.isEmpty(contentType)) {
                            if ("IDCardFront" == contentType) {
                                val filePath = File(photoDir, "idFront.jpg").absolutePath
                                // Exceptions thrown synchronously by recIDCard hide the loading
                                // view, report to Apm under the OCREvent tag and open the retry
                                // dialog, whose retry runs presenter.init.
                                try {
                                    recIDCard("front", filePath)
                                } catch (e: Exception) {
                                    hideLoading()
                                    e.printStackTrace()
                                    val msg = "OCREvent" + "---" + e.localizedMessage
                                    Apm.remitError(msg, "OCREvent")
                                    showInitFail(e.localizedMessage ?: "")
                                }
                            } else if ("IDCardBack" == contentType) {
                                val filePath = File(photoDir, "idBack.jpg").absolutePath
                                try {
                                    recIDCard("back", filePath)
                                } catch (e: Exception) {
                                    hideLoading()
                                    e.printStackTrace()
                                    val msg = "OCREvent" + "---" + e.localizedMessage
                                    Apm.remitError(msg, "OCREvent")
                                    showInitFail(e.localizedMessage ?: "")
                                }
                            }
                        }
                    } else {
                        toast("身份信息获取失败，请重试")
                    }
                }
                /** 人脸采集回调 */
                RQ_FACE -> {
                    // The face activity returns the path of its saved picture; without it a toast
                    // is shown and no upload happens.
                    val faceTmpPicFile = data?.getStringExtra("saveFaceBitmapFile")
                    if (faceTmpPicFile == null) {
                        toast("人脸数据采集失败")
                    } else {
                        presenter.uploadFaceLiving(File(faceTmpPicFile))
                    }
                }
                RQ_FACE_GUIDE -> {
                    // The face collector is given the accepted ID front path; a null front shows a
                    // toast asking for a rescan instead.
                    val path = idFrontFile?.absolutePath
                    if (path != null) {
                        FaceCollectActivity.launch(this, path, RQ_FACE)
                    }
                    else {
                        MyToastUtil.show("身份证照片获取失败，请重新扫描身份证")
                    }
                }
            }
        }

    }

    /**
     * checkFace
     */
    fun faceDetect(file: File) {
        // Stores the captured face as the avatar and uploads it as type 0, which upLoadFileSuccess
        // writes into avatarurl.
        tv_face.text = "人脸识别数据采集成功"
        this.avatarFile = file
        presenter.singleUpload(avatarFile!!, 0)
    }

    /**
     * 识别身份证
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        // 身份证识别参数设置
        val param = IDCardParams()
        // idCardSide is the literal "front" or "back" passed from onActivityResult; the same
        // string selects the branch in onResult below.
        param.imageFile = File(filePath)
        // 设置身份证正反面 参数是正面或反面，这两个值分别为 IDCardParams.ID_CARD_SIDE_FRONT(正面), IDCardParams.ID_CARD_SIDE_BACK(反面)
        param.idCardSide = idCardSide
        param.isDetectDirection = true// 设置是否检测图像朝向
        param.imageQuality = 20// 设置图像质量
        // Loading is shown before the asynchronous call, and both onResult and onError hide it
        // again.
        showLoading()
        // 调用身份证识别服务
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                hideLoading()
                if (result != null) {
                    // The front is accepted only when name, ID number and gender are all
                    // non-empty, and only then does the confirm dialog open; the address is stored
                    // whether or not those checks pass.
                    if (idCardSide == "front") {
                        val resultName = result.name?.toString()
                        val resultUuid = result.idNumber?.toString()
                        val resultGender = result.gender?.toString()
                        mAddress = result.address?.toString()
                        if (!TextUtils.isEmpty(resultName) && !TextUtils.isEmpty(resultUuid) && !TextUtils.isEmpty(resultGender)) {
                            showIDCardConfirmDialog(resultName!!, resultUuid!!, resultGender!!, filePath)
                        } else {
                            showMessage(getString(R.string.please_retry_idcard))
                        }
                    } else if (idCardSide == "back") {
                        // The back is accepted only when the SDK reports imageStatus "normal".
                        if (result.imageStatus == "normal") {
                            iv_id_card2.setPadding(0, 0, 0, 0)
                            val bitmap = BitmapFactory.decodeFile(filePath)
                            iv_id_card2.setImageBitmap(bitmap)
                            // The compression target is the same path as the source, so the camera
                            // file is replaced in place by its compressed version.
                            idBackFile = bitmap.compressImage(File(filePath), 1000)
                        } else {
                            showMessage(getString(R.string.please_retry_idcard))
                        }
                    }
                }
            }

            // Errors are posted to the UI thread. Codes 17, 18, 19 and 4 all show
            // register_limit_try_tomorrow, and every other code shows id_card_reg_failure.
            override fun onError(error: OCRError) {
                hideLoading()
                runOnUiThread {
                    when (error.errorCode) {
                        17, 18, 19 ->
                            toast(getString(R.string.register_limit_try_tomorrow))
                        4 -> toast(getString(R.string.register_limit_try_tomorrow))
                        else -> toast(getString(R.string.id_card_reg_failure))
                    }
                }
            }
        })
    }

    /**
     * Lets the user correct the OCR name, gender and number before anything is stored; each clear
     * icon empties its own field.
     */
    private fun showIDCardConfirmDialog(resultName: String, resultUuid: String, resultGender: String, filePath: String) {
        val root = LayoutInflater.from(this).inflate(R.layout.prison_dialog_idcard_confirm, null)
        val dialog = MaterialDialog(this)
                .customView(view = root, scrollable = false, noVerticalPadding = true)
        dialog.show()

        root.findViewById<AppCompatEditText>(R.id.etName).setText(resultName)
        root.findViewById<AppCompatEditText>(R.id.etGender).setText(resultGender)
        root.findViewById<AppCompatEditText>(R.id.etNum).setText(resultUuid)
        root.findViewById<ImageView>(R.id.ivClearName).setOnClickListener { root.findViewById<AppCompatEditText>(R.id.etName).setText("") }
        root.findViewById<ImageView>(R.id.ivClearGender).setOnClickListener { root.findViewById<AppCompatEditText>(R.id.etGender).setText("") }
        root.findViewById<ImageView>(R.id.ivClearNum).setOnClickListener { root.findViewById<AppCompatEditText>(R.id.etNum).setText("") }
        root.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dialog.dismiss()
        }
        root.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // The three values are trimmed and stored in the fields. If any is blank, a toast
            // appears and the dialog stays open for editing.
            name = root.findViewById<AppCompatEditText>(R.id.etName).text?.trim().toString()
            uuid = root.findViewById<AppCompatEditText>(R.id.etNum).text?.trim().toString()
            gender = root.findViewById<AppCompatEditText>(R.id.etGender).text?.trim().toString()
            if (name.isNullOrBlank() || uuid.isNullOrBlank() || gender.isNullOrBlank()) {
                toast("请完善相关信息")
            } else {
                iv_id_card1.setPadding(0, 0, 0, 0)
                val bitmap = BitmapFactory.decodeFile(filePath)
                iv_id_card1.setImageBitmap(bitmap)

                // The accepted front is compressed in place and sent to initIDCardRegister, whose
                // outcome arrives through idCardFaceFaceSuccess or idCardFaceFaceFail. If
                // compression yields null, the placeholder is restored and the no-face message is
                // shown.
                idFrontFile = bitmap.compressImage(File(filePath), 1000)
                idFrontFile?.let {
                    presenter.initIDCardRegister(it)
                } ?: run {
                    runOnUiThread {
                        iv_id_card1.setImageResource(R.drawable.up_id)
                        showMessage(getString(R.string.your_id_have_no_face))
                    }
                }

                // Copies the confirmed number and name into the form, where the submit handler
                // reads them.
                et_info_content10.setText(uuid)//身份证号
                et_info_content8.setText(name)

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                dialog.dismiss()
            }
        }
    }

    /**
     * 拍照识别身份证
     * @param isFront boolean 是否是正面
     */
    internal fun openIdCardReg(isFront: Boolean) {
        // The output path and contentType chosen here are read back in onActivityResult, which
        // picks the side from contentType and the file from the same fixed name.
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("outputFilePath", File(photoDir, if (isFront) "idFront.jpg" else "idBack.jpg").absolutePath)
        intent.putExtra("nativeEnable", true)// KEY_NATIVE_ENABLE表示是否开启native加速。设置为true，
        // 开启native加速；设置为false，使用Java加速。
        intent.putExtra("nativeEnableManual", true)// KEY_NATIVE_MANUAL表示native加速是否手动。
        intent.putExtra("contentType", if (isFront) "IDCardFront" else "IDCardBack")
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    /**
     * Lets the presenter enable or disable the submit button.
     */
    override fun setButtonClickable(clickable: Boolean) {
        bt_commit.isEnabled = clickable
    }

    /**
     * Forwards the presenter's response code as this activity's result, which reaches a caller
     * that started it through launchForResult.
     */
    override fun setClickResult(responseCode: Int) {
        setResult(responseCode)
    }

    /**
     * Force-unwraps both ID files, so it throws if the presenter calls it before both sides are
     * set.
     */
    override fun uploadAll() {
        //上传身份证信息
        presenter.initFaceRegister(idFrontFile!!, idBackFile!!)
    }

    /**
     * Clearing the front file blocks face capture and fails submit validation until a new front is
     * captured; the placeholder image is restored on the main thread.
     */
    override fun idCardFaceFaceFail() {
        idFrontFile = null
        runOnUiThread { iv_id_card1.setImageResource(R.drawable.up_id) }
    }

    /**
     * The only place idCardDetectSuc becomes true, which unlocks face capture in onClickListener.
     */
    override fun idCardFaceFaceSuccess() {
        idCardDetectSuc = true
    }

    /**
     * Maps upload type to its request field: 0 avatar, 1–2 zhiyeurl1/2, 3–4 zigeurl1/2. Any other
     * type is only logged.
     */
    override fun upLoadFileSuccess(fileUrl: String, type: Int) {
        when (type) {
            0 -> registerRequest.avatarurl = fileUrl
            1 -> registerRequest.zhiyeurl1 = fileUrl
            2 -> registerRequest.zhiyeurl2 = fileUrl
            3 -> registerRequest.zigeurl1 = fileUrl
            4 -> registerRequest.zigeurl2 = fileUrl
            else -> LogUtils.d(fileUrl + type)
        }
    }

    /**
     * Resets the field for that type so a URL from an earlier successful upload is not kept after
     * a failed retry.
     */
    override fun upLoadFileFail(type: Int) {
        when (type) {
            0 -> registerRequest.avatarurl = ""
            1 -> registerRequest.zhiyeurl1 = ""
            2 -> registerRequest.zhiyeurl2 = ""
            3 -> registerRequest.zigeurl1 = ""
            4 -> registerRequest.zigeurl2 = ""
            else -> LogUtils.d("$type")
        }
    }

    override fun faceSuccess() {
        runOnUiThread {
        }
    }

    /**
     * Clearing avatarFile lets tv_face start a new capture and makes submit ask for the avatar
     * again.
     */
    override fun faceFail() {
        avatarFile = null
        runOnUiThread { showMessageDialog(getString(R.string.your_avatar_have_no_face_please_reupload), null, null) }
    }

    /**
     * Does nothing while the activity is finishing. The dialog cannot be cancelled, so the user
     * must either retry presenter.init or finish the screen.
     */
    fun showInitFail(msg: String) {
        if (isFinishing) return

        runOnUiThread {
            MaterialDialog(this)
                    .message(text = "数据初始化失败," + msg)
                    .positiveButton(text = "重试") { presenter.init() }
                    .negativeButton(text = "退出") { finish() }
                    .cancelable(false)
                    .show()
        }
    }

    /**
     * Forwards to the library dialog with no title, using the confirm label when positiveText is
     * null.
     */
    private fun showMessageDialog(content: String, positiveText: String?, positiveCallback: ((MaterialDialog) -> Unit)?) {
        showMessageDialog("", content, positiveText ?: "确认", "", null, null)
    }

    /**
     * Pending handler messages and subscriptions are dropped before super.onDestroy, and the
     * presenter is torn down last.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        mCompositeDisposable.dispose()
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Request codes let onActivityResult tell the sources apart; RQ_FACE_GUIDE is derived as 4369
     * + 2 = 4371.
     */
    companion object {
        private const val REQUEST_CODE_CAMERA = 10
        private const val CROP_ID_FONT = 5
        private const val RQ_FACE = 4369
        private const val RQ_FACE_GUIDE = RQ_FACE + 2

        /**
         * Both launchers pass isStatusPending; only the value "pending" makes onCreate show the
         * pending layout instead of the form.
         */
        fun launch(context: Context, isStatusPending: String = "") {
            context.startActivity(Intent(context, RegisterDoctorActivity::class.java).putExtra("isStatusPending", isStatusPending))
        }

        fun launchForResult(activity: Activity, requestCode: Int, isStatusPending: String = "") {
            activity.startActivityForResult(Intent(activity, RegisterDoctorActivity::class.java).putExtra("isStatusPending", isStatusPending), requestCode)
        }
    }
}
