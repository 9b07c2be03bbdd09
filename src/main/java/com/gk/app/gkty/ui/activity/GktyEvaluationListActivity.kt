/*
 * Shows a paged list of evaluations for one project and operation, with the total count and an
 * average score above it. getBundleExtras stores the two ids. initView sets up the refresh layout
 * so that pulling down calls evaluateList with true and loading more calls it with false, then
 * starts the first load. The presenter answers through provideData, which replaces or extends the
 * adapter's list, and it calls hideRefresh or hideLoadMore to stop the indicators.
 */
package com.gk.app.gkty.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyEvaluationListBean
import com.gk.app.gkty.mvp.contract.GktyEvaluationContract
import com.gk.app.gkty.mvp.presenter.GktyEvaluationPresenter
import com.gk.app.gkty.ui.adapter.GktyEvaluationListAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.utils.SystemUtils
import kotlinx.android.synthetic.main.gkty_activity_evaluation_list.*

import java.math.RoundingMode
import java.text.DecimalFormat

class GktyEvaluationListActivity : BaseMvpActivity<GktyEvaluationContract.IGktyEvaluationView, GktyEvaluationPresenter>(),
    GktyEvaluationContract.IGktyEvaluationView {

    companion object{
        fun launchActivity(context: Context, projectUid: String?,operationUid: String?){
            val intent = Intent(context,GktyEvaluationListActivity::class.java)
            intent.putExtra("projectUid",projectUid)
            intent.putExtra("operationUid",operationUid)
            context.startActivity(intent)
        }
    }

    private var projectUid : String? = null
    private var operationUid : String? = null

    private val adapter : GktyEvaluationListAdapter by lazy { GktyEvaluationListAdapter() }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_evaluation_list

    override fun getTitleId(): Int = 0

    override fun getBundleExtras(extras: Bundle?) {
        // An absent id becomes an empty string, so the presenter is never handed null from here.
        projectUid = extras?.getString("projectUid") ?: ""
        operationUid = extras?.getString("operationUid") ?: ""
    }

    override fun showCommonTitleLayout(): Boolean = false

    override fun initData() {

    }

    override fun initView() {
        StatusBarUtils.with(this)
            .init()
        // The header spacer takes the real status bar height, so the screen's own top bar sits
        // below the system bar.
        var layoutParams: ViewGroup.LayoutParams = viewHead.layoutParams
        layoutParams.height = SystemUtils.getRealStatusBarHeight()
        viewHead.layoutParams = layoutParams
        imgBack.setOnClickListener { finish() }
        refresh.setEnableRefresh(true)
        refresh.setEnableLoadMore(true)
        refresh.setOnRefreshListener {
            mPresenter.evaluateList(
                true,projectUid,operationUid
            )
        }
        refresh.setOnLoadMoreListener {
            mPresenter.evaluateList(
                false,projectUid,operationUid
            )
        }
        rlv.layoutManager = LinearLayoutManager(this)
        rlv.adapter = adapter
        // autoRefresh fires the refresh listener, so the first page is requested here, which is
        // why initData is empty.
        refresh.autoRefresh()
    }

    override fun createPresenter(): GktyEvaluationPresenter  = GktyEvaluationPresenter()

    override fun hideRefresh() {
        // A finish call is made only when that indicator is active, so an indicator that is not
        // running is left alone.
        if (refresh!= null && refresh.isRefreshing) {
            refresh.finishRefresh(true)
        }
    }

    override fun hideLoadMore() {
        if (refresh!= null && refresh.isLoading) {
            refresh.finishLoadMore(true)
        }
    }

    override fun handleRefreshLoadMoreData() {
        mPresenter.evaluateList(false,projectUid,operationUid)
    }

    override fun handleRefreshPullData() {
        mPresenter.evaluateList(true,projectUid,operationUid)
    }

    override fun provideData(data: GktyEvaluationListBean?,isRefresh:Boolean) {
        // A null response shows an empty string in place of the count.
        tvTotalCount.text = String.format(getString(R.string.gkty_evaluation_num),data?.total_count ?: "")
        data?.data?.let { list ->
            if (list.isNotEmpty()){
                // The average score is read from the first item of the page only, and only when
                // the page is not empty.
                val avgScore = list[0].avgScore
                avgScore?.apply {
                    val float = avgScore.toFloat()
                    // "#.0" with RoundingMode.DOWN cuts to one decimal without rounding: "4.87"
                    // shows "4.8" and "4" shows "4.0". The shown text is parsed back, so the stars
                    // match the number.
                    val format = DecimalFormat("#.0")
                    format.roundingMode = RoundingMode.DOWN
                    val string = format.format(float)
                    tvScore.text = string
                    rb.rating = format.parse(string)?.toFloat() ?: 0f
                }
            }
            // A refresh replaces the list and a load-more appends to it. A null list leaves the
            // adapter unchanged.
            if (isRefresh) {
                adapter.setNewInstance(list.toMutableList())
            } else {
                adapter.addData(list)
            }
        }
    }


}
