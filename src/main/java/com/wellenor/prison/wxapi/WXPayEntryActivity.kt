/*
 * Shows the outcome of a top-up from the code and amount in the launching intent: a success or
 * failure icon, status text and colour, the payment-type label and the amount, plus one button
 * that closes the screen. All work happens in initData(); initView() has nothing to do.
 */
package com.wellenor.prison.wxapi

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.wellenor.prison.R
import com.wellenor.prison.constant.IntentConstants

/**
 * 充值结果页：[IntentConstants.PAY_CODE] 0 为成功，-2 为用户取消，其余为失败；[IntentConstants.MONEY] 为金额（支付宝充值）。
 */
class WXPayEntryActivity : BaseActivity() {

    override fun getContentLayoutId(): Int = R.layout.pay_entry

    override fun initView() {
    }

    override fun initData() {
        // A missing code reads as -1 and lands in the failure branch.
        val code = intent.getIntExtra(IntentConstants.PAY_CODE, -1)
        // A missing amount is shown as ￥0.
        val money = intent.getStringExtra(IntentConstants.MONEY) ?: "0"
        val status = findViewById<TextView>(R.id.tv_pay_status)
        val icon = findViewById<ImageView>(R.id.iv_pay_status)
        when (code) {
            0 -> {
                icon.setImageResource(R.drawable.pay_success)
                status.setText(R.string.pay_success)
                status.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF264C90))
            }
            -2 -> {
                icon.setImageResource(R.drawable.pay_failure)
                status.setText(R.string.pay_canceled)
                status.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFC00303))
            }
            else -> {
                icon.setImageResource(R.drawable.pay_failure)
                status.setText(R.string.pay_failure)
                status.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFC00303))
            }
        }
        // The type label is the same whatever the code.
        findViewById<TextView>(R.id.tv_pay_type).setText(R.string.pay_alipay)
        findViewById<TextView>(R.id.tv_pay_money).text = "￥$money"
        findViewById<TextView>(R.id.tv_down).setOnClickListener { finish() }
    }

    override fun getBundleExtras(extras: Bundle) = Unit

    override fun getTitleId(): Int = 0x0

    override fun showCommonTitleLayout(): Boolean = false
}
