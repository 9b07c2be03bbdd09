/*
 * Shows an invoice details form with company name, tax number, address, phone, email, bank and
 * bank account rows. It can start empty or be pre-filled from a TicketBean passed in the intent.
 * Tapping a row opens MineEditActivity through that row's own result launcher, and an OK result
 * writes the returned "content" back into the row's text view. The right title button reads every
 * text view, asks the presenter to check the values, then calls update when IS_EDIT is set and
 * save otherwise. The presenter reports success through saveSuc, which broadcasts an RxBus event,
 * returns RESULT_OK and closes the screen.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.mvp.presenter.MineTicketAddPresenter
import com.gk.app.mine.utils.getBlankStr
import com.gk.app.mine.utils.mBlank
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import io.rong.imkit.agk.bean.TicketBean
import com.gk.app.mine.mvp.contract.MineTicketAddContract
import kotlinx.android.synthetic.main.mine_activity_ticket_add.*

/**
 * 发票条目页面
 */
class MineTicketAddActivity : BaseMvpActivity<MineTicketAddContract.IMineTicketAddView, MineTicketAddPresenter>(), MineTicketAddContract.IMineTicketAddView {

    //单位名称自动填入内容
    private var mCompanyAutoContent: String? = null

    //税号自动填入内容
    private var mTaxNumberAutoContent: String? = null

    //开户银行自动填入内容
    private var mBankAutoContent: String? = null

    //银行账号自动填入内容
    private var mBankAccountAutoContent: String? = null
    //单位地址自动填入内容
    private var mCompanyAddressContent: String? = null
    //单位电话自动填入内容
    private var mCompanyPhoneContent: String? = null
    //邮箱账号自动填入内容
    private var mEmailAutoContent: String? = null

    // Intent extra keys: INFO carries a Serializable TicketBean to pre-fill the form, IS_EDIT a
    // boolean that chooses update over save.
    companion object {
        const val INFO = "info"
        const val IS_EDIT = "is_edit"
    }

    // Read on first access rather than in getBundleExtras; the safe cast gives null when the extra
    // is missing or of another type, and initData then leaves every field empty.
    private val mInfoBean: TicketBean? by lazy {
        intent.getSerializableExtra(INFO) as? TicketBean
    }

    // Defaults to false, so a caller that omits IS_EDIT always goes down the save path.
    private val mIsEdit: Boolean by lazy {
        intent.getBooleanExtra(IS_EDIT, false)
    }


    // Every launcher is registered in a property initializer, so registration happens while the
    // activity is constructed, before it starts, as the Activity Result API requires. Picking a
    // company can also return a "tax_number", which fills the tax number row as well.
    private val mCompanyNameLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            //添加完成
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val content = activityResult.data?.getStringExtra("content")
                mCompanyAutoContent = activityResult.data?.getStringExtra("auto_input_content")
                val taxNumber = activityResult.data?.getStringExtra("tax_number")
                // The check is true only for a non-null, non-blank value, so a cancelled or empty
                // edit (null, "" or "   ") keeps the text already shown.
                if (content?.isNotBlank() == true) {
                    tv_company.text = content
                }

                if (taxNumber?.isNotBlank() == true) {
                    tv_tax_number.text = taxNumber
                }

            }
        }

    // The editor returns the raw tax number, and it is passed through getBlankStr before display,
    // matching how initData shows it.
    private val mTaxNumberLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            //添加完成
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val content = activityResult.data?.getStringExtra("content")
                mTaxNumberAutoContent = activityResult.data?.getStringExtra("auto_input_content")
                if (content?.isNotBlank() == true) {
                    tv_tax_number.text = getBlankStr(content)
                }

            }
        }

    // Same pattern for the company address: only RESULT_OK with non-blank content replaces the
    // shown text.
    private val mCompanyAddressLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            //添加完成
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val content = activityResult.data?.getStringExtra("content")
                mCompanyAddressContent = activityResult.data?.getStringExtra("auto_input_content")
                if (content?.isNotBlank() == true) {
                    tv_company_address.text = content
                }

            }
        }

    // Same pattern for the company phone row.
    private val mCompanyPhoneLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            //添加完成
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val content = activityResult.data?.getStringExtra("content")
                mCompanyPhoneContent = activityResult.data?.getStringExtra("auto_input_content")
                if (content?.isNotBlank() == true) {
                    tv_company_phone.text = content
                }

            }
        }
    // Same pattern for the email row.
    private val mEmailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            //添加完成
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val content = activityResult.data?.getStringExtra("content")
                mEmailAutoContent = activityResult.data?.getStringExtra("auto_input_content")
                if (content?.isNotBlank() == true) {
                    tv_email.text = content
                }

            }
        }

    // Same pattern for the bank name row.
    private val mBankLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            //添加完成
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val content = activityResult.data?.getStringExtra("content")
                mBankAutoContent = activityResult.data?.getStringExtra("auto_input_content")
                if (content?.isNotBlank() == true) {
                    tv_bank.text = content
                }

            }
        }
    // Like the tax number, the bank account goes through getBlankStr for display and is stripped
    // of mBlank again wherever it is read back.
    private val mBankAccountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            //添加完成
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val content = activityResult.data?.getStringExtra("content")
                mBankAccountAutoContent = activityResult.data?.getStringExtra("auto_input_content")
                if (content?.isNotBlank() == true) {
                    tv_bank_account.text = getBlankStr(content)
                }

            }
        }

    // Hooks read by BaseMvpActivity to build the page. The right title string becomes the save
    // button whose click handler is set in initData.
    override fun getContentLayoutId(): Int = R.layout.mine_activity_ticket_add
    override fun showCommonTitleLayout(): Boolean = true
    override fun getTitleId(): Int = R.string.mine_ticket_title
    override fun getRightTitleString(): String = getString(R.string.mine_save)

    // Left empty because the extras are read lazily from intent through mInfoBean and mIsEdit.
    override fun getBundleExtras(extras: Bundle) {
    }

    // Paints the status bar and title bar with the same white resource and gives the save text its
    // own color.
    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF0675FF))
    }

    // Pre-fills the form only when an INFO bean was passed. Null bean fields become "", and tax
    // number and bank account go through getBlankStr so they look the same as edited values.
    override fun initData() {
        mInfoBean?.apply {
            tv_company.text = companyName ?: ""
            tv_tax_number.text = getBlankStr(taxNumber ?: "")
            tv_company_address.text = companyAddress ?: ""
            tv_company_phone.text = phone ?: ""
            tv_email.text = email ?: ""
            tv_bank.text = bankName ?: ""
            tv_bank_account.text = getBlankStr(bankAccount ?: "")

        }
        // Values are taken from what is currently shown, so pre-filled and edited fields are
        // treated alike.
        titleRightTextView.setOnClickListener {
            val companyName = tv_company.text.toString()
            val email = tv_email.text.toString()
            // Every mBlank character that getBlankStr may have inserted is removed, so the
            // presenter gets the unformatted tax number. The bank account at the next lines is
            // handled the same way.
            val taxNumber = tv_tax_number.text.toString().replace(mBlank.toString(), "")
            val companyAddress = tv_company_address.text.toString()
            val bankName = tv_bank.text.toString()
            val bankAccount = tv_bank_account.text.toString().replace(mBlank.toString(), "")
            val phone = tv_company_phone.text.toString()
            // The presenter checks six values; phone is not passed to check but is still sent to
            // update and save.
            if (mPresenter.check(companyName, email, taxNumber, bankAccount, bankName, companyAddress)) {
                if (mIsEdit) {
                    // In edit mode the INFO extra must be present, because mInfoBean is
                    // force-unwrapped here. A bean whose id is null sends an empty id.
                    mPresenter.update(companyName, email, taxNumber, bankAccount, bankName, companyAddress, mInfoBean!!.id ?: "", phone)
                } else {
                    mPresenter.save(companyName, email, taxNumber, bankAccount, bankName, companyAddress, phone)
                }
            }
        }

        // Each row opens MineEditActivity with a title, the current text and a "max" extra: 50
        // here, 40 for the tax number and 20 for the phone.
        ll_company.setOnClickListener {
            val intent = Intent(this@MineTicketAddActivity, MineEditActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.mine_company_name))
                    putExtra("content", tv_company.text)
                    putExtra("max", 50)
                }
            mCompanyNameLauncher.launch(intent)
        }

        ll_tax_number.setOnClickListener {
            val intent = Intent(this@MineTicketAddActivity, MineEditActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.mine_tax_number))
                    // The mBlank characters are stripped before the value goes to the editor, so
                    // the editor works on the raw number. The result is formatted again in
                    // mTaxNumberLauncher.
                    putExtra("content", tv_tax_number.text.toString().replace(mBlank.toString(), ""))
                    putExtra("max", 40)
                }
            mTaxNumberLauncher.launch(intent)
        }

        // Address row: plain text is passed with a max of 50, and the result comes back through
        // mCompanyAddressLauncher.
        ll_company_address.setOnClickListener {
            val intent = Intent(this@MineTicketAddActivity, MineEditActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.mine_unit_address))
                    putExtra("content", tv_company_address.text.toString())
                    putExtra("max", 50)
                }
            mCompanyAddressLauncher.launch(intent)
        }

        ll_company_phone.setOnClickListener {
            val intent = Intent(this@MineTicketAddActivity, MineEditActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.mine_unit_phone))
                    putExtra("content", tv_company_phone.text.toString())
                    putExtra("max", 20)
                }
            mCompanyPhoneLauncher.launch(intent)
        }
        // Email row: the current text is passed unchanged, and the result comes back through
        // mEmailLauncher.
        ll_email.setOnClickListener {
            val intent = Intent(this@MineTicketAddActivity, MineEditActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.mine_e_mail_desc))
                    putExtra("content", tv_email.text.toString())
                    putExtra("max", 50)
                }
            mEmailLauncher.launch(intent)
        }

        ll_bank.setOnClickListener {
            val intent = Intent(this@MineTicketAddActivity, MineEditActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.mine_bank))
                    putExtra("content", tv_bank.text.toString())
                    putExtra("max", 50)
                }
            mBankLauncher.launch(intent)
        }
        // Bank account row: like the tax number, it is stripped of mBlank before editing, but with
        // a max of 50.
        ll_bank_account.setOnClickListener {
            val intent = Intent(this@MineTicketAddActivity, MineEditActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.mine_bank_account))
                    putExtra("content", tv_bank_account.text.toString().replace(mBlank.toString(), ""))
                    putExtra("max", 50)
                }
            mBankAccountLauncher.launch(intent)
        }
    }

    // Called by BaseMvpActivity to supply mPresenter, which the save click handler relies on.
    override fun createPresenter(): MineTicketAddPresenter = MineTicketAddPresenter()

    // Success callback from the presenter after save or update. It posts RxEventEntity(5) on the
    // default bus, then sets RESULT_OK so a caller waiting for a result sees success before the
    // activity finishes.
    override fun saveSuc() {
        RxBus.getDefault()?.post(RxEventEntity(5))
        setResult(Activity.RESULT_OK)
        finish()
    }
}
