/*
 * Fund account screen that shows the account balance and commission and gates withdrawal behind
 * identity and authorization checks. initData registers for events, requests the balance and
 * commission, and wires the clicks. A withdrawal click either fetches identity info first, whose
 * setIdentityInfo callback stores name and idNumber and then runs checkAuth, or calls checkAuth
 * directly. checkAuth opens the withdraw screen once logonId and custName are known from
 * setAuthInfo; otherwise it shows AuthPop prefilled with the identity values. Pay-status and
 * account-update events only re-request the balance, and the event registration is undone in
 * onDestroy.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle

import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineFundAccountContract
import com.gk.app.mine.mvp.presenter.MineFundAccountPresenter
import com.gk.app.mine.ui.widget.AuthPop
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.event.PayStatusEvent
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MineUserCommissionData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.AuthInfoPresenter
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PayInfoPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

import kotlinx.android.synthetic.main.mine_activity_fund_account.*

import org.greenrobot.eventbus.Subscribe

class MineFundAccountActivity : BaseMvpActivity<MineFundAccountContract.IMineFundAccountView, MineFundAccountPresenter>(),
        MineFundAccountContract.IMineFundAccountView {

    /**
     * logonId and custName are written only by setAuthInfo; checkAuth needs both non-empty to skip
     * the binding popup.
     */
    private var logonId : String? = null
    private var custName: String? = null
    private var name: String? = null
    /**
     * name and idNumber are set only via setIdentityInfo, so on the non-identity path AuthPop
     * receives nulls.
     */
    private var idNumber: String? = null
    /**
     * Built on first use, which happens only when the user submits the binding popup.
     */
    private val mAuthInfoPresenter by lazy {
        AuthInfoPresenter()
    }
    private var mBalance = "0.00"
    private var mPayPresenter : PayInfoPresenter? = null

    override fun createPresenter(): MineFundAccountPresenter {
        return MineFundAccountPresenter()
    }

    override fun initData() {
        // Needed for the two @Subscribe handlers below; paired with unregister in onDestroy.
        MyEventUtils.register(this)
        mPresenter.getAccountBalance()
        mPresenter.getUserCommission()
        mPayPresenter = PayInfoPresenter()
        iv_back.setOnClickListener { finish() }
        tv_right.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("router_account", 0)
            SkipRouterUtil.skipGreen("/account/detail", bundle)
        }
        tv_cor_account_withdrawal.setOnClickListener {
            // Reads the user_user_identity int from the "gkfwtc" store, defaulting to 0: only
            // value 1 fetches identity first, and any other value, including a missing key, goes
            // straight to checkAuth.
            if ( MmkvUtil.getInt("gkfwtc", "user_user_identity",0) == 1) {
                mPresenter.getIdentityInfo()
            } else{
                checkAuth()
            }

        }
        // Both the promotion link and the money view issue the same getMyData request.
        my_promotion_tv.setOnClickListener {
            mPresenter.getMyData()
        }

        withdrawal_my_money.setOnClickListener {
            mPresenter.getMyData()
        }
    }

    private fun checkAuth(){
        // isNullOrEmpty treats both "not yet loaded" (null) and "" as unbound, so either case
        // shows the popup.
        if (logonId.isNullOrEmpty() || custName.isNullOrEmpty()) {

            val pop = AuthPop(this, name, idNumber,
                { truename: String, cardNum: String, aliCount: String ->
                    mAuthInfoPresenter.goAuth(this@MineFundAccountActivity,
                        truename, cardNum, aliCount, 1, {
                            MyToastUtil.show("绑定成功")
                            // 绑定成功刷新余额
                            mPresenter.getAccountBalance()
                            // After a successful binding the user goes straight on to the
                            // withdrawal they asked for.
                            MineWithdrawActivity.launch(this@MineFundAccountActivity)

                        }, {
                            MyToastUtil.show("授权取消")

                        }, { code, msg ->
                            MyToastUtil.show("授权失败，code = "+code+","+msg)
                        })


                })

            CommonPopUtil.showCommonCenterPop(this, pop)

        } else {
            MineWithdrawActivity.launch(this)

        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_fund_account
    }

    override fun getTitleId(): Int {
        return R.string.mine_fund_account_title
    }

    override fun initView() {
        // Starts disabled; setBalance enables it only when the presenter passes flag = true.
        tv_cor_account_withdrawal.isEnabled = false

        StatusBarCompat.setTranslucent(window,true)
    }

    override fun getRightTitleString(): String {
        return getString(R.string.mine_fund_account_bill)
    }

    /**
     * The presenter's flag decides whether withdrawal is allowed, independently of the balance
     * text shown.
     */
    override fun setBalance(balance: String, flag: Boolean) {
        tv_cor_account_withdrawal.isEnabled = flag
        mBalance = balance
        tv_cor_account_balance.text = balance
    }

    override fun setAuthInfo(logonId: String, custName: String) {
        this.logonId = logonId
        this.custName = custName
    }

    override fun setIdentityInfo(name: String, idNumber: String) {
        this.name = name
        this.idNumber = idNumber
        // The identity path ends here with the same binding check as the direct path.
        checkAuth()
    }

    override fun goMyData() {
        val bundle = Bundle()
        bundle.putString("web_url", "https://shop.example/#/pages/users/user_spread_user/index")
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    override fun getUserCommission(bean: MineUserCommissionData) {
        commission_tv.text = bean.brokeragePrice
    }

    override fun getBundleExtras(extras: Bundle?) {}

    /**
     * The screen uses its own iv_back and tv_right from the layout instead of the shared title
     * bar.
     */
    override fun showCommonTitleLayout() = false


    @Subscribe
    fun onEvent(event: PayStatusEvent) {
        // Any payment status change triggers a fresh balance request; the event contents are not
        // read.
        mPresenter.getAccountBalance()
    }

    @Subscribe
    fun onEvent(event: CommonEvent.UpdateCorAccount) {
        mPresenter.getAccountBalance()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event handler runs on the destroyed activity.
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

}
