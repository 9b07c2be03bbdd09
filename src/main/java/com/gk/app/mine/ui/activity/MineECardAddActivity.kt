/*
 * Builds a screen that either creates a new electronic business card or edits an existing one,
 * depending on whether the launching intent carries an ECardBean under INFO. In edit mode,
 * initData fills the text views from that card first, spreading its comma-joined phone string over
 * up to three phone rows. Each row click opens MineEditActivity with the row's current text, its
 * remembered auto-input content and a length limit. The matching result launcher writes back any
 * non-blank text and keeps the returned auto-input content for the next launch. The presenter
 * feeds dictionary choices through setDict, which fills the select labels. The save action gathers
 * every view's text, asks the presenter to check it, then saves or updates; saveSuc posts a bus
 * event, returns RESULT_OK and finishes.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.bean.DictItemBean
import com.gk.app.mine.mvp.contract.MineECardAddContract
import com.gk.app.mine.mvp.presenter.MineECardAddPresenter
import com.gk.app.mine.ui.widget.CardSelectPop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import kotlinx.android.synthetic.main.mine_activity_e_card_add.*

/**
 *description 添加电子名片
 */
class MineECardAddActivity :
    BaseMvpActivity<MineECardAddContract.IMineECardAddView, MineECardAddPresenter>(),
    MineECardAddContract.IMineECardAddView {

    // INFO is the intent extra key that mInfoBean reads. The three TYPE_ values are the dictCode
    // strings that setDict matches to pick which select label and which dictionary field a choice
    // goes to.
    companion object {
        /**
         * 电子名片信息
         */
        const val INFO = "info"

        /**
         * 公司名称
         */
        const val TYPE_COMPANY_NAME = "company_name_type"

        /**
         * 岗位名称
         */
        const val TYPE_JOB_NAME = "job_name_type"

        /**
         * 公司地址
         */
        const val TYPE_COMPANY_ADDRESS = "company_address_type"
    }

    /**
     * 选择公司
     */
    private var mCompanyDictItem: DictItemBean? = null

    /**
     * 公司名称自动输入内容
     */
    private var mCompanyAutoContent: String? = null

    /**
     * 选择岗位
     */
    private var mJobNameDictItem: DictItemBean? = null

    /**
     * 姓名自动输入内容
     */
    private var mNameAutoContent: String? = null

    /**
     * 岗位
     */
    private var mJobAutoContent: String? = null

    /**
     * 手机
     */
    private var mPhoneAutoContent: String? = null

    /**
     * 手机2
     */
    private var mPhone2AutoContent: String? = null

    /**
     * 手机3
     */
    private var mPhone3AutoContent: String? = null

    /**
     * 联系邮箱
     */
    private var mEmailAutoContent: String? = null

    /**
     * 公司地址自动输入内容
     */
    private var mCompanyAddressAutoContent: String? = null

    /**
     * 公司地址选择
     */
    private var mCompanyAddressDictItem: DictItemBean? = null

    /**
     * 电子名片信息
     */
    private val mInfoBean by lazy { intent.getSerializableExtra(INFO) as? ECardBean }

    /**
     * 获取内容布局
     */
    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_e_card_add
    }

    /**
     * 获取标题
     */
    override fun getTitleId(): Int {
        return R.string.mine_e_card_add_title
    }

    /**
     * 获取右标题
     */
    override fun getRightTitleString(): String {
        return getString(R.string.mine_save)
    }

    /**
     * 初始化View
     */
    override fun initView() {
        // The status bar and the title background use the same color resource so they look like
        // one bar. The right title, which shows the save text from getRightTitleString, gets a
        // second color.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF0675FF))
    }

    // No extras are read here, because the card is read lazily from the intent by mInfoBean on its
    // first use in initData.
    override fun getBundleExtras(extras: Bundle) {
    }

    /**
     *是否显示默认的TitleLayout
     */
    override fun showCommonTitleLayout(): Boolean {
        // This must stay true, because initView and initData reach titleLayout and
        // titleRightTextView, which belong to the default title layout.
        return true
    }

    /*
     * 创建Presenter
     */
    override fun createPresenter(): MineECardAddPresenter {
        return MineECardAddPresenter()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // A null mInfoBean means create mode and leaves every field empty. A non-null one prefills
        // the views, and its presence later decides between save and update.
        mInfoBean?.let {
            tv_company.text = it.companyName
            tv_name.text = it.realName
            tv_job.text = it.jobName
            // The phone number is stored as one comma-joined string. For example, "111,222,333"
            // puts "333" in tv_phone3, "222" in tv_phone2 and "111" in tv_phone. Any parts after
            // the third are not shown, and a single "111" fills only the first row.
            it.phoneNumber?.split(",")?.let { phoneNum ->
                if (phoneNum.isNotEmpty()) {
                    if (phoneNum.size > 2) {
                        tv_phone3.text = phoneNum[2]
                    }
                    if (phoneNum.size > 1) {
                        tv_phone2.text = phoneNum[1]
                    }
                    tv_phone.text = phoneNum[0]
                }
            }
            tv_email.text = it.email
            tv_company_address.text = it.companyAddress
        }
        // Save reads the text currently shown in the views, not the stored auto-input fields, so
        // the views are the single source of what gets sent.
        titleRightTextView.setOnClickListener {
            val companyName = tv_company.text.toString()
            val realName = tv_name.text.toString()
            val jobName = tv_job.text.toString()
            val phone1 = tv_phone.text.toString()
            val phone2 = tv_phone2.text.toString()
            val phone3 = tv_phone3.text.toString()
            // The first phone is always appended, while the second and third are added with a
            // comma only when they are not blank. So "111", "" and "333" join to "111,333", and on
            // reload that third number appears in the second row.
            val phoneStringBuilder = StringBuilder()
            phoneStringBuilder.append(phone1)
            if (phone2.isNotBlank()) {
                phoneStringBuilder.append(",").append(phone2)
            }
            if (phone3.isNotBlank()) {
                phoneStringBuilder.append(",").append(phone3)
            }
            val email = tv_email.text.toString()
            val companyAddress = tv_company_address.text.toString()
            // The select labels hold the dictionary titles that setDict last displayed, and they
            // are sent alongside the typed values.
            val companyNameName = tv_company_select.text.toString()
            val companyAddressName = tv_company_address_select.text.toString()
            val jobNameName = tv_job_select.text.toString()
            // Only phone1 goes to check, not the joined string. Nothing is sent to the presenter
            // unless check returns true.
            if (mPresenter.check(
                    companyName,
                    companyNameName,
                    realName,
                    jobName,
                    jobNameName,
                    phone1,
                    email,
                    companyAddress,
                    companyAddressName
                )
            ) {
                // A card passed in through the intent is updated by its id, otherwise a new card
                // is saved. The empty-string fallback applies only when that card's id is null.
                if (mInfoBean == null) {
                    mPresenter.save(
                        companyName,
                        companyNameName,
                        realName,
                        jobName,
                        jobNameName,
                        phoneStringBuilder.toString(),
                        email,
                        companyAddress,
                        companyAddressName
                    )
                } else {
                    mPresenter.update(
                        companyName,
                        companyNameName,
                        realName,
                        jobName,
                        jobNameName,
                        phoneStringBuilder.toString(),
                        email,
                        companyAddress,
                        companyAddressName,
                        mInfoBean?.id ?: ""
                    )
                }
            }
        }
        ll_company.setOnClickListener {
            // The editor title is taken from the company select label, so it follows whichever
            // dictionary item was chosen. The "title" and "max" keys are literal strings, unlike
            // the CONTENT and AUTO_INPUT_CONTENT constants.
            Intent(this, MineEditActivity::class.java).apply {
                putExtra("title", tv_company_select.text)
                putExtra(
                    MineEditActivity.CONTENT,
                    tv_company.text
                )
                putExtra(
                    MineEditActivity.AUTO_INPUT_CONTENT,
                    mCompanyAutoContent
                )
                // Company name input is limited to 50 characters, the same limit used for email
                // and company address.
                putExtra("max", 50)
                mCompanyNameLauncher.launch(this)
            }
        }
        ll_name.setOnClickListener {
            Intent(this, MineEditActivity::class.java).apply {
                // Unlike the company and job rows, the name row takes its editor title from a
                // fixed string resource.
                putExtra("title", getString(R.string.mine_name))
                putExtra(
                    MineEditActivity.CONTENT,
                    tv_name.text
                )
                putExtra(
                    MineEditActivity.AUTO_INPUT_CONTENT,
                    mNameAutoContent
                )
                // The name is limited to 30 characters.
                putExtra("max", 30)
                mNameLauncher.launch(this)
            }
        }
        ll_job.setOnClickListener {
            Intent(this, MineEditActivity::class.java).apply {
                // As with the company row, the job editor's title comes from the job select label
                // set by setDict.
                putExtra("title", tv_job_select.text)
                putExtra(
                    MineEditActivity.CONTENT,
                    tv_job.text
                )
                putExtra(
                    MineEditActivity.AUTO_INPUT_CONTENT,
                    mJobAutoContent
                )
                // The job name is limited to 20 characters.
                putExtra("max", 20)
                mJobLauncher.launch(this)
            }
        }
        ll_phone.setOnClickListener {
            Intent(this, MineEditActivity::class.java).apply {
                putExtra("title", getString(R.string.mine_phone))
                putExtra(
                    MineEditActivity.CONTENT,
                    tv_phone.text
                )
                putExtra(
                    MineEditActivity.AUTO_INPUT_CONTENT,
                    mPhoneAutoContent
                )
                // All three phone rows share the limit of 11 characters.
                putExtra("max", 11)
                mPhoneLauncher.launch(this)
            }
        }
        ll_phone2.setOnClickListener {
            Intent(this, MineEditActivity::class.java).apply {
                putExtra("title", getString(R.string.mine_phone))
                putExtra(
                    MineEditActivity.CONTENT,
                    tv_phone2.text
                )
                putExtra(
                    MineEditActivity.AUTO_INPUT_CONTENT,
                    mPhone2AutoContent
                )
                putExtra("max", 11)
                // Each phone row has its own launcher, so the result is written back to the row
                // that opened the editor.
                mPhoneLauncher2.launch(this)
            }
        }
        ll_phone3.setOnClickListener {
            Intent(this, MineEditActivity::class.java).apply {
                putExtra("title", getString(R.string.mine_phone))
                putExtra(
                    MineEditActivity.CONTENT,
                    tv_phone3.text
                )
                putExtra(
                    MineEditActivity.AUTO_INPUT_CONTENT,
                    mPhone3AutoContent
                )
                putExtra("max", 11)
                mPhoneLauncher3.launch(this)
            }
        }
        ll_email.setOnClickListener {
            Intent(this, MineEditActivity::class.java).apply {
                putExtra("title", getString(R.string.mine_e_mail))
                putExtra(
                    MineEditActivity.CONTENT,
                    tv_email.text
                )
                putExtra(
                    MineEditActivity.AUTO_INPUT_CONTENT,
                    mEmailAutoContent
                )
                putExtra("max", 50)
                mEmailLauncher.launch(this)
            }
        }
        ll_company_address.setOnClickListener {
            Intent(this, MineEditActivity::class.java).apply {
                putExtra("title", getString(R.string.mine_address_title))
                putExtra(
                    MineEditActivity.CONTENT,
                    tv_company_address.text
                )
                putExtra(
                    MineEditActivity.AUTO_INPUT_CONTENT,
                    mCompanyAddressAutoContent
                )
                putExtra("max", 50)
                mCompanyAddressLauncher.launch(this)
            }
        }
    }

    /**
     * 保存电子名片成功
     */
    override fun saveSuc() {
        // An RxEventEntity with code 4 is posted to the default bus, and only if that bus exists.
        // RESULT_OK tells the caller the card changed, and finish closes this screen.
        RxBus.default?.post(RxEventEntity(4))
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 设置字典项：初始化时取第一项，否则弹出选择框
     */
    override fun setDict(
        list: List<DictItemBean>,
        dictCode: String,
        isInit: Boolean
    ) {
        // The callback defaults to a no-op. For an unknown dictCode, the else branch still updates
        // the address label but stores nothing.
        var callback: (bean: DictItemBean) -> Unit = {}
        val textView = when (dictCode) {
            TYPE_COMPANY_NAME -> {
                callback = { mCompanyDictItem = it }
                tv_company_select
            }
            TYPE_JOB_NAME -> {
                callback = { mJobNameDictItem = it }
                tv_job_select
            }
            TYPE_COMPANY_ADDRESS -> {
                callback = { mCompanyAddressDictItem = it }
                tv_company_address_select
            }
            else -> {
                tv_company_address_select
            }
        }
        // In init mode the first item is applied without asking, so an empty list throws
        // IndexOutOfBoundsException here. In other modes the choice is made through a popup
        // anchored under the label.
        if (isInit) {
            textView.text = list[0].title
            callback.invoke(list[0])
        } else {
            // The popup has no dimmed background and is positioned at the label being changed. It
            // gets its own mutable copy of the list.
            XPopup.Builder(this)
                .hasShadowBg(false)
                .atView(textView)
                .asCustom(
                    CardSelectPop(this, list.toMutableList(),
                        {
                            // The popup hands back a nullable item, and !! throws if it is null. A
                            // chosen item updates both the visible label and the matching
                            // dictionary field.
                            textView.text = it!!.title
                            callback.invoke(it)
                        })
                )
                .show()
        }
    }

    /**
     * 公司名称回调
     */
    private val mCompanyNameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The launchers are created as property initializers, so they are registered while the
        // activity is being constructed, before it starts, as registerForActivityResult requires.
        // Only RESULT_OK results are applied. The auto-input content is stored even when the
        // content is blank. A blank or missing content leaves the view unchanged, so a field
        // cannot be cleared through the editor.
        if (it.resultCode == Activity.RESULT_OK) {
            val content = it.data?.getStringExtra(MineEditActivity.CONTENT)
            mCompanyAutoContent = it.data?.getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT)
            if (!content.isNullOrBlank()) {
                tv_company.text = content
            }
        }
    }

    /**
     * 姓名回调
     */
    private val mNameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Same result handling as the company launcher, applied to tv_name and mNameAutoContent.
        if (it.resultCode == Activity.RESULT_OK) {
            val content = it.data?.getStringExtra(MineEditActivity.CONTENT)
            mNameAutoContent = it.data?.getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT)
            if (!content.isNullOrBlank()) {
                tv_name.text = content
            }
        }
    }

    /**
     * 岗位名称回调
     */
    private val mJobLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Same result handling, applied to tv_job and mJobAutoContent.
        if (it.resultCode == Activity.RESULT_OK) {
            val content = it.data?.getStringExtra(MineEditActivity.CONTENT)
            mJobAutoContent = it.data?.getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT)
            if (!content.isNullOrBlank()) {
                tv_job.text = content
            }
        }
    }

    /**
     * 手机号编辑
     */
    private val mPhoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Same result handling for the first phone row, whose text is the only phone value passed
        // to check.
        if (it.resultCode == Activity.RESULT_OK) {
            val content = it.data?.getStringExtra(MineEditActivity.CONTENT)
            mPhoneAutoContent = it.data?.getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT)
            if (!content.isNullOrBlank()) {
                tv_phone.text = content
            }
        }
    }

    /**
     * 手机号2编辑
     */
    private val mPhoneLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Same result handling for the second phone row, which is included in the joined string
        // only when it is not blank.
        if (it.resultCode == Activity.RESULT_OK) {
            val content = it.data?.getStringExtra(MineEditActivity.CONTENT)
            mPhone2AutoContent = it.data?.getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT)
            if (!content.isNullOrBlank()) {
                tv_phone2.text = content
            }
        }
    }

    /**
     * 手机号3编辑
     */
    private val mPhoneLauncher3 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Same result handling for the third phone row.
        if (it.resultCode == Activity.RESULT_OK) {
            val content = it.data?.getStringExtra(MineEditActivity.CONTENT)
            mPhone3AutoContent = it.data?.getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT)
            if (!content.isNullOrBlank()) {
                tv_phone3.text = content
            }
        }
    }

    /**
     * 联系邮箱
     */
    private val mEmailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Same result handling, applied to tv_email and mEmailAutoContent.
        if (it.resultCode == Activity.RESULT_OK) {
            val content = it.data?.getStringExtra(MineEditActivity.CONTENT)
            mEmailAutoContent = it.data?.getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT)
            if (!content.isNullOrBlank()) {
                tv_email.text = content
            }
        }
    }

    /**
     * 公司地址
     */
    private val mCompanyAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Same result handling, applied to tv_company_address and mCompanyAddressAutoContent.
        if (it.resultCode == Activity.RESULT_OK) {
            val content = it.data?.getStringExtra(MineEditActivity.CONTENT)
            mCompanyAddressAutoContent =
                it.data?.getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT)
            if (!content.isNullOrBlank()) {
                tv_company_address.text = content
            }
        }
    }

    override fun onDestroy() {
        // The presenter's releaseDispose runs before the base class's onDestroy teardown.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
