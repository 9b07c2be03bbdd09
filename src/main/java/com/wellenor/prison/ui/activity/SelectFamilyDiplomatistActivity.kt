/*
 * launch passes the meeting date and prison name as extras, and initView shows them, wires the
 * attendee list, approval image and apply button, and asks the presenter for the day's data. The
 * public methods setData, setApprovalUrl, showApplyConfirmDialog, orderInfo and showOrderDialog
 * take results back in. apply gathers the ticked attendees, the chosen length and the uploaded
 * notice address into an ApplyMeetingRequest. mInfo and mApprovalUrl are the state these callbacks
 * share, and apply does nothing until setData has stored mInfo.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.ApplyMeetingRequest
import com.wellenor.prison.bean.MeetingMember
import com.wellenor.prison.bean.info.DiplomatistApplyInfo
import com.wellenor.prison.bean.info.UnionPay
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.getFileByUri
import com.wellenor.prison.mvp.presenter.SelectFamilyDiplomatistPresenter
import javax.inject.Inject

/**
 * 外交人员会见申请: for the day picked on the call screen, the diplomat picks who attends (the
 * attendees the server offers), how long the meeting lasts (each length has its cost) and uploads
 * the approval notice; the request is confirmed, sent, and then paid or finished.
 */
class SelectFamilyDiplomatistActivity : BaseActivity() {

    companion object {
        private const val KEY_DATE = "meeting_date"
        private const val KEY_PRISON = "prison_name"
        /**
         * Request codes that onActivityResult uses to tell the camera result from the album
         * result; they only need to differ from each other and from other requests this activity
         * starts.
         */
        private const val RQ_CAMERA = 4381
        private const val RQ_ALBUM = 4382

        /**
         * initView reads both extras back, and a missing one becomes an empty string there.
         */
        fun launch(activity: Activity, meetingDate: String, prisonName: String) {
            activity.startActivity(
                Intent(activity, SelectFamilyDiplomatistActivity::class.java)
                    .putExtra(KEY_DATE, meetingDate)
                    .putExtra(KEY_PRISON, prisonName)
            )
        }
    }

    @Inject
    lateinit var presenter: SelectFamilyDiplomatistPresenter

    /**
     * Empty until initView reads it from the intent; apply uses it as the application date when
     * the server's meetingDay is empty.
     */
    private var mDate = ""
    private var mInfo: DiplomatistApplyInfo? = null
    /**
     * Empty until setApprovalUrl runs after an upload; apply refuses to build a request while it
     * is empty.
     */
    private var mApprovalUrl = ""
    /**
     * The dialog is created on first use, that is, the first time orderInfo sees a positive
     * amount.
     */
    private val mPayDialog by lazy { GkPayDialog.get() }

    /**
     * Each row is the platform multiple-choice item, and its checkbox mirrors the attendee's
     * isCheck flag, which the item click handler toggles.
     */
    private val attendeeAdapter = object : BaseQuickAdapter<DiplomatistApplyInfo.Attendee, BaseViewHolder>(
        android.R.layout.simple_list_item_multiple_choice) {
        override fun convert(holder: BaseViewHolder, item: DiplomatistApplyInfo.Attendee) {
            val view = holder.getView<CheckedTextView>(android.R.id.text1)
            view.text = item.familyName
            view.isChecked = item.isCheck
        }
    }

    override fun setupComponent() {
        // Assigns presenter, a lateinit, through the component with an ApiModule for this
        // activity; reading presenter before this throws UninitializedPropertyAccessException.
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_select_family_diplomatist)
        mDate = intent.getStringExtra(KEY_DATE) ?: ""
        findViewById<TextView>(R.id.tv_sfd_prison_name).text = intent.getStringExtra(KEY_PRISON) ?: ""
        findViewById<TextView>(R.id.tv_sfd_date).text = mDate
        // Camera shots go to a "photo" folder in the external cache, and mkdirs creates it when it
        // does not exist yet.
        presenter.photoDir = java.io.File(externalCacheDir, "photo").apply { mkdirs() }
        findViewById<RecyclerView>(R.id.rv_sfd_attendees).apply {
            layoutManager = LinearLayoutManager(this@SelectFamilyDiplomatistActivity)
            adapter = attendeeAdapter
        }
        attendeeAdapter.setOnItemClickListener { _, _, position ->
            val item = attendeeAdapter.getItem(position)
            // The flag is flipped on the item and only that row is redrawn; apply later filters
            // the attendees by this same isCheck flag.
            item.isCheck = !item.isCheck
            attendeeAdapter.notifyItemChanged(position)
        }
        findViewById<ImageView>(R.id.iv_sfd_approval).setOnClickListener {
            presenter.showPhotoSelectDialog(this, RQ_CAMERA, RQ_ALBUM, true)
        }
        findViewById<TextView>(R.id.bt_sfd_apply).setOnClickListener { apply() }
        // With no stored user or family, the id falls back to 0 and the data is still requested.
        val mainFamilyId = presenter.appModel.getUserInfoFromSp()?.families?.id?.toLong() ?: 0L
        presenter.loadMeetingApplyData(mainFamilyId, mDate)
    }

    /** The offered attendees and meeting lengths for the day. */
    override fun setData(data: Any) {
        // Anything other than a DiplomatistApplyInfo is ignored, leaving the earlier state as it
        // was.
        if (data !is DiplomatistApplyInfo) return
        mInfo = data
        attendeeAdapter.setList(data.attendees)
        val group = findViewById<RadioGroup>(R.id.rg_sfd_times)
        // Old buttons are removed first, so a second setData does not add duplicate options.
        group.removeAllViews()
        data.times.forEachIndexed { index, time ->
            group.addView(RadioButton(this).apply {
                // Ids are index + 1, so they never collide with -1, the RadioGroup value for no
                // selection; apply maps id 2 back to times[1].
                id = index + 1
                text = "${time.times}分钟  ¥${time.cost}"
            })
        }
        // The first length is preselected. With no lengths nothing is checked, and apply stops at
        // the length check.
        if (data.times.isNotEmpty()) group.check(1)
    }

    /** The jail's charge type picks the usage note shown, as on the family meeting screen (type 2: the second note). */
    fun setChargeType(type: Int) {
        findViewById<TextView>(R.id.tv_meeting_use_intro).text =
            getString(if (type == 2) R.string.meeting_use_intro2 else R.string.meeting_use_intro)
    }

    /** The approval notice is uploaded: its address goes with the request. */
    fun setApprovalUrl(url: String) {
        mApprovalUrl = url
    }

    private fun apply() {
        // Before setData has run there is nothing to apply, so the tap is silently ignored.
        val info = mInfo ?: return
        // The checks run in the order attendees, approval notice, length, and only the first
        // failing one shows its toast.
        val members = info.attendees.filter { it.isCheck }
        if (members.isEmpty()) {
            MyToastUtil.show("请选择参加会见的人员")
            return
        }
        if (mApprovalUrl.isEmpty()) {
            MyToastUtil.show("请上传会见审批书")
            return
        }
        val checked = findViewById<RadioGroup>(R.id.rg_sfd_times).checkedRadioButtonId
        // getOrNull turns -1 (no selection) into index -2 and so yields null instead of an
        // exception.
        val time = info.times.getOrNull(checked - 1)
        if (time == null) {
            MyToastUtil.show("请选择会见时长")
            return
        }
        // familyId comes from the stored user again and may be null, and jailId becomes null when
        // it is not a number. The server's meetingDay is used over the intent date unless it is
        // empty.
        val request = ApplyMeetingRequest(
            familyId = presenter.appModel.getUserInfoFromSp()?.families?.id?.toLong(),
            applicationDate = info.meetingDay.ifEmpty { mDate },
            expense = time.cost,
            jailId = info.jailId.toLongOrNull(),
            meetingMembers = members.map {
                MeetingMember(
                    familyId = it.familyId, familyName = it.familyName, familyPhone = it.familyPhone,
                    familyUuid = it.familyUuid, familyAvatarUrl = it.familyAvatarUrl,
                    familyIdCardFront = it.familyIdCardFront, familyIdCardBack = it.familyIdCardBack
                )
            },
            approvalImageUrl = mApprovalUrl,
            applyTimes = time.times.toLong()
        )
        presenter.applyMeeting(request)
    }

    /** Asks once more before the request is sent. */
    fun showApplyConfirmDialog(request: ApplyMeetingRequest) {
        // The positive action sends the request through applyMeetingRequest; null is passed as the
        // negative action, so cancelling runs nothing here.
        showDoubleButtonMessage(null, "确认提交会见申请？", { presenter.applyMeetingRequest(request) },
            null, true, getString(R.string.confirm), getString(R.string.cancel))
    }

    /** The request was taken: pay its order, or (free) it is done. */
    fun orderInfo(unionPay: UnionPay) {
        // An amount that does not parse counts as 0.0 and is treated as free. For example, "0.00"
        // or "" shows the success toast and calls presenter.update() without the pay dialog.
        val amount = unionPay.amount.toDoubleOrNull() ?: 0.0
        if (amount > 0) {
            mPayDialog.showCommonDialog(this, "gk_video_phone", unionPay.businessType, unionPay.businessId, amount, unionPay.remark)
        } else {
            MyToastUtil.show("预约成功")
            presenter.update()
        }
    }

    /** An earlier order of this day is still unpaid: pay it or cancel it. */
    fun showOrderDialog(unionPay: UnionPay) {
        // The cancel button cancels the pending order by businessId. "去支付" reuses orderInfo, so a
        // zero amount ends without paying.
        showDoubleButtonMessage(null, "您有一笔订单待支付", { orderInfo(unionPay) },
            { presenter.cancelOrder(unionPay.businessId) }, false, "去支付", "取消订单")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are dropped before either branch runs.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The first callback receives a file, which is uploaded after showLoading; the second
            // receives a bitmap that is shown as the preview.
            RQ_CAMERA -> presenter.getRequestFile({ file ->
                showLoading()
                presenter.upMeetNoticeFile(file)
            }) { bitmap -> findViewById<ImageView>(R.id.iv_sfd_approval).setImageBitmap(bitmap) }
            RQ_ALBUM -> data?.data?.let { uri ->
                val file = getFileByUri(uri) ?: return
                // Decodes the full-size file for the preview. decodeFile returns null for an
                // unreadable image, which clears the view.
                findViewById<ImageView>(R.id.iv_sfd_approval).setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
                showLoading()
                presenter.upMeetNoticeFile(file)
            }
        }
    }
}
