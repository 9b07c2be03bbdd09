/*
 * Screen for requesting a meeting: the user picks a province, city and jail, supplies an approval
 * image from the camera or gallery, may have to accept a notice, and then submits. The jail id and
 * the approval file are kept in fields and checked when Commit is tapped. The presenter reports
 * back through setData. An Int decides whether the notice must be accepted, and a String means the
 * upload succeeded and opens the success screen.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.wellenor.prison.R
import com.wellenor.prison.api.ApiConfig
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.AddPrisonPresenter
import com.wellenor.prison.ui.fragment.SelectJailFragment
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.ImageUtils

import kotlinx.android.synthetic.main.activity_add_prison.*

import java.io.File

import javax.inject.Inject

/**
 * description: 添加会见
 */
class AddPrisonActivity : BaseActivity() {
    override fun getStatusBar(): View {
        return findViewById(R.id.status_bar)
    }

    /**
     * This is filled only by setupComponent; touching it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: AddPrisonPresenter

    /**
     * A value of 0 means no jail has been chosen; itemClick stores only nonzero ids, and commit
     * refuses to go on while this is 0.
     */
    var jailId = 0L
    /**
     * This stays null until a picture has been taken or chosen; it is set only from the results
     * handled in onActivityResult.
     */
    var meetingApprovalFile: File? = null
    /**
     * It starts as true, so the checkbox is required until setData receives an Int other than 1.
     */
    var mAgreement: Boolean = true

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
            .plus(ApiModule(this))
            .inject(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_add_prison)
        setOnClick()
        initGZS()
    }

    /**
     * The label is the prefix followed by the link text, and only the link part is clickable and
     * coloured. For example, a 10-character prefix and a 6-character link give a span from 10 to
     * 16.
     */
    private fun initGZS(){
        val sb = SpannableStringBuilder()
        //设置text

        val prefix = getString(R.string.toast_notification_remote_interview)
        val registration = getString(R.string.notification_remote_interview)
        sb.append(prefix+registration)

        //设置点击
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {//必须的地方
                // The jail name is read when the link is tapped, so the URL carries whatever jail
                // is selected at that moment.
                WebViewActivity.launch(this@AddPrisonActivity,ApiConfig.getMeetingNotificationDetail()+"?jailName=${tv_select_jail.text}",getString(R.string.notification_remote_interview))
            }
        }, prefix.length, prefix.length + registration.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv_protocol.text = sb
        //设置链接文字颜色
        sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,R.color.dark_blue)), prefix.length, prefix.length + registration.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //必须的地方
        tv_protocol.movementMethod = LinkMovementMethod.getInstance()
        tv_protocol.text = sb
    }

    private fun setOnClick() {
        iv_back.setOnClickListener {
            close()
        }
        // The checkbox does not toggle on its own, so each tap flips it here.
        ctv_protocol.setOnClickListener {
            ctv_protocol.isChecked = !ctv_protocol.isChecked
        }
        // All three rows open the same picker, which fills in province, city and jail together.
        ll_select_province.setOnClickListener {
            showSelectJailFragment()
        }
        ll_select_city.setOnClickListener {
            showSelectJailFragment()
        }
        ll_select_jail.setOnClickListener {
            showSelectJailFragment()
        }
        iv_meeting_approval.setOnClickListener {
            presenter.showPhotoSelectDialog(this, 1, 2, false)
        }
        tv_commit.setOnClickListener {
            // The checks run in order: jail, then approval file, then agreement. The first one
            // that fails shows a toast and stops the submit.
            if (jailId == 0L) {
                val hintJail = getString(R.string.please_select_jail)
                toast(this, hintJail)
                return@setOnClickListener
            }
            if (meetingApprovalFile == null) {
                toast(this, "请上传审批单")
                return@setOnClickListener
            }
            // The agreement is enforced only when the presenter's last Int was 1, or when no Int
            // has arrived yet.
            if(mAgreement && !ctv_protocol.isChecked){
                val hintAgreement = getString(R.string.toast_notification_remote_interview)
                toast(this, hintAgreement)
                return@setOnClickListener
            }
            meetingApprovalFile?.run {
                presenter.upMeetNoticeFile(jailId, this)
            }
        }
    }

    private fun showSelectJailFragment() {
        val selectJailFragment = SelectJailFragment()
        selectJailFragment.setItemClickListener(object : SelectJailFragment.onJailItemClickListener {
            override fun itemProvinceClick(provinciaId: Long, name: String) {
                tv_select_province.text = name
            }

            override fun itemCityClick(cityId: Long, name: String) {
                tv_select_city.text = name
            }

            override fun itemClick(jailId: Long, name: String) {
                // An id of 0 is treated as no selection, so the previous jailId and text stay as
                // they were.
                if (jailId != 0L) {
                    tv_select_jail.text = name
                    this@AddPrisonActivity.jailId = jailId
                    presenter.getJailConfigurations(this@AddPrisonActivity.jailId)
                } else {
                    val hintJail = getString(R.string.please_select_jail)
                    toast(this@AddPrisonActivity, hintJail)
                }
            }
        })
        selectJailFragment.show(supportFragmentManager, "select_jail")
    }

    /**
     * Given an Int, 1 shows the protocol row and requires it, while any other value hides it and
     * drops the requirement. Given a String, the activity opens the success screen and finishes,
     * so Back does not return here. Any other type is ignored.
     */
    override fun setData(data: Any) {
        if(data is Int){
            mAgreement = data ==1
            cl_protocol.visibility = if(mAgreement) View.VISIBLE else View.GONE
        }else if (data is String){
            startActivity(Intent(this,AddPrisonSuccessActivity::class.java))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so any file picked earlier is kept.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TAKE_PHOTO_MEETING_APPROVAL -> {
                    // The presenter returns the file and the preview bitmap through two separate
                    // callbacks.
                    presenter.getRequestFile({
                        meetingApprovalFile = it
                    }, {
                        iv_meeting_approval.setImageBitmap(it)
                    })
                }

                CHOOSE_PHOTO_MEETING_APPROVAL -> {
                    // The gallery result must carry a data Uri, and the Uri must resolve to a
                    // file, or an error is shown and the result is ignored.
                    val fileByUri = data?.data?.let { FileUtils.getFileByUri(it, this) }
                    if (fileByUri == null) {
                        toast(this, "图片读取失败")
                        return
                    }
                    // The image is decoded down-sampled to about 720 by 720 to limit memory before
                    // it is shown.
                    val bitmap = ImageUtils.decodeSampledBitmapFromFilePath(fileByUri!!.absolutePath, 720, 720)
                    compressImage(bitmap, fileByUri, 2000)!!
                    iv_meeting_approval.setImageBitmap(bitmap)
                    // The file is stored only after it was read and shown successfully.
                    meetingApprovalFile = fileByUri
                }
            }
        }
    }

    companion object {
        private const val TAKE_PHOTO_MEETING_APPROVAL = 1
        private const val CHOOSE_PHOTO_MEETING_APPROVAL = 2
    }
}
