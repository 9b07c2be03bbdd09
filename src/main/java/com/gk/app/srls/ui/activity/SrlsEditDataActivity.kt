/*
 * Loads a lawyer's existing profile, fills an edit form with it, and lets the user change firm,
 * certificate review date, qualification level, practice years, avatar, expertise areas and
 * detailed introduction through popups and child activities. initView asks the presenter for case
 * types and initData asks for the profile; whichever response arrives second makes handleCaseArea
 * mark the profile's expertise items in the grid. Child screens report back through
 * onActivityResult, keyed by three request codes, and popups write back through callbacks into
 * fields. submitPreCheck validates the form, builds a request map and compares each value with the
 * stored profile, posting the update only when some difference set isUpdate.
 */
package com.gk.app.srls.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.lib.utils.DateUtils
import com.bumptech.glide.Glide
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsLawfirmDetailBean
import com.gk.app.srls.bean.SrlsUserMyLsResult
import com.gk.app.srls.mvp.contract.SrlsEnterOneContract.ISrlsEditDataView
import com.gk.app.srls.mvp.presenter.SrlsEditDataPresenter
import com.gk.app.srls.ui.adapter.SrlsGoodAtAdapter
import com.gk.app.srls.ui.widget.SrlsChoiceTimePop
import com.gk.app.srls.ui.widget.SrlsEnterOneLSZZPop
import com.gk.app.srls.ui.widget.SrlsEnterOneWorkYearPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import io.rong.imkit.widget.AsyncImageView
import kotlinx.android.synthetic.main.srls_activity_edit_data.*
import kotlin.LazyThreadSafetyMode

/**
 * 编辑资料页面
 */

class SrlsEditDataActivity : BaseMvpActivity<ISrlsEditDataView, SrlsEditDataPresenter>(),
    ISrlsEditDataView {
    /**
     * Sticky change flag: the comparisons in submitPreCheck and a returned introduction set it to
     * true, and nothing in this class sets it back to false.
     */
    private var isUpdate:Boolean = false
    /**
     * Comma-terminated ids of the profile's preselected expertise items, for example "3,7,", kept
     * in the same format submitPreCheck builds so the two strings can be compared directly.
     */
    private var advantageSub:String = ""
    private var ajlydata:ArrayList<SrlsCaseAreaResult>? = null
    /**
     * "0" hides the overdue banner and "1" shows it; any other value leaves the layout's default
     * visibility.
     */
    private var isOder:String? = "0"//是否过期
    /**
     * Qualification level id as text, set from the profile or from the level popup; submitPreCheck
     * converts it with toInt.
     */
    private var lawyerLevelId:String = ""
    private var lawyerUid:String = ""
    private var remindLSZZPopup: BasePopupView? = null
    /**
     * Uid picked in the practice-years popup; while empty, submit sends the profile's own
     * practice_years instead.
     */
    var remind:String = ""
    /**
     * Baseline profile used by every change comparison; it stays null until
     * getLawyerInformationSuccess runs, and safe calls then compare against null.
     */
    private var srlsUserMyLsResult:SrlsUserMyLsResult? = null
    private var bottomDialog: Dialog? = null
    private var arrayList = arrayListOf<SrlsCaseAreaResult>()
    /**
     * Request codes passed to child screens and matched in onActivityResult.
     */
    private var DETAILED_INTRODUCTION = 1001
    private var DETAILED_LAWFIRM = 1002
    private var UPLOAD_PHOTO = 1003
    private val adapter:SrlsGoodAtAdapter by lazy { SrlsGoodAtAdapter()  }
    private var lawyerFirmId: String = ""
    private var lawyerFirmName: String = ""
    /**
     * Starts as "", so submit is rejected until the profile or the upload screen supplies an
     * avatar.
     */
    private var photoUri: String? = ""
    /**
     * Certificate front and back image urls are only filled from the profile here, and submit
     * requires both to be non-blank.
     */
    private var lawyerZmImgUrl: String = ""
    private var lawyerFmImgUrl: String = ""
    override fun getContentLayoutId() = R.layout.srls_activity_edit_data

    override fun getBundleExtras(extras: Bundle?) {
        // Both extras default when absent, and the elvis keeps lawyerUid non-null when the bundle
        // itself is null.
        isOder = extras?.getString("isOder", "0")
        lawyerUid = extras?.getString("lawyerUid", "") ?: ""
    }

    override fun getTitleId() = R.string.srls_mine_information

    override fun initView() {
        titleLeftImage.click { finish() }

        if (isOder == "0")
            con_overdue_editData.visibility = View.GONE
        else if (isOder == "1")
            con_overdue_editData.visibility = View.VISIBLE

        iv_overdue_editData.click { con_overdue_editData.visibility = View.GONE }
        // The keyboard is hidden before validation starts; any failure shows a toast and stops.
        srls_edit_data_next.click {
            hideSoftInputFromWindow()
            submitPreCheck()
        }
        //执业证年审到期日期选择
        fl_info5.setOnClickListener(onClickListener)
        //律师资格类型选择
        fl_info4_lszz.setOnClickListener(onClickListener)
        //执业年限选择
        fl_info10.setOnClickListener(onClickListener)
        //上传头像
        fl_info11.setOnClickListener(onClickListener)
        //所在律所选择
        fl_info1_lawyer_firm.setOnClickListener(onClickListener)

        // Expertise items are laid out three per row.
        val layoutManager = GridLayoutManager(this, 3)
        rv_good.layoutManager = layoutManager
        rv_good.adapter = adapter

        fl_info12.setOnClickListener(onClickListener)

        // Case types are requested here while the profile is requested in initData, so the two
        // responses can arrive in either order.
        mPresenter.getCaseType()
    }

    override fun initData() {
        //请求律师资料
        mPresenter.getLawyerInformation(lawyerUid)
        //设置姓名,身份证号,执业证号编辑框不可点击
        edit_name.isFocusable = false
        edit_name.isFocusableInTouchMode = false
        edit_sfzh.isFocusable = false
        edit_sfzh.isFocusableInTouchMode = false
        edit_lszyh.isFocusable = false
        edit_lszyh.isFocusableInTouchMode = false
    }

    override fun createPresenter() = SrlsEditDataPresenter()
    //请求律师资料
    override fun getLawyerInformationSuccess(data: SrlsUserMyLsResult) {
        // The firm id and name are copied out so a firm picked later can replace them and be
        // compared with the baseline.
        srlsUserMyLsResult = data
        lawyerFirmId = data.firm_uid
        lawyerFirmName = data.firm_name
        tv_szls_desc.text = data.firm_name
        //设置姓名
        edit_name.setText(data.name)
        //设置身份证号
        edit_sfzh.setText(data.id_card)
        edit_lszyh.setText(data.certificate)
        edit_zydq.setText(data.certificate_date)
        edit_phone.setText(data.phone)
        edit_phone.inputType = InputType.TYPE_CLASS_NUMBER
        edit_csrq.setText(data.birthday)
        val gender = data.gender
        // Gender 1 checks the boy button and 2 the girl button; any other value leaves both
        // unchecked, which submit then sends as 2.
        if (gender == 1) {
            rb_boy.isChecked = true
        } else if (data.gender == 2) {
            rb_girl!!.isChecked = true
        }
        // Both buttons are disabled, so the submitted gender always follows the profile.
        rb_boy!!.isEnabled = false
        rb_girl!!.isEnabled = false
        // Shown with a suffix, e.g. 5 becomes "5年"; submit never parses this text back.
        edit_zynx.setText(data.practice_years.toString() + "年")

        //处理案件领域
        handleCaseArea()
        if (!data.portrait_url.isNullOrBlank()) {
            iv_upload_photo.setAvatar(Uri.parse(data.portrait_url))
            // Recording the profile url here means an unchanged avatar does not count as an edit.
            photoUri = data.portrait_url
        }

        //处理律师证正面
        if (!data.certificate_front_url.isNullOrBlank()) {
            lawyerZmImgUrl = data.certificate_front_url
            //处理执业证正面
            if (lawyerZmImgUrl.isNullOrEmpty()) {
                Glide.with(this)
                    .load(R.mipmap.srls_ls_default)
                    .centerCrop()
                    .into(lawyer_zm_img)
            } else {
                // A non-empty url is loaded center-cropped and its delete button hidden.
                Glide.with(this)
                    .load(lawyerZmImgUrl)
                    .centerCrop()
                    .into(lawyer_zm_img)

                lawyer_zm_delete.visibility = View.GONE
            }
        }

        //处理律师证反面
        if (!data.certificate_back_url.isNullOrBlank()) {
            lawyerFmImgUrl = data.certificate_back_url
            //处理执业证反面
            if (lawyerFmImgUrl.isNullOrEmpty()) {
                Glide.with(this)
                    .load(R.mipmap.srls_ls_default)
                    .centerCrop()
                    .into(lawyer_fm_img)

            } else {
                Glide.with(this)
                    .load(lawyerFmImgUrl)
                    .centerCrop()
                    .into(lawyer_fm_img)

                lawyer_fm_delete.visibility = View.GONE
            }
        }

        // The introduction is held as a uid, which is passed to the rich-text editor and compared
        // with the profile's description on submit.
        detailedIntroducttonUid = data.description.toString()
        edit_lszz.text = data.level_info.item
        lawyerLevelId = data.level_info.id.toString()
    }

    override fun upDataEnterSuccess() {
        showToastMsg("资料已提交审核，审核通过之前暂时无法进行业务操作！")
        MyEventUtils.post(CommonEvent.SrlsLawOfficeInfoChangeEvent("2"))
        finish()
    }

    private fun handleClick(v: View) {
        // Hides the keyboard and moves focus onto the tapped row so any text field loses focus
        // before dispatching on the view id.
        val im: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //隐藏软键盘
        im.hideSoftInputFromWindow( v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)

        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.requestFocus()

        when (v.id) {
            //律所选择
            R.id.fl_info1_lawyer_firm -> {
                // The chosen firm comes back in onActivityResult under DETAILED_LAWFIRM.
                SrlsLawfirmSearchActivity.navigator(this,DETAILED_LAWFIRM)
            }
            //执业证年审到期日期选择
            R.id.fl_info5 -> {
                // The picked date is written as text; submitPreCheck later parses it with the
                // pattern yyyy-MM-dd.
                XPopup.Builder(this)
                    .asCustom(SrlsChoiceTimePop(this, true) { time, year, month, day ->
                        edit_zydq.text = time
                    })
                    .show()
            }
            //生日时间选择
            R.id.fl_info9 -> {
                XPopup.Builder(this)
                    .asCustom(SrlsChoiceTimePop(this, true) { time, year, month, day ->
                        edit_csrq.text = time
                    })
                    .show()
            }
            //执业年限选择
            R.id.fl_info10 -> {
                // The lazily built practice-years popup is reused, so toggling shows or hides the
                // same instance.
                remindPopup.toggle()
            }
            //请求资质等级
            R.id.fl_info4_lszz -> {
                // The first tap fetches levels, and loadCaseLevelSuccess builds and shows the
                // popup; later taps reuse it.
                if (remindLSZZPopup == null) {
                    mPresenter.getLawyerLevel()
                } else {
                    remindLSZZPopup?.toggle()
                }
            }
            R.id.fl_info11 -> {
                // A null photoUri reaches the upload screen as the text "null" through toString.
                SrlsEnterOneUploadPhotoActivity.navigator(this,UPLOAD_PHOTO, photoUri.toString())
            }
            R.id.fl_info12 -> {
                val bundles = Bundle()
                bundles.putInt("type",1)
                bundles.putString("uid",detailedIntroducttonUid)
                // The rich-text screen gets type 1 and the current introduction uid, and its
                // result returns under DETAILED_INTRODUCTION.
                SkipRouterUtil.skip("/srls/decs_rich",bundles,this@SrlsEditDataActivity,DETAILED_INTRODUCTION)
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast; each passing
     * field goes into the map and is compared with the baseline to decide whether anything
     * changed.
     */
    private fun submitPreCheck() {
        val map = HashMap<String, Any>()
        map.clear()
            if (lawyerFirmName.isNullOrBlank() || lawyerFirmId.isNullOrBlank()) {
                showToastMsg("所在律所${getString(R.string.srls_cannot_be_empty)}")
                return
            } else {
                // With no profile loaded, the firm_uid comparison is against null, so any firm
                // counts as a change.
                if (lawyerFirmId != srlsUserMyLsResult?.firm_uid){
                    isUpdate = true
                }
                map["firm_uid"] = lawyerFirmId
            }
            val name = edit_name.text
            if (name.isNullOrBlank()) {
                showToastMsg("名字${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["name"] = name.trim().toString()

            val sfzh = edit_sfzh.text
            if (sfzh.isNullOrBlank()) {
                showToastMsg("身份证号${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            // The ID number must be exactly 18 characters and the certificate number exactly 17,
            // checked on length only.
            if (sfzh.length != 18) {
                showToastMsg("身份证号${getString(R.string.srls_format_error)}")
                return
            }
            //执业证号
            val zyzh = edit_lszyh.text.trim()
            if (zyzh.isBlank()) {
                showToastMsg("律师执业证号${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            if (zyzh.length != 17) {
                showToastMsg("律师执业证号${getString(R.string.srls_format_error)}")
                return
            }

            val zydq = edit_zydq.text
            if (zydq.isNullOrBlank()) {
                showToastMsg("执业证年审日期到期日${getString(R.string.srls_cannot_be_empty)}")
                return
            } else {
                val zydqString = zydq.toString()
                val zydried = DateUtils.stringToDate(zydqString, "yyyy-MM-dd")
                if (zydqString != srlsUserMyLsResult?.certificate_date) {
                    isUpdate = true
                }
                // The date is sent as the millisecond value of the parsed Date, not as text.
                map["certificate_date"] = zydried.time
            }
            val lszz = edit_lszz.text.toString()
            if (lszz.isNullOrBlank()) {
                showToastMsg("律师资质${getString(R.string.srls_cannot_be_empty)}")
                return
            } else {
                val toInt = lawyerLevelId.toInt()
                map["lawyer_level"] = toInt
                // The baseline id is turned into a string so it can be compared with the text-held
                // lawyerLevelId.
                if (lawyerLevelId != srlsUserMyLsResult?.level_info?.id.toString()) {
                    isUpdate = true
                }
            }
            val xb = if (rb_boy!!.isChecked) 1 else 2
            map["gender"] = xb

            val zynx = edit_zynx.text
            if (zynx.isNullOrBlank()) {
                showToastMsg("执业年限${getString(R.string.srls_cannot_be_empty)}")
                return
            }else {
                // Any pick in the popup counts as a change, even when it equals the old value.
                if (!remind.isNullOrEmpty()){
                    isUpdate = true
                    map["practice_years"] = remind
                } else {
                    map["practice_years"] = srlsUserMyLsResult?.practice_years.toString()
                }
            }

            var advantage = ""
            // Builds ids in adapter order with a trailing comma, e.g. selected items 3 and 7 give
            // "3,7,", matching the advantageSub format.
            adapter.data.forEach {
                if (it.selected) {
                    advantage = "$advantage${it.id},"
                }
            }

            if (advantage.isEmpty()) {
                showToastMsg("擅长领域${getString(R.string.srls_cannot_be_empty)}")
                return
            } else{
                if (advantage != advantageSub) {
                    isUpdate = true
                }
                // The trailing comma is dropped only for the request, so "3,7," is sent as "3,7".
                val substring = advantage.substring(0, advantage.length - 1)
                map["advantage"] = substring
            }

            if (photoUri.isNullOrBlank()) {
                showToastMsg("上传头像${getString(R.string.srls_cannot_be_empty)}")
                return
            } else{
                if (photoUri != srlsUserMyLsResult?.portrait_url){
                    isUpdate = true
                }
                map["portrait_url"] = photoUri.toString()
            }

            if (detailedIntroducttonUid.isBlank()) {
                showToastMsg("详细介绍${getString(R.string.srls_cannot_be_empty)}")
                return
            } else{
                if (detailedIntroducttonUid != srlsUserMyLsResult?.description){
                    isUpdate = true
                }
            }

            // Both certificate images must be present; the description is added to the map only
            // after this last check.
            if (lawyerFmImgUrl.isBlank() || lawyerZmImgUrl.isBlank()) {
                showToastMsg("律师资格证照片${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            map["description"] = detailedIntroducttonUid
            // The request goes out only if some field differed; otherwise the user is told nothing
            // was modified.
            if (isUpdate){
                mPresenter.postUpdateLawyerEnter(map)
            }else {
                showToastMsg("未做修改！")
            }
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun loadCaseLevelSuccess(bean: ArrayList<SrlsCaseAreaResult>) {
        arrayList = bean
        // Builds the level popup once with the loaded list; its callback stores the chosen id and
        // shows the item text.
        remindLSZZPopup = XPopup.Builder(this)
            .asCustom(SrlsEnterOneLSZZPop(this, this.arrayList) { item: String, uid: String ->
                lawyerLevelId = uid
                edit_lszz.text = item
            })
        remindLSZZPopup?.toggle()
    }

    /**
     * Built on first access and then kept for the activity's lifetime.
     */
    private val remindPopup: BasePopupView by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        XPopup.Builder(this).asCustom(remindPop)
    }

    override fun loadCaseTypeSuccess(beanList: ArrayList<SrlsCaseAreaResult>) {
        ajlydata = beanList
        handleCaseArea()
    }
    /**
     * Does nothing until case types are loaded; then it replaces the grid data and, if the profile
     * exists, selects items whose id and item both match a profile advantage, appending each id to
     * advantageSub.
     */
    fun handleCaseArea(){

        if (ajlydata != null) {
            adapter.setList(ajlydata)
            //检查是那个已经选中的
            if (srlsUserMyLsResult != null) {
                adapter.data.forEach {
                    srlsUserMyLsResult?.advantages?.forEach {it1->
                        if (it1.id == it.id && it1.item == it.item){
                            advantageSub += "${it.id},"
                            it.selected = true
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * One listener serves every clickable row and routes by view id in handleClick.
     */
    private val onClickListener:View.OnClickListener = View.OnClickListener { v -> handleClick(v) }

    private val remindPop: SrlsEnterOneWorkYearPop by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        // The callback stores the picked uid for submit and shows the item text in the field.
        SrlsEnterOneWorkYearPop(this) { item: String, uid: String ->
            remind = uid
            edit_zynx.text = item
        }
    }

    /**
     * Empty until the profile or the rich-text editor provides a uid; a blank value blocks submit.
     */
    private var detailedIntroducttonUid = ""
    override fun onDestroy() {
        // Presenter work is released first, then visible popups and the dialog are dismissed and
        // their references dropped.
        mPresenter?.releaseDispose()
        this.remindPopup?.apply {
            if (isShow) {
                dismiss()
            }
        }
        this.bottomDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }

        this.remindLSZZPopup?.apply {
            if (isShow) {
                dismiss()
            }
        }
        remindLSZZPopup = null

        bottomDialog = null
        hideSoftInputFromWindow()
        super.onDestroy()
    }

    override fun showCommonTitleLayout() = true


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; cancelled child screens leave every field as it
        // was.
        if (resultCode === RESULT_OK) {
            if (requestCode === DETAILED_INTRODUCTION) {
                if (data !== null) {
                    // A returned introduction always counts as a change and also posts event "1".
                    isUpdate = true
                    detailedIntroducttonUid = data.getStringExtra("uid").orEmpty()
                    MyEventUtils.post(CommonEvent.SrlsLawOfficeInfoChangeEvent("1"))
                }else{
                    showToastMsg("身份信息获取失败，请重试")
                }
            } else if (requestCode === DETAILED_LAWFIRM) {
                if (data !== null) {
                    val result =
                        data.getSerializableExtra("result") as SrlsLawfirmDetailBean
                    lawyerFirmId = result.uid.orEmpty()
                    lawyerFirmName = result.name.orEmpty()
                    tv_szls_desc.text = lawyerFirmName
                }else{
                    showToastMsg("律所信息获取失败，请重试")
                }
            } else if (requestCode === UPLOAD_PHOTO) {
                if (data !== null) {
                    // The avatar location may be null if the extra is absent.
                    photoUri = data.getStringExtra("photoUri")
                    iv_upload_photo.setAvatar(Uri.parse(photoUri))
                }else{
                    showToastMsg("头像信息设置失败，请重试")
                }
            } else {
                showToastMsg("数据错误")
            }
        }
    }

    fun onEditDataLawyerZmClick(view: View) {
        // The full-size image opens only when a certificate front url is known.
        if (lawyerZmImgUrl.isNotEmpty()) {
            goBigImg(this.lawyerZmImgUrl)
        }
    }

    fun onEditDataLawyerFmClick(view: View) {
        if (lawyerFmImgUrl.isNotEmpty()) {
            goBigImg(this.lawyerFmImgUrl)
        }
    }

    private fun goBigImg(url: String) {
        // Opens the image detail screen with the url and tag 1.
        val intent = Intent(this, GkImgDetailActivity::class.java)
        intent.putExtra("imgUrl", url)
        intent.putExtra("tag",1)
        startActivity(intent)
    }

}
