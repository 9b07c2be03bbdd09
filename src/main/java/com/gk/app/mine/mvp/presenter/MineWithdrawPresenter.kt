/*
 * Drives the withdrawal screen: it loads the balance and authorization details, sends a
 * verification code, checks the entered fields and submits the withdrawal, then opens the result
 * screen with the outcome. The view supplies the inputs and receives display calls, while the
 * model makes each request and reports back through an OnLoadDataListener wrapped in a response
 * observer. init must run before sendCode, because it fills the phone field that sendCode sends.
 * Once a withdrawal request is sent, each outcome opens MineWithdrawResultActivity and finishes
 * the current screen when the view is a MineWithdrawActivity.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.R
import com.gk.app.mine.bean.Withdraw
import com.gk.app.mine.mvp.contract.MineWithdrawContract
import com.gk.app.mine.mvp.model.MineWithdrawModel
import com.gk.app.mine.ui.activity.MineWithdrawActivity
import com.gk.app.mine.ui.activity.MineWithdrawResultActivity
import com.gk.app.mine.utils.handleMineErrorMsg
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.platform.extension.dot2
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.DateUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

//支付宝提现
class MineWithdrawPresenter :
    BaseMvpPresenter<MineWithdrawContract.IMineWithdrawView>() {

    /**
     * A single model instance is reused for the balance, code and withdraw requests.
     */
    private val mineWithdrawModel = MineWithdrawModel()

    /**
     * Set only in init, so reading it before init has run throws.
     */
    lateinit var phone: String

    fun init() {
        getAccountBalance()

        // Falls back to an empty string when no number is stored, so the view may be given an
        // empty phone.
        phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        mView?.setPhoneNumber(phone)
    }

    fun sendCode(result: String) {
        // The countdown of 300 seconds (5 * 60) starts before the request is sent, so it runs
        // while the request is still pending.
        mView?.startCountDown(5 * 60)
        mineWithdrawModel.getVerifyCode(
            phone,
            result,
            OnGkfwtcWithResponseObserver(object :
                OnLoadDataListener<Void> {
                override fun onSuccess(t: Void?) {
                    MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_have_send))
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    // Only a MineWithdrawActivity view has its countdown stopped, so the user can
                    // ask for a new code after a failure; other view types keep counting.
                    mView?.let { if (it is MineWithdrawActivity) it.stopCountDown() }
                    handleMineErrorMsg(error)
                }
            })
        )
    }

    fun getAccountBalance() {
        mineWithdrawModel.getAccountBalance(
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<AccountBalance>> {
                override fun onSuccess(t: BaseGkfwtcResponse<AccountBalance>?) {
                    // Balance and authorization info are applied separately, so a response with a
                    // balance but no account details still updates the balance.
                    t?.model?.let {
                        it.balance?.let { data ->
                            mView?.setBalance(data.toDouble().dot2())
                        }
                    }
                    t?.model?.let {
                        // Auth info is pushed only when both logonId and custName are non-empty,
                        // which is also what makes the !! calls below non-null.
                        if (!it.logonId.isNullOrEmpty() && !it.custName.isNullOrEmpty()) {
                            mView?.let { it1 ->
                                it1.setAuthInfo(
                                    it.logonId!!,
                                    it.custName!!
                                )
                            }
                        }
                    }
                }

                // Failures are ignored, and the view keeps whatever it showed before.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                }
            })
        )
    }

    fun withdraw() {
        val account = mView?.getAccount()
        val amount = mView?.getAmount()
        val code = mView?.getCode()
        val accountName = mView?.getAccountName()

        // This check runs first: a missing account or account name means the user has not
        // authorized, so the screen closes instead of asking for the other fields.
        if (account.isNullOrBlank() || accountName.isNullOrBlank()) {
            MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_please_auth))
            (mView as? MineWithdrawActivity)?.finish()
            return
        }

        // Amount and code are checked in that order, and only the first missing one is reported.
        if (amount.isNullOrBlank()) {
            MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_please_edit_withdraw_num))
            return
        }
        if (code.isNullOrBlank()) {
            MyToastUtil.show(BaseApplication.getContext().getString(R.string.mine_please_edit_code))
            return
        }

        // The blocking dialog is shown only after every check passes, so an early return never
        // leaves it open.
        mView?.showNotCancelDialog()

        mineWithdrawModel.withdraw(
            account,
            amount,
            code,
            accountName,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Withdraw>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Withdraw>?) {
                    // Any code other than 200, including a null response, counts as failure. For
                    // example, code 500 opens the result screen with false, the current time
                    // formatted as date and time, and the server message or an empty string.
                    if (t?.code != 200) {
                        (mView as? MineWithdrawActivity)?.let { activity ->
                            MineWithdrawResultActivity.launch(
                                activity,
                                false,
                                "支付宝",
                                account,
                                accountName,
                                amount,
                                DateUtil.formatDateFromMillis(
                                    System.currentTimeMillis(),
                                    DateUtil.PATTERN_yyyyMMdd_HHmmss
                                ),
                                t?.message ?: ""
                            )
                        }
                    } else {
                        // On success the form is cleared and an account update event is posted
                        // before the result screen opens with the server's payDate and orderId.
                        mView?.resetInfo()
                        MyEventUtils.post(CommonEvent.UpdateCorAccount(""))
                        (mView as? MineWithdrawActivity)?.let { activity ->
                            MineWithdrawResultActivity.launch(
                                activity,
                                true,
                                "支付宝",
                                account,
                                accountName,
                                amount,
                                t.model?.payDate ?: "",
                                t.model?.orderId ?: ""
                            )
                        }
                    }

                    // Runs after either branch, so the dialog closes and the screen finishes
                    // whether the server accepted the withdrawal or not.
                    mView?.hideNotCancelDialog()
                    (mView as? MineWithdrawActivity)?.finish()
                }

                // A request failure shows the same failure screen as a non-200 code, with the
                // error text as the last argument. Nothing happens here if the view is not a
                // MineWithdrawActivity.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    (mView as? MineWithdrawActivity)?.let { activity ->
                        MineWithdrawResultActivity.launch(
                            activity,
                            false,
                            "支付宝",
                            account,
                            accountName,
                            amount,
                            DateUtil.formatDateFromMillis(
                                System.currentTimeMillis(),
                                DateUtil.PATTERN_yyyyMMdd_HHmmss
                            ),
                            error ?: ""
                        )

                        activity.hideNotCancelDialog()
                        activity.finish()
                    }
                }
            })
        )
    }
}
