/*
 * Drives a registration form where the user picks an account role (ID card, passport or official
 * ID), a domicile type, a prison and a relationship, photographs identity documents and proofs,
 * passes face collection and submits. setAccountRole and setDomicileView rebuild which rows are
 * visible and clear their previous contents, so switching a choice discards input tied to the old
 * one. An ID card photo goes from CameraActivity through onActivityResult to OCR recognition;
 * showIDCardConfirmDialog then lets the user correct the front-side result and hands the
 * compressed photo to presenter.initIDCardRegister. A success flag from the presenter gates the
 * face guide, after which FaceCollectActivity runs. The injected RegisterPresenter does the remote
 * work and calls back through the RegisterView methods. Form state lives in fields and view text
 * and is written out in onSaveInstanceState and read back in onCreate.
 */
package com.wellenor.prison.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.model.IDCardParams
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.Prisoners
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.load
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.presenter.RegisterPresenter
import com.wellenor.prison.ui.fragment.SelectItemFragment
import com.wellenor.prison.ui.fragment.SelectJailFragment
import com.wellenor.prison.ui.wedgit.BlackReminderPop
import com.wellenor.prison.ui.wedgit.CensusRegisterSelectPop
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.ui.wedgit.CustomLinkMovementMethod
import com.wellenor.prison.utils.DateUtil
import com.wellenor.prison.utils.DialogUtil
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog as showPlatformMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

/**
 * 注册界面
 */
class RegisterActivity: BaseActivity(), RegisterView {

    /**
     * Request codes for the activities started from here. onActivityResult dispatches on them, so
     * each value must differ from every other request code used by this activity.
     */
    companion object {
        /**
         * Used by openIdCardReg for the camera screen. The result carries a "contentType" extra
         * that tells onActivityResult which side of the card was shot.
         */
        private const val REQUEST_CODE_CAMERA = 0x0A
        private const val CROP_ID_FONT = 0x05

        /**
         * Used when FaceCollectActivity is launched after the face guide returns. Its result
         * supplies the captured face image path under "saveFaceBitmapFile".
         */
        private const val RQ_FACE = 0x1111
        /**
         * A successful result under this code supplies a "path" extra that becomes
         * meetingNotificationFile and ticks the protocol checkbox.
         */
        private const val RQ_NOTIFICATION = 0x1112
        /**
         * FaceGuideActivity is started with this code from the tv_face click. An OK result leads
         * straight into FaceCollectActivity with the ID front photo path.
         */
        private const val RQ_FACE_GUIDE = 0x1113


        /**
         * 启动注册界面
         *
         * @param context 上下文对象
         * @param isAddFamily 添加亲属
         */
        fun launch(context: Context, isAddFamily: Boolean = false) {
            // The "isAddFamily" extra is read in onCreate into mIsAddFamily. When it is true the
            // prisoner rows are hidden and the prisoner is fetched through the presenter instead.
            context.startActivity(Intent(context, RegisterActivity::class.java)
                .putExtra("isAddFamily", isAddFamily))
        }

        /**
         * Same extra as launch. The result code returned to the caller is whatever setClickResult
         * last passed to setResult.
         */
        fun launchForResult(activity: Activity, requestCode: Int, isAddFamily: Boolean = false) {
            activity.startActivityForResult(Intent(activity, RegisterActivity::class.java)
                    .putExtra("isAddFamily", isAddFamily), requestCode)
        }

    }

    /**
     * 证件号码
     */
    var uuid: String? = null
    /**
     * 姓名
     */
    var name: String? = null
    /**
     * 性别
     */
    var gender: String? = null


    /**
     * 户籍类型
     */
    var mDomicile: Int? = null

    /**
     * 住址
     */
    var mAddress: String? = null

    /**
     * 监狱ID
     */
    var jailId: Long = 0

    /**
     * 是否显示协议
     */
    var mAgreement = false

    /**
     * 账户类型
     * 0：身份证 1：护照 2：公务身份证
     */
    var mAccountRoleType = -1

    private var mSelectPhoto: Int = 0

    /**
     * Kept only so it survives recreation: it is written as a Parcelable in onSaveInstanceState
     * and read back in onCreate.
     */
    private var mTakePhotoUri: Uri? = null

    /**
     * 是否是添加亲属
     */
    var mIsAddFamily = false

    /**
     * 人像照片
     */
    var avatarFile: File? = null

    /**
     * 身份证第一面照片
     */
    var idFrontFile: File? = null

    /**
     * 身份证反面照片
     */
    var idBackFile: File? = null

    /**
     * 探视许可证照片
     */
    var meetingNoticeFile: File? = null

    /**
     * 探视通知
     */
    private var meetingNotificationFile: File? = null

    /**
     * 是否查看详情
     */
    var isMeetingNotificationDetail = false

    /**
     * 关系证明1
     */
    var relationEvidenceFile1: File? = null

    /**
     * 关系证明2
     */
    var relationEvidenceFile2: File? = null

    /**
     * Third and fourth relation proof photos, filled through the relation photo callbacks.
     * uploadAll sends whichever of the four are non-null, in slot order, and relationshipView
     * clears all of them on a role change.
     */
    var relationEvidenceFile3: File? = null

    var relationEvidenceFile4: File? = null

    /**
     * 户籍选项
     */
    lateinit var domicileArr: MutableList<NormalListItem>

    /**
     * Holds the most recently opened domicile popup. It is replaced each time the domicile row is
     * tapped.
     */
    var censusPop: CensusRegisterSelectPop? = null

    /**
     * 身份证人像检测是否成功
     */
    private var idCardDetectSuc: Boolean = false

    /**
     * Disposed in onDestroy, so any subscription added to it is cut off when the activity goes
     * away.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * App-private "photo" folder under filesDir. onCreate creates it if it is missing, and the
     * camera screen writes idFront.jpg or idBack.jpg into it.
     */
    private val photoDir by lazy { File(filesDir, "photo") }

    /**
     * Choices for the relation picker. While the list is empty, tapping the relation row only
     * shows a toast asking for the prison to be chosen first.
     */
    var mRelationList: List<String> = ArrayList()

    /**
     * Bound to the main looper. onDestroy removes all of its pending callbacks and messages, so
     * none run on a destroyed activity.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Set by setupComponent. It is lateinit, so any use before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: RegisterPresenter

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun getStatusBar(): View = findViewById(R.id.status_bar)

    /**
     * The presenter pushes two kinds of data here. An Int turns the agreement row on only when it
     * equals 1; every other Int hides it. A Prisoners object fills the prisoner number (null
     * becomes empty text) and jailId (null becomes 0), stores the jail name on the presenter and
     * requests that jail's configuration. Any other type is ignored.
     */
    override fun setData(data: Any) {
        if (data is Int) {
            mAgreement = data == 1
            findViewById<LinearLayout>(R.id.ll_agreement).visibility = if (!mAgreement) View.GONE else View.VISIBLE
        } else if (data is Prisoners) {
            findViewById<ClearEditText>(R.id.et_prisoner).setText(data.prisonerNumber ?: "")
            jailId = data.jailId?.toLong() ?: 0L
            presenter.jailName = data.jailName
            // Runs after jailId has been reassigned, so the request uses the newly received prison
            // and not the previous one.
            presenter.getJailConfigurations(jailId)
            findViewById<TextView>(R.id.tv_title1).text = getString(R.string.prisoner_info_, data.name)
        }
    }

    /**
     * Sets the layout, then attaches a bottom banner ad as a lifecycle observer only when the
     * bottom-bar flag is on. The vendor code chooses between the two observer classes; any other
     * value attaches nothing.
     */
    override fun initView() {
        setContentView(R.layout.activity_register2)

        // 添加广告
        if (AdConstants.KEY_AD_BOTTOM_BAR_KSDH) {
            // ksdh
            when (AdConstants.APP_AD_VENDOR) {
                "1002" -> lifecycle.addObserver(AdBannerObserver(this, "<KS_AD_POS_ID>",
                        findViewById<FrameLayout>(R.id.ksdh_layout_ad_bottom)))
                "1003" -> lifecycle.addObserver(FusionAdBannerObserver(this, "<ZSLY_AD_POS_ID>",
                        findViewById<FrameLayout>(R.id.ksdh_layout_ad_bottom)))
            }

        }

    }

    /**
     * The protocol dialog cannot be cancelled by touch. Its "是" and "否" buttons are routed to
     * OpenRegisterProtocolAction.
     */
    fun showRegisterProtocolDialog() {
        showDoubleButtonMessage(null, "是否阅读《可视电话告知书》",
                OpenRegisterProtocolAction(this), null, false,
                "是", "否")
    }

    /**
     * The findViewById calls below rely on the content view already being set when super.onCreate
     * returns. Restored state is applied only after the role and domicile have been set, because
     * those calls clear fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each domicile string becomes an unselected NormalListItem. The census popup receives
        // this list when the domicile row is tapped.
        domicileArr = resources.getStringArray(R.array.domicile).map { NormalListItem(it, false, null, null) }.toMutableList()
        mIsAddFamily = intent.getBooleanExtra("isAddFamily", false)
        // In add-family mode the prison and prisoner are already known. The presenter loads the
        // prisoner, and the prisoner number, name and prison rows (4 to 7 and 13), their divider
        // lines and the second section title are hidden.
        if (mIsAddFamily) {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.add_family)
            presenter.init()
            presenter.getPrisonerDetail()
            findViewById<TextView>(R.id.tv_title2).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_info4).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_info5).visibility = View.GONE

            findViewById<FrameLayout>(R.id.fl_info6).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_info7).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_info13).visibility = View.GONE // 服刑人员姓名
            findViewById<View>(R.id.line_13).visibility = View.GONE

            findViewById<View>(R.id.line_4).visibility = View.GONE
            findViewById<View>(R.id.line_5).visibility = View.GONE

            findViewById<View>(R.id.line_6).visibility = View.GONE
            findViewById<View>(R.id.line_7).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.registration)
            presenter.init()
        }

        setOnClick()

        // Created before any camera launch, because openIdCardReg gives the camera output paths
        // inside this folder.
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        // The notice is built from two strings, and only the second part gets styled. For example,
        // if the first string has 10 characters and the second has 8, both spans cover offsets 10
        // to 18.
        var desSpannable = SpannableStringBuilder()
        val toastNotificationRemoteInterview = getString(R.string.toast_notification_remote_interview)
        desSpannable.append(toastNotificationRemoteInterview)
        desSpannable.append(getString(R.string.notification_remote_interview))
        desSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#127BF3")),
                toastNotificationRemoteInterview.length,
                desSpannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The RegisterProtocolSpan covers the same range as the color. CustomLinkMovementMethod,
        // set below, is what sends taps on that range to the span.
        desSpannable.setSpan(
                RegisterProtocolSpan(this),
                toastNotificationRemoteInterview.length,
                desSpannable.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_interview).text = desSpannable
        findViewById<TextView>(R.id.tv_interview).movementMethod = CustomLinkMovementMethod
        // Tapping the notice text or the checkbox also goes through onClickListener, which opens
        // the protocol dialog for both ids.
        findViewById<TextView>(R.id.tv_interview).setOnClickListener(onClickListener)
        findViewById<CheckedTextView>(R.id.ctv_protocol).setOnClickListener(onClickListener)
        // Order matters here. setAccountRole and setDomicileView wipe the credential rows, so
        // saved texts and photos are written back only after them. The idBackFile branch also
        // reads the mDomicile that setDomicileView has just set.
        if (savedInstanceState != null) {
            val mAccountRoleType = savedInstanceState.getInt("mAccountRoleType")
            setAccountRole(mAccountRoleType)
            // onSaveInstanceState writes -1 when no domicile was chosen, so -1 means no
            // setDomicileView call.
            val mDomicile = savedInstanceState.getInt("mDomicile", -1)
            if (mDomicile != -1) {
                setDomicileView(mDomicile)
            }
            // The tag holds the chosen role's index, which showSelectItemDialog reads to preselect
            // that entry. The label comes from the same index in the account_role array.
            findViewById<TextView>(R.id.tv_info_content1).tag = mAccountRoleType
            findViewById<TextView>(R.id.tv_info_content1).text = resources.getStringArray(R.array.account_role)[mAccountRoleType]
            val defValue = null
            savedInstanceState.getString("tv_info_content5", defValue)?.run {
                findViewById<TextView>(R.id.tv_info_content5).text = this
            }
            savedInstanceState.getString("tv_info_content6", defValue)?.run {
                findViewById<TextView>(R.id.tv_info_content6).text = this
            }
            savedInstanceState.getString("tv_info_content7", defValue)?.run {
                findViewById<TextView>(R.id.tv_info_content7).text = this
            }
            jailId = savedInstanceState.getLong("jailId", 0)
            savedInstanceState.getString("name")?.run { name = this }
            savedInstanceState.getString("gender")?.run { gender = this }
            savedInstanceState.getString("address")?.run { mAddress = this }
            savedInstanceState.getString("tv_info_content9")?.run { findViewById<TextView>(R.id.tv_info_content9).text = this }
            savedInstanceState.getString("tv_info_content11")?.run { findViewById<TextView>(R.id.tv_info_content11).text = this }
            savedInstanceState.getString("tv_info_content12")?.run { findViewById<TextView>(R.id.tv_info_content12).text = this }
            // The id number row is normally revealed only by the ID confirm dialog, so restoring
            // the front photo also makes that row visible again.
            savedInstanceState.getString("idFrontFile")?.run {
                idFrontFile = File(this)
                findViewById<ImageView>(R.id.iv_id_card1).load(this@RegisterActivity, this, R.drawable.up_id, false)
                findViewById<FrameLayout>(R.id.fl_info10).visibility = View.VISIBLE
                findViewById<View>(R.id.line_10).visibility = View.VISIBLE
            }
            // With domicile 2 the validity row stays hidden; any other domicile shows it along
            // with its divider line.
            savedInstanceState.getString("idBackFile")?.run {
                idBackFile = File(this)
                findViewById<ImageView>(R.id.iv_id_card2).load(this@RegisterActivity, this, R.drawable.up_id, false)
                if (this@RegisterActivity.mDomicile == 2) {
                    findViewById<FrameLayout>(R.id.fl_info11).visibility = View.GONE
                    findViewById<View>(R.id.line_11).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.fl_info11).visibility = View.VISIBLE
                    findViewById<View>(R.id.line_11).visibility = View.VISIBLE
                }
            }
            savedInstanceState.getString("relationEvidenceFile1")?.run {
                relationEvidenceFile1 = File(this)
                findViewById<ImageView>(R.id.iv_upload_relationship1).load(this@RegisterActivity, this, R.drawable.up_id, false)
            }
            savedInstanceState.getString("relationEvidenceFile2")?.run {
                relationEvidenceFile2 = File(this)
                findViewById<ImageView>(R.id.iv_upload_relationship2).load(this@RegisterActivity, this, R.drawable.up_id, false)
            }
            savedInstanceState.getString("relationEvidenceFile3")?.run {
                relationEvidenceFile3 = File(this)
                findViewById<ImageView>(R.id.iv_upload_relationship3).load(this@RegisterActivity, this, R.drawable.up_id, false)
            }
            savedInstanceState.getString("relationEvidenceFile4")?.run {
                relationEvidenceFile4 = File(this)
                findViewById<ImageView>(R.id.iv_upload_relationship4).load(this@RegisterActivity, this, R.drawable.up_id, false)
            }
            savedInstanceState.getString("meetingNoticeFile")?.run {
                meetingNoticeFile = File(this)
                findViewById<ImageView>(R.id.iv_meet).load(this@RegisterActivity, this, R.drawable.up_id, false)
            }

            // These two files are restored only as fields; no view shows them here.
            savedInstanceState.getString("meetingNotificationFile")?.run {
                meetingNotificationFile = File(this)
            }
            savedInstanceState.getString("avatarFile")?.run {
                avatarFile = File(this)
            }
            mTakePhotoUri = savedInstanceState.getParcelable("mTakePhotoUri")
            // The flag is saved only when true, so a missing key correctly falls back to false and
            // face collection stays locked until the ID face check succeeds again.
            idCardDetectSuc = savedInstanceState.getBoolean("idCardDetectSuc", false)
        } else {
            // Fresh start selects role 0. setAccountRole clears et_prisoner along the way, and the
            // search watcher is attached only after this block, so neither this clearing nor the
            // restore above triggers a search.
            setAccountRole(0)
            findViewById<TextView>(R.id.tv_info_content1).tag = 0
        }
        // 输入数据
        findViewById<ClearEditText>(R.id.et_prisoner).addTextChangedListener(RegisterSearchWatcher(this))
    }

    /**
     * Writes only non-empty or non-default values, under the same keys onCreate reads. A key that
     * is left out makes onCreate keep its default.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("mAccountRoleType", mAccountRoleType)
        // A null domicile is stored as -1, the sentinel onCreate checks before calling
        // setDomicileView.
        outState.putInt("mDomicile", mDomicile ?: -1)
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_info_content5).text)) {
            outState.putString("tv_info_content5", findViewById<TextView>(R.id.tv_info_content5).text.toString())
        }
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_info_content6).text)) {
            outState.putString("tv_info_content6", findViewById<TextView>(R.id.tv_info_content6).text.toString())
        }
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_info_content7).text)) {
            outState.putString("tv_info_content7", findViewById<TextView>(R.id.tv_info_content7).text.toString())
        }
        // 0 means no prison chosen. It is not written, and the restore default is also 0.
        if (jailId != 0L) {
            outState.putLong("jailId", jailId)
        }
        if (!TextUtils.isEmpty(name)) {
            outState.putString("name", name)
        }
        if (!TextUtils.isEmpty(gender)) {
            outState.putString("gender", gender)
        }
        if (!TextUtils.isEmpty(mAddress)) {
            outState.putString("address", mAddress)
        }
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_info_content9).text)) {
            outState.putString("tv_info_content9", findViewById<TextView>(R.id.tv_info_content9).text.toString())
        }
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_info_content11).text)) {
            outState.putString("tv_info_content11", findViewById<TextView>(R.id.tv_info_content11).text.toString())
        }
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_info_content12).text)) {
            outState.putString("tv_info_content12", findViewById<TextView>(R.id.tv_info_content12).text.toString())
        }
        // Photos are saved as absolute paths only. onCreate rebuilds File objects from these paths
        // and reloads the images, so the files must still exist on disk.
        idFrontFile?.run {
            outState.putString("idFrontFile", absolutePath)
        }
        idBackFile?.run {
            outState.putString("idBackFile", absolutePath)
        }
        relationEvidenceFile1?.run {
            outState.putString("relationEvidenceFile1", absolutePath)
        }
        relationEvidenceFile2?.run {
            outState.putString("relationEvidenceFile2", absolutePath)
        }
        relationEvidenceFile3?.run {
            outState.putString("relationEvidenceFile3", absolutePath)
        }
        relationEvidenceFile4?.run {
            outState.putString("relationEvidenceFile4", absolutePath)
        }
        meetingNoticeFile?.run {
            outState.putString("meetingNoticeFile", absolutePath)
        }
        meetingNotificationFile?.run {
            outState.putString("meetingNotificationFile", absolutePath)
        }
        avatarFile?.run {
            outState.putString("avatarFile", absolutePath)
        }
        if (idCardDetectSuc) {
            outState.putBoolean("idCardDetectSuc", idCardDetectSuc)
        }
        mTakePhotoUri?.run {
            outState.putParcelable("mTakePhotoUri", this)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires every tap target. The front and back ID images use the click extension with 2000L and
     * open different actions. Each relation proof slot opens the photo-select dialog with its own
     * callback, so the chosen photo lands in the matching relationEvidenceFile field.
     */
    private fun setOnClick() {
        findViewById<ImageView>(R.id.iv_toolbar_back).setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.fl_info1).setOnClickListener(onClickListener)
        findViewById<FrameLayout>(R.id.fl_info5).setOnClickListener(onClickListener)
        findViewById<FrameLayout>(R.id.fl_info6).setOnClickListener(onClickListener)
        findViewById<FrameLayout>(R.id.fl_info7).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.iv_id_card1).click(2000L, PhotoPickAction(this))
        findViewById<ImageView>(R.id.iv_id_card2).click(2000L, IdCardPhotoAction(this))
        findViewById<ImageView>(R.id.iv_upload_relationship1).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterActivity, RelationEvidence1Callback(this))
        }
        findViewById<ImageView>(R.id.iv_upload_relationship2).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterActivity, RelationEvidence2Callback(this))
        }
        findViewById<ImageView>(R.id.iv_upload_relationship3).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterActivity, RegisterRelationEvidence3Callback(this))
        }
        findViewById<ImageView>(R.id.iv_upload_relationship4).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this@RegisterActivity, RegisterRelationEvidence4Callback(this))
        }
        findViewById<ImageView>(R.id.iv_meet).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_face).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_relationship_examples).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_id_examples).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_help).setOnClickListener(onClickListener)
        // Submission goes through RegisterCheckFormConfirmAction rather than calling the presenter
        // directly.
        findViewById<Button>(R.id.bt_commit).click { RegisterCheckFormConfirmAction(this@RegisterActivity).invoke() }
    }

    /**
     * The view's tag is the preselected index. A null tag gives -1, and any non-null tag must be
     * an integer string, or toInt throws NumberFormatException. The selection listener receives
     * both the target view and the optional body, which callers use to react to the chosen index.
     */
    private fun showSelectItemDialog(resArray: Int, view: TextView,
                                     body: ((Int) -> Unit)?) {
        val tag = view.tag?.toString()
        val position = tag?.toInt() ?: -1
        SelectItemFragment.getInstance(resArray, position).run {
            setItemClickListener(SelectItemCallback(view, body))
            show(this@RegisterActivity.supportFragmentManager, "SelectItem")
        }
    }

    /**
     * Same as the resource-array overload but for a runtime list, used for the relation choices in
     * mRelationList.
     */
    private fun showSelectItemDialog(resList: List<String>,
                                     view: TextView, body: ((Int) -> Unit)?) {
        val tag = view.tag?.toString()
        val position = tag?.toInt() ?: -1
        SelectItemFragment.getInstance(resList, position).run {
            setItemClickListener(SelectItemCallback(view, body))
            show(this@RegisterActivity.supportFragmentManager, "SelectItem")
        }
    }

    /**
     * Only year, month and day columns are enabled (the first three flags in setType). The chosen
     * date is formatted with DateUtil.PATTERN_yyyyMMdd in the default locale and written into the
     * given view.
     */
    private fun showTimePickerDialog(view: TextView) {
        TimePickerBuilder(this) { date, _ ->
            val format = SimpleDateFormat(DateUtil.PATTERN_yyyyMMdd, Locale.getDefault()).format(date)
            view.text = format
        }
                .setSubmitColor(R.color.common_color_FF264C90)
                .setCancelColor(R.color.common_color_FF666666)
                .setTextColorCenter(R.color.common_color_FF264C90)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
                .show()
    }

    /**
     * 清空角色关联View
     */
    private fun cleanTagFromSetAccountRole() {
        // Clearing these tags drops any stored selection index for rows 2 and 3, which roles 0 and
        // 1 use as pickers and role 2 uses as free text.
        findViewById<EditText>(R.id.et_info_content2).tag = null // diplomatic name
        findViewById<EditText>(R.id.et_info_content3).tag = null // diplomatic office
        // diplomatic name
        findViewById<EditText>(R.id.et_info_content2).setText(null)
        findViewById<EditText>(R.id.et_info_content3).setText(null)

        // domicile
        findViewById<FrameLayout>(R.id.fl_info2).setOnClickListener(null)
        findViewById<ImageView>(R.id.iv_info2_right).setOnClickListener(null)
        findViewById<ImageView>(R.id.iv_info2_right).visibility = View.VISIBLE
        // The watchers are removed here because role 2 adds them again. Without this, switching to
        // role 2 more than once would stack duplicate watchers. It works because textWatcher2 and
        // textWatcher3 are fixed instances.
        findViewById<EditText>(R.id.et_info_content2).removeTextChangedListener(textWatcher2)

        // family relationship
        findViewById<FrameLayout>(R.id.fl_info3).setOnClickListener(null)
        findViewById<ImageView>(R.id.iv_info3_right).setOnClickListener(null)
        findViewById<ImageView>(R.id.iv_info3_right).visibility = View.VISIBLE
        findViewById<EditText>(R.id.et_info_content3).removeTextChangedListener(textWatcher3)

        // Reset so that the next setDomicileView call is not skipped by its "same domicile" early
        // return after a role change.
        mDomicile = null
    }

    /**
     * Inside apply, findViewById searches the inflated view, so the close button found is the one
     * in the dialog.
     */
    private fun showHelpDialog() {
        LayoutInflater.from(this).inflate(R.layout.dialog_certification_help, null).apply {
            val dialog = MaterialDialog(this@RegisterActivity)
                    .customView(null, this, false)
            dialog.show()
            findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * 根据户籍类型设置证件视图
     */
    fun setDomicileView(domicile: Int) {
        // Re-selecting the current domicile does nothing, so already typed name or ID values
        // survive. Any other value first wipes all credential rows through goneCredentialsView.
        if (mDomicile != null && mDomicile == domicile) return
        mDomicile = domicile
        // gone all credentials view
        goneCredentialsView()
        // Domicile 0 only relabels the card uploads and the id number field. Name and gender stay
        // hidden, and the id number row stays hidden until the ID confirm dialog fills it in.
        when (domicile) {
            0 -> {
                findViewById<TextView>(R.id.tv_id_card1).text = getString(R.string.family_upload_id_card_china)
                findViewById<TextView>(R.id.tv_id_card2).text = getString(R.string.family_upload_id_card_back_china)
                findViewById<TextView>(R.id.tv_info_title10).text = getString(R.string.id_number)
                findViewById<ClearEditText>(R.id.et_info_content10)
                        .hint = getString(R.string.id_number_hint)

            }
            // Domicile 1 and 2 show name, gender and id number rows for manual entry. Only the id
            // number label and hint differ between the two.
            1, 2 -> {
                findViewById<TextView>(R.id.tv_id_card1).text = getString(R.string.family_upload_id_card)
                findViewById<TextView>(R.id.tv_id_card2).text = getString(R.string.family_upload_id_card_back)

                // name
                findViewById<TextView>(R.id.tv_info_title8).text = getString(R.string.name)
                // hint for name
                findViewById<ClearEditText>(R.id.et_info_content8)
                        .hint = getString(R.string.name_hint2)
                findViewById<FrameLayout>(R.id.fl_info8).visibility = View.VISIBLE
                findViewById<View>(R.id.line_8).visibility = View.VISIBLE

                // gender
                findViewById<TextView>(R.id.tv_info_title9).text = getString(R.string.gender)
                // hint for gender
                findViewById<TextView>(R.id.tv_info_content9)
                        .text = null
                findViewById<TextView>(R.id.tv_info_content9)
                        .hint = getString(R.string.gender2)
                // Gender is picked from gender_array with no follow-up action. The chosen index is
                // tracked through the view tag that goneCredentialsView clears.
                findViewById<FrameLayout>(R.id.fl_info9).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById(R.id.tv_info_content9), null)
                }

                findViewById<FrameLayout>(R.id.fl_info9).visibility = View.VISIBLE
                findViewById<View>(R.id.line_9).visibility = View.VISIBLE

                // id number
                if (domicile == 1) {
                    findViewById<TextView>(R.id.tv_info_title10)
                            .text = getString(R.string.id_number2)
                    findViewById<ClearEditText>(R.id.et_info_content10)
                            .hint = getString(R.string.id_number_hint2)
                } else {
                    findViewById<TextView>(R.id.tv_info_title10)
                            .text = getString(R.string.id_number4)
                    findViewById<ClearEditText>(R.id.et_info_content10)
                            .hint = getString(R.string.id_number_hint4)
                }
                findViewById<FrameLayout>(R.id.fl_info10).visibility = View.VISIBLE
                findViewById<View>(R.id.line_10).visibility = View.VISIBLE

                // valid until
                if (mDomicile != null && mDomicile == 2) {
                    // 户籍类型 2 不显示有效期
                    findViewById<FrameLayout>(R.id.fl_info11).visibility = View.GONE
                    findViewById<View>(R.id.line_11).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.fl_info11).visibility = View.VISIBLE
                    findViewById<View>(R.id.line_11).visibility = View.VISIBLE
                }

            }
        }

        // These run for every domicile, including 2 where the row is hidden. The click listener is
        // therefore in place whenever the row is shown again.
        findViewById<TextView>(R.id.tv_info_title11).text = getString(R.string.valid_until)
        findViewById<TextView>(R.id.tv_info_content11).hint = getString(R.string.valid_until_hint)
        findViewById<FrameLayout>(R.id.fl_info11).setOnClickListener {
            showTimePickerDialog(findViewById(R.id.tv_info_content11))
        }
    }

    /**
     * 判断有效期
     */
    fun checkExpired(date: String): Boolean {
        // Returns true for the literal "长期" or for a date strictly after today. Today or any
        // earlier day returns false. Parts are compared as year, then month (Calendar.MONTH is
        // zero-based, hence the +1), then day.
        if (TextUtils.equals(date, "长期")) return true
        // The date must split on "-" into at least three numeric parts. Otherwise indexing or
        // toInt throws, and there is no catch here.
        val s = date.split("-")
        val year = Calendar.getInstance().get(Calendar.YEAR)
        if (s[0].toInt() < year) return false
        // Example: same year as now with a month after the current month skips the inner check and
        // returns true. The same year and month with a day equal to today hits the <= test and
        // returns false.
        if (s[0].toInt() == year) {
            val month = Calendar.getInstance().get(Calendar.MONTH) + 1
            if (s[1].toInt() < month) return false
            if (s[1].toInt() == month) {
                val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                if (s[2].toInt() <= day) return false
            }
        }
        return true
    }

    /**
     * gone all credentials view
     */
    private fun goneCredentialsView() {
        // name
        findViewById<FrameLayout>(R.id.fl_info8).visibility = View.GONE
        // Values and row listeners are cleared as well as hidden, so text from an earlier role or
        // domicile can't be submitted and a hidden row can't open a picker.
        findViewById<ClearEditText>(R.id.et_info_content8).setText(null)
        findViewById<View>(R.id.line_8).visibility = View.GONE

        // gender
        findViewById<FrameLayout>(R.id.fl_info9).visibility = View.GONE
        findViewById<TextView>(R.id.tv_info_content9).text = null
        // Dropping the tag makes the gender picker open with no preselection next time.
        findViewById<TextView>(R.id.tv_info_content9).tag = null
        findViewById<View>(R.id.line_9).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_info9).setOnClickListener(null)

        // id number
        findViewById<FrameLayout>(R.id.fl_info10).visibility = View.GONE
        findViewById<ClearEditText>(R.id.et_info_content10).setText(null)
        findViewById<View>(R.id.line_10).visibility = View.GONE

        // valid until
        findViewById<FrameLayout>(R.id.fl_info11).visibility = View.GONE
        findViewById<TextView>(R.id.tv_info_content11).text = null
        findViewById<View>(R.id.line_11).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_info11).setOnClickListener(null)

        // passport valid until date
        findViewById<FrameLayout>(R.id.fl_info12).visibility = View.GONE
        findViewById<TextView>(R.id.tv_info_content12).text = null
        findViewById<View>(R.id.line_12).visibility = View.GONE
        // fl_info12 is only used by role 1. Hiding it here is what removes it after a switch to
        // another role.
        findViewById<FrameLayout>(R.id.fl_info12).setOnClickListener(null)
    }

    /**
     * reset relationship photos
     */
    private fun relationshipView() {
        // Clears every relation proof file and puts the placeholder back on each slot, so a role
        // switch can't carry old proofs into uploadAll.
        relationEvidenceFile1 = null
        relationEvidenceFile2 = null
        relationEvidenceFile3 = null
        relationEvidenceFile4 = null
        findViewById<ImageView>(R.id.iv_upload_relationship1).setImageResource(R.drawable.up_id)
        findViewById<ImageView>(R.id.iv_upload_relationship2).setImageResource(R.drawable.up_id)
        findViewById<ImageView>(R.id.iv_upload_relationship3).setImageResource(R.drawable.up_id)
        findViewById<ImageView>(R.id.iv_upload_relationship4).setImageResource(R.drawable.up_id)
    }

    /**
     * Select AccountRole
     *
     * @see mAccountRoleType
     */
    fun setAccountRole(type: Int) {
        // mAccountRoleType starts at -1, so the first call from onCreate always goes past this
        // guard.
        if (mAccountRoleType == type) return
        mAccountRoleType = type
        // Teardown runs before the per-role setup: tags, listeners and domicile first, then the
        // credential rows, then the relation photos.
        cleanTagFromSetAccountRole()
        // gone all credentials view
        goneCredentialsView()
        // reset relationship photos
        relationshipView()
        when (type) {
            // Role 0: domicile and relation are pickers, the prisoner number and name rows appear
            // outside add-family mode, and relation proofs are required.
            0 -> {
                findViewById<TextView>(R.id.tv_id_title).text = getString(R.string.id_card)
                findViewById<TextView>(R.id.tv_id_card1).text = getString(R.string.family_upload_id_card_china)
                findViewById<TextView>(R.id.tv_id_card2).text = getString(R.string.family_upload_id_card_back_china)
                // domicile
                findViewById<FrameLayout>(R.id.fl_info2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_info_title2).text = getString(R.string.domicile)
                findViewById<EditText>(R.id.et_info_content2).hint = getString(R.string.domicile_hint)
                // A non-focusable field can't be typed into; its value comes from the picker that
                // the row opens.
                setEditModel(findViewById(R.id.et_info_content2), false)
                findViewById<FrameLayout>(R.id.fl_info2).setOnClickListener(onClickListener)
                findViewById<ImageView>(R.id.iv_info2_right).setImageResource(R.drawable.thick_right_arrow)

                findViewById<TextView>(R.id.tv_title2).text = "服刑人员信息"

                // family relationship
                findViewById<TextView>(R.id.tv_info_title3).text = getString(R.string.family_relationship)
                findViewById<EditText>(R.id.et_info_content3).hint = getString(R.string.family_relationship_hint)
                setEditModel(findViewById(R.id.et_info_content3), false)
                findViewById<FrameLayout>(R.id.fl_info3).setOnClickListener(onClickListener)
                findViewById<ImageView>(R.id.iv_info3_right).setImageResource(R.drawable.thick_right_arrow)

                // In add-family mode onCreate has already hidden these rows, so they are left
                // alone here. Otherwise they are shown and emptied.
                if (!mIsAddFamily) {
                    // prisoner number
                    findViewById<FrameLayout>(R.id.fl_info4).visibility = View.VISIBLE
                    findViewById<ClearEditText>(R.id.et_prisoner).setText(null)
                    findViewById<View>(R.id.line_4).visibility = View.VISIBLE
                    // prisoner name
                    findViewById<FrameLayout>(R.id.fl_info13).visibility = View.VISIBLE
                    findViewById<ClearEditText>(R.id.et_prisoner_name).setText(null)
                    findViewById<View>(R.id.line_13).visibility = View.VISIBLE
                }

                // relationship proof
                findViewById<ConstraintLayout>(R.id.cl_relationship).visibility = View.VISIBLE
                findViewById<View>(R.id.line_relationship).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_meet_title).text = getString(R.string.meeting_notice)
                findViewById<TextView>(R.id.tv_meet_title2).text = getString(R.string.meeting_notice_hint)
                findViewById<TextView>(R.id.tv_up_meet_title).text = getString(R.string.up_notice)
            }
            // Role 1 has no domicile row. Name, gender, passport number and both date rows are
            // shown directly, with no domicile step in between.
            1 -> {
                findViewById<TextView>(R.id.tv_id_title).text = getString(R.string.passport_and_visa)
                findViewById<TextView>(R.id.tv_id_card1).text = getString(R.string.up_passport)
                findViewById<TextView>(R.id.tv_id_card2).text = getString(R.string.up_visa)
                // domicile
                findViewById<FrameLayout>(R.id.fl_info2).visibility = View.GONE

                findViewById<TextView>(R.id.tv_title2).text = "服刑人员信息"

                // family relationship
                findViewById<TextView>(R.id.tv_info_title3).text = getString(R.string.family_relationship)
                findViewById<EditText>(R.id.et_info_content3).hint = getString(R.string.family_relationship_hint)
                setEditModel(findViewById(R.id.et_info_content3), false)
                findViewById<FrameLayout>(R.id.fl_info3).setOnClickListener(onClickListener)
                findViewById<ImageView>(R.id.iv_info3_right).setImageResource(R.drawable.thick_right_arrow)

                if (!mIsAddFamily) {
                    // prisoner number
                    findViewById<FrameLayout>(R.id.fl_info4).visibility = View.VISIBLE
                    findViewById<ClearEditText>(R.id.et_prisoner).setText(null)
                    findViewById<View>(R.id.line_4).visibility = View.VISIBLE
                    // prisoner name
                    findViewById<FrameLayout>(R.id.fl_info13).visibility = View.VISIBLE
                    findViewById<ClearEditText>(R.id.et_prisoner_name).setText(null)
                    findViewById<View>(R.id.line_13).visibility = View.VISIBLE
                }

                // relationship proof
                findViewById<ConstraintLayout>(R.id.cl_relationship).visibility = View.VISIBLE
                findViewById<View>(R.id.line_relationship).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_meet_title).text = getString(R.string.meeting_notice)
                findViewById<TextView>(R.id.tv_meet_title2).text = getString(R.string.meeting_notice_hint)
                findViewById<TextView>(R.id.tv_up_meet_title).text = getString(R.string.up_notice)

                // name
                findViewById<TextView>(R.id.tv_info_title8).text = getString(R.string.name)
                // hint for name
                findViewById<ClearEditText>(R.id.et_info_content8)
                        .hint = getString(R.string.name_hint2)
                findViewById<FrameLayout>(R.id.fl_info8).visibility = View.VISIBLE
                findViewById<View>(R.id.line_8).visibility = View.VISIBLE

                // gender
                findViewById<TextView>(R.id.tv_info_title9).text = getString(R.string.gender)
                // hint for gender
                findViewById<TextView>(R.id.tv_info_content9)
                        .text = null
                findViewById<TextView>(R.id.tv_info_content9)
                        .hint = getString(R.string.gender2)
                findViewById<FrameLayout>(R.id.fl_info9).visibility = View.VISIBLE
                findViewById<View>(R.id.line_9).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_info9).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById(R.id.tv_info_content9), null)
                }

                // id number
                findViewById<TextView>(R.id.tv_info_title10)
                        .text = getString(R.string.passport_number)
                findViewById<ClearEditText>(R.id.et_info_content10)
                        .hint = getString(R.string.passport_number_hint)

                findViewById<FrameLayout>(R.id.fl_info10).visibility = View.VISIBLE
                findViewById<View>(R.id.line_10).visibility = View.VISIBLE

                // valid until
                findViewById<TextView>(R.id.tv_info_title11).text = getString(R.string.passport_date)
                findViewById<TextView>(R.id.tv_info_content11).hint = getString(R.string.passport_date_hint)
                if (mDomicile != null && mDomicile == 2) {
                    // 户籍类型 2 不显示有效期
                    findViewById<FrameLayout>(R.id.fl_info11).visibility = View.GONE
                    findViewById<View>(R.id.line_11).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.fl_info11).visibility = View.VISIBLE
                    findViewById<View>(R.id.line_11).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.fl_info11).setOnClickListener {
                        showTimePickerDialog(findViewById(R.id.tv_info_content11))
                    }
                }

                // passport valid until date
                findViewById<FrameLayout>(R.id.fl_info12).visibility = View.VISIBLE
                // Each date row opens its own time picker writing into its own text view,
                // content11 or content12.
                findViewById<View>(R.id.line_12).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_info12).setOnClickListener {
                    showTimePickerDialog(findViewById(R.id.tv_info_content12))
                }
            }
            // Role 2 swaps rows 2 and 3 to typed diplomatic name and office, hides the prisoner
            // rows and the relation proofs, and relabels the meeting upload as an approval
            // document.
            2 -> {
                findViewById<TextView>(R.id.tv_id_title).text = getString(R.string.official_id)
                findViewById<TextView>(R.id.tv_id_card1).text = getString(R.string.up_official_id1)
                findViewById<TextView>(R.id.tv_id_card2).text = getString(R.string.up_official_id2)

                findViewById<TextView>(R.id.tv_title2).text = "监狱信息"

                // diplomatic name
                findViewById<FrameLayout>(R.id.fl_info2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_info_title2).text = getString(R.string.diplomatic_name)
                findViewById<EditText>(R.id.et_info_content2).hint = getString(R.string.diplomatic_name_hint)
                // Made editable and given the watchers that cleanTagFromSetAccountRole removes on
                // the next role switch.
                setEditModel(findViewById(R.id.et_info_content2), true)
                findViewById<EditText>(R.id.et_info_content2).addTextChangedListener(textWatcher2)
                findViewById<ImageView>(R.id.iv_info2_right).setImageResource(R.drawable.icon_clean)
                // The clear icon starts hidden, and tapping it empties its field.
                findViewById<ImageView>(R.id.iv_info2_right).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_info2_right).setOnClickListener {
                    findViewById<EditText>(R.id.et_info_content2).setText(null)
                }

                // diplomatic office
                findViewById<TextView>(R.id.tv_info_title3).text = getString(R.string.diplomatic_office)
                findViewById<EditText>(R.id.et_info_content3).hint = getString(R.string.diplomatic_office_hint)
                setEditModel(findViewById(R.id.et_info_content3), true)
                findViewById<EditText>(R.id.et_info_content3).addTextChangedListener(textWatcher3)
                findViewById<ImageView>(R.id.iv_info3_right).setImageResource(R.drawable.icon_clean)
                findViewById<ImageView>(R.id.iv_info3_right).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_info3_right).setOnClickListener {
                    findViewById<EditText>(R.id.et_info_content3).setText(null)
                }

                if (!mIsAddFamily) {
                    // prisoner number
                    findViewById<FrameLayout>(R.id.fl_info4).visibility = View.GONE
                    findViewById<ClearEditText>(R.id.et_prisoner).setText(null)
                    findViewById<View>(R.id.line_4).visibility = View.GONE

                    // prisoner name
                    findViewById<FrameLayout>(R.id.fl_info13).visibility = View.GONE
                    findViewById<ClearEditText>(R.id.et_prisoner_name).setText(null)
                    findViewById<View>(R.id.line_13).visibility = View.GONE
                }

                // name
                findViewById<TextView>(R.id.tv_info_title8).text = getString(R.string.name)
                // hint for name
                findViewById<ClearEditText>(R.id.et_info_content8)
                        .hint = getString(R.string.name_hint2)
                findViewById<FrameLayout>(R.id.fl_info8).visibility = View.VISIBLE
                findViewById<View>(R.id.line_8).visibility = View.VISIBLE

                // gender
                findViewById<TextView>(R.id.tv_info_title9).text = getString(R.string.gender)
                // hint for gender
                findViewById<TextView>(R.id.tv_info_content9)
                        .text = null
                findViewById<TextView>(R.id.tv_info_content9)
                        .hint = getString(R.string.gender2)
                findViewById<FrameLayout>(R.id.fl_info9).visibility = View.VISIBLE
                findViewById<View>(R.id.line_9).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_info9).setOnClickListener {
                    showSelectItemDialog(R.array.gender_array, findViewById(R.id.tv_info_content9), null)
                }

                // id number
                findViewById<TextView>(R.id.tv_info_title10)
                        .text = getString(R.string.id_number3)
                findViewById<ClearEditText>(R.id.et_info_content10)
                        .hint = getString(R.string.id_number_hint3)
                findViewById<FrameLayout>(R.id.fl_info10).visibility = View.VISIBLE
                findViewById<View>(R.id.line_10).visibility = View.VISIBLE

                // valid until
                findViewById<TextView>(R.id.tv_info_title11).text = getString(R.string.valid_until)
                findViewById<TextView>(R.id.tv_info_content11).hint = getString(R.string.valid_until_hint)
                if (mDomicile != null && mDomicile == 2) {
                    // 户籍类型 2 不显示有效期
                    findViewById<FrameLayout>(R.id.fl_info11).visibility = View.GONE
                    findViewById<View>(R.id.line_11).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.fl_info11).visibility = View.VISIBLE
                    findViewById<View>(R.id.line_11).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.fl_info11).setOnClickListener {
                        showTimePickerDialog(findViewById(R.id.tv_info_content11))
                    }
                }

                // relationship proof
                findViewById<ConstraintLayout>(R.id.cl_relationship).visibility = View.GONE
                findViewById<View>(R.id.line_relationship).visibility = View.GONE

                findViewById<TextView>(R.id.tv_meet_title).text = getString(R.string.meet_approval)
                findViewById<TextView>(R.id.tv_meet_title2).text = getString(R.string.meet_approval_hint)

                findViewById<TextView>(R.id.tv_up_meet_title).text = getString(R.string.up_approval)
            }
        }
    }

    /**
     * Both flags are set together, since isFocusable alone does not switch off focus by touch.
     */
    private fun setEditModel(editText: EditText, edit: Boolean) {
        editText.isFocusable = edit
        editText.isFocusableInTouchMode = edit
    }

    /**
     * 统一点击事件
     */
    private val onClickListener = View.OnClickListener {
        // 隐藏键盘
        val inputMgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Every tap routed here first closes the soft keyboard.
        inputMgr.hideSoftInputFromWindow(it.windowToken, InputMethodManager.SHOW_FORCED)
        //view获取焦点
        it.isFocusable = true
        // Moving focus onto the tapped view takes it away from whichever EditText had it.
        it.isFocusableInTouchMode = true
        it.requestFocus()

        when (it.id) {
            // Add-family mode uses account_role_no_dip as the role list, so role choices there
            // come from that array. SetAccountRoleAction applies the chosen index.
            R.id.fl_info1 -> {
                // 选择身份
                val resId = if (mIsAddFamily) R.array.account_role_no_dip else R.array.account_role
                showSelectItemDialog(resId, findViewById(R.id.tv_info_content1), SetAccountRoleAction(this))
            }
            R.id.fl_info2 -> {
                // 选择户籍
                val censusPop = CensusRegisterSelectPop(this, CensusTitleSelectedAction(this))
                        .apply {
                            // A new popup is built on each tap and stored in the field. The local
                            // val of the same name shadows the field inside this branch.
                            this@RegisterActivity.censusPop = this
                            setData(domicileArr)
                        }
                XPopup.Builder(this)
                        .asCustom(censusPop)
                        .show()
            }
            R.id.fl_info3 -> {
                // Returning early stops the empty list from reaching the picker.
                if (mRelationList.isEmpty()) {
                    MyToastUtil.show("请选择服刑人员所在监狱名称")
                    return@OnClickListener
                }
                showSelectItemDialog(mRelationList, findViewById(R.id.et_info_content3), RelationSelectedAction(this))
            }
            // Prison number, prison and related rows all open the same prison picker, and
            // JailSelectCallback handles the choice.
            R.id.fl_info5, R.id.fl_info6, R.id.fl_info7 -> {
                // 选择监狱
                val selectJail = SelectJailFragment()
                val bundle = Bundle()
                // Passed as a string argument to SelectJailFragment.
                bundle.putString("meetingAuthenticationSwitch", "1")
                selectJail.arguments = bundle
                selectJail.setItemClickListener(JailSelectCallback(this))
                selectJail.show(supportFragmentManager, "select_jail")
            }
            R.id.iv_meet -> {
                // 上传探视通知
                DialogUtil.showPhotoSelectDialog(this, MeetingNoticeResultCallback(this))
            }
            R.id.tv_face -> {
                // 数据采集
                if (idFrontFile == null || !idCardDetectSuc) {
                    // Face collection needs both a confirmed front photo and a passed ID face
                    // check. idCardDetectSuc is set only by idCardFaceFaceSuccess. The prompt
                    // wording follows the role; any other role value shows nothing but still
                    // returns.
                    when (mAccountRoleType) {
                        0 -> toast("请先上传身份证照片")
                        1 -> toast("请先上传护照照片")
                        2 -> toast("请先上传官员身份证照片")
                    }
                    return@OnClickListener
                }
                // Once avatarFile is set, tapping again does nothing, so the face is collected
                // once until faceFail clears it.
                if (avatarFile == null) {
                    FaceGuideActivity.launch(this@RegisterActivity, RQ_FACE_GUIDE)
                }
            }
            R.id.tv_interview, R.id.ctv_protocol -> {
                showRegisterProtocolDialog()
            }
            R.id.tv_relationship_examples -> {
                DialogUtil.showRelationshipExamples(this)
            }
            R.id.tv_id_examples -> {
                // Role 1 gets the passport example layout; every other role gets the ID example
                // layout.
                val layout = if (mAccountRoleType == 1) R.layout.dialog_examples_passport else R.layout.dialog_examples_id
                LayoutInflater.from(this).inflate(layout, null).apply {
                    val dialog = MaterialDialog(this@RegisterActivity)
                            .customView(null, this, false)
                    dialog.show()
                    findViewById<View>(R.id.tv_confirm).setOnClickListener { dialog.dismiss() }
                }
            }
            R.id.tv_help -> {
                showHelpDialog()
            }
        }
    }
    /**
     * Fixed instances so that cleanTagFromSetAccountRole can remove exactly the watchers that role
     * 2 added.
     */
    private val textWatcher2 = IdInfo2TextWatcher(this)
    private val textWatcher3 = IdInfo3TextWatcher(this)

    /**
     * 显示一个按钮的消息
     */
    fun showMessageDialog(content: String, positiveText: String?,
                          positiveCallback: ((MaterialDialog) -> Unit)?) {
        // Shows the platform message dialog with an empty title. A null positiveText falls back to
        // "确认".
        showPlatformMessageDialog("", content, positiveText ?: "确认", "", null, null)
    }


    /**
     * Builds the OCR request for one side ("front" or "back") of the photo at filePath, with
     * orientation detection and image quality 20. The loading indicator is shown before the call.
     * If the call throws at once, the catch in onActivityResult hides it again.
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        val param = IDCardParams()
        param.setImageFile(File(filePath)) // 设置身份证照片
        param.setIdCardSide(idCardSide) // front：身份证正面 back：身份证国徽面
        param.setDetectDirection(true) // 设置是否检测身份证朝向
        param.setImageQuality(20) // 设置图片质量
        showLoading()
        // 识别结果回调
        OCR.getInstance(this).recognizeIDCard(param, IdCardRecognitionListener(this, idCardSide, filePath))
    }

    /**
     * 身份证识别成功后回调，用户确认或者手动修改
     */
    @SuppressLint("InflateParams")
    fun showIDCardConfirmDialog(resultName: String?, resultUuid: String?, resultGender: String?, filePath: String) {
        // The OCR values are put into editable fields so the user can correct them. Each clear
        // icon empties only its own field.
        val view = LayoutInflater.from(this).inflate(R.layout.prison_dialog_idcard_confirm, null)
        val dialog = MaterialDialog(this@RegisterActivity).show {
            customView(null, view, false, true)
        }

        view.findViewById<AppCompatEditText>(R.id.etName).setText(resultName)
        view.findViewById<AppCompatEditText>(R.id.etGender).setText(resultGender)
        view.findViewById<AppCompatEditText>(R.id.etNum).setText(resultUuid)
        // 清除文本
        view.findViewById<ImageView>(R.id.ivClearName).setOnClickListener {
            view.findViewById<AppCompatEditText>(R.id.etName).setText("")
        }
        view.findViewById<ImageView>(R.id.ivClearGender).setOnClickListener {
            view.findViewById<AppCompatEditText>(R.id.etGender).setText("")
        }
        view.findViewById<ImageView>(R.id.ivClearNum).setOnClickListener {
            view.findViewById<AppCompatEditText>(R.id.etNum).setText("")
        }

        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            val inputMgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMgr.hideSoftInputFromWindow(it.windowToken, InputMethodManager.SHOW_FORCED)
            dialog.dismiss()
        }
        // 点击确认
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // The activity's name, uuid and gender are overwritten before validation, so a
            // rejected attempt still replaces the earlier values.
            this@RegisterActivity.name = view.findViewById<AppCompatEditText>(R.id.etName).text?.trim().toString()
            this@RegisterActivity.uuid = view.findViewById<AppCompatEditText>(R.id.etNum).text?.trim().toString()
            this@RegisterActivity.gender = view.findViewById<AppCompatEditText>(R.id.etGender).text?.trim().toString()
            // 数据完整性校验
            if (name.isNullOrBlank() || uuid.isNullOrBlank() || gender.isNullOrBlank()) {
                // If any of the three fields is blank, the dialog stays open and nothing else
                // changes.
                toast("请完善相关信息")
                return@setOnClickListener
            }

            findViewById<ImageView>(R.id.iv_id_card1).setPadding(0, 0, 0, 0)
            // The photo is decoded from filePath, shown in the front slot and then compressed with
            // a limit of 1000. The padding is removed first so the photo fills the view.
            val bitmap = BitmapFactory.decodeFile(filePath)
            findViewById<ImageView>(R.id.iv_id_card1).setImageBitmap(bitmap)
            // 上传身份证人像面
            val file = bitmap.compressImage(File(filePath), 1000)
            // Assigned even when compression returns null. In that case the placeholder comes back
            // and a no-face message is shown instead of calling the presenter.
            this@RegisterActivity.idFrontFile = file
            if (file == null) {
                runOnUiThread {
                    this@RegisterActivity.findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.up_id)
                    showMessage(getString(R.string.your_id_have_no_face))
                }
            } else {
                // The ID face check starts here. Success and failure arrive through
                // idCardFaceFaceSuccess and idCardFaceFaceFail.
                presenter.initIDCardRegister(file)
            }
            // The id number row appears now, filled with the confirmed number, for every role and
            // domicile.
            findViewById<FrameLayout>(R.id.fl_info10).visibility = View.VISIBLE
            findViewById<ClearEditText>(R.id.et_info_content10).setText(uuid)
            findViewById<View>(R.id.line_10).visibility = View.VISIBLE
            val inputMgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMgr.hideSoftInputFromWindow(it.windowToken, InputMethodManager.SHOW_FORCED)
            dialog.dismiss()
        }

    }

    /**
     * The output file name and the "contentType" extra both depend on isFront. onActivityResult
     * rebuilds the same path from the returned contentType, so the names here and there must
     * match.
     */
    fun openIdCardReg(isFront: Boolean) {
        val intent = Intent(this@RegisterActivity, CameraActivity::class.java)
        intent.putExtra("outputFilePath", File(photoDir, if (isFront) "idFront.jpg" else "idBack.jpg").absolutePath)
        intent.putExtra("nativeEnable", true)
        intent.putExtra("nativeEnableManual", true)
        intent.putExtra("contentType", if (isFront) "IDCardFront" else "IDCardBack")
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    /**
     * Lets the presenter enable or disable the commit button.
     */
    override fun setButtonClickable(clickable: Boolean) {
        findViewById<Button>(R.id.bt_commit).isEnabled = clickable
    }

    /**
     * Stores the code that launchForResult callers will receive.
     */
    override fun setClickResult(responseCode: Int) {
        setResult(responseCode)
    }

    /**
     * 上传注册信息
     */
    override fun uploadAll() {
        // Relation proofs are collected in slot order, skipping empty slots. For example, with
        // only slots 1 and 3 filled, the list holds those two.
        val list = arrayListOf<File>()
        relationEvidenceFile1?.run { list.add(this) }
        relationEvidenceFile2?.run { list.add(this) }
        relationEvidenceFile3?.run { list.add(this) }
        relationEvidenceFile4?.run { list.add(this) }
        // Avatar, ID front and ID back must all be set before this runs, because !! throws on
        // null. The meeting files may be null.
        presenter.initFaceRegister(avatarFile!!, idFrontFile!!, idBackFile!!, meetingNoticeFile,
                meetingNotificationFile, list, jailId)
    }

    /**
     * A failed ID face check drops the front photo and puts the placeholder back, so the user must
     * shoot the card again.
     */
    override fun idCardFaceFaceFail() {
        idFrontFile = null
        runOnUiThread {
            findViewById<ImageView>(R.id.iv_id_card1).setImageResource(R.drawable.up_id)
        }
    }

    /**
     * The only place the flag turns true. The tv_face click checks it before allowing face
     * collection.
     */
    override fun idCardFaceFaceSuccess() {
        idCardDetectSuc = true
    }

    /**
     * Nothing to update on success.
     */
    override fun faceSuccess() {
        runOnUiThread {
            // 无需处理
        }
    }

    /**
     * Clearing avatarFile lets the tv_face click start face collection again.
     */
    override fun faceFail() {
        avatarFile = null
        runOnUiThread {
            showMessageDialog(getString(R.string.your_avatar_have_no_face_please_reupload), null, null)
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled or failed result changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CAMERA -> {
                    // shot
                    if (data != null) {
                        // The camera screen returns the contentType it was given, which decides
                        // the side and the fixed file to read.
                        val contentType = data.getStringExtra("contentType")
                        if (!TextUtils.isEmpty(contentType)) {
                            when {
                                "IDCardFront" == contentType -> {
                                    val contentPath = File(photoDir, "idFront.jpg").absolutePath
                                    try {
                                        recIDCard("front", contentPath)
                                    } catch (e: Exception) {
                                        // Covers failures thrown while starting recognition. The
                                        // loading indicator is hidden, the error is reported to
                                        // Apm and the retry dialog is shown.
                                        hideLoading()
                                        e.printStackTrace()
                                        Apm.remitError("OCREvent---${e.localizedMessage}", "OCREvent")
                                        showInitFail(e.localizedMessage ?: "")
                                    }
                                }
                                "IDCardBack" == contentType -> {
                                    val contentPath = File(photoDir, "idBack.jpg").absolutePath
                                    try {
                                        recIDCard("back", contentPath)
                                    } catch (e: Exception) {
                                        hideLoading()
                                        e.printStackTrace()
                                        Apm.remitError("OCREvent---${e.localizedMessage}", "OCREvent")
                                        showInitFail(e.localizedMessage ?: "")
                                    }
                                }
                            }
                        }
                    } else {
                        // An OK result with no data gives only a retry toast.
                        toast("身份信息获取失败，请重试")
                    }
                }

                RQ_FACE -> {
                    // 采集人脸
                    val path: String? = data?.getStringExtra("saveFaceBitmapFile")
                    // A missing path ends here with a toast. Otherwise the captured face file goes
                    // to the presenter for the liveness upload.
                    if (path == null) {
                        toast("人脸数据采集失败")
                        return
                    }
                    presenter.uploadFaceLiving(File(path))
                }

                RQ_NOTIFICATION -> {
                    val path = data!!.getStringExtra("path")
                    meetingNotificationFile = File(path)
                    // toggle is called only when the box is unchecked, so a returned notice always
                    // leaves it checked, and the detail flag mirrors that state.
                    if (!findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked) {
                        findViewById<CheckedTextView>(R.id.ctv_protocol).toggle()
                    }
                    isMeetingNotificationDetail = findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked
                }

                RQ_FACE_GUIDE -> {
                    // The guide's OK result leads straight into face collection, which receives
                    // the ID front photo path. Without that photo a toast asks for the card to be
                    // scanned again.
                    idFrontFile?.let {
                        val path = it.absolutePath
                        FaceCollectActivity.launch(this, path, RQ_FACE)
                    } ?: kotlin.run { MyToastUtil.show("身份证照片获取失败，请重新扫描身份证") }
                }
            }
        }
    }

    /**
     * Marks face collection as done in the UI, with a check icon on the end side, and keeps the
     * file that uploadAll will send as the avatar.
     */
    fun faceDetect(file: File) {
        findViewById<TextView>(R.id.tv_face).text = "人脸识别数据采集成功"
        findViewById<TextView>(R.id.tv_face).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.pay_check, 0)
        this.avatarFile = file
    }

    /**
     * The popup can't be dismissed by an outside tap or the back key and is destroyed when
     * dismissed. BlackReminderPopAction handles its button.
     */
    fun isBlackList(desc: String) {
        XPopup.Builder(this).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false).dismissOnBackPressed(false).hasNavigationBar(true)
                .setPopupCallback(BlackListBackPressCallback()).hasShadowBg(true)
                .asCustom(BlackReminderPop(this, desc, BlackReminderPopAction(this)))
                .show()
    }

    /**
     * Pending handler work and subscriptions are dropped before super.onDestroy, and the presenter
     * is released last.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        mCompositeDisposable.dispose()
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * 提示异常
     */
    fun showInitFail(msg: String) {
        // A finishing activity gets no dialog. Otherwise the dialog is posted to the UI thread, so
        // it can be called from a callback thread.
        if (isFinishing) {
            return
        }
        runOnUiThread {
            // Not cancelable, so the user must choose "重试", which runs InitAccessTokenAction, or
            // "退出", which runs FinishActivityAction.
            MaterialDialog(this)
                    .message(text = "数据初始化失败,$msg")
                    .positiveButton(null, "重试", InitAccessTokenAction(this))
                    .negativeButton(null, "退出", FinishActivityAction(this))
                    .cancelable(false)
                    .show()
        }
    }
}
