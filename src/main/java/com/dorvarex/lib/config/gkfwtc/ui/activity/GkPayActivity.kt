/*
 * Runs the checkout screen for one order. It reads the order fields from the launch extras, keeps
 * the chosen pay type (WECHAT by default, or ALIPAY) in step with two selectable icons, and on
 * confirm validates the order before handing it to the presenter's goPay. The next onStart after
 * that asks the presenter for the order state. The presenter answers through payResult, which
 * either routes to the success screen or asks the user whether they paid. The activity finishes
 * when a PaySuccessEvent arrives or when the user picks the leave choice in the back dialog.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkPayContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkPayPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.GkDialog

import kotlinx.android.synthetic.main.gkfwtc_activity_pay.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 组件化收银台
 */
class GkPayActivity : BaseMvpActivity<GkPayContract.IGkPayView, GkPayPresenter>(), GkPayContract.IGkPayView {
    var mGkPayChannel: String = ""
    var mBusinessType: String = ""
    var mBusinessId: String = ""
    var mAmount: Double = 0.0
    var mRemake: String? = ""
    var payType: String = "WECHAT"
    /**
     * Set to true only after goPay has been called. onStart reads it and clears it, so the order
     * state is queried once per confirm and not on every return to the screen.
     */
    var payDoned: Boolean = false
    override fun createPresenter(): GkPayPresenter = GkPayPresenter()
    override fun getContentLayoutId(): Int = R.layout.gkfwtc_activity_pay
    override fun showCommonTitleLayout(): Boolean = false
    override fun getTitleId(): Int = 0

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            // These keys must match the ones launch writes. A missing string falls back to empty,
            // which the confirm check then rejects.
            mGkPayChannel = it.getString(GK_PAY_CHANNEL, "")
            mBusinessType = it.getString(BUSINESS_TYPE, "")
            mBusinessId = it.getString(BUSINESS_ID, "")
            mAmount = it.getDouble(AMOUNT, 0.0)
            mRemake = it.getString(REMAKE, "")
        }
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so onEvent can close this screen while it
        // is alive.
        MyEventUtils.register(this)
        StatusBarCompat.setTranslucent(this.window, true)
        gkfwtc_pay_back_ic.click { onBackPressed() }
        // Each option sets payType and selects only its own icon, so the icons always show the
        // type that goPay will receive.
        layout_alipay.click {
            payType = "ALIPAY"
            iv_icon_alipay.isSelected = true
            iv_icon_wxpay.isSelected = false
        }
        layout_wx_pay.click {
            payType = "WECHAT"
            iv_icon_alipay.isSelected = false
            iv_icon_wxpay.isSelected = true
        }
        tv_pay_comfirm.click {
            // All three order identifiers must be non-empty before anything is sent.
            if (TextUtils.isEmpty(mGkPayChannel) || TextUtils.isEmpty(mBusinessType) || TextUtils.isEmpty(mBusinessId)) {
                MyToastUtil.show(getString(R.string.gkfwtc_orderinfo_err))
                return@click
            }
            // Amounts below one cent are refused. For example, 0.005 is rejected and 0.01 passes.
            // launch's default of 0.0 always ends here.
            if (mAmount < 0.01) {
                MyToastUtil.show(getString(R.string.gkfwtc_recharge_num))
                return@click
            }
            mPresenter.goPay(this, payType, mGkPayChannel, mBusinessType, mBusinessId,mAmount, mRemake)
            // Set after the hand-off, so the following onStart triggers the state query.
            payDoned = true//去完成支付
        }
    }

    override fun initData() {
        // Matches the icon selection to the default payType that the field starts with.
        payType = "WECHAT"
        iv_icon_wxpay.isSelected = true
        iv_icon_alipay.isSelected = false
        gkfwtc_pay_amount_tv.text = mAmount.toString()
        tv_pay_comfirm.text = "支付￥${mAmount}元"
    }

    override fun onStart() {
        super.onStart()
        // Only the first onStart after a confirm queries the order. Ordinary visibility changes
        // skip it.
        if (payDoned) {
            payDoned = false//结束支付
            mPresenter.queryOrderPayState(mBusinessId, mBusinessType)
        }
    }

    /**
     * System back never finishes directly. Only the leave choice in the dialog does.
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    override fun onDestroy() {
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Finishes on any PaySuccessEvent, whatever channel it carries. This includes the one posted
     * when leaving the success screen and the mall-order cancel posted in showBackDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        finish()
    }

    /**
     * Called by the presenter with the outcome of the order-state query.
     */
    override fun payResult(result: Boolean) {
        if (result) {
            val bundle = Bundle()
            // These bundle keys are the ones GkPaySuccessActivity reads for the pay type, amount
            // and channel.
            bundle.putString("pay_type", payType)
            bundle.putDouble("amount", this.mAmount)
            bundle.putString("gkpay_channel", mGkPayChannel)
            SkipRouterUtil.skip("/gkfwtc/pay_success", bundle)
        } else {
            // This dialog cannot be dismissed by tapping outside it or pressing back. When its
            // listener reports 1, the order is queried again, which calls payResult once more.
            GkDialog.Builder()
                    .setContext(this)
                    .setContent("请确认是否完成付款")
                    .setConfirm("已完成付款")
                    .setCancel("未完成付款")
                    .setOutCancel(false)
                    .setCancelable(false)
                    .setListener { dialog, which ->
                        if (which == 1) mPresenter.queryOrderPayState(mBusinessId, mBusinessType)//主动查单
                    }
                    .build()
                    .show()
        }
    }

    /**
     * The web URL callback is left empty in this screen.
     */
    override fun createResult(webUrl: String) {}

    private fun showBackDialog() {
        GkDialog.Builder()
                .setContext(this)
                .setTitle("确认要离开收银台？")
                .setContent("您的订单还未完成支付，请尽快完成支付。")
                .setConfirm("继续支付")
                .setCancel("确认离开")
                .setOutCancel(true)
                .setCancelable(true)
                .setListener { dialog, which ->
                    if (which == 0) {
                        // Only the gk_mall_order channel announces the cancel before finishing. It
                        // posts the event with the channel text "gk_mall_order_cancle".
                        if("gk_mall_order" == mGkPayChannel){
                            MyEventUtils.post(CommonEvent.PaySuccessEvent("gk_mall_order_cancle"))//取消订单支付
                        }
                        this.finish()
                    }
                }.build()
                .show()
    }

    companion object {
        private const val GK_PAY_CHANNEL = "gkPayChannel"
        private const val BUSINESS_TYPE = "businessType"
        private const val BUSINESS_ID = "businessId"
        private const val AMOUNT = "amount"
        private const val REMAKE = "remake"
        /**
         * Packs the order fields under the keys that getBundleExtras reads back. remake may be
         * null.
         */
        fun launch(activity: Context, gkPayChannel: String, businessType: String, businessId: String,amount: Double = 0.0,remake:String?) {
            val intent = Intent(activity, GkPayActivity::class.java)
            intent.putExtra(GK_PAY_CHANNEL, gkPayChannel)
            intent.putExtra(BUSINESS_TYPE, businessType)
            intent.putExtra(BUSINESS_ID, businessId)
            intent.putExtra(AMOUNT, amount)
            intent.putExtra(REMAKE, remake)
            activity.startActivity(intent)
        }
    }

}
