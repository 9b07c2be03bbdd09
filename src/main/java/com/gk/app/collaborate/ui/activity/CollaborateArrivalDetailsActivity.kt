/*
 * Shows one arrival record for a terminal id passed to launch. launch writes the id into the
 * shared companion field mTerminalId and also into the intent. initData reads the companion field,
 * asks the presenter for the detail and wires the back button. The presenter then hands the record
 * to setAccountDetail, which fills the status icon and text, the account fields, the amount and
 * the two dates.
 */
package com.gk.app.collaborate.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.AccountDetail
import com.gk.app.collaborate.mvp.contract.ArrivalDetailsContract
import com.gk.app.collaborate.mvp.presenter.ArrivalDetailsPresenter
import com.dorvarex.lib.config.platform.extension.accountChange
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.DateUtil
import kotlinx.android.synthetic.main.collaborate_activity_arrival_details.*

class CollaborateArrivalDetailsActivity :
    BaseMvpActivity<ArrivalDetailsContract.View, ArrivalDetailsPresenter>(),
    ArrivalDetailsContract.View {

    companion object {
        private const val EXTRA_TERMINAL_ID = "EXTRA_ID"

        /**
         * Shared by every instance: each launch call overwrites it and initData reads it, so the
         * id from the most recent launch is the one loaded.
         */
        var mTerminalId = ""

        /**
         * The id goes both into mTerminalId and into the intent under EXTRA_TERMINAL_ID, but only
         * the field is read back on this screen.
         */
        fun launch(context: Context, id: String) {
            mTerminalId = id
            val intent = Intent(context, CollaborateArrivalDetailsActivity::class.java)
            intent.putExtra(EXTRA_TERMINAL_ID, id)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): ArrivalDetailsPresenter = ArrivalDetailsPresenter()

    override fun showCommonTitleLayout(): Boolean = false

    override fun initView() {
        val color: Int = ContextCompat.getColor(this, R.color.common_color_FF1181E6)
        StatusBarCompat.setStatusBarColor(this, color)
    }

    override fun initData() {
        // Reads the companion field rather than the intent extra, since getBundleExtras ignores
        // the bundle; the answer comes back through setAccountDetail.
        mPresenter?.getTerminalDetail(mTerminalId)
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun getBundleExtras(extras: Bundle?) = Unit

    override fun getContentLayoutId(): Int = R.layout.collaborate_activity_arrival_details

    override fun getTitleId(): Int = 0

    override fun setAccountDetail(t: AccountDetail?) {
        // Only the exact string "1" counts as success; any other status, a null status or a null
        // record falls to the dispose icon and text.
        when (t?.status) {
            "1" -> {
                iv_dispose_state.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.collaborate_ic_arrival_success))
                tv_dispose_state.text = getString(R.string.collaborate_arrival_details_success)

            }
            else -> {
                iv_dispose_state.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.collaborate_ic_arrival_dispose))
                tv_dispose_state.text = getString(R.string.collaborate_arrival_details_dispose)
            }
        }
        tv_platform.text = t?.platform
        tv_account.text = t?.account?.accountChange()
        // Masks only the first character; an empty or null name leaves the text empty.
        tv_account_name.text =  t?.accountName?.takeIf { it.isNotEmpty() }?.replaceRange(0,1,"*")
        tv_amount.text = "￥${t?.amount}"
        val tradeDate = t?.tradeDate ?: ""
        // Rewrites the raw trade date from PATTERN_yyyyMMdd_T_HHmmss into PATTERN_yyyyMMdd_HHmmss
        // for display; a null record or null date gives an empty input string.
        val tradeDateGmt = DateUtil.changePatternFromStr(
            tradeDate,
            DateUtil.PATTERN_yyyyMMdd_T_HHmmss,
            DateUtil.PATTERN_yyyyMMdd_HHmmss
        )
        // The same raw string parsed to epoch milliseconds with the same input pattern, so the
        // trade date and the pay date both depend on that one format.
        val tradeDateLong =
            DateUtil.getMillsFromStr(tradeDate, DateUtil.PATTERN_yyyyMMdd_T_HHmmss)
        // pay date is one day (in milliseconds) after the trade date
        val payDateGMT = DateUtil.formatDateFromMillis(
            tradeDateLong + 86400000,
            DateUtil.PATTERN_yyyyMMdd_HHmmss
        )
        tv_trade_date.text = tradeDateGmt
        tv_pay_date.text = payDateGMT
        tv_order_id.text = t?.orderId
    }
}
