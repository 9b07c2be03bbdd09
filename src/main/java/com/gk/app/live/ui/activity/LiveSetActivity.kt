/*
 * Lets the user create, edit or view the settings of a live broadcast: title, start time, cover
 * image, live way, room type, optional password, comment and playback switches, and who may watch.
 * The integer launch source read from the intent decides which controls are locked, whether
 * existing details are fetched, whether submitting creates or updates, and how the result goes
 * back to the caller. initData reads the extras and calls dataShow, which fills the form from the
 * detail request and keeps the response in mOldBean. onClick routes taps, and next validates with
 * conformCondition, builds a LiveSettingBean and hands it to the presenter. The presenter answers
 * through createLiveSuccess or uploadImageSuccess. startTime, coverUrl, isTrailer, liveType and
 * the stream paths are shared between the loaded detail, the pickers and next.
 */
package com.gk.app.live.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.LiveSettingBean
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.gk.app.live.R
import com.gk.app.live.mvp.bean.LiveCreateData
import com.gk.app.live.mvp.bean.PublicUpImgResponse
import com.gk.app.live.mvp.contract.LiveSetContract
import com.gk.app.live.mvp.presenter.LiveSetPresenter
import com.gk.app.live.ui.utils.DialogUtil
import com.gk.app.live.ui.widget.LiveSetTimePop
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.utils.extension.ExtensionBottomMananger
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import io.rong.imkit.agk.bean.GkfwtcContactUserBean
import io.rong.imkit.widget.AsyncImageView
import io.rongcloud.moment.kit.utils.SystemUtils
import java.io.File
import java.util.ArrayList

/**
 * Acts as the view of LiveSetPresenter and as the single click listener for the form controls
 * registered in initView.
 */
class LiveSetActivity : BaseMvpActivity<LiveSetContract.ILiveSetView, LiveSetPresenter>(),
    LiveSetContract.ILiveSetView, View.OnClickListener {
    /**
     * Intent extra keys for this screen. initData reads the same keys as literal strings, so a
     * changed value here must also be changed there.
     */
    companion object {
        const val LIVE_SET_SOURCE = "live_set_source"
        const val LIVE_SET_TITLE = "live_set_title"
        const val LIVE_SET_ID = "live_set_id"
    }

    /**
     * Defaults to 0 when the extra is absent. Its value selects behavior in initData, dataShow,
     * the cltData click, next and createLiveSuccess.
     */
    private var liveSource: Int = 0//启动来源
    /**
     * Must be a numeric string when present, because dataShow calls toInt on it. It is also sent
     * as the bean id and passed to LiveDataActivity.
     */
    private var liveId: String? = null
    /**
     * Filled only from the loaded detail and copied into the bean unchanged. A non-null value from
     * the create response replaces it in the returned bean.
     */
    private var pullStreamPath: String? = null//拉流地址
    private var pushStreamPath: String? = null//推流地址
    /**
     * Comes from the detail's trailerTime, from a picked time with ":00" appended, or from the
     * current time string when "now" is chosen.
     */
    private var startTime: String? = null
    /**
     * Set by the loaded detail or by a successful upload. A blank or null value makes
     * conformCondition refuse to submit. A non-null value makes an imgCover tap open the image
     * instead of the picker.
     */
    private var coverUrl: String? = null
    /**
     * Users picked with request code 100. Choosing the opposite option in lookView clears this
     * list, so only one of the two lists is refilled by each pick.
     */
    private var onlySelectedConferenceInfos = ArrayList<GkfwtcContactUserBean>()
    /**
     * Users picked with request code 200, handled the same way as onlySelectedConferenceInfos with
     * the roles swapped.
     */
    private var noSelectedConferenceInfos = ArrayList<GkfwtcContactUserBean>()
    /**
     * Detail response kept for tranOldData. It stays null when no detail was loaded, which happens
     * for source 3, when there is no id, or when the request fails.
     */
    private var mOldBean: GkRTCLiveDetailProject? = null
    /**
     * Set to 1 when a time is picked and to 2 when "now" is picked. It can become null after a
     * detail load that lacks the value, and it is sent as trailerWay.
     */
    private var isTrailer: Int? = 1
    /**
     * Starts at 1 and is replaced by the detail value, possibly null. It is used only for sources
     * other than 0, 3 and 6.
     */
    private var liveType: Int? = 1

    /**
     * Read once from the "type" extra. A missing extra gives an empty string, which keeps the
     * default header.
     */
    private val type: String by lazy(LazyThreadSafetyMode.PUBLICATION) {
        intent.extras?.getString("type") ?: ""
    }

    override fun getContentLayoutId(): Int {
        return R.layout.live_activity_set
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Every view registered here routes through onClick and its fast double-click check. iv_more
     * and iv_close use their own click lambdas, so they do not pass through onClick.
     */
    override fun initView() {
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.imgCancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvGuide).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvTime).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cltCover1).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cltData).setOnClickListener(this)
        findViewById<AsyncImageView>(R.id.imgCover).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvLook).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvNext).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvStreamAddressCopy).setOnClickListener(this)
        // INVISIBLE keeps the space of cltHead in the layout while title_layout2 takes over as the
        // visible header.
        if (type == "1"){
            findViewById<ConstraintLayout>(R.id.cltHead).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.title_layout2).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_more).click {
            ExtensionBottomMananger.instance.showDialog(this@LiveSetActivity, 5)
        }
        findViewById<ImageView>(R.id.iv_close).click {
            finish()
        }
    }

    /**
     * The title from the extras is shown first and is replaced once the detail request succeeds.
     */
    override fun initData() {
        liveSource = intent.getIntExtra("live_set_source", 0)
        liveId = intent.getStringExtra("live_set_id")
        findViewById<AppCompatEditText>(R.id.editTitle).setText(
            intent.getStringExtra("live_set_title")
        )
        // Source 2 makes the form read-only. It shows tvTitle and imgCancel in place of tvCancel,
        // disables every input, and hides tvNext and cbProtocol. cltData, imgCover and the copy
        // button stay clickable.
        if (liveSource == 2) {
            findViewById<AppCompatTextView>(R.id.tvTitle).apply {
                this.visibility = View.VISIBLE
            }
            findViewById<AppCompatImageView>(R.id.imgCancel).apply {
                this.visibility = View.VISIBLE
            }
            findViewById<AppCompatTextView>(R.id.tvCancel).apply {
                this.visibility = View.GONE
            }
            findViewById<AppCompatEditText>(R.id.editTitle).isEnabled = false
            findViewById<AppCompatTextView>(R.id.tvTime).isEnabled = false
            findViewById<ConstraintLayout>(R.id.cltCover1).isEnabled = false
            findViewById<AppCompatTextView>(R.id.tvLook).isEnabled = false
            findViewById<RadioButton>(R.id.rbWay1).isEnabled = false
            findViewById<RadioButton>(R.id.rbWay2).isEnabled = false
            findViewById<AppCompatEditText>(R.id.editPwd).isEnabled = false
            findViewById<AppCompatCheckBox>(R.id.cbComment).isEnabled = false
            findViewById<AppCompatCheckBox>(R.id.cbPlayback).isEnabled = false
            findViewById<AppCompatTextView>(R.id.tvNext).visibility = View.GONE
            findViewById<AppCompatCheckBox>(R.id.cbProtocol).visibility = View.GONE
            findViewById<RadioButton>(R.id.rbRoomType1).isEnabled = false
            findViewById<RadioButton>(R.id.rbRoomType2).isEnabled = false
        }
        // Runs after the source-2 locks are applied. dataShow only disables controls further and
        // never re-enables them.
        dataShow()
    }

    /**
     * Does nothing for source 3 or when liveId is null. Otherwise it requests the detail, and both
     * callbacks run on the UI thread.
     */
    private fun dataShow() {
        if (liveSource == 3) return
        liveId?.let {
            GkfwtcTask.getInstance().gkzbDetail(it.toInt(),
                object : SimpleResultCallback<GkRTCLiveDetailProject>() {
                    override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                        super.onFailOnUiThread(errorCode)
                        // On failure the form keeps the values taken from the extras, and mOldBean
                        // stays null.
                        MyToastUtil.show("数据请求失败，请重试")
                    }

                    override fun onSuccessOnUiThread(t: GkRTCLiveDetailProject?) {
                        mOldBean = t
                        val detail = t?.gkzbLiveDetail
                        val findViewById1 = findViewById<AppCompatEditText>(R.id.editTitle)
                        findViewById1.setText(
                            detail?.title
                        )
                        // trailerTime is used as is, without the ":00" suffix that the time picker
                        // adds.
                        startTime = detail?.trailerTime
                        findViewById<AppCompatTextView>(R.id.tvTime)
                            .setText(startTime)
                        coverUrl = detail?.liveCover
                        // The image is only set when a URL exists. Otherwise imgCover keeps
                        // whatever the layout shows.
                        coverUrl?.run {
                            findViewById<AsyncImageView>(R.id.imgCover).setAvatar(
                                this,
                                R.drawable.live_set_cover_default
                            )
                        }

                        // A missing detail or field sets these to null. Later, next then leaves
                        // bean.liveType unset and sends a null trailerWay.
                        isTrailer = detail?.isTrailer
                        liveType = detail?.liveType
                        pushStreamPath = detail?.pushStreamPath
                        pullStreamPath = detail?.pullStreamPath

                        findViewById<AppCompatEditText>(R.id.editPwd)
                            .setText(detail?.livePassword)
                        // Only the value 1 checks a box. Any other value, including null, leaves
                        // it unchecked. The boxes are set before the change listeners below are
                        // attached, so loading never opens a confirm dialog.
                        findViewById<AppCompatCheckBox>(R.id.cbComment)
                            .setChecked(detail?.commentSwitch == 1)
                        findViewById<AppCompatCheckBox>(R.id.cbPlayback)
                            .setChecked(detail?.recordSwitch == 1)
                        // A liveStatus of 1 locks the playback switch even when the later block
                        // leaves it editable.
                        if (detail?.liveStatus == 1) {
                            findViewById<AppCompatCheckBox>(R.id.cbPlayback)
                                .setEnabled(false)
                        }
                        // Only liveWay 1 selects rbWay1. Every other value, null included, selects
                        // rbWay2. The isPublic check below works the same way with rbRoomType1 and
                        // rbRoomType2.
                        if (detail?.liveWay != 1) {
                            findViewById<RadioButton>(R.id.rbWay2).setChecked(true)
                        } else {
                            findViewById<RadioButton>(R.id.rbWay1).setChecked(true)
                        }
                        if (detail?.isPublic != 1) {
                            findViewById<RadioButton>(R.id.rbRoomType2)
                                .setChecked(true)
                        } else {
                            findViewById<RadioButton>(R.id.rbRoomType1)
                                .setChecked(true)
                        }
                        // The stream address row appears only when a push path exists and liveWay
                        // is exactly 2. Inside the let, detail is known to be non-null.
                        detail?.pushStreamPath?.let {
                            if (detail.liveWay == 2) {
                                findViewById<ConstraintLayout>(R.id.cltStreamAddress).visibility =
                                    View.VISIBLE
                                findViewById<AppCompatTextView>(R.id.tvStreamAddress).text = it
                            }
                        }
                        // Source 5 keeps the way and room type fixed but leaves time, title and
                        // the switches editable, unless the status block below locks them too.
                        if (liveSource == 5) {
                            findViewById<RadioButton>(R.id.rbWay1).isEnabled = false
                            findViewById<RadioButton>(R.id.rbWay2).isEnabled = false
                            findViewById<RadioButton>(R.id.rbRoomType1).isEnabled = false
                            findViewById<RadioButton>(R.id.rbRoomType2).isEnabled = false
                        }
                        // Any liveStatus other than 3, null included, locks way, time and room
                        // type, and makes switch changes go through a confirm dialog. With status
                        // 3 the switches toggle freely without confirmation.
                        if (detail?.liveStatus != 3) {
                            //直播方式
                            findViewById<RadioButton>(R.id.rbWay1).isEnabled = false
                            findViewById<RadioButton>(R.id.rbWay2).isEnabled = false
                            //开始时间
                            findViewById<AppCompatTextView>(R.id.tvTime).isEnabled =
                                false
                            //房间类型
                            findViewById<RadioButton>(R.id.rbRoomType1).isEnabled =
                                false
                            findViewById<RadioButton>(R.id.rbRoomType2).isEnabled =
                                false
                            //评论开关
                            findViewById<AppCompatCheckBox>(R.id.cbComment)
                                .setOnCheckedChangeListener { buttonView, isChecked ->
                                    if (buttonView.isPressed) {
                                        showCheckedDialog(0, isChecked)
                                    }
                                }
                            //回放开关
                            findViewById<AppCompatCheckBox>(R.id.cbPlayback)
                                .setOnCheckedChangeListener { buttonView, isChecked ->
                                    if (buttonView.isPressed) {
                                        showCheckedDialog(1, isChecked)
                                    }
                                }
                        }
                    }
                })
        }
    }

    override fun createPresenter(): LiveSetPresenter {
        return LiveSetPresenter()
    }

    /**
     * Intentionally empty. Extras are read in initData instead.
     */
    override fun getBundleExtras(extras: Bundle?) {

    }

    /**
     * Fast repeated taps are dropped before routing. Views are matched by identity against fresh
     * findViewById results.
     */
    override fun onClick(v: View) {
        if (GkUtils.isFastDoubleClick()) {
            return
        }
        when (v) {
            // Both cancel controls go through onBackPressed, which returns RESULT_OK with no data.
            findViewById<AppCompatTextView>(R.id.tvCancel), findViewById<AppCompatImageView>(R.id.imgCancel) -> {
                onBackPressed()
            }
            findViewById<AppCompatTextView>(R.id.tvGuide) -> {
                val guideBundle = Bundle()
                guideBundle.run {
                    putString("web_url", GkfwtcCommonConfig.URL_LIVE_GUIDE)
                    putInt("web_title", R.string.gkfwtc_service_ad_title)
                }
                SkipRouterUtil.skipGreen("/mine/web/main", guideBundle)
            }
            findViewById<AppCompatTextView>(R.id.tvTime) -> {

                // The first lambda handles a picked time and the second handles "start now". Each
                // sets isTrailer and startTime together, so the two stay consistent.
                XPopup.Builder(this).asCustom(
                    LiveSetTimePop(this, false,true,{ time, month_value, day_value, hours_value, minute_value, select_time ->
                        println("fsadsa>$time  >$month_value   >$day_value   $hours_value  >$minute_value  >$select_time")
                        isTrailer = 1
                        // The picked time string gets ":00" appended as seconds, and the same text
                        // is shown in tvTime.
                        startTime = "$time:00"
                        findViewById<AppCompatTextView>(R.id.tvTime).text = startTime

                    }, {
                        isTrailer = 2
                        // startTime holds the actual current timestamp, while tvTime shows only a
                        // label. conformCondition checks the label, so it passes.
                        startTime = TimeUtils.getNowString()
                        findViewById<AppCompatTextView>(R.id.tvTime).text =
                            getString(R.string.live_set_time_now)
                    })
                ).show()
            }
            findViewById<ConstraintLayout>(R.id.cltCover1) -> {
                changePic()
            }
            // Same source mapping as the bean's liveType in next: 1 for source 0, 2 for sources 3
            // and 6, and the loaded liveType, possibly null, for the rest.
            findViewById<ConstraintLayout>(R.id.cltData) -> {
                when (liveSource) {
                    0 -> {
                        LiveDataActivity.launch(this, liveId, true, 1)
                    }
                    3 -> {
                        LiveDataActivity.launch(this, liveId, true, 2)
                    }
                    6 -> {
                        LiveDataActivity.launch(this, liveId, true, 2)
                    }
                    else -> {
                        LiveDataActivity.launch(this, liveId, true, liveType)
                    }
                }
            }
            // With a cover URL, the tap opens it in the web route. Without one, it opens the
            // picker unless the source is 1, in which case the tap does nothing.
            findViewById<AsyncImageView>(R.id.imgCover) -> {
                if (coverUrl != null) {
                    val guideBundle = Bundle()
                    guideBundle.run {
                        putString("web_url", coverUrl)
                        putInt("web_title", com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_service_ad_title)
                    }
                    SkipRouterUtil.skipGreen("/mine/web/main", guideBundle)
                } else if (liveSource != 1) {
                    changePic()

                }
            }
            findViewById<AppCompatTextView>(R.id.tvLook) -> {
                lookView()
            }
            findViewById<AppCompatTextView>(R.id.tvStreamAddressCopy) -> {
                // Copies only when an address is shown. The text is filled only by dataShow when
                // liveWay is 2.
                if(findViewById<AppCompatTextView>(R.id.tvStreamAddress).text.toString().isNotEmpty()){
                    SystemUtils.copyToClipboard(this,findViewById<AppCompatTextView>(R.id.tvStreamAddress).text.toString())
                    MyToastUtil.show("复制成功")
                }
            }
            findViewById<AppCompatTextView>(R.id.tvNext) -> {
                next()
            }
        }
    }

    /**
     * Stops early when conformCondition reports a problem, because true means "do not submit".
     * Otherwise it builds the bean from cached user data, the form and the shared fields.
     */
    private fun next() {
        if (conformCondition()) {
            return
        }
        val bean = LiveSettingBean()
        val findViewById = findViewById<AppCompatEditText>(R.id.editTitle)
        bean.rceUid = CacheTask.getInstance().userId
        // Stored user values default to empty strings when missing. After a successful save,
        // tranOldData may overwrite gkh, userNickname and the portraits with detail values.
        bean.gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        bean.mobile = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        bean.userNickname = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        bean.upUsername = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        // Portraits are set only when staff info is cached. Otherwise they stay unset.
        val myStaffInfo = CacheTask.getInstance().myStaffInfo
        if (myStaffInfo != null) {
            bean.portraitUrl = myStaffInfo.portraitUrl
            bean.portraitBigUrl = myStaffInfo.portraitBigUrl
        }
        bean.title = findViewById.text.toString()//标题
        bean.startTime = startTime//时间
        bean.liveCover = coverUrl//图片
        bean.trailerWay = isTrailer//预告方式
        bean.pullStreamPath = pullStreamPath//拉流地址
        bean.pushStreamPath = pushStreamPath//推流地址
        //直播类型
        when (liveSource) {
            0 -> {
                bean.liveType = 1
            }
            3 -> {
                bean.liveType = 2
            }
            6 -> {
                bean.liveType = 2
            }
            else -> {
                liveType?.let { bean.liveType = it }
            }
        }
        val rgWay = findViewById<RadioGroup>(R.id.rgWay)
        // Anything other than rbWay1, including no selection (-1), sends liveWay 2. Room type
        // follows the same pattern below, sending isPublic 0 unless rbRoomType1 is checked.
        if (rgWay?.checkedRadioButtonId != findViewById<RadioButton>(R.id.rbWay1).id) {
            bean.liveWay = 2
        } else {
            bean.liveWay = 1
        }
        val password = findViewById<AppCompatEditText>(R.id.editPwd).text.toString()
        // The password is sent only in encrypted form and only when non-blank. A blank field
        // leaves livePassword unset.
        if (password.isNotBlank()) {
            bean.livePassword = GkLoginUtils.getPwRsaResult(password)
        }

        val rgRoomType = findViewById<RadioGroup>(R.id.rgRoomType)
        if (rgRoomType?.checkedRadioButtonId != findViewById<RadioButton>(R.id.rbRoomType1).id) {
            bean.isPublic = 0
        } else {
            bean.isPublic = 1

        }
        // The switches map to 1 and 0, which matches the "== 1" checks dataShow uses when loading.
        bean.commentSwitch =
            if (findViewById<AppCompatCheckBox>(R.id.cbComment).isChecked) 1 else 0
        bean.recordSwitch =
            if (findViewById<AppCompatCheckBox>(R.id.cbPlayback).isChecked) 1 else 0
        bean.id = liveId
        // Sources 0, 3 and 6 create, and source 2 closes without saving. Every other source, 1
        // included, updates.
        when (liveSource) {
            0, 3, 6 -> {
                mPresenter.createLive(bean)
            }
            1 -> {
                mPresenter.update(bean)
            }
            2 -> {
                finish()
            }
            else -> {
                mPresenter.update(bean)
            }
        }
    }

    /**
     * 条件符合情况
     */
    private fun conformCondition(): Boolean {
        // Checks run in order: title, the tvTime text, cover, then password. The first failure
        // shows a toast and returns true. For example, a 7-character password fails, while an
        // empty one passes.
        if (findViewById<AppCompatEditText>(R.id.editTitle).text.toString().isBlank()) {
            MyToastUtil.show("请输入直播标题")
            return true
        }
        if (findViewById<AppCompatTextView>(R.id.tvTime).text.toString().isBlank()) {
            MyToastUtil.show("请选择直播时间")
            return true
        }
        if (coverUrl.isNullOrBlank()) {
            MyToastUtil.show("请选择直播封面")
            return true
        }
        val password = findViewById<AppCompatEditText>(R.id.editPwd).text.toString()
        if (password.isNotBlank()) {
            if (password.length != 8) {
                MyToastUtil.show("请输入8位密码")
                return true
            }
        }
        return false
    }


    /**
     * Inside dialog.run, findViewById searches the dialog layout. Activity views are reached
     * through this@LiveSetActivity.
     */
    private fun lookView() {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.live_dialog_set_look, null)
        val dialog = showBottomDialog(dialogView)

        dialog.run {
            val tvAll = findViewById<AppCompatTextView>(R.id.tvAll)
            val tvMyself = findViewById<AppCompatTextView>(R.id.tvMyself)
            val tvOnly = findViewById<AppCompatTextView>(R.id.tvOnly)
            val tvNo = findViewById<AppCompatTextView>(R.id.tvNo)
            val tvCancel = findViewById<AppCompatTextView>(R.id.tvCancel)
            // "All" and "myself" only relabel tvLook and tv7 and color tvLook. The two user lists
            // are left as they are.
            tvAll.setOnClickListener {
                this@LiveSetActivity.findViewById<AppCompatTextView>(R.id.tvLook).run {
                    text = getString(R.string.live_set_look_all)
                }
                this@LiveSetActivity.findViewById<AppCompatTextView>(R.id.tv7).run {
                    text = getString(R.string.live_set_live_look)
                }
                this@LiveSetActivity.findViewById<AppCompatTextView>(R.id.tvLook).run {
                    setTextColor(resources.getColor(R.color.live_c_22AC3A))
                }
                dismiss()
            }
            tvMyself.setOnClickListener {
                this@LiveSetActivity.findViewById<AppCompatTextView>(R.id.tvLook).run {
                    text = getString(R.string.live_set_look_myself)
                }
                this@LiveSetActivity.findViewById<AppCompatTextView>(R.id.tv7).run {
                    text = getString(R.string.live_set_live_look)
                }
                this@LiveSetActivity.findViewById<AppCompatTextView>(R.id.tvLook).run {
                    setTextColor(resources.getColor(R.color.live_c_22AC3A))
                }
                dismiss()
            }
            // Clears the opposite list, then opens the contact picker with the current list as its
            // starting selection. The answer arrives in onActivityResult with request code 100.
            tvOnly.setOnClickListener {
                noSelectedConferenceInfos.clear()
                selectUserFromContact(
                    this@LiveSetActivity,
                    100,
                    onlySelectedConferenceInfos,
                    null,
                    null,
                    3000,
                    0,
                    "",
                    From.PIN_ADD_MEMBER_SELECT.from
                );
                dismiss()
            }
            // Mirror of tvOnly: it clears the "only" list and uses request code 200.
            tvNo.setOnClickListener {
                onlySelectedConferenceInfos.clear()
                selectUserFromContact(
                    this@LiveSetActivity,
                    200,
                    noSelectedConferenceInfos,
                    null,
                    null,
                    3000,
                    0,
                    "",
                    From.PIN_ADD_MEMBER_SELECT.from
                );
                dismiss()
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Only the first picked item is used. Its file is uploaded by the presenter, which reports
     * back through uploadImageSuccess. Cancelling changes nothing.
     */
    private fun changePic() {
        DialogUtil.showPhotoSelectDialog(this,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result.isNullOrEmpty()) {
                        MyToastUtil.show("获取图片失败")
                        return
                    }
                    val mediaFile = File(
                        MyMediaSelector.getInstance().getImagePath(result[0])
                    )
                    mPresenter.uploadImage(mediaFile)
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Results other than RESULT_OK are ignored, so the previous list and labels stay.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // The returned list replaces the stored one. Nicknames are joined with "、" and
                    // the trailing separator is cut off: "A、B、" becomes "A、B". An empty list
                    // leaves the previous tvLook text in place.
                    val stringBuffer = StringBuffer()
                    onlySelectedConferenceInfos.clear()
                    onlySelectedConferenceInfos.addAll(
                        data?.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                    )
                    for (mBean in onlySelectedConferenceInfos) {
                        stringBuffer.append(mBean.nickname).append("、")
                        println("adsdasd>${mBean.gkId}  >${mBean.gkNumber}  >${mBean.nickname}   >${mBean.phoneNumber}   >${mBean.rceUserId}")
                    }
                    val membersNames = stringBuffer.toString()
                    if (membersNames.isNotEmpty()) {
                        findViewById<AppCompatTextView>(R.id.tvLook).run {
                            text =
                                membersNames.substring(0, membersNames.length - 1)
                        }
                    }
                    findViewById<AppCompatTextView>(R.id.tv7).run {
                        text = getString(R.string.live_set_live_look)
                    }
                    findViewById<AppCompatTextView>(R.id.tvLook).run {
                        setTextColor(resources.getColor(R.color.live_c_22AC3A))
                    }
                }

                // Same as code 100, but tv7 gets the "no look" label and tvLook turns red.
                200 -> {
                    val stringBuffer = StringBuffer()
                    noSelectedConferenceInfos.clear()
                    noSelectedConferenceInfos.addAll(
                        data?.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                    )
                    for (mBean in noSelectedConferenceInfos) {
                        stringBuffer.append(mBean.nickname).append("、")
                        println("adsdasd>${mBean.gkId}  >${mBean.gkNumber}  >${mBean.nickname}   >${mBean.phoneNumber}   >${mBean.rceUserId}")
                    }
                    val membersNames = stringBuffer.toString()
                    if (membersNames.isNotEmpty()) {
                        findViewById<AppCompatTextView>(R.id.tvLook).run {
                            text =
                                membersNames.substring(0, membersNames.length - 1)
                        }
                    }
                    findViewById<AppCompatTextView>(R.id.tv7).run {
                        text = getString(R.string.live_set_live_no_look)
                    }
                    findViewById<AppCompatTextView>(R.id.tvLook).run {
                        setTextColor(resources.getColor(R.color.live_c_EF4D4D))
                    }

                }
            }
        }

    }

    /**
     * Copies server-side fields from the loaded detail into the bean and does nothing when no
     * detail was loaded. Each assignment is unconditional, so a null detail value replaces what
     * next had set, for example gkh or userNickname.
     */
    private fun tranOldData(bean: LiveSettingBean) {
        if (mOldBean != null) {
            mOldBean?.run {
                bean.setStreamer(this.isIsStreamer)
                bean.setFans(this.isIsFans)
                bean.setLikeNum(this.likeNum)
                this.gkzbLiveDetail?.let { detail ->
                    bean.roomid = detail.roomid?.toString()
                    bean.gkh = detail.gkh?.toString()
                    bean.liveLength = detail.liveLength?.toString()
                    bean.liveStatus = detail.liveStatus
                    bean.audit = detail.audit
                    bean.setRecommend(detail.isRecommend)
                    bean.setOnlineNum(detail.onlineNum)
                    bean.createTime = detail.createTime?.toString()
                    bean.username = detail.username?.toString()
                    bean.userNickname = detail.userNickname?.toString()
                    bean.userId = detail.userId
                    bean.userRceUid = detail.userRceUid?.toString()
                    bean.userGkh = detail.userGkh
                    bean.portraitUrl = detail.portraitUrl?.toString()
                    bean.portraitBigUrl = detail.portraitBigUrl?.toString()
                    bean.conventionId = detail.conventionId?.toString()
                    bean.notice = detail.notice?.toString()
                }
            }
        }
    }
    /**
     * The order matters. Cached detail fields go in first, then the plain password, then the
     * non-null values from the create response, which therefore win.
     */
    override fun createLiveSuccess(
        bean: LiveSettingBean,
        t: LiveCreateData?,
        isCreate: Boolean
    ) {
        val bus = RxBus.getDefault()
        // Broadcasts an event with code 16 on the app bus before the result is returned.
        bus?.post(RxEventEntity(16))
        tranOldData(bean)
        // The returned bean carries the password as typed, in place of the encrypted value sent to
        // the presenter.
        bean.livePassword = findViewById<AppCompatEditText>(R.id.editPwd).text.toString()
        if (t != null) {
            t.id?.run {
                bean.id =  this
            }
        }

        t?.pushStreamPath?.run {
            bean.pushStreamPath = this
        }
        t?.pullStreamPath?.run {
            bean.pullStreamPath = this
        }
        t?.roomid?.run {
            bean.roomid = this
        }
        t?.isFans?.run {
            bean.setFans(this)
        }
        t?.liveStatus?.run {
            bean.liveStatus = this
        }
        // Sources 0 and 1 return the bean under "live_setting". Sources 4 and 5 return it under
        // "data". Sources 6 and 7 also return isCreate. Sources not listed, such as 2, leave the
        // activity open.
        when (liveSource) {
            0, 1 -> {
                val intent = Intent()
                intent.putExtra("live_setting", bean)
                setResult(RESULT_OK, intent)
                finish()
            }
            3 -> {
                // On Android 12 (API 31) and above, BLUETOOTH_CONNECT is requested as well. The
                // preview route opens and the activity finishes only inside the grant lambda.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    checkAndRequestPermission(this, {
                        val bundle = Bundle()
                        run {
                            bundle.putSerializable("data", bean)
                        }
                        SkipRouterUtil.skipGreen("/live/previewset", bundle)
                        finish()
                    }
                        , Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH_CONNECT)
                } else {
                    checkAndRequestPermission(this, {
                        val bundle = Bundle()
                        run {
                            bundle.putSerializable("data", bean)

                        }
                        SkipRouterUtil.skipGreen("/live/previewset", bundle)
                        finish()
                    }, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                }

            }
            4, 5 -> {
                val intent = Intent()
                intent.putExtra("data", bean)
                setResult(RESULT_OK, intent)
                finish()
            }
            6, 7 -> {
                val intent = Intent()
                intent.putExtra("live_setting", bean)
                intent.putExtra("isCreate", isCreate)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * A null response leaves coverUrl null, and the image is set from the parsed URL.
     */
    override fun uploadImageSuccess(bean: PublicUpImgResponse?) {
        MyToastUtil.show("直播封面上传成功")
        coverUrl = bean?.url
        findViewById<AsyncImageView>(R.id.imgCover).setAvatar(Uri.parse(coverUrl))
    }

    /**
     * Index 0 is the comment switch, and any other index is the playback switch. The dialog
     * appears only when this activity is on top. Otherwise the new state stands. "Yes" keeps the
     * change, and "No" reverts it programmatically, which the isPressed guard keeps from reopening
     * the dialog.
     */
    private fun showCheckedDialog(index: Int, checked: Boolean) {
        val message = if (index == 0) {
            if (checked) "确定开启评论功能" else "确定关闭评论功能"
        } else {
            if (checked) "确定开启录制回放" else "确定关闭录制回放"
        }
        if (ActivityUtils.getTopActivity().componentName.className.contains(this::class.simpleName.toString())) {
            showMessageDialog(message, "是", "否", {}, {
                if (index == 0) {
                    findViewById<AppCompatCheckBox>(R.id.cbComment).isChecked = !checked
                } else {
                    findViewById<AppCompatCheckBox>(R.id.cbPlayback).isChecked = !checked
                }

            })
        }
    }

    /**
     * Always reports RESULT_OK with an empty intent, so callers can only tell a save apart by the
     * presence of a result extra.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Releases the presenter's pending work before the base class tears down.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
