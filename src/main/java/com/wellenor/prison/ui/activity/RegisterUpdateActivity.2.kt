package com.wellenor.prison.ui.activity

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.extension.load
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.ui.wedgit.CustomLinkMovementMethod
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.activity_register_update.*
import java.io.File
import java.lang.ref.WeakReference

// This excerpt shows part of the class RegisterUpdateActivity: its state fields, the
// protocol link span, and the creation flow that restores saved state and sets up the views.
// Members used here but declared elsewhere in the class:
//   fun getPresenter(): RegisterUpdatePresenter
//   private fun getPhotoDir(): File
//   private fun getMQueryId(): String
//   private fun showRegisterProtocolDialog()
//   private fun setOnClick()
//   private fun setDomicileView(domicile: Int)
//   private fun setAccountRole(type: Int)
//   private fun setEditModel(editText: EditText, edit: Boolean)
class RegisterUpdateActivity: BaseActivity(), RegisterView {

    internal var name: String? = null   //  服刑人员姓名
    internal var gender: String? = null     // 性别
    internal var mAddress: String? = null       //  户籍地址
    internal var mDomicile: Int? = null         // 户籍
    internal var meetingNoticeFile: File? = null    // 会见通知书
    private var meetingNoticeUrl: String? = null    // 会见通知书
    internal var idFrontFile: File? = null          // 身份证正面照
    internal var idBackFile: File? = null           // 身份证背面照
    private var idBackUrl: String? = null
    internal var relationEvidenceFile1: File? = null      // 社会关系证明
    internal var relationEvidenceFile2: File? = null      // 社会关系证明
    internal var relationEvidenceFile3: File? = null      // 社会关系证明
    internal var relationEvidenceFile4: File? = null      // 社会关系证明
    private var relationEvidenceUrl1: String? = null
    private var relationEvidenceUrl2: String? = null
    private var relationEvidenceUrl3: String? = null
    private var relationEvidenceUrl4: String? = null
    internal var jailId: Long = 0              // 监狱id


    private var meetingNotificationFile: File? = null   // 会见告知书


    private var meetingNotificationUrl: String? = null

    private var avatarFile: File? = null
    private var avatarUrl: String? = null

    private lateinit var domicileArr: MutableList<NormalListItem>
    private var mTakePhotoUri: Uri? = null

    // Clicking the protocol text or its checkbox toggles the agreement
    private val onClickListener = View.OnClickListener {
        // Shared by the protocol text and the checkbox, so tapping either one flips the agreement
        // state.
        ctv_protocol.isChecked = !ctv_protocol.isChecked
    }

    companion object {
        // Link span that opens the register protocol dialog without leaking the activity
        class MyClickableSpan(activity: RegisterUpdateActivity) : ClickableSpan() {
            /**
             * The span lives as long as the TextView's text. Holding the activity weakly lets it
             * be collected after destruction, in which case a late click does nothing.
             */
            private val mWeakReference = WeakReference(activity)

            override fun onClick(widget: View) {
                mWeakReference.get()?.showRegisterProtocolDialog()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Uses the paint's link colour and drops the default underline, so the link looks
                // like the blue colour span laid over it.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
    }

    override fun initView()=setContentView(R.layout.activity_register_update)

    private var idCardDetectSuc: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val domicileStringArray = resources.getStringArray(R.array.domicile)
        // Every domicile option starts unselected, and the list is rebuilt on each creation rather
        // than saved.
        domicileArr = domicileStringArray.map { NormalListItem(it, false, null, null) }.toMutableList()
        // The presenter needs the query id before any views request data.
        presenter.init(mQueryId)
        setOnClick()
        // Ensures that photos taken or picked later have a directory to be written into.
        if(!photoDir.exists()) photoDir.mkdirs()
        val ssb = SpannableStringBuilder()
        val msg = getString(R.string.toast_notification_remote_interview)
        ssb.append(msg)
        ssb.append(getString(R.string.notification_remote_interview))
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#127BF3")),
                msg.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The clickable span covers the same range as the colour span, from the end of the prompt
        // text to the end of the builder. For example, a 10-character prompt plus a 6-character
        // link gives the range 10..16.
        ssb.setSpan(MyClickableSpan(this), msg.length, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_interview.text = ssb
        // Without a movement method the ClickableSpan never receives touches. The view's own click
        // listener still toggles the checkbox for taps outside the link.
        tv_interview.movementMethod = CustomLinkMovementMethod
        tv_interview.setOnClickListener(onClickListener)
        ctv_protocol.setOnClickListener(onClickListener)
        LogUtils.d("onSaveInstanceState", "onCreate")
        if (savedInstanceState != null) {
            // Defaults to 0 when the key is missing, which matches the fresh-start role below and
            // keeps the array index at 0.
            val accountRoleType = savedInstanceState.getInt("AccountRoleType")
            setAccountRole(accountRoleType)
            // -1 means no domicile was ever chosen, so the domicile view is left in its initial
            // state.
            val domicile = savedInstanceState.getInt("Domicile", -1)
            if (domicile != -1) {
                setDomicileView(domicile)
            }
            // The tag carries the selected role index, and the visible text is derived from it.
            // Both are restored together so they stay consistent.
            tv_info_content1.tag = accountRoleType
            // accountRoleType indexes R.array.account_role directly. A saved value outside that
            // array's range would throw here.
            tv_info_content1.text = resources.getStringArray(R.array.account_role)[accountRoleType]
            val content5 = savedInstanceState.getString("tv_info_content5", null)
            if (content5 != null) {
                tv_info_content5.text = content5
            }
            val content6 = savedInstanceState.getString("tv_info_content6", null)
            if (content6 != null) {
                tv_info_content6.text = content6
            }
            val content7 = savedInstanceState.getString("tv_info_content7", null)
            if (content7 != null) {
                tv_info_content7.text = content7
            }
            jailId = savedInstanceState.getLong("jailId", 0)
            savedInstanceState.getString("name")?.let {
                name = it
            }
            savedInstanceState.getString("gender")?.let {
                gender = it
            }
            savedInstanceState.getString("address")?.let {
                mAddress = it
            }
            val content9 = savedInstanceState.getString("tv_info_content9", null)
            if (content9 != null) {
                tv_info_content9.text = content9
            }
            val content11 = savedInstanceState.getString("tv_info_content11", null)
            if(content11 != null) {
                tv_info_content11.text = content11
            }
            val content12 = savedInstanceState.getString("tv_info_content12", null)
            if(content12 != null) {
                tv_info_content12.text = content12
            }
            // For each image, a locally picked file takes priority over a previously uploaded URL.
            // Only one of the two is restored, so a new local pick is never replaced by the older
            // remote copy.
            val idFrontFilePath = savedInstanceState.getString("idFrontFile", null)
            if (idFrontFilePath != null){
                idFrontFile = File(idFrontFilePath)
                iv_id_card1.load(this, idFrontFilePath, R.drawable.up_id, false)
                fl_info10.visibility = View.VISIBLE
                line_10.visibility = View.VISIBLE
            } else {
                // idFrontUrl is only displayed and is not kept in a field, unlike the other URLs
                // restored below.
                savedInstanceState.getString("idFrontUrl", null)?.let {
                    iv_id_card1.load(this, it, R.drawable.up_id , false)
                    fl_info10.visibility = View.VISIBLE
                    line_10.visibility = View.VISIBLE
                }
            }
            val idBackFilePath = savedInstanceState.getString("idBackFile", null)
            if (idBackFilePath != null){
                idBackFile = File(idBackFilePath)
                iv_id_card2.load(this, idBackFilePath, R.drawable.up_id, false)
                // mDomicile is never restored from the bundle before this point, so in this
                // excerpt it is still null here and the back-of-ID row is shown; value 2 is the
                // only domicile that hides it.
                if (mDomicile==null||mDomicile != 2) {
                    fl_info11.visibility = View.VISIBLE
                    line_11.visibility = View.VISIBLE
                } else {
                    fl_info11.visibility = View.GONE
                    line_11.visibility = View.GONE
                }
            } else {
                savedInstanceState.getString("idBackUrl", null)?.let {
                    idBackUrl = it
                    iv_id_card2.load(this, it, R.drawable.up_id , false)
                    if (mDomicile==null||mDomicile != 2) {
                        fl_info11.visibility = View.VISIBLE
                        line_11.visibility = View.VISIBLE
                    } else {
                        fl_info11.visibility = View.GONE
                        line_11.visibility = View.GONE
                    }
                }
            }

            val relationEvidenceFilePath1 = savedInstanceState.getString("relationEvidenceFile1", null)
            if (relationEvidenceFilePath1 != null){
                relationEvidenceFile1 = File(relationEvidenceFilePath1)
                iv_upload_relationship1.load(this, relationEvidenceFilePath1, R.drawable.up_id, false)
            } else {
                savedInstanceState.getString("relationEvidenceUrl1", null)?.let {
                    relationEvidenceUrl1 = it
                    iv_upload_relationship1.load(this, it, R.drawable.up_id, false)
                }
            }

            val relationEvidenceFilePath2 = savedInstanceState.getString("relationEvidenceFile2", null)
            if (relationEvidenceFilePath2 != null){
                relationEvidenceFile2 = File(relationEvidenceFilePath2)
                iv_upload_relationship2.load(this, relationEvidenceFilePath2, R.drawable.up_id, false)

            } else {
                savedInstanceState.getString("relationEvidenceUrl2", null)?.let {
                    relationEvidenceUrl2 = it
                    iv_upload_relationship2.load(this, it, R.drawable.up_id, false)
                }
            }

            val relationEvidenceFilePath3 = savedInstanceState.getString("relationEvidenceFile3", null)
            if (relationEvidenceFilePath3 != null){
                relationEvidenceFile3 = File(relationEvidenceFilePath3)
                iv_upload_relationship3.load(this, relationEvidenceFilePath3, R.drawable.up_id, false)

            } else {
                savedInstanceState.getString("relationEvidenceUrl3", null)?.let {
                    relationEvidenceUrl3 = it
                    iv_upload_relationship3.load(this, it, R.drawable.up_id, false)
                }
            }

            val relationEvidenceFilePath4 = savedInstanceState.getString("relationEvidenceFile4", null)
            if (relationEvidenceFilePath4 != null){
                relationEvidenceFile4 = File(relationEvidenceFilePath4)
                iv_upload_relationship4.load(this, relationEvidenceFilePath4, R.drawable.up_id, false)

            } else {
                savedInstanceState.getString("relationEvidenceUrl4", null)?.let {
                    relationEvidenceUrl4 = it
                    iv_upload_relationship4.load(this, it, R.drawable.up_id, false)
                }
            }

            val meetingNoticePath = savedInstanceState.getString("meetingNoticeFile", null)
            if(meetingNoticePath != null){
                meetingNoticeFile = File(meetingNoticePath)
                iv_meet.load(this, meetingNoticePath, R.drawable.up_id, false)
            } else {
                savedInstanceState.getString("meetingNoticeUrl", null)?.let {
                    meetingNoticeUrl = it
                    iv_meet.load(this, it, R.drawable.up_id , false)
                }
            }

            // The notification document and the avatar restore only their source references. No
            // preview image is loaded for them here.
            val meetingNotificationPath = savedInstanceState.getString("meetingNotificationFile", null)
            if(meetingNotificationPath != null){
                meetingNotificationFile = File(meetingNotificationPath)
            } else {
                savedInstanceState.getString("meetingNotificationUrl", null)?.let {
                    meetingNotificationUrl = it
                }
            }

            val avatarPath = savedInstanceState.getString("avatarFile", null)
            if (avatarPath != null){
                avatarFile = File(avatarPath)
            } else {
                savedInstanceState.getString("avatarUrl", null)?.let {
                    this.avatarUrl = it
                }
            }

            // Restores the camera output Uri so a photo result arriving after recreation can still
            // be found.
            mTakePhotoUri = savedInstanceState.getParcelable("TakePhotoUri")
            // Keeps the earlier ID-card detection result so the user does not have to scan again
            // after a configuration change.
            idCardDetectSuc = savedInstanceState.getBoolean("idCardDetectSuc", false)
        } else {
            setAccountRole(0)
            tv_info_content1.tag = 0
        }
        // Both prisoner fields are made read-only whatever the restored state is. The number and
        // name rows instead show a toast saying they cannot be changed.
        val et_prisoner = findViewById<View>(R.id.et_prisoner) as ClearEditText
        setEditModel(et_prisoner, false)
        val et_prisoner_name = findViewById<View>(R.id.et_prisoner_name) as ClearEditText
        setEditModel(et_prisoner_name, false)
        setEditModel(et_info_content2,false)

        fl_info4.setOnClickListener { MyToastUtil.show("服刑人编号不支持修改") }
        fl_info13.setOnClickListener { MyToastUtil.show("服刑人员姓名不支持修改") }
    }
}
