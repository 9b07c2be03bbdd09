/*
 * Shows a payment receipt with the amount, the current time and the pay method, all read from the
 * launch extras. The title icon, the confirm button and system back all go through onBackPressed.
 * That method runs any channel-specific follow-up, posts a PaySuccessEvent carrying the channel
 * and finishes. Because GkPayActivity subscribes to that event, leaving here also closes the
 * checkout screen.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.gk.lib.pay.pay.utils.getPayAmountStr
import com.gk.lib.pay.pay.utils.getPayWayStr
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

import kotlinx.android.synthetic.main.gkfwtc_activity_paysuccess.*

import java.text.SimpleDateFormat
import java.util.Date

class GkPaySuccessActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {
    private var mGkPayChannel: String = ""
    override fun getContentLayoutId(): Int = R.layout.gkfwtc_activity_paysuccess
    override fun getTitleId(): Int = R.string.common_null
    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
    override fun showCommonTitleLayout(): Boolean = true
    override fun getBundleExtras(extras: Bundle?) {}

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        // Extras are read straight from the intent because getBundleExtras is empty here. A
        // missing channel becomes an empty string.
        mGkPayChannel = intent.getStringExtra(GKPAY_CHANNEL) ?: ""
        tv_pay_amount.text = getPayAmountStr(intent.getDoubleExtra(AMOUNT, 0.0))
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // The time shown is when this screen was set up, not a time reported by the payment.
        tv_pay_time.text = sdf.format(Date(System.currentTimeMillis()))
        tv_pay_way.text = getPayWayStr(intent.getStringExtra(PAY_TYPE))
        titleLeftImage.click { onBackPressed() }
        tv_pay_comfirm.click { onBackPressed() }
    }

    override fun onBackPressed() {
        doPaySuccessAfter()
        // Posted after the follow-up routing, so listeners such as GkPayActivity close behind the
        // new screen.
        MyEventUtils.post(CommonEvent.PaySuccessEvent(mGkPayChannel))
        finish()
    }

    private fun doPaySuccessAfter() {
        // Only "gkyx_common_send" has a follow-up, which opens /yqq/main with tab set to 1. Every
        // other channel just posts the event and finishes.
        when(mGkPayChannel){
            "gkyx_common_send" ->{
                val bundle = Bundle()
                bundle.putInt("tab", 1)
                SkipRouterUtil.skip("/yqq/main", bundle)
            }
        }
    }

    override fun initData() {}

    companion object {
        private const val AMOUNT = "amount"
        private const val PAY_TYPE = "pay_type"
        private const val GKPAY_CHANNEL = "gkpay_channel"

        /**
         * The extra keys here match those GkPayActivity puts in its success bundle.
         */
        fun launch(activity: Context, payType: String, amount: Double = 0.0,gkPayChannel: String) {
            val intent = Intent(activity, GkPaySuccessActivity::class.java)
            intent.putExtra(PAY_TYPE, payType)
            intent.putExtra(AMOUNT, amount)
            intent.putExtra(GKPAY_CHANNEL, gkPayChannel)
            activity.startActivity(intent)
        }
    }
}
