/*
 * Shows a user's points history as a paged list with a points total, backed by
 * MinePointsListPresenter. initData picks the stored user name and asks the presenter for the
 * first page and for the total; pull-to-refresh repeats both, while load-more asks only for the
 * next page. The presenter answers through three callbacks: queryIntegralListPageSuccess appends
 * into mList and hands it to the adapter, queryAwardNumTotal fills the total, and hideRefresh ends
 * the matching indicator. The right text in the title bar opens a points-rules web page.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.bean.MIneQueryIntegralListPageBean.MIneQueryIntegralListPageData
import com.gk.app.mine.mvp.contract.MinePointsListContract
import com.gk.app.mine.mvp.presenter.MinePointsListPresenter
import com.gk.app.mine.ui.adapter.MinePointsListAdapter
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.mine_activity_points_list.*

class MinePointsListActivity : BaseMvpActivity<MinePointsListContract.IMinePointsListView, MinePointsListPresenter>(), MinePointsListContract.IMinePointsListView {

    private val mAdapter: MinePointsListAdapter = MinePointsListAdapter()
    private var username: String? = null
    // Accumulates every page loaded since the last refresh; the adapter is always given this list,
    // so pages build up here and not inside the adapter.
    private val mList: ArrayList<MIneQueryIntegralListPageData> = arrayListOf()

    override fun getTitleId(): Int {
        return 0
    }

    override fun getTitleString(): String {
        return "积分明细"
    }

    override fun createPresenter(): MinePointsListPresenter {
        return MinePointsListPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_points_list
    }

    override fun getRightTitleString(): String {
        return "积分规则"
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        getTitleRightTextView().setTextColor(resources.getColor(R.color.common_color_FF3F4755))
        // Routes to the in-app web screen, passing the rules address under the web_url key.
        getTitleRightTextView().setOnClickListener {
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.GK_POINTS_RULE_URL)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rlv.layoutManager = linearLayoutManager
        rlv.adapter = mAdapter
        // A refresh passes true, so the success callback clears mList before adding rows; the
        // total is reloaded as well.
        refreshLayout.setOnRefreshListener {
            if (username != null) {
                mPresenter.queryIntegralListPage(true, username!!)
                mPresenter.queryAwardNumTotal(username!!)
            }
        }
        // Load-more passes false, so its results are appended after what is already shown.
        refreshLayout.setOnLoadMoreListener {
            if (username != null) {
                mPresenter.queryIntegralListPage(false, username!!)
            }
        }
    }

    override fun initData() {
        // The login type reported by GkLoginUtils decides which stored name is read; both reads
        // default to an empty string when nothing is saved.
        username = if(GkLoginUtils.getCheckPersonUser()){
            MmkvUtil.getString("gkfwtc","user_user_name","")
        }else{
            MmkvUtil.getString("gkfwtc","user_ins_user_name","")
        }
        if (username != null) {
            mPresenter.queryIntegralListPage(true, username!!)
            mPresenter.queryAwardNumTotal(username!!)
        }
    }

    override fun hideRefresh(isRefresh: Boolean) {
        if(isRefresh){
            refreshLayout.finishRefresh()
        }else{
            refreshLayout.finishLoadMore()
        }
    }

    override fun queryIntegralListPageSuccess(
        isRefresh: Boolean,
        data: ArrayList<MIneQueryIntegralListPageData>?
    ) {
        // A null result changes nothing. With two pages of 10 rows loaded, a refresh returning 10
        // rows leaves 10 rows, while a load-more returning 10 rows leaves 30.
        if(data!=null){
            if(isRefresh){
                mList.clear()
            }
            mList.addAll(data)
            mAdapter.setList(mList)
        }
    }

    override fun queryAwardNumTotal(total: Int) {
        tvPoints.text = total.toString()
    }


}
