/*
 * Drives the first step of a lawyer's onboarding in two modes, a new entry and a transfer to
 * another firm, with the isNewLawyer flag choosing the mode. initView asks the presenter for case
 * types to fill a three-column grid and wires the mode radios, pickers and launcher rows. Picker
 * callbacks and onActivityResult store their results in the activity's fields. The next button
 * runs submitPreCheck, which validates those fields and the inputs into a map for
 * putLawyerEnterData. The presenter then calls back putEnterSuccess, provideExistence or
 * provideNotFound, and each reacts according to the mode at that moment.
 */
package com.gk.app.srls.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.rce.lib.utils.DateUtils

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsLawfirmDetailBean
import com.gk.app.srls.mvp.contract.SrlsEnterOneContract
import com.gk.app.srls.mvp.presenter.SrlsEnterOnePresenter
import com.gk.app.srls.ui.adapter.SrlsGoodAtAdapter
import com.gk.app.srls.ui.widget.CheckDoubleClickListener
import com.gk.app.srls.ui.widget.SrlsChoiceTimePop
import com.gk.app.srls.ui.widget.SrlsEnterOneLSZZPop
import com.gk.app.srls.ui.widget.SrlsEnterOneWorkYearPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.gkfwtc.utils.initFacePrivacy
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

import kotlinx.android.synthetic.main.srls_activity_enter_one.*

/**
 * 律师进驻-第一步
 */
class SrlsEnterOneActivity : BaseMvpActivity<SrlsEnterOneContract.ISrlsEnterOneView, SrlsEnterOnePresenter>(), SrlsEnterOneContract.ISrlsEnterOneView {

    // Code value chosen in the work-year popup; the text shown in edit_zynx is set apart from it,
    // and only this value is sent as practice_years.
    var workYear: String? = ""
    // Qualification code set by the qualification popup's callback; it is parsed to Int when
    // submitted.
    private var lawyerLevel: String? = ""
    // Request codes for the three launched screens, matched again in onActivityResult; face
    // collection uses the literal 315 instead.
    private var DETAILED_INTRODUCTION = 1001
    private var DETAILED_LAWFIRM = 1002
    private var UPLOAD_PHOTO = 1003
    private var arrayList = ArrayList<SrlsCaseAreaResult>()
    // Grid adapter whose items carry a selected flag that submitPreCheck reads to build the
    // advantage list.
    private val adapter: SrlsGoodAtAdapter by lazy {
        SrlsGoodAtAdapter()
    }
    private var ajlydata: List<SrlsCaseAreaResult>? = null
    // Firm uid and name come together from the firm search result; a new entry and a transfer both
    // require both to be non-blank.
    private var lawyerFirmId: String? = ""
    private var lawyerFirmName: String? = ""
    // Face image returned by face collection; while blank, a transfer submit opens collection
    // instead of sending.
    private var lawyerFaceImgUrl: String? = ""
    // Avatar string returned by the upload screen, sent as portrait_url and passed back to that
    // screen when it is reopened.
    private var photoUri: String? = ""
    // Null until the presenter first returns qualification levels, so the first tap fetches them
    // and later taps reuse this popup.
    private var remindLSZZPopup: BasePopupView? = null
    // Mirrors which mode radio is checked; selectNewLawyer updates it and the callbacks branch on
    // it.
    private var isNewLawyer = true
    // Uid returned by the rich-text description screen; it stays empty until that screen returns
    // RESULT_OK with data.
    private var detailedIntroducttonUid = ""

    override fun getContentLayoutId() = R.layout.srls_activity_enter_one

    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = false

    override fun initView() {
        // Starts loading case types; loadCaseTypeSuccess later fills the adapter attached at the
        // end of this method.
        mPresenter.getCaseType()

        iv_back.click {
            finish()
        }

        // Applies the layout for whichever radio is checked at start, before any click.
        selectNewLawyer()
        // Both radios share one handler because selectNewLawyer reads the checked state itself
        // instead of relying on which view was tapped.
        srls_enter_one_new.setOnClickListener(
            object : CheckDoubleClickListener() {
                override fun onDebouncedClick(v: View?) {
                    selectNewLawyer()
                }
            }
        )

        srls_enter_one_pass.setOnClickListener(
            object : CheckDoubleClickListener() {
                override fun onDebouncedClick(v: View?) {
                    selectNewLawyer()
                }
            }
        )

        srls_enter_one_next.click {
            hideSoftInputFromWindow(this)
            //下一步
            submitPreCheck(isNewLawyer)
        }

        fl_info1.setOnClickListener(onClickListener)
        fl_info5.setOnClickListener(onClickListener)
        fl_info4_lszz.setOnClickListener(onClickListener)
        fl_info10.setOnClickListener(onClickListener)
        fl_info11.setOnClickListener(onClickListener)
        fl_info12.setOnClickListener(onClickListener)

        // Binds the face privacy text view, which is the agreement behind input_law_face_text1_one
        // used in transfer mode.
        initFacePrivacy(this, input_law_face_text1_one)
        rv_good.layoutManager = GridLayoutManager(this, 3)
        rv_good.adapter = adapter
    }

    override fun initData() {
        tv_title.text = resources.getText(R.string.srls_enter)
        ll_btn.visibility = View.VISIBLE
        // Restricts the phone field to the numeric keyboard.
        edit_phone.inputType = InputType.TYPE_CLASS_NUMBER
    }

    private val remindWorkYearPopup by lazy(LazyThreadSafetyMode.PUBLICATION) {
        XPopup.Builder(this).asCustom(remindWorkYearPop)
    }

    // The callback gives both the label and the value; the label is shown and the value is kept in
    // workYear.
    private val remindWorkYearPop by lazy(LazyThreadSafetyMode.PUBLICATION) {
        SrlsEnterOneWorkYearPop(this) { remind, value ->
            workYear = value
            edit_zynx.text = remind
        }
    }

    //创建监听对象
    private val onClickListener = View.OnClickListener {
        // Each tapped row first hides the keyboard and takes focus, so any text field being edited
        // loses focus before a popup or screen opens.
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        it.isFocusable = true
        it.isFocusableInTouchMode = true
        it.requestFocus()
        when (it.id) {
            R.id.fl_info1 -> {
                // Firm search returns its pick under DETAILED_LAWFIRM.
                SrlsLawfirmSearchActivity.navigator(this, DETAILED_LAWFIRM)
            }
            R.id.fl_info5 -> {
                // Writes the picked date text into edit_zydq; submitPreCheck later parses that
                // text with pattern yyyy-MM-dd, so the popup's text format must match it.
                val builder = XPopup.Builder(this).asCustom(
                    SrlsChoiceTimePop(this, true) { time, hour, minute, matchedLengthMillis ->
                        edit_zydq.text = time
                    }
                )

                builder.show()
            }
            R.id.fl_info9 -> {
                val builder = XPopup.Builder(this).asCustom(
                    SrlsChoiceTimePop(this, true) { time, hour, minute, matchedLengthMillis ->
                        edit_csrq.text = time
                    }
                )
                builder.show()
            }
            R.id.fl_info10 -> {
                remindWorkYearPopup.toggle()
            }
            R.id.fl_info4_lszz -> {
                // Toggles the cached popup if it exists, otherwise asks the presenter for levels;
                // loadCaseLevelSuccess then builds and opens it.
                remindLSZZPopup?.toggle() ?: mPresenter.getLawyerLevel()
            }
            R.id.fl_info11 -> {
                SrlsEnterOneUploadPhotoActivity.navigator(this, UPLOAD_PHOTO, photoUri.toString())
            }
            R.id.fl_info12 -> {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                // Passes the current uid, empty on the first visit, along with type 1.
                bundle.putString("uid", detailedIntroducttonUid)
                SkipRouterUtil.skip(
                    "/srls/decs_rich",
                    bundle,
                    this,
                    DETAILED_INTRODUCTION
                )
            }
        }
    }

    /**
     * 初始化mPresenter
     * @return mPresenter
     */
    override fun createPresenter(): SrlsEnterOnePresenter {
        return SrlsEnterOnePresenter()
    }

    /**
     * 身份信息已存在
     */
    override fun provideExistence(msg: String?) {
        // Reacts only in new-entry mode, offering to switch to transfer mode.
        if (isNewLawyer) {
            showCancelAppDialog()
        }
    }

    /**
     * 进驻成功
     */
    override fun putEnterSuccess() {
        // A new entry goes on to step two and closes this screen; a transfer shows a success
        // dialog whose confirm routes to the main screen.
        if (isNewLawyer) {
            SkipRouterUtil.skip("/srls/enter_two")
            finish()
        } else {
            showAppDialog(getString(R.string.srls_enter_one_pop_success), 1)
        }
    }

    override fun provideNotFound(msg: String?) {
        // Shown only in transfer mode, as a dialog of type 2 whose confirm only closes it.
        if (!isNewLawyer) {
            showAppDialog(getString(R.string.srls_enter_one_pop_content_error), 2)
        }
    }

    /**
     * 切换新进驻和转所
     */
    fun selectNewLawyer() {
        // Toggles fields between the modes; new entry shows the detailed rows and con2/con3, while
        // transfer hides them and shows the face-consent block ll_check.
        if (srls_enter_one_new.isChecked) {
            srls_enter_one_next.setText(R.string.srls_make_metting_next)
            fl_info2.visibility = View.VISIBLE
            fl_info4.visibility = View.VISIBLE
            fl_info5.visibility = View.VISIBLE
            fl_info4_lszz.visibility = View.VISIBLE
            fl_info7.visibility = View.VISIBLE
            fl_info10.visibility = View.VISIBLE

            con2.visibility = View.VISIBLE
            con3.visibility = View.VISIBLE
            ll_check.visibility = View.GONE

            isNewLawyer = true
        } else if (srls_enter_one_pass.isChecked) {
            srls_enter_one_next.setText(R.string.srls_make_metting_next_zhbd)
            //转所并待审核
            fl_info2.visibility = View.GONE
            fl_info4.visibility = View.GONE
            fl_info5.visibility = View.GONE
            fl_info4_lszz.visibility = View.GONE
            fl_info7.visibility = View.GONE
            fl_info10.visibility = View.GONE

            ll_check.visibility = View.VISIBLE

            con2.visibility = View.GONE
            con3.visibility = View.GONE

            isNewLawyer = false
        }
    }

    /**
     * 提交前验证
     */
    private fun submitPreCheck(isNewLawyer: Boolean) {
        // Checks run in order and stop at the first failure with a toast, so only one message
        // shows per tap and nothing is sent until every check passes.
        if (isNewLawyer) {//新进驻
            val map = HashMap<String, Any>()
            map.clear()
            //选择律所
            if (lawyerFirmId.isNullOrBlank() || lawyerFirmName.isNullOrBlank()) {
                showToastMsg("所在律所${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["firm_uid"] = lawyerFirmId.toString()
            //人名
            if (edit_name.text.isNullOrBlank()) {
                showToastMsg("名字${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["name"] = edit_name.text.trim().toString()
            //身份证号 长度18位
            if (edit_sfzh.text.isNullOrBlank()) {
                showToastMsg("身份证号${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            // The ID number must be exactly 18 characters; its content is not checked further.
            if (edit_sfzh.text.length != 18) {
                showToastMsg("身份证号${getString(R.string.srls_format_error)}")
                return
            }
            map["id_card"] = edit_sfzh.text.toString()
            //执业号 长度17位
            if (edit_lszyh.text.trim().isNullOrBlank()) {
                showToastMsg("律师执业证号${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            // The practice number must be 17 characters after trimming.
            if (edit_lszyh.text.trim().toString().length != 17) {
                showToastMsg("律师执业证号${getString(R.string.srls_format_error)}")
                return
            }
            map["certificate"] = edit_lszyh.text.trim().toString()
            //律师资质
            if (lawyerLevel.isNullOrBlank()) {
                showToastMsg("律师资质${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["lawyer_level"] = lawyerLevel?.toInt()!!
            //执业证年审日期到期日
            if (edit_zydq.text.isNullOrBlank()) {
                showToastMsg("执业证年审日期到期日${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            // The picked date text is parsed to a date and its time value, in milliseconds, is
            // sent.
            map["certificate_date"] = DateUtils.stringToDate(edit_zydq.text.toString(), "yyyy-MM-dd").time
            //性别
            map["gender"] = if (rb_boy.isChecked) 1 else 2
            //执业年限
            if (edit_zynx.text.isNullOrBlank()) {
                showToastMsg("执业年限${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["practice_years"] = workYear?.toInt().toString()
            //擅长领域
            var strTypeId = ""
            // Joins the ids of selected grid items with a trailing comma each; for selected ids 3
            // and 7 this builds "3,7,", and the substring below cuts it to "3,7".
            adapter.data?.let { dt ->
                dt.forEach { data ->
                    if (data.selected) {
                        strTypeId += data.id.toString() + ","
                    }
                }
            }
            // An empty string means nothing was selected, which also guards the substring below
            // from a negative end index.
            if (strTypeId.isEmpty()) {
                showToastMsg("擅长领域${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            strTypeId = strTypeId.substring(0, strTypeId.length - 1)
            map["advantage"] = strTypeId
            //上传头像 不能为空
            if (photoUri.isNullOrBlank()) {
                showToastMsg("上传头像${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["portrait_url"] = photoUri.toString()
            //详细介绍 不能为空
            if (detailedIntroducttonUid.isNullOrBlank()) {
                showToastMsg("详细介绍${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["description"] = detailedIntroducttonUid
            // New entries send type 1 and transfers send type 2, both with lawyer_order 1.
            map["lawyer_order"] = 1
            map["type"] = 1

            mPresenter.putLawyerEnterData(map)
        } else {//转所
            val map = HashMap<String, Any>()
            map.clear()
            //选择律所
            if (lawyerFirmId.isNullOrBlank() || lawyerFirmName.isNullOrBlank()) {
                showToastMsg("所在律所${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["firm_uid"] = lawyerFirmId.toString()
            //身份证号 长度18位
            if (edit_sfzh.text.isNullOrBlank()) {
                showToastMsg("身份证号不能为空!")
                return
            }
            if (edit_sfzh.text.length != 18) {
                showToastMsg("请输入正确的身份证号!")
                return
            }
            map["id_card"] = edit_sfzh.text.toString()
            // Without the consent checkbox, nothing is sent and no face collection starts.
            if (input_law_check_image_one.isChecked) {
                if (lawyerFaceImgUrl.isNullOrBlank()) {
                    //尚无人脸图像时先进行人脸采集
                    SrlsFaceCollectionActivity.navigator(this, 315)
                    return
                } else {
                    map["type"] = 2
                    map["lawyer_order"] = 1
                    map["image_id"] = lawyerFaceImgUrl.toString()
                    mPresenter.putLawyerEnterData(map)
                }
            } else {
                showToastMsg("您未同意脸部图像采集协议")
            }
        }
    }

    /**
     *  显示Toast
     */
    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * 展示获取律师资质回调
     */
    override fun loadCaseLevelSuccess(bean: ArrayList<SrlsCaseAreaResult>) {
        // Builds the qualification popup once from the returned levels and opens it right away,
        // completing the tap that called getLawyerLevel.
        arrayList = bean
        remindLSZZPopup = XPopup.Builder(this)
            .asCustom(
                SrlsEnterOneLSZZPop(this, arrayList) { remind, type ->
                    lawyerLevel = type
                    edit_lszz.text = remind
                }
            )
        remindLSZZPopup!!.toggle()
    }

    /**
     * 展示擅长领域（案件类型）
     */
    override fun loadCaseTypeSuccess(bean: ArrayList<SrlsCaseAreaResult>) {
        ajlydata = bean
        // The adapter gets the list itself, so item selection flags are set on these same objects
        // that submitPreCheck later reads.
        adapter.setList(bean)
    }

    override fun onDestroy() {
        // Releases the presenter's pending work and closes any open popup before the activity is
        // torn down.
        mPresenter?.releaseDispose()
        if (remindWorkYearPopup?.isShow == true)
            remindWorkYearPopup?.dismiss()
        if (remindLSZZPopup != null && remindLSZZPopup!!.isShow)
            remindLSZZPopup?.dismiss()
        remindLSZZPopup = null
        hideSoftInputFromWindow(this)
        super.onDestroy()
    }

    override fun getBundleExtras(extras: Bundle?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, leaving every stored field as it was.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                //详细介绍
                DETAILED_INTRODUCTION -> {
                    if (data != null) {
                        detailedIntroducttonUid = data.getStringExtra("uid") ?: ""
                    } else {
                        showToastMsg("身份信息获取失败，请重试")
                    }
                }
                //搜索律所（所在律所）
                DETAILED_LAWFIRM -> {
                    if (data != null) {
                        val result: SrlsLawfirmDetailBean =
                            data.getSerializableExtra("result") as SrlsLawfirmDetailBean
                        lawyerFirmId = result.uid
                        lawyerFirmName = result.name
                        tv_szls_desc.text = lawyerFirmName
                    } else {
                        showToastMsg("律所信息获取失败，请重试")
                    }
                }
                //人脸采集
                315 -> {
                    // Stores whatever the face collection screen returned, possibly null, then
                    // retries the submit in the current mode.
                    lawyerFaceImgUrl = data?.getStringExtra("result")
                    submitPreCheck(isNewLawyer)
                }
                //头像
                UPLOAD_PHOTO -> {
                    if (data != null) {
                        photoUri = data.getStringExtra("photoUri")
                        // The avatar preview updates only for a non-blank string, though photoUri
                        // keeps the returned value either way.
                        if (!photoUri.isNullOrBlank()) {
                            iv_upload_photo.setAvatar(Uri.parse(photoUri))
                        }
                    } else {
                        showToastMsg("头像信息设置失败，请重试")
                    }
                }
                else -> {
                    showToastMsg("数据错误")
                }
            }
        }
    }

    private fun showAppDialog(content: String, type: Int) {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(
                "", content,
                "", "确定",
                {
                    // Type 1 opens the main route with authState true; any other type only closes
                    // the dialog.
                    if (type == 1) {
                        val bundle = Bundle()
                        bundle.putBoolean("authState", true)
                        SkipRouterUtil.skip("/srls/main", bundle)
                    }
                },
                null,
                true
            )
            .show()
    }

    /**
     * 身份信息已存在，是否取消当前转所并待审操作
     */
    private fun showCancelAppDialog() {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(
                "提示", getString(R.string.srls_enter_one_pop_existence),
                "取消", "确定",
                {
                    // Confirming switches the radio to transfer mode and reapplies the layout, so
                    // the next tap on the button submits as a transfer.
                    srls_enter_one_pass.isChecked = true
                    selectNewLawyer()
                },
                null,
                true
            )
            .show()
    }
}
