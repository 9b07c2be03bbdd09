/*
 * Shows a form for adding or editing one party of a case, either a person or an organisation, in
 * one of four modes chosen by the launch `tag`. Startup runs in a fixed order: read the intent,
 * set up the view for the mode, wire the click handlers, then attach the text watchers that enable
 * the submit button. Modes 0 and 1 send a parameter map through the presenter, and its
 * `addParties`/`updateParties` callbacks close the screen with `refresh`. Modes 2 and 3 build a
 * `SrlsCasePartyList` locally and return it through `setResult`. `oTag`, the person/organisation
 * radio buttons and the visible field groups must stay in step, because `changeSubmit` and
 * `submitPreCheck` read different fields for each type.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import cn.rongcloud.rce.lib.utils.DateUtils

import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCasePartyList
import com.gk.app.srls.bean.SrlsUserInfo
import com.gk.app.srls.mvp.contract.SrlsPartiesContract
import com.gk.app.srls.mvp.presenter.SrlsPartiesPresenter
import com.gk.app.srls.ui.widget.SrlsChoiceTimePop
import com.gk.app.srls.ui.widget.SrlsMzPop
import com.gk.lib.face.utils.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.GkIdentityCardUtil

/**
 * Its `tag` values work as follows: 0 adds a party on the server for `caseUid`; 1 loads and edits
 * a saved party by `uid`; 2 collects a new party and returns it to the caller; 3 edits a party
 * passed in and returns it together with its list `position`.
 */
class SrlsPartiesActivity : BaseMvpActivity<SrlsPartiesContract.ISrlsPartiesView, SrlsPartiesPresenter>(), SrlsPartiesContract.ISrlsPartiesView {
    private var position: Int = 0
    /**
     * Stays -1 when no `tag` extra is sent, and then no `when` branch in `getIntentAll`, `setView`
     * or `submitPreCheck` matches.
     */
    private var tag = -1
    private var caseUid = ""
    private var uid = ""
    /**
     * Placeholder until mode 3 replaces it with the bean from the intent; the -1 and zeros fill
     * the numeric constructor slots.
     */
    var bean = SrlsCasePartyList("","","","","","","","","","","","",-1,0,0,"",
        SrlsUserInfo("")
    )
    /**
     * Written by the ethnicity picker callback, but `submitPreCheck` reads the ethnicity from the
     * on-screen text into a local of the same name.
     */
    var mz = ""
    companion object {
        /**
         * Starts the screen for a result, so the caller receives the `RESULT_OK` intent from
         * `submitPreCheck`, `addParties` or `updateParties` in `onActivityResult` under `code`.
         * Only the extras that the chosen `tag` needs are read back; for example, mode 3 reads
         * `position` and the bean but ignores `caseUid`.
         */
        fun lunch(activity: Activity, tag: Int,code:Int,caseUid:String?,position:Int?,uid:String?,bean: SrlsCasePartyList?) {
            val intent = Intent(activity, SrlsPartiesActivity::class.java)
            intent?.putExtra("tag", tag)
            intent?.putExtra("caseUid", caseUid)
            intent?.putExtra("position", position)
            intent?.putExtra("uid", uid)
            intent?.putExtra("SrlsCasePartyList", bean)
            activity.startActivityForResult(intent, code)
        }
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_add_dsr
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * The order matters: `tag` must be read before `setView` and `submitPreCheck` branch on it. In
     * mode 3 the fields are filled inside `getIntentAll`, before `initEditView` attaches its
     * watchers, so that fill does not call `changeSubmit`.
     */
    override fun initView() {
        getIntentAll()
        setView()
        setLinster()
        initEditView()
    }

    private fun getIntentAll() {
        tag = intent.getIntExtra("tag", -1)
        when (tag) {
            0 -> {
                caseUid = intent.getStringExtra("caseUid") ?: ""
            }
            // The saved party is fetched by id, and the result arrives later in
            // `getCasePartyDetailSuccess`; an empty `uid` closes the screen before any request is
            // made.
            1 -> {
                caseUid = intent.getStringExtra("caseUid") ?: ""
                uid = intent.getStringExtra("uid") ?: ""
                if (uid.isNullOrEmpty()){
                    showToast("数据异常，请重试")
                    finish()
                    return
                }
                mPresenter.getCasePartyDetail(uid)
            }
            // Requires the caller to pass a serialized `SrlsCasePartyList`; `position` defaults to
            // 0 when absent.
            3 -> {
                position = intent?.getIntExtra("position", 0) ?: 0
                bean = intent.getSerializableExtra("SrlsCasePartyList") as SrlsCasePartyList
                setDataView(bean)
            }
        }
    }

    /**
     * Copies a party into the form, choosing the person layout when `type` is 0 and the
     * organisation layout otherwise. Blank values leave the field as it is, except the birth date,
     * which is cleared when empty.
     */
    private fun setDataView(bean: SrlsCasePartyList) {
        if (bean.type == 0) {
            setGr()
            findViewById<RadioButton>(R.id.srls_case_add_dsr_gr).isChecked = true
            findViewById<RadioButton>(R.id.srls_case_add_dsr_dw).isChecked = false
            if (!bean.name.isNullOrBlank()){
                findViewById<EditText>(R.id.edit_name)!!.text = Editable.Factory.getInstance().newEditable(bean.name)
            }
            if (!bean.idCard.isNullOrBlank()){
                findViewById<EditText>(R.id.edit_idcard)!!.text = Editable.Factory.getInstance().newEditable(bean.idCard)
            }
            // The stored birthday is first treated as a number for `formatTimeSimple`. Text that
            // is not a number, such as "2000-01-01" returned from mode 2, throws in `toLong` and
            // is shown unchanged.
            if (bean.birthday.isNullOrEmpty()) {
                findViewById<TextView>(R.id.edit_csrq)!!.text = ""
            } else {
                try {
                    val s = DateUtils.formatTimeSimple(bean.birthday!!.toLong(), "yyyy-MM-dd")
                    findViewById<TextView>(R.id.edit_csrq)!!.text = s
                } catch (e: Exception) {
                    findViewById<TextView>(R.id.edit_csrq)!!.text = bean.birthday
                }

            }
            if (!bean.nation.isNullOrBlank()){
                findViewById<TextView>(R.id.srls_case_add_dsr_mz_et)!!.text = bean.nation
            }
            // Only gender 1 selects the first radio button; null, 0, 2 or any other value selects
            // the second, matching the 1/2 coding used in `submitPreCheck`.
            if (bean.gender == null||bean.gender != 1) {
                findViewById<RadioButton>(R.id.rb_boy).isChecked = false
                findViewById<RadioButton>(R.id.rb_girl).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.rb_boy).isChecked = true
                findViewById<RadioButton>(R.id.rb_girl).isChecked = false
            }
        } else {
            setDw()
            // Keeps `changeSubmit` checking the organisation name instead of name and phone. The
            // person branch leaves `oTag` at its value, which is `true` unless a radio click
            // changed it.
            oTag = false
            findViewById<RadioButton>(R.id.srls_case_add_dsr_gr).isChecked = false
            findViewById<RadioButton>(R.id.srls_case_add_dsr_dw).isChecked = true
            if (!bean.companyName.isNullOrBlank()){
                findViewById<EditText>(R.id.edit_mc)!!.text = Editable.Factory.getInstance().newEditable(bean.companyName)
            }
            if (!bean.companyLegal.isNullOrBlank()){
                findViewById<EditText>(R.id.srls_case_add_dsr_fddbr)!!.text = Editable.Factory.getInstance().newEditable(bean.companyLegal)
            }
            if (!bean.creditCode.isNullOrBlank()){
                findViewById<EditText>(R.id.srls_case_add_dsr_tyshxydm)!!.text = Editable.Factory.getInstance().newEditable(bean.creditCode)
            }

        }
        // Phone, address and remarks are shared by both party types, so they are filled after
        // either branch.
        if (!bean.phone.isNullOrBlank()){
            findViewById<EditText>(R.id.edit_phone)!!.text = Editable.Factory.getInstance().newEditable(bean.phone)
        }
        if (!bean.address.isNullOrBlank()){
            findViewById<EditText>(R.id.srls_case_add_dsr_zz)!!.text =  Editable.Factory.getInstance().newEditable(bean.address)
        }
        if (!bean.remarks.isNullOrBlank()){
            findViewById<EditText>(R.id.srls_case_add_dsr_bz)!!.text =  Editable.Factory.getInstance().newEditable(bean.remarks)
        }

    }

    /**
     * Only name, phone and organisation name get watchers, because they are the only fields
     * `changeSubmit` reads. Any edit to them re-evaluates whether submit is enabled.
     */
    private fun initEditView() {
        findViewById<EditText>(R.id.edit_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeSubmit()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeSubmit()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        findViewById<EditText>(R.id.edit_mc).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeSubmit()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * Modes 0 and 2 open editable with the submit button visible; modes 1 and 3 open read-only
     * with the edit button, which later switches the form to editable.
     */
    private fun setView() {
        when (tag) {
            0 -> {
                requestFocus(true)
                findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.edit_tv).visibility = View.GONE
            }
            1 -> {
                requestFocus(false)
                findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
                findViewById<TextView>(R.id.edit_tv).visibility = View.VISIBLE
            }
            2 ->{
                requestFocus(true)
                findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.edit_tv).visibility = View.GONE
            }
            3 ->{
                requestFocus(false)
                findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
                findViewById<TextView>(R.id.edit_tv).visibility = View.VISIBLE
            }
        }
    }

    private fun setLinster() {

        findViewById<ImageView>(R.id.iv_back).click {
            onBackPressed()
        }

        findViewById<RelativeLayout>(R.id.csrq_rl).click {
            // The picker's formatted `time` string is written straight into the birth date field,
            // and that text is what `submitPreCheck` later sends as `birthday`.
            val choiceTimePop = SrlsChoiceTimePop(this, true) { time, month, day2, time_long ->
                findViewById<TextView>(R.id.edit_csrq).text = time
            }
            val popupView = XPopup.Builder(this)
                .asCustom(choiceTimePop)
            popupView.show()
        }
        // Switches a read-only form to editable in place. It relabels the submit button and calls
        // `changeSubmit` so the button's enabled state matches the fields already filled.
        findViewById<TextView>(R.id.edit_tv).click {
            findViewById<TextView>(R.id.edit_tv).visibility = View.GONE
            findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_submit).text = "保存"
            requestFocus(true)
            changeSubmit()
        }

        // Both type radio buttons update `oTag`, swap the field groups and re-check submit. Field
        // contents are kept, so values typed for the other type stay hidden but unchanged.
        findViewById<RadioButton>(R.id.srls_case_add_dsr_gr).click {
            findViewById<TextView>(R.id.q4).visibility = View.VISIBLE
            oTag = true
            setGr()
            changeSubmit()
        }
        findViewById<RadioButton>(R.id.srls_case_add_dsr_dw).click {
            findViewById<TextView>(R.id.q4).visibility = View.GONE
            oTag = false
            setDw()
            changeSubmit()
        }

        findViewById<TextView>(R.id.tv_submit).click {
            submitPreCheck()
        }

        findViewById<RelativeLayout>(R.id.mz_rl).click {
            // The first click creates the popup through the lazy `mzPop`, and later clicks show or
            // hide the same instance.
            mzPop?.toggle()
        }
        // Filters run in array order: the Chinese-only filter first, then the 10-character cap on
        // whatever the first filter let through.
        findViewById<EditText>(R.id.edit_name).setFilters(
            arrayOf(
                mChineseFilter,
                InputFilter.LengthFilter(10)
            )
        )
    }

    /**
     * Shows the organisation fields and hides the person fields; `setGr` is its exact mirror, and
     * only these two also relabel the address caption.
     */
    private fun setDw() {
        findViewById<RelativeLayout>(R.id.xm_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.fl_info7).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.sfzhm_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.csrq_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.mz_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.mc_rl).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.fddbr_rl).visibility = View.VISIBLE
        findViewById<View>(R.id.fddbr_line).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.tyshxydm_rl).visibility = View.VISIBLE
        findViewById<View>(R.id.tyshxydm_line).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.lxr_rl).visibility = View.VISIBLE
        findViewById<TextView>(R.id.pv).text = "地址"
    }

    private fun setGr() {
        findViewById<RelativeLayout>(R.id.xm_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.fl_info7).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.sfzhm_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.csrq_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.mz_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.mc_rl).visibility = View.GONE
        findViewById<LinearLayout>(R.id.fddbr_rl).visibility = View.GONE
        findViewById<View>(R.id.fddbr_line).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.lxr_rl).visibility = View.GONE
        findViewById<LinearLayout>(R.id.tyshxydm_rl).visibility = View.GONE
        findViewById<View>(R.id.tyshxydm_line).visibility = View.GONE
        findViewById<TextView>(R.id.pv).text = "住址"
    }
    /**
     * `true` means the form is in person mode and `false` means organisation mode; only the radio
     * clicks and `setDataView` change it.
     */
    private var oTag = true
    /**
     * Enables submit and colours it blue when the required fields for the current type are
     * non-empty, and greys it out otherwise. For example, in person mode with name "张" and an
     * empty phone, the button is disabled.
     */
    private fun changeSubmit() {
        if (oTag) {
            val name = findViewById<EditText>(R.id.edit_name).text.toString()
            val phone = findViewById<EditText>(R.id.edit_phone).text.toString()
            if (name.isNullOrEmpty() || phone.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_submit).isEnabled = false
                findViewById<TextView>(R.id.tv_submit).setTextColor(resources.getColor(R.color.common_color_FF999999))
            } else {
                findViewById<TextView>(R.id.tv_submit).isEnabled = true
                findViewById<TextView>(R.id.tv_submit).setTextColor(resources.getColor(R.color.common_color_FF0675FF))
            }
        } else {
            val s = findViewById<EditText>(R.id.edit_mc).text.toString()
            if (s.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_submit).isEnabled = false
                findViewById<TextView>(R.id.tv_submit).setTextColor(resources.getColor(R.color.common_color_FF999999))
            } else {
                findViewById<TextView>(R.id.tv_submit).isEnabled = true
                findViewById<TextView>(R.id.tv_submit).setTextColor(resources.getColor(R.color.common_color_FF0675FF))
            }
        }
    }

    /**
     * Validates the form and then acts by mode. The ID-card check runs before the type is
     * considered, so a non-empty invalid number blocks submission even in organisation mode where
     * that field is hidden. An empty ID card is allowed.
     */
    private fun submitPreCheck() {
        val type = if (findViewById<RadioButton>(R.id.srls_case_add_dsr_gr).isChecked) 0 else 1
        val name = findViewById<EditText>(R.id.edit_name).text.toString()
        val idcard = findViewById<EditText>(R.id.edit_idcard).text.toString().trim()
        if (idcard.isNotEmpty() && !GkIdentityCardUtil.validate(idcard)) {
            showToast("身份证号不合法，请重新输入")
            return
        }
        val csrq = findViewById<TextView>(R.id.edit_csrq).text.toString()
        val mz = findViewById<TextView>(R.id.srls_case_add_dsr_mz_et).text.toString()
        // Values come from the radio state, not from the loaded bean, so a person always submits 1
        // or 2 even if the stored gender was null.
        val gender = if (findViewById<RadioButton>(R.id.rb_boy).isChecked) 1 else 2//1男 2女
        val companyName = findViewById<EditText>(R.id.edit_mc).text.toString()
        val companyCode = findViewById<EditText>(R.id.srls_case_add_dsr_tyshxydm).text.toString()
        val companyLegal = findViewById<EditText>(R.id.srls_case_add_dsr_fddbr).text.toString()
        val phone = findViewById<EditText>(R.id.edit_phone).text.toString()
        val companyContactName = findViewById<EditText>(R.id.lxr_name).text.toString()
        val address = findViewById<EditText>(R.id.srls_case_add_dsr_zz).text.toString()
        val remark = findViewById<EditText>(R.id.srls_case_add_dsr_bz).text.toString()


        // Required fields are checked again here, since `changeSubmit` only greys the button and a
        // read-only mode can still reach this path after the edit switch.
        if (type == 0) {
            if (name.isNullOrEmpty()) {
                showToast("当事人姓名${getString(R.string.srls_cannot_be_empty)}")
                return
            }
            if (phone.isNullOrEmpty()) {
                showToast("当事人电话${getString(R.string.srls_cannot_be_empty)}")
                return
            }
        } else {
            if (companyName.isNullOrEmpty()) {
                showToast("单位名称${getString(R.string.srls_cannot_be_empty)}")
                return
            }
        }
        when (tag) {
            //新增
            0 -> {
                val params = HashMap<String, Any>()
                params.clear()
                params["caseUid"] = caseUid
                params["type"] = type
                // Only the fields of the selected type are sent; the other type's hidden inputs
                // are left out of the map.
                if (type == 0) {
                    params["name"] = name
                    params["gender"] = gender
                    params["idCard"] = idcard
                    params["birthday"] = csrq
                    params["nation"] = mz
                } else {
                    params["companyName"] = companyName
                    params["companyLegal"] = companyLegal
                    params["creditCode"] = companyCode
                    params["companyContactName"] = companyContactName
                }

                params["phone"] = phone
                params["address"] = address
                params["remarks"] = remark
                mPresenter.addParties(params)
            }

            //修改
            1 -> {
                val params = HashMap<String, Any>()
                params.clear()
                params["type"] = type

                if (type == 0) {
                    params["name"] = name
                    params["gender"] = gender
                    params["idCard"] = idcard
                    params["birthday"] = csrq
                    params["nation"] = mz
                } else {
                    params["companyName"] = companyName
                    params["companyLegal"] = companyLegal
                    params["creditCode"] = companyCode
                    params["companyContactName"] = companyContactName
                }
                params["phone"] = phone
                params["address"] = address
                params["remarks"] = remark
                // Unlike adding, an update also carries the party `id` taken from the launch
                // `uid`.
                params["caseUid"] = caseUid
                params["id"] = uid
                mPresenter.updateParties(params)
            }
            2 -> {
                // Builds the party locally without a server call, using the form values; blank
                // strings and zeros fill the remaining constructor positions.
                val cbean = SrlsCasePartyList(
                    address, csrq, "", companyLegal, companyName,
                    companyCode, idcard, name, mz, phone, remark,
                    "", gender, 0, type, companyContactName,
                    SrlsUserInfo("")
                )
                val intent = Intent()
                intent.putExtra("SrlsCasePartyList", cbean)
                intent.putExtra("tag", tag)
                setResult(RESULT_OK, intent)
                finish()
            }
            3 -> {
                val cbean = SrlsCasePartyList(
                    address, csrq, "", companyLegal, companyName,
                    companyCode, idcard, name, mz, phone, remark,
                    "", gender, 0, type, companyContactName,
                    SrlsUserInfo("")
                )
                val intent = Intent()
                intent.putExtra("SrlsCasePartyList", cbean)
                intent.putExtra("tag", tag)
                // `position` is echoed back so the caller can replace the matching entry in its
                // list.
                intent.putExtra("position", position)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Adds a second watcher to the name field on top of the one from `initEditView`.
     */
    override fun initData() {
        setLengthListener(
            findViewById(R.id.edit_name),
            "请输入不多于10个字的姓名",
            10
        )
    }

    override fun createPresenter(): SrlsPartiesPresenter = SrlsPartiesPresenter()

    override fun onDestroy() {
        mPresenter.releaseDispose()
        this?.hideSoftInputFromWindow()
        mPresenter?.releaseDispose()
        if (mzPop?.isShow==true){
            mzPop?.dismiss()
        }
        super.onDestroy()
    }

    /**
     * Shows `msg` after every change that leaves the text at `length` characters or more. With the
     * name capped at 10, the hint appears on the tenth character and again on any later change
     * while the length stays at 10.
     */
    fun setLengthListener(editView: EditText, msg: String, length: Int) {
        editView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length >= length) {
                    showToast(msg)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })

    }

    /**
     * Accepts an insertion only when every character lies in U+4E00..U+9FFF, the CJK Unified
     * Ideographs block. Returning "" discards the whole inserted chunk, so pasting "张a" inserts
     * nothing, while returning null keeps the input unchanged.
     */
    private var mChineseFilter: InputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                if (!(source[i] >= '\u4E00' && source[i] <= '\u9FFF')) {
                    MyToastUtil.show("仅支持输入汉字")
                    return@InputFilter ""
                }
            }
            null
        }


    /**
     * Turns editing on or off together for the type and gender radios, the input fields, and the
     * birth date and ethnicity rows. It also hides the keyboard each time.
     */
    private fun requestFocus(getFocus: Boolean) {
        findViewById<RadioButton>(R.id.srls_case_add_dsr_gr).isEnabled = getFocus
        findViewById<RadioButton>(R.id.srls_case_add_dsr_dw).isEnabled = getFocus

        findViewById<EditText>(R.id.edit_name).isFocusable = getFocus
        findViewById<EditText>(R.id.edit_name).isFocusableInTouchMode = getFocus

        findViewById<EditText>(R.id.edit_mc).isFocusable = getFocus
        findViewById<EditText>(R.id.edit_mc).isFocusableInTouchMode = getFocus

        findViewById<RadioButton>(R.id.rb_boy).isEnabled = getFocus
        findViewById<RadioButton>(R.id.rb_girl).isEnabled = getFocus

        findViewById<EditText>(R.id.edit_phone).isFocusable = getFocus
        findViewById<EditText>(R.id.edit_phone).isFocusableInTouchMode = getFocus

        findViewById<EditText>(R.id.srls_case_add_dsr_fddbr).isFocusable = getFocus
        findViewById<EditText>(R.id.srls_case_add_dsr_fddbr).isFocusableInTouchMode = getFocus

        findViewById<EditText>(R.id.srls_case_add_dsr_tyshxydm).isFocusable = getFocus
        findViewById<EditText>(R.id.srls_case_add_dsr_tyshxydm).isFocusableInTouchMode = getFocus

        findViewById<EditText>(R.id.edit_idcard).isFocusable = getFocus
        findViewById<EditText>(R.id.edit_idcard).isFocusableInTouchMode = getFocus

        findViewById<RelativeLayout>(R.id.csrq_rl).isEnabled = getFocus

        findViewById<RelativeLayout>(R.id.mz_rl).isEnabled = getFocus

        findViewById<EditText>(R.id.srls_case_add_dsr_zz).isFocusable = getFocus
        findViewById<EditText>(R.id.srls_case_add_dsr_zz).isFocusableInTouchMode = getFocus

        findViewById<EditText>(R.id.srls_case_add_dsr_bz).isFocusable = getFocus
        findViewById<EditText>(R.id.srls_case_add_dsr_bz).isFocusableInTouchMode = getFocus
        this?.hideSoftInputFromWindow()
    }

    /**
     * Presenter callback after a successful server add. It returns `refresh` so the caller
     * reloads, instead of the party data that modes 2 and 3 return.
     */
    override fun addParties() {
        val intent = Intent()
        intent.putExtra("refresh", true)
        intent.putExtra("tag", tag)
        setResult(RESULT_OK,intent)
        this?.hideSoftInputFromWindow()
        finish()
    }

    override fun updateParties() {
        val intent = Intent()
        intent.putExtra("refresh", true)
        intent.putExtra("tag", tag)
        setResult(RESULT_OK,intent)
        this?.hideSoftInputFromWindow()
        finish()
    }

    override fun showToast(t: String?) {
        ToastUtils.showShort(t)
    }

    /**
     * Reached only in mode 1, after `getCasePartyDetail`; the watchers are attached by then, so
     * filling name or phone also updates the submit state.
     */
    override fun getCasePartyDetailSuccess(bean: SrlsCasePartyList) {
        setDataView(bean)
    }

    /**
     * Wraps the ethnicity picker in an XPopup host and is created on first access. `PUBLICATION`
     * mode allows concurrent initializers but publishes only one value.
     */
    private val mzPop: BasePopupView? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        XPopup.Builder(this)
            .asCustom(mzPop1)
    }
    private val mzPop1 by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // The picker returns a display text shown in the field and a second value stored in `mz`.
        SrlsMzPop(this) { remind, type ->
            mz = type
            findViewById<TextView>(R.id.srls_case_add_dsr_mz_et)!!.text =
                Editable.Factory.getInstance().newEditable(remind)
        }
    }
}
