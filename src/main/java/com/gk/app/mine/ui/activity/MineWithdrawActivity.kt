/*
 * Runs a withdrawal screen in which the user enters an amount and an SMS code and then submits,
 * while the presenter does the actual work and pushes balance, phone and account data back through
 * the view contract. The amount field is cleaned as the user types, and its value is compared
 * against the last balance set. Requesting a code first opens an image verification screen, and
 * only a confirmed result is passed to the presenter's sendCode. The countdown timer and the event
 * bus registration are both set up here and both released in onDestroy.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineWithdrawContract
import com.gk.app.mine.mvp.presenter.MineWithdrawPresenter
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity
import com.dorvarex.lib.config.platform.extension.phoneChange
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SystemUtils
import com.dorvarex.lib.sdk.ktext.click
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mine_layout_withdraw.*
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class MineWithdrawActivity : BaseMvpActivity<MineWithdrawContract.IMineWithdrawView, MineWithdrawPresenter>(),
    MineWithdrawContract.IMineWithdrawView {

    /**
     * Holds the account id stored by setAuthInfo and returned by getAccount, and stays null until
     * that call.
     */
    private var logonId: String? = null
    private var custName: String? = null
    private var timeDisposable: Disposable? = null
    /**
     * Set by startCountDown and cleared by stopCountDown; nothing in this class reads it.
     */
    private var sendClick = false

    /**
     * Registered as a field initializer, so it exists before the activity starts, which the result
     * API requires.
     */
    private val mImageVerificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            with(mPresenter) {
                // A missing result extra becomes an empty string, so sendCode always receives a
                // non-null value; a cancelled result sends nothing.
                sendCode(it.data?.getStringExtra(ImageVerificationActivity.EXTRA_RESULT) ?: "")
            }
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MineWithdrawActivity::class.java))
        }
    }

    override fun createPresenter(): MineWithdrawPresenter {
        return MineWithdrawPresenter()
    }

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun initData() {
        // Registered here so that onEvent can receive account updates, and unregistered in
        // onDestroy.
        MyEventUtils.register(this)
        with(mPresenter) {
            init()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_layout_withdraw
    }

    override fun getTitleId(): Int {
        return R.string.mine_withdraw_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    private var commitDialog: MaterialDialog? = null

    override fun initView() {
        tv_pay_money_all.click {
            // Copies the last balance passed to setBalance, which is empty before the first call;
            // setText also triggers the text watcher below.
            et_pay_money.setText(balance)
            tv_pay_money.visibility = View.GONE
        }
        tv_pay_get_code.click {
            val intent = Intent(this, ImageVerificationActivity::class.java)
            mImageVerificationLauncher.launch(intent)
        }
        tv_pay_submit.click {
            mPresenter.withdraw()
        }
        tv_pay_money.click {
            SystemUtils.showSoftInput(this, et_pay_money)
            et_pay_money.requestFocus()
        }
        tv_pay_money_end.click {
            SystemUtils.showSoftInput(this, et_pay_money)
            et_pay_money.requestFocus()
        }
        val decimal = 2
        et_pay_money.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Shadows the parameter so each rule below works on the text as already corrected
                // by the rule before it.
                var s = s
                if (s.toString().contains(".")) {
                    // Counts the digits after the point, so for "12.345" that is 6 - 1 - 2 = 3,
                    // which exceeds 2, and the text is cut to subSequence(0, 5), giving "12.34".
                    if (s.length - 1 - s.toString()
                            .indexOf(".") > decimal
                    ) {
                        s = s.toString().subSequence(
                            0,
                            s.toString().indexOf(".") + decimal + 1
                        )
                        // Calling setText inside the watcher runs it again on the corrected text,
                        // which then passes every check; the cursor is moved to the end
                        // afterwards.
                        et_pay_money.setText(s)
                        et_pay_money.setSelection(s.length)
                    }
                }
                // A lone point becomes "0." with the cursor placed after it.
                if (s.toString().trim { it <= ' ' }.substring(0) == ".") {
                    s = "0$s"
                    et_pay_money.setText(s)
                    et_pay_money.setSelection(2)
                }
                if (s.toString().startsWith("0")
                    && s.toString().trim { it <= ' ' }.length > 1
                ) {
                    // Keeps a leading zero only when a point follows it, so "05" collapses to "0"
                    // while "0.5" is left as typed; returning skips hiding the hint.
                    if (s.toString().substring(1, 2) != ".") {
                        et_pay_money.setText(s.subSequence(0, 1))
                        et_pay_money.setSelection(1)
                        return
                    }
                }
                tv_pay_money.visibility = View.GONE
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Reads the field again instead of s, so it sees any correction that onTextChanged
                // has made.
                val trim = et_pay_money.text.trim().toString()
                if (trim.isEmpty()) {
                    tv_pay_money.visibility = View.VISIBLE
                    tv_pay_money_end.visibility = View.GONE
                } else {
                    tv_pay_money.visibility = View.GONE
                    //金额大于余额显示
                    if (balance.toDoubleOrNull()?.let { trim.toDouble() > it } == true) {
                        tv_pay_money_end.visibility = View.VISIBLE
                    } else {
                        tv_pay_money_end.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun showNotCancelDialog() {
        // Reuses one dialog, refreshing its title and showing it only if it is not already
        // visible; otherwise it builds a non-cancelable dialog from the activity title and a wait
        // message.
        this.commitDialog?.run {
            setTitle(this@MineWithdrawActivity.title)
            setCancelable(false)
            if (!isShowing) {
                show()
            }
        } ?: run {
            this.commitDialog = MaterialDialog(this)
                .title(null, title.toString())
                .message(R.string.mine_please_wait)
                .cancelable(false).also {
                    it.show()
                }
        }
    }

    override fun hideNotCancelDialog() {
        commitDialog?.dismiss()
    }

    private var balance: String = ""
    override fun setBalance(balance: String) {
        this.balance = balance
        // The balance string is formatted into the hint shown while the amount field is empty.
        tv_pay_money.text = getString(R.string.mine_this_can_transferred_money, balance)
    }

    override fun setPhoneNumber(phone: String) {
        tv_sms_confirm.text = getString(R.string.mine_need_sms_confirm, phone.phoneChange())
    }

    override fun resetInfo() {
        et_pay_money.setText("")
        et_pay_code.setText("")
    }

    override fun setAuthInfo(logonId: String, custName: String) {
        this.logonId = logonId
        this.custName = custName
        tv_alipay_account.text = String.format(getString(R.string.mine_auth_to), logonId)
    }

    override fun getAccount(): String? {
        return logonId
    }

    override fun getAmount(): String {
        return et_pay_money.text.toString().trim()
    }

    override fun getCode(): String {
        return et_pay_code.text.toString().trim()
    }

    override fun getAccountName(): String? {
        return custName
    }

    @Subscribe
    fun onEvent(event: CommonEvent.UpdateCorAccount) {
        // Any account update reloads the balance, and the new value reaches this screen through
        // setBalance.
        mPresenter.getAccountBalance()
    }

    override fun startCountDown(seconds: Int) {
        sendClick = true
        // The interval emits 0, 1, 2 and so on, starting at once and then every second, and take
        // keeps seconds + 1 of these ticks, so they run from 0 up to seconds.
        timeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(seconds + 1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The label counts down from 300 regardless of the seconds argument: tick 0 shows
                // 300 and tick 299 shows 1, while tick 300 restores the button, and that tick only
                // arrives when seconds is at least 300.
                if (it != 300L) {
                    tv_pay_get_code.text = (300L - it).toString() + "s后重新获取"
                    tv_pay_get_code.setTextColor(resources.getColor(R.color.common_color_FF127CF3))
                    tv_pay_get_code.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.common_color_00000000
                        )
                    )
                    tv_pay_get_code.isClickable = false
                } else {
                    tv_pay_get_code.text = resources.getString(R.string.mine_get_verify)
                    tv_pay_get_code.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
                    tv_pay_get_code.setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
                    tv_pay_get_code.isClickable = true
                }
            }, {
                // Errors are only logged, and the button keeps whatever state the last tick gave
                // it.
                LogUtils.v(it.message)
            })
    }

    fun stopCountDown() {
        sendClick = false
        // Disposing stops further ticks, so no callback updates the views after this call,
        // including when it is called from onDestroy.
        timeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Restores the same clickable text, colour and border as the final tick of the countdown.
        tv_pay_get_code.isClickable = true
        tv_pay_get_code.text = getString(R.string.mine_get_verify)
        tv_pay_get_code.setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
        tv_pay_get_code.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
    }

    override fun onDestroy() {
        // The timer is stopped before super.onDestroy so that its subscriber no longer touches
        // this activity's views.
        stopCountDown()
        MyEventUtils.unregister(this)
        super.onDestroy()
    }
}
