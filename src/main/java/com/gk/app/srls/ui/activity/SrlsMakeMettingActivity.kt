/*
 * Collects a meeting application form, fills it from passed-in data or a saved draft, checks it
 * and hands it on to the submit route. getBundleExtras reads IS_TAG, and initView uses it to
 * choose what setData fills the form from. The prison and hjzx rows open search screens whose
 * picks come back through onActivityResult, and the lawyer choice arrives as an event in
 * onSelectLawyer. Back press stores a draft through saveBean, while the next button runs
 * submitPreCheck, which builds a new bean, stops at the first failing field and finishes the
 * screen after routing. The methods share the screen's field views plus prison_uid, hjzx_uid,
 * is_many, selectBean, selectTag and cchjState.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsHjzxData
import com.gk.app.srls.bean.SrlsJailDetailBean
import com.gk.app.srls.bean.SrlsLsSubmitBean
import com.gk.app.srls.bean.SrlsSelectLawyerEventBus
import com.gk.app.srls.bean.SrlsSelectMailListData
import com.gk.app.srls.ui.helper.SrlsMakeMettingHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkIdentityCardUtil

import org.greenrobot.eventbus.Subscribe

/**
 * Uses the empty contract and presenter, so all form logic lives in this activity and its helper.
 */
class SrlsMakeMettingActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter> (),
    EmptyContract.IEmptyView {

    /**
     * The chosen lawyer, set by onSelectLawyer or rebuilt in setData for tags 1 and 2; saveBean
     * and submitPreCheck read its id and name, and the ptls row passes it to
     * SrlsSetLeadLawyerActivity.
     */
    var selectBean: SrlsSelectMailListData? = null
    /**
     * Comes from the event's tag string or the restored bean; while it is 0 the ptls row opens the
     * selection list instead of the lead lawyer screen.
     */
    var selectTag: Int = 0  //选中的标记 0：默认为无  1：公司律师 2：主责律师
    /**
     * Set only when IS_TAG is 1; besides prefilling the form, its files are copied into the bean
     * that submitPreCheck builds.
     */
    var srlsMeetingBean: SrlsLsSubmitBean? = null
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_make_metting
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A null bundle or a missing key both give 0, so isTag is never null after this runs.
        isTag = extras?.getInt("IS_TAG", 0) ?: 0
        if (isTag == 1) {
            srlsMeetingBean =
                extras?.getSerializable("APPLY_FOR_MEETING_DATA") as SrlsLsSubmitBean
        }
    }

    override fun getTitleId(): Int {
        return R.string.srls_make_metting_title
    }

    /**
     * The two request codes only need to differ, so onActivityResult can tell a prison pick from
     * an hjzx pick.
     */
    private var KSSRESULTTAG: Int = 1055
    private var HJZXRESULTTAG: Int = 2055

    /**
     * 1 when rb_yes is checked and 0 for rb_no; it defaults to 1 and is copied into isFirst.
     */
    var cchjState: Int = 1
    /**
     * The picked or restored ids, which are written into the bean next to the names shown on
     * screen.
     */
    var hjzx_uid: String = ""
    var prison_uid: String = ""
    /**
     * 1 means the form was opened with passed-in data, 0 means a draft is read, and other values
     * fill nothing; it is forwarded as IS_TAG on submit.
     */
    var isTag: Int? = 0
    /**
     * Taken from the picked prison; only 1 lets the ptls row and info icon act, any other value
     * shows srls_gkssbxxxzptls.
     */
    var is_many: Int = 1

    override fun initView() {
        titleLeftImage.click {
            onBackPressed()
        }
        val rightTextView = getTitleRightTextView()
        rightTextView.text = resources.getString(R.string.srls_main_pop_meet_mine)
        rightTextView.click {
            SkipRouterUtil.skip("/srls/meeting/with/list")
        }
        rightTextView.setVisibility(View.VISIBLE)
        // 读取缓存的会见申请数据
        val mettingCachy = when (isTag) {
            1 -> {
                srlsMeetingBean
            }
            0 -> {
                SrlsMakeMettingHelper.getMettingCachy()
            }
            else -> {
                null
            }
        }
        // 如果有缓存数据，则设置到界面
        mettingCachy?.let { setData(it) }
        // Registered after setData runs, so the radio changes made there do not pass through this
        // listener; setData sets cchjState itself.
        findViewById<RadioGroup>(R.id.rg_sfcchj).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_yes) {
                cchjState = 1
            } else if (checkedId == R.id.rb_no) {
                cchjState = 0
            }
        }

        findViewById<TextView>(R.id.srls_make_metting_next).click {
            hideSoftInputFromWindow()
            submitPreCheck()
        }

        // Passes the current prison uid, the shown name and is_many to the search screen; the pick
        // returns under KSSRESULTTAG.
        findViewById<RelativeLayout>(R.id.kssmc_rl).click {
            val kss =
                findViewById<TextView>(R.id.srls_make_metting_kssmc).text.toString()
            SrlsJailSearchActivity.navigator(
                this,
                KSSRESULTTAG,
                prison_uid,
                kss,
                is_many
            )
        }

        // The current hjzx uid, name and address go to the search screen, and the pick returns
        // under HJZXRESULTTAG.
        findViewById<RelativeLayout>(R.id.hjzx_rl).click {
            val hjzx_name =
                findViewById<TextView>(R.id.srls_make_metting_hjzx).text.toString()
            val hjzx_address =
                findViewById<TextView>(R.id.srls_make_metting_hjzx_address).text.toString()
            SrlsHjzxSearchActivity.navigator(
                this,
                HJZXRESULTTAG,
                hjzx_uid,
                hjzx_name,
                hjzx_address,
            )
        }
        //底下跳转
        findViewById<RelativeLayout>(R.id.ptls_rl).click {
            val kss =
                findViewById<TextView>(R.id.srls_make_metting_kssmc).text?.toString()
            // A lawyer can only be chosen after a prison name is on screen.
            if (kss == null || kss.isBlank()) {
                showToastMsg(getString(R.string.srls_kss))
                return@click
            }
            // With is_many 1 and tag 1 or 2 the lead lawyer screen opens only if selectBean is
            // set, and tag 0 opens the list; is_many other than 1 shows a toast.
            if (is_many == 1) {
                if (selectTag == 1 || selectTag == 2) {
                    if (selectBean != null) {
                        SrlsSetLeadLawyerActivity.navigator(this, selectBean!!, selectTag)
                    }
                } else {
                    SrlsSelectMailListActivity.navigator(this, 0, "", selectTag)
                }
            } else {
                showToastMsg(getString(R.string.srls_gkssbxxxzptls))

            }

        }
        findViewById<ImageView>(R.id.ptls_img).click {
            if (is_many == 1) {
                val instructions =
                    resources.getString(R.string.srls_make_meeting_instructions)
                showInstructions(instructions)
            } else {
                showToastMsg(getString(R.string.srls_gkssbxxxzptls))
            }
        }
    }

    override fun onBackPressed() {
        // Every back press saves the form as a draft, whatever isTag is; the title's left image
        // also comes through here.
        SrlsMakeMettingHelper.saveMettingCachy(saveBean())
        super.onBackPressed()
    }

    /**
     * Reads every field without any checks, so half-filled forms are also stored as drafts.
     */
    private fun saveBean(): SrlsLsSubmitBean {
        val bean = SrlsLsSubmitBean()

        findViewById<EditText>(R.id.srls_make_metting_name).text.toString()
            .also { bean.susName = it }
        findViewById<EditText>(R.id.srls_make_metting_idcard).text.toString()
            .also { bean.susIdCard = it }
        bean.isFirst = cchjState
        findViewById<EditText>(R.id.srls_make_metting_wtrdw).text.toString()
            .also { bean.clientInfo = it }
        findViewById<EditText>(R.id.srls_make_metting_wtrdwdh).text.toString()
            .also { bean.clientPhone = it }
        findViewById<EditText>(R.id.srls_make_metting_cph).text.toString()
            .also { bean.licensePlateNumber = it }

        findViewById<TextView>(R.id.srls_make_metting_kssmc).text.toString()
            .also { bean.prisonName = it }
        prison_uid.also { bean.prisonUid = it }

        val hjzxName =
            findViewById<TextView>(R.id.srls_make_metting_hjzx).text
        val hjzxAddress =
            findViewById<TextView>(R.id.srls_make_metting_hjzx_address).text
        // The hjzx name, address and uid are written together.
        if (hjzxName != null) {
            hjzxName.toString().also { bean.centerName = it }
            hjzxAddress.toString().also { bean.centerAddress = it }
            bean.centerUid = hjzx_uid
        }

        selectBean?.gk_id.also { bean.assistantUid = it.toString() }
        selectBean?.name.also { bean.assistantName = it.toString() }
        selectTag.also { bean.selectTag = it }

        return bean
    }

    /**
     * Restores each field, then prison_uid, hjzx_uid and selectTag, so that later saves and
     * submits send the same ids.
     */
    private fun setData(bean: SrlsLsSubmitBean?) {
        findViewById<EditText>(R.id.srls_make_metting_name).run {
            setText(Editable.Factory.getInstance().newEditable(bean?.susName))
        }
        findViewById<EditText>(R.id.srls_make_metting_idcard).run {
            setText(Editable.Factory.getInstance().newEditable(bean?.susIdCard))
        }
        // 设置是否初次会见的值
        bean?.isFirst.let {
            if (it == 1) {
                cchjState = 1
                findViewById<RadioButton>(R.id.rb_yes).isChecked = true
                findViewById<RadioButton>(R.id.rb_no).isChecked = false
            } else {
                cchjState = 0
                findViewById<RadioButton>(R.id.rb_yes).isChecked = false
                findViewById<RadioButton>(R.id.rb_no).isChecked = true
            }
        }
        findViewById<EditText>(R.id.srls_make_metting_wtrdw).run {
            setText(Editable.Factory.getInstance().newEditable(bean?.clientInfo))
        }
        findViewById<EditText>(R.id.srls_make_metting_wtrdwdh).run {
            setText(Editable.Factory.getInstance().newEditable(bean?.clientPhone))
        }
        findViewById<EditText>(R.id.srls_make_metting_cph).run {
            setText(
                Editable.Factory.getInstance()
                    .newEditable(bean?.licensePlateNumber)
            )
        }
        findViewById<TextView>(R.id.srls_make_metting_kssmc).run {
            setText(Editable.Factory.getInstance().newEditable(bean?.prisonName))
        }
        prison_uid = bean?.prisonUid.toString()

        findViewById<TextView>(R.id.srls_make_metting_hjzx).run {
            setText(Editable.Factory.getInstance().newEditable(bean?.centerName))
        }


        // With a blank address the address text is left as it is, so submitPreCheck keeps
        // rejecting the hjzx row until a center is picked.
        if (bean?.centerAddress.isNullOrBlank().not()) {
            findViewById<TextView>(R.id.srls_make_metting_hjzx_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.srls_make_metting_hjzx_address).run {
                setText(Editable.Factory.getInstance().newEditable(bean?.centerAddress))
            }
        }
        hjzx_uid = bean?.centerUid.toString()
        selectTag = bean?.selectTag as Int
        when (selectTag) {
            0 -> {
                // With no lawyer chosen selectBean is not rebuilt, so on a fresh screen it is null
                // and this gk_id write does nothing.
                selectBean?.gk_id = ""
                // submitPreCheck compares the ptls text against this exact "无" to send an empty
                // lawyer id and name.
                findViewById<TextView>(R.id.srls_make_metting_ptls).run {
                    setText(Editable.Factory.getInstance().newEditable("无"))
                }
            }
            1 -> {
                // The chosen lawyer is rebuilt from the bean, so submitting, saving the draft or
                // opening the lawyer row works without picking the lawyer again.
                selectBean = SrlsSelectMailListData(bean.assistantUid, bean.assistantName ?: "")
                if (bean.assistantName.isNullOrEmpty().not()) {
                    findViewById<TextView>(R.id.srls_make_metting_ptls).run {
                        setText(Editable.Factory.getInstance().newEditable(bean.assistantName))
                    }
                }
            }
            2 -> {
                // Tag 2 marks the rebuilt lawyer as lead and shows the srls_lead_lawyer label.
                selectBean = SrlsSelectMailListData(bean.assistantUid, bean.assistantName ?: "", is_lead_lawyer = true)
                findViewById<TextView>(R.id.srls_lead_lawyer).visibility = View.VISIBLE
                if (bean.assistantName.isNullOrEmpty().not()) {
                    findViewById<TextView>(R.id.srls_make_metting_ptls).run {
                        setText(Editable.Factory.getInstance().newEditable(bean.assistantName))
                    }
                }
            }

        }

    }

    /**
     * Builds a new bean straight from the screen and stops at the first failure, in this order:
     * name, id card, client info, client phone, prison name, then hjzx name and address.
     */
    private fun submitPreCheck() {
        val bean = SrlsLsSubmitBean()
        // 基础信息校验
        findViewById<EditText>(R.id.srls_make_metting_name).text.also {
            // The name uses isNullOrEmpty, so a name made only of spaces passes, while the fields
            // after it use isNullOrBlank.
            if (it.isNullOrEmpty()) {
                showToastMsg(getString(R.string.srls_xxbyxwk))
                return
            } else {
                bean.susName = it.toString()
            }
        }
        findViewById<EditText>(R.id.srls_make_metting_idcard).text.also {
            if (it.isNullOrBlank()) {
                showToastMsg(getString(R.string.srls_xxbyxwk))
                return
            } else {
                // A non-blank number that GkIdentityCardUtil rejects gets its own message,
                // srls_srgsyw.
                if (!GkIdentityCardUtil.validate(it.toString())) {
                    showToastMsg(getString(R.string.srls_srgsyw))
                    return
                }
                bean.susIdCard = it.toString()
            }
        }
        bean.isFirst = cchjState
        // 委托人单位校验
        findViewById<EditText>(R.id.srls_make_metting_wtrdw).text.also {
            if (it.isNullOrBlank()) {
                showToastMsg(getString(R.string.srls_xxbyxwk))
                return
            } else {
                bean.clientInfo = it.toString()
            }
        }
        findViewById<EditText>(R.id.srls_make_metting_wtrdwdh).text.also {
            if (it.isNullOrBlank()) {
                showToastMsg(getString(R.string.srls_xxbyxwk))
                return
            } else {
                bean.clientPhone = it.toString()
            }
        }
        findViewById<EditText>(R.id.srls_make_metting_cph).text.also {
            // The plate number is optional and goes in as typed, empty included.
            bean.licensePlateNumber = it.toString()
        }
        //看守所信息校验
        findViewById<TextView>(R.id.srls_make_metting_kssmc).text.also {
            if (it.isNullOrBlank()) {
                showToastMsg(getString(R.string.srls_kss))
                return
            } else {
                bean.prisonName = it.toString()
            }
        }
        // Only the prison name is checked; the uid is copied as it stands.
        prison_uid.also { bean.prisonUid = it.toString() }

        //会见中心信息校验
        val hjzxName =
            findViewById<TextView>(R.id.srls_make_metting_hjzx).text
        val hjzxAddress =
            findViewById<TextView>(R.id.srls_make_metting_hjzx_address).text
        // Both the hjzx name and its address must be non-blank, otherwise srls_hjzx is shown.
        if (hjzxName.isNullOrBlank() || hjzxAddress.isNullOrBlank()) {
            showToastMsg(getString(R.string.srls_hjzx))
            return
        } else {
            hjzxName.toString().also { bean.centerName = it }
            hjzxAddress.toString().also { bean.centerAddress = it }
            bean.centerUid = hjzx_uid
        }
        // The lawyer is decided by the shown text: "无" clears the id and name, anything else takes
        // them from selectBean.
        if (findViewById<TextView>(R.id.srls_make_metting_ptls).text.toString() == "无") {
            bean.assistantUid = ""
            bean.assistantName = ""
        } else {
            selectBean?.gk_id.also { bean.assistantUid = it.toString() }
            bean.assistantName = selectBean?.name
        }
        // Files are carried only from passed-in data; with a draft or no source this is null.
        bean.files = this.srlsMeetingBean?.files  ?: null
        selectTag.also { bean.selectTag = it }
        val bundle = Bundle()
        bundle.putSerializable("submitBean", bean)
        if (isTag != null) {
            bundle.putInt("IS_TAG", isTag!!)
        }
        // The screen finishes without going through onBackPressed, so no draft is saved on this
        // path.
        SkipRouterUtil.skip("/srls/submit_information", bundle)
        finish()
    }

    //获取回传的值
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored, so cancelling a search leaves the form as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KSSRESULTTAG) {
                if (data != null) {
                    val jailData =
                        data.getSerializableExtra("result") as? SrlsJailDetailBean
                    findViewById<TextView>(R.id.srls_make_metting_kssmc).setText(jailData!!.name)
                    prison_uid = jailData.uid.toString()
                    // A prison with is_many 2 clears the selected lawyer's id and name, and from
                    // then on the ptls row and info icon only show a toast.
                    is_many = jailData.is_many
                    if (is_many == 2) {
                        selectBean?.gk_id = ""
                        selectBean?.name = ""
                    }
                } else {
                    showToastMsg("看守所信息获取失败，请重试")
                }
            } else if (requestCode == HJZXRESULTTAG) {
                if (data != null) {
                    var hjzxData =
                        data.getSerializableExtra("result") as SrlsHjzxData
                    findViewById<TextView>(R.id.srls_make_metting_hjzx).setText(hjzxData.name)
                    // The address view is made visible because setData may have left it hidden
                    // when no address was restored.
                    findViewById<TextView>(R.id.srls_make_metting_hjzx_address).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.srls_make_metting_hjzx_address).setText(hjzxData.address)
                    hjzx_uid = hjzxData.uid.toString()
                } else {
                    showToastMsg("会见中心信息获取失败，请重试")
                }
            } else {
                // Reached for an OK result with any request code other than the two above.
                showToastMsg("数据错误")
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initData, so events stop reaching a destroyed screen.
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * 展示注意事项
     */
    private fun showInstructions(content: String) {
        // The popup cannot be closed by touching outside it or by the back key.
        XPopup.Builder(this).hasBlurBg(false).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            //自定义 Popup 显示动画
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("", content, "关闭", "", null, null, true)
            .show()

    }

    /**
     * 提示
     */
    private fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initData() {
        // Registering here lets onSelectLawyer receive choices made on the lawyer screens.
        MyEventUtils.register(this)
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Takes the chosen text, bean and tag from the event; a tag that is not a number keeps the
     * previous selectTag, and only tag 2 shows the lead lawyer label.
     */
    @Subscribe
    fun onSelectLawyer(event: SrlsSelectLawyerEventBus.SelectLawyer) {
        findViewById<TextView>(R.id.srls_make_metting_ptls).text = event.textdata
        selectBean = event.selectBean
        try {
            // Example: tag "2" gives selectTag 2; tag "x" throws, the stack trace is printed and
            // selectTag stays as it was.
            selectTag = event.tag.toInt()
        }catch (e:Exception){
            e.printStackTrace()
        }
        selectTag.also {
            selectTag = it
        }
        // Values outside 0 to 2 leave the label's visibility unchanged.
        when (selectTag) {
            0 -> {
                findViewById<TextView>(R.id.srls_lead_lawyer).visibility = View.GONE
            }
            1 -> {
                findViewById<TextView>(R.id.srls_lead_lawyer).visibility = View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.srls_lead_lawyer).visibility = View.VISIBLE
            }
        }

    }
}
