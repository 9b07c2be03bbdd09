/*
 * Shows the outcome of a withdrawal. launch stores the seven values in companion fields and also
 * puts them into the Intent, and initView then reads them back and fills one shared layout. Values
 * found in the Intent extras win, and the companion fields serve as fallbacks for absent keys. The
 * success flag picks one of two branches that write the same views with a different icon, status
 * text and row titles.
 */
package com.gk.app.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.extension.accountChange

class MineWithdrawResultActivity : BaseActivity() {

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
       return R.layout.mine_layout_withdraw_result
    }

    override fun getTitleId(): Int {
        return R.string.mine_withdraw_result_title
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initData() {

    }

    override fun initView() {
        // Each getString uses the current companion value as its default, so a key missing from
        // the extras keeps what launch stored. For example, an Intent without "name" leaves name
        // as the last launched value. The results are written back into the companion fields,
        // which every instance of this screen shares.
        intent.extras?.let {
            success = it.getBoolean("success", success)
            payType = it.getString("payType", payType)
            account = it.getString("account", account)
            name = it.getString("name", name)
            amount = it.getString("amount", amount)
            payDate = it.getString("payDate", payDate)
            orderId = it.getString("orderId", orderId)
        }
        // Both branches fill the same value views from the same fields; only the icon, the status
        // text and the titles of the amount, date and order rows differ.
        if (success) {
            //成功
            findViewById<ImageView>(R.id.iv_dispose_state)
                    .setImageDrawable(resources.getDrawable(R.drawable.mine_ic_arrival_dispose))
            findViewById<TextView>(R.id.tv_dispose_state).text = "提现成功"
            findViewById<TextView>(R.id.tv_platform).text = payType
            // The account is shown through the accountChange extension rather than as stored.
            findViewById<TextView>(R.id.tv_account).text = account.accountChange()
            // Masks the account holder's name by replacing its first character with "*", e.g.
            // "ABC" becomes "*BC"; an empty name shows as "*".
            findViewById<TextView>(R.id.tv_account_name).text = "*" + name.drop(1)
            findViewById<TextView>(R.id.tv_amount).text = "\uffe5$amount"
            findViewById<TextView>(R.id.tv_trade_date).text = payDate
            // tv_trade_date and tv_pay_date both receive payDate, so the two date rows show the
            // same value.
            findViewById<TextView>(R.id.tv_pay_date).text = payDate
            findViewById<TextView>(R.id.tv_order_id).text = orderId
            findViewById<TextView>(R.id.tv_amount_title).text = "到账金额"
            findViewById<TextView>(R.id.tv_trade_date_title).text = "提现申请时间"
            findViewById<TextView>(R.id.tv_pay_date_title).text = "到账时间"
        } else {
            //失败
            findViewById<ImageView>(R.id.iv_dispose_state)
                    .setImageDrawable(resources.getDrawable(R.drawable.mine_ic_arrival_dispose_no))
            findViewById<TextView>(R.id.tv_dispose_state).text = "提现失败"
            findViewById<TextView>(R.id.tv_platform).text = payType
            findViewById<TextView>(R.id.tv_account).text = account.accountChange()
            findViewById<TextView>(R.id.tv_account_name).text = "*" + name.drop(1)
            findViewById<TextView>(R.id.tv_amount).text = "\uffe5$amount"
            findViewById<TextView>(R.id.tv_trade_date).text = payDate
            findViewById<TextView>(R.id.tv_pay_date).text = payDate
            // In this branch the order-id row is retitled as a failure reason, so the orderId
            // passed to launch is displayed under that title. The success branch leaves
            // tv_order_id_title as the layout defines it.
            findViewById<TextView>(R.id.tv_order_id_title).text = "失败原因"
            findViewById<TextView>(R.id.tv_order_id).text = orderId
            findViewById<TextView>(R.id.tv_amount_title).text = "提现金额"
            findViewById<TextView>(R.id.tv_trade_date_title).text = "提现申请时间"
            findViewById<TextView>(R.id.tv_pay_date_title).text = "预计到账时间"
        }
    }

    companion object{
        /**
         * Screen state lives in the companion and is also carried in the Intent, so initView can
         * restore it if the process is recreated.
         */
        var success = false
        var payType = ""
        var account = ""
        var name = ""
        var amount = ""
        var payDate = ""
        var orderId = ""

        /**
         * Writes the companion fields first and then builds the Intent from the same arguments, so
         * both sources hold identical values when the activity starts.
         */
        fun launch(context: Context, success: Boolean,
                   payType: String,
                   account: String,
                   name: String,
                   amount: String,
                   payDate: String,
                   orderId: String){
            this.payType = payType
            this.account = account
            this.success = success
            this.name = name
            this.amount = amount
            this.payDate = payDate
            this.orderId = orderId
            val intent = Intent(context, MineWithdrawResultActivity::class.java)
            intent.putExtra("success", success)
            intent.putExtra("payType", payType)
            intent.putExtra("account", account)
            intent.putExtra("name", name)
            intent.putExtra("amount", amount)
            intent.putExtra("payDate", payDate)
            intent.putExtra("orderId", orderId)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity,
            // such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
