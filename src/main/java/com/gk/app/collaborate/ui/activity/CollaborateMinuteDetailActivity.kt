/*
 * Shows the details of one transfer. launch stores the transfer id in a companion field and starts
 * the activity. initData asks the presenter for that id's detail, and setBillingDetail fills the
 * status icon, account, amount and dates from the BillingDetail it receives.
 */
package com.gk.app.collaborate.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.BillingDetail
import com.gk.app.collaborate.mvp.contract.MinuteDetailContract
import com.gk.app.collaborate.mvp.presenter.MinuteDetailPresenter
import com.dorvarex.lib.config.platform.extension.accountChange
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.DateUtil

// 到账明细
class CollaborateMinuteDetailActivity :
    BaseMvpActivity<MinuteDetailContract.View, MinuteDetailPresenter>(),
    MinuteDetailContract.View {

    companion object {
        private const val EXTRA_TRANSFER_ID = "EXTRA_ID"
        /**
         * The companion field is shared by every instance and is overwritten on each launch call;
         * initData reads the id from here.
         */
        var mTransferId = ""  //查询详情的id
        fun launch(context: Context, id: String) {
            mTransferId = id
            val intent = Intent(context, CollaborateMinuteDetailActivity::class.java)
            // The extra is put in the intent, but getBundleExtras leaves the bundle unused, so the
            // id comes only from mTransferId.
            intent.putExtra(EXTRA_TRANSFER_ID, id)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): MinuteDetailPresenter {
        return MinuteDetailPresenter()
    }

    override fun initData() {
        // The detail is requested as soon as data setup starts. The back arrow in the layout
        // replaces the common title bar, which showCommonTitleLayout turns off.
        mPresenter?.getBillingDetail(mTransferId)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.collaborate_activity_minute_detail
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.common_color_FF1181E6)
        )
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun setBillingDetail(t: BillingDetail?) {
        // Only the exact status "ACHIEVE" shows the success icon and text. Any other status, or a
        // null detail, shows the processing state.
        if (t?.status == "ACHIEVE") {
            findViewById<ImageView>(R.id.iv_dispose_state).setImageDrawable(
                ContextCompat.getDrawable(
                    this@CollaborateMinuteDetailActivity,
                    R.drawable.collaborate_ic_arrival_success
                )
            )
            findViewById<TextView>(R.id.tv_dispose_state).text =
                getString(R.string.collaborate_arrival_details_success)
        } else {
            findViewById<ImageView>(R.id.iv_dispose_state).setImageDrawable(
                ContextCompat.getDrawable(
                    this@CollaborateMinuteDetailActivity,
                    R.drawable.collaborate_ic_arrival_dispose
                )
            )
            findViewById<TextView>(R.id.tv_dispose_state).text =
                getString(R.string.collaborate_arrival_details_dispose)
        }
        // Each field below is set through safe calls, so a null detail leaves the text views
        // showing no value rather than failing.
        findViewById<TextView>(R.id.tv_platform).text = t?.platform
        findViewById<TextView>(R.id.tv_account).text = t?.account?.accountChange()
        // Masks the first character of the name, so "张三" is shown as "*三"; an empty name shows nothing.
        findViewById<TextView>(R.id.tv_account_name).text =
            t?.accountName?.takeIf { it.isNotEmpty() }?.replaceRange(0, 1, "*")
        findViewById<TextView>(R.id.tv_amount).text = "￥${t?.amount}"
        findViewById<TextView>(R.id.tv_trade_date).text = t?.transferTime
        // The pay date is the transfer time plus one day. The product 24 * 60 * 60 * 1000 is
        // 86,400,000 ms, which fits in an Int, so a time parsed to T ms is shown as T + 86,400,000
        // ms in the same pattern.
        findViewById<TextView>(R.id.tv_pay_date).text =
            DateUtil.formatDateFromMillis(
                DateUtil.getMillsFromStr(
                    t?.transferTime ?: "",
                    DateUtil.PATTERN_yyyyMMdd_HHmmss
                ) + 24 * 60 * 60 * 1000,
                DateUtil.PATTERN_yyyyMMdd_HHmmss
            )
        findViewById<TextView>(R.id.tv_order_id).text = t?.transferNo
    }
}
