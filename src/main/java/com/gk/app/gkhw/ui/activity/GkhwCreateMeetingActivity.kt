/*
 * Runs one form screen that creates a meeting or, when launched with a conventionInfoId extra,
 * loads and edits an existing one. initView wires up the controls. In edit mode, initData asks the
 * presenter for the stored meeting, and provideInfo fills the form and locks fields that may not
 * change. Pickers and child screens report back through onActivityResult, which updates the
 * adapters, the selected-person lists, the location and the live setting. On submit, clearUpRoom
 * reads the views and these fields, checks the optional sections and calls the presenter's create
 * or save; success comes back through provideResult, which returns a result intent and finishes.
 */
package com.gk.app.gkhw.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.common.Const
import cn.rongcloud.common.router.From
import cn.rongcloud.contact.UserDetailActivity
import cn.rongcloud.rce.kit.agk.util.resultUncheckPeopleListInfo
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import cn.rongcloud.rce.kit.agk.util.userUnCheckableIds
import cn.rongcloud.rce.lib.LiveSettingBean

import com.aries.ui.view.radius.RadiusLinearLayout
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.EntranceType
import com.gk.app.gkhw.annotation.VerificationPersonType
import com.gk.app.gkhw.bean.GkhwCreateData
import com.gk.app.gkhw.bean.GkhwManagerBean
import com.gk.app.gkhw.bean.GkhwMeetingInfoData
import com.gk.app.gkhw.bean.GkhwMsgBean
import com.gk.app.gkhw.bean.GkhwVerificationPersonAddVoBean
import com.gk.app.gkhw.mvp.contract.GkhwCreateMeetingContract
import com.gk.app.gkhw.mvp.event.CreateMeetingOkEvent
import com.gk.app.gkhw.mvp.presenter.GkhwCreateMeetingPresenter
import com.gk.app.gkhw.ui.adapter.GkhwMeetingFileAdapter
import com.gk.app.gkhw.ui.adapter.GkhwMeetingManagerAdapter
import com.gk.app.gkhw.ui.adapter.GkhwMsgAdapter
import com.gk.app.gkhw.ui.widget.GkhwAddPop
import com.gk.app.gkhw.ui.widget.GkhwMeetingBlankView
import com.gk.app.gkhw.ui.widget.GkhwMeetingDatePop
import com.gk.app.gkhw.ui.widget.GkhwMeetingRemindPop
import com.gk.app.gkhw.ui.widget.GkhwMeetingTimePop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.utils.extension.ExtensionBottomMananger

import io.rong.imkit.agk.bean.GkfwtcContactUserBean

class GkhwCreateMeetingActivity :
    BaseMvpActivity<GkhwCreateMeetingContract.IGkhwCreateMeetingView, GkhwCreateMeetingPresenter>(),
    GkhwCreateMeetingContract.IGkhwCreateMeetingView {

    /**
     * Request codes that onActivityResult uses to tell apart the screens this activity starts for
     * a result. They must stay distinct from each other and from the literal 1003 handled there.
     */
    companion object {
        private const val REQUEST_ADD_CONFERENCE_STAFF = 101
        private const val REQUEST_ADD_WRITE_OFF = 102
        private const val REQUEST_MAP = 103
        private const val REQUEST_LIVE_SETTING = 104
        private const val REQUEST_PEOPLE_MANAGER = 105

        private const val HIDE_KEYBOARD_DELAY = 50L
    }

    /**
     * Set to true once a people-management round trip has returned OK and the meeting has been
     * reloaded.
     */
    private var hasUpdate = false
    /**
     * Row of conferenceAd whose edit icon was tapped last; the 1003 result writes the edited name
     * and position back into this row.
     */
    private var editPosition = 0
    internal var timeValueArray: IntArray? = null
    /**
     * Reminder type sent with create and save. provideInfo replaces it with the loaded type,
     * falling back to the first entry of GkhwMeetingRemindPop.TYPES.
     */
    var remind = "NO_REMINDER"
    /**
     * Coordinates start at 0.0 and are set by the map result or by parsed meeting data.
     * clearUpRoom sends them as strings through templates, so an untouched value goes out as
     * "0.0".
     */
    private var latitude = 0.toDouble()
    private var longitude = 0.toDouble()
    /**
     * Set together with the address view on a map result. clearUpRoom sends the view's content
     * through a local of the same name, not this field.
     */
    private var address = ""
    /**
     * Each unit list has its own adapter over its own empty list, so no two lists share rows.
     */
    internal val sponsorAd by lazy {
        GkhwMsgAdapter(ArrayList())
    }
    internal val undertakerAd by lazy {
        GkhwMsgAdapter(ArrayList())
    }
    internal val executorAd by lazy {
        GkhwMsgAdapter(ArrayList())
    }
    internal val coOrganiserAd by lazy {
        GkhwMsgAdapter(ArrayList())
    }
    internal val joinContractorAd by lazy {
        GkhwMsgAdapter(ArrayList())
    }
    /**
     * Rows here are GkhwManagerBean; the click handler and the 1003 result cast them to that type.
     */
    private val conferenceAd by lazy {
        GkhwMeetingManagerAdapter(arrayListOf())
    }
    /**
     * Each write-off row holds "name phone" in msg; clearUpRoom splits it back with splitInfo.
     */
    private val writeOffAd by lazy {
        GkhwMsgAdapter(ArrayList())
    }
    internal val attachmentAd by lazy {
        GkhwMeetingFileAdapter(arrayListOf())
    }
    internal val handler = Handler()
    /**
     * Empty means create mode and a meeting id means edit mode. Almost every branch in this class
     * that refuses edits or chooses create over save tests this value.
     */
    private val fillMeetingId by lazy(LazyThreadSafetyMode.PUBLICATION) {
        intent.extras?.getString("conventionInfoId") ?: ""
    }
    /**
     * A value of "1" swaps the first title bar for the second in initView.
     */
    private val type by lazy(LazyThreadSafetyMode.PUBLICATION) {
        intent.extras?.getString("type") ?: ""
    }
    /**
     * Decides whether the live section shows in create mode and when loaded data has live turned
     * off.
     */
    private var showLive = true
    /**
     * 会务人员
     */
    private val selectedConferenceInfos by lazy {
        ArrayList<GkfwtcContactUserBean>()
    }
    /**
     * 核销人员
     */
    private val selectedWriteOffInfos by lazy {
        ArrayList<GkfwtcContactUserBean>()
    }
    /**
     * Entrance flag sent with create and save. In create mode the checkbox listener updates it; in
     * edit mode only provideInfo sets it, because that listener leaves it alone.
     */
    private var entranceOpen = EntranceType.CLOSE
    /**
     * "1" when live is on and "0" otherwise; sent as liveSwitch. The cb_live listener and
     * provideInfo both write it.
     */
    private var liveSwitch = "0"
    /**
     * Live configuration from the live-setting screen or from loaded data. clearUpRoom refuses to
     * submit with live checked while this is null.
     */
    private var liveSettingDetail: LiveSettingBean? = null
    /**
     * 签到人员集合
     */
    private val verificationPersonAddVoList by lazy {
        ArrayList<GkhwVerificationPersonAddVoBean>()
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    /**
     * Binds adapters and listeners in one pass. Many handlers branch on fillMeetingId, so the same
     * layout behaves as a create form or as a restricted edit form.
     */
    override fun initView() {
        if (type == "1") {
            findViewById<RelativeLayout>(R.id.title_layout1).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.title_layout2).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_more).click {
            ExtensionBottomMananger.instance.showDialog(this, 4)
        }
        findViewById<ImageView>(R.id.iv_close2).click {
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_sponsor).adapter = sponsorAd
        findViewById<RecyclerView>(R.id.rv_undertaker).adapter = undertakerAd
        findViewById<RecyclerView>(R.id.rv_executor).adapter = executorAd
        findViewById<RecyclerView>(R.id.rv_co_organiser).adapter = coOrganiserAd
        findViewById<RecyclerView>(R.id.rv_join_contractor).adapter = joinContractorAd
        findViewById<RecyclerView>(R.id.rv_conference).adapter = conferenceAd
        findViewById<RecyclerView>(R.id.rv_write_off).adapter = writeOffAd
        findViewById<RecyclerView>(R.id.rv_attachment).adapter = attachmentAd
        if (fillMeetingId.isEmpty()) {
            findViewById<RadiusLinearLayout>(R.id.rl_live).visibility = if (showLive) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onBackPressed() }
        // Opens live setup. If the label already shows the finished hint, a setting exists and its
        // id is sent with source 1; otherwise source 0 with the current meeting name as title.
        findViewById<ConstraintLayout>(R.id.cl_live_setting).setOnClickListener {
            //直播设置
            val data = Bundle()
            // The label text is the only marker of a stored setting here. REQUEST_LIVE_SETTING and
            // provideInfo set it to the finish hint once liveSettingDetail holds a value.
            if (findViewById<TextView>(R.id.tv_live_setting).text == getString(R.string.gkhw_meeting_live_finish_hint)) {
                data.putInt("live_set_source", 1)
                data.putString("live_set_id", liveSettingDetail?.id)
            } else {
                val title = findViewById<GkhwMeetingBlankView>(R.id.bv_meeting_name).content
                data.putInt("live_set_source", 0)
                data.putString("live_set_title", title)
            }
            SkipRouterUtil.skip(
                "/live/set",
                data,
                this,
                REQUEST_LIVE_SETTING
            )
        }
        // Each unit list opens a GkhwAddPop with its own adder and popup callback. Touches outside
        // the popup are ignored, so it closes only through its own controls.
        findViewById<TextView>(R.id.tv_sponsor_add).setOnClickListener {
            XPopup.Builder(this).dismissOnTouchOutside(false).setPopupCallback(
                KeyboardHideOnDismiss(this)
            ).asCustom(
                GkhwAddPop(this, getString(R.string.gkhw_sponsor), SponsorMsgAdder(this))
            ).show()
        }
        findViewById<TextView>(R.id.tv_undertaker_add).setOnClickListener {
            XPopup.Builder(this).dismissOnTouchOutside(false).setPopupCallback(
                KeyboardHideOnDismissAlt(this)
            ).asCustom(
                GkhwAddPop(this, getString(R.string.gkhw_undertaker), UndertakerMsgSender(this))
            ).show()
        }
        findViewById<TextView>(R.id.tv_executor_add).setOnClickListener {
            XPopup.Builder(this).dismissOnTouchOutside(false).setPopupCallback(
                ExecutorPopupCallback(this)
            ).asCustom(
                GkhwAddPop(this, getString(R.string.gkhw_executor), ExecutorMsgSender(this))
            ).show()
        }
        findViewById<TextView>(R.id.tv_co_organiser_add).setOnClickListener {
            XPopup.Builder(this).dismissOnTouchOutside(false).setPopupCallback(
                CoOrganiserPopupCallback(this)
            ).asCustom(
                GkhwAddPop(this, getString(R.string.gkhw_co_organiser), CoOrganiserMsgSender(this))
            ).show()
        }
        findViewById<TextView>(R.id.tv_join_contractor_add).setOnClickListener {
            XPopup.Builder(this).dismissOnTouchOutside(false).setPopupCallback(
                JoinContractorPopupCallback(this)
            ).asCustom(
                GkhwAddPop(this, getString(R.string.gkhw_join_contractor), JoinContractorMsgSender(this))
            ).show()
        }
        // In create mode this picks staff from contacts; the picks come back under
        // REQUEST_ADD_CONFERENCE_STAFF. Both selected lists are combined through
        // resultUncheckPeopleListInfo, and userUnCheckableIds is derived from that combination.
        findViewById<TextView>(R.id.tv_conference_add).setOnClickListener {
            if (fillMeetingId.isEmpty()) {
                selectUserFromContact(
                    this,
                    REQUEST_ADD_CONFERENCE_STAFF,
                    resultUncheckPeopleListInfo(selectedConferenceInfos, selectedWriteOffInfos),
                    null,
                    userUnCheckableIds(resultUncheckPeopleListInfo(selectedConferenceInfos, selectedWriteOffInfos)),
                    3000,
                    0, "",
                    From.PIN_ADD_MEMBER_SELECT.from
                )
            } else {
                //#region 已创建，添加人员
                Bundle().let {
                    it.putString("conventionInfoId", fillMeetingId)
                    it.putString("meetingStatusDesc", "")
                    it.putString("entrance", "")
                    SkipRouterUtil.skip("/gkhw/meeting_people_management", it, this, REQUEST_PEOPLE_MANAGER)
                }
                //#endregion 已创建，添加人员
            }
        }
        // Write-off staff are always picked from contacts in both modes, with the same combined
        // lists as conference staff; the result arrives under REQUEST_ADD_WRITE_OFF.
        findViewById<TextView>(R.id.tv_write_off_add).setOnClickListener {
            selectUserFromContact(
                this,
                REQUEST_ADD_WRITE_OFF,
                resultUncheckPeopleListInfo(selectedConferenceInfos, selectedWriteOffInfos),
                null,
                userUnCheckableIds(resultUncheckPeopleListInfo(selectedConferenceInfos, selectedWriteOffInfos)),
                3000,
                0, "",
                From.PIN_ADD_MEMBER_SELECT.from
            )
        }
        // Deleting a unit asks for confirmation first. removeAt only changes adapter data, which
        // clearUpRoom reads directly when cb_org is checked.
        sponsorAd.addChildClickViewIds(R.id.iv_delete)
        sponsorAd.setOnItemChildClickListener { adapter, view, position ->
            XPopup.Builder(this).asConfirm(
                getString(R.string.gkhw_reminder),
                "确定要删除主办单位吗？"
            ) {
                adapter.removeAt(position)
            }.show()
        }
        undertakerAd.addChildClickViewIds(R.id.iv_delete)
        undertakerAd.setOnItemChildClickListener { adapter, view, position ->
            XPopup.Builder(this).asConfirm(
                getString(R.string.gkhw_reminder),
                "确定要删除承办单位吗？"
            ) {
                adapter.removeAt(position)
            }.show()
        }
        executorAd.addChildClickViewIds(R.id.iv_delete)
        executorAd.setOnItemChildClickListener { adapter, view, position ->
            XPopup.Builder(this).asConfirm(
                getString(R.string.gkhw_reminder),
                "确定要删除支持单位吗？"
            ) {
                adapter.removeAt(position)
            }.show()
        }
        coOrganiserAd.addChildClickViewIds(R.id.iv_delete)
        coOrganiserAd.setOnItemChildClickListener { adapter, view, position ->
            XPopup.Builder(this).asConfirm(
                getString(R.string.gkhw_reminder),
                "确定要删除协办单位吗？"
            ) {
                adapter.removeAt(position)
            }.show()
        }
        joinContractorAd.addChildClickViewIds(R.id.iv_delete)
        joinContractorAd.setOnItemChildClickListener { adapter, view, position ->
            XPopup.Builder(this).asConfirm(
                getString(R.string.gkhw_reminder),
                "确定要删除联合承办吗？"
            ) {
                adapter.removeAt(position)
            }.show()
        }
        // A conference row has four icons: call, open the user's detail screen by rceId, edit, and
        // delete.
        conferenceAd.addChildClickViewIds(R.id.iv_phone)
        conferenceAd.addChildClickViewIds(R.id.iv_msg)
        conferenceAd.addChildClickViewIds(R.id.iv_edit)
        conferenceAd.addChildClickViewIds(R.id.iv_delete)
        conferenceAd.setOnItemChildClickListener { adapter, view, position ->
            val data = (conferenceAd.data[position] as GkhwManagerBean)
            when (view.id) {
                R.id.iv_phone -> {
                    GkUtils.doCallAidl(this, data.phone)
                }
                R.id.iv_msg -> {
                    val intent = Intent(this, UserDetailActivity::class.java)
                    intent.putExtra(Const.USER_ID, data.rceId)
                    startActivity(intent)
                }
                // The edit screen gets a new GkhwManagerBean built from the row's fields. The row
                // changes only when the 1003 result copies back name and position.
                R.id.iv_edit -> {
                    val info = GkhwManagerBean(
                        data.name,
                        data.phone,
                        data.gkNumber,
                        data.position,
                        data.rceId,
                        data.id
                    )
                    editPosition = position
                    // In edit mode the edit icon goes to the people-management screen instead, as
                    // the add button does.
                    if (fillMeetingId.isEmpty()) {
                        GkhwPeopleEditActivity.launchForResult(
                            this,
                            info,
                            true
                        )
                    } else {
                        //#region 已创建，添加人员
                        Bundle().let {
                            it.putString("conventionInfoId", fillMeetingId)
                            it.putString("meetingStatusDesc", "")
                            it.putString("entrance", "")
                            SkipRouterUtil.skip("/gkhw/meeting_people_management", it, this, REQUEST_PEOPLE_MANAGER)
                        }
                        //#endregion 已创建，添加人员
                    }
                }
                // Removes the same index from the adapter and from selectedConferenceInfos. This
                // relies on both lists being in the same order, which provideInfo and the contact
                // result both build that way.
                R.id.iv_delete -> {
                    XPopup.Builder(this).asConfirm(
                        getString(R.string.gkhw_reminder),
                        "确定要删除${mPresenter.getName(conferenceAd.data[position].name ?: "")}吗？"
                    ) {
                        adapter.removeAt(position)
                        selectedConferenceInfos.removeAt(position)
                    }.show()
                }
            }
        }
        writeOffAd.addChildClickViewIds(R.id.iv_delete)
        // The prompt shows getName applied to the row's "name phone" text. Confirming drops the
        // row and the matching index in selectedWriteOffInfos.
        writeOffAd.setOnItemChildClickListener { adapter, view, position ->
            XPopup.Builder(this).asConfirm(
                getString(R.string.gkhw_reminder),
                "确定要删除${mPresenter.getName((writeOffAd.data[position] as GkhwMsgBean).msg)}吗？"
            ) {
                adapter.removeAt(position)
                selectedWriteOffInfos.removeAt(position)
            }.show()
        }
        // Delete asks the presenter to remove the file with its id and row index; the row leaves
        // the list only when updateFile is called back with that index. Tapping the icon or name
        // downloads after storage permissions.
        attachmentAd.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    mPresenter.deleteFile(attachmentAd.data[position].id, position)
                }
                R.id.iv_file, R.id.tv_file_name -> {
                    checkAndRequestPermission(
                        this, AttachmentDownloadAction(this, position),
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        // Time fields can only be picked in create mode; in edit mode every time field shows the
        // refusal toast instead.
        findViewById<GkhwMeetingBlankView>(R.id.bv_start_time).setOnClickListener {
            if (fillMeetingId.isEmpty()) {
                XPopup.Builder(this).asCustom(
                    GkhwMeetingTimePop(this, true, true, StartTimePicked(this)
                    )
                ).show()
            } else {
                MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
            }
        }
        findViewById<GkhwMeetingBlankView>(R.id.bv_end_time).setOnClickListener {
            if (fillMeetingId.isEmpty()) {
                // The end-time popup is built first so the show callback can receive it along with
                // the activity.
                val pop = GkhwMeetingTimePop(this, true, true, EndTimePicked(this))
                XPopup.Builder(this).setPopupCallback(
                    TimePopShowCallback(pop, this)
                ).asCustom(pop).show()
            } else {
                MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
            }
        }
        findViewById<GkhwMeetingBlankView>(R.id.bv_application_deadline).setOnClickListener {
            if (fillMeetingId.isEmpty()) {
                createTimePop(findViewById(R.id.bv_application_deadline))
            } else {
                MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
            }
        }
        findViewById<GkhwMeetingBlankView>(R.id.bv_register_time).setOnClickListener {
            if (fillMeetingId.isEmpty()) {
                createTimePop(findViewById(R.id.bv_register_time))
            } else {
                MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
            }
        }
        // Description is capped at 200 characters; the meeting name gets a 40-character cap at the
        // end of initView.
        findViewById<GkhwMeetingBlankView>(R.id.bv_meetings_desc).setFilters(arrayOf(InputFilter.LengthFilter(200)))
        // Shows the live setting row only while live is on. clearUpRoom reads this box again and
        // requires liveSettingDetail when it is checked.
        findViewById<CheckBox>(R.id.cb_live).setOnCheckedChangeListener { buttonView, isChecked ->
            liveSwitch = if (isChecked) {
                "1"
            } else {
                "0"
            }
            findViewById<ConstraintLayout>(R.id.cl_live_setting).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<CheckBox>(R.id.cb_org).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<ConstraintLayout>(R.id.rl_org_content).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<CheckBox>(R.id.cb_dues).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<ConstraintLayout>(R.id.cl_dues_content).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        // In edit mode a user tap is undone and a toast shown. isPressed tells a tap from the
        // programmatic setChecked in provideInfo, which is why provideInfo also shows the content
        // panel itself. CompoundButton does not re-enter the listener from inside setChecked, so
        // the revert does not loop.
        findViewById<CheckBox>(R.id.cb_meal_ticket).setOnCheckedChangeListener { buttonView, isChecked ->
            if (fillMeetingId.isEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_meal_ticket_content).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            } else {
                if (buttonView.isPressed) {
                    MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
                    findViewById<CheckBox>(R.id.cb_meal_ticket).isChecked = !isChecked
                }
            }
        }
        // Only edit mode reacts here; in create mode the box state is read at submit time as
        // informationVoucher.
        findViewById<CheckBox>(R.id.cb_data_stamps).setOnCheckedChangeListener { buttonView, isChecked ->
            if (fillMeetingId.isNotEmpty()) {
                if (buttonView.isPressed) {
                    MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
                    findViewById<CheckBox>(R.id.cb_data_stamps).isChecked = !isChecked
                }
            }
        }
        // Create mode copies the state into entranceOpen; edit mode reverts user taps, so
        // provideInfo sets entranceOpen directly.
        findViewById<CheckBox>(R.id.cb_entrance_stamps).setOnCheckedChangeListener { buttonView, isChecked ->
            if (fillMeetingId.isEmpty()) {
                entranceOpen = if (isChecked) EntranceType.OPEN else EntranceType.CLOSE
            } else {
                if (buttonView.isPressed) {
                    MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
                    findViewById<CheckBox>(R.id.cb_entrance_stamps).isChecked = !isChecked
                }
            }
        }
        // Hides the list and its add button together; clearUpRoom only sends conference rows while
        // this box is checked.
        findViewById<CheckBox>(R.id.cb_conference_team).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<RecyclerView>(R.id.rv_conference).visibility = if (isChecked) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_conference_add).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<CheckBox>(R.id.cb_write_off).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<RecyclerView>(R.id.rv_write_off).visibility = if (isChecked) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_write_off_add).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // The reminder popup is built lazily on the first tap and toggled on each later tap.
        findViewById<ConstraintLayout>(R.id.cl_remind).setOnClickListener { remindPopup.toggle() }
        // Confirm runs CopyLinkAction and cancel runs EmptyAction. The message is the upload tip
        // string followed by an address.
        findViewById<TextView>(R.id.tv_add_attachment).setOnClickListener {
            val dialog = getConfirmPopupView(
                BaseApplication.getContext().getString(R.string.common_dialog_title),
                getString(R.string.gkhw_attachment_upload_tip) + "https://meeting-portal.example",
                BaseApplication.getContext().getString(R.string.gkhw_copy),
                BaseApplication.getContext().getString(R.string.gkhw_cancel),
                CopyLinkAction(this),
                EmptyAction
            )
            showBlueConfirmDialog(dialog)
        }
        // Each meal time label opens its own date popup, and a dedicated callback per label
        // handles the pick. clearUpRoom later appends seconds to these labels.
        findViewById<TextView>(R.id.tv_breakfast_start).setOnClickListener {
            XPopup.Builder(this).asCustom(GkhwMeetingDatePop(this, BreakfastStartPicked(this))).show()
        }
        findViewById<TextView>(R.id.tv_breakfast_end).setOnClickListener {
            XPopup.Builder(this).asCustom(GkhwMeetingDatePop(this, BreakfastEndPicked(this))).show()
        }
        findViewById<TextView>(R.id.tv_dinner_start).setOnClickListener {
            XPopup.Builder(this).asCustom(GkhwMeetingDatePop(this, DinnerStartPicked(this))).show()
        }
        findViewById<TextView>(R.id.tv_dinner_end).setOnClickListener {
            XPopup.Builder(this).asCustom(GkhwMeetingDatePop(this, DinnerEndPicked(this))).show()
        }
        findViewById<TextView>(R.id.tv_lunch_start).setOnClickListener {
            XPopup.Builder(this).asCustom(GkhwMeetingDatePop(this, LunchStartPicked(this))).show()
        }
        findViewById<TextView>(R.id.tv_lunch_end).setOnClickListener {
            XPopup.Builder(this).asCustom(GkhwMeetingDatePop(this, LunchEndPicked(this))).show()
        }
        // The map screen opens through OpenLocationAction only after the location and network
        // permissions; its result comes back under REQUEST_MAP.
        findViewById<GkhwMeetingBlankView>(R.id.bv_register_address).setOnClickListener {
            //#region 地图
            checkAndRequestPermission(
                this,
                OpenLocationAction(this),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE
            )
            //#endregion 地图
        }
        // The first gate requires all seven text fields to be non-empty. clearUpRoom then checks
        // the optional sections, such as the live setting and meal times, before anything is sent.
        findViewById<Button>(R.id.btn_create).setOnClickListener {
            //#region 创建会议
            val name = findViewById<GkhwMeetingBlankView>(R.id.bv_meeting_name).content
            val startTime = findViewById<GkhwMeetingBlankView>(R.id.bv_start_time).content
            val endTime = findViewById<GkhwMeetingBlankView>(R.id.bv_end_time).content
            val deadline = findViewById<GkhwMeetingBlankView>(R.id.bv_application_deadline).content
            val registrationTime = findViewById<GkhwMeetingBlankView>(R.id.bv_register_time).content
            val address = findViewById<GkhwMeetingBlankView>(R.id.bv_register_address).content
            val description = findViewById<GkhwMeetingBlankView>(R.id.bv_meetings_desc).content
            if (name.isNotEmpty() && startTime.isNotEmpty() && endTime.isNotEmpty() && address.isNotEmpty() && deadline.isNotEmpty() && registrationTime.isNotEmpty() && description.isNotEmpty()) {
                clearUpRoom()
            } else {
                Toast.makeText(this, "请完善会议信息", Toast.LENGTH_SHORT).show()
            }
            //#endregion 创建会议
        }
        if (TextUtils.isEmpty(fillMeetingId)) {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.gkhw_create_meeting)
        } else {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.gkhw_edit_meeting)
        }
        findViewById<GkhwMeetingBlankView>(R.id.bv_meeting_name).setFilters(arrayOf(InputFilter.LengthFilter(40)))
    }

    override fun initData() {
        // Only edit mode loads data; the presenter answers through provideInfo.
        if (!TextUtils.isEmpty(fillMeetingId)) {
            mPresenter.getUpdateInfo(fillMeetingId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so nothing changes unless the child screen
        // returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_ADD_CONFERENCE_STAFF -> {
                    // New picks are appended to the earlier selection, and the whole adapter list
                    // is rebuilt from the combined list so rows keep the same order as
                    // selectedConferenceInfos.
                    selectedConferenceInfos.addAll(
                        data?.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                    )
                    conferenceAd.setNewInstance(mPresenter.rceInfo2Manager(selectedConferenceInfos).toMutableList())
                }
                REQUEST_ADD_WRITE_OFF -> {
                    selectedWriteOffInfos.addAll(
                        data?.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                    )
                    writeOffAd.setNewInstance(mPresenter.rceInfo2Msg(selectedWriteOffInfos).toMutableList())
                }
                REQUEST_MAP -> {
                    // A missing lat or lng extra leaves the coordinate at 0.0, and a missing poi
                    // leaves an empty address.
                    latitude = data?.getDoubleExtra("lat", 0.0) ?: 0.0
                    longitude = data?.getDoubleExtra("lng", 0.0) ?: 0.0
                    address = data!!.getStringExtra("poi") ?: ""
                    findViewById<GkhwMeetingBlankView>(R.id.bv_register_address).content = address
                }
                REQUEST_LIVE_SETTING -> {
                    val detail: LiveSettingBean? = data?.getSerializableExtra("live_setting") as? LiveSettingBean
                    // The label switches to the finished hint only when a LiveSettingBean actually
                    // came back, so an OK result without one leaves the state unchanged.
                    if (detail != null) {
                        liveSettingDetail = detail
                        findViewById<TextView>(R.id.tv_live_setting).text =
                            getString(R.string.gkhw_meeting_live_finish_hint)
                    }
                }
                REQUEST_PEOPLE_MANAGER -> {
                    hasUpdate = true
                    // The reload runs provideInfo again, which clears and rebuilds both person
                    // lists from the server copy.
                    mPresenter.getUpdateInfo(fillMeetingId)
                }
                // Writes only name and position from the returned GkhwManagerBean into the row
                // saved in editPosition, then redraws that single row.
                1003 -> {
                    val result = data?.getSerializableExtra("key_manager") as GkhwManagerBean
                    (conferenceAd.data[editPosition] as GkhwManagerBean).name = result.name
                    (conferenceAd.data[editPosition] as GkhwManagerBean).position = result.position
                    conferenceAd.notifyItemChanged(editPosition)
                }
            }
        }
    }

    override fun createPresenter() = GkhwCreateMeetingPresenter()


    /**
     * The popup reports four values, which are passed unchanged to a TimeViewUpdater bound to the
     * given field.
     */
    private fun createTimePop(view: GkhwMeetingBlankView) {
        val callback = TimeViewUpdater(view)
        XPopup.Builder(this).asCustom(
            GkhwMeetingTimePop(this) { arg1, arg2, arg3, arg4 -> callback(arg1, arg2, arg3, arg4) }
        ).show()
    }

    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = false

    override fun getContentLayoutId() = R.layout.gkhw_activity_create_meeting

    /**
     * Posts CreateMeetingOkEvent, then returns the meeting summary to the caller. In meetingTime
     * each date has "-" replaced by "."; with parts A-B-C and D-E-F it reads A.B.C-D.E.F.
     */
    override fun provideResult(bean: GkhwCreateData, isCreate: Boolean) {
        MyEventUtils.post(CreateMeetingOkEvent("1", true))
        val intent = Intent()
        intent.putExtra("conventionId", bean.id)
        intent.putExtra("conventionName", bean.name)
        intent.putExtra("meetingTime", bean.startTime.replace("-", ".") + "-" + bean.endTime.replace("-", "."))
        intent.putExtra("signAddress", bean.address)
        intent.putExtra("meetingIntroduction", bean.description)
        intent.putExtra("state", bean.statusDesc)
        intent.putExtra("isCreate", isCreate)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Called back after a file removal that was started with this row index, so the index must
     * still point at the same attachment.
     */
    override fun updateFile(position: Int) {
        attachmentAd.removeAt(position)
    }

    /**
     * A null info changes nothing. Otherwise this fills every section from stored data and locks
     * the name and ticket areas, since edits to them are refused.
     */
    override fun provideInfo(info: GkhwMeetingInfoData?) {
        if (info != null) {
            //#region 数据回显
            liveSwitch = info.liveSwitch
            findViewById<GkhwMeetingBlankView>(R.id.bv_meeting_name).editable = false
            findViewById<GkhwMeetingBlankView>(R.id.bv_meeting_name).setOnClickListener {
                MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
            }
            // view_ticket is shown and answers taps with the refusal toast.
            findViewById<View>(R.id.view_ticket).visibility = View.VISIBLE
            findViewById<View>(R.id.view_ticket).setOnClickListener {
                MyToastUtil.show(getString(R.string.gkhw_meeting_edit_refuse))
            }
            findViewById<GkhwMeetingBlankView>(R.id.bv_meeting_name).content = info.name
            findViewById<GkhwMeetingBlankView>(R.id.bv_start_time).content = info.startTime
            findViewById<GkhwMeetingBlankView>(R.id.bv_end_time).content = info.endTime
            findViewById<GkhwMeetingBlankView>(R.id.bv_application_deadline).content = info.deadline
            findViewById<GkhwMeetingBlankView>(R.id.bv_register_time).content = info.registrationTime
            findViewById<GkhwMeetingBlankView>(R.id.bv_register_address).content = info.address
            findViewById<GkhwMeetingBlankView>(R.id.bv_meetings_desc).content = info.description
            // With live on, the section, checkbox and setting row are forced visible, and the
            // stored setting is kept so that a save can resend it.
            if (liveSwitch == "1") {
                findViewById<RadiusLinearLayout>(R.id.rl_live).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cb_live).isChecked = true
                findViewById<ConstraintLayout>(R.id.cl_live_setting).visibility = View.VISIBLE
                liveSettingDetail = info.gkLiveDTO
                findViewById<TextView>(R.id.tv_live_setting).text = getString(R.string.gkhw_meeting_live_finish_hint)
            } else {
                findViewById<RadiusLinearLayout>(R.id.rl_live).visibility = if (showLive) View.VISIBLE else View.GONE
            }
            // The organiser section opens if any one of the five unit strings is non-empty, and
            // each list is filled only from its own non-empty string.
            if (!TextUtils.isEmpty(info.sponsor) || !TextUtils.isEmpty(info.undertaker) || !TextUtils.isEmpty(info.executor) || !TextUtils.isEmpty(
                    info.coOrganiser
                ) || !TextUtils.isEmpty(info.jointContractor)
            ) {
                findViewById<CheckBox>(R.id.cb_org).isChecked = true
                findViewById<ConstraintLayout>(R.id.rl_org_content).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(info.sponsor)) {
                    sponsorAd.setNewInstance(mPresenter.str2List(info.sponsor)?.map {
                        GkhwMsgBean(it)
                    }?.toMutableList())
                }
                if (!TextUtils.isEmpty(info.undertaker)) {
                    undertakerAd.setNewInstance(mPresenter.str2List(info.undertaker)?.map {
                        GkhwMsgBean(it)
                    }?.toMutableList())
                }
                if (!TextUtils.isEmpty(info.executor)) {
                    executorAd.setNewInstance(mPresenter.str2List(info.executor)?.map {
                        GkhwMsgBean(it)
                    }?.toMutableList())
                }
                if (!TextUtils.isEmpty(info.coOrganiser)) {
                    coOrganiserAd.setNewInstance(mPresenter.str2List(info.coOrganiser)?.map {
                        GkhwMsgBean(it)
                    }?.toMutableList())
                }
                if (!TextUtils.isEmpty(info.jointContractor)) {
                    joinContractorAd.setNewInstance(mPresenter.str2List(info.jointContractor)?.map {
                        GkhwMsgBean(it)
                    }?.toMutableList())
                }
            }
            if (!TextUtils.isEmpty(info.conventionFee)) {
                findViewById<CheckBox>(R.id.cb_dues).isChecked = true
                findViewById<ConstraintLayout>(R.id.cl_dues_content).visibility = View.VISIBLE
                // The fee is truncated through a float, so "12.5" shows as 12. Text that does not
                // parse leaves 0 and prints the stack trace.
                var conventionFee = 0

                try {
                    conventionFee = info.conventionFee.toFloat().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                findViewById<EditText>(R.id.et_dues).setText(conventionFee.toString())
                findViewById<CheckBox>(R.id.cb_vip_free).isChecked = info.freeForMembers == "1"
            }
            // These checkbox changes do not reveal the meal content through the listener in edit
            // mode, so the panel is made visible here. Each meal fills both labels when its start
            // time is present.
            if (!TextUtils.isEmpty(info.breakfastStartTime) || !TextUtils.isEmpty(info.dinnerStartTime) || !TextUtils.isEmpty(
                    info.lunchStartTime
                )
            ) {
                findViewById<CheckBox>(R.id.cb_meal_ticket).isChecked = true
                findViewById<ConstraintLayout>(R.id.cl_meal_ticket_content).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(info.breakfastStartTime)) {
                    findViewById<CheckBox>(R.id.cb_breakfast).isChecked = true
                    findViewById<TextView>(R.id.tv_breakfast_start).text = mPresenter.takeTime(info.breakfastStartTime, ":00")
                    findViewById<TextView>(R.id.tv_breakfast_end).text = mPresenter.takeTime(info.breakfastEndTime, ":00")
                }
                if (!TextUtils.isEmpty(info.dinnerStartTime)) {
                    findViewById<CheckBox>(R.id.cb_dinner).isChecked = true
                    findViewById<TextView>(R.id.tv_dinner_start).text = mPresenter.takeTime(info.dinnerStartTime, ":00")
                    findViewById<TextView>(R.id.tv_dinner_end).text = mPresenter.takeTime(info.dinnerEndTime, ":00")
                }
                if (!TextUtils.isEmpty(info.lunchStartTime)) {
                    findViewById<CheckBox>(R.id.cb_lunch).isChecked = true
                    findViewById<TextView>(R.id.tv_lunch_start).text = mPresenter.takeTime(info.lunchStartTime, ":00")
                    findViewById<TextView>(R.id.tv_lunch_end).text = mPresenter.takeTime(info.lunchEndTime, ":00")
                }
            }
            // Staff are rebuilt only when the server returns some. Rows and selected contacts are
            // filled in parallel, one entry per person, so index-based deletes stay aligned.
            if (info.verificationPersonAddVoList?.isNotEmpty() == true) {
                findViewById<CheckBox>(R.id.cb_conference_team).isChecked = true
                findViewById<RecyclerView>(R.id.rv_conference).visibility = View.VISIBLE
                val conference = arrayListOf<GkhwManagerBean>()
                val writeOff = arrayListOf<GkhwMsgBean>()
                selectedConferenceInfos.clear()
                selectedWriteOffInfos.clear()
                info.verificationPersonAddVoList.forEach {
                    when (it.type) {
                        VerificationPersonType.CONFERENCE -> {
                            conference.add(GkhwManagerBean(it.name, it.phoneNum, it.gkNumber, it.position, it.rceId, it.id))
                            selectedConferenceInfos.add(
                                GkfwtcContactUserBean().apply {
                                    nickname = it.name
                                    phoneNumber = it.phoneNum
                                    rceUserId = it.rceId
                                    gkNumber = it.gkNumber
                                }
                            )
                        }
                        VerificationPersonType.WRITE_OFF -> {
                            // The "name phone" form is the one clearUpRoom later splits back into
                            // name and phone.
                            writeOff.add(GkhwMsgBean("${it.name} ${it.phoneNum}", it.rceId))
                            selectedWriteOffInfos.add(
                                GkfwtcContactUserBean().apply {
                                    nickname = it.name
                                    phoneNumber = it.phoneNum
                                    rceUserId = it.rceId
                                    gkNumber = it.gkNumber
                                }
                            )
                        }
                    }
                }
                conferenceAd.setNewInstance(conference)
                // The write-off section opens only if at least one write-off person was loaded;
                // otherwise its list stays as it was.
                if (writeOff.isNotEmpty()) {
                    findViewById<CheckBox>(R.id.cb_write_off).isChecked = true
                    findViewById<RecyclerView>(R.id.rv_write_off).visibility = View.VISIBLE
                    writeOffAd.setNewInstance(writeOff)
                }
            }
            if (!TextUtils.isEmpty(info.remind)) {
                // A reminder type that is not in TYPES falls back to index 0 instead of indexing
                // VALUE with -1. The shown type is also the one a save sends back.
                var remind = GkhwMeetingRemindPop.TYPES.indexOf(info.remind)
                if (remind == -1) {
                    remind = 0
                }
                findViewById<TextView>(R.id.tv_remind).text = GkhwMeetingRemindPop.VALUE[remind]
                this.remind = GkhwMeetingRemindPop.TYPES[remind]
            }
            // An unparsable coordinate keeps the previous value instead of failing the load.
            if (!info.latitude.isNullOrEmpty()) {
                try {
                    latitude = info.latitude.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!info.longitude.isNullOrEmpty()) {
                try {
                    longitude = info.longitude.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The checkboxes are set programmatically here, so their edit-mode listeners take no
            // action and entranceOpen has to be assigned directly.
            findViewById<CheckBox>(R.id.cb_data_stamps).isChecked = info.informationVoucher == "1"
            entranceOpen = if (info.entrance == EntranceType.OPEN) EntranceType.OPEN else EntranceType.CLOSE
            findViewById<CheckBox>(R.id.cb_entrance_stamps).isChecked = info.entrance == EntranceType.OPEN
            findViewById<Button>(R.id.btn_create).text = "保存"
            //#endregion 数据回显
        }
    }

    /**
     * 会议提醒
     */
    private val remindPop by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // The reminder popup reports the chosen type through RemindTypeListener.
        GkhwMeetingRemindPop(this, RemindTypeListener(this))
    }

    /**
     * 会议提醒控件
     */
    private val remindPopup by lazy(LazyThreadSafetyMode.PUBLICATION) {
        XPopup.Builder(this).asCustom(remindPop)
    }

    /**
     * In edit mode back goes through back() so the caller receives an OK result.
     */
    override fun onBackPressed() {
        if (fillMeetingId.isEmpty()) {
            super.onBackPressed()
        } else {
            back()
        }
    }

    /**
     * Marks the edit session as finished with RESULT_OK, then closes the screen.
     */
    private fun back() {
        Intent().let {
            it.putExtra("conventionId", fillMeetingId)
            setResult(Activity.RESULT_OK)
            it.putExtra("isCreate", false)
            finish()
        }
    }

    /**
     * Builds the create or save request from the views and fields. It returns early with a toast
     * if live is checked without a setting or a checked meal lacks a time.
     */
    private fun clearUpRoom() {
        val name = findViewById<GkhwMeetingBlankView>(R.id.bv_meeting_name).content
        // A start date S is sent as "S 00:00:00" and an end date E as "E 23:59:59". The deadline
        // and registration time only get seconds added.
        val startTime = findViewById<GkhwMeetingBlankView>(R.id.bv_start_time).content + " 00:00:00"
        val endTime = findViewById<GkhwMeetingBlankView>(R.id.bv_end_time).content + " 23:59:59"
        val deadline = findViewById<GkhwMeetingBlankView>(R.id.bv_application_deadline).content + ":00"
        val registrationTime = findViewById<GkhwMeetingBlankView>(R.id.bv_register_time).content + ":00"
        val address = findViewById<GkhwMeetingBlankView>(R.id.bv_register_address).content
        val description = findViewById<GkhwMeetingBlankView>(R.id.bv_meetings_desc).content
        var liveSetting: LiveSettingBean? = null
        if (findViewById<CheckBox>(R.id.cb_live).isChecked) {
            liveSetting = liveSettingDetail
            if (liveSetting == null) {
                MyToastUtil.show("请进行直播设置")
                return
            }
        }
        // Sections that are unchecked are sent with these defaults, such as empty strings and "0"
        // flags, rather than with whatever their hidden views still hold.
        var sponsor: String? = ""
        var undertaker: String? = ""
        var executor: String? = ""
        var coOrganiser: String? = ""
        var jointContractor: String? = ""
        var conventionFee = ""
        var freeForMembers = "0"
        var breakfastEndTime = ""
        var breakfastStartTime = ""
        var dinnerEndTime = ""
        var dinnerStartTime = ""
        var lunchEndTime = ""
        var lunchStartTime = ""
        var informationVoucher = "0"
        if (findViewById<CheckBox>(R.id.cb_org).isChecked) {
            sponsor = mPresenter.list2Str(sponsorAd.data.map { it.msg })
            undertaker = mPresenter.list2Str(undertakerAd.data.map { it.msg })
            executor = mPresenter.list2Str(executorAd.data.map { it.msg })
            coOrganiser = mPresenter.list2Str(coOrganiserAd.data.map { it.msg })
            jointContractor = mPresenter.list2Str(joinContractorAd.data.map { it.msg })
        }
        if (findViewById<CheckBox>(R.id.cb_dues).isChecked) {
            conventionFee = findViewById<EditText>(R.id.et_dues).text.toString()
            freeForMembers = if (findViewById<CheckBox>(R.id.cb_vip_free).isChecked) {
                "1"
            } else {
                "0"
            }
        }
        if (findViewById<CheckBox>(R.id.cb_meal_ticket).isChecked) {
            if (findViewById<CheckBox>(R.id.cb_breakfast).isChecked) {
                if (findViewById<TextView>(R.id.tv_breakfast_start).text.isEmpty() || findViewById<TextView>(
                        R.id.tv_breakfast_end
                    ).text.isEmpty()
                ) {
                    MyToastUtil.show("请填写早餐券时间")
                    return
                }
                // Starts get ":00" and ends get ":59": labels reading 07:00 and 09:00 go out as
                // 07:00:00 and 09:00:59, so the last minute counts.
                breakfastStartTime = findViewById<TextView>(R.id.tv_breakfast_start).text.toString() + ":00"
                breakfastEndTime = findViewById<TextView>(R.id.tv_breakfast_end).text.toString() + ":59"
            }

            if (findViewById<CheckBox>(R.id.cb_dinner).isChecked) {
                if (findViewById<TextView>(R.id.tv_dinner_start).text.isEmpty() || findViewById<TextView>(R.id.tv_dinner_end).text.isEmpty()) {
                    MyToastUtil.show("请填写晚餐券时间")
                    return
                }
                dinnerStartTime = findViewById<TextView>(R.id.tv_dinner_start).text.toString() + ":00"
                dinnerEndTime = findViewById<TextView>(R.id.tv_dinner_end).text.toString() + ":59"
            }
            if (findViewById<CheckBox>(R.id.cb_lunch).isChecked) {
                if (findViewById<TextView>(R.id.tv_lunch_start).text.isEmpty() || findViewById<TextView>(R.id.tv_lunch_end).text.isEmpty()) {
                    MyToastUtil.show("请填写午餐券时间")
                    return
                }
                lunchStartTime = findViewById<TextView>(R.id.tv_lunch_start).text.toString() + ":00"
                lunchEndTime = findViewById<TextView>(R.id.tv_lunch_end).text.toString() + ":59"
            }
        }
        if (findViewById<CheckBox>(R.id.cb_data_stamps).isChecked) {
            informationVoucher = "1"
        }
        // Cleared on every submit so that a repeated tap does not send the same people twice.
        verificationPersonAddVoList.clear()
        //#region 签到人员
        if (findViewById<CheckBox>(R.id.cb_conference_team).isChecked) {
            // Conference rows are sent with type string "2" and write-off rows below with "1"; the
            // fifth constructor argument is null for both.
            conferenceAd.data.forEach {
                verificationPersonAddVoList.add(
                    GkhwVerificationPersonAddVoBean(
                        "2",
                        it.name ?: "",
                        it.phone,
                        it.rceId, null, it.gkNumber, it.position
                    )
                )
            }
        }
        if (findViewById<CheckBox>(R.id.cb_write_off).isChecked) {
            writeOffAd.data.forEach {
                // Assumes splitInfo yields at least two parts, name then phone, as rows built from
                // "name phone" do.
                val info = mPresenter.splitInfo(it.msg)
                verificationPersonAddVoList.add(
                    GkhwVerificationPersonAddVoBean(
                        "1",
                        info[0],
                        info[1],
                        it.rceId, null, "", ""
                    )
                )
            }
        }
        //#endregion 签到人员
        if (TextUtils.isEmpty(fillMeetingId)) {
            mPresenter.create(
                entranceOpen,
                address,
                deadline,
                endTime,
                "$latitude",
                "$longitude",
                startTime,
                name,
                registrationTime,
                breakfastStartTime,
                breakfastEndTime,
                conventionFee,
                dinnerStartTime,
                dinnerEndTime,
                lunchStartTime,
                lunchEndTime,
                freeForMembers,
                informationVoucher,
                sponsor,
                undertaker,
                executor,
                coOrganiser,
                jointContractor,
                remind,
                description,
                verificationPersonAddVoList, liveSwitch, liveSetting
            )
        } else {
            mPresenter.save(
                entranceOpen,
                address,
                deadline,
                endTime,
                "$latitude",
                "$longitude",
                startTime,
                name,
                registrationTime,
                breakfastStartTime,
                breakfastEndTime,
                conventionFee,
                dinnerStartTime,
                dinnerEndTime,
                lunchStartTime,
                lunchEndTime,
                freeForMembers,
                informationVoucher,
                sponsor,
                undertaker,
                executor,
                coOrganiser,
                jointContractor,
                remind,
                description,
                fillMeetingId,
                verificationPersonAddVoList, liveSwitch, liveSetting
            )
        }
    }
}
