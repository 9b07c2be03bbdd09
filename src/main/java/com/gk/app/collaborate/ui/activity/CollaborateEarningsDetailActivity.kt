/*
 * Shows one terminal's earnings summary and a list of its earnings details, with two tabs that
 * reload the list using the status "1" or "0". launch stores the terminal id and date in companion
 * fields and also puts them in the intent. initData reads only the companion fields, because
 * getBundleExtras ignores the extras. The presenter feeds the screen through setTerminalSum and
 * setTerminalDetail. Tapping a detail row opens CollaborateArrivalDetailsActivity with that item's
 * id.
 */
package com.gk.app.collaborate.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.collaborate.R
import com.gk.app.collaborate.bean.TerminalDetails
import com.gk.app.collaborate.bean.TerminalSum
import com.gk.app.collaborate.mvp.contract.EarningsDetailContract
import com.gk.app.collaborate.mvp.presenter.EarningsDetailPresenter
import com.gk.app.collaborate.ui.adapter.EarningsDetailAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.collaborate_activity_earnings_detail.*

class CollaborateEarningsDetailActivity : BaseMvpActivity<EarningsDetailContract.View, EarningsDetailPresenter>(),
    EarningsDetailContract.View {
    // Created in initRecyclerView, which initData runs before any request, so the presenter's
    // setTerminalDetail callback always finds it initialised.
    private lateinit var mAdapter: EarningsDetailAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.collaborate_activity_earnings_detail
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FF1181E6))
    }

    override fun initData() {
        initRecyclerView()
        setOnClick()
        // Both requests use the companion values set by launch, so this screen must be opened
        // through launch or they stay at their previous values.
        mPresenter?.getTerminalSum(mTerminalId, mDateStr)
        // The first list uses status "1", which matches the tab that changeTabTwo(false)
        // highlights.
        mPresenter?.getTerminalDetail(mDateStr, "1", mTerminalId, "0")
    }

    private fun setOnClick() {

        iv_back.click {
            finish()
        }
        tv_to_account_earnings.click {
            changeTabTwo(false)

        }
        tv_not_account_earnings.click {
            changeTabTwo(true)
        }
    }

    // true requests status "0" and turns tv_not_account_earnings blue with white text. false
    // requests "1" and highlights tv_to_account_earnings instead. Each click fetches again, even
    // when the tab is already selected.
    override fun changeTabTwo(two: Boolean) {
        if (two) {
            mPresenter?.getTerminalDetail(mDateStr, "0", mTerminalId, "0")
            tv_to_account_earnings.background =
                ContextCompat.getDrawable(this, R.drawable.collaborate_detail_title_bg_white_start)
            tv_to_account_earnings.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.common_color_FF999999, null
                )
            )
            tv_not_account_earnings.background =
                ContextCompat.getDrawable(this, R.drawable.collaborate_detail_title_bg_blue_end)
            tv_not_account_earnings.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.common_color_FFFFFFFF, null
                )
            )
        } else {
            mPresenter?.getTerminalDetail(mDateStr, "1", mTerminalId, "0")

            tv_to_account_earnings.background =
                ContextCompat.getDrawable(this, R.drawable.collaborate_detail_title_bg_blue_start)
            tv_to_account_earnings.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.common_color_FFFFFFFF, null
                )
            )
            tv_not_account_earnings.background =
                ContextCompat.getDrawable(this, R.drawable.collaborate_detail_title_bg_white_end)
            tv_not_account_earnings.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.common_color_FF999999, null
                )
            )
        }
    }

    override fun setTerminalSum(it: TerminalSum?) {
        // If it is null, Kotlin string concatenation appends the text "null" after each label.
        tv_terminal_number.text = getString(R.string.collaborate_terminal_number) + it?.terminalId
        tv_terminal_expiry_date.text = getString(R.string.collaborate_terminal_expiry_date) + it?.expiryDate
        tv_terminal_sum_amount.text = getString(R.string.collaborate_terminal_sum_amount) + it?.sumAmount
        tv_terminal_today_amount.text = getString(R.string.collaborate_terminal_today_amount) + it?.todayAmount
        tv_terminal_today_no_amount.text = getString(R.string.collaborate_terminal_sum_no_amount) + it?.todayNoAmount

    }

    // Only a non-empty list gets the header row. A null or empty list clears the data so the empty
    // view from initRecyclerView shows.
    override fun setTerminalDetail(content: List<TerminalDetails>?) {
        if (content?.isNotEmpty() == true) {
            val view = View.inflate(this, R.layout.collaborate_item_earnings_detail_header, null)
            mAdapter.setHeaderView(view)
            mAdapter.setNewData(content as MutableList<TerminalDetails>)
        } else {
            mAdapter.setNewData(null)
        }
    }

    private fun initRecyclerView() {
        mAdapter = EarningsDetailAdapter(arrayListOf())
        rcv_earnings_detail.layoutManager = LinearLayoutManager(this)
        // position indexes mAdapter.data directly to pick the id passed to the arrival details
        // screen.
        mAdapter.setOnItemClickListener { _, _, position ->
            CollaborateArrivalDetailsActivity.launch(this, mAdapter.data[position].id)

        }

        rcv_earnings_detail.adapter = mAdapter
        // This layout is shown whenever setTerminalDetail leaves the adapter with no data.
        mAdapter.setEmptyView(R.layout.collaborate_item_empty)
    }


    companion object {
        /**
         * These are shared by every instance of the activity, so the latest launch call decides
         * which terminal and date are loaded.
         */
        var mTerminalId: String = ""
        var mDateStr: String = ""

        private const val EXTRA_TERMINAL_ID = "EXTRA_TERMINAL_ID"
        private const val  EXTRA_DATE_STR= "EXTRA_DATE_STR"
        /**
         * The values are written to the companion before startActivity, so initData sees them. For
         * example, launch(ctx, "T1", "2020-01") makes both requests use "T1" and "2020-01".
         */
        fun launch(context: Context, terminalId: String,dateStr:String) {
            mTerminalId = terminalId
            mDateStr = dateStr
            val intent = Intent(context, CollaborateEarningsDetailActivity::class.java)
            intent.putExtra(EXTRA_TERMINAL_ID, terminalId)
            intent.putExtra(EXTRA_DATE_STR, dateStr)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): EarningsDetailPresenter {
        return EarningsDetailPresenter()
    }

    override fun getTitleId(): Int = 0

    override fun getBundleExtras(extras: Bundle?) {}

    /**
     * 是否显示标题
     * @return true 显示标题  false 不显示标题
     */
    override fun showCommonTitleLayout(): Boolean = false
}
