/*
 * Handles recharging family phone credit for a selected prisoner, using a presenter that loads the
 * prisoner list, sends verification codes and submits orders. initData wires up the listeners and
 * asks the presenter for the list. The presenter answers through setInfo,
 * startCountDown/stopCountDown, orderInfo or showOrderDialog, and update. The prisoner held in
 * mSelectPrisoner supplies the limit and the ids sent on commit. Getting a code first passes
 * through the image verification screen, and a PaySuccessEvent with a matching tag closes the
 * screen after payment.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.PrisonBean
import com.wellenor.prison.bean.info.UnionPay
import com.wellenor.prison.mvp.contract.FamilyPhoneContract
import com.wellenor.prison.mvp.presenter.FamilyPresenter
import com.wellenor.prison.ui.wedgit.FamilyPrisonSelectPop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_family_phone.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * 家属亲情电话充值的页面，
 * 支付使用弹出的dialog，支付结果使用eventbus传递
 *
 */
class FamilyPhoneActivity :
    BaseMvpActivity<FamilyPhoneContract.IFamilyPhoneView, FamilyPresenter>(),
    FamilyPhoneContract.IFamilyPhoneView {

    /**
     * Stays empty until setInfo receives a non-empty list; every listener treats an empty list as
     * recharge not being supported.
     */
    private var mPrisonerList: List<PrisonBean> = listOf()
    /**
     * Set to the first prisoner by setInfo and replaced from the selection popup; handlers
     * dereference it with !!, relying on a non-empty list meaning it has been set.
     */
    var mSelectPrisoner: PrisonBean? = null
    var mPop: FamilyPrisonSelectPop? = null
    /**
     * Amount parsed on the last commit attempt; 0.0 when the text was not a valid number.
     */
    private var mRechargeAccount: Double = 0.0
    /**
     * Kept so stopCountDown and onDestroy can cancel the running countdown.
     */
    private var mTimeDisposable: Disposable? = null

    /**
     * Only created the first time a payment is shown.
     */
    private val mPayDialog: GkPayDialog by lazy {
        GkPayDialog.get()
    }

    companion object {
        /**
         * Passes the prisoner under the "prison" key; getBundleExtras hands the whole extras
         * bundle to the presenter.
         */
        fun launch(activity: Activity, prison: PrisonBean) {
            val intent = Intent(activity, FamilyPhoneActivity::class.java).apply {
                putExtra("prison", prison as Serializable)
            }
            activity.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_family_phone
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun getTitleId(): Int {
        return R.string.prison_family_phone_charge_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initView() {

    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the activity result API requires. Only RESULT_OK sends the returned token to the presenter's
     * sendCode, so a cancelled verification requests no code.
     */
    private val mImageVerificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it: ActivityResult ->
            if (it.resultCode == Activity.RESULT_OK) {
                val token = it.data?.getStringExtra(ImageVerificationActivity.EXTRA_RESULT) ?: ""
                // 发送验证码
                mPresenter.sendCode(token)
            }
        }

    override fun initData() {
        // Lets onEvent receive payment results; onDestroy undoes the registration.
        MyEventUtils.register(this)
        rl_select.setOnClickListener {
            // With zero or one prisoner there is nothing to choose, which matches the arrow being
            // hidden in setInfo.
            if (mPrisonerList.size <= 1) {
                return@setOnClickListener
            }
            // The popup is rebuilt on every click; its callback updates the selection, limit text
            // and instructions, then dismisses itself.
            mPop = FamilyPrisonSelectPop(this) { model: PrisonBean? ->
                mSelectPrisoner = model
                tv_prisoner.text = model!!.prisonerName
                tv_limit.text =
                    getString(R.string.prison_family_phone_recharge_limit).format(model.maxRechargeAmount)
                tv_reminder.text = mSelectPrisoner!!.familyRechargeInstructions ?: ""
                mPop?.dismiss()
            }
            mPop?.setData(mPrisonerList)
            XPopup.Builder(this).atView(rl_select)
                .asCustom(mPop)
                .show()
        }

        tv_get_code.setOnClickListener {
            // An empty list means setInfo never received prisoners, so no verification is started.
            if (mPrisonerList.isEmpty()) {
                MyToastUtil.show(getString(R.string.prison_family_not_support))
            } else {
                // 跳转到图形验证页面
                val intent = Intent(this, ImageVerificationActivity::class.java)
                mImageVerificationLauncher.launch(intent)
            }
        }

        // The list arrives later through setInfo, while the reminder text is read from the
        // presenter straight away.
        mPresenter.getPrisonerList()
        val rechargeReminder = mPresenter.getRechargeReminder()
        tv_charge_reminder.text = rechargeReminder
        et_money.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (mPrisonerList.isEmpty()) {
                    return
                }
                val rechargeAmountStr = s?.toString()
                // Clearing the amount hides the limit warning and disables the get-code button,
                // the same state set at the end of initData.
                if (rechargeAmountStr.isNullOrEmpty()) {
                    view_reminder.visibility = View.GONE
                    tv_limit.visibility = View.GONE
                    setBtnEnable(false)
                    return
                }
                // Unparseable input such as "1.2.3" becomes 0.0, which never exceeds the limit, so
                // no warning is shown.
                val rechargeAmount = try {
                    // 使用double
                    rechargeAmountStr.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0.0
                }
                // A missing selection or limit throws inside the try and yields 0.0, so any
                // positive amount shows the warning.
                val limit = try {
                    // 使用double
                    mSelectPrisoner!!.maxRechargeAmount!!.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0.0
                }
                // Example: with a limit of 200, typing 250 shows the warning and limit text, while
                // 150 hides them.
                if (rechargeAmount > limit) {
                    view_reminder.visibility = View.VISIBLE
                    tv_limit.visibility = View.VISIBLE
                    tv_limit.text =
                        getString(R.string.prison_family_phone_recharge_limit).format(
                            mSelectPrisoner!!.maxRechargeAmount
                        )
                } else {
                    view_reminder.visibility = View.GONE
                    tv_limit.visibility = View.GONE
                }
                // Any non-empty amount enables the get-code button, whether or not it is over the
                // limit.
                setBtnEnable(true)
            }

        })

        // The checks run in order: prisoners loaded, a name shown, an amount entered, the amount
        // within the limit, and a code entered. The first check that fails shows a toast and
        // stops.
        tv_recharge_commit.setOnClickListener {
            if (mPrisonerList.isEmpty()) {
                MyToastUtil.show(getString(R.string.prison_family_not_support))
                return@setOnClickListener
            }
            val name = tv_prisoner.text
            if (name.isNullOrEmpty()) {
                MyToastUtil.show("请选择服刑人员")
                return@setOnClickListener
            }
            // 验证充值金额
            val rechargeAccountStr = et_money.text.toString().trim()
            if (rechargeAccountStr.isEmpty()) {
                MyToastUtil.show("请输入充值金额")
                return@setOnClickListener
            }
            // A parse failure is reported to Apm and becomes 0.0, which passes the limit check.
            // The raw text, not the parsed value, is what goes to commit.
            mRechargeAccount = try {
                // 使用double
                rechargeAccountStr.toDouble()
            } catch (e: Exception) {
                Apm.remitError("familyPhone rechargeAccountStr.toDouble error : ${e.localizedMessage}")
                0.0
            }
            // Uses the same fallback as the text watcher: without a limit the value is 0.0, so any
            // positive amount is rejected here.
            val limit = try {
                // 使用double
                mSelectPrisoner!!.maxRechargeAmount!!.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
            if (mRechargeAccount > limit) {
                val limitMessage = getString(R.string.prison_family_phone_recharge_limit).format(
                    mSelectPrisoner!!.maxRechargeAmount
                )
                MyToastUtil.show(limitMessage)
                return@setOnClickListener
            }
            // 验证码
            val verifyCode = et_code.text.toString().trim()
            if (verifyCode.isEmpty()) {
                MyToastUtil.show("请输入验证码")
                return@setOnClickListener
            }
            // The presenter answers later through orderInfo or showOrderDialog.
            mPresenter.commit(
                mSelectPrisoner!!.jailId,
                mSelectPrisoner!!.prisonerName,
                mSelectPrisoner!!.prisonerId,
                mSelectPrisoner!!.prisonerNumber,
                rechargeAccountStr,
                verifyCode,
            )
        }
        setBtnEnable(false)
    }

    /**
     * Only affects the get-code button, setting whether it is enabled and whether its text is blue
     * or grey.
     */
    private fun setBtnEnable(codeEnable: Boolean) {
        tv_get_code.isEnabled = codeEnable
        tv_get_code.setTextColor(
            ContextCompat.getColor(
                this,
                if (codeEnable) R.color.common_color_FF0675FF else R.color.common_color_FF6C727D
            )
        )
    }

    override fun createPresenter(): FamilyPresenter {
        return FamilyPresenter()
    }

    /**
     * A null or empty result leaves the previous list and selection untouched.
     */
    override fun setInfo(prisoners: List<PrisonBean>?) {
        if (prisoners.isNullOrEmpty()) {
            return
        }
        mPrisonerList = prisoners
        // The first prisoner is selected by default; this happens again when update reloads the
        // list.
        mSelectPrisoner = mPrisonerList[0]
        tv_prisoner.text = mSelectPrisoner!!.prisonerName
        tv_limit.text =
            getString(R.string.prison_family_phone_recharge_limit).format(
                mSelectPrisoner!!.maxRechargeAmount
            )
        // 充值说明
        val instruction = mSelectPrisoner!!.familyRechargeInstructions ?: ""
        // Turns literal backslash-n sequences from the server text into real line breaks; the
        // popup callback sets the text without this conversion.
        tv_reminder.text = instruction.replace("\\n", "\n")
        if (mPrisonerList.size <= 1) {
            iv_arrow.visibility = View.GONE
        } else {
            iv_arrow.visibility = View.VISIBLE
        }
    }

    /**
     * interval starts at 0 and emits once a second, and take keeps seconds+1 values. For seconds =
     * 300 it emits 0 through 300 and then completes.
     */
    override fun startCountDown(seconds: Int) {
        mTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(
            seconds.toLong() + 1
        )
            .subscribeOn(Schedulers.io())//在子线程处理计时,观察n秒
            .observeOn(AndroidSchedulers.mainThread())//在主线程订阅观察
            .subscribe({
                // For seconds = 300, tick 0 shows "300s" and tick 299 shows "1s". Tick 300
                // restores the get-verify text and makes the button clickable again.
                if (it != 300L) {
                    // 设置文本
                    tv_get_code.text = "${300 - it}s后重新获取"
                    tv_get_code.isClickable = false
                } else {
                    tv_get_code.text = resources.getString(R.string.get_verify)
                    tv_get_code.isClickable = true
                }
            }, {
                // Errors are only logged, and the button text stays as it was.
                LogUtils.v(it.message)
            })
    }

    override fun stopCountDown() {
        // Cancels the timer only if it is still running, then restores the button straight away.
        mTimeDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        tv_get_code.isClickable = true
        tv_get_code.text = getString(R.string.get_verify)
    }

    override fun orderInfo(
        amount: Double,
        businessId: String,
        businessType: String,
        remark: String
    ) {
        // The "gk_family_phone" tag is what onEvent checks to close this screen after payment.
        mPayDialog.showCommonDialog(
            this,
            "gk_family_phone",
            businessType,
            businessId,
            amount,
            remark
        )
    }

    /**
     * Handles an existing unpaid order. The first choice opens the order detail route with the
     * business id and type, and the second asks the presenter to cancel the order.
     */
    override fun showOrderDialog(
        amount: Double,
        businessId: String,
        businessType: String,
        remark: String,
        paymentTime: String
    ) {
        val unionPay = UnionPay(amount.toString(), businessId, businessType, remark, "")
        showMessageDialog(
            "您有一笔订单待支付",
            "查看详情",
            "取消订单",
            {
                // 跳转到待支付订单内
                val bundle = Bundle().apply {
                    putInt("orderType", 1)
                    putString("businessId", unionPay.businessId)
                    putString("businessType", unionPay.businessType)
                }
                SkipRouterUtil.skip("/mine/order/with/detail", bundle)
            }, {
                // 取消订单
                mPresenter.cancelOrder(unionPay.businessId)
            })
    }

    /**
     * Clearing et_money fires afterTextChanged, which hides the warning and disables the get-code
     * button when prisoners are loaded.
     */
    override fun update() {
        // 重新加载数据
        mPresenter.getPrisonerList()
        et_money.setText("")
        et_code.setText("")
    }

    /**
     * Runs on the main thread because it finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.PaySuccessEvent) {
        // Either this screen's payment tag or the order list's tag closes the screen.
        if (event.tag == "gk_family_phone" || "gk_order_list" == event.tag) {
            // 关闭页面
            finish()
        }
    }

    override fun sendCodeSuc() {

    }

    /**
     * Unregisters before super so no event reaches a destroyed activity, and disposes the timer so
     * its subscriber stops touching views.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        mTimeDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        super.onDestroy()
    }
}
