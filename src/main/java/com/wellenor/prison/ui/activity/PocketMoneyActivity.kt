/*
 * Lets a family member enter an amount to remit to a selected prisoner and opens a payment dialog
 * for it. The prisoner record arrives from launch as a serializable extra and is read lazily.
 * initView checks that record, attaches ad lifecycle observers according to constants, registers
 * for events and wires the submit button. The presenter callbacks orderInfo and showOrderDialog
 * open either the payment dialog or a pending-order prompt. A matching PaySuccessEvent closes the
 * screen, and onDestroy unregisters the listener.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.Bind
import com.wellenor.prison.bean.info.UnionPay
import com.wellenor.prison.mvp.contract.PocketMoneyContract
import com.wellenor.prison.mvp.presenter.PocketMoneyPresenter
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import kotlinx.android.synthetic.main.activity_pocket_money.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PocketMoneyActivity : BaseMvpActivity<PocketMoneyContract.IPocketMoneyView, PocketMoneyPresenter>(),
        PocketMoneyContract.IPocketMoneyView {

    companion object {

        /**
         * Extra key shared by launch and the lazy mSelectBind reader.
         */
        private const val KEY_SELECT_BIND = "key_select_bind"

        /**
         * selectBind may be null; initView then shows a toast and skips the rest of the setup.
         */
        fun launch(activity: Activity, selectBind: Bind?) {

            val intent =
                    Intent(activity, PocketMoneyActivity::class.java).putExtra(
                            KEY_SELECT_BIND,
                            selectBind
                    )
            activity.startActivity(intent)
        }

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_pocket_money
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.prison_pocket_money
    }

    /**
     * Read on first access in initView; as? yields null when the extra is missing or is not a
     * Bind.
     */
    private val mSelectBind by lazy {
        intent.getSerializableExtra(KEY_SELECT_BIND) as? Bind
    }

    override fun initView() {

        // Returning here skips ads, event registration and the click wiring, which leaves the
        // submit button inactive.
        if (mSelectBind == null) {
            MyToastUtil.show("服刑人员数据异常")
            return
        }

        /**
         * 插屏
         */
        if (AdConstants.KEY_AD_TABLE_SCREEN_QQDH){
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdObserver(this, "5410", "1043701"))
            }else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(InterstitialAdObserver(this, "31037853")
                )
            }
        }

        /**
         * 底部广告
         */
        if (AdConstants.KEY_AD_BOTTOM_BAR_KSDH){
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdBannerObserver(this, "5240",qqdh_layout_ad_bottom))
            }else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(FusionAdBannerObserver(this, "31037821", qqdh_layout_ad_bottom))
            }
        }

        // Registration is needed for onEvent to receive PaySuccessEvent; it is paired with the
        // unregister call in onDestroy.
        MyEventUtils.register(this)

        tv_recharge_commit.setOnClickListener {

            val rechargeAccountStr = et_money.text.toString().trim()
            // The text is trimmed first, so an input of only spaces also counts as empty and no
            // dialog opens.
            if (rechargeAccountStr.isEmpty()) {
                MyToastUtil.show("请输入充值金额")
                return@setOnClickListener
            }

            // A non-numeric entry such as "12a" is reported through Apm and becomes 0.0, and that
            // value is then used as the amount.
            mRechargeAccount = try {
                rechargeAccountStr.toDouble()
            } catch (e: Exception) {
                Apm.remitError("familyPhone rechargeAccountStr.toDouble error : ${e.localizedMessage}")
                0.0
            }
            GkPayDialog.get().showCommonDialog(
                    activity = this@PocketMoneyActivity,
                    gkPayChannel = "gk_family_phone",
                    businessType = "remittance",
                    businessId = mSelectBind!!.prisonerNumber.toString(),
                    amount = mRechargeAccount,
                    remake = "家属给记账簿汇款"
            )
        }
        tv_prisoner.text = mSelectBind?.prisonerName
    }


    /**
     * Holds the amount parsed on the latest submit.
     */
    private var mRechargeAccount = 0.0
    /**
     * Used by orderInfo; the submit handler calls GkPayDialog.get() directly.
     */
    private val mPayDialog by lazy { GkPayDialog.get() }

    override fun createPresenter(): PocketMoneyPresenter {
        return PocketMoneyPresenter()
    }

    /**
     * Presenter callback that opens the payment dialog on the "gk_family_phone" channel, the same
     * tag that onEvent matches to close the screen.
     */
    override fun orderInfo(amount: Double, businessId: String, businessType: String, remark: String) {
        mPayDialog.showCommonDialog(
                activity = this@PocketMoneyActivity,
                gkPayChannel = "gk_family_phone",
                businessType = businessType,
                businessId = businessId,
                amount = amount,
                remake = remark
        )
    }

    override fun showOrderDialog(amount: Double, businessId: String, businessType: String, remark: String, paymentTime: String) {
        // The amount becomes text, so 50.0 becomes "50.0"; only businessId and businessType are
        // read from pay afterwards.
        val pay = UnionPay(amount.toString(), businessId, businessType, remark, "")
        // Confirm opens the order detail route with orderType 1 and the order keys; cancel asks
        // the presenter to cancel by businessId.
        showMessageDialog(
                message = "您有一笔订单待支付",
                confirmBt = "查看详情",
                cancelBt = "取消订单",
                confirmListener = {
                    val bundle = Bundle()
                    bundle.putInt("orderType", 1)
                    bundle.putString("businessId", pay.businessId)
                    bundle.putString("businessType", pay.businessType)
                    SkipRouterUtil.skip("/mine/order/with/detail", bundle)
                },
                cancelListener = {
                    mPresenter.cancelOrder(pay.businessId)
                })
    }

    /**
     * Presenter callback that clears the amount field.
     */
    override fun update() {
        et_money.setText("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.PaySuccessEvent) {
        // Only payments tagged with this screen's channel or "gk_order_list" close it; other tags
        // are ignored.
        if ("gk_family_phone" == event.tag ||
                "gk_order_list" == event.tag) {
            finish()
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no further events reach the finishing activity.
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

}
