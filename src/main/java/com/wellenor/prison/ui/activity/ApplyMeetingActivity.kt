/*
 * Collects an online video meeting application and hands it to ApplyMeetingPresenter in stages.
 * The form's values (detention unit, meeting date, prisoner domicile, name and ID number,
 * applicant domicile, name and ID number, and both ID photos) are mirrored into
 * ApplyMeetingViewModel, which the payment and submission code reads. ID photos come from an OCR
 * camera when the applicant's domicile index is 0 and from a photo picker otherwise. Each side is
 * uploaded at once, and its returned URL is kept for submission. Submitting validates the form and
 * calls meetingCharge. The rest runs through the view callbacks below, and a zero-amount order or
 * a matching payment event resets everything through update.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.ui.camera.CameraActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.HistoryBean
import com.wellenor.prison.bean.info.IdCardBean
import com.wellenor.prison.bean.info.MeetingRatesData
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.bean.info.UnionPay
import com.wellenor.prison.extension.load
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.ApplyMeetingContract
import com.wellenor.prison.mvp.model.ApplyMeetingViewModel
import com.wellenor.prison.mvp.presenter.ApplyMeetingPresenter
import com.wellenor.prison.ui.adapter.MeetingAdapter
import com.wellenor.prison.ui.fragment.SelectDetentionFragment
import com.wellenor.prison.ui.wedgit.CensusRegisterSelectPop
import com.wellenor.prison.ui.wedgit.IdCardSelectPop
import com.wellenor.prison.ui.wedgit.PromptKshjDialog
import com.wellenor.prison.utils.DialogUtil
import com.wellenor.prison.utils.IDCardExt
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FeeMessage
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkIdentityCardUtil
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import java.io.File
import kotlinx.android.synthetic.main.activity_apply_meeting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 在线视频会见申请页面
 */
class ApplyMeetingActivity : BaseMvpActivity<ApplyMeetingContract.IApplyMeetingView, ApplyMeetingPresenter>(),
    ApplyMeetingContract.IApplyMeetingView {

    /**
     * Holds the form state and is assigned in initData through ViewModelProvider, so any handler
     * that reads it must not run before initData.
     */
    lateinit var mViewModel: ApplyMeetingViewModel
    /**
     * Posted with a delay by the name watcher and removed on each edit and in onDestroy, so at
     * most one lookup is pending at a time. It reads the name field when it runs, not when it was
     * posted.
     */
    private val mNameQuery = Runnable { showIdPop(tv_name_hint.text.toString().trim()) }
    /**
     * Time at which the ID popup last wrote a masked number into the ID field. The ID watcher
     * ignores changes made within 1000 ms of it, so that write does not clear itself.
     */
    private var mLastIdMills = 0L
    /**
     * The last list handed to showIdCardPop, kept even when empty so the arrow button can reopen
     * the same choices. update clears it.
     */
    private var mIdCardList: MutableList<IdCardBean> = mutableListOf()

    /**
     * Each picker is rebuilt every time it opens and is kept only so its own selection callback
     * can dismiss it.
     */
    private var censusPop: CensusRegisterSelectPop? = null
    private var censusApplyPop: CensusRegisterSelectPop? = null
    /**
     * The prisoner and applicant pickers get separate item lists built from the same string array,
     * so each list keeps its own checked entry across openings.
     */
    private lateinit var domicileArrPrisoner: MutableList<NormalListItem>
    private lateinit var domicileArrApply: MutableList<NormalListItem>
    /**
     * Directory under the external cache that receives the camera's idFront.jpg and idBack.jpg.
     * initData creates it before any capture.
     */
    val photoDir: File by lazy { File(externalCacheDir, "photo") }

    private lateinit var mAdapter: BaseQuickAdapter<HistoryBean, BaseViewHolder>

    override fun getContentLayoutId() = R.layout.activity_apply_meeting
    override fun getTitleId() = R.string.prison_apply_meeting_title
    override fun getRightTitleString() = getString(R.string.prison_meeting_history)
    /**
     * 初始化view
     */
    override fun initView() {
        // Registration for the payment event handled in onEvent; onDestroy unregisters it.
        MyEventUtils.register(this)
        domicileArrPrisoner = resources.getStringArray(R.array.domicileKshj).map { NormalListItem(it, false, null, null) }.toMutableList()
        domicileArrApply = resources.getStringArray(R.array.domicileKshj).map { NormalListItem(it, false, null, null) }.toMutableList()
        mAdapter = MeetingAdapter()
        //历史记录
        titleRightTextView.click {
            startActivity(Intent(this, KshjHistoryActivity::class.java))
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // Only a row's cancel button is clickable. That row's order id goes to cancelOrder, or an
        // empty string when the id is null.
        mAdapter.addChildClickViewIds(R.id.tv_cancel)
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            val id = mAdapter.data[position].id
            mPresenter.cancelOrder(id?:"")
        }
        //会见单位
        tv_unit_hint.click {
            selectUnit()
        }
        //箭头
        iv_arrow_unit.click {
            selectUnit()
        }
        //会见日期
        tv_date_hint.click {
            selectDate()
        }
        //箭头
        iv_arrow_date.click {
            selectDate()
        }
        //会见人户籍
        tv_census_hint.click {
            selectCensus()
        }
        //箭头
        iv_arrow_census.click {
            selectCensus()
        }
        //申请人户籍
        tv_apply_census_hint.click {
            selectApplyCensus()
        }
        //箭头
        iv_arrow_apply_census.click {
            selectApplyCensus()
        }
        //申请人身份证-正面
        iv_id_card_front.click {
            // Applicant domicile index 0 takes the OCR camera path: CameraActivity writes the shot
            // into photoDir, and mIDCardLauncher runs recognition on it. Any other index uses the
            // photo picker, which uploads the chosen image without recognition, so the applicant's
            // name and number must be typed by hand.
            if (mViewModel.mApplyCensus == 0) {
                checkAndRequestPermission({
                    val filePath: String = File(photoDir, "idFront.jpg").absolutePath
                    val intent = Intent(this, CameraActivity::class.java)
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, filePath)
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT)
                    mIDCardLauncher.launch(intent)
                },
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        val localMedia = result?.firstOrNull() ?: return
                        // A compressed picker result is uploaded from its compressed path;
                        // otherwise the original path is used.
                        val file = File(if (localMedia.isCompressed) localMedia.compressPath else localMedia.path)
                        mViewModel.idFrontFile = file
                        iv_id_card_front.load(this@ApplyMeetingActivity, file, R.drawable.prison_id_front, false)
                        // The ID_FROND tag makes uploadResult store the returned URL as
                        // idFrontUrl, or clear the front-side data on failure.
                        mPresenter.uploadFile(file, ID_FROND)
                    }

                    override fun onCancel() { }
                })
            }
        }
        //申请人身份证-背面
        iv_id_card_back.click {
            // Same split as the front side, using idBack.jpg, the back-side content type and the
            // ID_BACK tag.
            if (mViewModel.mApplyCensus == 0) {
                checkAndRequestPermission({
                    val filePath: String = File(photoDir, "idBack.jpg").absolutePath
                    val intent = Intent(this, CameraActivity::class.java)
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, filePath)
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK)
                    mIDCardLauncher.launch(intent)
                },
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                DialogUtil.showPhotoSelectDialog(this, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        val localMedia = result?.firstOrNull() ?: return
                        val file = File(if (localMedia.isCompressed) localMedia.compressPath else localMedia.path)
                        mViewModel.idBackFile = file
                        iv_id_card_back.load(this@ApplyMeetingActivity, file, R.drawable.prison_id_back, false)
                        mPresenter.uploadFile(file, ID_BACK)
                    }

                    override fun onCancel() { }
                })
            }
        }
        //申请
        tv_apply.click {
            // Unit and date are read again from their text views, so the values on screen are the
            // ones checked, whatever the view model held before.
            mViewModel.dateStr = tv_date_hint.text.toString().trim()
            mViewModel.mDetention = tv_unit_hint.text.toString().trim()
            if (mViewModel.mDetention.isNullOrEmpty()) {
                MyToastUtil.show("请选择会见单位")
                return@click
            }
            if (mViewModel.dateStr.isNullOrEmpty()) {
                MyToastUtil.show("请选择会见日期")
                return@click
            }
            val prisonerName = tv_name_hint.text.toString().trim()
            var idNumStr = tv_id_card_hint.text.toString().trim()
            // A value containing an asterisk was written by the ID popup, and the real picked
            // number lives in mPrisonerNumber. For example, a field showing 123456************
            // sends the full number chosen in the popup.
            if (idNumStr.contains("*")) {
                idNumStr = mViewModel.mPrisonerNumber?:""
            }
            // Applicant name and number come from the fields even after OCR filled them, so hand
            // edits replace the recognized values.
            mViewModel.name = tv_apply_name_hint.text.toString().trim()
            mViewModel.uuid = tv_apply_id_card_hint.text.toString().trim()
            if (prisonerName.isEmpty()) {
                MyToastUtil.show("请输入会见人姓名")
                return@click
            }
            if (idNumStr.isEmpty()) {
                MyToastUtil.show("请输入会见人身份证号码")
                return@click
            }
            // Both sides must have finished uploading. A failed upload also clears the URL from an
            // earlier successful upload.
            if (mViewModel.idFrontUrl.isNullOrEmpty()) {
                MyToastUtil.show("请上传身份证头像")
                return@click
            }
            if (mViewModel.idBackUrl.isNullOrEmpty()) {
                MyToastUtil.show("请上传身份证国徽面")
                return@click
            }
            val applicantName = tv_apply_name_hint.text.toString().trim()
            val applicantIdNum = tv_apply_id_card_hint.text.toString().trim()
            if (applicantName.isEmpty()) {
                MyToastUtil.show("请输入申请人姓名")
                return@click
            }
            if (applicantIdNum.isEmpty()) {
                MyToastUtil.show("请输入申请人身份证号码")
                return@click
            }
            // The phone number is read from the MMKV store gkfwtc under user_phone_number, and is
            // empty when absent.
            val phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
            // The number is checked with GkIdentityCardUtil.validate only for domicile index 0.
            // Other indexes accept any non-empty value up to the 30-character input filter.
            if (mViewModel.mCensus == 0) {//户籍为大陆时需要正则身份证
                if (!GkIdentityCardUtil.validate(idNumStr)) {
                    showMessageDialog("请输入正确的会见人身份证号码", "确认") {}
                    return@click
                }
            }
            if (mViewModel.mApplyCensus == 0) {//户籍为大陆时需要正则身份证
                if (!GkIdentityCardUtil.validate(mViewModel.uuid)) {
                    showMessageDialog("请输入正确的申请人身份证号码", "确认") {}
                    return@click
                }
            }
            // Passing every check only requests the charge and submits nothing yet. A null jail id
            // is sent as an empty string.
            mPresenter.meetingCharge(mViewModel.mJailId?:"", mViewModel.dateStr?:"", phone)
        }

        // The calendar layout is inflated once without a parent and reused by every
        // showBottomDialog call. Its month and year labels start at the calendar's current month.
        calendarLayout = LayoutInflater.from(this).inflate(R.layout.calendar_layout_kshj, null)
        calendarView = calendarLayout.findViewById(R.id.calendar_view)
        calendarLayout.findViewById<TextView>(R.id.tv_month).text = getString(R.string._month, calendarView.curMonth.toString())
        calendarLayout.findViewById<TextView>(R.id.tv_year).text = getString(R.string._year, calendarView.curYear.toString())
        //预约
        calendarLayout.findViewById<TextView>(R.id.tv_real_order).setOnClickListener {
            val calendar = calendarView.selectedCalendar
            // Month and day are zero-padded so the string matches the yyyy-MM-dd entries of
            // calendarsDisableList; for example, month 3 and day 5 give -03-05. A day found in
            // that list is refused, and the dialog stays open.
            mViewModel.dateStr = "${calendar.year}-${if(calendar.month < 10) "0${calendar.month}" else calendar.month}-${if(calendar.day<10) "0${calendar.day}" else calendar.day}"
            if (calendarsDisableList.contains(mViewModel.dateStr)) {
                toast(getString(R.string.please_select_disabled))
                return@setOnClickListener
            }
            tv_date_hint.text = mViewModel.dateStr
            dismissBottomDialog()
        }
        calendarLayout.findViewById<FrameLayout>(R.id.fl_left_month).setOnClickListener {
            calendarView.scrollToPre(true)
        }
        calendarLayout.findViewById<FrameLayout>(R.id.fl_right_month).setOnClickListener {
            calendarView.scrollToNext(true)
        }

        // Each month change relabels the header and asks for the unavailable days of the new month
        // as yyyy-MM, so the disabled days follow the visible month. A month outside 1 to 12
        // leaves the month label blank.
        calendarView.setOnMonthChangeListener {year, month ->
            val monthText = when (month) {
                1 -> getString(R.string._month, getString(R.string.one))
                2 -> getString(R.string._month, getString(R.string.two))
                3 -> getString(R.string._month, getString(R.string.three))
                4 -> getString(R.string._month, getString(R.string.four))
                5 -> getString(R.string._month, getString(R.string.five))
                6 -> getString(R.string._month, getString(R.string.six))
                7 -> getString(R.string._month, getString(R.string.seven))
                8 -> getString(R.string._month, getString(R.string.eight))
                9 -> getString(R.string._month, getString(R.string.nine))
                10 -> getString(R.string._month, getString(R.string.ten))
                11 -> getString(R.string._month, getString(R.string.eleven))
                12 -> getString(R.string._month, getString(R.string.twelve))
                else -> ""
            }
            calendarLayout.findViewById<TextView>(R.id.tv_month).text = monthText
            calendarLayout.findViewById<TextView>(R.id.tv_year).text = getString(R.string._year, year.toString())
            val dateStr = "$year-${if(month < 10) "0$month" else month}"
            mPresenter.getUnMeetingDayInMonth(mViewModel.mJailId ?: "", dateStr)
        }
        //输入会见人姓名后查询其身份证号
        tv_name_hint.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_name_hint.removeCallbacks(mNameQuery)
                // Names shorter than two characters never trigger a lookup, and the removal above
                // still cancels any lookup that was already pending.
                if (s.isNullOrEmpty()) return
                if (s.length < 2) return
                // The lookup runs once no change has come for 1000 ms, so quick typing triggers
                // no lookup until it pauses, and then the whole name is looked up.
                tv_name_hint.postDelayed(mNameQuery, 1000)//输入停止1秒后才查询
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Any edit to a masked number clears the whole field, because the real digits exist only
        // in mPrisonerNumber, so the user re-enters or re-picks the number. The mLastIdMills check
        // lets the popup's own masked write through, since that write happens within 1000 ms of
        // the pick.
        tv_id_card_hint.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) return
                val mils = System.currentTimeMillis()
                if (mils - mLastIdMills < 1000) return
                val id = s.toString().trim()
                if (id.contains("*")) tv_id_card_hint.setText("")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        //箭头
        iv_id_arrow.click {
            showIdCardPop(mIdCardList)
        }
    }

    /**
     * Stores the list first and stops there when it is empty. Picking an entry keeps the full
     * number in mPrisonerNumber and shows a masked copy: the first 6 characters for domicile index
     * 0, otherwise the first 4, followed by exactly twelve asterisks whatever the original length.
     * For example, 123456789012345678 at index 0 shows as 123456************. Numbers of 6
     * characters or fewer are shown unmasked. The arrow points up while the popup is open, and
     * both a pick and a dismissal turn it down again.
     */
    override fun showIdCardPop(data: List<IdCardBean>) {
        val list = data.toMutableList()
        mIdCardList = list
        if (list.isEmpty()) return
        //显示箭头向上
        iv_id_arrow.setImageResource(R.drawable.prison_blue_arrow_up)
        val pop = IdCardSelectPop(this@ApplyMeetingActivity, mViewModel.mCensus, list) {
            //显示箭头向下
            iv_id_arrow.setImageResource(R.drawable.prison_blue_arrow_down)
            // Set before the text is written below, so the ID watcher sees that write as within
            // 1000 ms and leaves it in place.
            mLastIdMills = System.currentTimeMillis()
            mViewModel.mPrisonerNumber = it
            var idShow = it
            var end = 6
            if (mViewModel.mCensus != 0) {//非大陆户籍需要
                end = 4
            }
            if (it.length > 6) {
                idShow = idShow.replaceRange(end, it.length, "************")
            }
            tv_id_card_hint.text = Editable.Factory.getInstance().newEditable(idShow)
        }
        XPopup.Builder(this)
            .hasShadowBg(false)
            .atView(tv_id_card_hint)
            .popupPosition(PopupPosition.Bottom)
            .setPopupCallback(object: SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    //显示箭头向下
                    iv_id_arrow.setImageResource(R.drawable.prison_blue_arrow_down)
                }
            })
            .asCustom(pop)
            .show()
    }
    /**
     * 根据会见人姓名查询身份证号码
     */
    private fun showIdPop(name: String) {
        // Skipped for an empty name or when no unit is chosen, because the lookup is scoped to
        // mJailId.
        if (name.isEmpty()) return
        if (mViewModel.mJailId.isNullOrEmpty()) return
        mPresenter.getPrisonerInfoByName(mViewModel.mJailId!!, name)
    }

    /**
     * 会见人户籍
     */
    private fun selectCensus () {
        // A new popup is built for each opening, and a null index is treated as 0. The chosen row
        // is flagged in domicileArrPrisoner so the next opening shows it as checked.
        censusPop = CensusRegisterSelectPop(this) { title, index ->
            tv_census_hint.text = title
            domicileArrPrisoner.forEach {
                it.isCheck = it == domicileArrPrisoner[index ?: 0]
            }
            mViewModel.mCensus = index ?: 0
            //切换户籍后清空会见人身份证号码
            tv_id_card_hint.setText("")
            //限制文字输入个数
            if (index == 0) {//大陆户籍身份证
                // Changing the domicile empties the prisoner number and sets its length limit to
                // 18 for index 0 and 30 for every other index. Index 4 also switches the labels
                // and hint to passport wording.
                tv_id_card_hint.filters = arrayOf(InputFilter.LengthFilter(18))
            } else {//非大陆户籍护照最大30
                tv_id_card_hint.filters = arrayOf(InputFilter.LengthFilter(30))
            }
            //护照
            if (index == 4) {
                tv_id_card.text = "会见人护照"
                tv_id_card_hint.hint = "请输入会见人护照"
            } else {
                tv_id_card.text = "会见人身份证"
                tv_id_card_hint.hint = "请输入会见人身份证"
            }
            censusPop?.dismiss()
        }
        censusPop?.setData(domicileArrPrisoner)
        XPopup.Builder(this)
            .asCustom(censusPop)
            .show()
    }

    /**
     * 申请人户籍
     */
    private fun selectApplyCensus () {
        // Works like selectCensus for the applicant. A change also discards everything taken from
        // the applicant's ID: name, number, gender, address, both photo files and uploaded URLs,
        // the validity dates and the stored meeting date. Submission then stops at the missing
        // photo URLs until both sides are uploaded again. Index 4 shows the foreigner card
        // placeholders.
        censusApplyPop = CensusRegisterSelectPop(this) { title, index ->
            tv_apply_census_hint.text = title
            domicileArrApply.forEach {
                it.isCheck = it == domicileArrApply[index ?: 0]
            }
            mViewModel.mApplyCensus = index ?: 0
            //限制文字输入个数
            if (index == 0) {//大陆户籍身份证
                tv_apply_id_card_hint.filters = arrayOf(InputFilter.LengthFilter(18))
            } else {//非大陆户籍护照最大30
                tv_apply_id_card_hint.filters = arrayOf(InputFilter.LengthFilter(30))
            }
            //护照
            if (index == 4) {
                tv_apply_id_card.text = "申请人护照"
                tv_apply_id_card_hint.hint = "请输入申请人护照"
            } else {
                tv_apply_id_card.text = "申请人身份证"
                tv_apply_id_card_hint.hint = "请输入申请人身份证"
            }
            //切换户籍后，需要清空申请人数据和证件照片
            tv_apply_name_hint.text = Editable.Factory.getInstance().newEditable("")
            tv_apply_id_card_hint.text = Editable.Factory.getInstance().newEditable("")
            mViewModel.gender = null
            mViewModel.name = null
            mViewModel.uuid = null
            mViewModel.mAddress = null
            mViewModel.idFrontFile = null
            mViewModel.idFrontUrl = null
            mViewModel.idBackFile = null
            mViewModel.idBackUrl = null
            mViewModel.validDate = null
            mViewModel.visaValidDate = null
            // Submission reads the date again from tv_date_hint, so a date already shown there
            // still applies after this reset.
            mViewModel.dateStr = null
            if (index == 4) {
                iv_id_card_front.setImageResource(R.drawable.prison_foreigner_card_front)
                iv_id_card_back.setImageResource(R.drawable.prison_foreigner_card_back)
            } else {
                iv_id_card_front.setImageResource(R.drawable.prison_id_card_front)
                iv_id_card_back.setImageResource(R.drawable.prison_id_card_back)
            }
            censusApplyPop?.dismiss()
        }
        censusApplyPop?.setData(domicileArrApply)
        XPopup.Builder(this)
            .asCustom(censusApplyPop)
            .show()
    }

    /**
     * 查询会见单位当月不可预约的日期
     */
    private fun selectDate () {
        // Needs a chosen unit because unavailable days are requested per jail. It only asks for
        // the visible month's unavailable days; the calendar dialog itself opens only from
        // showCalendarDialog.
        if (mViewModel.mJailId.isNullOrEmpty()) {
            MyToastUtil.show("请选择会见单位")
            return
        }
        val dateStr = "${calendarView.curYear}-${if(calendarView.curMonth < 10) "0${calendarView.curMonth}" else calendarView.curMonth}"
        mPresenter.getUnMeetingDayInMonth(mViewModel.mJailId ?: "", dateStr)
    }
    /**
     * 选择会见单位
     */
    private fun selectUnit() {
        // Province and city names are stored as the user drills down. Only itemClick with a
        // non-zero jail id sets mJailId, mDetention and the unit text, so an id of 0 is treated as
        // no choice.
        val fragment = SelectDetentionFragment()
        fragment.setItemClickListener(object : SelectDetentionFragment.onJailItemClickListener {
            override fun itemProvinceClick(provinceId: Long, name: String) {
                mViewModel.mProvince = name
            }

            override fun itemCityClick(cityId: Long, name: String) {
                mViewModel.mCity = name
            }

            override fun itemClick(jailId: Long, jailName: String) {
                if (jailId == 0L) {
                    toast("请选择拘留所")
                } else {
                    mViewModel.mJailId = jailId.toString()
                    mViewModel.mDetention = jailName
                    tv_unit_hint.text = jailName
                }
            }
        })
        fragment.show(supportFragmentManager, "select_jail")
    }
    /**
     * Creates photoDir before any capture, obtains the view model, calls initAccessTokenWithAkSk
     * (the same call both failure dialogs retry), and then writes the saved values back into the
     * views.
     */
    override fun initData() {
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        mViewModel =  ViewModelProvider(this)[ApplyMeetingViewModel::class.java]
        mPresenter.initAccessTokenWithAkSk(this)
        recoverData()
    }

    override fun createPresenter(): ApplyMeetingPresenter {
        return ApplyMeetingPresenter()
    }

    override fun setList(list: List<HistoryBean>) {
        // Replaces the adapter's data with a mutable copy of the list.
        mAdapter.setNewInstance(list.toMutableList())
    }

    /**
     * The single bottom dialog, created on the first showBottomDialog call and then reused.
     */
    private var bottomDialog: Dialog? = null
    /**
     * calendars holds the marked days for the calendar view, and calendarsDisableList holds the
     * same days as yyyy-MM-dd strings for the confirm check. updateCalender replaces both
     * wholesale, so only the most recently reported days are known.
     */
    private val calendars : MutableList<Calendar> = ArrayList()
    private var calendarsDisableList : MutableList<String> = ArrayList()
    private lateinit var calendarLayout: View
    private lateinit var calendarView: CalendarView
    override fun updateCalender(data : List<String>) {
        // The first 10 characters of each entry are kept for the confirm button's contains check,
        // which compares them against a yyyy-MM-dd string.
        calendarsDisableList = data.map { it.take(10) }.toMutableList()
        //data每项前10位为yyyy-MM-dd格式的日期
        //重置数据
        calendars.clear()
        // Each entry's first 10 characters are split on '-' into year, month and day, and
        // substring(0, 10) needs every entry to be at least 10 characters long. An entry that
        // splits into fewer than three parts still adds a Calendar, but with no date set. Each day
        // gets a scheme of type 99 in white, with its day number as the text.
        for (i in data) {
            val calendar = Calendar()
            val strings = i.substring(0, 10).split("-")
            if (strings.size > 2) {
                calendar.year = strings[0].toInt()
                calendar.month = strings[1].toInt()
                calendar.day = strings[2].toInt()
            }
            calendar.addScheme(
                Calendar.Scheme(99,ContextCompat.getColor(this, R.color.white),"${calendar.day}")
            )
            calendars.add(calendar)
        }
        updateCalendarSchemes()
    }

    /**
     * Keys each marked day by Calendar.toString(), the key CalendarView uses to match scheme days,
     * then redraws the view.
     */
    private fun updateCalendarSchemes() {
        val map: MutableMap<String, Calendar> = mutableMapOf()
        calendars.forEach { map[it.toString()] = it }
        calendarView.setSchemeDate(map)
        calendarView.update()
    }

    override fun showCalendarDialog() {
        showBottomDialog(calendarLayout)
    }

    /**
     * Tags passed with uploadFile; uploadResult matches the index it receives against them.
     */
    companion object {
        private const val ID_FROND = 1
        private const val ID_BACK = 2
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Only RESULT_OK results carrying data are handled, and the
     * contentType extra then chooses front or back recognition of the file CameraActivity wrote
     * into photoDir. An empty contentType only shows a retry toast.
     */
    val mIDCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())  { result ->
        if (result.resultCode == Activity.RESULT_OK) {//OCR拍照回调
            val data = result.data
            if (data != null) {
                val contentType = data.getStringExtra("contentType")
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT == contentType) {
                        val filePath: String = File(photoDir, "idFront.jpg").absolutePath
                        try {
                            showLoading()
                            // Front side: name, number and gender must all be recognized, or
                            // nothing is filled and the user is asked to retry. The address is
                            // stored either way. On success the fields are filled and the image is
                            // uploaded with ID_FROND. The loading dialog shown first is closed on
                            // success, on failure and on a thrown exception.
                            IDCardExt.recIDCard(
                                this, IDCardParams.ID_CARD_SIDE_FRONT, filePath,
                                { idCardResult ->
                                    cancelLoadDialog()
                                    val resultName = idCardResult.name?.words
                                    val resultUuid = idCardResult.idNumber?.words
                                    val resultGender = idCardResult.gender?.words
                                    mViewModel.mAddress = idCardResult.address?.words
                                    if (resultName.isNullOrEmpty() || resultUuid.isNullOrEmpty() || resultGender.isNullOrEmpty()) {
                                        MyToastUtil.show(getString(R.string.please_retry_idcard))
                                    } else {
                                        mViewModel.name = resultName
                                        tv_apply_name_hint.setText(resultName)
                                        mViewModel.uuid = resultUuid
                                        tv_apply_id_card_hint.setText(resultUuid)
                                        mViewModel.gender = resultGender
                                        val file = File(filePath)
                                        mViewModel.idFrontFile = file
                                        iv_id_card_front.load(this, file, R.drawable.prison_id_front, false)
                                        //上传正面，并保存url的地址
                                        mPresenter.uploadFile(file, ID_FROND)
                                    }
                                },
                                {
                                    cancelLoadDialog()
                                }
                            )
                        } catch (e: Exception) {
                            cancelLoadDialog()
                            e.printStackTrace()
                            Apm.remitError("OCREvent---${e.localizedMessage}", "OCREvent")
                            showInitFail(e.localizedMessage?:"")
                        }
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK == contentType) {
                        val filePath: String = File(photoDir, "idBack.jpg").absolutePath
                        try {
                            showLoading()
                            IDCardExt.recIDCard(
                                this, IDCardParams.ID_CARD_SIDE_BACK, filePath,
                                { idCardResult ->
                                    cancelLoadDialog()
                                    // The back side is accepted only when imageStatus is normal;
                                    // any other status leaves the previous back-side data
                                    // untouched and asks for a retry.
                                    if (idCardResult.imageStatus == "normal") {
                                        val file = File(filePath)
                                        iv_id_card_back.load(this, file, R.drawable.prison_id_back, false)
                                        mViewModel.idBackFile = file
                                        //有效期至，yyyyMMdd转为yyyy-MM-dd
                                        val visaValidDate = StringBuilder(idCardResult.expiryDate.words)
                                        if (visaValidDate.length > 6) {
                                            visaValidDate.insert(6, "-")
                                            visaValidDate.insert(4, "-")
                                        }
                                        mViewModel.visaValidDate = visaValidDate.toString()
                                        val validDate = StringBuilder(idCardResult.signDate.words)
                                        if (validDate.length > 6) {
                                            validDate.insert(6, "-")
                                            validDate.insert(4, "-")
                                        }
                                        mViewModel.validDate = validDate.toString()
                                        mPresenter.uploadFile(file, ID_BACK)
                                    } else {
                                        MyToastUtil.show(getString(R.string.please_retry_idcard))
                                    }
                                },
                                {
                                    cancelLoadDialog()
                                }
                            )
                        } catch (e: Exception) {
                            cancelLoadDialog()
                            e.printStackTrace()
                            Apm.remitError("OCREvent---${e.localizedMessage}", "OCREvent")
                            showInitFail(e.localizedMessage?:"")
                        }
                    }
                } else {
                    toast("身份信息获取失败，请重试")
                }
            }
        }
    }
    /**
     * A success stores the URL for that side. A failure clears that side's file, its URL and
     * everything recognized from it, so the user must capture or pick that side again. Any other
     * index is ignored.
     */
    override fun uploadResult(isSuc: Boolean, url: String, index: Int) {
        when (index) {
            ID_FROND -> {//正面上传结果
                if (isSuc) {
                    mViewModel.idFrontUrl = url
                } else {//上传失败清空已识别的数据
                    mViewModel.mAddress = null
                    mViewModel.name = null
                    mViewModel.uuid = null
                    mViewModel.gender = null
                    mViewModel.idFrontFile = null
                    mViewModel.idFrontUrl = null
                }
            }
            ID_BACK -> {//反面上传结果
                if (isSuc) {
                    mViewModel.idBackUrl = url
                } else {//上传失败清空已识别的数据
                    mViewModel.idBackFile = null
                    mViewModel.validDate = null
                    mViewModel.visaValidDate = null
                    mViewModel.idBackUrl = null
                }
            }
        }
    }
    /**
     * 从ViewModel恢复已填写的数据
     */
    private fun recoverData() {
        // Only the unit, date and photo previews are written back, and each only when the view
        // model holds a value for it.
        checkSetString(mViewModel.mDetention, tv_unit_hint)
        checkSetString(mViewModel.dateStr, tv_date_hint)
        checkSetFile(mViewModel.idFrontFile,iv_id_card_front, R.drawable.prison_id_front)
        checkSetFile(mViewModel.idBackFile,iv_id_card_back, R.drawable.prison_id_back)
    }
    /**
     * A null or blank value leaves the current text unchanged; the EditText overload does the same
     * through setText.
     */
    private fun checkSetString(str : String?, textView: TextView) {
        if (!str.isNullOrBlank()) {
            textView.text = str
        }
    }
    private fun checkSetString(str : String?, editText: EditText) {
        if (!str.isNullOrBlank()) {
            editText.setText(str)
        }
    }
    /**
     * A null file keeps whatever image the view already shows; otherwise the file is loaded with
     * the given placeholder.
     */
    private fun checkSetFile(file: File?, imageView: ImageView, defaultPlaceHolder: Int = R.drawable.prison_pic_upload) {
        if (file != null) {
            imageView.load(this, file, defaultPlaceHolder, false)
        }
    }

    /**
     * The dialog's layoutParams are read after setContentView, which attaches the view with window
     * layout params, and are then widened to the screen width. The dialog is shown only when not
     * already showing, so a repeated call only refreshes its content and settings.
     */
    private fun showBottomDialog(contentView: View) {
        if (bottomDialog == null) {
            bottomDialog = Dialog(this, R.style.BottomDialog)
        }
        bottomDialog?.setContentView(contentView)
        bottomDialog?.setCanceledOnTouchOutside(true)

        val params = contentView.layoutParams
        params.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = params
        bottomDialog?.window!!.setGravity(Gravity.BOTTOM)
        bottomDialog?.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        if (bottomDialog?.isShowing != true) {
            bottomDialog?.show()
        }
    }

    private fun dismissBottomDialog() {
        if (bottomDialog?.isShowing == true) {
            bottomDialog?.dismiss()
        }
    }

    /**
     * 数据初始化失败
     */
    override fun showInitFail(msg: String) {
        // Ignored while the activity is finishing, and posted to the UI thread so it may be called
        // from any thread. Retry repeats initAccessTokenWithAkSk, and exit finishes the activity.
        if (isFinishing) return
        this.runOnUiThread {
            showMessageDialog("", "数据初始化失败,$msg", "重试", "退出", {
                mPresenter.initAccessTokenWithAkSk(this)
            }, {
                finish()
            })
        }
    }

    /**
     * 相机初始化失败
     */
    override fun showInitCameraFail(msg: String) {
        // Same guard, dialog and retry as showInitFail, with camera wording.
        if (isFinishing) return
        this.runOnUiThread {
            showMessageDialog("", "相机初始化失败,$msg", "重试", "退出", {
                mPresenter.initAccessTokenWithAkSk(this)
            }, {
                finish()
            })
        }
    }

    /**
     * An amount that does not parse as a double is reported to Apm and shown in a toast, and
     * nothing else happens. A positive amount opens the payment dialog tagged gk_video_phone, the
     * same tag onEvent accepts. Zero or less counts as a finished booking and resets the form at
     * once.
     */
    override fun orderInfo(unionPay: UnionPay) {
        val payAmount = try {
            unionPay.amount.toDouble()
        } catch (e: Exception) {
            Apm.remitError("ApplyCallActivity amount.toDouble error : ${e.localizedMessage}")
            MyToastUtil.show("支付金额异常，${e.localizedMessage}")
            return
        }
        if (payAmount > 0) {
            mPayDialog.showCommonDialog(this, "gk_video_phone", unionPay.businessType, unionPay.businessId, payAmount, unionPay.remark)
        } else {
            MyToastUtil.show("预约成功")
            update()
        }
    }

    /**
     * Offered when an order is still unpaid: the detail action is handled by OrderDetailAction,
     * and cancel sends the order's businessId to cancelOrder.
     */
    override fun showOrderDialog(unionPay: UnionPay) {
        showMessageDialog("您有一笔订单待支付", "查看详情", "取消订单", OrderDetailAction(unionPay), {
            mPresenter.cancelOrder(unionPay.businessId)
        })
    }

    private val mPayDialog by lazy { GkPayDialog.get() }

    /**
     * Null rates show nothing. The prisoner number is read when the dialog opens, and a masked
     * value is replaced by mPrisonerNumber. The confirm action calls v1MeetingsAdd with the view
     * model's applicant, photo and domicile data, turning each null into an empty string.
     */
    override fun showRechargeDialog(data: MeetingRatesData?) {
        val meetingRatesData = data ?: return
        val phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        val calendar = calendarView.selectedCalendar
        val prisonerName = tv_name_hint.text.toString().trim()
        var prisonerId: String? = tv_id_card_hint.text.toString().trim()
        if (prisonerId!!.contains("*")) {
            prisonerId = mViewModel.mPrisonerNumber
        }
        val dialog = PromptKshjDialog(this@ApplyMeetingActivity, meetingRatesData, calendar, prisonerName, {
            mPresenter.v1MeetingsAdd(mViewModel.dateStr ?: "",
                mViewModel.gender ?: "",
                mViewModel.mAddress ?: "",
                mViewModel.idBackUrl ?: "",
                mViewModel.idFrontUrl ?: "",
                mViewModel.mJailId?:"",
                mViewModel.name ?: "",
                phone,
                prisonerName,
                prisonerId ?: "",
                mViewModel.uuid ?: "",
                mViewModel.validDate ?: "",
                mViewModel.visaValidDate ?: "",
                mViewModel.mCensus,
                mViewModel.mApplyCensus
            )
        }, {})
        CommonPopUtil.showCommonCenterPop(this, dialog)
    }

    override fun getBundleExtras(extras: Bundle) {

    }
    @Subscribe
    fun onEvent(feeMessage: FeeMessage) {

    }

    /**
     * Runs on the main thread. A payment tagged gk_video_phone or gk_order_list counts as a
     * completed application and resets the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.PaySuccessEvent) {
        if ("gk_video_phone" == event.tag || "gk_order_list" == event.tag) {
            MyToastUtil.show(getString(R.string.apply_meeting_success))
            update()
        }
    }

    /**
     * Refreshes the unfinished orders, then returns the view model and the form to their starting
     * state: both domiciles back to index 0 with the mainland label, identity-card placeholders,
     * empty fields and no cached ID choices.
     */
    private fun update() {
        mPresenter.getUnFinish()
        mViewModel.mProvince = null
        mViewModel.mCity = null
        mViewModel.mDetention = null
        mViewModel.mJailId = null
        mViewModel.mPrisonerNumber = null
        mViewModel.gender = null
        mViewModel.name = null
        mViewModel.uuid = null
        mViewModel.mAddress = null
        mViewModel.idFrontFile = null
        mViewModel.idFrontUrl = null
        mViewModel.idBackFile = null
        mViewModel.idBackUrl = null
        mViewModel.validDate = null
        mViewModel.visaValidDate = null
        mViewModel.dateStr = null
        mViewModel.mCensus = 0
        mViewModel.mApplyCensus = 0
        tv_census_hint.text = "中国大陆"
        tv_apply_census_hint.text = "中国大陆"
        iv_id_card_front.setImageResource(R.drawable.prison_id_card_front)
        iv_id_card_back.setImageResource(R.drawable.prison_id_card_back)
        tv_unit_hint.text = ""
        tv_date_hint.text = ""
        tv_name_hint.text = Editable.Factory.getInstance().newEditable("")
        tv_id_card_hint.text = Editable.Factory.getInstance().newEditable("")
        tv_apply_name_hint.text = Editable.Factory.getInstance().newEditable("")
        tv_apply_id_card_hint.text = Editable.Factory.getInstance().newEditable("")
        mIdCardList.clear()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the unfinished list on every resume, including the return from the history
        // screen.
        mPresenter.getUnFinish()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    /**
     * Dismisses the dialog and drops any pending name lookup before the views go away, then
     * unregisters from events. The camera and OCR resources are released inside a try, which logs
     * any exception so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        dismissBottomDialog()
        tv_name_hint.removeCallbacks(mNameQuery)
        MyEventUtils.unregister(this)
        try {
            CameraNativeHelper.release()
            OCR.getInstance(this).release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
