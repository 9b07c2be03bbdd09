/*
 * Shows the outcome of a family wallet recharge. start packs the success flag, amount, time and
 * order number into Intent extras under the companion keys. The lazy properties read them back on
 * first access from initData, so both sides must use the same keys. The success flag picks the
 * icon, status text and colour, and only a success reveals the time and order-number rows.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.wellenor.prison.R
import com.dorvarex.lib.config.platform.base.BaseActivity

/**
 * 家属充值结果界面
 */
class FamilyRechargeResultActivity : BaseActivity() {


    /**
     * A missing extra reads as false, so the screen then shows the failure state.
     */
    private val mSuc: Boolean by lazy {
        intent.getBooleanExtra(KEY_SUC, false)
    }

    private val mTime: String? by lazy {
        intent.getStringExtra(KEY_TIME)
    }

    private val mOrderNumber: String? by lazy {
        intent.getStringExtra(KEY_ORDER_NUMBER)
    }

    private val mMoney: String? by lazy {
        intent.getStringExtra(KEY_MONEY)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_family_recharge_result
    }

    override fun initView() {
        // Tapping it only finishes this activity, and no result is sent back to the caller.
        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        if (mSuc) {
            findViewById<ImageView>(R.id.iv_pay_status).setImageResource(R.drawable.pay_success)
            findViewById<TextView>(R.id.tv_pay_status).setText(R.string.prison_family_pay_suc)
            findViewById<TextView>(R.id.tv_pay_status).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF264C90))
        } else {
            findViewById<ImageView>(R.id.iv_pay_status).setImageResource(R.drawable.pay_failure)
            findViewById<TextView>(R.id.tv_pay_status).setText(R.string.prison_family_pay_fail)
            findViewById<TextView>(R.id.tv_pay_status).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFC00303))
        }

        // The payment method is set to a fixed wallet-balance label, whatever the extras hold.
        findViewById<TextView>(R.id.tv_pay_type).setText("钱包余额")
        findViewById<TextView>(R.id.tv_pay_money).setText("￥" + mMoney)
        // On failure, the time and order-number rows keep the visibility the layout gives them,
        // and their text is never set.
        if (mSuc) {
            findViewById<FrameLayout>(R.id.fl_time).setVisibility(View.VISIBLE)
            findViewById<FrameLayout>(R.id.fl_order_number).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_pay_time).setText(mTime)
            findViewById<TextView>(R.id.tv_order_number).setText(mOrderNumber)
        }

    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }


    companion object {

        const val KEY_SUC = "key_suc"
        const val KEY_TIME = "key_time"
        const val KEY_ORDER_NUMBER = "key_order_number"
        const val KEY_MONEY = "key_money"


        /**
         * Takes an Activity rather than any Context, so the launch needs no NEW_TASK flag.
         */
        fun start(activity: Activity, suc: Boolean, money: String?, time: String?, number: String?) {
            val intent = Intent(activity, FamilyRechargeResultActivity::class.java)
            intent.putExtra(KEY_SUC, suc)
            intent.putExtra(KEY_TIME, time)
            intent.putExtra(KEY_ORDER_NUMBER, number)
            intent.putExtra(KEY_MONEY, money)
            activity.startActivity(intent)
        }
    }


}
