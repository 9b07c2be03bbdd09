/*
 * Shows the outcome of a payment on one screen, built from three intent extras written by start.
 * initData reads the extras and picks the payment-type label, then renderResult sets the status
 * icon, text and colour. It fills in the type and amount, hides the name row, and posts a
 * PayStatusEvent each time it renders. The done button only closes the screen.
 */
package com.gk.lib.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dorvarex.lib.config.event.PayStatusEvent
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils

class PayResultActivity : BaseActivity() {

    companion object {
        /**
         * Result codes are 1000 success, 1001 failure and 1002 canceled; payment 1 means Alipay,
         * and any other value means WeChat.
         */
        fun start(ctx: Context, result: Int, payment:Int, money : String ="0") {
            val starter = Intent(ctx, PayResultActivity::class.java)
            starter.putExtra(RESULT, result)
            starter.putExtra(PAYMENT, payment)
            starter.putExtra(MONEY, money)
            ctx.startActivity(starter)
        }

        private const val RESULT = "result"
        private const val PAYMENT = "payment"
        private const val MONEY = "money"
    }

    /**
     * Defaults to Alipay and is overwritten in initData before renderResult reads it.
     */
    @StringRes
    private var mPaymentType: Int = R.string.pay_alipay
    private var mMoney: String = "0"
    override fun getContentLayoutId(): Int = R.layout.pay_entry

    override fun initView() {
    }

    override fun initData() {
        val money = intent.getStringExtra(MONEY)
        mMoney = money ?: "0"
        // A missing result extra defaults to 1002, so it shows as canceled.
        val result: Int = intent.getIntExtra(RESULT, 1002)
        val payment: Int = intent.getIntExtra(PAYMENT, 1)
        // A missing payment extra defaults to 1 and shows Alipay; any other number, such as 2,
        // shows WeChat.
        mPaymentType = when (payment) {
            1 -> {
                R.string.pay_alipay
            }
            else -> {
                R.string.pay_weixin
            }
        }
        renderResult(result)
        findViewById<TextView>(R.id.tv_down).setOnClickListener {
            finish()
        }
    }

    private fun renderResult(result: Int) {
        // Unknown codes, such as 999, leave the status icon and text at their layout defaults, but
        // the type and amount are still filled in.
        when (result) {
            1000 -> {
                findViewById<ImageView>(R.id.iv_pay_status).setImageResource(R.drawable.pay_success)
                findViewById<TextView>(R.id.tv_pay_status).setText(R.string.pay_success)
                findViewById<TextView>(R.id.tv_pay_status).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF264C90))
            }
            1001 -> {
                findViewById<ImageView>(R.id.iv_pay_status).setImageResource(R.drawable.pay_failure)
                findViewById<TextView>(R.id.tv_pay_status).setText(R.string.pay_failure)
                findViewById<TextView>(R.id.tv_pay_status).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFC00303))
            }
            1002 -> {
                findViewById<ImageView>(R.id.iv_pay_status).setImageResource(R.drawable.pay_failure)
                findViewById<TextView>(R.id.tv_pay_status).setText(R.string.pay_canceled)
                findViewById<TextView>(R.id.tv_pay_status).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFC00303))
            }
            else -> {
            }
        }

        // The event carries an empty string and is posted whatever the result code is.
        MyEventUtils.post(PayStatusEvent(""))
        findViewById<TextView>(R.id.tv_pay_type).setText(mPaymentType)
        findViewById<TextView>(R.id.tv_pay_money).also {
            // The amount is shown as given after a yuan sign, e.g. "12.50" becomes "￥12.50".
            it.text = "￥" + mMoney
        }
        findViewById<FrameLayout>(R.id.fl_prisoner_name).also {
            it.visibility = View.GONE
        }
    }

    override fun getBundleExtras(extras: Bundle) = Unit

    override fun getTitleId(): Int = 0x0

    override fun showCommonTitleLayout(): Boolean = false
}
