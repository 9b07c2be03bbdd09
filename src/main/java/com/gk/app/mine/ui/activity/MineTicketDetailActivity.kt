/*
 * Shows one TicketBean record passed in by the caller and offers edit, copy-or-save and share
 * actions on it. The record is read once, lazily, from the INFO extra and drives both the field
 * texts and which actions appear. canEdit controls whether the edit entry shows. fromRce decides
 * whether the main button opens the add screen with the record or copies a text summary to the
 * clipboard. Edits go through the result launcher, so a successful edit closes this screen and
 * reports RESULT_OK upward. The fromRce path starts the add screen without waiting for a result.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import cn.rongcloud.rce.kit.agk.util.obtainBillingInformationMessage
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce
import com.aries.ui.view.radius.RadiusTextView
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.utils.getBlankStr
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rong.imkit.agk.bean.TicketBean
import io.rongcloud.moment.kit.utils.SystemUtils

class MineTicketDetailActivity : BaseActivity() {

    private var mCanEdit = false;
    /**
     * Callers must put a TicketBean under INFO. A missing or differently typed extra makes the
     * cast throw on first access, which happens on the first line of initData.
     */
    private val mInfoBean: TicketBean by lazy {
        intent.getSerializableExtra(INFO) as TicketBean
    }

    /**
     * Registered at construction, as the result API requires before the activity starts; a
     * RESULT_OK from the edit screen closes this stale detail view and is passed on to the caller.
     */
    private val mEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }


    override fun getTitleId(): Int {
        return R.string.mine_detail
    }

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_ticket_detail
    }

    override fun initData() {
        // The flag is copied once, and the screen never refreshes in place, because a successful
        // edit finishes it instead.
        mCanEdit = mInfoBean.canEdit

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        if (mCanEdit) {
            findViewById<TextView>(R.id.tv_title_right).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title_right).text = "修改"
        } else {
            findViewById<TextView>(R.id.tv_title_right).visibility = View.GONE
        }

        // The listener is set even when the button is hidden, so it is reachable only when canEdit
        // made it visible. The is_edit flag sets this launch apart from the fromRce launch below,
        // which sends the same record without it.
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            val intent = Intent(this, MineTicketAddActivity::class.java)
            intent.putExtra(INFO, mInfoBean)
            intent.putExtra("is_edit", true)
            mEditLauncher.launch(intent)
        }


        findViewById<TextView>(R.id.tv_company).text = mInfoBean.companyName
        // A null tax number or bank account becomes an empty string before getBlankStr formats it.
        // Company name, address, email and bank name are set unchanged.
        findViewById<TextView>(R.id.tv_tax_number).text =
            getBlankStr(mInfoBean.taxNumber ?: "")
        findViewById<TextView>(R.id.tv_company_address).text =
            mInfoBean.companyAddress
        findViewById<TextView>(R.id.tv_company_phone).text = mInfoBean.phone ?: ""
        findViewById<TextView>(R.id.tv_email).text = mInfoBean.email
        findViewById<TextView>(R.id.tv_bank).text = mInfoBean.bankName
        findViewById<TextView>(R.id.tv_bank_account).text =
            getBlankStr(mInfoBean.bankAccount ?: "")

        // fromRce is nullable, so only an explicit true picks the save label; both null and false
        // pick the copy label.
        if (mInfoBean.fromRce == true) {
            findViewById<RadiusTextView>(R.id.tv_copy_save).text =
                getString(R.string.mine_save_ticket)
        } else {
            findViewById<RadiusTextView>(R.id.tv_copy_save).text =
                getString(R.string.mine_copy_ticket)
        }


        findViewById<RadiusTextView>(R.id.tv_copy_save).setOnClickListener {
            //自己添加的直接复制
            if (mInfoBean.fromRce == true) {
                // The add screen is started without the result launcher, so this detail view stays
                // open whatever the add screen does.
                val intent = Intent(this, MineTicketAddActivity::class.java)
                intent.putExtra(INFO, mInfoBean)
                startActivity(intent)
            } else {
                // Builds one line per field, joining each label and value with mine_blank. The
                // address, bank name and bank account lines are left out when empty. For example,
                // with no address and no account the text holds name, tax number, phone, email and
                // bank lines. The bank line still ends in a newline, because only the account line
                // omits it.
                val sb = StringBuilder()
                sb.append(mInfoBean.companyName)
                sb.append("\n")
                sb.append(getString(R.string.mine_tax_number_title))
                sb.append(getString(R.string.mine_blank))
                sb.append(mInfoBean.taxNumber)
                sb.append("\n")

                if (!TextUtils.isEmpty(mInfoBean.companyAddress)) {
                    sb.append(getString(R.string.mine_unit_address))
                    sb.append(getString(R.string.mine_blank))
                    sb.append(mInfoBean.companyAddress)
                    sb.append("\n")
                }


                sb.append(getString(R.string.mine_unit_phone))
                sb.append(getString(R.string.mine_blank))
                sb.append(mInfoBean.phone)
                sb.append("\n")
                sb.append(getString(R.string.mine_e_mail_desc))
                sb.append(getString(R.string.mine_blank))
                sb.append(mInfoBean.email)
                sb.append("\n")
                if (!TextUtils.isEmpty(mInfoBean.bankName)) {
                    sb.append(getString(R.string.mine_bank))
                    sb.append(getString(R.string.mine_blank))
                    sb.append(mInfoBean.bankName)
                    sb.append("\n")
                }

                if (!TextUtils.isEmpty(mInfoBean.bankAccount)) {
                    sb.append(getString(R.string.mine_bank_account))
                    sb.append(getString(R.string.mine_blank))
                    sb.append(mInfoBean.bankAccount)
                }

                SystemUtils.copyToClipboard(this, sb.toString())
                MyToastUtil.show(getString(R.string.mine_copy_suc))
            }
        }

        findViewById<RadiusTextView>(R.id.tv_share).setOnClickListener {
            // Wraps the same record as a billing information message and passes it, with this
            // activity as context, to the sharing helper.
            shareMessageToRce(
                context = this,
                message = obtainBillingInformationMessage(mInfoBean)
            )
        }
    }

    override fun initView() {
        // With the common title turned off, this screen draws under a translucent status bar and
        // uses the back and right-title views looked up in initData.
        StatusBarCompat.setTranslucent(window, true)
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    companion object {
        const val INFO = "info"
    }
}
